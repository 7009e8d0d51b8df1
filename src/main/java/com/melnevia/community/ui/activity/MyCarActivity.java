/*
 * Shows a car list fetched from the community service in a pull-to-refresh RecyclerView. The
 * refresh listener, initData and a successful return from AddCarActivity all lead to getCars,
 * which replaces the whole list with the response. The list instance is shared with MyCarAdapter,
 * so updates happen in place and are followed by notifyDataSetChanged. Each request is added to
 * the inherited mDisposable container.
 */
package com.melnevia.community.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.bean.MyCarResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.ui.adapter.MyCarAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public final class MyCarActivity extends MyActivity {

    private static final String TAG = "MyCarActivity";
    /**
     * Request code used to start AddCarActivity and matched in onActivityResult; only a RESULT_OK
     * return with this code reloads the list.
     */
    private static final int REQUEST_CODE_ADD_CAR = 1204;
    @BindView(R.id.rv_my_car)
    RecyclerView mRvMyCar;

    // 车辆适配器
    private MyCarAdapter mCarAdapter;
    // 车辆数据
    private ArrayList<MyCarResult> mCarBeans;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_car;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_my_car;
    }


    @Override
    protected void initView() {
        initMyCarRecycleView();
        initListener();
        // initListener runs before autoRefresh, so the refresh started here has a listener that
        // calls getCars.
        refreshLayout.autoRefresh();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getCars();
        });
    }

    private void initMyCarRecycleView() {
        // This list is handed to MyCarAdapter; getCars updates it in place and then notifies the
        // adapter.
        mCarBeans = new ArrayList<>();
        mCarAdapter = new MyCarAdapter(getApplicationContext(), mCarBeans);
        mRvMyCar.setAdapter(mCarAdapter);
        mRvMyCar.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.rect_rv_vertical_diver_line);
        // If the divider drawable cannot be loaded, the decoration keeps its default divider
        // instead of receiving null.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        mRvMyCar.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onRightClick(View v) {
        startActivityForResult(new Intent(this, AddCarActivity.class), REQUEST_CODE_ADD_CAR);
    }

    @Override
    protected void initData() {
        getCars();
    }

    private void getCars() {
        // The request body is built from an empty map, so the call carries no filter or paging
        // parameters.
        HashMap<String, Object> map = new HashMap<>();

        Disposable disposable = NetWorkManager.getRequestCommunity().getCars(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(findCarResults -> {
                    // Every success ends the refresh and marks load-more as having no more data,
                    // because the list is fetched whole in one request.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // clear then addAll replaces the previous contents, so a reload after adding a
                    // car shows the full new list rather than duplicates.
                    mCarBeans.clear();
                    mCarBeans.addAll(findCarResults);
                    mCarAdapter.notifyDataSetChanged();
                    LogUtils.d(TAG, new Gson().toJson(findCarResults));
                }, throwable -> {
                    // On failure only the spinners stop; the current list stays on screen and the
                    // error is only logged.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    LogUtils.d(TAG, new Gson().toJson(throwable));
                });
        mDisposable.add(disposable);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_CAR && resultCode == Activity.RESULT_OK) {
            LogUtils.d(TAG, "刷新列表");
            refreshLayout.autoRefresh();
        }
    }
}
