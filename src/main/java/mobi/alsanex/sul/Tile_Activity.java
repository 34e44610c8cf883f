package mobi.alsanex.sul;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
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
import com.google.android.youtube.player.YouTubePlayer;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.module.VerticalModule;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.universalvideoview.UniversalVideoView;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tile_Activity extends BottomBar
{
    private static final int NUM_COLUMNS = 2;
    private static final String TAG = "Tile_Activity";

    RecyclerView recyclerViewVertical;

    public static String
            url_dashboard1,
            getUnreadBriefsForAcademy,
            getReadBriefsForAcademy,
            getBriefTiles,
            getBriefStatus,
            getBriefResultStatus,
            getUserScore,
            getUserAcademicScore,
            getBriefListForAcademy,
            getBriefListCountForAcademy,
            getBriefListCounthardCodedForAcademy,
            keys;

    ArrayList<VerticalModule> verticalModules = new ArrayList<>();
    ArrayList<HorzindolModule> horzindolModules = new ArrayList<>();

    KProgressHUD hud;

    GridLayout gridLayout;

    CardView Readbtn,UnReadbtn;

    ProgressBar progressBar;
    private TextView txtProgress;
    private int pStatus = 0;
    private Handler handler =new Handler();

    StaggeredRecyclerViewAdapter staggeredRecyclerViewAdapter;
    MultilayoutAdaptor multilayoutAdaptor;

    AdaptorVertical adaptorVertical;
    AdaptorHorzindol adaptorHorzindol;
    RecyclerView recyclerViewHorzindol;

    TextView

            maintitle1,
            subtitle1,
            maintitle2,
            subtitle2,
            maintitle31,
            subtitle3,
            maintitle31a,
            maintitle4,
            maintitle5,
            subtitle4,
            tiles,
            currency_value,
            specialmetricscore;

    TextView Welcometxt,Username;
    String Id_academic_tile;
    ImageView editbtn_tile;
    String getRead,getUnread;

    private NetworkController mNetworkController;

    public static UniversalVideoView mVideoView;
    public YouTubePlayer videoPlayer;
    public boolean isYouTubePlayerFullScreen;

    ProgressDialog pDialog;

    NestedScrollView mainScrollView;
    SpinKitView spinKitView;

    ConnectionDetector con;
    Session session;

    boolean check = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tile_activity);

        MainActivity.arcMenu.onAnimationClose();

        tiles = (TextView)findViewById(R.id.tiles);

         //////get the current device dimension/////
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenwidth = displayMetrics.widthPixels;
        ////////////////

        hud = KProgressHUD.create(Tile_Activity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

         spinKitView = (SpinKitView) findViewById(R.id.spin_kit);

        currency_value = (TextView)findViewById(R.id.currency_value);
        specialmetricscore = (TextView)findViewById(R.id.specialmetricscore);

        mNetworkController = NetworkController.getNetworkController(Tile_Activity.this);
        session = new Session(Tile_Activity.this);
        con = new ConnectionDetector(Tile_Activity.this);

        Id_academic_tile = session.getId_Academic_Tile();

        getRead = Url.getReadBriefsForAcademy + "UID="+ session.getUid() + "&OID=" +session.getOid() + "&AcadamyTileId="
                +Id_academic_tile;

        getUnread = Url.getUnreadBriefsForAcademy + "UID="+ session.getUid() + "&OID=" +session.getOid() + "&AcadamyTileId="
                +Id_academic_tile;

        session.getUserid();

        String UserTiles = session.getTile();
        tiles.setText(UserTiles);
        Welcometxt = (TextView)findViewById(R.id.welcometxt);
        Username = (TextView)findViewById(R.id.username);

        maintitle1 = (TextView)findViewById(R.id.maintitle1);
        maintitle2 = (TextView)findViewById(R.id.maintitle2);
        maintitle31 = (TextView)findViewById(R.id.maintitle31);
        maintitle31a = (TextView)findViewById(R.id.maintitle31a);
        maintitle4 = (TextView)findViewById(R.id.maintitle4);

        subtitle1 = (TextView)findViewById(R.id.subtitle1);
        subtitle2 = (TextView)findViewById(R.id.subtitle2);
        subtitle3 = (TextView)findViewById(R.id.subtitle3);
        subtitle4 = (TextView)findViewById(R.id.subtitle4);

        editbtn_tile = (ImageView)findViewById(R.id. editbtn_tile);

        editbtn_tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),ProfileEdit_Activity_E.class);
                startActivity(intent);
            }
        });

        LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(screenwidth/2,screenwidth/2);

        adaptorVertical=new AdaptorVertical(this,verticalModules,layoutParam);

        recyclerViewVertical=(RecyclerView)findViewById(R.id.verticalview);
        GridLayoutManager mLayoutManager=new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);

        recyclerViewVertical.setLayoutManager(mLayoutManager);
        recyclerViewVertical.setAdapter(adaptorVertical);

        Readbtn = (CardView) findViewById(R.id.Readbtn);
        UnReadbtn = (CardView)findViewById(R.id.UnReadbtn);

        Readbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadFunctionMethod();
            }
        });

        UnReadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnReadFunctionMethod();
            }
        });

        subtitle1.setText("READ");
        subtitle2.setText("UNREAD");
        subtitle3.setText("QUIZ");
        subtitle4.setText("GOALS");

         if (con.isConnectingToInternet())
        {
            getValueHorizindol1();

            GetgetUserScore();

            getValueVertical();

            MethodgetUserAcademicScore();

        } else {
            con.Internetconnection();
        }

        adaptorVertical.GetMethod(new AdaptorVertical.AdapterCallback() {
            @Override
            public void onMethodCallback(String tileCode,String Id_brief_category) {
                if (con.isConnectingToInternet()) {
                    ViewPager_Fragment f = new ViewPager_Fragment();
                    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                    trans.replace(R.id.framcontent11, f, "");
                    Bundle b = new Bundle();
                    b.putString("ENC", tileCode);
                    b.putString("Id_brief_category_tile", Id_brief_category);
                    b.putString("TEXTS", "No Briefs here");
                    f.setArguments(b);
                    trans.addToBackStack(null);
                    trans.commit();
                } else {
                    con.Internetconnection();
                }

            }
        });

    }
    private void ReadFunctionMethod() {
        if (con.isConnectingToInternet())
        {
            UnRead_Fragment fragment = new UnRead_Fragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.framcontent,fragment);
            Bundle b = new Bundle();
            b.putString("KKK",getRead);
            Log.e("read", getRead);
            b.putString("TEXTS","No Briefs here");
            fragment.setArguments(b);
            transaction.addToBackStack(null);
            transaction.commit();

        }
        else
        {
            con.Internetconnection();
        }
    }
    private void UnReadFunctionMethod() {
        if (con.isConnectingToInternet())
        {
            UnRead_Fragment fragment = new UnRead_Fragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.framcontent,fragment);
            Bundle b = new Bundle();
            b.putString("KKK",getUnread);
            Log.e("unread", getUnread);
            b.putString("TEXTS","No Briefs here");
            fragment.setArguments(b);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        else
        {
            con.Internetconnection();
        }
    }
    private void GetgetUserScore() {
        JsonObjectRequest jsonObjectRequest
                = new JsonObjectRequest(Request.Method.GET,Url.getUserScore + "UID="+session.getUid()+"&OID="+session.getOid(),
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    int  total_user_score = response.getInt("userscore");
                    currency_value.setText(String.valueOf(total_user_score));
                    String currency_category_code = response.getString("currency_value");
                    specialmetricscore.setText(currency_category_code);
                }
                catch (JSONException e){
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        try {
            NetworkController.getRequestQueue(Tile_Activity.this).add(jsonObjectRequest).setTag("json_obj_UserScore");
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (OutOfMemoryError o){
            o.printStackTrace();
        }
    }

    private void MethodgetUserAcademicScore() {
        JsonObjectRequest jsonObjectRequest
                = new JsonObjectRequest(Request.Method.GET,Url.getUserAcademicScore + "UID="+session.getUid()+"&OID="+session.getOid()+"&AcademicTileId="+Id_academic_tile,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    int  total_user_Academic_score = response.getInt("userscore");
                    maintitle4.setText(String.valueOf(total_user_Academic_score));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        try {
            NetworkController.getRequestQueue(Tile_Activity.this).add(jsonObjectRequest).setTag("json_obj_UserAcademicScore");
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (OutOfMemoryError o){
            o.printStackTrace();
        }
    }

    private void getValueHorizindol1()
    {
        if (con.isConnectingToInternet())
        {
            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            spinKitView.setVisibility(View.VISIBLE);

            String briefCountUrl = Url.getBriefCountForAcademy + "UID="+session.getUid()+"&OID="+session.getOid()+"&AcadamyTileId="+Id_academic_tile;

            mNetworkController.MethodPost(Request.Method.GET, briefCountUrl, null, new NetworkController.VolleyInterface() {
                @Override
                public void onSuccess(JSONObject response)
                {
                    try
                    {
                        int  NReadingCount = response.getInt("ReadCount");
                        int  UnReadingCount = response.getInt("UnReadCount");
                        maintitle1.setText(String.valueOf(NReadingCount));
                        maintitle2.setText(String.valueOf(UnReadingCount));
                        maintitle31.setText(String.valueOf(NReadingCount) +"/"+String.valueOf(NReadingCount+UnReadingCount));

                        spinKitView.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError er) {
                }
            });

        }
    }

    private void getTimeFromAndroid() {

        Calendar c = Calendar.getInstance();
        int NOW = c.get(Calendar.HOUR_OF_DAY);

        Welcometxt.setText("Welcome ");
        Username.setText(session.getUserfname());

    }


    private void getValueVertical()
    {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        JsonArrayRequest jsonArrayRequest
                = new JsonArrayRequest(Request.Method.GET, Url.getBriefTiles + "UID="+session.getUid()+"&OID="+session.getOid() +"&AcademicTileId="+Id_academic_tile,
                null, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                 verticalModules.clear();
                spinKitView.setVisibility(View.GONE);

                if(!(response.length() ==0))
                {
                    for (int j = 0; j < response.length(); j++)
                    {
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
                            adaptorVertical.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                else
                    {
                        Toast.makeText(getApplicationContext(),"No Brief Tile Attached",Toast.LENGTH_SHORT).show();
                        spinKitView.setVisibility(View.GONE);
                    }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                spinKitView.setVisibility(View.GONE);
            }
        });
        try {
            NetworkController.getRequestQueue(Tile_Activity.this).add(jsonArrayRequest).setTag("json_obj_Vertical");
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        }
    }
}
