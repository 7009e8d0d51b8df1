/*
 * Connects SellerPermissionFragment to its layout. The constructor looks up each required view,
 * stores it in the fragment's fields and attaches debouncing click listeners that forward to
 * onViewClicked for the address row, both sex buttons and the commit button. unbind reverses this:
 * it clears the fields, removes the listeners and drops the view references. The binding can be
 * cleared only once, and a second unbind throws.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class SellerPermissionFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private SellerPermissionFragment target;

    public SellerPermissionFragment_ViewBinding(SellerPermissionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks the id, so a
        // missing view is reported at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.tv_seller_address, "field 'mTvSellerAddress' and method 'onViewClicked'");
        target.mTvSellerAddress = Utils.castView(view, R.id.tv_seller_address, "field 'mTvSellerAddress'", TextView.class);
        // The clickable views are also kept here because unbind needs them to remove their
        // listeners after the fragment's fields are cleared.
        sellerAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.cet_seller_name = Utils.findRequiredViewAsType(source, R.id.cet_seller_name, "field 'cet_seller_name'", EditText.class);
        target.cet_seller_tel = Utils.findRequiredViewAsType(source, R.id.cet_seller_tel, "field 'cet_seller_tel'", EditText.class);
        target.cet_renter_id_card = Utils.findRequiredViewAsType(source, R.id.cet_renter_id_card, "field 'cet_renter_id_card'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rb_boy, "field 'rb_boy' and method 'onViewClicked'");
        target.rb_boy = Utils.castView(view, R.id.rb_boy, "field 'rb_boy'", RadioButton.class);
        rbBoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_girl, "field 'rb_girl' and method 'onViewClicked'");
        target.rb_girl = Utils.castView(view, R.id.rb_girl, "field 'rb_girl'", RadioButton.class);
        rbGirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The commit button has no field in the fragment; it is looked up only to attach its click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_transfer_commit, "method 'onViewClicked'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SellerPermissionFragment target = this.target;
        // Throws when bindings were already cleared, so unbind must be called once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSellerAddress = null;
        target.cet_seller_name = null;
        target.cet_seller_tel = null;
        target.cet_renter_id_card = null;
        target.rb_boy = null;
        target.rb_girl = null;

        sellerAddressView.setOnClickListener(null);
        sellerAddressView = null;
        rbBoyView.setOnClickListener(null);
        rbBoyView = null;
        rbGirlView.setOnClickListener(null);
        rbGirlView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }

    /**
     * Held only so unbind can detach the listeners; the fourth entry is the commit button, which
     * the fragment never stores.
     */
    private View sellerAddressView;
    private View rbBoyView;
    private View rbGirlView;
    private View commitView;
}
