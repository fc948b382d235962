/*
 * Static helpers used across the UI. Times are formatted and parsed with China-locale
 * SimpleDateFormat objects made on each call, and numbers and money are rounded for display. Phone
 * numbers, SMS codes, passwords, urls, class names and paths are checked. Lists travel as
 * comma-joined strings that joinList and splitList convert back and forth. Login platforms map to
 * numeric login types, and bank codes map to Chinese bank names through a fixed table. The only
 * state is the compiled patterns and the bank table, both built once when the class loads.
 */
package com.garvero.beautytalk.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.AppConstants;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Formatting and checking of times, numbers, phone numbers, passwords, cities and lists.
 */
public class TimeFormatUtil {
    /**
     * Eleven digits starting with 1, matched only after formatPhoneNum has removed spaces and
     * dashes.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{4,6}$");
    private static final String LIST_SEPARATOR = ",";
    /**
     * Keys are upper-case codes, and getBankName upper-cases its input before the lookup, so
     * "icbc" and "ICBC" find the same name. An unknown code gives "".
     */
    private static final Map<String, String> BANK_NAMES = new HashMap<>();

    static {
        BANK_NAMES.put("ICBC", "中国工商银行");
        BANK_NAMES.put("ABC", "中国农业银行");
        BANK_NAMES.put("BOC", "中国银行");
        BANK_NAMES.put("CCB", "中国建设银行");
        BANK_NAMES.put("COMM", "交通银行");
        BANK_NAMES.put("CMB", "招商银行");
        BANK_NAMES.put("PSBC", "中国邮政储蓄银行");
        BANK_NAMES.put("CITIC", "中信银行");
        BANK_NAMES.put("CEB", "中国光大银行");
        BANK_NAMES.put("CMBC", "中国民生银行");
        BANK_NAMES.put("SPDB", "浦发银行");
        BANK_NAMES.put("CIB", "兴业银行");
        BANK_NAMES.put("GDB", "广发银行");
        BANK_NAMES.put("SPABANK", "平安银行");
        BANK_NAMES.put("HXBANK", "华夏银行");
    }

