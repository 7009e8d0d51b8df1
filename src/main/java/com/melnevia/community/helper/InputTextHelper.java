/*
 * Keeps one view enabled only while every registered text view holds non-empty text. The helper
 * adds itself as a TextWatcher on each view and recomputes after every edit. It also computes once
 * at construction, so the initial state is right. Builder collects the main view and the inputs,
 * and setMain must be called before build.
 */
package com.melnevia.community.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入联动：所有输入框都有内容时主视图（如提交按钮）才可用
 */
public final class InputTextHelper implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViews;

    private InputTextHelper(View mainView, List<TextView> views) {
        mMainView = mainView;
        mViews = views;
        for (TextView view : mViews) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
    }

    /**
     * 按当前内容刷新主视图的可用状态
     */
    private void notifyChanged() {
        // Stops at the first empty view. With no views added, the main view is enabled.
        for (TextView view : mViews) {
            if (TextUtils.isEmpty(view.getText())) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the final text matters, so this is the one callback that does any work.
        notifyChanged();
    }

    /**
     * Chainable setters. build() wires the watchers and sets the enabled state immediately.
     */
    public static final class Builder {

        private View mMainView;
        private final List<TextView> mViews = new ArrayList<>();

        /**
         * @param activity 输入框所在的界面
         */
        public Builder(Activity activity) {
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public InputTextHelper build() {
            return new InputTextHelper(mMainView, mViews);
        }
    }
}
