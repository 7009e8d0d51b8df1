/* Stand-in for the unserved PictureSelector 2.x library: only the members this app calls. */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public final class ToastManage {

    private ToastManage() {
    }

    /** 短吐司。 */
    public static void s(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
