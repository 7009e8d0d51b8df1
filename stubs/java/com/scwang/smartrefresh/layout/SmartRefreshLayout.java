/* Stand-in for the unserved SmartRefreshLayout 1.x: the v1 class name handing on to the served v2 kernel. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局里写的 v1 类名；下拉刷新、上拉加载、监听器（lambda 形式）等全部由
 * com.scwang.smart.refresh.layout.SmartRefreshLayout（refresh-layout-kernel 2.0.5）完成。
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
