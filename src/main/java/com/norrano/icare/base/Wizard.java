package com.norrano.icare.base;

import android.app.Activity;

import com.norrano.icare.base.dispatcher.UiDispatcherProxy;

/**
 * Navigation helpers shared by the modules.
 */
public class Wizard {

    /** Carries out a server-given action, a URL or an app route. */
    public static void toDispatch(Activity activity, String action) {
        UiDispatcherProxy.getInstance().dispatch(activity, action, "");
    }
}
