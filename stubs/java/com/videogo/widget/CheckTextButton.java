/* Stand-in for the unserved EZ open SDK's checkable text button (com.videogo.widget.CheckTextButton): a layout view. */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * 带选中状态的文字按钮（如全屏按钮），选中状态由 CheckedTextView 提供
 */
public class CheckTextButton extends CheckedTextView {

    public CheckTextButton(Context context) {
        super(context);
    }

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
