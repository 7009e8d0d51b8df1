/*
 * One home-screen carousel item: an image address and the web page it opens.
 */
package com.melnevia.bean;

/***
 * 首页轮播图
 */
public class BannerResult {

    private String imgurl;   //图片地址
    private String weburl;   //点击打开的网页

    public String getImgurl() {
        return imgurl;
    }

    public String getWeburl() {
        return weburl;
    }
}
