/*
 * Supplies a two-tab pager: position 0 is the General tab backed by GendralNotification, and
 * position 1 is the Content tab backed by ContentNotification.
 */
package mobi.alsanex.sul.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mobi.alsanex.sul.ContentNotification;
import mobi.alsanex.sul.GendralNotification;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"General", "Content"};

    public SampleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * The pager asks only for positions 0 through getCount() minus 1. Any other position returns
     * null, and getPageTitle would throw for it.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = new GendralNotification();
        }
        if (position == 1) {
            fragment = new ContentNotification();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
