/*
 * Hosts the two-page social pager and opens it on its second page. Arguments supply the ENC value,
 * category tile id and text, falling back to GlobalData defaults for the first two. The fragment
 * instance is retained, so each new view gets a fresh adapter built from the same arguments.
 */
package mobi.alsanex.sul.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.util.GlobalData;

public class SocialViewPager_Fragment extends Fragment {

    private static final String TAG = "ViewPager_Fragment";

    Session session;
    ProgressDialog pDialog;
    ViewPager viewPager;
    public SocialViewPagerAdapter mViewPagerAdapter;
    public Context context;
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes. onCreateView still
        // runs again and replaces the adapter.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_fragment, container, false);


        // The arc menu is hidden only while this fragment is marked visible to the user, and it is
        // never shown again here.
        if (this.getUserVisibleHint()) {
            if (MainActivity.arcMenu.getVisibility() == View.VISIBLE) {
                MainActivity.arcMenu.setVisibility(View.GONE);
            }
        }

        session = new Session(getContext());

        viewPager = view.findViewById(R.id.pagercontainer1);

        // getArguments() must be non-null, or these calls throw. The defaults apply only when a
        // key is absent or its value is null, and TEXTS has no default, so it can be null.
        String Encc = getArguments().getString("ENC", GlobalData.social_enc);
        String Id_brief_category_tile = getArguments().getString("Id_brief_category_tile", GlobalData.social_id_academy);
        String TEXT = getArguments().getString("TEXTS");


        // Uses this fragment's own FragmentManager rather than its child manager for the pages.
        mViewPagerAdapter = new SocialViewPagerAdapter(getFragmentManager(), Encc, Id_brief_category_tile, TEXT);
        viewPager.setAdapter(mViewPagerAdapter);
        // Starts on page 1, the SocialViewParentFragment, with a smooth scroll from page 0.
        viewPager.setCurrentItem(1, true);


        return view;
    }
}
