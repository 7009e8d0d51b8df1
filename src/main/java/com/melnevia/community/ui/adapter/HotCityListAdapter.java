/*
 * Adapts a list of CityEntity items to grid cells, each showing one city name. A recycled cell is
 * reused whenever the grid offers one.
 */
package com.melnevia.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnevia.bean.CityEntity;
import com.melnevia.community.R;

import java.util.List;

/**
 * 城市列表中"热门/最近"一行的网格：每格一个城市名
 */
public class HotCityListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CityEntity> mHotCityList;

    public HotCityListAdapter(Context context, List<CityEntity> hotCityList) {
        mContext = context;
        mHotCityList = hotCityList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return mHotCityList == null ? 0 : mHotCityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHotCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the row position, not anything from the city itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled view is given. Passing attachToRoot false
        // lets the grid attach the cell itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, parent, false);
        }
        TextView nameView = convertView.findViewById(R.id.tv_hot_city_name);
        // The text is set on every call, so a recycled cell never keeps the previous city's name.
        nameView.setText(mHotCityList.get(position).getName());
        return convertView;
    }
}
