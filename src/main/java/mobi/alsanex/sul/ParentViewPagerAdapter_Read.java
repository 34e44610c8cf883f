/*
 * Pages through a list of Brief_code_Module, showing the element at each index in a
 * ChildFragment_Read. The list is held by reference, so the page count follows its current size.
 */
package mobi.alsanex.sul;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import mobi.alsanex.sul.module.Brief_code_Module;

public class ParentViewPagerAdapter_Read extends FragmentStatePagerAdapter {
    private static final String TAG = "ParentViewPagerAdapter";
    ArrayList<Brief_code_Module> briefListModelArrayList = new ArrayList<>();
    public ParentViewPagerAdapter_Read(FragmentManager fm, ArrayList<Brief_code_Module> briefListModelArrayList) {
        super(fm);
        // The caller's list is kept as given, not copied. After changing it, the caller must call
        // notifyDataSetChanged.
        this.briefListModelArrayList = briefListModelArrayList;
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        //returns an instance of Fragment corresponding to the specified position
                fragment = ChildFragment_Read.newInstance(briefListModelArrayList.get(position));
                return fragment;
    }
    @Override
    public int getCount() {
        return briefListModelArrayList.size();
    }
}
