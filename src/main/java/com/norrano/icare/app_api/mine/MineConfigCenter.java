/*
 * Holds six switches for the mine page, each true from construction. Each supportX setter
 * overwrites its flag and the matching isSupportX getter reads it back, so the last call wins. The
 * holder is reached through UIProvider.getMineConfigCenter.
 */
package com.norrano.icare.app_api.mine;

/**
 * Which entries the "mine" page of the platform shows; all are on unless switched off.
 */
public class MineConfigCenter {
    /**
     * Defaults of true mean an app module that never calls a setter shows every entry.
     */
    private boolean recommend = true;
    private boolean thirdBind = true;
    private boolean invite = true;
    private boolean about = true;
    private boolean customerService = true;
    private boolean workerOrder = true;

    public void supportRecommend(boolean support) {
        recommend = support;
    }

    public void supportThirdBind(boolean support) {
        thirdBind = support;
    }

    public void supportInvite(boolean support) {
        invite = support;
    }

    public void supportAbout(boolean support) {
        about = support;
    }

    public void supportCustomerService(boolean support) {
        customerService = support;
    }

    public void supportWorkerOrder(boolean support) {
        workerOrder = support;
    }

    public boolean isSupportRecommend() {
        return recommend;
    }

    public boolean isSupportThirdBind() {
        return thirdBind;
    }

    public boolean isSupportInvite() {
        return invite;
    }

    public boolean isSupportAbout() {
        return about;
    }

    public boolean isSupportCustomerService() {
        return customerService;
    }

    public boolean isSupportWorkerOrder() {
        return workerOrder;
    }
}
