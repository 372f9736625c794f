/*
 * Holds app-wide constants: folder names, string keys, a character-matching pattern, size limits
 * and ad result codes. It also holds mutable static lists and fields that any class can read and
 * change, so they act as shared in-memory state for the whole process.
 */
package util;

import android.util.SparseArray;

import java.util.ArrayList;

import model.allOther.DataAllCatArray;
import model.allOther.DataPostTypeVideoFly;
import model.allOther.DataStaticCategoryFly;
import model.allOther.DataTopTabCategoeySMS;
import model.allOther.DataTrendingCategoryFlyVideo;

public class AppconstantFtg {
    /**
     * Three folder names start with the KannadaSMS root held in MAIN_IMG_PATH, so a change to that
     * root must be copied into each of them by hand.
     */
    public static final String BANNER_PATH_FILES = "KannadaSMS/Files";

    public static final String MAIN_IMG_PATH = "KannadaSMS";
    public static final String POST_PATH_IMG = "KannadaSMS/Posts";

    /**
     * The leading dot in .Temp makes this a hidden folder name on Unix-style file systems.
     */
    public static final String TEMP_PATH_IMG = "KannadaSMS/.Temp";

    public static final String FAN_BANNER = "fan_bannerid";
    public static final String FAN_INTER = "fan_inter_id";

    public static final String AD_ENABLED_OR_NOT = "ad_enable_not";
    public static final String AD_LIMIT_COUNT = "ad_limit_count";
    public static final String AD_SCROLL_COUNT = "ad_scroll_count";
    public static final String AD_ACTIVITY_OPN_COUNT = "ad_activity_open_limit";


    public static final String EXTRA_USER_ID = "extra_user_id"; // for user ID
    public static final String EXTRA_USER_EMAIL = "extra_user_email"; // for user email
    public static final String EXTRA_USER_BIRTH = "extra_user_birth"; // for user birth
    public static final String EXTRA_USER_MOBILE = "extra_user_phone"; // for user mobile number
    public static final String EXTRA_USER_NAME = "extra_user_name"; // for USer Name
    public static final String EXTRA_USER_IMAGE = "extra_user_image"; // for USer image
    public static final String EXTRA_ACCESS_TOKEN = "extra_access_token"; // for USer unique acces token
    public static final String EXTRA_FCM_TOKEN = "extra_user_fcm_token";
    public static final String EXTRA_LNG_REGIONAL = "extra_lng_regional";
    public static final String EXTRA_LNG_CODE = "extra_lng_code";
    public static final String EXTRA_CURRENT_LNG_SYNCH_CODE = "extra_lng_synch_code";
    public static final String EXTRA_IS_NOTIFICATION = "extra_is_notification";
    public static final String EXTRA_IS_MOBILE_VERIFIED = "extra_is_mobile_verified";
    public static final String EXTRA_IS_EMAIL_VERIFIED = "extra_is_email_verified";
    public static final String EXTRA_FULL_NAME = "extra_full_name";
    public static final String EXTRA_INTREST_NONVAGE = "extra_intrest_nonvage";

    /**
     * Final only fixes the reference. The map of int keys to strings starts empty, and
     * SparseArray.get returns null for any key that hasn't been put.
     */
    public static final SparseArray<String> localLanguageList = new SparseArray<>();

    public static final String PREF_NAME = "k";
    public static final String STORE_URL = "store_url";

    /**
     * A single captured character: one code unit from U+20A0 to U+32FF, or, because Java regex
     * joins surrogate pairs into code points, one code point from U+1F000 to U+1F6FF or from
     * U+FE4E5 to U+FE4EE.
     */
    public static final String emo_regex = "([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])";

    public static final int MAX_IMAGE_SIZE = 5;
    public static final int MAX_FILE_SIZE = 10;


    // ad result codes
    public static final int AD_SUCCESS = 11;
    /**
     * The five codes are all distinct, so one int identifies exactly one outcome.
     */
    public static final int AD_NULL = 21;
    public static final int AD_NO_AD = 31;
    public static final int AD_LEFT_APP = 41;
    public static final int AD_LIMIT_REACHED = 51;


    /**
     * Final, so this list can only be changed in place, never replaced.
     */
    public static final ArrayList<DataStaticCategoryFly> ARR_DATA_STATIC_CATEGORY_FLY = new ArrayList<>();
    /**
     * Not final, so it can be swapped for a new list, and code still holding the old reference
     * keeps seeing the old contents.
     */
    public static ArrayList<DataTopTabCategoeySMS> arrDataTopTabCategoeySMS = new ArrayList<>();
    public static ArrayList<DataTrendingCategoryFlyVideo> arrDataTrendingCategoryFlyVideo = new ArrayList<>();

    public static ArrayList<DataPostTypeVideoFly> arrDataPostTypeVideoFly = new ArrayList<>();
    public static ArrayList<DataAllCatArray> ArrAllCategory = new ArrayList<>();
    /**
     * The flag is held as a string starting at "no", so checks must compare text with equals
     * rather than ==.
     */
    public static String isShowStatusMaker = "no";


}
