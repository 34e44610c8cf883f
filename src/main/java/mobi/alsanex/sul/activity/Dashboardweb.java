package mobi.alsanex.sul.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.alsanex.sul.fragment.Showleaderboard;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;

/**
 * The bottom bar's dashboard: the web page that Showleaderboard shows for a page's
 * showMyDashboard call, here opened on the user's own dashboard (Url.MyDashboard).
 */
public class Dashboardweb extends Showleaderboard {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Session session = new Session(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("URLS", Url.MyDashboard + "UID=" + session.getUid() + "&OID=" + session.getOid());
        setArguments(bundle);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
