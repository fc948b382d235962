/*
 * Holds the app's shared constants as implicitly public static final interface fields: server
 * hosts and page addresses, request and result codes, server response and status codes, preference
 * keys, media sizes and storage paths. Related values are grouped into nested interfaces, and the
 * same number often recurs across groups, so a value only has meaning within the group it came
 * from. Most fields are compile-time constants that callers inline. The four path fields at the
 * end are computed when the interface is first initialized, and they need MsApplication's context
 * by then.
 */
package com.garvero.beautytalk.app;

import android.os.Environment;

import java.io.File;

public interface AppConstants {
    String DEVICE_ERROR_TIP = "设备异常，请稍后再试！";
    /**
     * Both hosts end with a slash so endpoint paths can be appended directly;
     * MsApplication.hostUrl starts out equal to RELEASE_HOST.
     */
    String TEST_HOST = "http://test1.api.vendor.example/";
    String RELEASE_HOST = "https://api.vendor.example/";
    String CURRENCY_URL = "https://vendor.example/about/currency.html";
    String FAQ_URL = "https://vendor.example/commonProblem/faq.html";
    /**
     * Same value as DEFAULT_GIRL_HEADER_URL, so the generic default avatar is the female one.
     */
    String DEFAULT_HEADER_URL = "http://cdn.vendor.example/user_header/ic_default_girl.png";
    String DEFAULT_GIRL_HEADER_URL = "http://cdn.vendor.example/user_header/ic_default_girl.png";
    String DEFAULT_BOY_HEADER_URL = "http://cdn.vendor.example/user_header/ic_default_boy.png";
    String APP_LOGO_URL = "http://cdn.vendor.example/app/app_logo.png";
    String SHARE_PAGE_URL = "https://www.vendor.example/iosStep/shareindex.html";
    String CLOUD_STORAGE_HOST = "http://bucket.vendor.example/";
    String STORAGE_ID = "1488432282";
    String USER_OTHER_HEADER = "user_other_header";

    boolean DEBUG = false;
    String ROOT_DIR_NAME = "msLive";

    /****************** general parameters *****************/
    interface ParamCodes {
        /**
         * SUCCESS is 1 here but 0 in ResponseCodes. The REQUEST_ codes are distinct odd numbers
         * from 3 to 13, so they collide neither with each other nor with SUCCESS or FAIL.
         */
        int SUCCESS = 1;
        int FAIL = 0;
        int REQUEST_CAMERA = 3;
        int REQUEST_ALBUM = 5;
        int REQUEST_CROP = 7;
        int REQUEST_VIDEO = 9;
        int REQUEST_CHANNEL = 11;
        int REQUEST_LOCATION = 13;
    }

    interface ResponseCodes {
        /**
         * Server response codes, where 0 means success; they must not be compared with ParamCodes,
         * whose SUCCESS is 1.
         */
        int SUCCESS = 0;
        int TOKEN_INVALID = 10040;
        int ACCOUNT_FROZEN = 10030;
        int FORCE_OFFLINE = 505;
    }

    interface MiscConstants {
        /**
         * Values repeat inside this group: PAY_COIN and PAY_RMB are both 1, and PAY_FLOWER and
         * PAY_DIAMOND are both 2, so the field a value was read from decides its meaning.
         */
        int PAY_COIN = 1;
        int PAY_FLOWER = 2;
        int PAY_RMB = 1;
        int PAY_DIAMOND = 2;
        int PAY_GIFT = 3;
        int PAY_DRESS = 4;
        int PAY_RENEW = 5;
        /**
         * TYPE_VIDEO through TYPE_BIND use the same numbers 1 to 6 as TAB_VIDEO through TAB_BIND
         * further down; TYPE_ALL adds 0.
         */
        int TYPE_ALL = 0;
        int TYPE_VIDEO = 1;
        int TYPE_VOICE = 2;
        int TYPE_TEXT = 3;
        int TYPE_NORMAL = 4;
        int TYPE_GUARD = 5;
        int TYPE_BIND = 6;
        int PRIORITY_DIAMOND = 1;
        int PRIORITY_CONSTELLATION = 2;
        int PRIORITY_VOICE = 3;
        int PRIORITY_HOBBY = 4;
        int PRIORITY_AGE = 5;
        int PRIORITY_CITY = 6;
        int PRIORITY_NEW_USER = 7;
        int PRIORITY_VIDEO = 8;
        int PRIORITY_SONG = 9;
        int PRIORITY_CAR = 10;
        int PRIORITY_SPORT = 11;
        int PRIORITY_OTHER = 12;
        int CACHE_SQUARE = 1;
        int CACHE_TACIT_TREND = 2;
        int CACHE_SQUARE_LIST = 3;
        int CACHE_TREND = 4;
        int CACHE_FAMILY = 5;
        int CACHE_OTHER = 6;
    }

