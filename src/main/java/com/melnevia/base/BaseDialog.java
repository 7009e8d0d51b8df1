/*
 * Dialog with the title area removed and a transparent window background, so the content layout
 * alone sets its look.
 */
package com.melnevia.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 对话框基类：无标题、透明窗口背景（外观完全由内容布局决定）
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before any content is added, which is why this is done
        // in the constructor ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 窗口动画样式
     */
    public static final class AnimStyle {

        /**
         * 从底部弹出
         */
        public static final int BOTTOM = android.R.style.Animation_InputMethod;

        private AnimStyle() {
        }
    }
}
