/*
 * Builds the ordered list of home-screen entries from the cached user role and settings. Each
 * entry is a MainAccessBean carrying a label, one of the view id constants below and an icon. The
 * member entry depends on the role, the visitor entry is always added, and the call-prompt icon
 * follows the stored call switch. The list holds two or three entries depending on whether the
 * role matches.
 */
package com.melnevia.community.helper;

import android.content.Context;

import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.MainAccessBean;
import com.melnevia.community.R;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    /**
     * View ids that tell the home screen which entry was chosen; ADD_TENANT and OPEN_CLOSE are ids
     * too.
     */
    public static final int ADD_MEMBER_VIEW_ID = 1;
    public static final int VISIT_PASS_VIEW_ID = 2;
    public static final int AD_AREA_VIEW_ID = 3;
    public static final int TELE_AREA_VIEW_ID = 4;
    public static final int MY_CAR_VIEW_ID = 5;
    public static final int DELIVERY_VIEW_ID = 6;
    public static final int ADD_TENANT = 7;
    public static final int OPEN_CLOSE = 8;

    private static DataUtils dataUtils;

    public static DataUtils getInstance() {
        if(dataUtils == null) {
            synchronized (DataUtils.class) {
                if(dataUtils == null) {
                    dataUtils = new DataUtils();
                }
            }
        }
        return dataUtils;
    }
    /**
     * 首页功能项数据
     */
    public List<MainAccessBean> getMainData(Context context) {
        List<MainAccessBean> mainAccessBeans = new ArrayList<>();

        // One bean serves both role branches and is added only when the role matches a branch; any
        // other role gets no member entry, so the list starts with the visitor entry.
        MainAccessBean addMemberBean = new MainAccessBean();
        int roleType = UserCaches.getInstance().getUserIdentity(context);
        if(roleType == UserCaches.USER_IDENTITY_LANDLORD || roleType == UserCaches.USER_IDENTITY_LAND_MEMBER) {
            addMemberBean.setViewName("添加成员");
            addMemberBean.setViewId(ADD_MEMBER_VIEW_ID);
            addMemberBean.setViewIcon(R.drawable.ic_qunzuduoren);
            mainAccessBeans.add(addMemberBean);
        }
        if(roleType == UserCaches.USER_IDENTITY_RENTER) {
            addMemberBean.setViewName("添加租客成员");
            addMemberBean.setViewId(ADD_TENANT);
            addMemberBean.setViewIcon(R.drawable.ic_qunzuduoren);
            mainAccessBeans.add(addMemberBean);
        }

        // Added for every role, so the list is never empty.
        MainAccessBean visitPassBean = new MainAccessBean();
        visitPassBean.setViewName("访客通行");
        visitPassBean.setViewId(VISIT_PASS_VIEW_ID);
        visitPassBean.setViewIcon(R.drawable.ic_lock_green);
        mainAccessBeans.add(visitPassBean);

        MainAccessBean openCloseBean = new MainAccessBean();
        openCloseBean.setViewName("来电提示");
        openCloseBean.setViewId(OPEN_CLOSE);
        // A call switch of 1 shows the open icon, and any other value shows the closed icon.
        int status = UserCaches.getInstance().getUserInfo(context).getCallSwitch();
        openCloseBean.setViewIcon(status == 1? R.mipmap.icon_open:R.mipmap.icon_close);
        mainAccessBeans.add(openCloseBean);

        UserCaches.getInstance().isDefaultUserIdentity(context);

        // Order is member entry (if any), visitor pass, call prompt, so a renter gets three
        // entries.
        return mainAccessBeans;
    }
}
