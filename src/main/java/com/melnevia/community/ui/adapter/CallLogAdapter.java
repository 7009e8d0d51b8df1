/*
 * Lists call records in a RecyclerView, with one item_call_log row per record showing a connection
 * status, a location and a call time. onCreateViewHolder inflates the row, and the holder binds
 * its text views through Butter Knife. onBindViewHolder then fills those views from the record at
 * that position. The location joins the community's detail address with the house's building
 * description.
 */
package com.melnevia.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnevia.base.utils.TextUtil;
import com.melnevia.bean.CallRecordResult;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;

import java.util.List;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder> {
    private Context mContext;
    private List<CallRecordResult> mData;

    public CallLogAdapter(Context context, List<CallRecordResult> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CallLogViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_call_log, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CallLogViewHolder holder, int position) {
        CallRecordResult callRecord = mData.get(position);

        HousesResult house = callRecord.getHouse();
        CommunitysResult community = callRecord.getCommunity();

        // A missing community or house contributes an empty string, so the location label still
        // shows with only the part that exists.
        String communityStr = community == null ? "" : TextUtil.getContent(community.getDetailAddressDesc());
        String houseStr = house == null ? "" : TextUtil.getContent(house.getHouseBuildingDesc());

        String status = callRecord.getStatus();
        // Only the exact status "0" shows 未接通; any other value, including an empty string, shows
        // 已接通.
        holder.mTvCallStatus.setText(status.equals("0") ? "未接通" : "已接通");
        holder.mTvCallAddress.setText("地点：" + communityStr + houseStr);
        // %1$s takes the first format argument, so the label reads 时间： followed by the call-out
        // time text.
        holder.mTvCallTime.setText(String.format("时间：%1$s", TextUtil.getContent(callRecord.getCallOutTime())));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class CallLogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_call_status)
        TextView mTvCallStatus;
        @BindView(R.id.tv_call_address)
        TextView mTvCallAddress;
        @BindView(R.id.tv_call_time)
        TextView mTvCallTime;

        private CallLogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
