/*
 * Reports whether the running app is debuggable by testing FLAG_DEBUGGABLE in its flags, with a
 * null ApplicationInfo counting as false.
 */
package com.melnevia.community.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugUtils {

   public static boolean isDebug(Context context) {

       return context.getApplicationInfo() != null &&
               (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
   }

}
