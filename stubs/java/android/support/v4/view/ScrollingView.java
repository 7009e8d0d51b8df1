/* Stand-in for the support-library type that the served refresh-layout-kernel 2.0.5 (built before AndroidX) links against: maps to AndroidX. */
package android.support.v4.view;

/** 支持库的同名接口，即 AndroidX 的 ScrollingView。 */
public interface ScrollingView extends androidx.core.view.ScrollingView {
}
