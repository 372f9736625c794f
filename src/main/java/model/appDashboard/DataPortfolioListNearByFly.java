/*
 * Models a Gson-parsed response that lists nearby portfolios under "nearby_portfolio_by_location",
 * with msgcode and message beside the list. Each NearbyPortfolioByLocation carries the same
 * location and category fields as the preference-based portfolio entries, plus a numeric type; the
 * parser fills the entries by reflection and callers read them through the getters. Several fields
 * are declared between accessor methods, and two keep snake_case names. Gson matches each field
 * only by its @SerializedName value, so field order and Java names do not affect parsing.
 */
package model.appDashboard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
class DataPortfolioListNearByFly {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is absent and empty when the JSON array is empty, so callers must check
     * for null before looping.
     */
    @SerializedName("nearby_portfolio_by_location")
    @Expose
    private List<NearbyPortfolioByLocation> nearbyPortfolioByLocation = null;

    public Integer getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(Integer msgcode) {
        this.msgcode = msgcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this response.
     */
    public List<NearbyPortfolioByLocation> getNearbyPortfolioByLocation() {
        return nearbyPortfolioByLocation;
    }

    public void setNearbyPortfolioByLocation(List<NearbyPortfolioByLocation> nearbyPortfolioByLocation) {
        this.nearbyPortfolioByLocation = nearbyPortfolioByLocation;
    }

    /**
     * Non-static inner class, so an instance made outside parsing needs an outer object, as in
     * outer.new NearbyPortfolioByLocation().
     */
    @Keep
    class NearbyPortfolioByLocation {

        @SerializedName("portfolio_id")
        @Expose
        private Integer portfolioId;
        @SerializedName("company_name")
        @Expose
        private String companyName;
        @SerializedName("is_verify")
        @Expose
        private Integer isVerify;
        @SerializedName("master_category_id")
        @Expose
        private Integer masterCategoryId;
        /**
         * A snake_case field with matching accessors getMaster_cat_name and setMaster_cat_name,
         * unlike the camelCase names of the other fields.
         */
        @SerializedName("master_cat_name")
        @Expose
        private String master_cat_name;

        public String getMaster_cat_name() {
            return master_cat_name;
        }

        public void setMaster_cat_name(String master_cat_name) {
            this.master_cat_name = master_cat_name;
        }

        @SerializedName("role")
        @Expose
        private String role;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * A boxed Integer here, whereas the "type" key in DataNotifyItemlisSMS.NotificationList is
         * read as a String. If this field receives a non-numeric JSON string, Gson throws while
         * parsing.
         */
        @SerializedName("type")
        @Expose
        private Integer type;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * These accessors reach is_following, which is declared just below them. Java resolves
         * fields anywhere in the class body, so the order does not change behaviour.
         */
        public Integer getIs_following() {
            return is_following;
        }

        public void setIs_following(Integer is_following) {
            this.is_following = is_following;
        }

        @SerializedName("is_following")
        @Expose
        private Integer is_following;
        @SerializedName("logo_image")
        @Expose
        private String logoImage;
        @SerializedName("state_id")
        @Expose
        private Integer stateId;
        @SerializedName("city_id")
        @Expose
        private Integer cityId;
        @SerializedName("state_name")
        @Expose
        private String stateName;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        /**
         * Follower count as a boxed Integer; it is null when the key is missing, so unboxing it
         * without a check throws a NullPointerException.
         */
        @SerializedName("portfolio_followers")
        @Expose
        private Integer portfolioFollowers;

        public Integer getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Integer portfolioId) {
            this.portfolioId = portfolioId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public Integer getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(Integer isVerify) {
            this.isVerify = isVerify;
        }

        public Integer getMasterCategoryId() {
            return masterCategoryId;
        }

        public void setMasterCategoryId(Integer masterCategoryId) {
            this.masterCategoryId = masterCategoryId;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public Integer getStateId() {
            return stateId;
        }

        public void setStateId(Integer stateId) {
            this.stateId = stateId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getPortfolioFollowers() {
            return portfolioFollowers;
        }

        public void setPortfolioFollowers(Integer portfolioFollowers) {
            this.portfolioFollowers = portfolioFollowers;
        }

    }
}
