/* Stand-in for the unserved SmartRefreshLayout 1.x: the v1 class name handing on to the served v2 kernel. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

/**
 * 布局里写的 v1 类名；下拉刷新、上拉加载、监听器（lambda 形式）等全部由
 * com.scwang.smart.refresh.layout.SmartRefreshLayout（refresh-layout-kernel 2.0.5）完成。
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    // v1 自带默认的刷新头和加载尾，v2 内核没有（没有头尾时 autoRefresh/上拉加载什么也不做）：默认用转圈的进度条
    static {
        if (sHeaderCreator == null) {
            setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
        }
        if (sFooterCreator == null) {
            setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)) {
                @Override
                public boolean setNoMoreData(boolean noMoreData) {
                    // 没有更多数据时不再转圈
                    mWrappedView.setVisibility(noMoreData ? INVISIBLE : VISIBLE);
                    return true;
                }
            });
        }
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
