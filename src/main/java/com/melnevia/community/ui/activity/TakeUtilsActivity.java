/*
 * Lets the user take a photo or pick one from the gallery, writes it into the app cache directory
 * and returns the file path to the caller as the photoUrl extra. Each button starts the matching
 * system activity with its own request code. onActivityResult branches on that code: it either
 * compresses the returned bitmap or streams the picked content URI through copy, then sets
 * RESULT_OK with the path and finishes.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import butterknife.OnClick;

import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *  desc   : 拍照或从相册选择一张照片，复制到缓存目录后以 extra "photoUrl"（本地文件路径）返回
 */
public final class TakeUtilsActivity extends MyActivity {

    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_utils;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_take_utils_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_take_utils_camera, R.id.btn_take_utils_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_take_utils_camera:
                // 相机应用把缩略图放在结果的 "data" 中返回
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
                break;
            case R.id.btn_take_utils_album:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user cancels or no result intent comes back, the activity stays open and sets no
        // result.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The name includes the current millisecond count, so picks made in different milliseconds
        // go to separate files instead of overwriting one another.
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_CODE_CAMERA) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 90 is on JPEG's 0 to 100 scale, and the stream is closed before the
                    // path is handed back.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else if (requestCode == REQUEST_CODE_ALBUM) {
                copy(data.getData(), file);
            } else {
                return;
            }
        } catch (IOException e) {
            // A read or write failure shows a toast and keeps the activity open without setting a
            // result.
            toast("读取照片失败");
            return;
        }
        Intent result = new Intent();
        result.putExtra("photoUrl", file.getPath());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Streams the content behind the URI into the file in 8 KB chunks. Both streams close even
     * when a read or write throws, and the IOException reaches onActivityResult.
     */
    private void copy(Uri uri, File file) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }
}
