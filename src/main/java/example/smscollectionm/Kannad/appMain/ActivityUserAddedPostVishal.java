/*
 * Shows another user's profile header together with a swipeable pager of that user's posts, with
 * one page per post type. onCreate binds the views and fills the shared localized-string map from
 * SQLite if it is still empty. When intent extras are present, it also builds five list fragments
 * for post types 2 to 6 and registers the click handlers; without extras the activity finishes at
 * once. PassDataToMain fills the header the first time it is called, and both tab clicks and page
 * swipes route through highlightTab. The follow button flips followState locally, then sends the
 * new state through UtilsData.FollowUnfollowUser.
 */
package example.smscollectionm.Kannad.appMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;

import fragment.appMain.FragmentAppMainDashBoardMixVirag;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import listener.PostEventListner;

import model.allOther.DataPostTypeVideoFly;

import util.AppconstantFtg;
import util.UtilsData;

public class ActivityUserAddedPostVishal extends AppCompatActivity implements View.OnClickListener, PostEventListner {

    public final ArrayList<DataPostTypeVideoFly> arrLocalDataPostTypeVideoFly = new ArrayList<>();
    /**
     * otherUserName stays empty until PassDataToMain runs, so opening followers or following
     * before the header loads passes an empty name.
     */
    private String otherUserId = "", otherUserName = "";
    private FragmentTabAdapter pagerAdapter;
    private ViewPager viewPager;
    private SqliteDB db;
    private ImageView backgroundImage, backButton, userIcon, mixDataIcon, videoIcon, imageIcon, gifIcon, textIcon;
    private TextView userName, userUniqueName, editProfileButton, followerCount, shortInfo, postCount, followingCount, followButton, mixDataLabel, videoLabel, imageLabel, gifLabel, followerLabel, followingLabel, postLabel, textLabel;
    private View loader;
    private RelativeLayout postCountLayout, mixDataLayout, videoLayout, imageLayout, gifLayout, followerLayout, followingLayout, textLayout;
    private SharedPreferences prefs;
    private PostEventListner postEventListener;
    /**
     * Makes PassDataToMain apply only its first call; it is cleared at the end of that call, and
     * later calls do nothing.
     */
    private boolean firstLoad = true;
    /**
     * After the loop in onCreate this holds only the last fragment created, which is the one at
     * position 4.
     */
    private FragmentAppMainDashBoardMixVirag currentFragment = null;
    private String loggedInUserId = "", accessToken = "", langCode = "";
    /**
     * A followState of 1 means the logged-in user follows this profile; onClick flips it before
     * the request is sent.
     */
    private int followState = 0, postCountValue = 0;
    /**
     * A list index here is both the pager position and the tab index used by highlightTab and
     * onClick, so position 0 maps to type 2 and position 4 maps to type 6.
     */
    private ArrayList<Integer> postTypeIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_added_post_list_new_for_request_hardik);
        loader = findViewById(R.id.relative_loader);
        backgroundImage = findViewById(R.id.imgBackground);
        shortInfo = findViewById(R.id.txtShortInfo);
        postCount = findViewById(R.id.txtPostCount);
        followerLabel = findViewById(R.id.txtFollowerText);
        followingLabel = findViewById(R.id.txtFollowingText);
        postLabel = findViewById(R.id.txtPostText);
        postCountLayout = findViewById(R.id.raltivePostCount);
        viewPager = findViewById(R.id.viewpager);
        mixDataIcon = findViewById(R.id.imgMixData);
        textIcon = findViewById(R.id.imgText);
        mixDataLabel = findViewById(R.id.txtMixData);
        textLabel = findViewById(R.id.txtText);
        mixDataLayout = findViewById(R.id.realtiveMixData);
        textLayout = findViewById(R.id.realtiveText);
        followerLayout = findViewById(R.id.raltiveFollower);
        followingLayout = findViewById(R.id.raltiveFollowing);
        videoLayout = findViewById(R.id.realtiveVideo);
        imageLayout = findViewById(R.id.realtiveImage);
        gifLayout = findViewById(R.id.realtiveGIF);
        backButton = findViewById(R.id.imgBack);
        userIcon = findViewById(R.id.imgUserIcon);
        videoIcon = findViewById(R.id.imgVideo);
        imageIcon = findViewById(R.id.imgImage);
        gifIcon = findViewById(R.id.imgGIF);
        userName = findViewById(R.id.txtUserName);
        userUniqueName = findViewById(R.id.txtUserUniqueName);
        editProfileButton = findViewById(R.id.txtEditProfile);
        followerCount = findViewById(R.id.txtFollowerCount);
        followButton = findViewById(R.id.txtFollowUnFollow);
        followingCount = findViewById(R.id.txtFollowingCount);
        videoLabel = findViewById(R.id.txtVideo);
        imageLabel = findViewById(R.id.txtImage);
        gifLabel = findViewById(R.id.txtGIF);
        db = SqliteDB.getInstance(this);

        // The string cache is shared and static, so it is loaded only once across screens. If the
        // query throws, the map may be left partly filled, and any missing id then falls back to
        // "" in the lookups below.
        if (AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            // try-with-resources closes the cursor even when reading fails.
            try (Cursor cursor = db.ShowTableLngStrList()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Column 0 is the integer string id and column 1 is its text.
                        AppconstantFtg.localLanguageList.put(cursor.getInt(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {e.printStackTrace();
            }

        }

        // Everything after this check, including the click listeners, is set up only when extras
        // exist; otherwise finish() ends the screen.
        final Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.getString returns null when the key is absent, so otherUserId can become null
            // here and is then passed to every fragment.
            otherUserId = b.getString("other_user_id");
            // The order of these ids fixes the tab order, and it must match the drawable and
            // colour branches in highlightTab.
            postTypeIds.add(2);
            postTypeIds.add(3);
            postTypeIds.add(4);
            postTypeIds.add(5);
            postTypeIds.add(6);

            // Each label is looked up by its integer string id, with "" shown when the id is
            // missing from the cache.
            editProfileButton.setText(AppconstantFtg.localLanguageList.get(133, ""));

            mixDataLabel.setText(AppconstantFtg.localLanguageList.get(134, ""));
            videoLabel.setText(AppconstantFtg.localLanguageList.get(135, ""));
            imageLabel.setText(AppconstantFtg.localLanguageList.get(136, ""));
            gifLabel.setText(AppconstantFtg.localLanguageList.get(137, ""));
            textLabel.setText(AppconstantFtg.localLanguageList.get(138, ""));

            followerLabel.setText(AppconstantFtg.localLanguageList.get(115, ""));
            followingLabel.setText(AppconstantFtg.localLanguageList.get(116, ""));
            postLabel.setText(AppconstantFtg.localLanguageList.get(117, ""));

            // Follow requests report back through PostActionReciver, which is empty, so
            // followState and the button text stay as toggled whatever the result.
            postEventListener = this;
            prefs = getSharedPreferences("k", Context.MODE_PRIVATE);
            // When nothing is stored, the user id and token default to "x" and the language code
            // defaults to "en".
            loggedInUserId = prefs.getString("extra_user_id", "x");
            accessToken = prefs.getString("extra_access_token", "x");
            langCode = prefs.getString("extra_lng_code", "en");

            // Swiping pages also recolours the tab row, so the highlighted tab follows the visible
            // page.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    highlightTab(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Each fragment gets its pager slot, its post type and the viewed user's id. For
            // example, postTypePosition 1 produces frag_pos 1 and post_type_id 3, with cat_id
            // always set to the same constant.
            pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
            for (int postTypePosition = 0; postTypePosition < postTypeIds.size(); postTypePosition++) {
                currentFragment = new FragmentAppMainDashBoardMixVirag();
                Bundle args = new Bundle();
                args.putInt("is_dashboard", 0);
                args.putInt("frag_pos", postTypePosition);
                args.putInt("post_type_id", postTypeIds.get(postTypePosition));
                args.putInt("cat_id", 36589201);
                args.putString("other_user_id", otherUserId);
                currentFragment.setArguments(args);
                pagerAdapter.addFragment(currentFragment, "data_" + postTypePosition);
            }

            viewPager.setCurrentItem(0);
            // The offscreen limit equals the page count, which is 5, so the ViewPager keeps every
            // page's fragment alive once created.
            viewPager.setOffscreenPageLimit(postTypeIds.size());
            viewPager.setAdapter(pagerAdapter);
            // Because getItemPosition returns the default result, this notify does not recreate
            // any existing pages.
            pagerAdapter.notifyDataSetChanged();

            backButton.setOnClickListener(this);
            mixDataLayout.setOnClickListener(this);
            videoLayout.setOnClickListener(this);
            imageLayout.setOnClickListener(this);
            gifLayout.setOnClickListener(this);
            textLayout.setOnClickListener(this);
            editProfileButton.setOnClickListener(this);
            followButton.setOnClickListener(this);
            followerLayout.setOnClickListener(this);
            followingLayout.setOnClickListener(this);

        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // This is evaluated on every click, but only the follower, following, edit and follow
        // cases use it; logged-out users are sent to the login screen instead.
        boolean isUserLogOut = UtilsData.checkUserLoginOrNot(loggedInUserId);
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.realtiveMixData:
                // The tab is highlighted explicitly because onPageSelected does not fire when the
                // tapped tab is already the current page.
                viewPager.setCurrentItem(0);
                highlightTab(0);
                break;
            case R.id.realtiveVideo:
                viewPager.setCurrentItem(1);
                highlightTab(1);
                break;
            case R.id.realtiveImage:
                viewPager.setCurrentItem(2);
                highlightTab(2);
                break;
            case R.id.realtiveGIF:
                viewPager.setCurrentItem(3);
                highlightTab(3);
                break;
            case R.id.realtiveText:
                viewPager.setCurrentItem(4);
                highlightTab(4);
                break;
            case R.id.raltiveFollower:
                if (!isUserLogOut) {
                    Intent followersIntent = new Intent(this, ActivityFollowersFollowingAnkit.class);
                    followersIntent.putExtra("other_user_id", otherUserId);
                    followersIntent.putExtra("other_user_name", otherUserName);
                    // tab_pos selects the starting tab of the followers screen: 0 for followers
                    // here and 1 for following below.
                    followersIntent.putExtra("tab_pos", 0);
                    startActivity(followersIntent);
                } else {
                    Intent loginIntent = new Intent(ActivityUserAddedPostVishal.this, NewLoginSignUpScreenItemRavi.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.raltiveFollowing:
                if (!isUserLogOut) {
                    Intent followingIntent = new Intent(this, ActivityFollowersFollowingAnkit.class);
                    followingIntent.putExtra("other_user_id", otherUserId);
                    followingIntent.putExtra("other_user_name", otherUserName);
                    followingIntent.putExtra("tab_pos", 1);
                    startActivity(followingIntent);
                } else {
                    Intent loginIntent = new Intent(ActivityUserAddedPostVishal.this, NewLoginSignUpScreenItemRavi.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.txtEditProfile:
                if (!isUserLogOut) {
                    Intent intentEdit = new Intent(this, ActivityAddEditUserVirag.class);
                    startActivity(intentEdit);
                } else {
                    Intent loginIntent = new Intent(ActivityUserAddedPostVishal.this, NewLoginSignUpScreenItemRavi.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.txtFollowUnFollow:
                if (!isUserLogOut) {
                    // The state toggles locally before the request. For example, with followState
                    // 0, a tap sets it to 1, shows string 132 and sends 1; a second tap sets 0,
                    // shows string 131 and sends 0. This mapping matches the one used in
                    // PassDataToMain.
                    if (followState == 1) {
                        followState = 0;
                        followButton.setText(AppconstantFtg.localLanguageList.get(131, ""));
                    } else {
                        followState = 1;
                        followButton.setText(AppconstantFtg.localLanguageList.get(132, ""));
                    }
                    // The new followState is sent along with the logged-in user's id, token and
                    // language, and this activity is passed as the result listener.
                    UtilsData.FollowUnfollowUser(0, loggedInUserId, otherUserId, accessToken, langCode, followState, this, postEventListener);
                } else {
                    Intent loginIntent = new Intent(ActivityUserAddedPostVishal.this, NewLoginSignUpScreenItemRavi.class);
                    startActivity(loginIntent);
                }
                break;
        }
    }

    /**
     * Each branch resets all five icons and labels, so the previously selected tab is always
     * cleared. Any pos outside 0 to 4 leaves the row unchanged.
     */
    private void highlightTab(int pos) {
        if (pos == 0) {
            mixDataIcon.setImageResource(R.drawable.img_mix_selected_dham_latest_jigar);
            videoIcon.setImageResource(R.drawable.img_video_normal_details_normal_jigar);
            imageIcon.setImageResource(R.drawable.img_image_normal_female_bhavesh);
            gifIcon.setImageResource(R.drawable.img_gif_normal_check_male_jamesh);
            textIcon.setImageResource(R.drawable.img_text_normal_dham_latest_jigar);

            // The selected tab uses #007bb5 and every other tab uses #aab8c2; the same pair
            // appears in each branch.
            mixDataLabel.setTextColor(Color.parseColor("#007bb5"));
            videoLabel.setTextColor(Color.parseColor("#aab8c2"));
            imageLabel.setTextColor(Color.parseColor("#aab8c2"));
            gifLabel.setTextColor(Color.parseColor("#aab8c2"));
            textLabel.setTextColor(Color.parseColor("#aab8c2"));
        } else if (pos == 1) {
            mixDataIcon.setImageResource(R.drawable.img_mix_normal_dham_new_ankit);
            videoIcon.setImageResource(R.drawable.img_video_selected_draw_jamesh);
            imageIcon.setImageResource(R.drawable.img_image_normal_female_bhavesh);
            gifIcon.setImageResource(R.drawable.img_gif_normal_check_male_jamesh);
            textIcon.setImageResource(R.drawable.img_text_normal_dham_latest_jigar);

            mixDataLabel.setTextColor(Color.parseColor("#aab8c2"));
            videoLabel.setTextColor(Color.parseColor("#007bb5"));
            imageLabel.setTextColor(Color.parseColor("#aab8c2"));
            gifLabel.setTextColor(Color.parseColor("#aab8c2"));
            textLabel.setTextColor(Color.parseColor("#aab8c2"));
        } else if (pos == 2) {
            mixDataIcon.setImageResource(R.drawable.img_mix_normal_dham_new_ankit);
            videoIcon.setImageResource(R.drawable.img_video_normal_details_normal_jigar);
            imageIcon.setImageResource(R.drawable.img_image_selected_mataji_boys_darshit);
            gifIcon.setImageResource(R.drawable.img_gif_normal_check_male_jamesh);
            textIcon.setImageResource(R.drawable.img_text_normal_dham_latest_jigar);

            mixDataLabel.setTextColor(Color.parseColor("#aab8c2"));
            videoLabel.setTextColor(Color.parseColor("#aab8c2"));
            imageLabel.setTextColor(Color.parseColor("#007bb5"));
            gifLabel.setTextColor(Color.parseColor("#aab8c2"));
            textLabel.setTextColor(Color.parseColor("#aab8c2"));
        } else if (pos == 3) {
            mixDataIcon.setImageResource(R.drawable.img_mix_normal_dham_new_ankit);
            videoIcon.setImageResource(R.drawable.img_video_normal_details_normal_jigar);
            imageIcon.setImageResource(R.drawable.img_image_normal_female_bhavesh);
            gifIcon.setImageResource(R.drawable.img_gif_selected_female_bhavesh);
            textIcon.setImageResource(R.drawable.img_text_normal_dham_latest_jigar);

            mixDataLabel.setTextColor(Color.parseColor("#aab8c2"));
            videoLabel.setTextColor(Color.parseColor("#aab8c2"));
            imageLabel.setTextColor(Color.parseColor("#aab8c2"));
            gifLabel.setTextColor(Color.parseColor("#007bb5"));
            textLabel.setTextColor(Color.parseColor("#aab8c2"));
        } else if (pos == 4) {
            mixDataIcon.setImageResource(R.drawable.img_mix_normal_dham_new_ankit);
            videoIcon.setImageResource(R.drawable.img_video_normal_details_normal_jigar);
            imageIcon.setImageResource(R.drawable.img_image_normal_female_bhavesh);
            gifIcon.setImageResource(R.drawable.img_gif_normal_check_male_jamesh);
            textIcon.setImageResource(R.drawable.img_text_selected_hash_jamesh);

            mixDataLabel.setTextColor(Color.parseColor("#aab8c2"));
            videoLabel.setTextColor(Color.parseColor("#aab8c2"));
            imageLabel.setTextColor(Color.parseColor("#aab8c2"));
            gifLabel.setTextColor(Color.parseColor("#aab8c2"));
            textLabel.setTextColor(Color.parseColor("#007bb5"));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void PostActionReciver(int position, String action, boolean isSuccess, String message) {

    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so one
     * index selects both. All fragments must be added before the adapter is attached to the
     * ViewPager.
     */
    final class FragmentTabAdapter extends FragmentPagerAdapter {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();

        FragmentTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }
    }

    /**
     * Fills the header from the viewed user's profile data, and only on the first call because of
     * firstLoad. The string arguments must be non-null because equalsIgnoreCase is called on them.
     * followStatus and postCount must also be non-null, since they are unboxed into int fields.
     */
    public void PassDataToMain(String otherUserImage, String otherUserDisplayName, String otherUserUniqueName, Integer totalFollower, Integer totalFollowing, Integer followStatus, Integer postCount, String shortInfo) {
        if (firstLoad) {
            otherUserName = otherUserDisplayName;
            followState = followStatus;
            postCountValue = postCount;

            // The same random placeholder is used while loading, on error and for a null URL, so
            // the avatar never stays blank.
            int placeHolder = UtilsData.getRandomUserProfile();
            Glide.with(this).load(otherUserImage)
                    .placeholder(placeHolder).error(placeHolder).fallback(placeHolder).into(userIcon);
            // An empty display name falls back to localized string 109.
            if (!otherUserDisplayName.equalsIgnoreCase(""))
                userName.setText(otherUserDisplayName);
            else
                userName.setText(AppconstantFtg.localLanguageList.get(109, ""));
            // The parameters postCount and shortInfo shadow the fields of the same names, so this.
            // selects the TextViews.
            this.postCount.setText(postCountValue + "");
            // Empty shortInfo or unique-name text hides the matching view with GONE, so it takes
            // no space in the layout.
            if (!shortInfo.equalsIgnoreCase("")) {
                this.shortInfo.setVisibility(View.VISIBLE);
                this.shortInfo.setText(shortInfo);
            } else
                this.shortInfo.setVisibility(View.GONE);
            if (!otherUserUniqueName.equalsIgnoreCase("")) {
                userUniqueName.setVisibility(View.VISIBLE);
                userUniqueName.setText(otherUserUniqueName + "");
            } else
                userUniqueName.setVisibility(View.GONE);
            followerCount.setText(totalFollower + "");
            followingCount.setText(totalFollowing + "");
            // When the viewer is looking at their own profile, Edit Profile is shown instead of
            // the follow button. A null otherUserId never matches.
            if (loggedInUserId.equalsIgnoreCase(otherUserId)) {
                editProfileButton.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
            } else {
                editProfileButton.setVisibility(View.GONE);
                followButton.setVisibility(View.VISIBLE);

                // Any status other than 1 is treated as not following and shows string 131.
                if (followStatus != 1) {
                    followButton.setText(AppconstantFtg.localLanguageList.get(131, ""));
                } else {
                    followButton.setText(AppconstantFtg.localLanguageList.get(132, ""));
                }
            }

            // The loader is hidden once the first profile data has been applied.
            if (loader != null)
                loader.setVisibility(View.GONE);
            firstLoad = false;
        }
    }
}
