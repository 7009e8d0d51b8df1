/*
 * Lists houses for selection, one row per HouseMemberInfo, using the item_select_house layout.
 * Each row shows the community name and address, a building/unit/floor/number line, a review
 * status with its color, and a selection icon. The type chosen at construction only decides
 * whether that icon is visible.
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

public class SelectHouseAdapter  extends BaseQuickAdapter<HouseMembers.HouseMemberInfo, BaseViewHolder> {


    /**
     * Only a value of 1 shows the selection icon; 0 and every other value hide it.
     */
    private int type = 0 ;

    public SelectHouseAdapter( List<HouseMembers.HouseMemberInfo> data, int type) {
        super(R.layout.item_select_house, data);
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, HouseMembers.HouseMemberInfo item) {

        // The house is used without a null check, so each item must carry one.
        HousesResult house = item.getHouse();
        CommunitysResult community = house.getCommunity();

        int clientStatus = item.getHouse().getClientStatus();
        String statusStr ="";
        int color = mContext.getResources().getColor(R.color.color_a0000000);
        // Status 0 to 3 maps to a label and a color, and status 1 uses green_text here. Other
        // values leave an empty label in color_a0000000.
        if (clientStatus == 0){
            statusStr = "等待审核";
            color = mContext.getResources().getColor(R.color.quality_focused_color);
        }else if (clientStatus == 1){
            statusStr = "审核通过";
            color = mContext.getResources().getColor(R.color.green_text);
        }else if (clientStatus == 2){
            statusStr = "审核未通过";
            color = mContext.getResources().getColor(R.color.red);
        }else if (clientStatus == 3){
            statusStr = "户主变更";
            color = mContext.getResources().getColor(R.color.yellow_text);
        }

        // Without a community, the name and address views are cleared. Unlike HouseAdapter, this
        // address omits the plot name.
        if (community != null){
            helper.setText(R.id.tv_community_name, getContent(community.getPlotName()))
                    .setText(R.id.tv_address, getContent(community.getProvince())+getContent( community.getCity())+getContent( community.getRegion())+getContent( community.getStreet())+getContent( community.getHouseNumber()));
        } else {
            helper.setText(R.id.tv_community_name, "").setText(R.id.tv_address, "");
        }

        // Fixed words follow each part even when the part is empty. For example, building 2, unit
        // 1, an empty floor and number 8 yield 2栋1单元层8号.
        helper.setText(R.id.tv_door_info, getContent(house.getClientRidgepole())+"栋"+getContent(house.getClientUnit())+"单元"+ getContent(house.getClientFloor())+"层"+getContent(house.getHouseNumber())+"号")
                .setImageResource(R.id.iv_selected, item.isSelect() ? R.drawable.ic_selected_button : R.drawable.ic_unselected_button)
                .setText(R.id.tv_status, statusStr)
                .setTextColor(R.id.tv_status, color)
                .setVisible(R.id.iv_selected, type == 1 ? true: false);
    }

    private String getContent(String content){
        return TextUtils.isEmpty(content) ? "" : content;
    }
}
