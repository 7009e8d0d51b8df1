/* Stand-in for the unserved SmartRefreshLayout 1.x: the v1 class name handing on to the served v2 kernel. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 布局里写的 v1 类名；下拉刷新、上拉加载、监听器（lambda 形式）等全部由
 * com.scwang.smart.refresh.layout.SmartRefreshLayout（refresh-layout-kernel 2.0.5）完成。
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    static {
        // v1 在布局没写头部、尾部时自带默认的；v2 内核没有，没有头部时 autoRefresh 不会进入刷新
        setDefaultRefreshHeaderCreator((context, layout) -> new Header(context));
        setDefaultRefreshFooterCreator((context, layout) -> new Footer(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 默认头部：一行状态文字。 */
    static final class Header extends SimpleComponent implements RefreshHeader {
        private final TextView mText;

        Header(Context context) {
            super(context, null, 0);
            mText = addText(this, "下拉刷新");
        }

        @Override
        public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            mText.setText(newState == RefreshState.Refreshing ? "正在刷新…"
                    : newState == RefreshState.ReleaseToRefresh ? "释放立即刷新" : "下拉刷新");
        }
    }

    /** 默认尾部：一行状态文字，没有更多数据时说明。 */
    static final class Footer extends SimpleComponent implements RefreshFooter {
        private final TextView mText;
        private boolean mNoMoreData;

        Footer(Context context) {
            super(context, null, 0);
            mText = addText(this, "上拉加载更多");
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            mNoMoreData = noMoreData;
            mText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            return true;
        }

        @Override
        public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            if (!mNoMoreData) {
                mText.setText(newState == RefreshState.Loading ? "正在加载…" : "上拉加载更多");
            }
        }
    }

    private static TextView addText(ViewGroup parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                parent.getResources().getDisplayMetrics());
        parent.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