    /****************** sms request parameters(短信的参数) *****************/
    interface SmsScenes {
        String RESET_PASSWORD = "rstpwd";
        String REGISTER = "reg";
        String BINDING = "binding";
        String CHECK_PHONE = "checkPhone";
    }

    /****************** error and status codes（状态码的参数） *****************/
    interface StatusCodes {
        /**
         * These status codes are strings, unlike the int ResponseCodes, so they are compared with
         * equals rather than ==.
         */
        String ERROR = "1";
        String ACCOUNT_LOCKED = "102";
        String AUTH_ERROR = "105";
        String NEED_MORE_INFO = "301";
        String DEVICE_LOCKED = "302";
        String LOGIN_ABNORMAL = "308";
    }

    /****************** called function modes(调用方法参数) *****************/
    interface ModeTypes {
        int INIT = 0;
        int REFRESH = 1;
        int LOAD_MORE = 2;
        int CACHE = 3;
    }

    /****************** operation levels（操作级别） *****************/
    interface OptionLevels {
        int LOW = 1;
        int MEDIUM = 2;
        int HIGH = 3;
        int HIGHEST = 4;
    }

    // YesOrNo(是和否)
    interface SwitchStates {
        /**
         * NONE is -1 so that an unset state differs from both YES (1) and NO (0); YES_STRING and
         * NO_STRING carry the same two states as strings.
         */
        int NONE = -1;
        int YES = 1;
        int NO = 0;
        String YES_STRING = "1";
        String NO_STRING = "0";
    }

    /****************** 点击标识 *****************/
    interface ToggleValues {
        int CLICK = 1;
        int CANCEL_CLICK = 2;
    }

    interface UserInfoKeys {
        String PHOTO = "photo";
        String NICK_NAME = "nickName";
        String SEX = "sex";
        String SHARE = "share";
        String BIRTHDAY = "birthday";
        String CITY = "city";
        String JOB = "job";
        String ALBUM = "album";
        String CHAT_THEME = "chatTheme";
        String NATIONALITY = "nationality";
    }

    /****************** About file path(文件夹参数) *****************/
    interface MsLiveFilePaths {
        /**
         * KW_IMG, ORIGINAL_IMG, PRINT, FONTS and UPDATE begin with a slash, while ZIP_IMG and
         * CROP_IMG do not, so only those two need a separator when joined to a base directory. All
         * of them sit under ROOT_DIR_NAME.
         */
        String KW_IMG = "/msLive/kw_img";
        String ORIGINAL_IMG = "/msLive/original_img";
        String ZIP_IMG = "msLive/zip_img";
        String CROP_IMG = "msLive/crop_img"; // 裁剪之后的文件夹
        String PRINT = "/msLive/print";
        String FONTS = "/msLive/fonts"; // 字体文件夹
        String UPDATE = "/msLive/update";
    }

    /** 普通消息的接收code */
    interface ImMessageCodes {
        /**
         * Codes 10001 to 10005; GIFT shares 10002 with REQUEST_CODE_SETTING, which is a separate
         * kind of code.
         */
        int TEXT = 10001;
        int GIFT = 10002;
        int EMOJI = 10003;
        int IMAGE = 10004;
        int VOICE = 10005;
    }

