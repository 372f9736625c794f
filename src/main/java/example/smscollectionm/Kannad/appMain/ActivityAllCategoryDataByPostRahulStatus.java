/*
 * Shows one category's content as swipeable pages, one per post type, with a horizontal strip of
 * post-type buttons kept in step with the pager and an optional strip of sibling categories.
 * onCreate reads the category id, name and module list from the launching intent, copies the
 * shared post-type list, wires both strips and the pager, then builds the pages. Selecting a post
 * type, by tap or by swipe, marks only matching entries of postTypes as selected, redraws the
 * strip and scrolls it. Tapping a sibling category relaunches this activity for it and closes the
 * current one.
 */
package example.smscollectionm.Kannad.appMain;

import adapter.postTypeData.AdapterHorizontalPostTypeDataImage;
import adapter.postTypeData.AdapterHorizontalTAGTakenGIF;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import example.smscollectionm.Kannad.R;

import fragment.appMain.FragmentAppMainDashBoardMixVirag;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import model.allOther.DataPostTypeVideoFly;
import model.localModelData.DataLocalCategoryModuleFlyImage;

import util.AppconstantFtg;
import util.UtilsData;

public class ActivityAllCategoryDataByPostRahulStatus extends AppCompatActivity implements View.OnClickListener {

    private ViewPager pager;
    private final String placeholder = "";
    private TextView headerText;
    private RecyclerView postTypeRecycler, tagRecycler;
    private RelativeLayout searchRow;
    private ImageView backImage, shareImage;
    /**
     * Local copies of the shared post types; their selection flags drive the strip and their order
     * matches the pager pages one to one.
     */
    private final ArrayList<DataPostTypeVideoFly> postTypes = new ArrayList<>();
    /**
     * After onCreate this holds a null at index 0 whenever the incoming list was non-empty, so
     * real entries start at index 1.
     */
    private ArrayList<DataLocalCategoryModuleFlyImage> categoryModules = new ArrayList<>();
    /**
     * After setupPager this refers to the last page's fragment, since the loop reassigns it for
     * every post type.
     */
    private FragmentAppMainDashBoardMixVirag currentFragment = null;
    private AdapterHorizontalPostTypeDataImage postTypeAdapter;
    private AdapterHorizontalTAGTakenGIF tagAdapter;
    private FragmentTabsAdapter pagerAdapter;
    private SharedPreferences prefs;
    /**
     * Index of the previous selection; it is compared with the new one to decide which way to
     * scroll the post-type strip.
     */
    private int lastPosition = 0;
    private String userId = placeholder, accessToken = placeholder, languageCode = placeholder;
    private int categoryId = 0;
    private String categoryName = "";
    private int pendingIndex = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_by_post_third_bhavin);
        pager = (ViewPager) findViewById(R.id.viewpager);
        postTypeRecycler = (RecyclerView) findViewById(R.id.recycleviewPostType);
        tagRecycler = (RecyclerView) findViewById(R.id.recycleviewTag);
        backImage = (ImageView) findViewById(R.id.imgBack);
        shareImage = (ImageView) findViewById(R.id.imgShare);
        headerText = (TextView) findViewById(R.id.txtHeader);
        searchRow = (RelativeLayout) findViewById(R.id.relativeSearchRow);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras are expected to carry this list together with cat_id and cat_name.
            categoryModules = (ArrayList<DataLocalCategoryModuleFlyImage>) bundle.getSerializable("ArrCatModuleList");
            categoryId = bundle.getInt("cat_id");
            categoryName = bundle.getString("cat_name");
            if (categoryModules.size() > 0) {
                // leading empty slot in the tag list
                categoryModules.add(0,null);
            }

            // Copying happens only when the shared list has entries and nothing was copied yet;
            // otherwise the user is sent to the splash screen.
            if (AppconstantFtg.arrDataPostTypeVideoFly.size() > 0 && postTypes.size() == 0) {
                for (int i = 0; i < AppconstantFtg.arrDataPostTypeVideoFly.size(); i++) {
                    // New instances are built so that changing selection flags here changes these
                    // copies, not the shared list's objects.
                    DataPostTypeVideoFly data = new DataPostTypeVideoFly(AppconstantFtg.arrDataPostTypeVideoFly.get(i).getPostTypeId(),
                            AppconstantFtg.arrDataPostTypeVideoFly.get(i).getPostTypeKey(),
                            AppconstantFtg.arrDataPostTypeVideoFly.get(i).getPostTypeName(),
                            AppconstantFtg.arrDataPostTypeVideoFly.get(i).getIcon(),
                            AppconstantFtg.arrDataPostTypeVideoFly.get(i).getIconSelected(),
                            AppconstantFtg.arrDataPostTypeVideoFly.get(i).getIsSelected());
                    postTypes.add(data);
                }
                if (postTypes.size() > 0) {
                    // The first post type starts selected to match page 0, which setupPager shows
                    // first.
                    postTypes.get(0).setIsSelected(1);
                }
            } else {
                // finish() does not stop this method, so the rest of onCreate still runs with an
                // empty postTypes; the size check before setupPager then skips building pages.
                finish();
                startActivity(new Intent(ActivityAllCategoryDataByPostRahulStatus.this, SplashScreenActivityKanadaSms.class));
            }


            headerText.setText(categoryName);
            prefs = getSharedPreferences("k", Context.MODE_PRIVATE);
            // These keys are read with fallbacks "x" and "en" when absent from the preferences
            // file.
            userId = prefs.getString("extra_user_id", "x");
            accessToken = prefs.getString("extra_access_token", "x");
            languageCode = prefs.getString("extra_lng_code", "en");




            SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(ActivityAllCategoryDataByPostRahulStatus.this);
            // A zero change duration makes the notifyDataSetChanged redraw after each selection
            // show without the default change animation.
            postTypeRecycler.getItemAnimator().setChangeDuration(0);
            postTypeRecycler.setHasFixedSize(true);
            postTypeRecycler.setLayoutManager(layoutManager);
            postTypeAdapter = new AdapterHorizontalPostTypeDataImage(ActivityAllCategoryDataByPostRahulStatus.this, postTypes);
            postTypeRecycler.setAdapter(postTypeAdapter);

            SafeLinearLayoutManager layoutManagerTag = new SafeLinearLayoutManager(ActivityAllCategoryDataByPostRahulStatus.this);
            tagRecycler.getItemAnimator().setChangeDuration(0);
            tagRecycler.setHasFixedSize(true);
            tagRecycler.setLayoutManager(layoutManagerTag);
            tagAdapter = new AdapterHorizontalTAGTakenGIF(ActivityAllCategoryDataByPostRahulStatus.this, categoryModules);
            tagRecycler.setAdapter(tagAdapter);
            if (categoryModules.size() > 1) {
                tagRecycler.setVisibility(View.VISIBLE);
                tagAdapter.notifyDataSetChanged();
            }


            tagAdapter.setOnItemClickListener(new AdapterHorizontalTAGTakenGIF.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int viewType) {
                    if (position != RecyclerView.NO_POSITION) {
                        DataLocalCategoryModuleFlyImage item = categoryModules.get(position);
                        // The leading null is removed before passing the list on, because the new
                        // instance inserts its own; without this, each hop would add another null.
                        // Example: [null, A, B], tap position 2 gives B and passes [A, B] with B's
                        // id and name.
                        categoryModules.remove(0);
                        Intent intent = new Intent(ActivityAllCategoryDataByPostRahulStatus.this, ActivityAllCategoryDataByPostRahulStatus.class);
                        intent.putExtra("cat_id", item.getCat_id());
                        intent.putExtra("cat_name", item.getCat_name());
                        intent.putExtra("ArrCatModuleList", categoryModules);
                        startActivity(intent);
                        // The current instance is closed, so category hops replace the screen
                        // instead of stacking copies of it.
                        finish();
                    }
                }
            });

            postTypeAdapter.setOnItemClickListener(new AdapterHorizontalPostTypeDataImage.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int viewType) {
                    if (position != RecyclerView.NO_POSITION) {
                        DataPostTypeVideoFly item = postTypes.get(position);
                        for (int i = 0; i < postTypes.size(); i++) {
                            // Selection is matched by post type id, so every entry sharing the
                            // tapped id is marked selected and all others cleared.
                            if (postTypes.get(i).getPostTypeId().equals(item.getPostTypeId())) {
                                postTypes.get(i).setIsSelected(1);
                            } else {
                                postTypes.get(i).setIsSelected(0);
                            }
                        }
                        postTypeAdapter.notifyDataSetChanged();
                        // Changing the page also reports to the page listener below, which repeats
                        // the same selection and scrolling for that page.
                        pager.setCurrentItem(position);
                        try {
                            // keep a neighbouring post type visible in the scroll direction
                            if (position > 1) {
                                if (position > lastPosition) {
                                    if(postTypes.size()>position + 1){
                                        postTypeRecycler.smoothScrollToPosition(position + 1);
                                    }

                                } else {
                                    postTypeRecycler.smoothScrollToPosition(position - 1);
                                }
                            } else if(position==0){
                                postTypeRecycler.smoothScrollToPosition(0);
                            }
                            lastPosition = position;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pos) {

                    // pos indexes postTypes directly because setupPager adds exactly one page per
                    // post type in list order.
                    DataPostTypeVideoFly selectedPostType = postTypes.get(pos);
                    for (int i = 0; i < postTypes.size(); i++) {
                        if (postTypes.get(i).getPostTypeId().equals(selectedPostType.getPostTypeId())) {
                            postTypes.get(i).setIsSelected(1);
                        } else {
                            postTypes.get(i).setIsSelected(0);
                        }
                    }
                    postTypeAdapter.notifyDataSetChanged();

                        try {
                            // Same scroll rule as the tap handler, so swiping and tapping keep the
                            // strip positioned alike.
                            if (pos > 1) {
                                if (pos > lastPosition) {
                                    if(postTypes.size()>pos + 1){
                                        postTypeRecycler.smoothScrollToPosition(pos + 1);
                                    }

                                } else {
                                    postTypeRecycler.smoothScrollToPosition(pos - 1);
                                }
                            } else if(pos==0){
                                postTypeRecycler.smoothScrollToPosition(0);
                            }
                            lastPosition = pos;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // Pages are built only when post types exist; with none the pager gets no adapter.
            if (postTypes.size() > 0) {
                setupPager(pager);
            }

            backImage.setOnClickListener(this);
            shareImage.setOnClickListener(this);
        } else {
            UtilsData.showToastShortForErrorOccured(ActivityAllCategoryDataByPostRahulStatus.this);
            finish();
        }

    }

    /**
     * Builds one dashboard fragment per post type, each told its page index, post type id and this
     * category's id, then attaches them all to the pager.
     */
    private void setupPager(ViewPager viewPager) {

        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager());
        for (int i = 0; i < postTypes.size(); i++) {
            currentFragment = new FragmentAppMainDashBoardMixVirag();
            Bundle args = new Bundle();
            args.putInt("is_dashboard", 0);
            args.putInt("frag_pos", i);
            args.putInt("post_type_id", postTypes.get(i).getPostTypeId());
            args.putInt("cat_id", categoryId);
            args.putString("other_user_id", placeholder);
            currentFragment.setArguments(args);
            pagerAdapter.addFragment(currentFragment, "data_" + i);
        }
        pager.setCurrentItem(0);
        // Keeping size - 1 pages offscreen keeps every page alive; with a single post type this
        // asks for 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(postTypes.size() - 1);
        viewPager.setAdapter(pagerAdapter);
        // Pages exist before the adapter is attached, so this refresh only reports the full page
        // count once.
        pagerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly, and the back icon routes through here too.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgShare: {
                // Share text is the category name, a blank line, then the app's share link string,
                // sent as plain text through a chooser.
                String shareText = categoryName + "\n\n";
                shareText = shareText + getString(R.string.appsharelink);
                Intent i = new Intent(Intent.ACTION_SEND);

                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(i, "Share via"));
            }
            break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for every view in this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // horizontal layout manager that swallows IndexOutOfBoundsException during layout
    final class SafeLinearLayoutManager extends LinearLayoutManager {

        /**
         * Fixes the orientation to horizontal and non-reversed for both strips.
         */
        SafeLinearLayoutManager(Context context) {
            super(context, LinearLayoutManager.HORIZONTAL, false);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // A layout pass that throws this exception has its stack trace printed and is
                // skipped instead of crashing, so that pass may leave children unplaced.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds prebuilt fragments; FragmentPagerAdapter asks getItem only for positions whose
     * fragment is not already in the fragment manager.
     */
    final class FragmentTabsAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are parallel lists that addFragment grows together, so an index is
         * valid in both.
         */
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();

        FragmentTabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Deferring to the default keeps existing pages in place on notifyDataSetChanged
            // rather than recreating them.
            return super.getItemPosition(object);
        }
    }
}
