/* Stand-in for the unserved ViewPagerGallery library: an image banner (ViewPager + Glide) with the members this app calls. */
package com.lzj.gallery.library.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：initBanner 给图片地址，add* 设置参数，finishConfig 生效。
 * 画廊模式下左右露出相邻页；设置了间隔就按间隔（秒）自动翻页，循环到第一页。
 */
public class BannerViewPager extends FrameLayout {

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mUrls = new ArrayList<>();
    private boolean mGallery;
    /** 页间距和画廊模式下左右露出的宽度，dp。 */
    private int mPageMarginDp;
    private int mSideMarginDp;
    /** 自动翻页间隔，秒；0 为不自动翻页。 */
    private int mIntervalSeconds;
    /** 图片圆角半径，dp。 */
    private int mCornerRadiusDp;
    private OnClickBannerListener mListener;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            int count = mUrls.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            mHandler.postDelayed(this, mIntervalSeconds * 1000L);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager initBanner(List<String> urls, boolean isGallery) {
        mUrls.clear();
        mUrls.addAll(urls);
        mGallery = isGallery;
        return this;
    }

    public BannerViewPager addPageMargin(int pageMargin, int sideMargin) {
        mPageMarginDp = pageMargin;
        mSideMarginDp = sideMargin;
        return this;
    }

    public BannerViewPager addStartTimer(int seconds) {
        mIntervalSeconds = seconds;
        return this;
    }

    public BannerViewPager addRoundCorners(int radius) {
        mCornerRadiusDp = radius;
        return this;
    }

    public BannerViewPager finishConfig() {
        int side = mGallery ? dp(mSideMarginDp) : 0;
        mViewPager.setClipToPadding(!mGallery);
        mViewPager.setPadding(side, 0, side, 0);
        mViewPager.setPageMargin(mGallery ? dp(mPageMarginDp) : 0);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new ImageAdapter());
        restartTimer();
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    private void restartTimer() {
        mHandler.removeCallbacks(mAutoPlay);
        if (mIntervalSeconds > 0 && isAttachedToWindow()) {
            mHandler.postDelayed(mAutoPlay, mIntervalSeconds * 1000L);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onBannerClick(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int radius = dp(mCornerRadiusDp);
            if (radius > 0) {
                Glide.with(imageView).load(mUrls.get(position)).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
            } else {
                Glide.with(imageView).load(mUrls.get(position)).centerCrop().into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
