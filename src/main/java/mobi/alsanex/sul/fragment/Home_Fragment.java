/*
 * Shows the home screen's five tiles and swaps the activity's R.id.framcontent container to the
 * section a tile stands for, adding each swap to the back stack. A sticky ShareContentEvent taken
 * from EventBus while the fragment is created is kept in a field, and once the view exists
 * initControls opens the child fragment that event names. The dream-job tile first fetches the
 * user's profile with Volley and then opens either the jobs list or profile registration. The
 * skill-fest tile checks the stored college name before it starts the event activity for a result,
 * and that result resets the tile's look.
 */
package mobi.alsanex.sul.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.ChildFragment_ReadUnRead;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.Own_Business_Fragment;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.activity.ProfileRegisterActivity;
import mobi.alsanex.sul.activity.eventfest.EventHomeActivity;
import mobi.alsanex.sul.eventbus.ChildFragmentEvent;
import mobi.alsanex.sul.eventbus.ShareContentEvent;
import mobi.alsanex.sul.fintech.FintechChildFragment;
import mobi.alsanex.sul.gamification.gamifyChildFragment;
import mobi.alsanex.sul.social.SocialChildFragment;
import mobi.alsanex.sul.studyAbroad.StudyAbroadChildFragment;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.utils.JLog;
import mobi.alsanex.sul.volley.NetworkController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult for the event activity; onActivityResult
     * matches on it before restoring the skill-fest tile.
     */
    private static int RC_EVENT_FEST = 1800;
    private View view;
    private FrameLayout flStartBusiness, flDreamJob, flStudyAbroad, flImproveSkill, flSkillFest;
    private TextView tvStartBusiness, tvDreamJob, tvStudyAbroad, tvImproveSkill, tvSkillFest;
    private TextView tvVersion;
    /**
     * Filled from the profile response in getProfileValue; a missing key leaves the value from an
     * earlier response, since the catch blocks don't reset them.
     */
    String placements, MOBILE;
    private Boolean isFromShare = false;
    /**
     * Starts as a fresh event so initControls has an object before any delivery;
     * onSharingContentEvent can replace it, even with null, which initControls checks for.
     */
    private ShareContentEvent mShareContentEvent = new ShareContentEvent();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before onCreateView, makes EventBus hand any pending sticky
        // ShareContentEvent to onSharingContentEvent at once, while view is still null, so the
        // event is stored in the field and removed from the bus before initControls reads it.
        EventBus.getDefault().register(this);
        JLog.d("onCreate");

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSharingContentEvent(ShareContentEvent event) {
        JLog.d("Event occur");
        // Reads the stored sticky event rather than the argument, so the field becomes null if no
        // sticky ShareContentEvent is held any more.
        mShareContentEvent = EventBus.getDefault().getStickyEvent(ShareContentEvent.class);
        // A home already on show leaves the event to the home MainActivity loads again, which opens it.
        if (mShareContentEvent != null && view == null) {
            EventBus.getDefault().removeStickyEvent(event);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Kept in a field because initControls and onSharingContentEvent both read it; a non-null
        // value marks that the home layout has already been built.
        view = inflater.inflate(R.layout.activity_home, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildFragmentEvent(ChildFragmentEvent event) {
        // Shows a short toast on the main thread for each ChildFragmentEvent posted while this
        // fragment is registered.
        Toast.makeText(getActivity(), "Test", Toast.LENGTH_SHORT).show();
    }

    private void initControls() {
        JLog.d("" + mShareContentEvent);
        tvStartBusiness = (TextView) view.findViewById(R.id.tvStartBusiness);
        tvDreamJob = (TextView) view.findViewById(R.id.tvDreamJob);
        tvStudyAbroad = (TextView) view.findViewById(R.id.tvStudyAbroad);
        tvImproveSkill = (TextView) view.findViewById(R.id.tvImproveSkill);
        tvSkillFest = (TextView) view.findViewById(R.id.tvSkillFest);

        flStartBusiness = (FrameLayout) view.findViewById(R.id.flStartBusiness);
        flDreamJob = (FrameLayout) view.findViewById(R.id.flDreamJob);
        flStudyAbroad = (FrameLayout) view.findViewById(R.id.flStudyAbroad);
        flImproveSkill = (FrameLayout) view.findViewById(R.id.flImproveSkill);
        flSkillFest = (FrameLayout) view.findViewById(R.id.flSkillFest);
        tvVersion = (TextView) view.findViewById(R.id.tvVersion);

        flSkillFest.setOnClickListener(this);
        flStartBusiness.setOnClickListener(this);
        flDreamJob.setOnClickListener(this);
        flStudyAbroad.setOnClickListener(this);
        flImproveSkill.setOnClickListener(this);

        // MainActivity's static menu is hidden and its arc menu closed every time the home view is
        // built.
        MainActivity.mainmenu.setVisibility(View.GONE);
        MainActivity.arcMenu.onAnimationClose();

        JLog.d("UID " + AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.UID));
        JLog.d("OID " + AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.OID));
        tvVersion.setVisibility(View.GONE);
        // Open the shared content when the fragment was reached through a shared link
        if (mShareContentEvent != null && mShareContentEvent.isLinkClick()) {
            JLog.d("isFromShare is true");
            String type = mShareContentEvent.getType();
            // The event's type chooses which child fragment receives the shared content; the
            // share_event case clears the link flag itself because it doesn't pass through
            // replaceFragment, and an unknown type opens nothing and leaves the flag set.
            switch (type) {
                case "child_fragment":
                    replaceFragment(new ChildFragment(), mShareContentEvent);
                    break;
                case "read_unread":
                    replaceFragment(new ChildFragment_ReadUnRead(), mShareContentEvent);
                    break;
                case "fintech_fragment":
                    replaceFragment(new FintechChildFragment(), mShareContentEvent);
                    break;
                case "studyabroad_fragment":
                    replaceFragment(new StudyAbroadChildFragment(), mShareContentEvent);
                    break;
                case "gamify_fragment":
                    replaceFragment(new gamifyChildFragment(), mShareContentEvent);
                    break;
                case "social_fragment":
                    replaceFragment(new SocialChildFragment(), mShareContentEvent);
                    break;
                case "share_event":
                    mShareContentEvent.setLinkClick(false);
                    onBoardToSkillmuniFest();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The dream-job and skill-fest tiles run checks first; the other three tiles switch the
        // content straight away.
        switch (view.getId()) {
            case R.id.flStartBusiness:
                replaceFragment(tvStartBusiness, flStartBusiness, new Own_Business_Fragment());
                break;
            case R.id.flDreamJob:
                getProfileValue();
                break;
            case R.id.flStudyAbroad:
                replaceFragment(tvStudyAbroad, flStudyAbroad, new StudyAbroadFragment());
                break;
            case R.id.flImproveSkill:
                replaceFragment(tvImproveSkill, flImproveSkill, new Base_Fragment());
                break;
            case R.id.flSkillFest:
                onBoardToSkillmuniFest();
                break;
        }
    }

    private void onBoardToSkillmuniFest() {

        // An empty college name or the literal text null sends the user to profile editing;
        // otherwise the tile is highlighted and the event activity starts for a result.
        if (TextUtils.isEmpty(AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_COLG_NAME))
                || AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_COLG_NAME).equalsIgnoreCase("null")) {
            Toast.makeText(getActivity(), "Please update your college profile.", Toast.LENGTH_SHORT).show();
            Intent intnt = new Intent(getActivity(), ProfileEdit_Activity_E.class);
            startActivity(intnt);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else {
            tvSkillFest.setTextColor(Color.parseColor("#263d5c"));
            flSkillFest.setBackgroundResource(R.drawable.bg_btn_color);
            Intent intnt = new Intent(getActivity(), EventHomeActivity.class);
            startActivityForResult(intnt, RC_EVENT_FEST);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK restores the plain tile look; a cancelled event activity leaves the tile
        // highlighted.
        if (requestCode == RC_EVENT_FEST && resultCode == Activity.RESULT_OK) {
            tvSkillFest.setTextColor(Color.parseColor("#ffffff"));
            flSkillFest.setBackgroundResource(R.drawable.bg_btn);
        }
    }

    /**
     * Highlights the tapped tile, both its frame and its label, then replaces R.id.framcontent
     * with the fragment; addToBackStack lets the back key return to this home fragment.
     */
    private void replaceFragment(TextView textView, View frameLayout, Fragment fragment) {
        textView.setTextColor(Color.parseColor("#263d5c"));
        frameLayout.setBackgroundResource(R.drawable.bg_btn_color);
        textView.setBackgroundResource(R.drawable.bg_btn_color);
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.framcontent, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Copies the shared event into the new fragment's arguments. Size and post count are parsed to
     * ints, so both must be numeric strings. The validation number is added only when it isn't
     * empty: "3" gives ValidationNumber 3, and an empty string leaves the key out.
     */
    private void replaceFragment(Fragment fragment, ShareContentEvent mShareContentEvent) {
        Bundle bundle = new Bundle();
        bundle.putInt("SIZES1", Integer.parseInt(mShareContentEvent.getSize()));
        bundle.putInt("PCOUNT", Integer.parseInt(mShareContentEvent.getpCount()));
        bundle.putString("Id_brief_category_tile", mShareContentEvent.getBrief_category_title_id());
        if (!TextUtils.isEmpty(mShareContentEvent.getValidationNo())) {
            bundle.putInt("ValidationNumber", Integer.parseInt(mShareContentEvent.getValidationNo()));
        }
        bundle.putSerializable("briefListModel", mShareContentEvent.getBriefListModel());
        // Clears the flag on the field, not the parameter, so a later rebuild of the home view
        // doesn't open the shared content again; when called from initControls both name the same
        // object.
        this.mShareContentEvent.setLinkClick(false);

        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragment.setArguments(bundle);
        ft.replace(R.id.framcontent, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    //    DreamJob
    private void getProfileValue() {
        JsonObjectRequest jor = null;
        try {
            // The query is built by appending "UID=" and the stored user id to the profile-details
            // base URL.
            String url = Url.getprofiledetails + "UID=" + AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.UID);
            JLog.d(url);
            jor = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject object) {
                            // A late answer after the user has left this screen is dropped.
                            if (!isAdded()) {
                                return;
                            }
                            try {
                                placements = object.getString("STUDENT");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                MOBILE = object.getString("MOBILE");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Jobs open only when STUDENT is set and not "0" and MOBILE is set and
                            // not the text null. For example, STUDENT "2" with a mobile number
                            // opens ApplyJobsFragment, while STUDENT "0" goes to
                            // ProfileRegisterActivity.
                            if (!(TextUtils.isEmpty(placements)) && !(placements.equalsIgnoreCase("0")) &&
                                    !(TextUtils.isEmpty(MOBILE)) && !(MOBILE.equalsIgnoreCase("null"))) {
                                replaceFragment(tvDreamJob, flDreamJob, new ApplyJobsFragment());

                            } else {
                                Intent intnt = new Intent(getActivity(), ProfileRegisterActivity.class);
                                startActivity(intnt);
                                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        }
                    }, new Response.ErrorListener() {

                // A failed request does nothing, so the tile tap has no visible effect.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } catch (Exception nl) {
            nl.printStackTrace();
        }

        try {
            // A NullPointerException or OutOfMemoryError while queueing is caught, and the tap
            // then ends with no action.
            NetworkController.getRequestQueue(getActivity()).add(jor);
        } catch (NullPointerException nl) {
            String nullPointer = nl.getMessage();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

}
