/*
 * Shows a ViewPager whose pages come from a Notify_ViewPagerAdapter. The adapter is built each
 * time the view is created, from three fragment arguments and the fragment manager that hosts this
 * fragment.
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

public class Notify_ViewPager_Fragment extends Fragment  {
    private static final String TAG = "Notify_ViewPager_Fragme";
    public Context context;
    ViewPager viewPager;
    public Notify_ViewPagerAdapter mNotify_ViewPagerAdapter;
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    Session session;
    ProgressDialog pDialog;


    public Notify_ViewPager_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes; onCreateView still runs again and
        // builds a fresh view and adapter.
        setRetainInstance(true);


    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.viewpager_fragment, container, false);
        session = new Session(getContext());
        viewPager = (ViewPager)myView.findViewById(R.id.pagercontainer1);
        // getArguments must be set before the view is created. A missing "ENC" or
        // "Id_brief_category_tile" becomes an empty string, while a missing "TEXTS" stays null and
        // is passed on as is.
        String enc =getArguments().getString("ENC", "");
        String idBriefCategoryTile = getArguments().getString("Id_brief_category_tile", "");
        String emptyText =getArguments().getString("TEXTS");
        mNotify_ViewPagerAdapter =
        new Notify_ViewPagerAdapter(getFragmentManager(), enc, idBriefCategoryTile,emptyText);
        viewPager.setAdapter(mNotify_ViewPagerAdapter);

        return myView;
    }
}
