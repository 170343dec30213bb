/*
 * Holds three share switches, all true until a supportX call sets one; the matching isSupportX
 * reads it back. The holder is reached through UIProvider.getShareConfigCenter.
 */
package com.norrano.icare.app_api.share;

/**
 * Which ways of sharing the platform offers; all are on unless switched off.
 */
public class ShareConfigCenter {
    private boolean thirdShare = true;
    private boolean zflShare = true;
    private boolean shareUI = true;

    public void supportThirdShare(boolean support) {
        thirdShare = support;
    }

    public void supportZFLShare(boolean support) {
        zflShare = support;
    }

    public void supportShareUI(boolean support) {
        shareUI = support;
    }

    public boolean isSupportThirdShare() {
        return thirdShare;
    }

    public boolean isSupportZFLShare() {
        return zflShare;
    }

    public boolean isSupportShareUI() {
        return shareUI;
    }
}
