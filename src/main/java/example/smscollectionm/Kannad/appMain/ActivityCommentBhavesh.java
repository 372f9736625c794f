/*
 * Shows the likes and comments of one feed item in a two-tab pager, whose tab order, tab titles
 * and header follow the tab position passed in the intent. onCreate reads the serialized item,
 * feed position and tab position from the extras, seeds the static comment fields from the item,
 * builds the pager and labels the tabs; with missing extras it closes at once. The static fields
 * are public, so their values outlive one instance and are visible to other classes. onBackPressed
 * always returns RESULT_OK carrying the comment count, the commented flag and the feed position.
 */
package example.smscollectionm.Kannad.appMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import example.smscollectionm.Kannad.R;

import fragment.likeCommentView.FragmentCommentForVirag;
import fragment.likeCommentView.FragmentLikeForJigar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import model.localModelData.DataLocalForLikeCommentViewSms;

import util.AppconstantFtg;
import util.UtilsData;

public class ActivityCommentBhavesh extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static and public, so they keep their last values after the activity ends until another
     * instance overwrites them in onCreate; onBackPressed reports the two comment values as they
     * stand at that moment.
     */
    public static int IntIsYouCommented= 0, intCommentedCount = 0, intTabPos= 0;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentLikeForJigar likeFragment;
    private FragmentCommentForVirag commentFragment;
    private DataLocalForLikeCommentViewSms likeModel = null;
    private SharedPreferences prefs;
    private String userId = "", accessToken = "", lngCode = "";
    private int feedPos = 0;
    private ImageView closeImage;
    TextView headerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_comment_like_tab_status_video_daval);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            likeModel = (DataLocalForLikeCommentViewSms) mBundle.getSerializable("like_model");
            feedPos = mBundle.getInt("feed_pos", 0);
            intTabPos = mBundle.getInt("tab_pos", 0);
            // Preferences and views are only set up when a model was passed; otherwise the screen
            // closes straight away.
            if (likeModel != null) {
                intCommentedCount = likeModel.getCommentCount();
                IntIsYouCommented = likeModel.getIsYouCommented();
                prefs = getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
                userId = prefs.getString("extra_user_id", "x");
                accessToken = prefs.getString("extra_access_token", "x");
                lngCode = prefs.getString("extra_lng_code", "en");
                headerText = (TextView) findViewById(R.id.txtCommnetCount);
                closeImage = (ImageView) findViewById(R.id.imgClose);

                viewPager = (ViewPager) findViewById(R.id.viewPagerSub);
                tabLayout = (TabLayout) findViewById(R.id.tabsLikesCommentShare);
                closeImage.setOnClickListener(this);
                // The adapter must be on the pager before setupWithViewPager below, since the tabs
                // are built from its pages.
                setupViewPager(viewPager);
                // With only two pages a limit of 1 keeps both fragments alive while switching
                // tabs.
                viewPager.setOffscreenPageLimit(1);
                viewPager.setCurrentItem(0, true);
                updateCountLabel();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Page 1 gets the label key opposite to the one updateCountLabel gives
                        // page 0, so the header follows whichever fragment is on screen: tab
                        // position 0 shows key 64 on page 0 and 65 on page 1.
                        switch (position) {
                            case 0:
                                updateCountLabel();
                                break;
                            case 1:
                                if (intTabPos == 0) {
                                    headerText.setText(AppconstantFtg.localLanguageList.get(65, ""));
                                } else if (intTabPos == 1) {
                                    headerText.setText(AppconstantFtg.localLanguageList.get(64, ""));
                                }
                                break;
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                if (tabLayout != null) {
                    tabLayout.setupWithViewPager(viewPager);
                    // Tab texts are set after setupWithViewPager because that call creates the
                    // tabs with the adapter's empty titles; keys 76 and 77 swap places as the
                    // pages do.
                    if (intTabPos == 0) {
                        if (tabLayout.getTabAt(0) != null) {
                            tabLayout.getTabAt(0).setText(AppconstantFtg.localLanguageList.get(76, ""));
                        }
                        if (tabLayout.getTabAt(1) != null) {
                            tabLayout.getTabAt(1).setText(AppconstantFtg.localLanguageList.get(77, ""));
                        }
                    } else if (intTabPos == 1) {
                        if (tabLayout.getTabAt(0) != null) {
                            tabLayout.getTabAt(0).setText(AppconstantFtg.localLanguageList.get(77, ""));
                        }
                        if (tabLayout.getTabAt(1) != null) {
                            tabLayout.getTabAt(1).setText(AppconstantFtg.localLanguageList.get(76, ""));
                        }
                    }
                }
            } else {
                // This goes through the overridden onBackPressed, so even this failure path sets
                // RESULT_OK with whatever the static fields currently hold.
                onBackPressed();
                UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(108, ""), this);
            }
        } else {
            onBackPressed();
            UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(108, ""), this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen the same way as the close icon, returning
            // the result.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
    /**
     * Sets the header for page 0; a tab position other than 0 or 1 leaves the header text
     * unchanged.
     */
    final void updateCountLabel() {
        if (intTabPos == 0) {
            headerText.setText(AppconstantFtg.localLanguageList.get(64, ""));
        } else if (intTabPos == 1) {
            headerText.setText(AppconstantFtg.localLanguageList.get(65, ""));
        }
    }
    /**
     * Each fragment is built once from the same model, and page order follows intTabPos. Any value
     * other than 0 or 1 adds no pages, leaving the pager empty.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        if (commentFragment == null) commentFragment = FragmentCommentForVirag.newInstance(likeModel);
        if (likeFragment == null) likeFragment = FragmentLikeForJigar.newInstance(likeModel);
        if (intTabPos == 0) {
            adapter.addFragment(likeFragment, "");
            adapter.addFragment(commentFragment, "");
        } else if (intTabPos == 1) {
            adapter.addFragment(commentFragment, "");
            adapter.addFragment(likeFragment, "");
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces the default back action without calling super: clamps a negative count to 0,
     * returns the three values as the result and finishes.
     */
    @Override
    public void onBackPressed() {

        if (intCommentedCount <= 0) {
            intCommentedCount = 0;
        }
        Intent intent = new Intent();
        intent.putExtra("comment_count", intCommentedCount);
        intent.putExtra("is_you_commented", IntIsYouCommented);
        intent.putExtra("feed_pos", feedPos);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Keeps fragments and titles in two parallel lists; the order of addFragment calls fixes the
     * page order.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        final void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
