package mobi.alsanex.sul.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.ArrayList;

import mobi.alsanex.sul.AdaptorVertical;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.UnRead_Fragment;
import mobi.alsanex.sul.ViewPager_Fragment;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.module.VerticalModule;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment form of Tile_Activity: the dashboard of the academic tile saved in the session (read,
 * unread, quiz and goal counts, the user's score) above the grid of its brief category tiles.
 * A tile opens its briefs in ViewPager_Fragment; the Read and Unread cards open UnRead_Fragment.
 */
public class Tile_Fragment extends Fragment {
    private static final String TAG = "Tile_Fragment";

    RecyclerView recyclerViewVertical;
    ArrayList<VerticalModule> verticalModules = new ArrayList<>();
    AdaptorVertical adaptorVertical;
    CardView Readbtn, UnReadbtn;
    TextView maintitle1, subtitle1, maintitle2, subtitle2, maintitle31, subtitle3, maintitle4, subtitle4,
            tiles, currency_value, specialmetricscore;
    ImageView editbtn_tile;
    SpinKitView spinKitView;
    String Id_academic_tile;
    String getRead, getUnread;
    private NetworkController mNetworkController;
    ConnectionDetector con;
    Session session;

    public Tile_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tile_fragment, container, false);

        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        mNetworkController = NetworkController.getNetworkController(getContext());

        Id_academic_tile = session.getId_Academic_Tile();

        getRead = Url.getReadBriefsForAcademy + "UID=" + session.getUid() + "&OID=" + session.getOid()
                + "&AcadamyTileId=" + Id_academic_tile;
        getUnread = Url.getUnreadBriefsForAcademy + "UID=" + session.getUid() + "&OID=" + session.getOid()
                + "&AcadamyTileId=" + Id_academic_tile;

        tiles = view.findViewById(R.id.tiles);
        tiles.setText(session.getTile());
        spinKitView = view.findViewById(R.id.spin_kit);
        currency_value = view.findViewById(R.id.currency_value);
        specialmetricscore = view.findViewById(R.id.specialmetricscore);

        maintitle1 = view.findViewById(R.id.maintitle1);
        maintitle2 = view.findViewById(R.id.maintitle2);
        maintitle31 = view.findViewById(R.id.maintitle31);
        maintitle4 = view.findViewById(R.id.maintitle4);
        subtitle1 = view.findViewById(R.id.subtitle1);
        subtitle2 = view.findViewById(R.id.subtitle2);
        subtitle3 = view.findViewById(R.id.subtitle3);
        subtitle4 = view.findViewById(R.id.subtitle4);
        subtitle1.setText("READ");
        subtitle2.setText("UNREAD");
        subtitle3.setText("QUIZ");
        subtitle4.setText("GOALS");

        editbtn_tile = view.findViewById(R.id.editbtn_tile);
        editbtn_tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ProfileEdit_Activity_E.class));
            }
        });

        // Two square tiles per row, each half the screen wide.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenwidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(screenwidth / 2, screenwidth / 2);
        adaptorVertical = new AdaptorVertical(getContext(), verticalModules, layoutParam);
        recyclerViewVertical = view.findViewById(R.id.verticalview);
        recyclerViewVertical.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        recyclerViewVertical.setAdapter(adaptorVertical);

        adaptorVertical.GetMethod(new AdaptorVertical.AdapterCallback() {
            @Override
            public void onMethodCallback(String tileCode, String Id_brief_category) {
                if (con.isConnectingToInternet()) {
                    // The brief pages read the chosen category tile back from the session.
                    session.saveId_BriefCategoryTile(Id_brief_category);
                    ViewPager_Fragment f = new ViewPager_Fragment();
                    Bundle b = new Bundle();
                    b.putString("ENC", tileCode);
                    b.putString("Id_brief_category_tile", Id_brief_category);
                    b.putString("TEXTS", "No Briefs here");
                    f.setArguments(b);
                    replaceFragment(f);
                } else {
                    con.Internetconnection();
                }
            }
        });

        Readbtn = view.findViewById(R.id.Readbtn);
        UnReadbtn = view.findViewById(R.id.UnReadbtn);
        Readbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBriefList(getRead);
            }
        });
        UnReadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBriefList(getUnread);
            }
        });

        if (con.isConnectingToInternet()) {
            getBriefCount();
            GetgetUserScore();
            getValueVertical();
            MethodgetUserAcademicScore();
        } else {
            con.Internetconnection();
        }
        return view;
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.framcontent, fragment, "");
        trans.addToBackStack(null);
        trans.commit();
    }

    /**
     * Opens the read or unread brief pager for the given list URL.
     */
    private void openBriefList(String url) {
        if (con.isConnectingToInternet()) {
            UnRead_Fragment fragment = new UnRead_Fragment();
            Bundle b = new Bundle();
            b.putString("KKK", url);
            b.putString("TEXTS", "No Briefs here");
            fragment.setArguments(b);
            Log.e(TAG, "openBriefList: " + url);
            replaceFragment(fragment);
        } else {
            con.Internetconnection();
        }
    }

    private void getBriefCount() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        String briefCountUrl = Url.getBriefCountForAcademy + "UID=" + session.getUid() + "&OID=" + session.getOid()
                + "&AcadamyTileId=" + Id_academic_tile;
        mNetworkController.MethodPost(Request.Method.GET, briefCountUrl, null, new NetworkController.VolleyInterface() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int readCount = response.getInt("ReadCount");
                    int unReadCount = response.getInt("UnReadCount");
                    maintitle1.setText(String.valueOf(readCount));
                    maintitle2.setText(String.valueOf(unReadCount));
                    maintitle31.setText(readCount + "/" + (readCount + unReadCount));
                    spinKitView.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError er) {
                spinKitView.setVisibility(View.GONE);
            }
        });
    }

    private void GetgetUserScore() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Url.getUserScore + "UID=" + session.getUid() + "&OID=" + session.getOid(), null,
                new Response.Listener<JSONObject>() {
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

    private void MethodgetUserAcademicScore() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Url.getUserAcademicScore + "UID=" + session.getUid() + "&OID=" + session.getOid()
                        + "&AcademicTileId=" + Id_academic_tile, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            maintitle4.setText(String.valueOf(response.getInt("userscore")));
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

    private void getValueVertical() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                Url.getBriefTiles + "UID=" + session.getUid() + "&OID=" + session.getOid()
                        + "&AcademicTileId=" + Id_academic_tile, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        verticalModules.clear();
                        spinKitView.setVisibility(View.GONE);
                        if (response.length() == 0) {
                            Toast.makeText(getContext(), "No Brief Tile Attached", Toast.LENGTH_SHORT).show();
                        }
                        for (int j = 0; j < response.length(); j++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(j);
                                VerticalModule verticalModule = new VerticalModule();
                                verticalModule.setId_brief_category_tile(jsonObject.getString("id_brief_category_tile"));
                                verticalModule.setId_organization(jsonObject.getString("id_organization"));
                                verticalModule.setCategory_tile(jsonObject.getString("category_tile"));
                                verticalModule.setTile_code(jsonObject.getString("tile_code"));
                                verticalModule.setTile_description(jsonObject.getString("tile_description"));
                                verticalModule.setTile_image(jsonObject.getString("tile_image"));
                                verticalModule.setCategory_tile_type(jsonObject.getString("category_tile_type"));
                                verticalModule.setTile_position(jsonObject.getString("tile_position"));
                                verticalModule.setAssessment_complation(jsonObject.getString("assessment_complation"));
                                verticalModule.setAttempt_limit(jsonObject.getString("attempt_limit"));
                                verticalModule.setStatus(jsonObject.getString("status"));
                                verticalModule.setUpdated_date_time(jsonObject.getString("updated_date_time"));
                                verticalModules.add(verticalModule);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adaptorVertical.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinKitView.setVisibility(View.GONE);
            }
        });
        NetworkController.getRequestQueue(getContext()).add(jsonArrayRequest);
    }
}
