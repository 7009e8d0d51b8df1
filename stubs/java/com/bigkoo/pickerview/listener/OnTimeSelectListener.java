/* Stand-in for the unserved Android-PickerView library: only the members this app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** 用户确认了 date；v 是选择器的视图。 */
    void onTimeSelect(Date date, View v);
}
