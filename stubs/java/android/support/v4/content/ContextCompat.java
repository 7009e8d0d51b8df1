/* Stand-in for the support-library type that the served refresh-layout-kernel 2.0.5 (built before AndroidX) links against: maps to AndroidX. */
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
