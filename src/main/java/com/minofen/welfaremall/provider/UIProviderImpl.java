/*
 * Implements the app's UI provider by forwarding page-type filtering and web and main-screen
 * navigation to UIHelper, QR scanning to Wizard, cab booking to DidiActivity, debug screens to
 * DebugActivity and sharing to a new Missionary. Its only state is the three config centers, which
 * init creates and tunes per platform. The three getters return whatever init stored, so they
 * return null until init has run, and a second init replaces the centers with fresh ones. Callers
 * should therefore run init before reading any config center.
 */
package com.minofen.welfaremall.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.norrano.icare.app_api.UIProvider;
import com.norrano.icare.app_api.mine.MineConfigCenter;
import com.norrano.icare.app_api.share.ShareConfigCenter;
import com.norrano.icare.app_api.share.ShareListener;
import com.norrano.icare.app_api.share.ShareParam;
import com.norrano.icare.app_api.web.WebConfigCenter;
import com.norrano.icare.base.Wizard;
import com.norrano.icare.base.manager.Platform;
import com.minofen.welfaremall.didi.DidiActivity;
import com.minofen.welfaremall.router.UIHelper;
import com.minofen.welfaremall.share.Missionary;
import com.minofen.welfaremall.ui.DebugActivity;

public class UIProviderImpl implements UIProvider {

    /**
     * Created by init and returned by getShareConfigCenter; it is null before init runs.
     */
    private ShareConfigCenter mShareConfigCenter;

    private MineConfigCenter mMineConfigCenter;

    private WebConfigCenter mWebConfigCenter;

    /**
     * The four filterPageType overloads pass their arguments through unchanged, so the boolean
     * result is whatever UIHelper decides for the given url, title, share flag and page type.
     */
    @Override
    public boolean filterPageType(Context context, String url) {
        return UIHelper.filterPageType(context, url);
    }

    @Override
    public boolean filterPageType(Context context, String url, String htmlTitle) {
        return UIHelper.filterPageType(context, url, htmlTitle);
    }

    @Override
    public boolean filterPageType(Context context, String url, String htmlTitle, boolean setShareClient) {
        return UIHelper.filterPageType(context, url, htmlTitle, setShareClient);
    }

    @Override
    public boolean filterPageType(Context context, String url, String htmlTitle, boolean canShare, int pageType) {
        return UIHelper.filterPageType(context, url, htmlTitle, canShare, pageType);
    }

    /**
     * Uses true for isFromMwallet and the empty string for the setting type.
     */
    @Override
    public void openQRScanner(Context context) {
        Wizard.toQRScanner(context, true, "");
    }

    @Override
    public void openQRScanner(Context context, boolean isFromMwallet) {
        Wizard.toQRScanner(context, isFromMwallet, "");
    }

    /**
     * Wizard takes the flag before the setting type, so the two arguments swap places in this
     * call.
     */
    @Override
    public void openQRScanner(Context context, String settingType, boolean isFromMwallet) {
        Wizard.toQRScanner(context, isFromMwallet, settingType);
    }

    @Override
    public void showDidiCityList(Activity context) {
        UIHelper.showDidiCityList(context);
    }

    @Override
    public void openCab(Context context, Parcelable toAddress) {
        // The bundle exists only when toAddress is non-null, so DidiActivity never gets a bundle
        // without the "toAddress" key.
        Bundle bundle = null;
        if (toAddress != null) {
            bundle = new Bundle();
            bundle.putParcelable("toAddress", toAddress);
        }
        if (bundle == null) {
            DidiActivity.newInstance(context);
        } else {
            DidiActivity.newInstance(context, bundle);
        }
    }

    @Override
    public void init(Context context) {
        // Each center is constructed fresh, so any platform that matches neither branch below
        // keeps the constructors' defaults.
        mShareConfigCenter = new ShareConfigCenter();
        mMineConfigCenter = new MineConfigCenter();
        mWebConfigCenter = new WebConfigCenter();

        // The four platforms in this test get every share, mine and web switch set here turned
        // off. The else-if below checks Zalife only when none of these four matches.
        if (Platform.getInstance().isManPower() || Platform.getInstance().isChangan() || Platform.getInstance().isWanfu() || Platform.getInstance().isLiYu()) {
            mShareConfigCenter.supportThirdShare(false);
            mShareConfigCenter.supportZFLShare(false);
            mShareConfigCenter.supportShareUI(false);

            mMineConfigCenter.supportRecommend(false);
            mMineConfigCenter.supportThirdBind(false);
            mMineConfigCenter.supportInvite(false);
            mMineConfigCenter.supportAbout(false);
            mMineConfigCenter.supportCustomerService(false);
            mMineConfigCenter.supportWorkerOrder(false);

            mWebConfigCenter.supportBackButton(false);
            mWebConfigCenter.supportRightButton(false);
        } else if (Platform.getInstance().isZalife()) {
            mShareConfigCenter.supportThirdShare(true);
            mShareConfigCenter.supportZFLShare(true);
            mShareConfigCenter.supportShareUI(true);

            mMineConfigCenter.supportRecommend(false);
            mMineConfigCenter.supportThirdBind(false);
            mMineConfigCenter.supportInvite(false);
            mMineConfigCenter.supportWorkerOrder(false);
            mMineConfigCenter.supportAbout(true);

            mWebConfigCenter.supportBackButton(true);
            mWebConfigCenter.supportRightButton(true);
        }
    }

    @Override
    public void share(Activity activity, ShareParam shareParam, ShareListener listener) {
        // A new Missionary is built for each call, so no share state carries over from one call to
        // the next.
        Missionary missionary = new Missionary();
        missionary.share(activity, shareParam, listener);
    }

    @Override
    public String getJoinMeetUri() {
        // A fixed deep link; every call returns the same string.
        return "icare://zoom/meeting/action/join/meeting";
    }

    @Override
    public ShareConfigCenter getShareConfigCenter() {
        return mShareConfigCenter;
    }

    @Override
    public MineConfigCenter getMineConfigCenter() {
        return mMineConfigCenter;
    }

    @Override
    public WebConfigCenter getWebConfigCenter() {
        return mWebConfigCenter;
    }

    @Override
    public void openDebugActivity(Context context) {
        DebugActivity.open(context);
    }

    @Override
    public void showWebActivity(Context context, String url, String title) {
        UIHelper.showWebActivity(context, url, title);
    }

    @Override
    public void showMainActivity(Context context) {
        UIHelper.showMainActivity(context);
    }

    @Override
    public void jumpMains(Context context) {
        UIHelper.jumpMains(context);
    }
}
