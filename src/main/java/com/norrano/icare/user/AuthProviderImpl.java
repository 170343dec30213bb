package com.norrano.icare.user;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The user module's login settings provider; the login screens it serves are not part of this build.
 */
public class AuthProviderImpl implements IProvider {
    /**
     * Nothing to set up; ARouter calls this once when it creates the provider.
     */
    @Override
    public void init(Context context) {
    }
}
