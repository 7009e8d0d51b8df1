/*
 * Builds a dialog through a fluent Builder and hosts it in a DialogFragment tied to the activity's
 * fragment manager. The Builder creates the BaseDialog at once. setContentView inflates into it
 * and the other setters change its window. show() then hands that same dialog to a new fragment
 * whose onCreateDialog returns it. dismiss() closes through the fragment once shown and through
 * the bare dialog before that.
 */
package com.melnevia.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 以 DialogFragment 承载的对话框，由 {@link Builder} 组装后 {@link Builder#show()}
 */
public class BaseDialogFragment extends DialogFragment {

    private static final String TAG = "BaseDialogFragment";

    private BaseDialog mDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The default dialog returned here carries none of the Builder's content or window
        // settings.
        if (mDialog == null) {
            // 被系统重建时没有 Builder 组装好的对话框
            return super.onCreateDialog(savedInstanceState);
        }
        return mDialog;
    }

    /**
     * 对话框构建器；子类在构造方法中设置内容并取出控件
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final FragmentActivity mActivity;
        private final BaseDialog mDialog;
        private View mContentView;
        private BaseDialogFragment mDialogFragment;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
            mDialog = new BaseDialog(activity);
        }

        /**
         * 设置内容布局（立即加载，之后即可 {@link #findViewById(int)}）
         */
        public B setContentView(int layoutId) {
            // Inflating against a throwaway FrameLayout with attachToRoot false keeps the root
            // view's layout params while leaving the view without a parent.
            mContentView = LayoutInflater.from(mActivity).inflate(layoutId, new FrameLayout(mActivity), false);
            mDialog.setContentView(mContentView);
            return (B) this;
        }

        /**
         * 设置窗口动画，取值见 {@link BaseDialog.AnimStyle}
         */
        public B setAnimStyle(int animStyle) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(animStyle);
            }
            return (B) this;
        }

        /**
         * 设置对话框在屏幕中的位置（{@link android.view.Gravity}）
         */
        public B setGravity(int gravity) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
            }
            return (B) this;
        }

        /**
         * 设置对话框宽度（像素，或 MATCH_PARENT / WRAP_CONTENT）
         */
        public B setWidth(int width) {
            Window window = mDialog.getWindow();
            if (window != null) {
                // The attributes are edited and then passed back through setAttributes, which is
                // what makes the window apply the new width.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                window.setAttributes(params);
            }
            return (B) this;
        }

        public View findViewById(int id) {
            // setContentView must be called first; otherwise mContentView is null and this throws
            // NullPointerException.
            return mContentView.findViewById(id);
        }

        public Context getContext() {
            return mActivity;
        }

        /**
         * 以 DialogFragment 的形式显示
         */
        public BaseDialogFragment show() {
            mDialogFragment = new BaseDialogFragment();
            // The dialog is passed as a field, not through a Bundle, which is why a recreated
            // fragment falls back to the default dialog.
            mDialogFragment.mDialog = mDialog;
            mDialogFragment.show(mActivity.getSupportFragmentManager(), TAG);
            return mDialogFragment;
        }

        /**
         * 关闭对话框
         */
        public void dismiss() {
            if (mDialogFragment != null) {
                // The state-loss variant lets dismiss run even after the activity has saved its
                // state, where a plain dismiss would throw.
                mDialogFragment.dismissAllowingStateLoss();
            } else {
                // Before show() no fragment exists, so the bare dialog is closed directly.
                mDialog.dismiss();
            }
        }
    }
}
