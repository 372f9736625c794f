/*
 * Supplies a ViewPager with fragments and tab titles held in two lists that addFragment fills
 * together, so index i of each list belongs to the same page.
 */
package adapter.AllOther;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapterBehaviourShareGif extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapterBehaviourShareGif(final FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        //### returning the tab at this position
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        //### this counts total number of tabs
        return fragments.size();

    }

    /**
     * getCount grows with each call; pages added after the pager is attached need a
     * notifyDataSetChanged call afterwards.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(final int position) {

        return titles.get(position);
    }

    /**
     * Passes the call to the base class, which reports POSITION_UNCHANGED, so existing pages keep
     * their places on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {

        return super.getItemPosition(object);
    }
}
