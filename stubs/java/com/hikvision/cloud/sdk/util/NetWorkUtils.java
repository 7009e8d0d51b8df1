/* Stand-in for the unserved Hikvision cloud SDK's network check (com.hikvision.cloud.sdk.util.NetWorkUtils), on ConnectivityManager. */
package com.hikvision.cloud.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public class NetWorkUtils {

    private NetWorkUtils() {
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
