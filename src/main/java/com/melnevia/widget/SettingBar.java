/*
 * A horizontal row built in code, with a single-line dark title on the left and a lighter
 * single-line description on the right. The description fills the remaining width and is
 * right-aligned. The constructor creates both text views, then fills them from android:text and
 * android:hint in the layout XML. setRightText changes the right text later.
 */
package com.melnevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置项：左侧标题、右侧说明文字的一行。布局里用 android:text 设左侧文字，android:hint 设右侧文字
 */
public class SettingBar extends LinearLayout {

    /** 读取的系统属性，须按 id 升序 */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dp converts through the display metrics, so 15 dp is 45 px at density 3. The same value
        // is also the gap between the two texts.
        int padding = dp(15);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(50));

        mLeftView = new TextView(context);
        mLeftView.setTextColor(Color.parseColor("#333333"));
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setSingleLine(true);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightView = new TextView(context);
        mRightView.setTextColor(Color.parseColor("#999999"));
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setSingleLine(true);
        // A width of 0 with weight 1 lets the title keep its natural width while the description
        // takes all remaining space.
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.leftMargin = padding;
        addView(mRightView, rightParams);

        // When the view is created in code without attributes, both texts stay empty until set.
        if (attrs != null) {
            // Indexes follow the order of ATTRS, so 0 is text and 1 is hint. A missing attribute
            // yields null, which leaves that view empty.
            TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
            mLeftView.setText(array.getText(0));
            mRightView.setText(array.getText(1));
            // Returns the TypedArray for reuse, so it must not be read after this.
            array.recycle();
        }
    }

    /**
     * 设置右侧文字
     */
    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    private int dp(int dp) {
        // The cast truncates, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
