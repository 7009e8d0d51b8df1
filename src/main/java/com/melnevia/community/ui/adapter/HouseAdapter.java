/*
 * Renders the user's houses as selectable cards, one per HouseMemberInfo, using BaseQuickAdapter
 * with the item_house layout. Each card gets the community name and full address, a
 * building/unit/floor/number line, a review-status label with its color, and the selection state.
 * Taps on ll_select and create_qrcode are reported through the base adapter's child-click
 * listener.
 */
package com.melnevia.community.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;

import java.util.List;

public class HouseAdapter extends BaseQuickAdapter<HouseMembers.HouseMemberInfo, BaseViewHolder> {


    public HouseAdapter( List<HouseMembers.HouseMemberInfo> data) {
        super(R.layout.item_house, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseMembers.HouseMemberInfo item) {

        // The house is read without a null check, so every item must carry one.
        HousesResult house = item.getHouse();
        CommunitysResult community = house.getCommunity();
        if (community != null){
            // The address joins province, city, region, street, house number and plot name with no
            // separators. Empty parts drop out through getContent.
            helper.setText(R.id.tv_community_name, getContent(community.getPlotName()))
                    .setText(R.id.tv_address, getContent(community.getProvince())+getContent( community.getCity())+getContent( community.getRegion())+getContent( community.getStreet())+getContent( community.getHouseNumber())+getContent( community.getPlotName()));

        }

        int clientStatus = item.getHouse().getClientStatus();
        String statusStr ="";
        int color = mContext.getResources().getColor(R.color.color_a0000000);
        // Status 0 to 3 picks a label and a color. Any other value leaves an empty label in
        // color_a0000000.
        if (clientStatus == 0){
             statusStr = "等待审核";
             color = mContext.getResources().getColor(R.color.quality_focused_color);
        }else if (clientStatus == 1){
             statusStr = "审核通过";
             color = mContext.getResources().getColor(R.color.color_42CDA6);
        }else if (clientStatus == 2){
            statusStr = "审核未通过";
            color = mContext.getResources().getColor(R.color.red);
        }else if (clientStatus == 3){
            statusStr = "户主变更";
            color = mContext.getResources().getColor(R.color.yellow_text);
        }

        // Fixed unit words follow each part, so they still appear when a part is empty. For
        // example, building 3, an empty unit, floor 5 and number 502 give 3栋单元5层502号.
        helper.setText(R.id.tv_door_info, getContent(house.getClientRidgepole())+"栋"+getContent(house.getClientUnit())+"单元"+ getContent(house.getClientFloor())+"层"+getContent(house.getHouseNumber())+"号")
                .setImageResource(R.id.iv_selected, item.isSelect() ? R.drawable.ic_selected_button : R.drawable.ic_unselected_button)
                .setText(R.id.select_house, item.isSelect() ? "当前房屋":"未选择房屋")
                .setGone(R.id.text, !item.isSelect() && clientStatus == 1)
                .setGone(R.id.image, item.isSelect())
                .setTextColor(R.id.select_house,  item.isSelect() ? mContext.getResources().getColor(R.color.color_42CDA6) : mContext.getResources().getColor(R.color.color_cdcdcd))
                .setGone(R.id.create_qrcode, item.isSelect())
                .setText(R.id.tv_status, statusStr)
                .setTextColor(R.id.tv_status, color)
                .addOnClickListener(R.id.ll_select)
                .addOnClickListener(R.id.create_qrcode);
    }

    /**
     * Null and empty strings both become an empty string, so the concatenations never print the
     * text null.
     */
    private String getContent(String content){
        return TextUtils.isEmpty(content) ? "" : content;
    }

}
