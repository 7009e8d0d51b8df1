/*
 * Mutable model for one home-screen entry: a label, an int id and an icon drawable resource id.
 */
package com.melnevia.bean;

/***
 * 首页功能入口
 */
public class MainAccessBean {

    private String viewName;
    private int viewId;
    private int viewIcon;   //图标资源 id

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public int getViewIcon() {
        return viewIcon;
    }

    public void setViewIcon(int viewIcon) {
        this.viewIcon = viewIcon;
    }
}
