/*
 * Shows the community message list in pages of 10, with pull-to-refresh and load-more. initView
 * sets up the request container, the list and its adapter over mData, and initData attaches the
 * refresh and load-more listeners. onResume and pull-to-refresh start again from page 1, and
 * load-more asks for the next page. Each response either replaces the list (page 1) or adds to it,
 * moves pageIndex on, and turns load-more off when fewer than 10 messages come back. Pending
 * requests are gathered in mDisposable and disposed in onDestroy.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.ui.activity.HomeActivity;
import com.melnevia.community.ui.adapter.MessageAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>描述：（社区消息）</p>
 */
public final class MessageFragmentC extends MyLazyFragment<HomeActivity> {

    public static MessageFragmentC newInstance() {
        return new MessageFragmentC();
    }

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  private static final String TAG = "MessageFragmentC";
  private MessageAdapter mAdapter;
  /**
   * The adapter is built over this same list, so it is changed in place and followed by
   * notifyDataSetChanged, never replaced.
   */
  List<MessageBean> mData = new ArrayList<>();
  /**
   * The 1-based page to request next. Refresh and onResume reset it to 1, and only a successful
   * response moves it on.
   */
  private int pageIndex = 1;
  private CompositeDisposable mDisposable;
  private Gson gson = new Gson();

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_message_c;
  }

  @Override
  protected int getTitleId() {
    return R.id.tb_message_c_title;
  }

  @Override
  protected void initView() {
    // getMessageList adds each request to this container and shows results through mAdapter, so
    // initView has to run before any fetch.
    mDisposable = new CompositeDisposable();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = new MessageAdapter(mData);
    recyclerView.setAdapter(mAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads from page 1, as a refresh does.
    pageIndex = 1;
    getMessageList();
  }

  private void getMessageList(){
    UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
    HashMap<String, Object> value = new HashMap<>();
    value.put("userId",userInfo.getUserId());
    value.put("pageIndex",pageIndex);
    // The page size of 10 is also the threshold checked below to decide whether more pages may
    // exist.
    value.put("pageSize",10);
    Disposable disposable = NetWorkManager.getRequestCommunity()
        .getMessage(
            RequestTransformer
                .createMapToJsonBody(value))
        .compose(ResponseTransformer.handleExcludeNullResult())
        .compose(SchedulerProvider.getInstance()
            .applySchedulers())
        .subscribe(messageBeanList -> {
          LogUtils.i(TAG,"deviceToken "+gson.toJson(messageBeanList));
          // On page 1 the old list is cleared first, so a refresh replaces the messages and does
          // not duplicate them.
          if (pageIndex==1) mData.clear();
          // For example, 10 messages on page 1 keep load-more on and set pageIndex to 2, while 7
          // messages turn load-more off.
          if(messageBeanList.size()<10){
            refreshLayout.setNoMoreData(true);
          }else {
            refreshLayout.setNoMoreData(false);
          }
          pageIndex++;
          mData.addAll(messageBeanList);
          mAdapter.notifyDataSetChanged();
          // The same callback serves both refresh and load-more, so both finish calls run to stop
          // whichever indicator is showing.
          refreshLayout.finishRefresh();
          refreshLayout.finishLoadMore();
        }, throwable -> {
          // On failure pageIndex and mData stay as they were, so the next load-more asks for the
          // same page again.
          refreshLayout.finishRefresh();
          refreshLayout.finishLoadMore();
          LogUtils.i(TAG,"getDeviceTokenInfo error "+gson.toJson(throwable.getMessage()));
        });
    // Adding the request here lets onDestroy cancel one that is still in flight.
    mDisposable.add(disposable);
  }

  @Override
  protected void initData() {
    initListener();
  }

  private void initListener() {
    refreshLayout.setOnRefreshListener(refresh -> {
      pageIndex=1;
      getMessageList();
    });

    // Load-more does not touch pageIndex; it relies on the value left by the last successful
    // response.
    refreshLayout.setOnLoadMoreListener(refresh -> {
      getMessageList();
    });
  }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()){
            default:break;
        }
    }

    /**
     * The null check covers a fragment that is destroyed before initView created the container.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
