package org.libpag;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for libpag's view: it holds the composition and its play state; libpag's renderer, native
 * code, is not rebuilt, so nothing is drawn.
 */
public class PAGView extends View {
    private PAGComposition composition;
    private int repeatCount;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void play() {
        playing = composition != null;
    }
}