    /* ---------------- time ---------------- */

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String formatTime(long millis) {
        // SimpleDateFormat is not thread-safe, so each call makes its own instance instead of
        // sharing one between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 活跃时间: 刚刚 / x分钟前 / x小时前 / x天前, then the date.
     */
    public static String formatActiveTime(long millis) {
        // A time in the future makes diff negative, which falls into the "刚刚" branch.
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division truncates: 150000 ms (two and a half minutes) gives "2分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // 30 days is 2,592,000,000 ms, beyond int range; the trailing 1000L makes the last
        // multiplication long so the bound does not overflow.
        if (diff < 30 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * HH:mm of now.
     */
    public static String getCurrentTime() {
        return formatNow("HH:mm");
    }

    /**
     * A date given as milliseconds or as "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd"; null if it does not
     * parse.
     */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // Digits-only text is read as epoch milliseconds. A number too long for a long gives null
        // at once; the date patterns are not tried.
        if (TextUtils.isDigitsOnly(value)) {
            try {
                return new Date(Long.parseLong(value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // The pattern with a time is tried first. The date-only pattern ignores trailing text, so
        // trying it first would accept a value with a time and drop the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * The date re-written with the pattern; "" when it does not parse.
     */
    public static String formatDate(String date, String pattern) {
        Date parsed = parseDate(date);
        // An invalid pattern makes SimpleDateFormat throw instead of returning "".
        return parsed == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
    }

    /**
     * 年龄 from a birthday; 0 when the birthday does not parse.
     */
    public static int getAge(String birthday) {
        Date date = parseDate(birthday);
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        // This is the difference in calendar years, reduced by one when today's day of the year
        // comes before the birthday's. A birthday in the future is clamped to 0 below.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /* ---------------- numbers ---------------- */

    /**
     * At most two decimals, without trailing zeros: 2.5 -> "2.5", 3.0 -> "3".
     */
    public static String formatNumber(double number) {
        // The pattern requires at least one integer digit, so 0.5 shows as "0.5", not ".5".
        return new DecimalFormat("0.##").format(number);
    }

    /**
     * 金额 with two decimals; "0.00" when empty or not a number.
     */
    public static String formatMoney(String money) {
        try {
            // RoundingMode.DOWN cuts off extra decimals instead of rounding: "12.349" gives
            // "12.34", and "5" gives "5.00". Null input (NullPointerException) and non-numeric
            // text (NumberFormatException) are both RuntimeExceptions, so both end as "0.00".
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.DOWN).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /**
     * Counts from 10000 up as x.x万.
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // One decimal, dropped when it is zero: 12345 gives "1.2万", and 20000 gives "2万".
        return new DecimalFormat("0.#").format(count / 10000.0) + "万";
    }

    /* ---------------- text ---------------- */

    public static boolean isEmpty(String text) {
        // The trimmed check also counts whitespace-only text as empty, which TextUtils.isEmpty
        // alone would not.
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim());
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * 城市名: trimmed; "" for null.
     */
    public static String formatCityName(String city) {
        return city == null ? "" : city.trim();
    }

    /**
     * Phone number without spaces or dashes.
     */
    public static String formatPhoneNum(String phone) {
        // Removes every whitespace character and dash anywhere in the text, not only at the ends.
        return phone == null ? "" : phone.replaceAll("[\\s-]", "");
    }

    public static boolean isPhoneNum(String phone) {
        // A null number becomes "" first, which never matches.
        return PHONE.matcher(formatPhoneNum(phone)).matches();
    }

    /**
     * 138****5678
     */
    public static String maskPhoneNumber(String phone) {
        String num = formatPhoneNum(phone);
        // Text under seven characters is returned unmasked. Otherwise the first three and last
        // four characters are kept with exactly four stars between them, whatever the length; for
        // eleven digits, that hides the middle four.
        if (num.length() < 7) {
            return num;
        }
        return num.substring(0, 3) + "****" + num.substring(num.length() - 4);
    }

    public static boolean isValidPwd(String pwd) {
        // Both bounds are inclusive and count characters.
        return pwd != null && pwd.length() >= AppConstants.PASSWORD_MIN_LENGTH
                && pwd.length() <= AppConstants.PASSWORD_MAX_LENGTH;
    }

    /**
     * 验证码不合法: not 4 to 6 digits.
     */
    public static boolean isIllegalCode(String code) {
        // Surrounding whitespace is ignored: "12345" passes, while "123" and "1234567" are
        // illegal.
        return code == null || !SMS_CODE.matcher(code.trim()).matches();
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    /**
     * A class of this app that can be loaded.
     */
    public static boolean isValidClassName(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            // Passing false loads the class without running its static initializers; the call only
            // checks that this class's loader can find it.
            Class.forName(className, false, TimeFormatUtil.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("/") || path.startsWith("file://"));
    }

    /* ---------------- lists ---------------- */

    /**
     * "a,b,c"; "" for null or empty.
     */
    public static String joinList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(LIST_SEPARATOR, list);
    }

    /**
     * The items of "a,b,c", empty items dropped.
     */
    public static ArrayList<String> splitList(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        // Each item is trimmed, and items that are empty or only whitespace are dropped: " a , ,b"
        // gives [a, b].
        for (String item : text.split(LIST_SEPARATOR)) {
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /**
     * Returns the first non-empty url, or "" when the list is null or has none.
     */
    public static String firstImageUrl(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return "";
    }

    /* ---------------- accounts ---------------- */

    /**
     * 第三方账号类型: 1 QQ, 2 WeChat, 3 Weibo, 0 other.
     */
    public static int getLoginType(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            // Login types are stored as strings in AppConstants and parsed to int here; any
            // platform not listed gives 0.
            return Integer.parseInt(AppConstants.LOGIN_TYPE_WECHAT);
        } else if (platform == SHARE_MEDIA.QQ) {
            return Integer.parseInt(AppConstants.LOGIN_TYPE_QQ);
        } else if (platform == SHARE_MEDIA.SINA) {
            return Integer.parseInt(AppConstants.LOGIN_TYPE_WEIBO);
        }
        return 0;
    }

    public static String getBankName(String bankCode) {
        String name = bankCode == null ? null : BANK_NAMES.get(bankCode.toUpperCase(Locale.ROOT));
        return name == null ? "" : name;
    }

    public static int getBankIcon(String bankCode) {
        return R.drawable.ic_bank;
    }
}
