/*
 * Binds ArriveView's tip field and its two click handlers to views in its layout, and undoes this
 * in unbind. The constructor looks up each required id under source and wraps each handler in a
 * debouncing listener. It keeps the clickable views so unbind can detach their listeners. unbind
 * works once; a second call throws.
 */
package com.minofen.welfaremall.didi.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrano.icare.signal.view.tips.TipsView;
import com.minofen.welfaremall.R;

public class ArriveView_ViewBinding implements Unbinder {
    private ArriveView target;

    private View view2131297592;
    private View view2131296543;

    public ArriveView_ViewBinding(ArriveView target) {
        // The one-argument form uses the view itself as the lookup root, which suits a compound
        // view that inflated its own children.
        this(target, target);
    }

    public ArriveView_ViewBinding(final ArriveView target, View source) {
        this.target = target;

        View view;
        // If the id is missing, the lookup fails and puts the description string in its error, so
        // the string names the field or method being bound.
        target.mTipPoint = Utils.findRequiredViewAsType(source, R.id.tip_point, "field 'mTipPoint'", TipsView.class);
        view = Utils.findRequiredView(source, R.id.img_user_loc, "method 'onUserLocClick'");
        view2131297592 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap doesn't fire the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLocClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
        view2131296543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        ArriveView target = this.target;
        // A null target means the bindings are already cleared, so a second unbind throws here
        // before it touches the view fields that were set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTipPoint = null;

        view2131297592.setOnClickListener(null);
        view2131297592 = null;
        view2131296543.setOnClickListener(null);
        view2131296543 = null;
    }
}
