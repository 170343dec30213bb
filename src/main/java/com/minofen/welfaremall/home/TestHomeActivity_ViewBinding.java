/*
 * Finds the home and featured buttons in the activity's decor view, or in a given root view, and
 * sends their clicks to onHomeClick and onFeaturedClick through Butter Knife's debouncing
 * listener, which drops rapid repeat clicks. unbind clears the listeners and references so the
 * activity is no longer held. It may run only once.
 */
package com.minofen.welfaremall.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minofen.welfaremall.R;

/**
 * Binds the two tab buttons to their click handlers.
 */
public class TestHomeActivity_ViewBinding implements Unbinder {
    private TestHomeActivity target;

    private View mBtnHomeView;
    private View mBtnFeaturedView;

    public TestHomeActivity_ViewBinding(TestHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TestHomeActivity_ViewBinding(TestHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the string names the
        // bound method in that error.
        view = Utils.findRequiredView(source, R.id.btn_home, "method 'onHomeClick'");
        mBtnHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_featured, "method 'onFeaturedClick'");
        mBtnFeaturedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeaturedClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        mBtnHomeView.setOnClickListener(null);
        mBtnHomeView = null;
        mBtnFeaturedView.setOnClickListener(null);
        mBtnFeaturedView = null;
    }
}
