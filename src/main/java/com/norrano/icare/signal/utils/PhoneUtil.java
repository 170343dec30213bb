package com.norrano.icare.signal.utils;

import android.text.TextUtils;

/**
 * Phone number rules per area code. The area code may come with or without "+" ("+852" or "852").
 */
public class PhoneUtil {

    private static String pattern(String areaCode) {
        // A null area code becomes "", which matches no rule.
        String code = areaCode == null ? "" : areaCode.replace("+", "");
        switch (code) {
            case "86":
                return "1\\d{10}";
            case "852":
            case "853":
                return "\\d{8}";
            case "886":
                // The leading 0 is optional, so 912345678 and 0912345678 both pass.
                return "0?9\\d{8}";
            default:
                return null;
        }
    }

    public static boolean isPhoneNumberVerify(String phone, String areaCode) {
        String pattern = pattern(areaCode);
        // An unknown area code fails every number.
        return !TextUtils.isEmpty(phone) && pattern != null && phone.matches(pattern);
    }

    /** Masks the middle of a number that passes its area code's rule: 13812345678 shows as 138****5678. */
    public static String hidePhoneNo(String phone, String areaCode) {
        if (!isPhoneNumberVerify(phone, areaCode)) {
            // A number that fails its rule comes back unmasked.
            return phone;
        }
        // Eleven digits or more keep 3 and 4; shorter keep 2 and 2, e.g. 91234567 shows as
        // 91****67.
        int keepStart = phone.length() >= 11 ? 3 : 2;
        int keepEnd = phone.length() >= 11 ? 4 : 2;
        StringBuilder masked = new StringBuilder(phone.substring(0, keepStart));
        for (int i = keepStart; i < phone.length() - keepEnd; i++) {
            masked.append('*');
        }
        return masked.append(phone.substring(phone.length() - keepEnd)).toString();
    }
}
