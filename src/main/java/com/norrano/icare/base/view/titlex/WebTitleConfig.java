package com.norrano.icare.base.view.titlex;

/**
 * A web page's title settings, as the page gives them in its URL.
 */
public class WebTitleConfig {
    /**
     * Null when the page gives no title; TitleX then keeps its own title text.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
