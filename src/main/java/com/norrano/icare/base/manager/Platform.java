package com.norrano.icare.base.manager;

import com.norrano.icare.signal.Engine;
import com.norrano.icare.signal.utils.AppUtils;

/**
 * The white-label platform this build is for. Its code is the manifest meta-data "PLATFORM"; the
 * analytics app id is the meta-data "ZFL_APP_ID".
 */
public class Platform {

    private static final Platform INSTANCE = new Platform();

    public static Platform getInstance() {
        return INSTANCE;
    }

    private boolean is(String code) {
        // The literal code is the receiver, so a missing meta-data value gives false for every
        // platform. The comparison ignores case, and the value is read anew on each call.
        return code.equalsIgnoreCase(AppUtils.getMetaValue(Engine.getInstance().getContext(), "PLATFORM"));
    }

    public boolean isZFL() {
        return is("ZFL");
    }

    public boolean isYiYuan() {
        return is("YIYUAN");
    }

    public boolean isZalife() {
        return is("ZALIFE");
    }

    public boolean isManPower() {
        return is("MANPOWER");
    }

    public boolean isChangan() {
        return is("CHANGAN");
    }

    public boolean isWanfu() {
        return is("WANFU");
    }

    public boolean isLiYu() {
        return is("LIYU");
    }

    public String getZflAppId() {
        // Read from the manifest on every call, not cached.
        return AppUtils.getMetaValue(Engine.getInstance().getContext(), "ZFL_APP_ID");
    }
}
