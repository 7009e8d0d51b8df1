/*
 * Full-screen image viewer: reads a list of image addresses from the "photos" extra and shows one
 * per page in a ViewPager. Each page is an ImageView created when the pager asks for it and
 * removed when the pager discards it. The ImageView itself serves as the page key.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *  desc   : 查看大图（extra "photos" 为图片地址列表，左右滑动切换）
 */
public final class PhotoActivity extends MyActivity {

    @BindView(R.id.vp_photo_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected int getTitleId() {
        // Returns 0 instead of a toolbar id, unlike the other screens.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        // A missing extra becomes an empty list, so getCount returns 0 and an empty pager is shown
        // instead of throwing.
        mViewPager.setAdapter(new PhotoAdapter(photos != null ? photos : new ArrayList<>()));
    }

    private static final class PhotoAdapter extends PagerAdapter {

        /**
         * Holds the same list it was given, so the page count follows that list.
         */
        private final List<String> mPhotos;

        PhotoAdapter(List<String> photos) {
            mPhotos = photos;
        }

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh ImageView is made for each page. By default ViewPager keeps only the current
            // page and its neighbours alive.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.loadImage(imageView, mPhotos.get(position));
            // Returning the view itself as the key is what lets isViewFromObject compare by
            // identity and destroyItem remove it directly.
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the view here balances the addView in instantiateItem, so pages don't pile
            // up in the container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
