/*
 * Builds a bottom sheet in code, with no layout file: a white vertical column holding a save-image
 * row, a grey 8dp divider and a cancel row. Tapping the save row passes that row's text to the
 * SelectCallBack given at construction and leaves the sheet open. Tapping cancel only dismisses
 * the sheet. All sizes go through dp, so the rows keep the same physical height on any screen
 * density.
 */
package com.melnevia.community.helper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部选择弹窗：一项"保存图片"和"取消"，选中后经 SelectCallBack 回传选项文字
 */
public class SelectBottomSheetDialog extends BottomSheetDialogFragment {

    /** 选项"保存图片" */
    private static final String ITEM_SAVE = "保存图片";

    /**
     * May be null; the click handler checks it first, so a null callback turns the save row into a
     * no-op.
     */
    private final SelectCallBack mCallBack;

    public SelectBottomSheetDialog(Context context, SelectCallBack callBack) {
        mCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView saveView = createItem(context, ITEM_SAVE);
        saveView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.select(ITEM_SAVE);
            }
        });
        root.addView(saveView);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The divider has no text, so its height comes only from these params; 8dp at density 2.0
        // gives 16 pixels.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 8)));

        TextView cancelView = createItem(context, "取消");
        cancelView.setOnClickListener(v -> dismiss());
        root.addView(cancelView);
        return root;
    }

    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        // Each row fills the width and gets a fixed height rather than wrapping its text, so at
        // density 3.0 a row is 156 pixels tall.
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 52)));
        return item;
    }

    private static int dp(Context context, int dp) {
        // applyDimension multiplies by the display density and the cast truncates, so 52dp at
        // density 2.625 gives 136.5, returned as 136.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 选项回调
     */
    public interface SelectCallBack {
        /**
         * @param content 选中项的文字
         */
        void select(String content);
    }
}
