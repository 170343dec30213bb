/*
 * Adds a show/hide toggle after the clear text in the inherited row; the text starts hidden. Each
 * tap compares the current input type with HIDDEN to decide which way to switch, then swaps the
 * toggle's label and moves the cursor to the end.
 */
package com.norrano.icare.base.view.text;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A password input whose text is hidden until the user taps "显示".
 */
public class SimplePasswordInputView extends SimpleClearInputView {

    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    public SimplePasswordInputView(Context context) {
        this(context, null);
    }

    public SimplePasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput.setInputType(HIDDEN);
        TextView toggle = new TextView(context);
        toggle.setText("显示");
        toggle.setOnClickListener(v -> {
            // If the input type has been set elsewhere to anything other than HIDDEN, the first
            // tap hides the text.
            boolean hidden = mInput.getInputType() == HIDDEN;
            mInput.setInputType(hidden ? SHOWN : HIDDEN);
            toggle.setText(hidden ? "隐藏" : "显示");
            // Puts the cursor after the last character again once the input type has changed.
            mInput.setSelection(mInput.length());
        });
        mGroupContent.addView(toggle);
    }

    public void setContentGravity(int gravity) {
        mInput.setGravity(gravity);
    }
}
