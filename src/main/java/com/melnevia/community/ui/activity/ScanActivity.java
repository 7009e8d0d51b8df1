/*
 * Shows an image and reports any barcode text found in it. The image comes from one of two places:
 * a file path in the starting intent, read once in initData, or the picker that the album button
 * opens, returned through onActivityResult. Both feed showFrame, which turns the stream into a
 * bitmap, displays it and hands it to decode. decode runs the zxing reader over the raw pixels and
 * yields null when nothing is found, and showFrame turns that into a message.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 *  desc   : 扫一扫：识别一帧图像（相册选择的图片，或 extra "imagePath" 给出的图片文件）中的二维码并显示其内容
 */
public final class ScanActivity extends MyActivity {

    /**
     * This request code ties the picker result back to this screen in onActivityResult.
     */
    private static final int REQUEST_CODE_ALBUM = 1;

    @BindView(R.id.iv_scan_frame)
    ImageView mFrameView;
    @BindView(R.id.tv_scan_result)
    TextView mResultView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_scan_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        String imagePath = getIntent().getStringExtra("imagePath");
        if (imagePath != null) {
            // Uri.fromFile gives a file-scheme URI, which the content resolver in showFrame opens
            // the same way as a picked image.
            showFrame(Uri.fromFile(new File(imagePath)));
        }
    }

    @OnClick(R.id.btn_scan_album)
    public void onViewClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result is ignored, and the current frame stays on screen.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null) {
            showFrame(data.getData());
        }
    }

    /**
     * 读取这一帧图像，显示并识别其中的二维码
     */
    private void showFrame(Uri uri) {
        Bitmap bitmap;
        // Try-with-resources closes the stream whether or not decoding succeeds. A missing file
        // raises FileNotFoundException, which is an IOException, and ends up as a null bitmap.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        // decodeStream also returns null for data that is not an image, so both failures show the
        // same message.
        if (bitmap == null) {
            mResultView.setText("未能读取图片");
            return;
        }
        mFrameView.setImageBitmap(bitmap);
        String text = decode(bitmap);
        mResultView.setText(text != null ? text : "未识别到二维码");
    }

    /**
     * zxing 识别：取位图的 ARGB 像素作为亮度源；没有可识别的码时返回 null
     */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This needs one int per pixel at full size. For example, a 4000 by 3000 photo needs
        // 12,000,000 ints, about 48 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns the luminance into black and white using local thresholds.
        // MultiFormatReader with no hints tries every format it supports.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binaryBitmap).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
