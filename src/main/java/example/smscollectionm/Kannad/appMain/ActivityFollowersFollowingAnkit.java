/*
 * Shows a two-page swipeable screen of another user's followers and following lists, driven by
 * launch extras. onCreate reads the signed-in user's id, token and language code from shared
 * preferences, then takes the other user's id, name and a tab position from the intent, and
 * finishes at once when no extras came. Both pages receive the other user's id, and the tab
 * position decides which page comes first, so page 0 is always the one asked for. Tab labels come
 * from AppconstantFtg.localLanguageList and are set after the pager is linked to the tabs.
 */
package example.smscollectionm.Kannad.appMain;

import android.content.Context;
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

import fragment.likeCommentView.FragmentDarshit;
import fragment.likeCommentView.FragmentFollowingMulik;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import util.AppconstantFtg;

public class ActivityFollowersFollowingAnkit extends AppCompatActivity implements View.OnClickListener {

    private String languageCode = "";
    /**
     * Static, so every instance shares it and it keeps the last launch's value; each launch with
     * extras overwrites it, with 0 when "tab_pos" is absent.
     */
    public static int intFollowerTabPos = 0;

    private String accessToken = "";
    private String otherUserId = "";
    private String otherUserName = "";
    private String userId = "";
    private SharedPreferences prefs;

    private TextView headerText;
    private TabLayout tabLayout;
    private ImageView closeImage;
    private ViewPager viewPager;

    private FragmentDarshit followersFragment;
    private FragmentFollowingMulik followingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_followers_folowing_for_security_hardik);

        prefs = getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        // The "x" defaults stand in for a missing id or token, and the language code falls back to
        // "en".
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        languageCode = prefs.getString("extra_lng_code", "en");

        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {

            otherUserId = bundleExtra.getString("other_user_id");
            otherUserName = bundleExtra.getString("other_user_name");
            intFollowerTabPos = bundleExtra.getInt("tab_pos",0);
        } else {
            // With no extras there is no user to show, so the activity closes and returns before
            // any view lookup.
            finish();
            return;
        }

        headerText = findViewById(R.id.txtCommnetCount);
        closeImage = findViewById(R.id.imgClose);
        viewPager = findViewById(R.id.viewPagerSub);
        tabLayout = (TabLayout) findViewById(R.id.tabsLikesCommentShare);
        closeImage.setOnClickListener(this);


        final TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // onCreate runs on a fresh instance whose fragment fields start null, so each check
        // creates its fragment here and passes the other user's id under "other_user_id".
        if (followersFragment == null) {
            followersFragment = new FragmentDarshit();
            Bundle bundle = new Bundle();
            bundle.putString("other_user_id", otherUserId);
            followersFragment.setArguments(bundle);
        }

        if (followingFragment == null) {
            followingFragment = new FragmentFollowingMulik();
            Bundle bundle = new Bundle();
            bundle.putString("other_user_id", otherUserId);
            followingFragment.setArguments(bundle);
        }

        // Any nonzero tab position swaps the order; for example, tab_pos 1 puts followingFragment
        // at index 0 and followersFragment at index 1.
        if(intFollowerTabPos == 0){
            pagerAdapter.addFragment(followersFragment, "");
            pagerAdapter.addFragment(followingFragment, "");
        }else{
            pagerAdapter.addFragment(followingFragment, "");
            pagerAdapter.addFragment(followersFragment, "");
        }

        viewPager.setAdapter(pagerAdapter);
        // One page on each side of the current one stays alive, so with two pages both remain
        // created.
        viewPager.setOffscreenPageLimit(1);
        // Index 0 is always correct, because the order above has already moved the requested page
        // to the front.
        viewPager.setCurrentItem(0, true);




        headerText.setText(otherUserName);

        if (null != tabLayout) {
            // setupWithViewPager builds tabs from getPageTitle, which returns the empty titles
            // added above, so the labels are replaced afterwards; keys 124 and 125 swap in step
            // with the page order, so each label stays with its page.
            tabLayout.setupWithViewPager(viewPager);
            if(intFollowerTabPos == 0){
                if (tabLayout.getTabAt(0) != null) {
                    tabLayout.getTabAt(0).setText(AppconstantFtg.localLanguageList.get(124, ""));
                }
                if (tabLayout.getTabAt(1) != null) {
                    tabLayout.getTabAt(1).setText(AppconstantFtg.localLanguageList.get(125, ""));
                }
            }else{
                if (tabLayout.getTabAt(0) != null) {
                    tabLayout.getTabAt(0).setText(AppconstantFtg.localLanguageList.get(125, ""));
                }
                if (tabLayout.getTabAt(1) != null) {
                    tabLayout.getTabAt(1).setText(AppconstantFtg.localLanguageList.get(124, ""));
                }
            }
        }

    }


    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the close icon is registered with this listener, and it acts like Back.
            case R.id.imgClose:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        int id = item.getItemId();
        // The toolbar's up arrow also goes through onBackPressed, and the event is reported as
        // handled.
        if (id == android.R.id.home) {
            onBackPressed(); // close this activity
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the exit transition, the reverse of the pair used in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }


    /**
     * Keeps pages and titles in parallel lists filled by addFragment, so position n means the same
     * entry in getItem and getPageTitle, and getCount follows the fragment list. Pages are added
     * before the adapter reaches the pager, since nothing here calls notifyDataSetChanged.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fmTabs) {
            super(fmTabs);
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        final void addFragment(final Fragment fragment, final String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public final CharSequence getPageTitle(final int position) {
            return titles.get(position);
        }
    }
}
