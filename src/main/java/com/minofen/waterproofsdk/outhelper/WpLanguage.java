package com.minofen.waterproofsdk.outhelper;

/**
 * desc   : zh-CN 简体中文
 * ja 日文
 * fr-FR 法文
 * de-DE 德文
 * en 英文
 * zh-TW 繁体中文
 */
public class WpLanguage {
    /**
     * Language tags for setLanguage. These are mutable public statics, so assigning to one changes
     * the value for every caller.
     */
    public static String zh_cn = "zh-CN";
    public static String ja = "ja";
    public static String fr = "fr-FR";
    public static String de = "de-DE";
    public static String en = "en";
    public static String zh_ft = "zh-TW";
}
