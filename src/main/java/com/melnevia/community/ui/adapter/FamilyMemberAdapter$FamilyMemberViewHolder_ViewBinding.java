/*
 * Connects a FamilyMemberViewHolder to the four views of its row and detaches them again. The
 * constructor looks up each view by id in the source view and stores it directly in the holder's
 * fields. unbind clears those fields and can succeed only once for each binding.
 */
package com.melnevia.community.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FamilyMemberAdapter$FamilyMemberViewHolder_ViewBinding implements Unbinder {
  private FamilyMemberAdapter.FamilyMemberViewHolder target;

  public FamilyMemberAdapter$FamilyMemberViewHolder_ViewBinding(
      FamilyMemberAdapter.FamilyMemberViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class. The
    // quoted field name is used in that error message.
    target.mTvMemberRelation = Utils.findRequiredViewAsType(source, R.id.tv_member_relation, "field 'mTvMemberRelation'", TextView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    target.mIvMemberPhoto = Utils.findRequiredViewAsType(source, R.id.iv_member_photo, "field 'mIvMemberPhoto'", CircleImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FamilyMemberAdapter.FamilyMemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMemberRelation = null;
    target.mTvMemberName = null;
    target.mIvMemberPhoto = null;
    target.layout = null;
  }
}
