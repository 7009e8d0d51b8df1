/*
 * Shows the members of one household in a RecyclerView, one row per HouseMemberInfo in the list
 * given to the constructor. Each row shows the member's name, a relation label chosen from a
 * numeric relation code, and a circular photo. Tapping the row's layout passes that member to the
 * OnClickListener given at construction. Rows are inflated from item_family_member, and
 * FamilyMemberViewHolder binds their views through ButterKnife.
 */
package com.melnevia.community.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.image.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.FamilyMemberViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so later changes to it show up after a notify call.
     * A null list gives zero rows.
     */
    private List<HouseMembers.HouseMemberInfo> mData;
    private OnClickListener listener;

    public FamilyMemberAdapter(Context mContext, List<HouseMembers.HouseMemberInfo> mData,OnClickListener listener) {
        this.mContext = mContext;
        this.mData = mData;
        this.listener = listener;
    }

    public interface OnClickListener{
        void onClick(HouseMembers.HouseMemberInfo memberBean);
    }

    @Override
    public FamilyMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamilyMemberViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_family_member, parent, false));
    }

    @Override
    public void onBindViewHolder(FamilyMemberViewHolder holder, int position) {
        HouseMembers.HouseMemberInfo memberBean = mData.get(position);
        Log.i("-----------", new Gson().toJson(memberBean));

        int userRelation = memberBean.getUserRelation();
        UserInfoResult userInfo = memberBean.getUserInfo();
        // Without user info, the name is cleared, so a recycled row shows no earlier member's name.
        if (userInfo != null){
            holder.mTvMemberName.setText(userInfo.getUserName());
        } else {
            holder.mTvMemberName.setText("");
        }
        // Codes 0 to 6 map to fixed labels, and any other code keeps the 暂无 default. For example,
        // a code of 7 shows 暂无.
        String relation = "暂无";
        switch (userRelation){
            case 0:
                relation = "户主";
                break;
            case 1:
                relation = "夫妻";
                break;
            case 2:
                relation = "父母";
                break;
            case 3:
                relation = "子女";
                break;
            case 4:
                relation = "亲戚";
                break;
            case 5:
                relation = "租客";
                break;
            case 6:
                relation = "租客成员";
                break;

        }
        holder.mTvMemberRelation.setText(relation);
        // When there is no user info, null is handed to TextUtil.getContent instead of a photo
        // URL.
        ImageLoader.loadCircleImage(holder.mIvMemberPhoto, TextUtil.getContent(userInfo == null ? null : userInfo.getUserPhoto()));

        // Each bind sets a new click listener that captures this row's memberBean, replacing the
        // one from the row's previous member. The constructor's listener must be non-null for a
        // tap to work.
        holder.layout.setOnClickListener(v -> {
            listener.onClick(memberBean);
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class FamilyMemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_member_relation)
        TextView mTvMemberRelation;
        @BindView(R.id.tv_member_name)
        TextView mTvMemberName;
        @BindView(R.id.iv_member_photo)
        CircleImageView mIvMemberPhoto;
        @BindView(R.id.layout)
        ConstraintLayout layout;

        private FamilyMemberViewHolder(View view) {
            super(view);
            // Binding happens in the constructor, so all four view fields are filled before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }

}
