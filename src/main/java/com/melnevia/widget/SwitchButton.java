/*
 * Draws a toggle switch in code: a pill-shaped track coloured by the checked state, and a white
 * round thumb at its left or right end. A click runs performClick, then toggle, then setChecked,
 * which stores the state, redraws and tells the listener. setChecked does nothing when the state
 * is unchanged. The initial state comes from android:checked.
 */
package com.melnevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关按钮：圆角轨道加圆形滑块，点击切换；选中状态可用 android:checked 设置初值
 */
public class SwitchButton extends View implements Checkable {

    /**
     * A single attribute, so index 0 in the TypedArray is android:checked.
     */
    private static final int[] ATTRS = {android.R.attr.checked};

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps reach performClick without setting android:clickable in XML.
        setClickable(true);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
            // Set directly on the field, so no listener is called for the initial value.
            mChecked = array.getBoolean(0, false);
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 51 × 31 dp plus padding. resolveSize keeps an exact size from the parent and
        // caps the request at an AT_MOST limit.
        int width = resolveSize(dp(51) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dp(31) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Skips drawing when padding leaves no room, which also avoids a zero or negative radius.
        if (right <= left || height <= 0) {
            return;
        }
        // Half the height gives fully round ends; a height of 93 px gives a radius of 46.5 px.
        float radius = height / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        mTrackRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);

        // At a height of 93 px the inset is 5.58 px, so the thumb radius is 40.92 px, leaving a
        // track-coloured ring around it.
        float inset = height * 0.06f;
        float thumbRadius = radius - inset;
        // The centre sits one track radius in from the chosen end, so the thumb lines up with the
        // rounded cap.
        float cx = mChecked ? right - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }

    @Override
    public boolean performClick() {
        // Toggled before super.performClick, so an OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early on an equal state means setting the same value twice calls the listener
        // only once.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        // The listener runs after invalidate, on whichever thread called setChecked.
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 选中状态改变回调
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }
}
