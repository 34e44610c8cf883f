/*
 * Launches a category screen in a separate app whenever this fragment is shown to the user. The
 * launch can be triggered from two places. setUserVisibleHint triggers it each time the page
 * becomes visible after its view exists. onResume triggers it at most once per instance, guarded
 * by launchedOnResume. Sub_loadDatas reads the category id from the static model held by
 * ChildFragment_ReadUnRead and sends it in an explicit intent. The toolbar's home item opens
 * MainActivity.
 */
package mobi.alsanex.sul;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.volley.CatMapping;

public class Sub_ViewParentFragments extends Fragment
{
    private static final String TAG="Sub_ViewParentFragment";
    /**
     * packageName and className together form the explicit ComponentName that Sub_loadDatas
     * targets.
     */
    private String packageName = "com.paathshala.m2ost";
    private String className = "com.paathshala.m2ost.activity.CategoryActivity";
    private String m2ostconsole = "http://www.portal.example/console/";
    ConnectionDetector con;
    Session session;
    /**
     * This is set only in onResume and never cleared, so onResume launches at most once per
     * fragment instance; the setUserVisibleHint path does not check it.
     */
    private boolean launchedOnResume;
    WebView webView;
    CatMapping catMapping;

    /**
     * Stores the category id in the arguments under the key "id_category".
     */
    public static Sub_ViewParentFragments newInstance(String cat_id_nn)
    {
        Sub_ViewParentFragments sub_viewParentFragments = new Sub_ViewParentFragments();
        Bundle bundle = new Bundle();
        bundle.putString("id_category",cat_id_nn);
        sub_viewParentFragments.setArguments(bundle);
        return sub_viewParentFragments;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so the launch waits until a view exists; for
        // that first visible showing, onResume performs the launch instead.
        if (isVisibleToUser && getView() != null) {
            Sub_loadDatas();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_subviewpager, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint defaults to true, so a fragment that is not in a pager also launches
        // on its first resume.
        if(getUserVisibleHint() && !launchedOnResume)
        {
            launchedOnResume = true;
            Sub_loadDatas();
        }

    }

    // Hands the selected category over to the external m2ost app
    private void Sub_loadDatas() {
        // ChildFragment_ReadUnRead.model and its category mapping must already be set when this
        // runs.
        catMapping = ChildFragment_ReadUnRead.model.getCat_mapping();
        Intent intent1 = getActivity().getIntent();
        String cat_id = intent1.getStringExtra("cat_id");
        // The explicit component set below picks the receiving activity, so the SEND action and
        // the LAUNCHER category are just carried along with it.
        Intent sendIntent = new Intent("android.intent.action.SEND",
                null);
        sendIntent.putExtra("cat_id",catMapping.getId_category());
        Log.e(TAG,"Id_cattttttttttttttttttt: " + catMapping.getId_category());
        sendIntent .addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName comp = new ComponentName(packageName,
                className);
        sendIntent .setComponent(comp);
        // NEW_TASK starts the other app's activity in its own task.
        sendIntent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the target package or activity is not installed, startActivity throws
        // ActivityNotFoundException, which is turned into a toast.
        try {
            startActivity(sendIntent );
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "please install m2ost app",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button starts MainActivity and consumes the event.
            case android.R.id.home:
                Intent intent = new Intent(getContext(),MainActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class Client extends WebViewClient
    {
        ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view_e, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view_e, String url) {
        }
    }
}
