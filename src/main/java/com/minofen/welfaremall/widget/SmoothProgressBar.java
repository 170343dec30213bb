package com.minofen.welfaremall.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A page-load progress bar that glides to each new value and hides once the page is complete.
 */
public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void smooth2Progress(int progress) {
        setVisibility(progress >= 100 ? GONE : VISIBLE);
        // Lower values are set at once, so a restarted load doesn't animate backwards. Higher
        // values glide there over 200 ms.
        if (progress < getProgress()) {
            setProgress(progress);
        } else {
            ObjectAnimator.ofInt(this, "progress", getProgress(), progress).setDuration(200).start();
        }
    }
}
