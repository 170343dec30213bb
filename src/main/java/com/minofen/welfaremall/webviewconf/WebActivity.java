package com.minofen.welfaremall.webviewconf;

import android.text.TextUtils;

import com.minofen.welfaremall.R;
import com.norrano.icare.base.activity.BaseLiteActivity;
import com.norrano.icare.base.view.TitleX;
import com.norrano.icare.signal.utils.UrlUtil;

/**
 * The web screen: a page in SimpleWebFragment under a title bar with the page's title, or under the
 * page's own bar when the page gives a title config.
 */
public class WebActivity extends BaseLiteActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_web;
    }

    @Override
    protected void onInitLogic() {
        super.onInitLogic();
        // A missing URL becomes empty, so the query lookup below always gets a string.
        String url = getIntent().getStringExtra(EXTRA_URL) == null ? "" : getIntent().getStringExtra(EXTRA_URL);
        TitleX.builder()
                .showLeftBackIcon(true)
                .leftClick(backFinishListener)
                .middleTextStr(getIntent().getStringExtra(EXTRA_TITLE))
                // A page with a title config gets its bar from SimpleWebFragment instead.
                .hideWholeLayout(!TextUtils.isEmpty(UrlUtil.getQueryParams(url).get("_webTitleConfig")))
                .build(this)
                .injectOrUpdate();
        // After recreation the fragment manager restores the page fragment, so adding it only to
        // an empty container avoids a second copy.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, SimpleWebFragment.Companion.newInstance("", url)).commit();
        }
    }
}
