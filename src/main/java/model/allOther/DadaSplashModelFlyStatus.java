/*
 * Holds the splash response that sets the app up: a status code and message, a routing type, a
 * list of app settings, three category lists (tabs, trending and all) and the post types. The
 * three category lists share the CatArray shape. Every list starts null and keeps that value when
 * its key is missing. AppInfo mixes two kinds of switch: is_ad_enabled and sync_app_language are
 * Integers, while maintenance and compulsory update are "yes"/"no" strings. Each switch therefore
 * has to be tested in its own way.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the splash call: the app settings (only the first app_info entry is read),
 * the top tabs, trending and all categories, the post types, and a type passed on to the update
 * and language-sync screens: "home" normally; "login" sends those screens back to the splash
 * instead of the main screen and takes away the update screen's skip.
 */
@Keep
public class DadaSplashModelFlyStatus {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * May be null when absent, so comparing from the literal side, as in "login".equals(type),
     * avoids a NullPointerException.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * An empty or missing list gives no settings at all, so check that index 0 exists before
     * reading it.
     */
    @SerializedName("app_info")
    @Expose
    private List<AppInfo> appInfo = null;
    @SerializedName("tab_array")
    @Expose
    private List<CatArray> tabArray = null;
    @SerializedName("trending_array")
    @Expose
    private List<CatArray> trendingArray = null;
    @SerializedName("cat_array")
    @Expose
    private List<CatArray> catArray = null;
    /**
     * Unlike the camelCase fields above, this field and its getter keep the JSON's snake_case
     * name.
     */
    @SerializedName("post_type_array")
    @Expose
    private List<PostTypeArray> post_type_array = null;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public List<AppInfo> getAppInfo() {
        return appInfo;
    }

    public List<CatArray> getTabArray() {
        return tabArray;
    }

    public List<CatArray> getTrendingArray() {
        return trendingArray;
    }

    public List<CatArray> getCatArray() {
        return catArray;
    }

    public List<PostTypeArray> getPost_type_array() {
        return post_type_array;
    }

    /**
     * App settings: store link, ad ids and limits, maintenance, language sync and update notices.
     * The yes/no switches are the strings "yes" and "no".
     */
    @Keep
    public static class AppInfo {

        @SerializedName("store_url")
        @Expose
        private String storeUrl;
        /**
         * The limits are boxed Integers, so a missing key yields null rather than 0, and unboxing
         * would throw.
         */
        @SerializedName("ad_limit")
        @Expose
        private Integer adLimit;
        /**
         * Ad ids per format: banner, full-screen and medium.
         */
        @SerializedName("fan_banner")
        @Expose
        private String fanBanner;
        @SerializedName("fan_full")
        @Expose
        private String fanFull;
        @SerializedName("fan_medium")
        @Expose
        private String fanMedium;
        @SerializedName("ad_scroll_limit")
        @Expose
        private Integer adScrollLimit;
        @SerializedName("ad_activity_open_limit")
        @Expose
        private Integer adActivityOpenLimit;
        /**
         * An Integer switch, unlike the "yes"/"no" strings below, so compare its number, not its
         * text.
         */
        @SerializedName("is_ad_enabled")
        @Expose
        private Integer isAdEnabled;
        /**
         * A "yes"/"no" string, paired with maintainanceMessage.
         */
        @SerializedName("is_app_maintenance")
        @Expose
        private String isAppMaintenance;
        @SerializedName("maintainance_message")
        @Expose
        private String maintainanceMessage;
        /**
         * An Integer flag, paired with syncAppMessage as its text.
         */
        @SerializedName("sync_app_language")
        @Expose
        private Integer syncAppLanguage;
        @SerializedName("sync_app_message")
        @Expose
        private String syncAppMessage;
        /**
         * The version the update notice refers to; isCompulsoryUpdate ("yes"/"no") and
         * updateMessage go with it.
         */
        @SerializedName("version_code")
        @Expose
        private Integer versionCode;
        @SerializedName("is_compulsory_update")
        @Expose
        private String isCompulsoryUpdate;
        @SerializedName("update_message")
        @Expose
        private String updateMessage;

        public String getStoreUrl() {
            return storeUrl;
        }

        public Integer getAdLimit() {
            return adLimit;
        }

        public String getFanBanner() {
            return fanBanner;
        }

        public String getFanFull() {
            return fanFull;
        }

        public String getFanMedium() {
            return fanMedium;
        }

        public Integer getAdScrollLimit() {
            return adScrollLimit;
        }

        public Integer getAdActivityOpenLimit() {
            return adActivityOpenLimit;
        }

        public Integer getIsAdEnabled() {
            return isAdEnabled;
        }

        public String getIsAppMaintenance() {
            return isAppMaintenance;
        }

        public String getMaintainanceMessage() {
            return maintainanceMessage;
        }

        public Integer getSyncAppLanguage() {
            return syncAppLanguage;
        }

        public String getSyncAppMessage() {
            return syncAppMessage;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getIsCompulsoryUpdate() {
            return isCompulsoryUpdate;
        }

        public String getUpdateMessage() {
            return updateMessage;
        }
    }

    /**
     * One category of the tab, trending and category lists: id, name and image.
     */
    @Keep
    public static class CatArray {

        @SerializedName("cat_id")
        @Expose
        private Integer catId;
        @SerializedName("cat_name")
        @Expose
        private String catName;
        /**
         * Keyed "image" here, whereas DataAllCatArray reads its image from "cat_image".
         */
        @SerializedName("image")
        @Expose
        private String image;

        public Integer getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * A post type (video, image, GIF, text ...) with its icons.
     */
    @Keep
    public static class PostTypeArray {

        @SerializedName("post_type_id")
        @Expose
        private Integer post_type_id;
        /**
         * post_type_key is the string identifier and post_type_id the numeric one.
         */
        @SerializedName("post_type_key")
        @Expose
        private String post_type_key;
        @SerializedName("post_type_name")
        @Expose
        private String post_type_name;
        @SerializedName("post_type_icon")
        @Expose
        private String post_type_icon;
        /**
         * Icon for the selected state, beside post_type_icon for the normal one.
         */
        @SerializedName("post_type_icon_selected")
        @Expose
        private String post_type_icon_selected;

        public Integer getPost_type_id() {
            return post_type_id;
        }

        public String getPost_type_key() {
            return post_type_key;
        }

        public String getPost_type_name() {
            return post_type_name;
        }

        public String getPost_type_icon() {
            return post_type_icon;
        }

        public String getPost_type_icon_selected() {
            return post_type_icon_selected;
        }
    }

    /**
     * A language entry of the splash data. The profile tab only keeps a list of these; nothing
     * reads a field of it yet, so it has none.
     */
    @Keep
    public static class LngArray {

    }
}
