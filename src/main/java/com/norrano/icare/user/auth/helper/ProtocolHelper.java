/*
 * Opens the service agreement and privacy policy pages and keeps two consent flags in shared
 * preferences. Each open method resolves a URL for the current platform and passes it, with a
 * localized title, to the UI provider's filterPageType. The "showedPrivacyDialog" flag can only be
 * set to true here. The "signedPrivacy" flag is set by signedProtocol and cleared by
 * cancelProtocol.
 */
package com.norrano.icare.user.auth.helper;

import android.content.Context;

import com.norrano.icare.app_api.UIProxy;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.base.manager.Platform;
import com.norrano.icare.base.utils.UrlPreChanger;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.icare.signal.utils.SPUtils;
import com.norrano.icare.user.R;

/**
 * 服务协议与隐私政策
 */
public class ProtocolHelper {
    /**
     * Relative path. The fallback in getPrivateProtocolUrl prefixes it with the H5 host from
     * IPConfig before toFullUrl.
     */
    private static final String PRIVATE_PROTOCOL = "/common/privacy";
    /**
     * Unlike PRIVATE_PROTOCOL, this path goes to toFullUrl with no host prefix.
     */
    private static final String SERVICE_PROTOCOL = "/mobile/common/protocol/yyservice";

    public static void openServiceProtocol(Context context) {
        UIProxy.getInstance().getUIProvider().filterPageType(context, getServiceProtocolUrl(), ResourceUtils.getString(R.string.app_account_ui_protocol_title));
    }

    public static void openPrivacyProtocol(Context context) {
        UIProxy.getInstance().getUIProvider().filterPageType(context, getPrivateProtocolUrl(), ResourceUtils.getString(R.string.app_account_ui_privacy_protocol_title));
    }

    /**
     * Reads the flag that agreedProtocolDialog writes; nothing in this class resets it to false.
     */
    public static boolean hasAgreedPrivacy() {
        return SPUtils.getBoolean("showedPrivacyDialog");
    }

    /**
     * 同意隐私政策
     */
    public static void agreedProtocolDialog() {
        SPUtils.putBoolean("showedPrivacyDialog", true);
    }

    /**
     * A separate key from hasAgreedPrivacy, so accepting the dialog and signing the protocol are
     * tracked independently.
     */
    public static boolean hasSignedProtocol() {
        return SPUtils.getBoolean("signedPrivacy");
    }

    public static void signedProtocol() {
        SPUtils.putBoolean("signedPrivacy", true);
    }

    public static void cancelProtocol() {
        // Writes false instead of removing the key, so hasSignedProtocol returns false afterwards.
        SPUtils.putBoolean("signedPrivacy", false);
    }

    private static String getServiceProtocolUrl() {
        // Checks run in order and the first matching platform wins. A platform reporting more than
        // one flag gets the earliest URL listed.
        if (Platform.getInstance().isManPower()) {
            return "https://h5.portal.example/web/common/zm.html#/TtUFu-protocol";
        }

        if (Platform.getInstance().isChangan()) {
            return "https://www.shop-partner.example/ccb11/dist/user/protocol.html";
        }

        if (Platform.getInstance().isWanfu()) {
            return "https://image.portal.example/17/20201118/7e1eb88854bf4ab977a00c295590a69b.html";
        }

        if (Platform.getInstance().isLiYu()) {
            return "https://image.portal.example/10006/20201202/3063d6daeb808a048bc894139dc32746.html";
        }

        if (Platform.getInstance().isZalife()) {
            return "https://h5.portal.example/web/common/zm.html#/zaLife-protocol";
        }

        if (Platform.getInstance().isYiYuan()) {
            return "https://h5.portal.example//web/common/zm.html#/yiyuan-protocol";
        }

        if (Platform.getInstance().isZFL()) {
            return "https://h5.portal.example/web/common/zm.html#/yiyuan-protocol";
        }
        // Used only when none of the platform checks match.
        return UrlPreChanger.toFullUrl(SERVICE_PROTOCOL);

    }

    /**
     * Follows the same platform order as getServiceProtocolUrl, so the two pages for one platform
     * come from matching branches.
     */
    private static String getPrivateProtocolUrl() {
        if (Platform.getInstance().isManPower()) {
            return "https://h5.portal.example/web/common/zm.html#/TtUFu-privacy";
        }

        if (Platform.getInstance().isChangan()) {
            return "https://www.shop-partner.example/ccb11/dist/user/privacy.html";
        }

        if (Platform.getInstance().isWanfu()) {
            return "https://image.portal.example/17/20201118/6638614613ffb0e157b8efabcf236b48.html";
        }

        if (Platform.getInstance().isLiYu()) {
            return "https://image.portal.example/10006/20201202/fc00e94669ac18136bc9dd32d539ae58.html";
        }

        if (Platform.getInstance().isZalife()) {
            return "https://h5.portal.example/web/common/zm.html#/zaLife-privacy";
        }

        if (Platform.getInstance().isYiYuan()) {
            return "https://h5.portal.example/web/common/zm.html#/yiyuan-privacy";
        }

        if (Platform.getInstance().isZFL()) {
            return "https://h5.portal.example/web/common/zm.html#/zfl-privacy";
        }

        // Builds the default from the H5 host plus "/common/privacy", then passes it through
        // toFullUrl.
        return UrlPreChanger.toFullUrl(IPConfig.getInstance().getH5IP() + PRIVATE_PROTOCOL);
    }
}