    int PASSWORD_MAX_LENGTH = 18;
    int PASSWORD_MIN_LENGTH = 6;
    int PHONE_LENGTH = 11;
    int SMS_COUNTDOWN_SECONDS = 60;
    int MAX_UPLOAD_COUNT = 5;
    int ADULT_AGE = 18;
    /**
     * Login types are the strings 1 to 3 in reverse order of declaration: QQ is 1 and Weibo is 3.
     */
    String LOGIN_TYPE_WEIBO = "3";
    String LOGIN_TYPE_WECHAT = "2";
    String LOGIN_TYPE_QQ = "1";
    int SHARE_TARGET_FRIEND = 1;
    int SHARE_TARGET_MOMENTS = 2;
    /**
     * SEX_, GENDER_ and SEX_TYPE_ all use 1 for male and 2 for female, and GENDER_SECRET adds 0.
     * SEX_TYPE_MALE is the same string as the literal "1" that MsApplication compares sex fields
     * against.
     */
    int SEX_MALE = 1;
    int SEX_FEMALE = 2;
    int GENDER_MALE = 1;
    int GENDER_FEMALE = 2;
    int GENDER_SECRET = 0;
    int SINGER_LEVEL_FIRST = 1;
    int DEFAULT_JUMP_CONFESSION = 3;
    int DEFAULT_JUMP_GIFT = 10;
    int STATE_YES = 1;
    int STATE_NO = 0;

    //是否第一次登录
    int FIRST_LOGIN_YES = 1;
    /**
     * FIRST_LOGIN_NO is 2 rather than 0, so these flags cannot be read as the 1/0 pair of
     * STATE_YES and STATE_NO.
     */
    int FIRST_LOGIN_NO = 2;

    //用户状态
    int USER_STATE_NORMAL = 3;
    int USER_STATE_BLOCKED = 4;

    String SEX_TYPE_MALE = "1";
    String SEX_TYPE_FEMALE = "2";

    String EMOJI_SEARCH = "emoji_search";
    int REQUEST_CODE_SETTING = 10002;

    String GUIDE_TIPS_MSG_HARASS = "guide_tips_msg_harass";
    String GUIDE_TIPS_MSG_HARASS_DATE = "guide_tips_msg_harass_date";

    int IMAGE_MAX_WIDTH = 1080;
    int IMAGE_MAX_HEIGHT = 1080;
    int IMAGE_QUALITY = 80;

    String SYSTEM_ACCOUNT_ID = "10000";
    String SERVICE_ACCOUNT_ID = "10001";

    String ONE_KEY_STEALTH = "one_key_stealth";

    /**
     * 音视频聊天信息
     */
    String CHAT_CONFIG = "chat_config";
    String TRADE_TYPE = "tradeType";
    String REC_CNT = "recCnt";
    String SEND_CNT = "sendCnt";
    String TRADE_ID = "tradeId";
    String MSG_SIG = "msgSig";
    String NONCE = "nonce";

    String SIGNAL_EXT_DTO = "signalExtDto";
    int TAB_VIDEO = 1;
    int TAB_VOICE = 2;
    int TAB_TEXT = 3;
    int TAB_NORMAL = 4;
    int TAB_GUARD = 5;
    int TAB_BIND = 6;


    /**
     * 通知信息
     */
    String GIFT_NOTICE = "GIFT_NOTICE";
    String OPEN_BILL_NOTICE = "open_bill_notice";

    int DEVICE_TYPE_ANDROID = 2;
    int DEVICE_TYPE_IOS = 1;
    int PHONE_ONLINE = 1;
    int PHONE_BUSY = 2;
    int NOTICE_ENABLED = 1;
    /**
     * Online states run from 0 to 4, with 0 meaning visible and 4 meaning offline.
     */
    int ONLINE_STATE_VISIBLE = 0;
    int ONLINE_STATE_INVISIBLE = 1;
    int ONLINE_STATE_BUSY = 2;
    int ONLINE_STATE_CALLING = 3;
    int ONLINE_STATE_OFFLINE = 4;
    String USER_SEX_FLAG = "1";

    String REPORT_IN_VIDEO = "视频中举报";

    String RANDOM_PHOTO = "random_photo";
    String MARK_SUCCESS = "mark_success";

