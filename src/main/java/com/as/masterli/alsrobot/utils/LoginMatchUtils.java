package com.as.masterli.alsrobot.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Input checks of the login screens and the country flag sent with code requests.
 */
public class LoginMatchUtils {
    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean judgePhoneNums(String phone) {
        return phone != null && Pattern.matches("1\\d{10}", phone);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
    }

    /** 6 to 16 letters or digits. */
    public static boolean isPassword(String pwd) {
        return pwd != null && Pattern.matches("[A-Za-z0-9]{6,16}", pwd);
    }

    /** "1" when the app runs in simplified Chinese (phone login), else "0". */
    public static String isCN(Context context) {
        return "zh".equals(LocaleManager.getLanguage(context)) ? "1" : "0";
    }

    /** The country flag for a bind code request: "cn" gives "1", anything else "0". */
    public static String bindIsCN(String code) {
        return "cn".equals(code) ? "1" : "0";
    }
}
