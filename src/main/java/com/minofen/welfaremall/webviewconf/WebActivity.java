package com.minofen.welfaremall.webviewconf;

import com.minofen.welfaremall.R;
import com.norrano.icare.base.activity.BaseLiteActivity;
import com.norrano.icare.base.view.TitleX;

/**
 * The web screen: a page in SimpleWebFragment under a title bar with the page's title.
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
        TitleX.builder()
                .showLeftBackIcon(true)
                .leftClick(backFinishListener)
                .middleTextStr(getIntent().getStringExtra(EXTRA_TITLE))
                .build(this)
                .injectOrUpdate();
        if (fm.findFragmentById(R.id.container) == null) {
            String url = getIntent().getStringExtra(EXTRA_URL);
            fm.beginTransaction().replace(R.id.container, SimpleWebFragment.Companion.newInstance("", url == null ? "" : url)).commit();
        }
    }
}
