/*
 * Builds a loading dialog in code that the user cannot cancel: a centred, rounded, translucent
 * dark panel holding a spinner with white text beneath it. Builder collects the activity and the
 * message. create assembles the views, scaling their sizes by the screen density, and wraps them
 * in a BaseDialog that the caller shows and must later dismiss.
 */
package com.melnevia.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melnevia.base.BaseDialog;

/**
 * 等待加载对话框：转圈 + 提示文字，不可取消（由调用方 dismiss）
 */
public final class WaitDialog {

    /**
     * Private, so the class serves only as a holder for Builder.
     */
    private WaitDialog() {
    }

    public static final class Builder {

        private final FragmentActivity mActivity;
        /**
         * Stays null if setMessage is never called; create passes it to setText as is.
         */
        private CharSequence mMessage;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public BaseDialog create() {
            // At density 3, this gives padding of 60 px, a minimum width of 360 px, a corner
            // radius of 24 px and a 36 px gap above the text.
            float density = mActivity.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);

            LinearLayout layout = new LinearLayout(mActivity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.setMinimumWidth((int) (120 * density));
            GradientDrawable background = new GradientDrawable();
            // Black with alpha 0xCC out of 0xFF, about 80% opacity.
            background.setColor(0xCC000000);
            background.setCornerRadius(8 * density);
            layout.setBackground(background);

            ProgressBar progressBar = new ProgressBar(mActivity);
            layout.addView(progressBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView messageView = new TextView(mActivity);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setGravity(Gravity.CENTER);
            messageView.setText(mMessage);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = (int) (12 * density);
            layout.addView(messageView, textParams);

            BaseDialog dialog = new BaseDialog(mActivity);
            dialog.setContentView(layout);
            // The user cannot cancel it, so the code that shows it must dismiss it.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
