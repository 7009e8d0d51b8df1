/*
 * Lets the user pick a vehicle photo and submit an add-vehicle request. Tapping the photo area
 * opens the picker through FileUtils with REQUEST_CODE_CHOOSE. When a photo comes back,
 * onActivityResult swaps the prompt text for the photo, drawn with rounded corners. Tapping the
 * allow button runs addCar, which posts a nested request map through NetWorkManager. On success
 * the screen reports RESULT_OK to its caller and closes; on failure it shows the error message.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.FileUtils;
import com.melnevia.image.ImageLoader;
import com.zhihu.matisse.Matisse;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public final class AddCarActivity extends MyActivity {
    @BindView(R.id.iv_car_photo)
    ImageView mIvCarPhoto;
    @BindView(R.id.tv_car_take_photo)
    TextView mTvCarTakePhoto;
    /**
     * The picker launch in onViewClicked and the check in onActivityResult must use this same
     * code, or the chosen photo is never shown.
     */
    private static final int REQUEST_CODE_CHOOSE = 400;
    private static final String TAG = "AddCarActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_add_car;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * One handler serves both clickable views and dispatches on the view id; any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.btn_allow_car, R.id.ll_car_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_allow_car:
                addCar();
                break;
            case R.id.ll_car_photo:
                FileUtils.selectPictureWithTakePhoto(this, REQUEST_CODE_CHOOSE);
                break;
        }
    }

    private void addCar() {
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> car = new HashMap<>();
        car.put("vehicleName", "random");
        car.put("vehiclePhone", "10000000000");
        car.put("vehicleNumber", "川A11111");
        // The community value is read from the house record cached in UserCaches, not from any
        // field on this screen.
        car.put("vehicleCommunity", UserCaches.getInstance().getHousesResult().getTheirCommunity());
        car.put("vehicleDotno", "11");
        car.put("vehiclePhoto", "https://www.baidu.com/img/bd_logo1.png?where=super");

        // The vehicle fields travel as a nested map under "vehicle", next to the operation type at
        // the top level.
        param.put("operationType", 1);
        param.put("vehicle", car);

        // The map becomes a JSON request body, and the response goes through
        // handleIncludeNullResult. The scheduler transformer then applies the threading. The first
        // lambda handles success and the second handles any error in the chain.
        Disposable disposable = NetWorkManager
                .getRequestCommunity()
                .addCar(RequestTransformer.createMapToJsonBody(param))
                .compose(ResponseTransformer.handleIncludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(content -> {
                    LogUtils.d(TAG, new Gson().toJson(content));
                    // The result is set before finish() so that the calling screen receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> {
                    toast(throwable.getMessage());
                    LogUtils.d(TAG, new Gson().toJson(throwable));
                });
        // The subscription is stored in mDisposable, the container held by MyActivity, rather than
        // being dropped.
        mDisposable.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo is handled only when both the request code matches and the user confirmed; a
        // cancelled picker leaves the prompt text in place.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            // Only the first selected Uri is used, and a null or empty list leaves the views
            // unchanged.
            if (mSelected != null && !mSelected.isEmpty()) {
                Uri uri = mSelected.get(0);
                mIvCarPhoto.setVisibility(View.VISIBLE);
                mTvCarTakePhoto.setVisibility(View.GONE);

                // getDimension gives the space_10 dimension in pixels as a float, and that value
                // is used as the corner radius.
                float radius = getApplicationContext().getResources().getDimension(R.dimen.space_10);
                ImageLoader.loadRoundImage(mIvCarPhoto, uri.toString(), radius);
            }
        }
    }
}
