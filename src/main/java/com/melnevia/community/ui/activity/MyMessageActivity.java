/*
 * Shows the user's messages in pages of ten, with pull-to-refresh and load-more. pageIndex is the
 * shared cursor: a refresh resets it to 1, each successful response advances it by one, and each
 * request sends the cached user's id with the current page. Page 1 replaces the list while later
 * pages append, and a short page tells the layout there is nothing more to load.
 */
package com.melnevia.community.ui.activity;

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
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.MessageBean;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.ui.adapter.MessageAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc:我的消息
 */
public final class MyMessageActivity extends MyActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String TAG = "MyMessageActivity";
    List<MessageBean> mData = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only after a successful response, so a
     * failed load retries the same page.
     */
    private int pageIndex = 1;
    private Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected int getTitleId() {
        return R.id.tv_my_message;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.autoRefresh();
    }

    private MessageAdapter mAdapter;

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(refresh -> {
            // Resetting to 1 before the request makes the success handler clear mData instead of
            // appending to it.
            pageIndex = 1;
            getMessageList();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            getMessageList();
        });
    }


    private void getMessageList() {
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getMessage(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(messageList -> {
                    LogUtils.i(TAG, "deviceToken " + gson.toJson(messageList));
                    // For example, a refresh returning 10 items clears the list, shows 10, leaves
                    // load-more open and sets pageIndex to 2. A following load-more returning 4
                    // items appends them, giving 14, and marks no more data.
                    if (pageIndex == 1) {
                        mData.clear();
                    }
                    if (messageList.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    pageIndex++;
                    mData.addAll(messageList);
                    mAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }, throwable -> {
                    // On error the list and pageIndex stay as they were; only the spinners stop
                    // and the message is logged.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    LogUtils.i(TAG, "getDeviceTokenInfo error " + gson.toJson(throwable.getMessage()));
                });
        mDisposable.add(disposable);
    }

}