    /**
     * 审核模式
     */
    int AUDIT_MODE_PARTIAL = 2;
    int AUDIT_MODE_FULL = 3;

    int REWARD_TYPE_VIDEO = 1;
    int REWARD_TYPE_VOICE = 2;
    int REWARD_TYPE_TEXT = 3;


    /**
     * 新版匹配
     */
    String CHANGE_IM = "change_im";
    int MATCH_STATE_START = 1;
    int MATCH_STATE_WAITING = 2;
    int MATCH_STATE_SUCCESS = 3;
    int MATCH_STATE_CANCEL = 4;

    int VOICE_MUTE = 1;
    int VOICE_UNMUTE = 2;
    int LOAD_STATE_IDLE = 0;
    int LOAD_STATE_LOADING = 1;
    int LOAD_STATE_SUCCESS = 2;
    int LOAD_STATE_EMPTY = 3;
    int LOAD_STATE_ERROR = 4;

    /**
     * 美颜标识
     */
    String FACE_MODE = "face_mode";
    String FACE_JAVA_MODE = "face_java_mode";


    String IM_CHECK_FILE_NAME = "im_check_file_name";
    String IM_CHECK_FILE = "im_check_file";

    String IS_FIRST_OPEN_EMOJI = "is_first_open_emoji";
    String CHAT_CONFIG_TIPS = "chat_config_tips";
    /**
     * The cast makes the arithmetic long from the first factor: 15 × 24 × 60 × 60 × 1000 =
     * 1,296,000,000 milliseconds.
     */
    long FIFTEEN_DAYS_MILLIS = (long) 15 * 24 * 60 * 60 * 1000;//15天

    String NO_IMAGE = "no_image";
    String CURRENT_ITEM = "current_item";
    String HOME_POP_DATA = "home_pop_data";

    /**
     * 系统消息类型
     */
    String SYSTEM_MSG_TYPE_SYSTEM = "1";
    String SYSTEM_MSG_TYPE_ACTIVITY = "2";
    String SYSTEM_MSG_TYPE_OFFICIAL = "3";
    String SP_HOME_POP_TIME = "sp_home_pop_time";
    String SP_CUSTOMER_ID = "sp_customer_id";
    /**
     * MsApplication's install-info listener writes under the literals app_share_id and
     * app_share_info, which equal these two keys.
     */
    String APP_SHARE_ID = "app_share_id";
    String APP_SHARE_INFO = "app_share_info";
    String GIF_AD_CLICKABLE = "gifAdClickable";

    String CURRENT_CITY = "current_city";
    String CURRENT_LONGITUDE = "current_longitude";
    String CURRENT_LATITUDE = "current_latitude";


    String SP_TEEN_CUSTOMER_ID = "teen_customer_id";

    String SP_TEEN_POP_TIME = "teen_pop_time";

    int SCREEN_WIDTH = 480;
    int SCREEN_WIDTH_SMALL = 200;
    int MUSIC_CAPTURE_WIDTH = 50;
    int FILTER_WIDTH = 720;
    int FILTER_HEIGHT = 720;
    int CAMERA_WIDTH = 480;
    int CAMERA_HEIGHT = 360;
    int STANDARD_WIDTH = 480;

    /**
     * Reading this field or the three below initializes the interface, which calls
     * MsApplication.getAppContext(). That must happen after MsApplication.onCreate has set the
     * application, or getCacheDir() is called on null. The result is the app cache directory plus
     * /data.
     */
    String DATA_CACHE_PATH = MsApplication.getAppContext().getCacheDir().getAbsolutePath() + File.separator + "data";
    /**
     * Uses a literal slash, which on Android equals File.separator, giving the cache directory
     * plus /data/NetCache.
     */
    String NET_CACHE_PATH = AppConstants.DATA_CACHE_PATH + "/NetCache";
    String SD_CARD_PATH = Environment.getExternalStorageDirectory().getPath();
    /**
     * SD_CARD_PATH uses getPath and this field uses getAbsolutePath of the same external storage
     * root; this one appends cache/live to it.
     */
    String LIVE_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cache" + File.separator
            + "live";
}
