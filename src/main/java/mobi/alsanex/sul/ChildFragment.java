package mobi.alsanex.sul;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.HashMap;

import mobi.alsanex.sul.activity.FeedbackActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ReseltActivity_webview;
import mobi.alsanex.sul.brief.ThirdPartyFragment;
import mobi.alsanex.sul.fragment.brief_web;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefResource;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONObject;

/**
 * One brief card of a brief pager: category, title, the text and image resources in a WebView, a
 * YouTube or file video, like / unlike (brief feedback), the quiz, register interest and the
 * brief's mapped extra content. The brief is marked read on the server when the user sees it,
 * and only then may the user swipe on to the next brief (the pager hosts lock that swipe on every
 * page change). The section pages extend this class.
 */
public class ChildFragment extends Fragment {

    private static final String TAG = "ChildFragment";
    private static final int RC_FEEDBACK = 1301;
    /**
     * The player of the brief on screen. The pager hosts release it when they show or hide.
     */
    public static YouTubePlayer videoPlayer;
    /**
     * The brief on screen, read by BriefRegisterInterestWeb, ThirdPartyFragment and the "more"
     * page of the read/unread pager.
     */
    public static BriefListModel model;
    /**
     * Position of the brief on screen in its list.
     */
    public static int Pcount;

    BriefListModel briefListModel;
    String Id_brief_category_tile;
    int Size, position;
    String youtubeId, videoUrl;
    Session session;
    TextView txtCategory, txtTitle, srno, readmoreTxt;
    WebView webView;
    View youtubeLayout, assessmentBtn, registerInterestBtn;
    VideoView videoView;
    ImageView likeBtn, unLikeBtn;

    public static ChildFragment newInstance(BriefListModel briefListModel, String Id_brief_category_tile, int Size, int position, int ValidationNumber) {
        return withArguments(new ChildFragment(), briefListModel, Id_brief_category_tile, Size, position, ValidationNumber);
    }

    /**
     * The keys are the ones Home_Fragment also fills when it opens a shared brief.
     */
    protected static <T extends ChildFragment> T withArguments(T fragment, BriefListModel briefListModel, String Id_brief_category_tile, int Size, int position, int ValidationNumber) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("briefListModel", briefListModel);
        bundle.putString("Id_brief_category_tile", Id_brief_category_tile);
        bundle.putInt("SIZES1", Size);
        bundle.putInt("PCOUNT", position);
        bundle.putInt("ValidationNumber", ValidationNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_child, container, false);
        session = new Session(getContext());
        briefListModel = (BriefListModel) getArguments().getSerializable("briefListModel");
        Id_brief_category_tile = getArguments().getString("Id_brief_category_tile");
        Size = getArguments().getInt("SIZES1");
        position = getArguments().getInt("PCOUNT");

