/*
 * Backs the one list that the dialog reuses for provinces, cities and districts. Each row shows
 * the region name, in red when its adapter position equals the stored index and in black
 * otherwise. updateData stores the index and replaces the data in one step.
 */
package com.melnevia.community.widget.selectCity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnevia.bean.ProvinceListBean;
import com.melnevia.community.R;

import java.util.List;

/**
 * Desc 选择地址列表适配器
 */
public class SelectCityListAdapter extends BaseQuickAdapter<ProvinceListBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * -1 matches no position, so no row is red until a valid index is passed.
     */
    private int mSelectIndex=-1;
    public SelectCityListAdapter(Context context,@Nullable List<ProvinceListBean> data) {
        super(R.layout.item_select_city, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceListBean item) {
        helper.setText(R.id.tv_item_select_city_name,item.getRegionName());
        // The test compares positions, not items, so the index must be a position in the list
        // passed with it. Example: updateData(2, list) makes the third row red.
        if(mSelectIndex==helper.getAdapterPosition()){
            helper.setTextColor(R.id.tv_item_select_city_name,Color.RED);
        }else{
            helper.setTextColor(R.id.tv_item_select_city_name,Color.BLACK);
        }
    }

    public void updateData(int selectIndex, List<ProvinceListBean> provinceListBeans) {
        // The index is stored before setNewData so that the rebinding after the replacement
        // already uses the new index.
        this.mSelectIndex=selectIndex;
        this.setNewData(provinceListBeans);
    }

    @Override
    public void onClick(View v) {

    }
}
