/*
 * Builds a bottom-anchored, full-width dialog that shows a random number with a counting animation
 * and lets the user copy it or close the dialog. The constructor sets the layout, animation and
 * position and looks up the views, so setRandomNumber can only run after it. The builder handles
 * the clicks of both buttons itself. Copy reads the number back from the counting view, puts its
 * decimal text on the clipboard and shows a confirmation toast while leaving the dialog open.
 */
package com.melnevia.community.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.toast.ToastUtils;
import com.melnevia.base.BaseDialog;
import com.melnevia.base.BaseDialogFragment;
import com.melnevia.community.R;
import com.melnevia.community.helper.SystemUtils;
import com.melnevia.widget.CountNumberView;

/**
 * desc   : 随机码提示
 */
public final class RandomCodeDialog{

    public static final class Builder
            extends BaseDialogFragment.Builder<Builder>
            implements View.OnClickListener{

        private TextView tvDialogCancel;
        private TextView tvDialogCodeCopy;
        private CountNumberView cnvDialogRandomNumber;

        public Builder(FragmentActivity activity){

            super(activity);

            setContentView(R.layout.dialog_random_code);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);

            tvDialogCancel = (TextView)findViewById(R.id.tv_dialog_code_cancel);
            tvDialogCodeCopy = (TextView)findViewById(R.id.tv_dialog_code_copy);
            cnvDialogRandomNumber = (CountNumberView)findViewById(R.id.cnv_dialog_random_number);

            tvDialogCodeCopy.setOnClickListener(this);
            tvDialogCancel.setOnClickListener(this);
        }

        /**
         * Returns this builder so the call can be chained with the other setters.
         */
        public Builder setRandomNumber(int randomNumber){
            cnvDialogRandomNumber.showIntNumberWithAnimation(randomNumber);
            return this;
        }

        @Override
        public void onClick(View v){
            if (v.getId() == R.id.tv_dialog_code_cancel){
                dismiss();
            }else if (v.getId() == R.id.tv_dialog_code_copy){
                // The number is read back from the view rather than stored in a field, so what is
                // copied is whatever the view holds when the button is tapped.
                String randomNumber = String.valueOf(cnvDialogRandomNumber.getIntNumber());
                SystemUtils.copyToClipboard(getContext(), randomNumber);
                ToastUtils.show("随机码已复制！");
            }
        }
    }
}
