/*
 * Supplies fixed local placeholders: three identical entries that all point at one drawable. The
 * banner list holds them as plain URI strings, and the advert list wraps each in an AdvertResult.
 * Each call returns a new mutable list.
 */
package com.melnevia.community.test;

import com.melnevia.bean.AdvertResult;
import com.melnevia.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地占位数据：服务器没有给出数据时界面显示的轮播图和广告（应用内的图片资源）
 */
public final class TestUtils {

    /** 应用内资源的 Uri 前缀，Glide 可直接加载 */
    private static final String RESOURCE_URI = "android.resource://com.melnevia.community/";

    /** 占位条数 */
    private static final int COUNT = 3;

    private TestUtils() {
    }

    /**
     * 轮播图占位地址
     */
    public static List<String> getBannerData() {
        List<String> banners = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            // The resource id is appended as a number, giving an android.resource URI that
            // resolves by id within this package.
            banners.add(RESOURCE_URI + R.drawable.bg_blue_button);
        }
        return banners;
    }

    /**
     * 广告列表占位数据
     */
    public static ArrayList<AdvertResult> createAdvertList() {
        ArrayList<AdvertResult> adverts = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            adverts.add(new AdvertResult(RESOURCE_URI + R.drawable.bg_blue_button));
        }
        return adverts;
    }
}
