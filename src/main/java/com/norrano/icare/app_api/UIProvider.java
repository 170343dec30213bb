/*
 * The app module implements this interface and registers it with ARouter. Library modules fetch it
 * through UIProxy and check it for null before use. They call it to open web pages, the QR
 * scanner, the cab screens, sharing and the main screens, and to read the share, mine and web
 * config centers. filterPageType answers whether it took over the URL.
 */
package com.norrano.icare.app_api;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.norrano.icare.app_api.mine.MineConfigCenter;
import com.norrano.icare.app_api.share.ShareConfigCenter;
import com.norrano.icare.app_api.share.ShareListener;
import com.norrano.icare.app_api.share.ShareParam;
import com.norrano.icare.app_api.web.WebConfigCenter;

/**
 * The screens and settings of the app module that the library modules reach without depending on
 * it.
 */
public interface UIProvider extends IProvider {

    /**
     * Returns true when the URL was taken over; UiDispatcherProxy calls it with an empty htmlTitle
     * and passes false through for anything that is not a web page.
     */
    boolean filterPageType(Context context, String url);

    boolean filterPageType(Context context, String url, String htmlTitle);

    boolean filterPageType(Context context, String url, String htmlTitle, boolean setShareClient);

    boolean filterPageType(Context context, String url, String htmlTitle, boolean canShare, int pageType);

    void openQRScanner(Context context);

    void openQRScanner(Context context, boolean isFromMwallet);

    void openQRScanner(Context context, String settingType, boolean isFromMwallet);

    void showDidiCityList(Activity context);

    void openCab(Context context, Parcelable toAddress);

    /**
     * The outcome arrives through the listener; Wizard.toMedalShare only logs success or the
     * failure reason.
     */
    void share(Activity activity, ShareParam shareParam, ShareListener listener);

    String getJoinMeetUri();

    ShareConfigCenter getShareConfigCenter();

    MineConfigCenter getMineConfigCenter();

    WebConfigCenter getWebConfigCenter();

    void openDebugActivity(Context context);

    void showWebActivity(Context context, String url, String title);

    void showMainActivity(Context context);

    void jumpMains(Context context);
}
