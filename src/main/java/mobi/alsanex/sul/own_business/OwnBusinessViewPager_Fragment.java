/*
 * Hosts the own-business pager. It inflates the layout, reads tile_code and tile_description from
 * its arguments, builds an OwnBusinessViewPagerAdapter from them and opens on page 1. The tile
 * code is also stored in the static Encc, so it is shared by all instances and holds the value
 * from the most recent onCreateView. Instance retention keeps the fragment object across
 * configuration changes, while the view and adapter are rebuilt each time onCreateView runs.
 */
package mobi.alsanex.sul.own_business;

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
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.session.Session;

public class OwnBusinessViewPager_Fragment extends Fragment {

    /**
     * Public static lookup strings keyed by country name; they are not final, so any class can
     * reassign them.
     */
    public static String USA = "BRCT190822141650WA934V1K";
    public static String Dubai = "BRCT1908211835307VQBHPQN";
    public static String Germany = "BRCT190822141710ER65J4RA";
    public static String uk = "BRCT190822141710ER65J4RA";
    public static String Singapore = "BRCT19082214162968IMWBT6";
    public static String Australia = "BRCT190821183429NKTQCTYC";
    public static String Poland = "BRCT190822141605DOAQHPBX";
    public static String Canada = "BRCT190821183501EW4EVV03";
    public static String New_Zealand = "BRCT190822141536F3PCSV2M";
    public static String France = "BRCT1908211835583LWTB6AZ";
    public static String Ireland = "BRCT190821185931JPHRU0PG";
    public static String Lithuania = "BRCT190822141454EOPF5512";

    /**
     * Tile ids are kept as strings, one per country name above.
     */
    public static String USA_tileId = "96";
    public static String Dubai_tileId = "88";
    public static String Germany_tileId = "91";
    public static String uk_tileId = "97";
    public static String Singapore_tileId = "95";
    public static String Australia_tileId = "86";
    public static String Poland_tileId = "94";
    public static String Canada_tileId = "87";
    public static String New_Zealand_tileId = "93";
    public static String France_tileId = "89";
    public static String Ireland_tileId = "90";
    public static String Lithuania_tileId = "92";


    private static final String TAG = "ViewPager_Fragment";
    public OwnBusinessViewPagerAdapter mViewPagerAdapter;

    public static String myValue;
    ViewPager viewPager;
    ProgressDialog pDialog;

    Session session;
    public static String Encc;
    public Context context;

    List<BriefListModel> briefListModelArrayList = new ArrayList<>();

    public OwnBusinessViewPager_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_fragment, container, false);
        session = new Session(getContext());
        viewPager = view.findViewById(R.id.pagercontainer1);
        // getArguments must be non-null here or this call throws; a missing key falls back to an
        // empty string.
        Encc = getArguments().getString("tile_code", "");
        String tile_description = getArguments().getString("tile_description", "");

        mViewPagerAdapter = new OwnBusinessViewPagerAdapter(getFragmentManager(), Encc, tile_description);
        viewPager.setAdapter(mViewPagerAdapter);
        // Starts on page 1, the OwnBusinessViewParentFragment, with a smooth scroll from page 0.
        viewPager.setCurrentItem(1, true);

        return view;

    }
}
