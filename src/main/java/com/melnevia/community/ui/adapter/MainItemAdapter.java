/*
 * Lists main-screen entries, each with a title, an icon resource and a click target on ll_layout.
 * updateData reloads all entries from DataUtils.
 */
package com.melnevia.community.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnevia.bean.MainAccessBean;
import com.melnevia.community.R;
import com.melnevia.community.helper.DataUtils;

import java.util.List;

public class MainItemAdapter  extends BaseQuickAdapter<MainAccessBean, BaseViewHolder> {

    public MainItemAdapter(List<MainAccessBean> data) {
        super(R.layout.item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainAccessBean mainAccessBean) {
        helper.setText(R.id.tv_title, mainAccessBean.getViewName())
                .setImageResource(R.id.iv_icon, mainAccessBean.getViewIcon())
                .addOnClickListener(R.id.ll_layout);
    }

    /**
     * Empties the current list, points mData at the list DataUtils returns, then redraws every
     * row.
     */
    public void updateData(){
        if (mData != null){
            mData.clear();
        }
        mData = DataUtils.getInstance().getMainData(mContext);
        notifyDataSetChanged();
    }
}
