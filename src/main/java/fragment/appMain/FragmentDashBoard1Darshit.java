/*
 * Builds the dashboard's tab strip and pager from three category lists passed in the fragment
 * arguments. A horizontal RecyclerView shows the tab categories, and a ViewPager holds one child
 * fragment per tab, added in the same order, so a tab's index is its page index. Tapping a tab and
 * swiping a page both mark that tab as the only selected one, record its id and scroll the strip
 * so neighbouring tabs stay in view; lastTabPosition gives the direction. Page 0 gets a dashboard
 * fragment carrying the trending and all-category lists, page 1 another fragment type, and each
 * further tab a fragment for its category id. A share button sends the app link through the system
 * chooser.
 */
package fragment.appMain;

import adapter.mainApp.AdapterTabCreationStatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;

import java.util.ArrayList;
import java.util.List;

import model.allOther.DataAllCatArray;
import model.allOther.DataTopTabCategoeySMS;
import model.allOther.DataTrendingCategoryFlyVideo;

import util.AppconstantFtg;

public class FragmentDashBoard1Darshit extends Fragment implements View.OnClickListener {

    private ViewPager viewPager;

    private TabFragmentPagerAdapter pagerAdapter;
    /**
     * firstFragment and secondFragment survive view recreation and are reused. dataFragment only
     * holds the last fragment made by the loop.
     */
    private FragmentAppMainDashBoardMixVirag dataFragment, firstFragment;
    private FragmentAppMainDashBoardRahul secondFragment;
    private RecyclerView tabRecycler;
    private AdapterTabCreationStatus tabAdapter;

    private SharedPreferences prefs;
    /**
     * lastTabPosition is the index selected last, compared with the new index to choose the scroll
     * direction.
     */
    private int lastTabPosition = 0, selectedTabId = 0;
    private ArrayList<DataTopTabCategoeySMS> tabCategories = new ArrayList<>();
    private ArrayList<DataTrendingCategoryFlyVideo> trendingCategories = new ArrayList<>();
    private ArrayList<DataAllCatArray> allCategories = new ArrayList<>();
    private String userId = "", accessToken = "";
    private String langCode = "";
    private SqliteDB db;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = SqliteDB.getInstance(getActivity());

