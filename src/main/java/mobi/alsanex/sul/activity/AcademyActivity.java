/*
 * Academy screen: it greys out every bottom-bar item and then, when online, sends two separate
 * Volley requests, one for the user's score values and one for the academy tiles. Tiles are parsed
 * into the same list object the grid adapter was built with, so adding to it and notifying the
 * adapter is what fills the three-column grid. The adapter calls CallMethod when a tile is picked,
 * and that method picks a fragment by tile id and swaps it into one of two containers. Both the
 * requests and the tile routing need a connection; without one the ConnectionDetector prompt is
 * shown instead.
 */
package mobi.alsanex.sul.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import mobi.alsanex.sul.BottomBar;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.BasfragmenteAdapter;
import mobi.alsanex.sul.fragment.ThemeTileFragment;
import mobi.alsanex.sul.fragment.Tile_Fragment;
import mobi.alsanex.sul.fragment.webFragment;
import mobi.alsanex.sul.module.Tiles;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcademyActivity extends BottomBar implements BasfragmenteAdapter.CallInterface{
    TextView currency_value, specialmetricscore;
    KProgressHUD hud;
    private static String url, getUserScore;
    RecyclerView recyclerView;
    BasfragmenteAdapter adapter;
    ImageView editbtn;
    Session session;
    ConnectionDetector con;
    /**
     * Shared with the adapter by reference. It must be changed in place, not reassigned, or the
     * grid stops showing it.
     */
    ArrayList<Tiles> list = new ArrayList<Tiles>();
    SpinKitView spinKitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        // All five items get the unselected colour, so no bottom-bar entry looks active on this
        // screen.
        jobimage.setImageTintList( ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        rewardsimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        homeimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        feedbackimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        logoutimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));

        jobtxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        rewardstxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        hometxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        feedbacktxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        logouttxt.setTextColor(getResources().getColor(R.color.menu_unselect));

        session = new Session(this);
        con = new ConnectionDetector(this);
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView = findViewById(R.id.spin_kit);
        currency_value = (TextView) findViewById(R.id.currency_value);
        specialmetricscore = (TextView) findViewById(R.id.specialmetricscore);
        // Emptied before the adapter is attached so the grid starts blank; GetValueMethod only
        // appends.
        list.clear();
        recyclerView = (RecyclerView) findViewById(R.id.baseverticalview);
        adapter = new BasfragmenteAdapter(this, this, list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The score and tile requests go out together, and their responses may arrive in either
        // order.
        if (con.isConnectingToInternet()) {
            GetgetUserScore();
            GetValueMethod();
        } else {
            con.Internetconnection();
        }
    }

    /**
     * Query parameters are appended straight onto Url.getUserScore, so that base must end where a
     * UID parameter can begin. Failures are silent: the error listener is empty and the labels
     * keep their layout text.
     */
    private void GetgetUserScore()
    {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Url.getUserScore+"UID="+session.getUid()+"&OID="+session.getOid(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    // The integer userscore goes to currency_value, and the server's
                    // currency_value string goes to specialmetricscore. If userscore is missing,
                    // both labels stay as they were; if only currency_value is missing, the first
                    // label has already been updated.
                    int userscore = response.getInt("userscore");
                    currency_value.setText(String.valueOf(userscore));
                    specialmetricscore.setText(response.getString("currency_value"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        try
        {
            // Enqueue failures are printed, not reported, and the screen is left without scores.
            NetworkController.getRequestQueue(this).add(jsonObjectRequest);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner is shown until a response or an error arrives, and each listener hides it.
     */
    private void GetValueMethod() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Url.GetAcademicTiles+"UID="+session.getUid()+"&OID="+session.getOid(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                spinKitView.setVisibility(View.GONE);
                // The try sits inside the loop, so a malformed tile is skipped and the rest are
                // still added. With three tiles where the second lacks tile_name, two reach the
                // grid.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        Tiles model = new Tiles();
                        model.setImage(obj.getString("tile_image"));
                        model.setTitle(obj.getString("tile_name"));
                        model.setTile_position(obj.getString("tile_position"));
                        model.setId_academic_tile(obj.getString("id_academic_tile"));
                        list.add(model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // One refresh for the whole batch, not one per tile.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is left as is, so on first load the grid stays empty.
                spinKitView.setVisibility(View.GONE);
            }
        });

        try {
            NetworkController.getRequestQueue(this).add(jsonArrayRequest);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void CallMethod(String tileValue, String id_academic_tile, String tile_name, String tiltitle) {
        if (con.isConnectingToInternet()) {

            // This id swaps in ThemeTileFragment, while 24 and 31 load webFragment. Both go into
            // framcontent11 with a back-stack entry.
            if (id_academic_tile.equals("28")) {
                ThemeTileFragment themeTileFragment = new ThemeTileFragment();
                FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framcontent11,themeTileFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }else if (id_academic_tile.equals("24") ||id_academic_tile.equals("31")){
                webFragment webFragment = new webFragment();
                FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framcontent11,webFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            } else {
                // For any other id a Tile_Fragment goes into framcontent on the back stack, and
                // the chosen id and name are saved in the session before the commit.
                Tile_Fragment fragment = new Tile_Fragment();
                FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framcontent,fragment);
                session.saveId_Academic_Tile(id_academic_tile);
                session.saveTile(tile_name);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                Fragment fragmentve = null;
                fragmentve = new Tile_Fragment();
                // A second Tile_Fragment then replaces whatever is in framcontent11, with a slide
                // animation and no back-stack entry, so a back press undoes only the framcontent
                // change.
                loadFragment(fragmentve);
            }
        } else {
            con.Internetconnection();
        }

    }


    /**
     * A null fragment is ignored. The replace is committed without addToBackStack, so a back press
     * cannot undo it.
     */
    private void loadFragment(Fragment fragment) {
        if (fragment != null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.framcontent11, fragment).commit();
        }
    }
}
