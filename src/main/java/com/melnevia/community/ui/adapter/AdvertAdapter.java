/*
 * Shows a list of adverts in a RecyclerView, one rounded image per entry. Each row inflates
 * item_advert, and its holder binds the image view through Butter Knife. Each bind then loads that
 * advert's URL into the image, with a corner radius taken from the space_10 dimension. The list is
 * kept by reference, so callers that change it must notify the adapter themselves.
 */
package com.melnevia.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnevia.bean.AdvertResult;
import com.melnevia.community.R;
import com.melnevia.image.ImageLoader;

import java.util.ArrayList;

public class AdvertAdapter extends RecyclerView.Adapter<AdvertAdapter.AdvertViewHolder> {
    private Context mContext;
    private ArrayList<AdvertResult> mData;

    public AdvertAdapter(Context context, ArrayList<AdvertResult> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public AdvertAdapter.AdvertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to RecyclerView itself.
        return new AdvertAdapter.AdvertViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_advert, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AdvertAdapter.AdvertViewHolder holder, int position) {
        AdvertResult advert = mData.get(position);

        ImageLoader.loadRoundImage(holder.mIvAdvert, advert.getAdvertUrl(), mContext.getResources().getDimension(R.dimen.space_10));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        return mData == null ? 0 : mData.size();
    }

    static class AdvertViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_advert)
        ImageView mIvAdvert;

        private AdvertViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
