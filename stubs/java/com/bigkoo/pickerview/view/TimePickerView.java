/* Stand-in for the unserved Android-PickerView library: only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 用系统的 DatePickerDialog 选日期，从今天开始。确认后回调所选日期；
 * 类型里没选的时、分、秒取 0，选了的取当前时刻的值。
 */
public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        mContext = context;
        mListener = listener;
        mType = type;
    }

    /**
     * Unlike the library's wheel picker, this opens the system date dialog, and cancelling it
     * calls no listener.
     */
    public void show() {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth,
                    mType.length > 3 && mType[3] ? now.get(Calendar.HOUR_OF_DAY) : 0,
                    mType.length > 4 && mType[4] ? now.get(Calendar.MINUTE) : 0,
                    mType.length > 5 && mType[5] ? now.get(Calendar.SECOND) : 0);
            if (mListener != null) {
                mListener.onTimeSelect(picked.getTime(), view);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
