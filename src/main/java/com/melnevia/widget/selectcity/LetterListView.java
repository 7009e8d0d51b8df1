/*
 * Draws a vertical index strip of 28 labels, each with an equal share of the inner height, and
 * reports touches on it. A down or move event turns its y into a slot index and calls the listener
 * only when the slot changes. Up or cancel clears the selection. The selected index and the
 * background flag are set in onTouchEvent and read in onDraw, which paints the chosen label bold
 * and blue and fills a translucent dark background while a touch is active.
 */
package com.melnevia.widget.selectcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条："定位"、"热门"、A-Z 竖排，按下或滑动时回调触到的索引，按下期间显示浅灰背景
 */
public class LetterListView extends View {

    private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /** 当前触到的索引下标，-1 表示没有 */
    private int mChoose = -1;
    private boolean mShowBackground;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBackground) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, an inner height of 560 px gives 560 / 28 = 20 px per label.
        float singleHeight = (float) height / LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Ascent is negative, so this offset puts the baseline where the glyph box sits centred in
        // its slot.
        float baselineOffset = (singleHeight - metrics.ascent - metrics.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.parseColor("#8C8C8C"));
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + singleHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The inverse of the drawing layout. With an inner height of 560, y minus top padding = 45
        // gives 45 / 560 * 28 = 2.25, which becomes 2, the "A" slot. A zero height yields -1 so
        // there is no division by zero. A point just above the padding, such as -0.5, truncates to
        // 0 and still hits the first slot.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mShowBackground = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Out-of-range slots, below the strip, keep the previous choice and stay silent.
                // Staying on the same slot does not repeat the callback.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                // Invalidates even when nothing changed, so the background turned on by
                // ACTION_DOWN gets drawn.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mShowBackground = false;
                // Resets to -1 so that the next touch on the same letter counts as a change and is
                // reported again.
                mChoose = -1;
                invalidate();
                return true;
            default:
                // Other actions, such as extra pointers, get the default View handling.
                return super.onTouchEvent(event);
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * 触到的索引变化回调
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * @param letter 索引文字："定位"、"热门" 或 A-Z
         */
        void onTouchingLetterChanged(String letter);
    }
}
