/*
 * Hosts the two-page StudyAbroadViewPagerAdapter in a ViewPager and opens on page 1, the
 * StudyAbroadViewParentFragment. It reads "tile_code" and "id_brief_category_tile" from its
 * arguments, defaulting each to an empty string, and hides MainActivity's arc menu when visible.
 * The static strings pair a category code with a tile id per country; nothing in this class reads
 * them.
 */
package mobi.alsanex.sul.studyAbroad;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.session.Session;

public class StudyAbroadViewPager_Fragment extends Fragment {

    private final static String TAG = "ViewPager_Fragment";
    public Context context;
    public StudyAbroadViewPagerAdapter mViewPagerAdapter;
    ViewPager viewPager;
    Session session; ProgressDialog pDialog;

    public static String myValue;
    /**
     * Declared but not filled or read in this class.
     */
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    /**
     * Each country has a category code and a tile id; the ids run from 86 to 97 in declaration
     * order.
     */
    public static String Australia = "BRCT190821183429NKTQCTYC";
    public static String Australia_tileId = "86";
    public static String Canada = "BRCT190821183501EW4EVV03";
    public static String Canada_tileId = "87";
    public static String Dubai = "BRCT1908211835307VQBHPQN";
    public static String Dubai_tileId = "88";
    public static String France = "BRCT1908211835583LWTB6AZ";
    public static String France_tileId = "89";
    public static String Ireland = "BRCT190821185931JPHRU0PG";
    public static String Ireland_tileId = "90";
    public static String Germany = "BRCT190822141710ER65J4RA";
    public static String Germany_tileId = "91";
    public static String Lithuania = "BRCT190822141454EOPF5512";
    public static String Lithuania_tileId = "92";
    public static String New_Zealand = "BRCT190822141536F3PCSV2M";
    public static String New_Zealand_tileId = "93";
    public static String Poland = "BRCT190822141605DOAQHPBX";
    public static String Poland_tileId = "94";
    public static String Singapore = "BRCT19082214162968IMWBT6";
    public static String Singapore_tileId = "95";
    public static String USA = "BRCT190822141650WA934V1K";
    public static String USA_tileId = "96";
    public static String uk = "BRCT190822141710ER65J4RA";
    public static String uk_tileId = "97";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance and its fields survive configuration changes, though onCreateView
        // still builds a new view and adapter each time.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.viewpager_fragment, container, false);
        // Only a fragment flagged visible hides the arc menu, and only if it is currently shown.
        if (this.getUserVisibleHint()) {
            if (MainActivity.arcMenu.getVisibility() == View.VISIBLE)
                MainActivity.arcMenu.setVisibility(View.GONE);
        }
        session = new Session(getContext());
        // view pager data bind

        viewPager = (ViewPager) view.findViewById(R.id.pagercontainer1);
        // getArguments() must be non-null or this line throws NullPointerException; missing keys
        // fall back to "".
        String  TEXT = this.getArguments().getString("tile_code", "");
        String Id_brief_category_tile = this.getArguments().getString("id_brief_category_tile", "");

        // tile_code becomes the adapter's Encc and is passed on to page 1 along with the tile id.
        mViewPagerAdapter = new StudyAbroadViewPagerAdapter(getFragmentManager(), TEXT, Id_brief_category_tile);
        viewPager.setAdapter(mViewPagerAdapter);
        // Starts on page 1 with a smooth scroll, so page 0 is reached by paging back.
        viewPager.setCurrentItem(1, true);

        return view;
    }
}
