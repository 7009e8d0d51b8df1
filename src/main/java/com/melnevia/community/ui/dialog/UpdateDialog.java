/*
 * Builds an update prompt on top of BaseDialogFragment.Builder. The chained setters fill in the
 * version name, file size and release notes, choose whether the close view is shown, and store a
 * download URL. The update view and the close view share one click handler. When the update view
 * is tapped and the URL is not empty, the handler opens the URL with an ACTION_VIEW intent; in
 * every case it then dismisses the dialog.
 */
package com.melnevia.community.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melnevia.base.BaseDialogFragment;
import com.melnevia.community.R;

/**
 * desc   : 版本更新提示
 */
public final class UpdateDialog {

    /**
     * 显示新版本号、安装包大小和更新说明；"更新"用系统浏览器打开下载地址，强制更新时不显示"取消"
     */
    public static final class Builder
            extends BaseDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        /**
         * These views are looked up once in the constructor, right after setContentView, so the
         * setters only have to touch the stored references.
         */
        private final TextView mNameView;
        private final TextView mSizeView;
        private final TextView mContentView;
        private final TextView mCloseView;

        /**
         * Stays null until setDownloadUrl is called. With a null or empty URL, tapping update only
         * dismisses the dialog.
         */
        private String mDownloadUrl;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_update);

            mNameView = (TextView) findViewById(R.id.tv_update_name);
            mSizeView = (TextView) findViewById(R.id.tv_update_size);
            mContentView = (TextView) findViewById(R.id.tv_update_content);
            mCloseView = (TextView) findViewById(R.id.tv_update_close);

            findViewById(R.id.tv_update_update).setOnClickListener(this);
            mCloseView.setOnClickListener(this);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setFileSize(CharSequence size) {
            mSizeView.setText(size);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            // GONE hides the close view and frees its space. The update view is then the only
            // click target wired here.
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_update_update && !TextUtils.isEmpty(mDownloadUrl)) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
            }
            dismiss();
        }
    }
}
