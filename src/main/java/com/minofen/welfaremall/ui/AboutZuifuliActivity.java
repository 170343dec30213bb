/*
 * Shows an about screen with a light title bar and back arrow, a features label, a rating label,
 * the app version, and the device model with its OS release. Tapping the first row opens an in-app
 * web page, and tapping the second opens the app's store listing.
 */
package com.minofen.welfaremall.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrano.icare.base.activity.BaseLiteActivity;
import com.norrano.icare.base.i18n.I18N;
import com.norrano.icare.base.view.TitleX;
import com.norrano.icare.signal.utils.AppUtils;
import com.norrano.icare.signal.utils.Toasts;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.router.UIHelper;

public class AboutZuifuliActivity extends BaseLiteActivity{

    @BindView(R.id.txt_func_title)
    TextView mTxtFuncTitle;
    @BindView(R.id.txt_rating)
    TextView mTxtRating;
    @BindView(R.id.versionTV)
    TextView versionTV;
    @BindView(R.id.systemVersionTV)
    TextView systemVersionTV;

    @Override
    protected void onInitLogic() {
        TitleX.builder().setTheme(TitleX.THEME_LIGHT)
                .middleTextStr(AppUtils.replaceZflByAppName(I18N.getStringDynamic(R.string.app_me_format,R.string.app_me_about)))
                .showLeftBackIcon(true)
                .leftClick(backFinishListener)
                .build(this)
                .injectOrUpdate();
        mTxtFuncTitle.setText(I18N.getStringDynamic(R.string.app_me_format,R.string.app_me_func_intro));
        mTxtRating.setText(I18N.getLocalString(R.string.app_me_rating));
        // The version is prefixed with "v", so a version of 2.3.1 shows as v2.3.1.
        versionTV.setText("v" + AppUtils.getAppVersion());
        // Model and release are joined by " - ", so model M on release 13 shows as M - 13.
        systemVersionTV.setText(Build.MODEL+" - "+Build.VERSION.RELEASE);
    }

    @OnClick(R.id.layout1)
    void onFunctionIntro(View v){
        UIHelper.showWebActivity(context, "/mobile/me/aboutus",
                I18N.getString(R.string.app_me_format, R.string.app_me_func_intro));
    }
    @OnClick(R.id.layout2)
    void onRank(View v){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity returns null when no app handles market links, so the user gets a toast
        // instead of an ActivityNotFoundException from startActivity.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toasts.toastShort(getString(R.string.market_error));
        }
    }

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_about_zuifuli;
    }
}
