package com.minofen.welfaremall.push_api.bean;

/**
 * The push channel a registration used: 0 none, 1 Xiaomi, 2 Huawei.
 */
public class PushBean {
    private final int channel;

    /**
     * Any int is kept, and values outside 0 to 2 are not rejected.
     */
    public PushBean(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
