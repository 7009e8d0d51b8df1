/*
 * Displays the user's cars in a RecyclerView, one row per MyCarResult, with a rounded photo and
 * five text lines. Rows are inflated from item_my_car, and ButterKnife binds their views in
 * MyCarViewHolder. onBindViewHolder then fills those views from the car at that position.
 */
package com.melnevia.community.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnevia.bean.MyCarResult;
import com.melnevia.community.R;
import com.melnevia.image.ImageLoader;

import java.util.ArrayList;

public class MyCarAdapter extends RecyclerView.Adapter<MyCarAdapter.MyCarViewHolder> {

    private Context mContext;
    private ArrayList<MyCarResult> mData;

    public MyCarAdapter(Context mContext, ArrayList<MyCarResult> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public MyCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCarViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_car, parent, false));
    }

    @Override
    public void onBindViewHolder(MyCarViewHolder holder, int position) {
        MyCarResult carResult = mData.get(position);
        // The corner radius is the space_10 dimension, which getDimension resolves to pixels.
        ImageLoader.loadRoundImage(holder.mIvMyCar, carResult.getPhotoUrl(), mContext.getResources().getDimension(R.dimen.space_10));
        // The number and seat lines insert their value into a string resource and pass the result
        // through Html.fromHtml, so markup in those resources is rendered.
        holder.mTvCarNumber.setText(Html.fromHtml(mContext.getString(R.string.my_car_number, carResult.getVehicleNumber())));
        // These three lines use fixed labels with String.format, so a null value prints as the
        // text null.
        holder.mTvCarHost.setText(String.format("车主姓名：%1$s", carResult.getVehicleName()));
        holder.mTvCarTel.setText(String.format("车主电话：%1$s", carResult.getVehiclePhone()));
        holder.mTvCarAddress.setText(String.format("地址：%1$s", carResult.getVehicleId()));
        holder.mTvCarSeat.setText(Html.fromHtml(mContext.getString(R.string.my_car_seat, carResult.getVehicleDotno())));
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class MyCarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_car_seat)
        TextView mTvCarSeat;
        @BindView(R.id.tv_car_address)
        TextView mTvCarAddress;
        @BindView(R.id.tv_car_tel)
        TextView mTvCarTel;
        @BindView(R.id.tv_car_host)
        TextView mTvCarHost;
        @BindView(R.id.tv_car_number)
        TextView mTvCarNumber;
        @BindView(R.id.iv_my_car)
        ImageView mIvMyCar;

        private MyCarViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
