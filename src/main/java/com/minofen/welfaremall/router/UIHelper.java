package com.minofen.welfaremall.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minofen.welfaremall.didi.DidiCityListActivity;
import com.minofen.welfaremall.home.TestHomeActivity;
import com.minofen.welfaremall.webviewconf.WebActivity;
import com.norrano.icare.base.utils.UrlPreChanger;

/**
 * Opens the app module's screens.
 */
public class UIHelper {

    /**
     * The shorter overloads default to an empty title, no sharing and page type 0.
     */
    public static boolean filterPageType(Context context, String url) {
        return filterPageType(context, url, "");
    }

    public static boolean filterPageType(Context context, String url, String htmlTitle) {
        return filterPageType(context, url, htmlTitle, false);
    }

    public static boolean filterPageType(Context context, String url, String htmlTitle, boolean setShareClient) {
        return filterPageType(context, url, htmlTitle, setShareClient, 0);
    }

    /** A web URL opens the web screen with its title and answers true; any other page is not handled here. */
    public static boolean filterPageType(Context context, String url, String htmlTitle, boolean canShare, int pageType) {
        // Only http and https URLs are handled. Null, relative and other schemes return false so
        // the caller can open them another way. canShare and pageType never change the result.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        showWebActivity(context, url, htmlTitle);
        return true;
    }

    /**
     * Always started from an activity, so no new-task flag is needed.
     */
    public static void showDidiCityList(Activity activity) {
        activity.startActivity(new Intent(activity, DidiCityListActivity.class));
    }

    /** Opens a page in the web screen; a path is a page of the H5 host. */
    public static void showWebActivity(Context context, String url, String title) {
        start(context, new Intent(context, WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, UrlPreChanger.toFullUrl(url))
                .putExtra(WebActivity.EXTRA_TITLE, title));
    }

    public static void showMainActivity(Context context) {
        start(context, new Intent(context, TestHomeActivity.class));
    }

    /** Back to the home screen, closing the screens above it. */
    public static void jumpMains(Context context) {
        start(context, new Intent(context, TestHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs a new task, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
