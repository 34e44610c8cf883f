/*
 * Hosts the fintech pager. onCreateView reads ENC and Id_brief_category_tile from the arguments,
 * falling back to GlobalData values, and reads TEXTS with no fallback, so a missing text arrives
 * as null. It then builds a FintechViewPagerAdapter and moves to page 1. The fragment must be
 * created with arguments, because getArguments is dereferenced directly.
 */
package mobi.alsanex.sul.fintech;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.util.GlobalData;

public class FintechViewPager_Fragment extends Fragment {

    private static final String TAG = "ViewPager_Fragment";
    public Context context;
    ViewPager viewPager;
    Session session;
    ProgressDialog pDialog;
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    public FintechViewPagerAdapter mViewPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance outlives configuration changes, but onCreateView still runs again and
        // replaces the adapter each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewpager_fragment, container, false);
        // The shared arc menu is hidden only when this fragment is marked visible to the user at
        // inflation time.
        if (getUserVisibleHint()) {
            if (MainActivity.arcMenu.getVisibility() == View.VISIBLE) {
                MainActivity.arcMenu.setVisibility(View.GONE);
            }
        }
        session = new Session(getContext());
        viewPager = (ViewPager) v.findViewById(R.id.pagercontainer1);
        String enc = getArguments().getString("ENC", GlobalData.fintech_enc);
        String id = getArguments().getString("Id_brief_category_tile", GlobalData.fintech_id_academy);
        String TEXT =getArguments().getString("TEXTS");

            // The adapter uses getFragmentManager, the manager that holds this fragment, rather
            // than its child manager.
            mViewPagerAdapter = new FintechViewPagerAdapter(getFragmentManager(), enc, id,TEXT);
            viewPager.setAdapter(mViewPagerAdapter);
            // The pager opens on page 1, the FintechViewParentFragment, and scrolls there with
            // animation from the default page 0.
            viewPager.setCurrentItem(1, true);


        return v;
    }



}
