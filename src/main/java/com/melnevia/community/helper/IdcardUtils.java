/*
 * Validates an 18-character ID number in stages and returns false at the first failure. The stages
 * are: length and 17 leading digits, a known two-digit province prefix, a strictly parsed birth
 * date, then the weighted checksum against the last character.
 */
package com.melnevia.community.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 居民身份证号码校验（GB 11643-1999，18 位）
 */
public final class IdcardUtils {

    /** 省级行政区代码（前两位） */
    private static final Set<String> PROVINCE_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));

    /** 前 17 位的加权因子 */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 加权和对 11 取模后对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdcardUtils() {
    }

    /**
     * 校验 18 位身份证号：地区码、出生日期（1900 年起，不晚于今天）和末位校验码，末位 x 不区分大小写
     */
    public static boolean validateIdCard18(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        // Uppercasing lets a lowercase x match the X check code, and it leaves digits unchanged.
        String code = idCard.toUpperCase(Locale.ROOT);
        String body = code.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return false;
        }
        if (!PROVINCE_CODES.contains(body.substring(0, 2))) {
            return false;
        }

        // 出生日期 yyyyMMdd，严格解析
        String birthday = body.substring(6, 14);
        // Non-lenient parsing rejects a date such as 19990230 instead of rolling it over into
        // March.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date birth;
        try {
            birth = format.parse(birthday);
        } catch (ParseException e) {
            return false;
        }
        // The year is read from the digits. The date must also not be after the current moment.
        if (Integer.parseInt(birthday.substring(0, 4)) < 1900 || birth.after(new Date())) {
            return false;
        }

        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * POWER[i];
        }
        // Example: weighted digits summing to 178 give 178 % 11 = 2, so the last character must be
        // X.
        return CHECK_CODES[sum % 11] == code.charAt(17);
    }
}
