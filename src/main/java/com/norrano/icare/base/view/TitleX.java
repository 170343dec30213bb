/*
 * Builds a title bar in code and puts it first in a host layout. A Builder collects the settings,
 * and build(Activity) or build(Fragment) picks the host. injectOrUpdate looks for an earlier bar
 * in the host by its tag, or creates one, then applies the settings. Calling it again for the same
 * host restyles that one bar instead of adding another. The bar's four children are reached by
 * position: the back text, the title, the second right icon, then the right icon.
 */
package com.norrano.icare.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrano.icare.base.view.titlex.WebTitleConfig;

/**
 * The title bar of a screen or fragment: a back button, a title and up to two right icons. It is
 * put above the content on the first injectOrUpdate and updated in place afterwards.
 */
public class TitleX {

    /** Theme 0 is a light bar with dark text; any other theme is dark with light text. */
    public static final int THEME_LIGHT = 0;

    private final Builder mBuilder;
    /**
     * The layout the bar goes into as child 0; it is null when a fragment has no ViewGroup view.
     */
    private final ViewGroup mHost;

    private TitleX(Builder builder, ViewGroup host) {
        mBuilder = builder;
        mHost = host;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void injectOrUpdate() {
        if (mHost == null) {
            return;
        }
        Context context = mHost.getContext();
        // findViewWithTag also searches descendants. The class object is the tag, so a bar made
        // earlier is found again. The order of the children added below must match the getChildAt
        // indexes used after.
        LinearLayout bar = mHost.findViewWithTag(TitleX.class);
        if (bar == null) {
            bar = new LinearLayout(context);
            bar.setTag(TitleX.class);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            // 12dp in pixels, truncated; at density 2.0 this is 24 px.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            bar.setPadding(pad, pad, pad, pad);
            TextView back = new TextView(context);
            back.setText("返回");
            bar.addView(back);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(17);
            // Width 0 with weight 1 lets the title take all the room left after the back text and
            // the icons.
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(new ImageView(context));
            bar.addView(new ImageView(context));
            // Index 0 puts the bar before the existing content, so a vertical host pushes that
            // content down.
            mHost.addView(bar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Builder b = mBuilder;
        // Only theme 0 is light; any other value gives the red bar with white text.
        boolean light = b.theme == THEME_LIGHT;
        bar.setBackgroundColor(light ? Color.WHITE : Color.parseColor("#E93A3A"));
        int textColor = light ? Color.parseColor("#333333") : Color.WHITE;
        // GONE frees the bar's room. The children are still updated below, so a later call can
        // show the bar with current settings.
        bar.setVisibility(b.hideWholeLayout ? View.GONE : View.VISIBLE);

        TextView back = (TextView) bar.getChildAt(0);
        back.setTextColor(textColor);
        // INVISIBLE keeps the back's space. showOnlyStatusBar shows the back even when
        // showLeftBack is false, but hideLeft always hides it.
        back.setVisibility(!b.hideLeft && (b.showLeftBack || b.showOnlyStatusBar) ? View.VISIBLE : View.INVISIBLE);
        // A null listener clears an earlier one. Only build(Fragment) supplies a default, so an
        // activity's back does nothing unless given a click.
        back.setOnClickListener(b.leftClick);

        TextView title = (TextView) bar.getChildAt(1);
        title.setTextColor(textColor);
        title.setText(b.middleText);
        // A web page's own title, when it has one, replaces middleText.
        if (b.webTitleConfig != null && b.webTitleConfig.getTitle() != null) {
            title.setText(b.webTitleConfig.getTitle());
        }
        icon((ImageView) bar.getChildAt(2), b.rightSecondIcon, b.rightSecondClick);
        icon((ImageView) bar.getChildAt(3), b.rightIcon, b.rightClick);
        // Applied after the texts are set. INVISIBLE keeps the title's room, so the bar's height
        // stays the same.
        if (b.showOnlyStatusBar) {
            title.setVisibility(View.INVISIBLE);
        }
    }

    private static void icon(ImageView view, int res, View.OnClickListener click) {
        // A resource id of 0 means no icon: the view is GONE and its old image is left in place.
        view.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
        if (res != 0) {
            view.setImageResource(res);
        }
        view.setOnClickListener(click);
    }

    /**
     * Defaults: light theme, back shown, no title text and no icons.
     */
    public static class Builder {
        private int theme = THEME_LIGHT;
        private boolean hideLeft;
        private boolean showLeftBack = true;
        private boolean hideWholeLayout;
        private boolean showOnlyStatusBar;
        private View.OnClickListener leftClick;
        private String middleText;
        private int rightIcon;
        private View.OnClickListener rightClick;
        private int rightSecondIcon;
        private View.OnClickListener rightSecondClick;
        private WebTitleConfig webTitleConfig;

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder hideLeft(boolean hide) {
            hideLeft = hide;
            return this;
        }

        /**
         * Sets the same flag as showLeftBackIcon.
         */
        public Builder showDefaultLeftBack(boolean show) {
            showLeftBack = show;
            return this;
        }

        public Builder showLeftBackIcon(boolean show) {
            showLeftBack = show;
            return this;
        }

        public Builder leftClick(View.OnClickListener click) {
            leftClick = click;
            return this;
        }

        public Builder middleTextStr(String text) {
            middleText = text;
            return this;
        }

        public Builder hideWholeLayout(boolean hide) {
            hideWholeLayout = hide;
            return this;
        }

        /** Keeps only the bar's room and its back button, without a title. */
        public Builder showOnlyStatusBar(boolean only) {
            showOnlyStatusBar = only;
            return this;
        }

        public Builder rightIconResID(int res) {
            rightIcon = res;
            return this;
        }

        public Builder rightClick(View.OnClickListener click) {
            rightClick = click;
            return this;
        }

        public Builder rightSecondIconResID(int res) {
            rightSecondIcon = res;
            return this;
        }

        public Builder rightSecondClick(View.OnClickListener click) {
            rightSecondClick = click;
            return this;
        }

        /** A web page's own title settings; the two other arguments are left for the page's buttons. */
        public Builder webTitleConfig(WebTitleConfig config, View.OnClickListener rightClick, View.OnClickListener rightSecondClick) {
            webTitleConfig = config;
            // A non-null argument replaces a click set earlier through rightClick or
            // rightSecondClick; a null one keeps it.
            if (rightClick != null) this.rightClick = rightClick;
            if (rightSecondClick != null) this.rightSecondClick = rightSecondClick;
            return this;
        }

        /** The bar goes above the activity's content. */
        public TitleX build(Activity activity) {
            // This frame holds the view given to setContentView. setContentView must have run
            // first, so that root is not null.
            ViewGroup content = activity.findViewById(android.R.id.content);
            View root = content.getChildAt(0);
            // A vertical LinearLayout root can take the bar as its first child directly, without a
            // wrapper.
            if (root instanceof LinearLayout && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL) {
                return new TitleX(this, (ViewGroup) root);
            }
            // The wrapper is tagged with the Builder class, so a second build on the same activity
            // reuses it instead of wrapping twice.
            LinearLayout wrapper = content.findViewWithTag(Builder.class);
            if (wrapper == null) {
                wrapper = new LinearLayout(activity);
                wrapper.setTag(Builder.class);
                wrapper.setOrientation(LinearLayout.VERTICAL);
                content.removeView(root);
                // Height 0 with weight 1 gives the old root all the height left under the bar.
                wrapper.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                content.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return new TitleX(this, wrapper);
        }

        /** The bar goes at the top of the fragment's view, a vertical layout; its back closes the screen unless given a click. */
        public TitleX build(Fragment fragment) {
            // The default is stored in this builder and keeps a reference to the fragment.
            if (leftClick == null) leftClick = v -> fragment.requireActivity().finish();
            View root = fragment.getView();
            // getView is null before the fragment's view exists or after it is destroyed. That
            // case, or a root that is not a ViewGroup, gives a null host, and injectOrUpdate then
            // does nothing.
            return new TitleX(this, root instanceof ViewGroup ? (ViewGroup) root : null);
        }
    }
}
