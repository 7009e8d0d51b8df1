/* Stand-in for the unserved JPush/JCore SDK: the service class the app subclasses (JiPushService); it does nothing. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** 真 SDK 里承载推送长连接的服务；替身不连接任何服务器，也不可绑定。 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
