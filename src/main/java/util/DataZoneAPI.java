/*
 * Declares the server's HTTP endpoints for Retrofit, which generates the implementation. Each
 * method POSTs to a path resolved against the base URL set in APIclientData and returns a Call
 * that sends nothing until it is executed or enqueued. The Gson converter registered there parses
 * responses into model classes, except in one method that returns the raw body. Most methods send
 * form-encoded fields, three send multipart parts and one sends a body the caller builds; all but
 * the last method carry an Auth header.
 */
package util;

import model.allOther.DadaCatModuleAndBackgroundSms;
import model.allOther.DadaCatModuleServerFlyVideo;
import model.allOther.DadaSplashModelFlyStatus;
import model.allOther.DadaUserLoginModelVideoFly;
import model.allOther.DataCommentReturnModelDataFly;
import model.allOther.DataFollowersFly;
import model.allOther.DataFollowingSms;
import model.allOther.DataLikedFlyStatus;
import model.allOther.LanguageModelFly;
import model.allOther.PostCommentedUsersModelFlyVideo;
import model.allOther.SaveHashModelFlyStatus;
import model.allOther.SimpleMsgModelFly;
import model.appDashboard.DadaDashboardCategoryMixFlyImage;
import model.appDashboard.DataFollowerFolloingCountFly;
import model.appDashboard.DataOnlyLanguageListFlyVideo;
import model.spam.SpamReasonModelFlyVideo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DataZoneAPI {


    /**
     * Paths have no leading slash, so they append to the base path:
     * home/initializationapplication2 resolves to
     * .../videotiktak/fly/home/initializationapplication2. The field here is lngCode, which is a
     * different form name from the lngcode most calls send.
     */
    @FormUrlEncoded
    @POST("home/initializationapplication2")
    Call<DadaSplashModelFlyStatus> SplashAPI(@Header("Auth") String auth,
                                             @Field("userId") String userId,
                                             @Field("accessToken") String accessToken,
                                             @Field("lngCode") String lngCode
    );


    /**
     * Retrofit leaves a null String field out of the body entirely, while int and long fields are
     * always sent as their decimal text.
     */
    @FormUrlEncoded
    @POST("login/login")
    Call<DadaUserLoginModelVideoFly> CheckEmailAPI(@Header("Auth") String auth,
                                                   @Field("mobileOrEmail") String mobileOrEmail,
                                                   @Field("password") String password,
                                                   @Field("lngcode") String lngcode,
                                                   @Field("type") String type
    );


    /**
     * Sends the same four fields as SplashAPI, including the lngCode spelling.
     */
    @FormUrlEncoded
    @POST("home/getlanguage")
    Call<DataOnlyLanguageListFlyVideo> getLanguageList(@Header("Auth") String auth,
                                                       @Field("userId") String userId,
                                                       @Field("accessToken") String accessToken,
                                                       @Field("lngCode") String lngCode

    );

    /**
     * is_nonveg is a primitive int, so it is always sent, for example 1 as "1".
     */
    @FormUrlEncoded
    @POST("post/getcatandback/")
    Call<DadaCatModuleAndBackgroundSms> getCatModulesAndBackground(@Header("Auth") String auth,
                                                                   @Field("userId") String userId,
                                                                   @Field("accessToken") String accessToken,
                                                                   @Field("lngcode") String lngcode,
                                                                   @Field("is_nonveg") int is_nonveg);


    /**
     * Fields are written to the body in parameter order, and here lngcode comes before
     * accessToken, unlike the neighbouring methods, so positional arguments must follow this
     * order. The long and int arguments lastUnixTime, random, post_type_id, cat_id and page_code
     * can never be omitted.
     */
    @FormUrlEncoded
    @POST("post/getalldashboarddatanewvid/")
    Call<DadaDashboardCategoryMixFlyImage> getdashBoardTextFeedData(@Header("Auth") String auth,
                                                                    @Field("userId") String userId,
                                                                    @Field("lngcode") String lngcode,
                                                                    @Field("accessToken") String accessToken,
                                                                    @Field("lastUnixTime") long lastUnixTime,
                                                                    @Field("random") long random,
                                                                    @Field("post_type_id") int post_type_id,
                                                                    @Field("fcm_token") String fcm_token,
                                                                    @Field("cat_id") int cat_id,
                                                                    @Field("other_user_id") String other_user_id,
                                                                    @Field("page_code") int page_code
    );


    @POST("profile/addeditprofile")
    Call<DadaUserLoginModelVideoFly> CreateUserGeneralInfo(@Header("Auth") String auth,
                                                           @Body RequestBody info_data_main
    );

    /**
     * Sends only the identity fields and language code, with no other-user id.
     */
    @FormUrlEncoded
    @POST("profile/getfollowercount/")
    Call<DataFollowerFolloingCountFly> getFollowersFollowingCountAsy(@Header("Auth") String auth,
                                                                   @Field("userId") String userId,
                                                                   @Field("accessToken") String accessToken,
                                                                   @Field("lngcode") String lngcode


    );


    /**
     * Shares userId, accessToken, lngcode and is_nonveg with getCatModulesAndBackground, but posts
     * to a different path and adds a type string.
     */
    @FormUrlEncoded
    @POST("module/getcategorymodules/")
    Call<DadaCatModuleServerFlyVideo> getCatModulesServer(@Header("Auth") String auth,
                                                          @Field("userId") String userId,
                                                          @Field("accessToken") String accessToken,
                                                          @Field("lngcode") String lngcode,
                                                          @Field("is_nonveg") int is_nonveg,
                                                          @Field("type") String type
    );



    /**
     * Sends only the identity fields and an int post_id, the same shape as RegisterDownloadView,
     * but to post/postview/.
     */
    @FormUrlEncoded
    @POST("post/postview/")
    Call<SimpleMsgModelFly> RegisterPostView(@Header("Auth") String auth,
                                             @Field("userId") String userId,
                                             @Field("accessToken") String accessToken,
                                             @Field("post_id") int post_id
    );

    /**
     * Returns the raw ResponseBody without Gson parsing. The caller must read or close it, or
     * OkHttp can't release the connection.
     */
    @FormUrlEncoded
    @POST("post/postlike/")
    Call<ResponseBody> SendLikeUnlikeForPost(@Header("Auth") String auth,
                                             @Field("userId") String userId,
                                             @Field("accessToken") String accessToken,
                                             @Field("post_user_id") String post_user_id,
                                             @Field("post_id") int post_id,
                                             @Field("liked") int liked);

    /**
     * Takes the same post_id, lastUnixTime and post_user_id trio as GetModulePostAsyCommentList,
     * in the same order, but uses a different path and result type.
     */
    @FormUrlEncoded
    @POST("post/postlikeusers/")
    Call<DataLikedFlyStatus> GetPostAsyLikedList(@Header("Auth") String auth,
                                                  @Field("userId") String userId,
                                                  @Field("accessToken") String accessToken,
                                                  @Field("post_id") int post_id,
                                                  @Field("lastUnixTime") long lastUnixTime,
                                                  @Field("post_user_id") String post_user_id
    );


    /**
     * Multipart: the caller must wrap each value in a RequestBody, and that body's media type is
     * sent with the part. Part names come from the annotations, not from the Java parameter names.
     */
    @Multipart
    @POST("post/postcomment/")
    Call<DataCommentReturnModelDataFly> SendCommentForPost(@Header("Auth") String auth,
                                                           @Part("userId") RequestBody userId,
                                                           @Part("accessToken") RequestBody accessToken,
                                                           @Part("post_user_id") RequestBody post_user_id,
                                                           @Part("post_id") RequestBody post_id,
                                                           @Part("commented") RequestBody commented,
                                                           @Part("post_comment_id") RequestBody post_comment_id,
                                                           @Part("text") RequestBody text
    );

    @FormUrlEncoded
    @POST("post/postcommentusers/")
    Call<PostCommentedUsersModelFlyVideo> GetModulePostAsyCommentList(@Header("Auth") String auth,
                                                                      @Field("userId") String userId,
                                                                      @Field("accessToken") String accessToken,
                                                                      @Field("post_id") int post_id,
                                                                      @Field("lastUnixTime") long lastUnixTime,
                                                                      @Field("post_user_id") String post_user_id
    );

    /**
     * Same fields as RegisterPostView, posted to post/postdownload/.
     */
    @FormUrlEncoded
    @POST("post/postdownload/")
    Call<SimpleMsgModelFly> RegisterDownloadView(@Header("Auth") String auth,
                                                 @Field("userId") String userId,
                                                 @Field("accessToken") String accessToken,
                                                 @Field("post_id") int post_id
    );

    //------------------------------------- SPAM REASON GET API -----------------------------------------------

    @FormUrlEncoded
    @POST("post/getspamreason/")
    Call<SpamReasonModelFlyVideo> GetSpamReasonList(@Header("Auth") String auth,
                                                    @Field("userId") String userId,
                                                    @Field("accessToken") String accessToken,
                                                    @Field("lngcode") String lngcode,
                                                    @Field("spam_type") String spam_type
    );


    //--------------------------------- SEND SPAM REASON API ---------------------------------------------------------

    @Multipart
    @POST("post/submitspam/")
    Call<SaveHashModelFlyStatus> SendPostSpam(@Header("Auth") String auth,
                                              @Part("userId") RequestBody userId,
                                              @Part("accessToken") RequestBody accessToken,
                                              @Part("lngcode") RequestBody lngcode,
                                              @Part("feedback") RequestBody feedback,
                                              @Part("spam_reason_id") RequestBody spam_reason_id,
                                              @Part("data_id") RequestBody data_id,
                                              @Part MultipartBody.Part file

    );

    /**
     * Identifies the invitee by both otherUserId and otherUserMobile. A null String for either is
     * dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("networks/inviteappmembertogroup/")
    Call<SimpleMsgModelFly> SendGroupJoinInvitation(@Header("Auth") String auth,
                                                    @Field("userId") String userId,
                                                    @Field("accessToken") String accessToken,
                                                    @Field("lngcode") String lngcode,
                                                    @Field("group_id") int group_id,
                                                    @Field("otherUserId") String otherUserId,
                                                    @Field("otherUserMobile") String otherUserMobile
    );


    /**
     * The Java parameter is pagecodes, but the field sent is pagecode, without the underscore that
     * page_code has in the dashboard call. Renaming the parameter changes nothing in the request.
     */
    @FormUrlEncoded
    @POST("profile/getmyfollowingusers/")
    Call<DataFollowingSms> GetAsyFollowing(@Header("Auth") String auth,
                                           @Field("userId") String userId,
                                           @Field("accessToken") String accessToken,
                                           @Field("lngcode") String lngcode,
                                           @Field("other_user_id") String other_user_id,
                                           @Field("pagecode") int pagecodes

    );

    /**
     * Same field set and order as GetAsyFollowing; only the path and the result model differ.
     */
    @FormUrlEncoded
    @POST("profile/getuserfollowerlist/")
    Call<DataFollowersFly> GetAsyFollower(@Header("Auth") String auth,
                                          @Field("userId") String userId,
                                          @Field("accessToken") String accessToken,
                                          @Field("lngcode") String lngcode,
                                          @Field("other_user_id") String other_user_id,
                                          @Field("pagecode") int pagecodes

    );





    /**
     * The two unnamed parts must be MultipartBody.Part values that carry their own name and
     * filename. Retrofit skips a null part, so a post can carry zero, one or two files. Every
     * other value, numbers included, goes as a RequestBody.
     */
    @Multipart
    @POST("post/addpost/")
    Call<SaveHashModelFlyStatus> SendUserAddedPost(@Header("Auth") String auth,
                                                   @Part("userId") RequestBody userId,
                                                   @Part("accessToken") RequestBody accessToken,
                                                   @Part("lngcode") RequestBody lngcode,
                                                   @Part("post_type_id") RequestBody post_type_id,
                                                   @Part("title") RequestBody title,
                                                   @Part("text_one") RequestBody text_one,
                                                   @Part("text_two") RequestBody text_two,
                                                   @Part("text_three") RequestBody text_three,
                                                   @Part("url") RequestBody url,
                                                   @Part("isSendNotif") RequestBody isSendNotif,
                                                   @Part("cat_id") RequestBody cat_id,
                                                   @Part MultipartBody.Part fileOne,
                                                   @Part MultipartBody.Part fileTwo

    );

    /**
     * portfolio_id is a primitive int, so it is always sent.
     */
    @FormUrlEncoded
    @POST("portfolio/submitportfoliofollowrequest/")
    Call<SimpleMsgModelFly> RequestFollowPortfolio(@Header("Auth") String auth,
                                                   @Field("userId") String userId,
                                                   @Field("accessToken") String accessToken,
                                                   @Field("lngcode") String lngcode,
                                                   @Field("portfolio_id") int portfolio_id
    );


    /**
     * user_action is a primitive int sent as decimal text, so it can't be left out the way a null
     * String field would be.
     */
    @FormUrlEncoded
    @POST("profile/followunfollowuser/")
    Call<SimpleMsgModelFly> FollowUnFollowUser(@Header("Auth") String auth,
                                               @Field("userId") String userId,
                                               @Field("accessToken") String accessToken,
                                               @Field("lngcode") String lngcode,
                                               @Field("other_user_id") String other_user_id,
                                               @Field("user_action") int user_action

    );

    /**
     * Identifies the target by data_id, the same field name SendPostSpam uses.
     */
    @FormUrlEncoded
    @POST("post/deletepost/")
    Call<SimpleMsgModelFly> DeletePost(@Header("Auth") String auth,
                                       @Field("userId") String userId,
                                       @Field("accessToken") String accessToken,
                                       @Field("lngcode") String lngcode,
                                       @Field("data_id") int data_id

    );


    /**
     * image is a String field, so only text is sent here, not file bytes. No userId or access
     * token is sent.
     */
    @FormUrlEncoded
    @POST("login/registeruserbyemail")
    Call<DadaUserLoginModelVideoFly> PostUserEmailSignupInfo(@Header("Auth") String auth,
                                                             @Field("name") String name,
                                                             @Field("email") String email,
                                                             @Field("password") String password,
                                                             @Field("mobile") String mobile,
                                                             @Field("image") String image,
                                                             @Field("lngcode") String lngcode
    );


    /**
     * The only method without an Auth header; it sends just lngCode and then userId.
     */
    @FormUrlEncoded
    @POST("home/language/")
    Call<LanguageModelFly> LanguageStringsAPI(@Field("lngCode") String lngCode,
                                              @Field("userId") String userId);

}
