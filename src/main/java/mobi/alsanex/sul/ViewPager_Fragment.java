package mobi.alsanex.sul;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;


/**
 * The briefs of one category tile of the academy, like the sections' *ViewPager_Fragment: page 0
 * is the tile dashboard, page 1 the brief pager (ViewParentFragment), which it opens on. Reads the
 * arguments ENC (tile code), Id_brief_category_tile and TEXTS (shown when there are no briefs).
 */
public class ViewPager_Fragment extends Fragment {

    private static final String TAG = "ViewPager_Fragment";
    ViewPager viewPager;
    public ViewPagerAdapter mViewPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewpager_fragment, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.pagercontainer1);
        String enc = getArguments().getString("ENC");
        String id = getArguments().getString("Id_brief_category_tile");
        String TEXT = getArguments().getString("TEXTS");

        // The pages go to the manager holding this fragment, as in the sections, so that their own
        // replacements into R.id.framcontent find the activity's container.
        mViewPagerAdapter = new ViewPagerAdapter(getFragmentManager(), enc, id, TEXT);
        viewPager.setAdapter(mViewPagerAdapter);
        viewPager.setCurrentItem(1, true);
        return v;
    }
}
