/*
 * Lists door-access records from CallRecordResult items. Each row shows a QR code image, a
 * location line built from community and house descriptions, the created and end times, and a
 * click target on ll_layout.
 */
package com.melnevia.community.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.bean.CallRecordResult;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.image.ImageLoader;

import java.util.List;

public class OpenDoorRecordAdapter extends BaseQuickAdapter<CallRecordResult, BaseViewHolder> {

    public static final String CALL_LOG_FRAGMENT = "CallLogFragment";
    public static final String VISIT_LOG_FRAGMENT = "VisitLogFragment";
    private String type = "";

    public OpenDoorRecordAdapter( List<CallRecordResult> data, String type) {
        super(R.layout.item_open_door_record, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordResult item) {

        HousesResult house = item.getHouse();
        CommunitysResult community = item.getCommunityInfo();
        // A null community or house contributes an empty string, so the location line still starts
        // with its label.
        String communityStr = community == null ? "" : TextUtil.getContent(community.getDetailAddressDesc());
        String houseStr = house == null ? "" : TextUtil.getContent(house.getHouseBuildingDesc());
        ImageView iv = helper.getView(R.id.iv_visit_log);
        // The QR image is loaded straight from the record's URL into iv_visit_log.
        ImageLoader.loadImage(iv, item.getQrCodeUrl());
        // The community and house descriptions are joined with no separator after the 地点 label.
        helper.setText(R.id.tv_open_way, "地点：" + communityStr + houseStr )
                .setText(R.id.tv_visit_address, "创建时间：" + TextUtil.getContent( item.getCreateTime()))
                .setText(R.id.tv_visit_time, "到期时间：" + TextUtil.getContent(item.getEndTime()))
                .addOnClickListener(R.id.ll_layout);

    }
}
