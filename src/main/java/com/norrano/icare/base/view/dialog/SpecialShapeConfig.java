package com.norrano.icare.base.view.dialog;

import java.io.Serializable;

/**
 * What a server-driven alert shows: its texts, and the action (a URL or an app route) behind each
 * of its two buttons.
 */
public class SpecialShapeConfig implements Serializable {
    /**
     * Serializable so it can travel in the dialog's arguments Bundle. Any field may be null.
     */
    public String title;
    public String content;
    public String jumpText;
    public String jumpAction;
    public String dismissText;
    public String dismissAction;
}
