package com.as.masterli.alsrobot.utils;

/**
 * Addresses of the user agreement and privacy pages (shipped in assets).
 */
public class Contants {
    public static String xieyi_zh = "file:///android_asset/agreement_zh.html";
    public static String yinis_zh = "file:///android_asset/privacy_zh.html";
    public static String yinis_en = "file:///android_asset/privacy_en.html";
}
