/*
 * Builds a confirm dialog entirely in code: a hidden bold title, a centered message, a divider
 * line and a row of two equal-width buttons. The constructor creates and wires every view, so the
 * chained setters only change text or visibility before show(). Both buttons forward to one
 * OnClickBottomListener. A click does not dismiss the dialog, so the listener has to call dismiss
 * itself.
 */
package com.melnevia.community.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容，底部"取消"/"确定"两个按钮（single 时只有"确定"）
 */
public class CustomDialog extends Dialog {

    private final TextView mTitleView;
    private final TextView mMessageView;
    private final TextView mNegativeView;
    /**
     * Thin vertical line between the buttons. It is hidden together with the cancel button in
     * single mode.
     */
    private final View mButtonDivider;
    /**
     * May be null, in which case button clicks do nothing.
     */
    private OnClickBottomListener mOnClickBottomListener;

    public CustomDialog(Context context) {
        super(context);
        // requestWindowFeature has to be called before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The 280dp minimum width stops the dialog from getting narrower than that, even for short
        // text.
        root.setMinimumWidth(dp(context, 280));

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setPadding(padding, padding, padding, 0);
        // Stays hidden until setTitle receives non-empty text.
        mTitleView.setVisibility(View.GONE);
        root.addView(mTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessageView.setTextColor(Color.DKGRAY);
        mMessageView.setPadding(padding, padding, padding, padding);
        root.addView(mMessageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // The height 1 is in raw pixels, not dp, so the line is one physical pixel thick on every
        // screen.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegativeView = createButton(context, "取消", Color.GRAY);
        mNegativeView.setOnClickListener(v -> {
            if (mOnClickBottomListener != null) {
                mOnClickBottomListener.onNegativeClick();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row equally. With the cancel button
        // gone, the confirm button takes the whole row.
        buttons.addView(mNegativeView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        mButtonDivider = new View(context);
        mButtonDivider.setBackgroundColor(Color.LTGRAY);
        buttons.addView(mButtonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView positiveView = createButton(context, "确定", Color.parseColor("#1E88E5"));
        positiveView.setOnClickListener(v -> {
            if (mOnClickBottomListener != null) {
                mOnClickBottomListener.onPositiveClick();
            }
        });
        buttons.addView(positiveView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // Touching outside does not cancel the dialog. The back key still can, because cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // The transparent window background keeps the default dialog frame from showing around
            // the white root.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public CustomDialog setMessage(String message) {
        mMessageView.setText(message);
        return this;
    }

    /**
     * 设置标题，为空时不显示标题栏
     */
    public CustomDialog setTitle(String title) {
        mTitleView.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so both hide the title.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * @param single true 时只显示"确定"按钮
     */
    public CustomDialog setSingle(boolean single) {
        mNegativeView.setVisibility(single ? View.GONE : View.VISIBLE);
        mButtonDivider.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setOnClickBottomListener(OnClickBottomListener listener) {
        mOnClickBottomListener = listener;
        return this;
    }

    private static TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels for this screen's density, cutting off the fraction. For example,
        // 16dp at density 1.33 gives 21.28, which becomes 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 底部按钮点击回调
     */
    public interface OnClickBottomListener {
        /** 点击"确定" */
        void onPositiveClick();

        /** 点击"取消" */
        void onNegativeClick();
    }
}
