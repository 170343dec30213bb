/*
 * Shows the fixed list of area codes as rows in a dialog pinned to the bottom of the screen. The
 * row equal to the current code is drawn in the highlight colour. A tap closes the dialog and
 * passes that code to the callback. Builder sets the current code and the callback before the
 * dialog is shown.
 */
package com.norrano.icare.user.auth.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A bottom sheet of the area codes a phone number may have; the chosen one goes to the callback.
 */
public class AreaCodeChooseBottomDialog extends DialogFragment {

    /**
     * Each code carries a leading "+", which PhoneUtil strips before matching, so the chosen value
     * can be passed to it directly.
     */
    public static final String[] AREA_CODES = {"+86", "+852", "+853", "+886"};

    public interface CallBackData {
        void callBackResult(String data);
    }

    /**
     * Set only through Builder, and either one may be null.
     */
    private String mCurrent;
    private CallBackData mCallBack;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at a density of 2 this gives 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (String code : AREA_CODES) {
            TextView item = new TextView(requireContext());
            item.setText(code);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            // Matching is by exact string, so a current code of "86" without the plus highlights
            // no row.
            item.setTextColor(code.equals(mCurrent) ? Color.parseColor("#00C090") : Color.parseColor("#333333"));
            item.setOnClickListener(v -> {
                // The dialog closes before the callback runs, and the callback is skipped when
                // none was given.
                dismissAllowingStateLoss();
                if (mCallBack != null) {
                    mCallBack.callBackResult(code);
                }
            });
            list.addView(item);
        }
        dialog.setContentView(list);
        // A dialog may have no window, so gravity is set only when one exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    public static class Builder {
        private String current;
        private CallBackData callBack;

        public Builder setAreaCodeData(String currentCode) {
            current = currentCode;
            return this;
        }

        public Builder addCallBackData(CallBackData callBackData) {
            callBack = callBackData;
            return this;
        }

        /**
         * Each build makes a new dialog with the current and callback values held in the Builder
         * at that moment.
         */
        public AreaCodeChooseBottomDialog build() {
            AreaCodeChooseBottomDialog dialog = new AreaCodeChooseBottomDialog();
            dialog.mCurrent = current;
            dialog.mCallBack = callBack;
            return dialog;
        }
    }
}
