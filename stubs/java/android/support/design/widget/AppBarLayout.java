/* Stand-in for the support-library type that the served refresh-layout-kernel 2.0.5 (built before AndroidX) links against: maps to AndroidX. */
package android.support.design.widget;

import android.content.Context;

/** 内核在 CoordinatorLayout 里找它并监听折叠偏移；偏移事件来自 Material 的 AppBarLayout。 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (appBarLayout, verticalOffset) -> listener.onOffsetChanged(this, verticalOffset));
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
