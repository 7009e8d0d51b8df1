/*
 * Finds AdvertActivity's advert RecyclerView by id and assigns it to mRvAdvert, then sets the
 * field back to null on unbind.
 */
package com.melnevia.community.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class AdvertActivity_ViewBinding implements Unbinder {
    private AdvertActivity target;

    public AdvertActivity_ViewBinding(AdvertActivity target) {
        // Without an explicit view, the window's decor view is used as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AdvertActivity_ViewBinding(AdvertActivity target, View source) {
        this.target = target;

        // This is a required lookup; the quoted field description is used to name the field when
        // rv_advert cannot be found.
        target.mRvAdvert = Utils.findRequiredViewAsType(source, R.id.rv_advert, "field 'mRvAdvert'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AdvertActivity target = this.target;
        // Clearing target makes a second unbind() call throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvAdvert = null;
    }
}
