/*
 * Binds the about screen's four text views into its fields and routes clicks on the two rows to
 * onFunctionIntro and onRank; unbind releases both.
 */
package com.minofen.welfaremall.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minofen.welfaremall.R;

public class AboutZuifuliActivity_ViewBinding implements Unbinder {
    private AboutZuifuliActivity target;

    private View mLayout1View;
    private View mLayout2View;
    /**
     * With no root given, views are looked up from the window's decor view, which holds the whole
     * activity content.
     */
    public AboutZuifuliActivity_ViewBinding(AboutZuifuliActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutZuifuliActivity_ViewBinding(AboutZuifuliActivity target, View source) {
        this.target = target;

        target.mTxtFuncTitle = Utils.findRequiredViewAsType(source, R.id.txt_func_title, "field 'mTxtFuncTitle'", TextView.class);
        target.mTxtRating = Utils.findRequiredViewAsType(source, R.id.txt_rating, "field 'mTxtRating'", TextView.class);
        target.versionTV = Utils.findRequiredViewAsType(source, R.id.versionTV, "field 'versionTV'", TextView.class);
        target.systemVersionTV = Utils.findRequiredViewAsType(source, R.id.systemVersionTV, "field 'systemVersionTV'", TextView.class);
        View view;
        // The rows get no field. The view is kept only so unbind can detach its listener, and the
        // quoted text names the method in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.layout1, "method 'onFunctionIntro'");
        mLayout1View = view;
        // Debouncing keeps a quick double tap from opening the web page or store twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunctionIntro(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout2, "method 'onRank'");
        mLayout2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRank(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutZuifuliActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtFuncTitle = null;
        target.mTxtRating = null;
        target.versionTV = null;
        target.systemVersionTV = null;

        // Detaching the listeners keeps the rows from calling back into a finished activity.
        mLayout1View.setOnClickListener(null);
        mLayout1View = null;
        mLayout2View.setOnClickListener(null);
        mLayout2View = null;
    }
}
