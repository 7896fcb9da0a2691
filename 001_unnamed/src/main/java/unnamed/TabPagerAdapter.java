/*
 * Gives a view pager a fixed list of fragments and their titles through the activity's support
 * fragment manager.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentActivity activity, List<Fragment> frags, String[] titles) {
        super(activity.getSupportFragmentManager());
        this.fragments = frags;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance at this position; the list is used as given.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or too-short titles array gives an empty title instead of throwing. For
        // example, three fragments with two titles leave the third tab blank.
        if (titles == null || position < 0 || titles.length <= position) {
            return "";
        }
        return titles[position];
    }
}
