package com.norrano.icare.app_api;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Hands out the app module's UIProvider, which ARouter creates and initialises.
 */
public class UIProxy {

    private static final UIProxy INSTANCE = new UIProxy();

    public static UIProxy getInstance() {
        return INSTANCE;
    }

    /**
     * The provider is looked up on each call. It may be null, as the callers' checks assume.
     */
    public UIProvider getUIProvider() {
        return ARouter.getInstance().navigation(UIProvider.class);
    }
}
