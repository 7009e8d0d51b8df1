/*
 * Lists communities to choose from, showing each plot name and an address built by joining
 * province, city, region, street and house number with no separators.
 */
package com.melnevia.community.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.community.R;

import java.util.List;

public class SelectCommunityAdapter  extends BaseQuickAdapter<CommunitysResult, BaseViewHolder> {


    public SelectCommunityAdapter( List<CommunitysResult> data) {
        super(R.layout.item_select_community, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunitysResult item) {
        helper.setText(R.id.tv_community_name, getContent(item.getPlotName()))
                .setText(R.id.tv_address, getContent(item.getProvince())+getContent( item.getCity())+getContent( item.getRegion())+getContent( item.getStreet())+getContent( item.getHouseNumber()));

    }

    /**
     * Null and empty strings both become empty, so a missing part drops out of the address instead
     * of printing null.
     */
    private String getContent(String content){
        return TextUtils.isEmpty(content) ? "" : content;
    }
}
