/*
 * Shows a vertical list of adverts in a RecyclerView. The list comes from
 * TestUtils.createAdvertList and is drawn through AdvertAdapter. Everything is set up once in
 * initView, and initData adds nothing.
 */
package com.melnevia.community.ui.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnevia.bean.AdvertResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.test.TestUtils;
import com.melnevia.community.ui.adapter.AdvertAdapter;
import com.melnevia.widget.decoration.SpacesItemDecoration;

import java.util.ArrayList;

public final class AdvertActivity extends MyActivity {

    @BindView(R.id.rv_advert)
    RecyclerView mRvAdvert;
    /**
     * The adapter holds this same list, set once in initAdvertRecycleView.
     */
    private ArrayList<AdvertResult> mAdvertBeans;
    private AdvertAdapter mAdvertAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advert;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_advert_area;
    }

    @Override
    protected void initView() {
        initAdvertRecycleView();
    }

    @Override
    protected void initData() {

    }

    private void initAdvertRecycleView() {
        mAdvertBeans = TestUtils.createAdvertList();
        mAdvertAdapter = new AdvertAdapter(getApplicationContext(), mAdvertBeans);
        mRvAdvert.setAdapter(mAdvertAdapter);
        mRvAdvert.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The spacing decoration is built from 0, the space_16 dimension in pixels and a
        // transparent colour, so only empty space appears between items.
        SpacesItemDecoration decoration = new SpacesItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.space_16),
                ContextCompat.getColor(getApplicationContext(), R.color.transparent));
        mRvAdvert.addItemDecoration(decoration);
    }

}
