/*
 * Builds a vertical layout in code. Its first row holds a borderless EditText that takes the free
 * width and a "×" clear text. Below the row is a one-pixel grey line. A text watcher shows the
 * clear text while the input holds text and hides it when the input is empty. Subclasses reach the
 * row and the input through protected fields and add their own views to the row.
 */
package com.norrano.icare.base.view.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * An input with a clear button, shown while it holds text, above a bottom line.
 */
public class SimpleClearInputView extends LinearLayout {

    protected final LinearLayout mGroupContent;
    protected final EditText mInput;
    protected final TextView mClear;
    private final View mBottomLine;

    public SimpleClearInputView(Context context) {
        this(context, null);
    }

    public SimpleClearInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mGroupContent = new LinearLayout(context);
        mGroupContent.setOrientation(HORIZONTAL);
        mGroupContent.setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        // Removing the background drops the EditText's own underline, leaving the bottom line as
        // the only one.
        mInput.setBackground(null);
        mGroupContent.addView(mInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mClear = new TextView(context);
        mClear.setText("×");
        mClear.setVisibility(GONE);
        // Setting empty text fires the watcher below, which hides this button again.
        mClear.setOnClickListener(v -> mInput.setText(""));
        mGroupContent.addView(mClear);
        addView(mGroupContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomLine = new View(context);
        mBottomLine.setBackgroundColor(0xFFCCCCCC);
        // A height of 1 is one pixel, not 1dp.
        addView(mBottomLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, whether typed or set in code through setText.
                mClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public EditText getInputEditText() {
        return mInput;
    }

    public View getGroupContent() {
        return mGroupContent;
    }

    public void setHintText(String hint) {
        mInput.setHint(hint);
    }

    public void setContentLayoutGravity(int gravity) {
        mGroupContent.setGravity(gravity);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the view's context.
     */
    public void setBottomLineColor(int colorRes) {
        mBottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public String getTextValue() {
        // Trimmed, so input made only of spaces gives an empty string.
        return mInput.getText().toString().trim();
    }
}
