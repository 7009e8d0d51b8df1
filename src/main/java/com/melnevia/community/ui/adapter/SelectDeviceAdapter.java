/*
 * Lists devices to choose from, one row per DeviceResult, showing only its location text in
 * item_select_device.
 */
package com.melnevia.community.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnevia.bean.DeviceResult;
import com.melnevia.community.R;

import java.util.List;

public class SelectDeviceAdapter  extends BaseQuickAdapter<DeviceResult, BaseViewHolder> {


    public SelectDeviceAdapter( List<DeviceResult> data) {
        super(R.layout.item_select_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceResult item) {
        helper.setText(R.id.tv_device_name, getContent(item.getDeviceLocation()));

    }

    /**
     * Turns null or empty into an empty string, so the row never shows the text null.
     */
    private String getContent(String content){
        return TextUtils.isEmpty(content) ? "" : content;
    }
}
