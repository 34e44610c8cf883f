/*
 * Shows the brief category tiles of the academic tile saved in the session. They are fetched as a
 * JSON array by a GET keyed on the session's UID, OID and academic tile id. The response fills the
 * modules list, which both the adapter and the grid's span lookup read, so each tile's layout type
 * also decides how much of the two-column row it takes. When the device is online, a tap on a tile
 * saves its category id in the session and swaps the framcontent container for ViewPager_Fragment,
 * adding that step to the back stack. The tile request is sent only when the device is online as
 * the view is created.
 */
package mobi.alsanex.sul.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.ArrayList;

import mobi.alsanex.sul.AdaptorVertical;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MultilayoutAdaptor;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ViewPager_Fragment;
import mobi.alsanex.sul.module.MultilayoutModule;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The brief category tiles of a theme academy (the academic tile saved in the session), laid out
 * as one wide tile followed by two half tiles, repeating. A tile opens its briefs in
 * ViewPager_Fragment.
 */
public class ThemeTileFragment extends Fragment {
    private static final String TAG = "ThemeTileFragment";
    RecyclerView recyclerView;
    /**
     * The list belongs to the fragment instance, not the view, so it outlasts a view rebuilt on
     * return from the back stack. The adapter and the span lookup both read this same list, so
     * they always agree on position and type.
     */
    ArrayList<MultilayoutModule> modules = new ArrayList<>();
    MultilayoutAdaptor multilayoutAdaptor;
    SpinKitView spinKitView;
    TextView tiles;
    ConnectionDetector con;
    Session session;

    public ThemeTileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        spinKitView = view.findViewById(R.id.spin_kit);
        tiles = view.findViewById(R.id.tiles);
        tiles.setText(session.getTile());

        recyclerView = view.findViewById(R.id.recycler_view);
        multilayoutAdaptor = new MultilayoutAdaptor(getContext(), modules);
        // The grid has two columns: a span of 2 fills a row and a span of 1 takes half of it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        // A wide tile takes the whole row, a half tile one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With five tiles, position 0 spans 2, and positions 1 and 2 span 1 each and share
                // the next row. Position 3 spans 2, and position 4 sits alone in half a row.
                return modules.get(position).getType() == MultilayoutModule.ONELAYOUT ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multilayoutAdaptor);

        // The adapter hands back the tapped tile's code and its category id; a new callback is
        // registered for each view the fragment builds.
        multilayoutAdaptor.GetMethod(new AdaptorVertical.AdapterCallback() {
            @Override
            public void onMethodCallback(String tile_code, String Id_brief_category) {
                // Connectivity is checked again at tap time, since it may have dropped after the
                // tiles loaded.
                if (con.isConnectingToInternet()) {
                    // The category id goes into the session as well as the arguments, so screens
                    // opened later can read it without the bundle.
                    session.saveId_BriefCategoryTile(Id_brief_category);
                    ViewPager_Fragment f = new ViewPager_Fragment();
                    Bundle b = new Bundle();
                    b.putString("ENC", tile_code);
                    b.putString("Id_brief_category_tile", Id_brief_category);
                    b.putString("TEXTS", "No Briefs here");
                    f.setArguments(b);
                    FragmentTransaction trans = getFragmentManager().beginTransaction();
                    trans.replace(R.id.framcontent, f, "");
                    // Back returns to these tiles rather than leaving the host screen.
                    trans.addToBackStack(null);
                    trans.commit();
                } else {
                    con.Internetconnection();
                }
            }
        });

        if (con.isConnectingToInternet()) {
            getThemeTiles();
        } else {
            con.Internetconnection();
        }
        return view;
    }

    private void getThemeTiles() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        // All three query values are read from the session at the moment the request is built.
        String url = Url.getBriefTiles + "UID=" + session.getUid() + "&OID=" + session.getOid()
                + "&AcademicTileId=" + session.getId_Academic_Tile();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                spinKitView.setVisibility(View.GONE);
                // A rebuilt view still holds the old list, so clearing first makes a reload show
                // each tile once rather than appending to the earlier ones.
                modules.clear();
                // An empty array only shows a toast; the cleared list leaves the grid empty.
                if (response.length() == 0) {
                    Toast.makeText(getContext(), "No Brief Tile Attached", Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < response.length(); i++) {
                    // Each tile is parsed on its own, so a tile missing a key is dropped while the
                    // rest still load. The wide-or-half type still comes from the response index
                    // i, not from how many tiles were added.
                    try {
                        JSONObject c = response.getJSONObject(i);
                        // Every third tile, starting with the first, is a wide one.
                        int type = (i % 3 == 0) ? MultilayoutModule.ONELAYOUT : MultilayoutModule.TWOLAYOUT;
                        modules.add(new MultilayoutModule(type,
                                c.getString("id_brief_category_tile"),
                                c.getString("id_organization"),
                                c.getString("category_tile"),
                                c.getString("tile_code"),
                                c.getString("tile_description"),
                                c.getString("tile_image"),
                                c.getString("category_tile_type"),
                                c.getString("tile_position"),
                                c.getString("assessment_complation"),
                                c.getString("attempt_limit"),
                                c.getString("status"),
                                c.getString("updated_date_time")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // One full refresh after the loop, since the list was cleared and rebuilt as a
                // whole.
                multilayoutAdaptor.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure hides the spinner and shows the busy notice; the list keeps whatever
                // it held before.
                spinKitView.setVisibility(View.GONE);
                con.network_busy();
            }
        });
        NetworkController.getRequestQueue(getContext()).add(jsonArrayRequest);
    }
}
