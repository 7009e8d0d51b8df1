/*
 * Shows a list of call records as visit-log rows, one row per record. onCreateViewHolder inflates
 * the row layout and the holder binds its three text views, then onBindViewHolder fills them with
 * how the door was opened, the visit address and the open time. The list is kept by reference as
 * passed to the constructor, and a null list simply shows zero rows.
 */
package com.melnevia.community.ui.adapter;

import android.content.Context;
import android.text.Html;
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

public class VisitLogAdapter extends RecyclerView.Adapter<VisitLogAdapter.VisitLogViewHolder>{

    private Context mContext;
    private List<CallRecordResult>mData;

    public VisitLogAdapter(Context mContext,List<CallRecordResult>mData){

        this.mContext=mContext;
        this.mData=mData;
    }



    @NonNull
    @Override
    public VisitLogViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,int position){

        View view= LayoutInflater.from(mContext).inflate(R.layout.item_visit_log,viewGroup,false);
        return new VisitLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitLogViewHolder holder,final int position){

        // The position is always below getItemCount, so mData is non-null whenever this runs.
        CallRecordResult callRecordResult=mData.get(position);
        String openWay=callRecordResult.getWay();
        HousesResult housesResult=callRecordResult.getHouse();
        CommunitysResult communitysResult=callRecordResult.getCommunity();
        String houseDesc="";
        String roomName="";
        // A missing community or house adds an empty part, so the address falls back to whichever
        // part exists, e.g. a community with no house shows only the community address.
        if (communitysResult==null){

            houseDesc="";
        }else {

            houseDesc=TextUtil.getContent(communitysResult.getDetailAddressDesc());
        }
        if (housesResult!=null){

            roomName=TextUtil.getContent(housesResult.getHouseBuildingDesc());
        }else {

            roomName="";
        }
        // A way of "0" selects the QR-code label and any other value the phone label; a null way
        // throws here. The formatted string resource is parsed as HTML, so it can carry markup
        // such as emphasis.
        holder.mTvOpenWay.setText(Html.fromHtml(mContext.getString(R.string.open_door_way,openWay.equals("0")?"二维码开门":"电话开门")));
        // The community address and house description are joined directly, with no separator
        // between them.
        holder.mTvVisitAddress.setText(String.format("地点：%1$s",houseDesc+roomName));
        holder.mTvVisitTime.setText(String.format("时间：%1$s", TextUtil.getContent(callRecordResult.getOpenDoorTime())));

    }

    @Override
    public int getItemCount(){

        return mData==null?0:this.mData.size();
    }

    static class VisitLogViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_open_way)
        TextView mTvOpenWay;
        @BindView(R.id.tv_visit_address)
        TextView mTvVisitAddress;
        @BindView(R.id.tv_visit_time)
        TextView mTvVisitTime;

        /**
         * ButterKnife.bind fills the three annotated fields from itemView, so they are set before
         * onBindViewHolder uses them.
         */
        private VisitLogViewHolder(@NonNull View itemView){

            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
