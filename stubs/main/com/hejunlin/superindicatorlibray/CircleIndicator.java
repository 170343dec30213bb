package com.hejunlin.superindicatorlibray;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the SuperIndicator library (not served), on androidx's ViewPager: one dot per page,
 * the current page's dot in the selected look, animated when it becomes current.
 */
public class CircleIndicator extends LinearLayout {
    private int dotWidth = LayoutParams.WRAP_CONTENT;
    private int dotHeight = LayoutParams.WRAP_CONTENT;
    private int margin;
    private int animatorRes;
    private int selectedBg;
    private int unselectedBg;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configureIndicator(int width, int height, int margin, int animator, int animatorReverse,
                                   int selectedBg, int unselectedBg) {
        this.dotWidth = width;
        this.dotHeight = height;
        this.margin = margin;
        this.animatorRes = animator;
        this.selectedBg = selectedBg;
        this.unselectedBg = unselectedBg;
    }

    public void setViewPager(ViewPager pager) {
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotWidth, dotHeight);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setBackgroundResource(i == position ? selectedBg : unselectedBg);
            if (i == position && animatorRes != 0) {
                Animator animator = AnimatorInflater.loadAnimator(getContext(), animatorRes);
                animator.setTarget(dot);
                animator.start();
            }
        }
    }
}
