package me.ele.signin.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Text checks of the sign-in screens.
 */
public final class StringUtil {

    /** A mainland mobile number: 11 digits starting with 1; spaces between digits are ignored. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.replace(" ", "")).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * Hides the middle four digits of a mobile number, e.g. 138****5678; other text is returned
     * as it is.
     */
    public static String maskPhone(String phone) {
        if (!isPhoneNumber(phone)) {
            return phone;
        }
        String digits = phone.replace(" ", "");
        return digits.substring(0, 3) + "****" + digits.substring(7);
    }
}
