/*
 * Models a Gson-parsed response that lists portfolios under the "portfolio_by_keyhash" key. Each
 * entry has an id, company name, verification value, category id and name, logo, state and city,
 * follower count, following value and role. The outer class holds only msgcode, message and the
 * list, and PortfolioByKeyhash holds one entry per JSON object. Both classes are package-private.
 * Fields are filled by reflection through @SerializedName, so renaming a Java field leaves parsing
 * intact, but changing an annotation value breaks the match with the JSON.
 */
package model.appDashboard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
class DataPortfolioByPreferenceFlyStatus {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is missing, whereas an empty JSON array gives an empty list, so callers
     * can tell the two cases apart.
     */
    @SerializedName("portfolio_by_keyhash")
    @Expose
    private List<PortfolioByKeyhash> portfolioByKeyhash = null;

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
     * Returns the stored list itself, so edits made through it change this response.
     */
    public List<PortfolioByKeyhash> getPortfolioByKeyhash() {
        return portfolioByKeyhash;
    }

    public void setPortfolioByKeyhash(List<PortfolioByKeyhash> portfolioByKeyhash) {
        this.portfolioByKeyhash = portfolioByKeyhash;
    }

    /**
     * Non-static inner class, so an instance made outside parsing needs an outer object, as in
     * response.new PortfolioByKeyhash().
     */
    @Keep
    class PortfolioByKeyhash {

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
         * These accessors keep the snake_case field name master_cat_name instead of the camelCase
         * used by the other accessors. Java allows them to sit above the field they reach.
         */
        public String getMaster_cat_name() {
            return master_cat_name;
        }

        public void setMaster_cat_name(String master_cat_name) {
            this.master_cat_name = master_cat_name;
        }

        /**
         * Declared after its accessors but mapped like the rest: Gson reads "master_cat_name" into
         * it wherever it sits in the class.
         */
        @SerializedName("master_cat_name")
        @Expose
        private String master_cat_name;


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
        @SerializedName("portfolio_followers")
        @Expose
        private Integer portfolioFollowers;
        /**
         * Boxed Integer read from "is_following"; it is null when the key is absent, so unboxing
         * it into an int without a check throws.
         */
        @SerializedName("is_following")
        @Expose
        private Integer isFollowing;

        /**
         * Plain String read from "role"; this class only stores and returns it.
         */
        @SerializedName("role")
        @Expose
        private String role;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }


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

        public Integer getIsFollowing() {
            return isFollowing;
        }

        public void setIsFollowing(Integer isFollowing) {
            this.isFollowing = isFollowing;
        }

    }
}
