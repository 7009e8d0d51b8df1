/*
 * Shows the user's QR code and saves it to the gallery when the long-press bottom sheet is
 * answered. initData either loads an image URL passed in the intent or, without one, asks the
 * community server to create a door code and loads the URL it returns. In both paths ImageLoader
 * shows the image, while a background thread downloads the same URL into the shared bitmap field
 * that select later saves. Requests go into mDisposable, and onDestroy recycles the shown bitmap
 * and disposes them.
 */
package com.melnevia.community.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.google.gson.Gson;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.BitmapUtils;
import com.melnevia.community.helper.SelectBottomSheetDialog;
import com.melnevia.community.helper.TimeChangeUtils;
import com.melnevia.image.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * desc  : 用户的二维码扫描
 */
public final class UserQrCodeActivity extends MyActivity implements SelectBottomSheetDialog.SelectCallBack {
    private static final String TAG = "UserQrCodeActivity";
    @BindView(R.id.iv_user_qr_code)
    ImageView mIvUserQrCode;

    /**
     * Bottom sheet shown on long press; this activity is passed as its callback, so the user's
     * choice comes back through select.
     */
    SelectBottomSheetDialog selectBottomSheetDialog;
    /**
     * Saveable copy of the shown code, written from a background thread; it stays null until that
     * download yields a bitmap.
     */
    Bitmap bitmap = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        selectBottomSheetDialog = new SelectBottomSheetDialog(this,this);
    }

    @Override
    protected void initData() {
        //获取二维码
        String url = getIntent().getStringExtra("url");
        // A missing or empty url extra means no code was supplied, so one is requested from the
        // server.
        if (TextUtils.isEmpty(url)){
            //生成一个二维码
            createQrcode("30b8ef4b501340869d1d5817862df3d7");
        } else {
            ImageLoader.loadImage(mIvUserQrCode,url);
            // The copy for saving is fetched apart from the displayed image and off the main
            // thread.
            new Thread(() -> bitmap = BitmapUtils.returnBitMap(url)).start();
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        mIvUserQrCode.setOnLongClickListener(v->{
            selectBottomSheetDialog.show(
                    getSupportFragmentManager(),
                    "bottomSheetDialogFragmentToSex");
            return true;
        });

    }

    /**
     * Requests a door QR code for the given device, valid for 48 hours from now, and shows the URL
     * the server returns. With no cached house data there is no community id, so it returns
     * without sending anything.
     */
    private void createQrcode(String deviceId) {
        //调用开门接口
        //获取社区的id
        HousesResult housesResult = UserCaches.getInstance()
                .getHousesResult();
        if (housesResult==null){
            return;
        }
        String communityId = housesResult.getCommunity().getCommunityId();
        //获取当前系统时间作为请求授权时间
        long systemCurrentTimeMillis = System.currentTimeMillis();
        //两天的时间戳
        long twoDayTimes = 1000 * 48 * 60 * 60;
        //结束时间
        long endCurrentTimeMillis = systemCurrentTimeMillis+twoDayTimes;
        //请求时间格式化
        String startTime = TimeChangeUtils.formatDateTime(systemCurrentTimeMillis + "");
        //结束时间格式化
        String endTime = TimeChangeUtils.formatDateTime(endCurrentTimeMillis + "");
        //封装数据
        final Map<String, Object> request = new HashMap<>();
        // cardNo reads the clock again instead of reusing systemCurrentTimeMillis, so it can be a
        // few milliseconds after the start time.
        request.put("cardNo", System.currentTimeMillis());
        request.put("deviceId", deviceId);
        request.put("effectTime", startTime);
        request.put("expireTime", endTime);
        request.put("openTimes", 4);
        request.put("communityId", communityId);
        // The JSON string feeds only the log line; the request body is built from the map by
        // RequestTransformer.
        String json = new Gson().toJson(request);
        Log.i("------------======",json);
        // On success the result URL is shown and downloaded for saving, as in initData; on failure
        // the message is logged and toasted.
        Disposable subscribe = NetWorkManager.getRequestCommunity().createQrcode(RequestTransformer.createMapToJsonBody(request))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    ImageLoader.loadImage(mIvUserQrCode, TextUtil.getContent(response.getResult()));
                    new Thread(() -> bitmap = BitmapUtils.returnBitMap(TextUtil.getContent(response.getResult()))).start();
                    Log.i("------------======",response.getResult());
                }, throwable -> {
                    LogUtils.e(TAG, "开门接口异常：error =" + throwable.getMessage());
                    toast(throwable.getMessage());
                });

        // Kept in mDisposable so onDestroy can cancel the request if the screen closes before the
        // reply.
        mDisposable.add(subscribe);
    }

    /**
     * 生成带logo的中文二维码
     * @param encodeContent
     */
    private void createChineseQrCodeWithLogo(String encodeContent) {
        // Encodes the text into a 200 dp QR bitmap in the black80 colour inside an Observable, so
        // the encoding runs on the threads applySchedulers sets; the result is shown, or a failure
        // toast appears if the encoder gave null.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            //生成中文二维码
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(encodeContent, BGAQRCodeUtil.dp2px(getApplicationContext(), 200), ContextCompat.getColor(getApplicationContext(), R.color.black80));
            emitter.onNext(bitmap);
            emitter.onComplete();
        })
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bitmap -> {
                    if (bitmap != null) {
                        mIvUserQrCode.setImageBitmap(bitmap);
                    } else {
                        toast("生成带logo的中文二维码失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shown bitmap first, then cancels pending requests through disposable().
        recycleImageBitmap();
        disposable();
    }

    /**
     * 回收Bitmap
     */
    private void recycleImageBitmap() {
        // Only a BitmapDrawable has a bitmap to recycle; after that the image and background are
        // cleared and the drawable's callback is dropped so it keeps no reference to the view.
        if (mIvUserQrCode != null) {
            Drawable d = mIvUserQrCode.getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) d).getBitmap();
                bmp.recycle();
            }
            mIvUserQrCode.setImageBitmap(null);
            mIvUserQrCode.setBackground(null);
            if (d != null) {
                d.setCallback(null);
            }
            System.gc();
        }
    }


    @OnClick({R.id.iv_right_setting})
    public void onViewClicked(View view) {
        // The settings icon is bound, but its case does nothing.
        switch (view.getId()) {
            case R.id.iv_right_setting:
                break;
        }
    }

    public void disposable(){
        // The isDisposed check makes a second call a no-op.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void select(String content) {
        // The save depends on the background download: until it has produced a bitmap, nothing is
        // saved and a failure toast is shown.
        if (bitmap == null){
            toast("图片保存失败");
            return;
        }
        // The chosen content is not examined, so any choice saves; the success toast and dismissal
        // come before saveBitmap runs.
        toast("已保存至手机相册");
        //小弹窗
        if (selectBottomSheetDialog != null && selectBottomSheetDialog.isAdded()) {
            selectBottomSheetDialog.dismiss();
        }
        BitmapUtils.saveBitmap(this,bitmap);
    }
}
