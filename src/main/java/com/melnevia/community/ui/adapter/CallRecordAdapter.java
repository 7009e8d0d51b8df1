/*
 * Fills item_call_record rows for call records through BaseQuickAdapter, which calls convert once
 * for each item it binds. Each row shows the call duration, the house building description as the
 * location, and the call-out time.
 */
package com.melnevia.community.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.bean.CallRecordResult;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;

import java.util.List;

public class CallRecordAdapter extends BaseQuickAdapter<CallRecordResult, BaseViewHolder> {
    public CallRecordAdapter(List<CallRecordResult> data) {
        super(R.layout.item_call_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordResult item) {
        HousesResult house = item.getHouse();

        // A missing house leaves the location as the bare 地点： prefix with nothing after it.
        helper.setText(R.id.tv_open_way, item.getCallDuration())
                .setText(R.id.tv_visit_address, "地点：" + (house == null ? "" : TextUtil.getContent(house.getHouseBuildingDesc())))
                .setText(R.id.tv_visit_time, "时间：" + TextUtil.getContent(item.getCallOutTime()));
    }
}
