package mobi.alsanex.sul.fragment;

/**
 * The career dashboard opened from the career screens (dashboard_Btn). It is the unused
 * CareerDashboardFragment under the name its callers use: the dashboard web page
 * (GlobalData.Dashboard_URL + "CE001/" + uid + "/" + oid) in a WebView, with everything inherited.
 */
public class DashboardFragment extends CareerDashboardFragment {
}
