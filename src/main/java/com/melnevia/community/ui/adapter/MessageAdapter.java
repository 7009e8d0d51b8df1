/*
 * Shows messages with a title derived from the message type, a time, details and an icon chosen by
 * type, using the item_message layout.
 */
package com.melnevia.community.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.bean.MessageBean;
import com.melnevia.community.R;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {



    public MessageAdapter( List<MessageBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        int image = R.mipmap.icon_other;
        String mType = item.getmType();

        // A missing mType counts as unknown. Types 101 to 104 pick icons, and 102 and unknown
        // types both use icon_other.
        switch (TextUtil.getContent(mType)){

            case "101":
                image = R.mipmap.icon_setting1;
                break;
            case "102":
                image = R.mipmap.icon_other;
                break;
            case "103":
                image = R.mipmap.icon_face;
                break;
            case "104":
                image = R.mipmap.icon_qrcode;
                break;
            default:
                break;
        }

        // The title is built from the raw type through TextUtil.getTypeContent. The icon switch
        // above uses the getContent result instead.
        helper.setText(R.id.tv_title, TextUtil.getTypeContent(item.getmType()))
                .setText(R.id.tv_time, TextUtil.getContent(item.getmTime()))
                .setText(R.id.tv_details, TextUtil.getContent(item.getmContent()))
                .setImageResource(R.id.icon_image,image);

    }
}
