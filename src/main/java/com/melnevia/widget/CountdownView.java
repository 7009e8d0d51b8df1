/*
 * A text view that, on each click, disables itself and counts down from 60 seconds, then restores
 * its earlier text. The view is its own Runnable. run shows the count and reposts itself each
 * second until the count reaches zero. resetState and detaching from the window both remove the
 * pending post.
 */
package com.melnevia.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 验证码倒计时按钮：点击后立即开始 60 秒倒计时（期间不可点击），结束或 resetState 后恢复原文字
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    /** 倒计时总秒数 */
    private static final int TOTAL_SECOND = 60;
    /** 倒计时中显示的单位 */
    private static final String TIME_UNIT = " 秒";

    /** 倒计时开始前的文字 */
    private CharSequence mRecordText;
    /** 剩余秒数 */
    private int mCurrentSecond;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 先开始倒计时再分发点击，点击回调里可用 resetState 取消
     */
    @Override
    public boolean performClick() {
        startCountdown();
        return super.performClick();
    }

    private void startCountdown() {
        // Saved before the countdown text replaces it, so resetState can restore it.
        mRecordText = getText();
        // Disabled so further clicks are ignored until resetState enables it again.
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        // Drops any pending tick, so a restart does not leave a second chain running.
        removeCallbacks(this);
        run();
    }

    /**
     * 停止倒计时，恢复原文字和可点击状态
     */
    public void resetState() {
        removeCallbacks(this);
        if (mRecordText != null) {
            setText(mRecordText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        // Starting at 60, the view shows 60 down to 1 with the unit, one per second. On the next
        // tick the count is 0 and the original text returns, 60 seconds after the click.
        if (mCurrentSecond <= 0) {
            resetState();
            return;
        }
        setText(mCurrentSecond + TIME_UNIT);
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending tick from keeping the view alive after it leaves the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
