/*
 * Lists third-party entries from the shared ChildFragment.model and acts on the one tapped. The
 * adapter reports a tap through CallMethod: type "1" fetches swipe details for the current brief
 * with Volley, and type "2" opens ComingSoonActivity. Each fetched JSON row then launches another
 * app's activity by component name, opens brief_web after storing the row's URL in the static url
 * field, or shows a toast. The spinner is shown while fetching. The back key is routed through the
 * activity's fragment back stack.
 */
package mobi.alsanex.sul.brief;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.ArrayList;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.ComingSoonActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.adapter.ThirdPartyAdapter;
import mobi.alsanex.sul.fragment.Tile_Fragment;
import mobi.alsanex.sul.fragment.brief_web;
import mobi.alsanex.sul.module.Banner;
import mobi.alsanex.sul.module.ThirdPartyList;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyFragment extends Fragment implements ThirdPartyAdapter.CallInterface {
    private static final String TAG = "MainActivity";
    LinearLayoutManager linearLayoutManager;
    ConnectionDetector con;
    Session session;
    CatMapping catMapping;
    /**
     * Set from the "URL" key of every fetched row; being public and static, it outlives this
     * fragment instance.
     */
    public static String url;
    String Id_brief_category_tile;
    String TEXTS,ENCc;
    public static Banner ourBanner;
    SpinKitView spinKitView;
    RecyclerView recyclerView;
    /**
     * This initializer runs when the fragment is constructed, so ChildFragment.model and its cat
     * mapping must already be set or a NullPointerException is thrown.
     */
    public ArrayList<ThirdPartyList> thirdPartyLists= ChildFragment.model.getCat_mapping().getThirdPartyLists();
    ThirdPartyAdapter adapter;

    /**
     * Package and activity class of the other app launched for rows of type "2"; the package also
     * builds the store links used when that app is not installed.
     */
    private String packageName = "com.paathshala.m2ost";
    private String className = "com.paathshala.m2ost.activity.CategoryActivity";


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as thirdPartyLists and adapter across
        // configuration changes, while onCreateView still rebuilds the views each time.
        setRetainInstance(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_thirdparty_fragment, container, false);
        // arcMenu is reached statically on MainActivity, so that activity must have set it before
        // this view is created.
        MainActivity.arcMenu.onAnimationClose();
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        spinKitView=(SpinKitView)view.findViewById(R.id.spin_kit);


        catMapping = ChildFragment.model.getCat_mapping();
        con = new ConnectionDetector(getContext());
        recyclerView=(RecyclerView)view.findViewById(R.id.recycleView);
        session = new Session(getContext());

        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);

        // When offline no adapter is attached, so the list stays empty and only the connection
        // prompt is shown.
        if (con.isConnectingToInternet()) {
            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            // The list data is already in memory, so the spinner stays hidden; only getData makes
            // it visible.
            spinKitView.setVisibility(View.GONE);
            linearLayoutManager=new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new ThirdPartyAdapter(getActivity(),this ,thirdPartyLists);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);

            adapter.notifyDataSetChanged();
        } else {
            con.Internetconnection();
        }

        return view;

    }

    @Override
    public void CallMethod(String type) {
        // The type is compared to "1" and "2" ignoring case; any other value does nothing.
        if (con.isConnectingToInternet()) {
            if(type.equalsIgnoreCase("1")){
                // The request id comes from the model's current brief master, not from the tapped
                // row.
                getData(ChildFragment.model.getId_brief_master());
            }else if(type.equalsIgnoreCase("2")){
                startActivity(new Intent(getContext(), ComingSoonActivity.class));

            }
    } else {
        con.Internetconnection();
    }

}


    /**
     * Shows the spinner, appends the id to the request address without encoding and queues a GET
     * that expects a JSON array; Volley delivers the response or error on the main thread.
     */
    private void getData(String thirdpartyid) {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        String url = "http://www.portal.example/apibetav2/api/getM2ostSwipeDetails?id_brief_master="+thirdpartyid;
        Log.e("MainActivity", "getDataaaaaaaaaaaaaaaSSSSSSS: "+ url);
        JsonArrayRequest request = new JsonArrayRequest(url,new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e(TAG, "onResponseEEEEE: "+response );
                // Declared outside the loop, so after it ends they hold the last row's values.
                String id_category_heading = null,CategoryImage=null,CATEGORYNAME = null,updated_date_time = null,type = null,status = null,id_org = null,id_category = null,Heading_title=null;

                try {
                    // Every row's branch runs in order, so a response with two rows of type "1"
                    // replaces the fragment twice and pushes two back stack entries.
                    for (int h = 0; h < response.length(); h++) {
                        JSONObject jsonobject = (JSONObject) response.get(h);

                        id_category = jsonobject.getString("id_category");
                        id_org = jsonobject.getString("id_org");
                        status = jsonobject.getString("status");
                        type = jsonobject.getString("type");
                        // Assigned before the type is checked, so a row of any type overwrites it;
                        // after the loop it holds the last row's URL.
                        ThirdPartyFragment.url = jsonobject.getString("URL");
                        updated_date_time= jsonobject.getString("updated_date_time");
                        CATEGORYNAME = jsonobject.getString("CATEGORYNAME");
                        id_category_heading = jsonobject.getString("id_category_heading");
                        Heading_title = jsonobject.getString("Heading_title");
                        CategoryImage = jsonobject.getString("CategoryImage");


                        // Extras carry the heading, image and category id from the row, plus the
                        // user's email, profile image and name from preferences.
                        if (type.equalsIgnoreCase("2")) {
                            spinKitView.setVisibility(View.GONE);

                            Intent intent = new Intent("android.intent.action.VIEW", null);
                            intent.putExtra("name", Heading_title);
                            intent.putExtra("imgpath", CategoryImage);
                            intent.putExtra("cat_id", id_category);
                            intent.putExtra("skillmuniEmail", AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_EMAIL));
                            intent.putExtra("userProfileImage", AnalyticsApplication.getInstance().getPreferenceHelper().getString("PROFILEIMAGE"));
                            intent.putExtra("userName", AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_NAME));

                            // The explicit component together with FLAG_ACTIVITY_NEW_TASK starts
                            // the other app's activity in its own task.
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setComponent(new ComponentName(packageName, className));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // If that app is missing, ActivityNotFoundException is thrown; the
                            // market URI is tried first and then the web store page, and the toast
                            // is shown after whichever of them starts.
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe2) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }
                                Toast.makeText(getContext(), "please install m2ost app", Toast.LENGTH_SHORT).show();

                            }

                        }
                        else if(type.equalsIgnoreCase("1")) {
                            // Connectivity is checked again because the response arrives some time
                            // after the tap.
                            if (con.isConnectingToInternet()) {
                                Log.e("arrry", ""+ThirdPartyFragment.url);
                                // The spinner is not hidden on this path before brief_web replaces
                                // this fragment.
                                replaceFragment(new brief_web());

                            } else {
                                spinKitView.setVisibility(View.GONE);
                                con.Internetconnection();
                            }
                        }
                        else{
                            Toast.makeText(getContext(), "Nothing to read here", Toast.LENGTH_SHORT).show();
                            spinKitView.setVisibility(View.GONE);

                        }

                    }

                } catch (JSONException e) {
                    spinKitView.setVisibility(View.GONE);
                    con.network_busy();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinKitView.setVisibility(View.GONE);


                 }
        });
        try {
            // NetworkController builds its queue from the context; the request is dropped and only
            // logged if this throws NullPointerException or OutOfMemoryError.
            NetworkController.getRequestQueue(getContext()).add(request);

        } catch (NullPointerException | OutOfMemoryError e) {
            // NullPointerException | OutOfMemoryError  this two exceptions are handled here.
            e.printStackTrace();
        }
    }

    /**
     * Swaps the given fragment into framcontent with slide animations and adds the transaction to
     * the back stack, so back returns here. Arguments must be set before commit, while the
     * fragment is not yet added; thirdPartyUrl is always "0".
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.framcontent, fragment);
        Bundle b = new Bundle();
        b.putString("thirdPartyUrl", "0");
        fragment.setArguments(b);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    /**
     * Replaces framcontent with a new Tile_Fragment using the open transition and adds the
     * transaction to the back stack.
     */
    private void loadFragment() {
        Tile_Fragment fragment = new Tile_Fragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.framcontent, fragment);

        String idacademic = session.getId_Academic_Tile();
        String idtheme = session.getTheme_Id();
        String url = session.getTheme_Url();
        String idtile = session.getTile();

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The parent comes from the activity's declared parent. The flags bring an existing
        // instance forward instead of stacking a new one, and the current activity is then
        // finished.
        if (id == android.R.id.home) {
            Intent intent = NavUtils.getParentActivityIntent(getActivity());

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The key listener only fires while the root view has focus, so focus is requested again on
     * each resume.
     */
    public void onResume() {
        super.onResume();

        // No view means onCreateView has not produced one, so there is nothing to attach the
        // listener to.
        if (getView() == null) {
            return;
        }

        // This code is used to handle the keypress on back button
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN of back is consumed; the matching ACTION_UP returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button
                        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            getActivity().onBackPressed();
                        } else {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                        return true;
                    }
                }
                return false;
            }
        });


    }

    /**
     * Pops every entry except the bottom one. popBackStack only queues the pop, so the count stays
     * the same during the loop; with 4 entries the bound is 3, three pops are queued and one entry
     * remains.
     */
    public void clearFragmentBackStack() {
        FragmentManager fm =getActivity(). getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount() - 1; ++i) {
            fm.popBackStack();
        }
    }

}
