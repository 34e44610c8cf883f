/*
 * Hosts a ViewPager whose adapter is a gamifyViewPagerAdapter built from this fragment's
 * arguments, and opens it on page 1. While creating its view it hides the activity's arcMenu when
 * this fragment is user-visible. The instance is retained across configuration changes, yet the
 * adapter is rebuilt each time the view is created.
 */
package mobi.alsanex.sul.gamification;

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

public class gamifyViewPager_Fragment extends Fragment {
    private static final String TAG = "ViewPager_Fragment";
    ViewPager viewPager;
    public gamifyViewPagerAdapter mViewPagerAdapter;
    ProgressDialog pDialog;
    public Context context;
    Session session;

    List<BriefListModel> briefListModelArrayList = new ArrayList<>();





    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setRetainInstance(true);
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.viewpager_fragment, container, false);
        // getUserVisibleHint is true unless a pager has set it otherwise, so a standalone fragment
        // always hides the menu.
        if(getUserVisibleHint()) {
            if (MainActivity.arcMenu.getVisibility() == View.VISIBLE) {
                MainActivity.arcMenu.setVisibility(View.GONE);
            }


        }










            session = new Session(getContext());



            viewPager = view.findViewById(R.id.pagercontainer1);

            // getArguments must not be null here, or these calls throw; ENC and the tile id fall
            // back to GlobalData values, while TEXTS is null when absent.
            String ENC = getArguments().getString("ENC", GlobalData.gamify_enc);
            String id_brief_category_tile = getArguments().getString("Id_brief_category_tile", GlobalData.gamify_id_academy);
            String TEXTS = getArguments().getString("TEXTS");
            // Pages are added to the manager hosting this fragment, from getFragmentManager, not
            // its child manager.
            mViewPagerAdapter = new gamifyViewPagerAdapter(getFragmentManager(), ENC, id_brief_category_tile, TEXTS );

            viewPager.setAdapter(mViewPagerAdapter);
            viewPager.setCurrentItem(1, true);



        return view;

    }















}
