/* Stand-in for the support-library type that the served refresh-layout-kernel 2.0.5 (built before AndroidX) links against: maps to AndroidX. */
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
