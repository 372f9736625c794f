/*
 * Models a Gson-parsed response that lists followed portfolios: msgcode, message and a list under
 * "following_portfolio_list". Each FollowingPortfolioList entry maps one JSON object to an id,
 * logo, company name, short info, category id, follower count, a followed time and a portfolio
 * role. The accessors only read or replace these fields, and both classes are package-private.
 */
package model.appDashboard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
class DataPortfolioFollowingListProfileFlyImage {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null if the JSON omits the key, and the getter hands back this same list rather than a
     * copy.
     */
    @SerializedName("following_portfolio_list")
    @Expose
    private List<FollowingPortfolioList> followingPortfolioList = null;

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

    public List<FollowingPortfolioList> getFollowingPortfolioList() {
        return followingPortfolioList;
    }

    public void setFollowingPortfolioList(List<FollowingPortfolioList> followingPortfolioList) {
        this.followingPortfolioList = followingPortfolioList;
    }

    /**
     * Non-static inner class, so each instance belongs to an outer object; an instance made by
     * hand needs outer.new FollowingPortfolioList().
     */
    @Keep
    class FollowingPortfolioList {

        @SerializedName("follow_portfolio_id")
        @Expose
        private Integer followPortfolioId;
        @SerializedName("portfolio_logo")
        @Expose
        private String portfolioLogo;
        @SerializedName("company_name")
        @Expose
        private String companyName;
        @SerializedName("short_info")
        @Expose
        private String shortInfo;
        @SerializedName("master_category_id")
        @Expose
        private Integer masterCategoryId;
        /**
         * Boxed Integer, so a missing "followers" key leaves it null rather than 0.
         */
        @SerializedName("followers")
        @Expose
        private Integer followers;
        /**
         * A boxed Integer, unlike the long used for created_unix_date in DataNotifyItemlisSMS.
         * Gson rejects a JSON number outside the int range, such as 3000000000, with an exception
         * instead of storing it.
         */
        @SerializedName("followed_unix_date")
        @Expose
        private Integer followedUnixDate;
        /**
         * The only snake_case field in this class, and its accessors getPortfolio_role and
         * setPortfolio_role keep that spelling.
         */
        @SerializedName("portfolio_role")
        @Expose
        private String portfolio_role;

        public Integer getFollowPortfolioId() {
            return followPortfolioId;
        }

        public void setFollowPortfolioId(Integer followPortfolioId) {
            this.followPortfolioId = followPortfolioId;
        }

        public String getPortfolio_role() {
            return portfolio_role;
        }

        public void setPortfolio_role(String portfolio_role) {
            this.portfolio_role = portfolio_role;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getShortInfo() {
            return shortInfo;
        }

        public void setShortInfo(String shortInfo) {
            this.shortInfo = shortInfo;
        }

        public String getPortfolioLogo() {
            return portfolioLogo;
        }

        public void setPortfolioLogo(String portfolioLogo) {
            this.portfolioLogo = portfolioLogo;
        }

        public Integer getMasterCategoryId() {
            return masterCategoryId;
        }

        public void setMasterCategoryId(Integer masterCategoryId) {
            this.masterCategoryId = masterCategoryId;
        }

        public Integer getFollowers() {
            return followers;
        }

        public void setFollowers(Integer followers) {
            this.followers = followers;
        }

        public Integer getFollowedUnixDate() {
            return followedUnixDate;
        }

        public void setFollowedUnixDate(Integer followedUnixDate) {
            this.followedUnixDate = followedUnixDate;
        }

    }
}
