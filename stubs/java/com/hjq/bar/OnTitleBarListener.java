/* Stand-in for the unserved TitleBar library (com.hjq.bar): only the members this app calls. */
package com.hjq.bar;

import android.view.View;

/** TitleBar 左、中、右三个区域的点击回调。 */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
