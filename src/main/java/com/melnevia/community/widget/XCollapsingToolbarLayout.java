/*
 * Reports when the material CollapsingToolbarLayout's scrim switches between shown and hidden.
 * Each call to setScrimsShown goes to the parent first. The new value is then compared with the
 * last one seen, so the listener hears only real changes, not repeated calls with the same value.
 */
package com.melnevia.community.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 可监听渐变遮罩（scrim）显示状态的 CollapsingToolbarLayout
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private OnScrimsListener mListener;
    /** 遮罩当前是否显示 */
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 遮罩显示状态改变时通知监听
     */
    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        // mScrimsShown starts false, so a first call with false does not notify, while a first
        // call with true does.
        if (mScrimsShown != shown) {
            mScrimsShown = shown;
            // The state is tracked even with no listener, so a listener set later hears only later
            // changes.
            if (mListener != null) {
                mListener.onScrimsStateChange(shown);
            }
        }
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    /**
     * 遮罩显示状态监听
     */
    public interface OnScrimsListener {
        /**
         * @param shown 遮罩是否显示（工具栏已收起）
         */
        void onScrimsStateChange(boolean shown);
    }
}