        txtCategory = (TextView) v.findViewById(R.id.txt_briefCategory);
        srno = (TextView) v.findViewById(R.id.srno);
        txtTitle = (TextView) v.findViewById(R.id.txtbrieftitle);
        webView = (WebView) v.findViewById(R.id.web_descriptions);
        youtubeLayout = v.findViewById(R.id.youtube_layout);
        videoView = (VideoView) v.findViewById(R.id.videoView);
        likeBtn = (ImageView) v.findViewById(R.id.likeBtn);
        unLikeBtn = (ImageView) v.findViewById(R.id.unLikeBtn);
        readmoreTxt = (TextView) v.findViewById(R.id.readmoreTxt);
        registerInterestBtn = v.findViewById(R.id.registerInterestBtn);
        assessmentBtn = v.findViewById(R.id.assessment_fab);

        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);

        showBrief();

        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFeedback(1, 0);
            }
        });
        unLikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFeedback(0, 1);
            }
        });
        assessmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAssessment();
            }
        });
        registerInterestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRegisterInterest();
            }
        });
        readmoreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMore();
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page opened on its own (a shared brief) is never told it is visible, and the hint
        // stays true.
        if (getUserVisibleHint()) {
            onBriefVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            onBriefVisible();
        } else {
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }
            videoView.stopPlayback();
        }
    }

    /**
     * Category, title, number, text and image resources, and which actions this brief offers.
     */
    private void showBrief() {
        txtCategory.setText(briefListModel.getBrief_category() + " | " + briefListModel.getBrief_subcategory());
        txtTitle.setText(briefListModel.getBrief_title());
        srno.setText((position + 1) + "/" + Size);

        StringBuilder html = new StringBuilder("<html><body>");
        html.append(briefListModel.getBrief_description());
        for (BriefResource resource : briefListModel.getBriefResources()) {
            String data = resource.getResouce_data();
            String kind = (resource.getMedia_type() + " " + resource.getResource_mime() + " " + resource.getFile_type()).toLowerCase();
            if (data.contains("youtube.com") || data.contains("youtu.be") || kind.contains("youtube")) {
                Uri uri = Uri.parse(data);
                youtubeId = uri.getQueryParameter("v") != null ? uri.getQueryParameter("v") : uri.getLastPathSegment();
            } else if (kind.contains("video")) {
                videoUrl = data;
            } else if (kind.contains("image")) {
                html.append("<p><img src=\"").append(data).append("\" width=\"100%\"></p>");
            } else {
                html.append("<p>").append(data).append("</p>");
            }
        }
        html.append("</body></html>");
        webView.loadData(html.toString().replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", null);

        showLikes();
        assessmentBtn.setVisibility(briefListModel.getQuestion_count() > 0 ? View.VISIBLE : View.GONE);
        registerInterestBtn.setVisibility(briefListModel.getBrief_attachment_flag() == 1 ? View.VISIBLE : View.GONE);
        readmoreTxt.setVisibility(briefListModel.getCat_mapping() != null ? View.VISIBLE : View.GONE);
    }

    private void showLikes() {
        likeBtn.setImageResource(briefListModel.getLiked() == 1 ? R.drawable.like_blue : R.drawable.like_grey);
        unLikeBtn.setImageResource(briefListModel.getDisliked() == 1 ? R.drawable.unlike_blue : R.drawable.unlike_grey);
    }

    /**
     * The brief is now the one on screen: publish it, start its video and mark it read.
     */
    private void onBriefVisible() {
        model = briefListModel;
        Pcount = position;
        playVideo();
        if ("1".equals(briefListModel.getRead_status())) {
            allowNextBrief();
        } else {
            markRead();
        }
    }

    private void playVideo() {
        if (youtubeId != null) {
            youtubeLayout.setVisibility(View.VISIBLE);
            YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.youtube_layout, playerFragment).commit();
            playerFragment.initialize(getString(R.string.google_api_key), new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                    videoPlayer = player;
                    // MainActivity leaves fullscreen on Back through its own player fields.
                    if (getActivity() instanceof MainActivity) {
                        final MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.videoPlayer = player;
                        player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                            @Override
                            public void onFullscreen(boolean fullscreen) {
                                mainActivity.isYouTubePlayerFullScreen = fullscreen;
                            }
                        });
                    }
                    if (!wasRestored) {
                        player.cueVideo(youtubeId);
                    }
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    Toast.makeText(getContext(), "Unable to play this video", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (videoUrl != null) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setMediaController(new MediaController(getContext()));
            videoView.setVideoURI(Uri.parse(videoUrl));
        }
    }

    /**
     * Marks the brief read for the user, then passes one more read brief to the host's counters.
     * When that fails the next brief is allowed all the same.
     */
    private void markRead() {
        String url = Url.getBriefRead + "UID=" + session.getUid() + "&OID=" + session.getOid() + "&brf=" + briefListModel.getBrief_code();
        Log.e(TAG, "getBriefRead: " + url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                briefListModel.setRead_status("1");
                if (getActivity() instanceof ReadUnread) {
                    HashMap<String, Integer> readValues = new HashMap<>();
                    readValues.put("Read1", 1);
                    ((ReadUnread) getActivity()).Passreadunreadvalue(readValues);
                }
                allowNextBrief();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "getBriefRead: " + error);
                // The brief stays unread on the server; the user is told and is not held on it.
                if (isAdded()) {
                    Toast.makeText(getContext(), R.string.msg_went_wrong, Toast.LENGTH_SHORT).show();
                    allowNextBrief();
                }
            }
        });
        NetworkController.getRequestQueue(getContext()).add(jsonObjReq);
    }

    /**
     * Posted, so it runs after the pager host has locked the swipe for the newly selected page.
     */
    private void allowNextBrief() {
        final View view = getView();
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                allowSwipe(view.getParent());
            }
        });
    }

    /**
     * Unlocks the pager holding this page; a page opened outside a pager has nothing to unlock.
     * The sections override this for their own pager classes.
     */
    protected void allowSwipe(Object pager) {
        if (pager instanceof CustomViewPager) {
            ((CustomViewPager) pager).setAllowedSwipeDirection(SwipeDirection.all);
        }
    }

    /**
     * Brief feedback: FeedbackActivity posts the like or unlike with the user's reason and returns
     * the values it sent.
     */
    private void openFeedback(int liked, int disliked) {
        Intent intent = new Intent(getContext(), FeedbackActivity.class);
        intent.putExtra("validationActivity", "ChildFragment");
        intent.putExtra("ChildFragment", briefListModel.getBrief_title());
        intent.putExtra("id_brief_master", briefListModel.getId_brief_master());
        intent.putExtra("liked", liked);
        intent.putExtra("disliked", disliked);
        startActivityForResult(intent, RC_FEEDBACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_FEEDBACK && resultCode == Activity.RESULT_OK) {
            briefListModel.setLiked(data.getIntExtra("liked", 0));
            briefListModel.setDisliked(data.getIntExtra("disliked", 0));
            showLikes();
        }
    }

    /**
     * The brief's quiz (ReseltActivity, by brief code) until the user has a result for it; once
     * answered (RESULTSTATUS "1"), the assessment sheet of its category tile.
     */
    protected void openAssessment() {
        if (!"1".equals(briefListModel.getRESULTSTATUS())) {
            Intent quiz = new Intent(getContext(), ReseltActivity.class);
            quiz.putExtra("Briefcode_Result", briefListModel.getBrief_code());
            startActivity(quiz);
            return;
        }
        Intent intent = new Intent(getContext(), ReseltActivity_webview.class);
        intent.putExtra("BRFCODE", briefListModel.getBrief_code());
        intent.putExtra("Id_brief_category_tile", Id_brief_category_tile);
        startActivity(intent);
    }

    /**
     * The brief's attachment page, where the user registers interest.
     */
    protected void openRegisterInterest() {
        startActivity(new Intent(getContext(), BriefRegisterInterestWeb.class));
    }

    /**
     * The content mapped to the brief: a web page (type 1), the category in the external learning
     * app (type 2) or the list of third-party resources (type 3).
     */
    private void openMore() {
        CatMapping catMapping = briefListModel.getCat_mapping();
        if (catMapping.getType().equalsIgnoreCase("1")) {
            replaceFragment(new brief_web());
        } else if (catMapping.getType().equalsIgnoreCase("2")) {
            Intent intent = new Intent(getContext(), Sub_ViewParentFragment_Intent.class);
            intent.putExtra("cat_id", catMapping.getId_category());
            intent.putExtra("name", catMapping.getHeading_title());
            startActivity(intent);
        } else if (catMapping.getType().equalsIgnoreCase("3")) {
            replaceFragment(new ThirdPartyFragment());
        } else {
            Toast.makeText(getContext(), "Nothing to read here", Toast.LENGTH_SHORT).show();
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.framcontent, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
