/*
 * Loads the user's score and the academy tiles for the signed-in user, and sends a tapped tile on
 * to its screen. onCreateView binds the grid adapter to the shared list and, when online, starts
 * two independent Volley requests. Their responses fill the two score views and refill the list in
 * place. The adapter reports taps through CallMethod, which saves the tile's fields to the session
 * and then replaces the framcontent container with a back-stack entry. When offline, both
 * onCreateView and CallMethod only show the connection message.
 */
package mobi.alsanex.sul.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.BasfragmenteAdapter;
import mobi.alsanex.sul.module.Tiles;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "improve skills" screen: the user's score above a three-column grid of academy tiles. A
 * chosen tile is saved to the session and opened like in AcademyActivity: tile "28" opens
 * ThemeTileFragment, "24" and "31" open webFragment, any other opens Tile_Fragment.
 */
public class Base_Fragment extends Fragment implements BasfragmenteAdapter.CallInterface {
    private static final String TAG = "Base_Fragment";
    TextView currency_value, specialmetricscore;
    RecyclerView recyclerView;
    BasfragmenteAdapter adapter;
    Session session;
    ConnectionDetector con;
    /**
     * This list is handed to the adapter, so it is always cleared and refilled in place, never
     * replaced. A new list would leave the adapter showing stale data.
     */
    ArrayList<Tiles> list = new ArrayList<Tiles>();
    SpinKitView spinKitView;

    public Base_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_fragment, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        spinKitView = view.findViewById(R.id.spin_kit);
        currency_value = view.findViewById(R.id.currency_value);
        specialmetricscore = view.findViewById(R.id.specialmetricscore);

        // The fragment instance, with this field, survives a trip to the back stack while its view
        // is rebuilt. Clearing here keeps the old tiles from sitting in the new grid until the
        // reload arrives.
        list.clear();
        recyclerView = view.findViewById(R.id.baseverticalview);
        adapter = new BasfragmenteAdapter(getContext(), this, list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        if (con.isConnectingToInternet()) {
            // The two requests run side by side, and their responses may arrive in either order.
            GetgetUserScore();
            GetValueMethod();
        } else {
            con.Internetconnection();
        }
        return view;
    }

    private void GetgetUserScore() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Url.getUserScore + "UID=" + session.getUid() + "&OID=" + session.getOid(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    currency_value.setText(String.valueOf(response.getInt("userscore")));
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
        NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
    }

    private void GetValueMethod() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Url.GetAcademicTiles + "UID=" + session.getUid() + "&OID=" + session.getOid(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The spinner belongs to the tile request only, and it is hidden on both success
                // and error.
                spinKitView.setVisibility(View.GONE);
                // The response replaces the whole grid, so a repeated request does not add
                // duplicate tiles.
                list.clear();
                for (int i = 0; i < response.length(); i++) {
                    // Each entry is parsed on its own. For example, with five entries and the
                    // third lacking "tile_name", the exception skips list.add for that one and
                    // four tiles are shown.
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        Tiles model = new Tiles();
                        model.setImage(obj.getString("tile_image"));
                        model.setTitle(obj.getString("tile_name"));
                        model.setTile_position(obj.getString("tile_position"));
                        model.setId_academic_tile(obj.getString("id_academic_tile"));
                        // Only theme and web tiles carry these two.
                        model.setTheme_id(obj.optString("theme_id"));
                        // optString yields an empty string, not null, when the key is absent, so
                        // ordinary tiles save "" as theme id and url.
                        model.setUrl(obj.optString("url"));
                        list.add(model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is refreshed once, after the whole loop.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinKitView.setVisibility(View.GONE);
            }
        });
        NetworkController.getRequestQueue(getContext()).add(jsonArrayRequest);
    }

    @Override
    public void CallMethod(String Theme_id, String Id_academic_tile, String Tile_name, String url) {
        // The adapter calls this for a tapped tile.
        if (con.isConnectingToInternet()) {
            // The opened screens read the chosen tile back from the session.
            session.saveId_Academic_Tile(Id_academic_tile);
            session.saveTile(Tile_name);
            session.saveTheme_Id(Theme_id);
            session.saveTheme_url(url);

            Fragment fragment;
            // Id_academic_tile must not be null, because equals is called on it.
            if (Id_academic_tile.equals("28")) {
                fragment = new ThemeTileFragment();
            } else if (Id_academic_tile.equals("24") || Id_academic_tile.equals("31")) {
                fragment = new webFragment();
            } else {
                fragment = new Tile_Fragment();
            }
            // The tile screen replaces whatever fills framcontent in the hosting manager. With the
            // back-stack entry, Back returns here, and onCreateView then runs again and reloads
            // the data.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framcontent, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            con.Internetconnection();
        }
    }
}
