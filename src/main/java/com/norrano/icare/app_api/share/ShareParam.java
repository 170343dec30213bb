package com.norrano.icare.app_api.share;

/**
 * What to share: a title, a text and a link.
 */
public class ShareParam {
    public String title;
    public String content;
    public String url;

    /**
     * Wizard passes the medal picture URL as url.
     */
    public ShareParam(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
