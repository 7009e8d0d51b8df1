/* Stand-in for the support-library type that the served refresh-layout-kernel 2.0.5 (built before AndroidX) links against: maps to AndroidX. */
package android.support.design.widget;

import android.content.Context;

/** 内核只用它做 instanceof 判断。 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
