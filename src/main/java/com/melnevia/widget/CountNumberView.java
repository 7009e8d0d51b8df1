/*
 * Animates a number shown as text: ObjectAnimator drives the floatNumber or intNumber property,
 * and each setter formats the value and sets the text. The show methods store the format string
 * before starting the animator, because the setters it calls on every frame read that format. The
 * duration is read when each animation starts.
 */
package com.melnevia.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that animates counting up to a number.
 */
public class CountNumberView extends AppCompatTextView {

    public static final String DEFAULT_FLOAT_FORMAT = "%1$01.2f";
    private int duration = 1500;
    private float number;
    private String regex;
    private int intNumber;
    private String format;

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showFloatNumberWithAnimation(float number, String format) {
        if (TextUtils.isEmpty(format))
            this.format = DEFAULT_FLOAT_FORMAT;
        else this.format = format;
        // The property name resolves by reflection to setFloatNumber and getFloatNumber; the value
        // eases in and out from 0 to number.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "floatNumber", 0, number);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    public void showIntNumberWithAnimation(@IntRange(from = 0, to = Integer.MAX_VALUE) int number) {
        showIntNumberWithAnimation(number, null);
    }

    public void showIntNumberWithAnimation(@IntRange(from = 0, to = Integer.MAX_VALUE) int number, String format) {
        String numberStr = String.valueOf(number);
        // With no format given, the value is zero-padded to the target's digit count: 42 gives
        // "%1$02d", so 7 shows as "07".
        if (TextUtils.isEmpty(format))
            this.format = "%1$0" + numberStr.length() + "d";
        else this.format = format;
        int maxDigit = obtainCurIntLengthMaxDigit(numberStr);
        // The keyframes run 0, then maxDigit, then number, so 123 climbs to 999 and falls back to
        // 123, each leg taking about half the duration.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "intNumber", 0, maxDigit, number);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    // Largest number with the same digit count, e.g. "123" -> 999, at most Integer.MAX_VALUE
    private int obtainCurIntLengthMaxDigit(String number) {
        return (int) Math.min(Long.parseLong(number.replaceAll("[0-9]", "9")), Integer.MAX_VALUE);
    }

    /**
     * Only affects animations started after this call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getFloatNumber() {
        return number;
    }

    public void setFloatNumber(float number) {
        this.number = number;
        setText(String.format(format, number));
    }

    public int getIntNumber() {
        return intNumber;
    }

    public void setIntNumber(int intNumber) {
        this.intNumber = intNumber;
        // Spaces out every character of the formatted number
        setText(String.format(format, intNumber).replaceAll("", " "));
    }


}
