/*
 * Hosts a ViewPager whose ParentViewPagerAdapter is built from the "KKK" and "TEXTS" string
 * arguments. The fragment is retained across configuration changes and opens on the second page.
 */
package mobi.alsanex.sul;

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

import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.session.Session;

public class UnRead_Fragment extends Fragment {

    private static final String TAG = "UnRead_Fragment";
    ProgressDialog pDialog;
    public Context context;
    ViewPager viewPager;
    public ParentViewPagerAdapter parentViewPagerAdapter;
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    Session session;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps its fields, such as the adapter and the list, across
        // configuration changes instead of recreating the fragment.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.viewpager_activity, container, false);
        session = new Session(getContext());

        viewPager = (ViewPager) rootView.findViewById(R.id.pagercontainer1);

        // The arguments bundle must be set, since getArguments() is dereferenced directly.
        String URL = getArguments().getString("KKK");
        String TEXTS = getArguments().getString("TEXTS");
        // Uses the fragment manager this fragment belongs to, not its child fragment manager, for
        // the adapter's pages.
        parentViewPagerAdapter = new ParentViewPagerAdapter(getFragmentManager(),URL,TEXTS);
        viewPager.setAdapter(parentViewPagerAdapter);

        // Selects index 1, the second page, rather than the default first page.
        viewPager.setCurrentItem(1);

        return rootView;

    }
}
