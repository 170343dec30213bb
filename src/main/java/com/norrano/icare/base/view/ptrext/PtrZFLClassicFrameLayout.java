/*
 * A pull-to-refresh frame that remembers the handler last given to setPtrHandler. getPtrHandler
 * returns it, or null if setPtrHandler has never been called.
 */
package com.norrano.icare.base.view.ptrext;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The app's pull-to-refresh layout, which also tells which handler it has.
 */
public class PtrZFLClassicFrameLayout extends PtrClassicFrameLayout {

    private PtrHandler mHandler;

    public PtrZFLClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrZFLClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        mHandler = ptrHandler;
        // The handler is stored first, then passed on, so the parent still receives every handler.
        super.setPtrHandler(ptrHandler);
    }

    public PtrHandler getPtrHandler() {
        return mHandler;
    }
}
