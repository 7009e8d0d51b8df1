/* Stand-in for the support-library type that the served refresh-layout-kernel 2.0.5 (built before AndroidX) links against: maps to AndroidX. */
package android.support.v4.view;

import android.view.View;

/** 嵌套滚动（子）的实现全部来自 AndroidX。 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
