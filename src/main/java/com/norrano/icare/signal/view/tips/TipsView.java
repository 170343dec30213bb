/*
 * Builds the text one segment at a time in a private SpannableStringBuilder: addText appends and
 * styles a segment, showText copies the whole builder into the view, and cleanText empties both. A
 * segment with a click listener also switches the view to link movement, which is what routes taps
 * to that segment.
 */
package com.norrano.icare.signal.view.tips;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text built from styled segments, some of them clickable. addText appends a segment; showText
 * shows what was added; cleanText starts again.
 */
public class TipsView extends AppCompatTextView {

    /**
     * Segments build up here and appear on screen only when showText is called.
     */
    private final SpannableStringBuilder mText = new SpannableStringBuilder();

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsView addText(String text, int style) {
        return addText(text, style, null);
    }

    public TipsView addText(String text, int style, View.OnClickListener onClick) {
        // The segment's span starts where the text ended; adding "Read " then "terms" gives spans
        // over 0–5 and 5–10.
        int start = mText.length();
        // A null text appends nothing, so its spans cover an empty range.
        mText.append(text == null ? "" : text);
        mText.setSpan(new TextAppearanceSpan(getContext(), style), start, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (onClick != null) {
            mText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onClick.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // keeps the segment's own style, without the link colour and underline
                }
            }, start, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a link movement method, taps never reach the ClickableSpan.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Returning this lets calls be chained, ending with showText.
        return this;
    }

    public void showText() {
        setText(mText);
    }

    public void cleanText() {
        // Clearing the builder drops its spans and listeners too.
        mText.clear();
        setText("");
    }
}
