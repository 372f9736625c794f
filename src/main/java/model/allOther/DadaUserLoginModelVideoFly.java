/*
 * Holds the response shared by the e-mail check, e-mail sign-up and profile edit calls: a status
 * code, a message, a routing type and a list for the user's profile. Each profile entry carries
 * both the identity of the session (user id and token) and the editable details (names, contact,
 * birthdate, flags). One parse can therefore serve both signing in and updating the profile. Every
 * field is boxed or a reference, so any key missing from the JSON reads as null.
 */
package model.allOther;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the e-mail check, e-mail sign-up and profile edit calls. type is "home" when
 * the e-mail belongs to an account (user_profile then holds it) and anything else when the
 * sign-up form has to be filled.
 */
@Keep
public class DadaUserLoginModelVideoFly {

    @SerializedName("msgcode")
    @Expose
    private Integer msgcode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Null when the key is missing, so check it and its size before taking an entry.
     */
    @SerializedName("user_profile")
    @Expose
    private List<UserProfile> userProfile = null;

    public Integer getMsgcode() {
        return msgcode;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public List<UserProfile> getUserProfile() {
        return userProfile;
    }

    /**
     * The signed-in user: id and access token of the session, names, contact and settings.
     * The verified flags and the non-veg interest are 0 or 1.
     */
    @Keep
    public static class UserProfile {

        /**
         * The id is a String here, unlike the Integer category ids of the other models.
         */
        @SerializedName("user_id")
        @Expose
        private String userID;
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("profile_img")
        @Expose
        private String profileImg;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * Kept as the raw string from the server; no date parsing happens in this model.
         */
        @SerializedName("birthdate")
        @Expose
        private String birthdate;
        /**
         * Boxed 0/1 flags: a missing key gives null, so compare with
         * Integer.valueOf(1).equals(...) or check for null before unboxing.
         */
        @SerializedName("is_email_verify")
        @Expose
        private Integer isEmailVerify;
        @SerializedName("is_mobile_verify")
        @Expose
        private Integer isMobileVerify;
        @SerializedName("interested_in_nonvage")
        @Expose
        private Integer interestedInNonvage;

        public String getUserID() {
            return userID;
        }

        public String getToken() {
            return token;
        }

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public String getProfileImg() {
            return profileImg;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public Integer getIsEmailVerify() {
            return isEmailVerify;
        }

        public Integer getIsMobileVerify() {
            return isMobileVerify;
        }

        public Integer getInterestedInNonvage() {
            return interestedInNonvage;
        }
    }
}
