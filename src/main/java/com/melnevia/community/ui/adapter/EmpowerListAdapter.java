/*
 * Lists house members through BaseQuickAdapter, which calls convert once per item_empower_list
 * row. Each row loads the user's photo and shows the user name, a house address built from the
 * community and building descriptions, and the privilege and expiry times. The ll_layout area is
 * also registered so that taps on it reach the adapter's child-click listener.
 */
package com.melnevia.community.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.image.ImageLoader;

import java.util.List;

public class EmpowerListAdapter extends BaseQuickAdapter<HouseMembers.HouseMemberInfo, BaseViewHolder> {
    public EmpowerListAdapter(List<HouseMembers.HouseMemberInfo> data) {
        super(R.layout.item_empower_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseMembers.HouseMemberInfo item) {
        ImageView iv_call_log = helper.getView(R.id.iv_call_log);

        UserInfoResult userInfo = item.getUserInfo();
        // userInfo, and house below, are dereferenced without a check, so every item must carry
        // both.
        String userPhoto = userInfo.getUserPhoto();
        ImageLoader.loadImage(iv_call_log, userPhoto);

        HousesResult house = item.getHouse();
        CommunitysResult community = house.getCommunity();

        // Only the community may be absent; it then adds nothing, and the address label shows just
        // the building description.
        String communityStr = community == null ? "" : TextUtil.getContent(community.getDetailAddressDesc());
        String houseStr = TextUtil.getContent(house.getHouseBuildingDesc());

        // addOnClickListener routes taps on ll_layout to the listener set with
        // setOnItemChildClickListener, not to the whole-item click listener.
        helper.setText(R.id.tv_call_status, TextUtil.getContent(userInfo.getUserName()))
                .setText(R.id.tv_call_address, "地址：" + communityStr + houseStr)
                .setText(R.id.tv_call_time, String.format("创建时间：%1$s", TextUtil.getContent(item.getPrivilegedTime())))
                .setText(R.id.tv_end_time, String.format("到期时间：%1$s", TextUtil.getContent(item.getAuthExpireTime())))
                .addOnClickListener(R.id.ll_layout);
    }
}
