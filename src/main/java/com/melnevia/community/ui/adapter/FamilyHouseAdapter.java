/*
 * Shows house-membership entries as expandable RecyclerView rows. Each row has an address line,
 * plus owner-name and phone lines that appear only while the row is open. Every row's click goes
 * to the adapter itself, which finds the item through a position tag set at bind time, flips its
 * open flag and redraws the whole list. The house whose client id matches the cached current house
 * is drawn in the accent colour and marked as current.
 */
package com.melnevia.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;

import java.util.List;

public class FamilyHouseAdapter extends RecyclerView.Adapter<FamilyHouseAdapter.FamilyHouseViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HouseMembers.HouseMemberInfo> mData;
    private Gson gson = new Gson();

    public FamilyHouseAdapter(Context context, List<HouseMembers.HouseMemberInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public FamilyHouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FamilyHouseViewHolder holder = new FamilyHouseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_family_house, parent, false));
        // One listener instance serves every row; the item is found later from the position tag,
        // not from the holder.
        holder.itemView.setOnClickListener(FamilyHouseAdapter.this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final FamilyHouseViewHolder holder, int position) {
        HouseMembers.HouseMemberInfo houseBean = mData.get(position);

        HousesResult house = houseBean.getHouse();
        UserInfoResult userInfo = houseBean.getUserInfo();

        // The current house is read from the user cache again on every bind.
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        boolean isCurrent = false;

        // Both client ids must be non-empty and equal, so two missing or empty ids never count as
        // a match.
        if (house != null && !TextUtils.isEmpty(house.getClientId()) &&
                housesResult != null && !TextUtils.isEmpty(housesResult.getClientId()) &&
                house.getClientId().equals(housesResult.getClientId())) {
            // Colours are set in both branches because a recycled holder keeps the colours of its
            // previous item.
            holder.mTvHouseAddress.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.mTvHouseMaster.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.mTvHouseTel.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            isCurrent = true;
        } else {
            holder.mTvHouseAddress.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            holder.mTvHouseMaster.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            holder.mTvHouseTel.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }

        if (house != null) {
            CommunitysResult community = house.getCommunity();

            String communityStr = community == null ? "" : TextUtil.getContent(community.getDetailAddressDesc());
            String houseStr = TextUtil.getContent(house.getHouseBuildingDesc());

            // Without a community, the house description is shown alone.
            // For example, community "A区", house "3栋", current: "A区3栋(当前房屋)".
            holder.mTvHouseAddress.setText(getContent(communityStr + houseStr) + (isCurrent ? "(当前房屋)" : ""));
        }

        // A missing user leaves empty values after the 屋主： and 电话： labels; the name is used as is,
        // while the phone passes through getContent.
        holder.mTvHouseMaster.setText(String.format("屋主：%1$s", userInfo == null ? "" : userInfo.getUserName()));
        holder.mTvHouseTel.setText(String.format("电话：%1$s", userInfo == null ? "" : getContent(userInfo.getUserPhone())));

        // Open rows show the down arrow and both detail lines; closed rows show the right arrow
        // and hide the lines with GONE, so the row shrinks.
        if (houseBean.isOpen()) {
            holder.mIvHomeOpen.setImageResource(R.drawable.ic_down_arrow);
            holder.mTvHouseMaster.setVisibility(View.VISIBLE);
            holder.mTvHouseTel.setVisibility(View.VISIBLE);
        } else {
            holder.mIvHomeOpen.setImageResource(R.drawable.ic_right_arrow);
            holder.mTvHouseMaster.setVisibility(View.GONE);
            holder.mTvHouseTel.setVisibility(View.GONE);
        }

        // onClick reads this position back to find the item that was tapped.
        holder.itemView.setTag(R.id.item_position, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        // Flips the tapped item's flag in the shared list, then rebinds every row so the arrow and
        // the detail visibility follow the new state.
        int position = (int) v.getTag(R.id.item_position);
        HouseMembers.HouseMemberInfo houseBean = mData.get(position);
        boolean isOpen = houseBean.isOpen();
        houseBean.setOpen(!isOpen);
        notifyDataSetChanged();
    }

    static class FamilyHouseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_house_address)
        TextView mTvHouseAddress;
        @BindView(R.id.tv_house_master)
        TextView mTvHouseMaster;
        @BindView(R.id.tv_house_tel)
        TextView mTvHouseTel;
        @BindView(R.id.iv_home_open)
        ImageView mIvHomeOpen;

        private FamilyHouseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps null or empty text to an empty string, so concatenation never prints "null".
     */
    private String getContent(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
