package com.norrano.icare.user.api;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrano.icare.user.UserProviderImpl;

/**
 * Hands out the user module's user provider, which ARouter creates and initialises.
 */
public class UserProxy {

    private static final UserProxy INSTANCE = new UserProxy();

    public static UserProxy getInstance() {
        return INSTANCE;
    }

    public UserProviderImpl getUserProvider() {
        // ARouter keeps one instance per provider route, so each call gets the same initialised
        // provider.
        return (UserProviderImpl) ARouter.getInstance().build("/user/userProvider").navigation();
    }
}
