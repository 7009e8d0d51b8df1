/* Stand-in for the unserved SmartRefreshLayout 1.x: the v1 class name handing on to the served v2 kernel. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 布局里写的 v1 类名；下拉刷新、上拉加载、监听器（lambda 形式）等全部由
 * com.scwang.smart.refresh.layout.SmartRefreshLayout（refresh-layout-kernel 2.0.5）完成。
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    // 1.x 自带默认的头部和底部；v2 内核没有头部时 autoRefresh 不会刷新，这里给一个不画内容的头部和底部
    static {
        setDefaultRefreshHeaderCreator((context, layout) -> new Plain(context));
        setDefaultRefreshFooterCreator((context, layout) -> new Plain(context));
    }

    private static final class Plain extends SimpleComponent implements RefreshHeader, RefreshFooter {
        Plain(Context context) {
            super(context, null, 0);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            return true;
        }
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
