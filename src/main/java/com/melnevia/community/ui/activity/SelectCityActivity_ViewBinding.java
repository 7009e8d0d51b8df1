/*
 * Connects a SelectCityActivity to its layout: the constructor looks up five views by id and
 * assigns them to the activity's fields, then finds the delete icon, stores it on the activity and
 * here, and routes its debounced clicks to onViewClicked. unbind must run at most once; it clears
 * every field it set and detaches the click listener.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.melnevia.widget.selectcity.LetterListView;

public final class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  private View ivSelectCityDeleteView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description when the id is absent from source, so a
    // layout change that drops one of these ids breaks binding at once.
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_locate_content, "field 'mEtSearchContent'", EditText.class);
    target.totalCityLv = Utils.findRequiredViewAsType(source, R.id.total_city_lv, "field 'totalCityLv'", ListView.class);
    target.lettersLv = Utils.findRequiredViewAsType(source, R.id.total_city_letters_lv, "field 'lettersLv'", LetterListView.class);
    target.searchCityLv = Utils.findRequiredViewAsType(source, R.id.search_city_lv, "field 'searchCityLv'", ListView.class);
    target.noSearchDataTv = Utils.findRequiredViewAsType(source, R.id.no_search_result_tv, "field 'noSearchDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_city_delete, "field 'mIvSelectCityDelete' and method 'onViewClicked'");
    target.mIvSelectCityDelete = Utils.castView(view, R.id.iv_select_city_delete, "field 'mIvSelectCityDelete'", ImageView.class);
    // Kept so unbind can remove the listener from this same view.
    ivSelectCityDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchContent = null;
    target.totalCityLv = null;
    target.lettersLv = null;
    target.searchCityLv = null;
    target.noSearchDataTv = null;
    target.mIvSelectCityDelete = null;

    ivSelectCityDeleteView.setOnClickListener(null);
    ivSelectCityDeleteView = null;
  }
}
