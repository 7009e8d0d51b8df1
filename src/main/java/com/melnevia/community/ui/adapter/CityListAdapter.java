/*
 * Backs a city-picker ListView with three row kinds. Position 0 shows the located city and a
 * re-locate action, and position 1 holds a grid of hot cities. Every later position is an ordinary
 * city row with a section header. The constructor builds an index from each section label to the
 * first position with that key, exposed through getAlphaIndexer. Taps on the location row and the
 * hot grid are passed to SelectCityActivity, either as a chosen name and code or as a request to
 * locate again.
 */
package com.melnevia.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CityEntity;
import com.melnevia.community.R;
import com.melnevia.community.ui.activity.SelectCityActivity;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "CityListAdapter";
    /**
     * getItemViewType returns 0, 1 or 2, and ListView requires every returned type to be below
     * this count.
     */
    private static final int VIEW_TYPE = 3;

    private Context context;
    private SelectCityActivity activity;
    private List<CityEntity> totalCityList;
    private List<CityEntity> hotCityList;
    private String locationCity;

    /**
     * Maps a section label such as 定位, 热门 or a key letter to the first list position carrying that
     * key.
     */
    private HashMap<String, Integer> alphaIndexer;

    public CityListAdapter(Context context, List<CityEntity> cityList, List<CityEntity> hotList, SelectCityActivity activity) {
        this.context = context;
        this.totalCityList = cityList;
        this.hotCityList = hotList;
        alphaIndexer = new HashMap<String, Integer>();
        this.activity = activity;
        // Read once here; setLocationCity replaces it, and getView reads it each time row 0 is
        // drawn.
        locationCity = UserCaches.getInstance().getLocationArea();

        // Records a position only where the key differs from the one before it, so the list must
        // already be grouped by key. For example, keys 0, 1, A, A, B give 定位→0, 热门→1, A→2 and B→4.
        // The first entry is compared with a single space, so it starts a section unless its own
        // key is a space. A key that reappears later overwrites its earlier position.
        for (int i = 0; i < cityList.size(); i++) {
            String currentStr = cityList.get(i).getKey();
            String previousStr;
            if ((i - 1) >= 0) {
                previousStr = cityList.get(i - 1).getKey();
            } else {
                previousStr = " ";
            }

            if (!previousStr.equals(currentStr)) {
                String name = getAlpha(currentStr);
                alphaIndexer.put(name, i);
            }
        }
    }

    /**
     * Turns the special keys 0 and 1 into the 定位 and 热门 labels and returns any other key
     * unchanged.
     */
    public String getAlpha(String str) {
        if ("0".equals(str)) {
            return "定位";
        } else if ("1".equals(str)) {
            return "热门";
        } else {
            return str;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are each their own type; all later positions share type 2, the only
        // type whose views are reused.
        if (position < 2) {
            return position;
        } else {
            return 2;
        }
    }

    public int getCount() {
        return totalCityList == null ? 0 : totalCityList.size();
    }

    public Object getItem(int position) {
        return totalCityList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // Rows 0 and 1 are inflated fresh on every call and ignore convertView, so their views are
        // never recycled.
        if (viewType == 0) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_city_location_item, null);

            TextView getLocationTv = convertView.findViewById(R.id.cur_city_re_get_location_tv);
            TextView curCityNameTv = convertView.findViewById(R.id.cur_city_name_tv);

            // The tag holds the view's own id, so onClick can tell the two clickable views apart.
            getLocationTv.setTag(R.id.cur_city_re_get_location_tv);
            getLocationTv.setOnClickListener(CityListAdapter.this);

            // Without a location, the name shows the failure text and gets no listener, so tapping
            // it does nothing.
            if (TextUtils.isEmpty(locationCity)) {
                curCityNameTv.setText(context.getString(R.string.base_location_fail));
            } else {
                curCityNameTv.setText(locationCity);
                curCityNameTv.setTag(R.id.cur_city_name_tv);
                curCityNameTv.setOnClickListener(CityListAdapter.this);
            }
        } else if (viewType == 1) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recent_city_item, null);

            GridView hotCityGv = convertView.findViewById(R.id.recent_city_gv);
            hotCityGv.setAdapter(new HotCityListAdapter(context, hotCityList));

            // The grid's positions index hotCityList directly, so the grid adapter must show that
            // same list in the same order.
            hotCityGv.setOnItemClickListener((gridView, view, pos, id) -> {
                CityEntity hotCity = hotCityList.get(pos);
                activity.showSetCityResult(hotCity.getName(), hotCity.getCityCode());
            });
        } else {
            ViewHolder holder;

            // Only city rows reuse convertView, and the holder kept in its tag saves repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item_layout, null);
                holder.cityNameTv = convertView.findViewById(R.id.city_name_tv);
                holder.cityKeyTv = convertView.findViewById(R.id.city_key_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CityEntity cityEntity = totalCityList.get(position);
            holder.cityKeyTv.setVisibility(View.VISIBLE);

            holder.cityKeyTv.setText(getAlpha(cityEntity.getKey()));
            holder.cityNameTv.setText(cityEntity.getName());

            // The header is hidden when the previous entry has the same key, so only the first
            // city of each section shows it; for position 2, the previous entry is the hot-city
            // slot at position 1.
            if (position >= 1) {
                CityEntity city = totalCityList.get(position - 1);
                if (city.getKey().equals(cityEntity.getKey())) {
                    holder.cityKeyTv.setVisibility(View.GONE);
                } else {
                    holder.cityKeyTv.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView cityKeyTv;
        TextView cityNameTv;
    }

    @Override
    public void onClick(View view) {
        // The cast expects an Integer tag; only the two views tagged in getView register this
        // listener.
        int tagId = (int) view.getTag();

        switch (tagId) {
            case R.id.cur_city_name_tv:
                String city = UserCaches.getInstance().getLocationArea();
                String cityCode = UserCaches.getInstance().getLocationAreaCode();

                // Uses the cached location rather than the displayed text, and picks it only when
                // both the name and the code are non-empty.
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityCode)) {
                    activity.showSetCityResult(city, cityCode);
                }
                break;
            case R.id.cur_city_re_get_location_tv:
                LogUtils.d(TAG, "点击重新定位");
                activity.requestLocationPermissions();
                break;
        }
    }

    /**
     * The adapter never reads the index itself; it only stores it for getAlphaIndexer.
     */
    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    public void setLocationCity(String city) {
        this.locationCity = city;
    }

    public HashMap<String, Integer> getAlphaIndexer() {
        return alphaIndexer;
    }
}
