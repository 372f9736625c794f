/*
 * Maps a server response for a dashboard's group listing through Gson. It holds a status code and
 * message, an optional list of groups, and an integer under "portfolio_following". Each group
 * carries its own counts, role and location strings plus a nested list of subgroup entries, so one
 * parse yields a two-level tree read through getters. Group entries are Comparable by post count,
 * so a caller can sort the list to put groups with the most posts first. The @Expose marks only
 * take effect when the Gson instance is built to exclude unannotated fields, and @Keep keeps these
 * classes and members from being removed by code shrinking, which reflection-based parsing relies
 * on.
 */
package model.appDashboard;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
class MyGroupSubgroupModelFlyStatus
{
    /**
     * Boxed, so an absent "msgcode" key leaves null rather than 0, and unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null, not empty, when the response has no "groups_subgroups_list" key, so callers must
     * check it before iterating or sorting.
     */
    @SerializedName("groups_subgroups_list")
    @Expose
    private List<GroupsSubgroupsList> groupsSubgroupsList = null;

    /**
     * The annotation pins the JSON key, so renaming this field or its accessors does not change
     * what Gson reads.
     */
    @SerializedName("portfolio_following")
    @Expose
    private Integer portfolio_following;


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
     * Returns the list reference this object holds, so sorting or editing the result changes this
     * response's contents.
     */
    public List<GroupsSubgroupsList> getGroupsSubgroupsList() {
        return groupsSubgroupsList;
    }

    public void setGroupsSubgroupsList(List<GroupsSubgroupsList> groupsSubgroupsList) {
        this.groupsSubgroupsList = groupsSubgroupsList;
    }

    public Integer getPortfolio_following() {
        return portfolio_following;
    }

    public void setPortfolio_following(Integer portfolio_following) {
        this.portfolio_following = portfolio_following;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing response object, and
     * constructing one directly needs an outer instance.
     */
    @Keep
    class GroupsSubgroupsList implements Comparable<GroupsSubgroupsList>
    {
        @SerializedName("group_id")
        @Expose
        private Integer groupId;
        @SerializedName("group_name")
        @Expose
        private String groupName;
        @SerializedName("group_image")
        @Expose
        private String groupImage;
        @SerializedName("group_city")
        @Expose
        private String group_city;
        @SerializedName("group_state")
        @Expose
        private String group_state;
        /**
         * Kept as a raw Integer flag; nothing here gives meaning to its values, and it stays null
         * when the key is absent.
         */
        @SerializedName("is_disable_by_user")
        @Expose
        private Integer isDisableByUser;
        @SerializedName("group_members")
        @Expose
        private Integer groupMembers;
        @SerializedName("group_role")
        @Expose
        private String groupRole;
        @SerializedName("group_posts")
        @Expose
        private Integer groupPosts;

        @SerializedName("master_category_id")
        @Expose
        private Integer masterCategoryId;
        /**
         * Null when the group has no "subgroup_list" key; each element is a SubgroupList declared
         * in this same response class.
         */
        @SerializedName("subgroup_list")
        @Expose
        private List<SubgroupList> subgroupList = null;

        public String getGroup_city() {
            return group_city;
        }

        public void setGroup_city(String group_city) {
            this.group_city = group_city;
        }

        public String getGroup_state() {
            return group_state;
        }

        public void setGroup_state(String group_state) {
            this.group_state = group_state;
        }

        public Integer getGroupId() {
            return groupId;
        }

        public void setGroupId(Integer groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupImage() {
            return groupImage;
        }

        public void setGroupImage(String groupImage) {
            this.groupImage = groupImage;
        }

        public String getGroupRole() {
            return groupRole;
        }

        public void setGroupRole(String groupRole) {
            this.groupRole = groupRole;
        }

        /**
         * Package-private, unlike the other accessors; compareTo reads post counts through it.
         */
        Integer getGroupPosts() {
            return groupPosts;
        }

        public void setGroupPosts(Integer groupPosts) {
            this.groupPosts = groupPosts;
        }

        public Integer getIsDisableByUser()
        {
            return isDisableByUser;
        }

        public void setIsDisableByUser(Integer isDisableByUser)
        {
            this.isDisableByUser = isDisableByUser;
        }

        public Integer getMasterCategoryId() {
            return masterCategoryId;
        }

        public void setMasterCategoryId(Integer masterCategoryId) {
            this.masterCategoryId = masterCategoryId;
        }

        public Integer getGroupMembers() {
            return groupMembers;
        }

        public void setGroupMembers(Integer groupMembers) {
            this.groupMembers = groupMembers;
        }

        public List<SubgroupList> getSubgroupList() {
            return subgroupList;
        }

        public void setSubgroupList(List<SubgroupList> subgroupList) {
            this.subgroupList = subgroupList;
        }

        // Orders groups by post count, highest first
        @Override
        public int compareTo(@NonNull GroupsSubgroupsList f)
        {
            // The > comparison unboxes both counts, so a null post count on either side throws
            // NullPointerException. The equals call then compares values rather than Integer
            // identity, which matters for counts outside the small cached range. For example, if
            // this group has 12 posts and f has 5, the method returns -1 and this group sorts
            // before f; with 5 against 12 it returns 1.
            if(this.getGroupPosts() > f.getGroupPosts())
                return -1;
            else if(this.getGroupPosts().equals(f.getGroupPosts()))
                return 0;
            else
                return 1;
        }
    }


    /**
     * Holds one subgroup entry from a group's "subgroup_list". It defines no ordering, so a list
     * of these keeps the server's order unless it is sorted with a separate comparator.
     */
    @Keep
    class SubgroupList
    {
        /**
         * Every field in this class is boxed, so any key missing from the JSON leaves null.
         */
        @SerializedName("sub_group_id")
        @Expose
        private Integer subGroupId;
        @SerializedName("sub_group_name")
        @Expose
        private String subGroupName;
        @SerializedName("subgroup_members")
        @Expose
        private Integer subgroupMembers;
        @SerializedName("subgroup_image")
        @Expose
        private String subgroupImage;
        @SerializedName("subgroup_user_role")
        @Expose
        private String subgroupUserRole;
        @SerializedName("subgroup_posts")
        @Expose
        private Integer subgroupPosts;

        public Integer getSubGroupId() {
            return subGroupId;
        }

        public void setSubGroupId(Integer subGroupId) {
            this.subGroupId = subGroupId;
        }

        public String getSubGroupName() {
            return subGroupName;
        }

        public void setSubGroupName(String subGroupName) {
            this.subGroupName = subGroupName;
        }

        public Integer getSubgroupMembers() {
            return subgroupMembers;
        }

        public void setSubgroupMembers(Integer subgroupMembers) {
            this.subgroupMembers = subgroupMembers;
        }

        public String getSubgroupImage() {
            return subgroupImage;
        }

        public void setSubgroupImage(String subgroupImage) {
            this.subgroupImage = subgroupImage;
        }

        public String getSubgroupUserRole() {
            return subgroupUserRole;
        }

        public void setSubgroupUserRole(String subgroupUserRole) {
            this.subgroupUserRole = subgroupUserRole;
        }

        public Integer getSubgroupPosts() {
            return subgroupPosts;
        }

        public void setSubgroupPosts(Integer subgroupPosts) {
            this.subgroupPosts = subgroupPosts;
        }
    }
}
