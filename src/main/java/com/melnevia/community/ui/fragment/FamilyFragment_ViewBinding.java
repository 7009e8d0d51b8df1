/*
 * Looks up the two RecyclerViews by ids rv_family_member and rv_house_member and stores them in
 * the fragment when built. unbind nulls both fields and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class FamilyFragment_ViewBinding implements Unbinder {
  private FamilyFragment target;

  public FamilyFragment_ViewBinding(FamilyFragment target, View source) {
    this.target = target;

    // The required lookup fails, rather than leaving the field null, when the id is absent from
    // the view tree or belongs to a view of another type.
    target.mRvFamilyMember = Utils.findRequiredViewAsType(source, R.id.rv_family_member, "field 'mRvFamilyMember'", RecyclerView.class);
    target.mRvHouseMember = Utils.findRequiredViewAsType(source, R.id.rv_house_member, "field 'mRvHouseMember'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFamilyMember = null;
    target.mRvHouseMember = null;
  }
}
