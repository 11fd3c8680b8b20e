/*
 * Wraps a context to test by package name whether an app is installed, and to open the app store
 * page of the two companion packages through a market: link.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Checks whether another app is installed, or opens its store page.
 */
public class OpenAppUtil {
    /**
     * Package names of apps whose installation checkPackInfo can test.
     */
    public static String qqPackage = "com.tencent.mobileqq";
    public static String wxPackage = "com.tencent.mm";
    public static String facebookPackage = "com.facebook.katana";
    public static String linePackage = "jp.naver.line.android";
    /** Companion apps (levels, cloud space); placeholder package names. */
    public static String cctPackage = "example.companion.levels";
    public static String yktPackage = "example.companion.cloud";

    private final Context context;

    public OpenAppUtil(Context context) {
        this.context = context;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    public boolean checkPackInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void downloadCooCooTown() {
        openStore(cctPackage);
    }

    public void downloadYkt() {
        openStore(yktPackage);
    }

    private void openStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-activity context, such as the application one, start the store
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