        // Same one-time load of the shared language table as in the category fragment.
        if (AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            try (Cursor cursor = db.ShowTableLngStrList()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        AppconstantFtg.localLanguageList.put(cursor.getInt(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        prefs = getActivity().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        langCode = prefs.getString("extra_lng_code", "en");

        // Arguments are required and must hold at least two tab categories, because onViewCreated
        // reads entries 0 and 1. These assignments replace the empty initial lists.
        tabCategories = getArguments().getParcelableArrayList("tab_cat");
        trendingCategories = getArguments().getParcelableArrayList("trend_cat");
        allCategories = getArguments().getParcelableArrayList("all_cat");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_dash_top_tab_secure_bhavin, container, false);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        view.findViewById(R.id.imgShare).setOnClickListener(this);
        tabRecycler = (RecyclerView) view.findViewById(R.id.recycleviewPostType);
        RecyclerView.LayoutManager linearLayoutManager = new SafeLinearLayoutManager(getActivity());
        // With a zero change duration, the rebinds caused by notifyDataSetChanged on selection
        // swap the highlight without the change animation.
        tabRecycler.getItemAnimator().setChangeDuration(0);
        tabRecycler.setHasFixedSize(true);
        tabRecycler.setLayoutManager(linearLayoutManager);
        tabAdapter = new AdapterTabCreationStatus(getActivity(), tabCategories);
        tabRecycler.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new AdapterTabCreationStatus.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int id) {
                if (position == RecyclerView.NO_POSITION)
                    return;
                // The tab index is used as the pager page index because pages are added in
                // tabCategories order.
                DataTopTabCategoeySMS category = tabCategories.get(position);

                // Ids are compared with equals; every tab whose id matches is marked selected, and
                // all others are cleared.
                for (int i = 0; i < tabCategories.size(); i++) {
                    if (tabCategories.get(i).getTab_cat_id().equals(category.getTab_cat_id()))
                        tabCategories.get(i).setTab_cat_is_selected(1);
                    else
                        tabCategories.get(i).setTab_cat_is_selected(0);
                }
                tabAdapter.notifyDataSetChanged();
                selectedTabId = category.getTab_cat_id();

                // If the page changes, this also fires onPageSelected, which repeats the selection
                // work and scrolling.
                viewPager.setCurrentItem(position);

                try {
                    // Same neighbour scrolling as in onPageSelected. When the page changed, that
                    // has already scrolled and set lastTabPosition, so this scrolls no further.
                    if (position > 1) {
                        // Example: last 2, tap 4 gives a scroll to 5 to reveal the next tab; last
                        // 4, tap 3 gives a scroll to 2. Tapping index 1 never scrolls, because it
                        // is neither above 1 nor 0.
                        if (position > lastTabPosition) {
                            if (tabCategories.size() > position) {
                                tabRecycler.smoothScrollToPosition(position + 1);
                            }
                        } else if (position < lastTabPosition) {
                            tabRecycler.smoothScrollToPosition(position - 1);
                        }
                    } else if (position == 0) {
                        tabRecycler.smoothScrollToPosition(0);
                    }
                    lastTabPosition = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DataTopTabCategoeySMS category = tabCategories.get(position);
                for (int i = 0; i < tabCategories.size(); i++) {
                    if (tabCategories.get(i).getTab_cat_id().equals(category.getTab_cat_id()))
                        tabCategories.get(i).setTab_cat_is_selected(1);
                    else
                        tabCategories.get(i).setTab_cat_is_selected(0);
                }
                tabAdapter.notifyDataSetChanged();
                selectedTabId = category.getTab_cat_id();

                try {
                    // Unlike the tap handler, the else branch also runs when the position equals
                    // lastTabPosition. Example: last 3, page 2 gives a scroll to 1.
                    if (position > 1) {
                        if (position > lastTabPosition) {
                            if (tabCategories.size() > position) {
                                tabRecycler.smoothScrollToPosition(position + 1);
                            }
                        } else {
                            tabRecycler.smoothScrollToPosition(position - 1);
                        }
                    } else if (position == 0) {
                        tabRecycler.smoothScrollToPosition(0);
                    }
                    lastTabPosition = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });


        pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());

        // Created only once per fragment instance. The loop below makes new fragments every time
        // the view is built.
        if (firstFragment == null) {
            firstFragment = new FragmentAppMainDashBoardMixVirag();
            Bundle args = new Bundle();
            args.putInt("is_dashboard", 1);
            args.putInt("frag_pos", 0);
            // Page 0 uses tab 0's category id and the trending and all-category lists from this
            // fragment's arguments.
            args.putInt("cat_id", tabCategories.get(0).getTab_cat_id());
            args.putInt("post_type_id", 0);
            args.putString("other_user_id", "");
            args.putParcelableArrayList("frag_trend_cat", trendingCategories);
            args.putParcelableArrayList("frag_all_cat", allCategories);
            firstFragment.setArguments(args);
        }

        if (secondFragment == null) {
            secondFragment = new FragmentAppMainDashBoardRahul();
            Bundle args = new Bundle();
            // Page 1 is a different fragment type and receives only tab 1's category id.
            args.putInt("cat_id", tabCategories.get(1).getTab_cat_id());
            secondFragment.setArguments(args);
        }

        pagerAdapter.addFragment(firstFragment, "0");
        pagerAdapter.addFragment(secondFragment, "1");

        // Pages from index 2 onward map one-to-one to tabs; each is titled "data_" plus its index.
        for (int i = 2; i < tabCategories.size(); i++) {
            dataFragment = new FragmentAppMainDashBoardMixVirag();
            Bundle args = new Bundle();
            args.putInt("is_dashboard", 0);
            args.putInt("post_type_id", 1);
            args.putInt("frag_pos", 1);
            args.putString("other_user_id", "");
            args.putInt("cat_id", tabCategories.get(i).getTab_cat_id());
            dataFragment.setArguments(args);
            pagerAdapter.addFragment(dataFragment, "data_" + i);
        }

        viewPager.setCurrentItem(0);
        // Keeping as many pages on each side as there are tabs keeps every page alive once
        // created.
        viewPager.setOffscreenPageLimit(tabCategories.size());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgShare:

                // The app link from resources, preceded by two line breaks, is the only body text.
                String link = "\n\n" + getString(R.string.appsharelink);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.downloader.R.string.app_name));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share via"));

                break;
        }
    }


    /**
     * Page order is the order of addFragment calls, and titles is a parallel list.
     * FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for that
     * position.
     */
    class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabFragmentPagerAdapter(FragmentManager fragmentManager) {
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

        /**
         * All pages are added before setAdapter, so the pager sees the full count.
         */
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
            // The base implementation returns POSITION_UNCHANGED, so notifyDataSetChanged does not
            // recreate existing pages.
            return super.getItemPosition(object);
        }
    }

    /**
     * A horizontal, non-reversed strip that logs and ignores the same layout
     * IndexOutOfBoundsException as the grid manager.
     */
    final class SafeLinearLayoutManager extends LinearLayoutManager {
        SafeLinearLayoutManager(Context context) {
            super(context, LinearLayoutManager.HORIZONTAL, false);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


}
