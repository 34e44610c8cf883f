/*
 * Collects user feedback and POSTs it as JSON with Volley. The feedback is a label from each of
 * two radio groups, a word-limited description, a contact email or 10-digit phone, and an optional
 * gallery picture. The "validationActivity" extra switches the screen between two modes.
 * "AppSettingPage" hides the toolbar, caps the text at 200 words and posts to Url.PostFeedback.
 * Any other value caps it at 1000 words, adds the brief id and like/dislike values from the
 * launching intent and posts to Url.PostBriefUserFeedback. Radio listeners, the picture picker and
 * the text fields fill shared fields that the submit methods read later, and a thank-you dialog
 * then either opens MainActivity or returns the like values as the activity result.
 */
package mobi.alsanex.sul.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alsanex.sul.BottomBar;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.Feedback_Fragment;
import mobi.alsanex.sul.FilePath;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ShowVideourl_Activity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONObject;

/**
 * Handles clicks for the picture picker and the send button itself through onClick.
 */
public class FeedbackActivity extends BottomBar implements View.OnClickListener{

    ConnectionDetector con;
    ImageView editbtn_feedback;
    Session session;
    private EditText description_edittext,mobileemail;
    private ImageView plusimageselect,setimage;
    private RadioButton issues_btn, suggestions_btn,content_btn, ui_btn;
    /**
     * Endpoint for the "AppSettingPage" mode; likeUrl below serves every other mode.
     */
    private String url = Url.PostFeedback;
    private String likeUrl= Url.PostBriefUserFeedback;
    /**
     * Category flags sent as "0"/"1" strings. appSettingPost and BriefFeedBackPost set them from
     * the checked radio labels, and a label matching neither option leaves the earlier values,
     * initially 0.
     */
    int Issues = 0,Suggestions = 0, Content = 0,UI= 0;
    /**
     * Holds the Base64 of the picked picture once CallMethod succeeds. While it still has its
     * initial four-character value, the posts send MediaFlag "0" and no attachment.
     */
    String baseimage = "null";
    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private int SELECT_FILE = 1;
    /**
     * Next word count at which the text watcher shows a running count toast; see
     * beforeTextChanged.
     */
    int counts = 0;
    /**
     * Firstradiotext and Secondradiotext hold the label of the checked button in each radio group
     * and stay null until one is checked, which the submit checks test. attachmentFileType is the
     * extension sent with the picture.
     */
    String attachmentFileType,Firstradiotext,Secondradiotext;
    private Dialog dialog;
    private PopupWindow pw;
    private TextView imagetext;
    public static final String LAYOUT_INFLATER_SERVICE = "7777";
    TextView currency_value,specialmetricscore;
    Toolbar toolbar;
    TextView toolbar_title;
    TextView pleasewait;
    KProgressHUD hud;
    /**
     * like and unLike are read from the launching intent in BriefFeedBackPost, posted, and handed
     * back as the activity result in showAlert.
     */
    int like;
    private static final String TAG = "FeedbackActivity";
    int unLike;
    Button send_btn;
    private SpinKitView spinKitView;
    ImageView tileactivity;
    public static TextView feedbacktxt,jobtxt,rewardstxt,hometxt,logouttxt;
    public static ImageView feedbackimage,homeimage,jobimage,rewardsimage,logoutimage;

    RadioGroup radioGroup1, radioGroup2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The launcher must put a "validationActivity" extra, because its value is dereferenced
        // here, on send and in showAlert.
        Bundle bundle =getIntent().getExtras();
        String childFragmentString = bundle.getString("ChildFragment"); //get Child Fragment Name
        String validateActivity = bundle.getString("validationActivity");  //get Activity Name key Value
        // "AppSettingPage" mode runs without the toolbar; other modes show it titled with the
        // "ChildFragment" extra.
        if(validateActivity.equalsIgnoreCase("AppSettingPage")){
            toolbar.setVisibility(View.GONE);
        }else {
            toolbar_title.setText(childFragmentString);
            toolbar.setVisibility(View.VISIBLE);
        }

        // getSupportActionBar has a value because setSupportActionBar ran above; the up arrow is
        // routed through onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true) ;

        spinKitView = (SpinKitView) findViewById(R.id.spin_kit_feedback);

        con = new ConnectionDetector(FeedbackActivity.this);
        session = new Session(FeedbackActivity.this);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        plusimageselect=(ImageView)findViewById(R.id.plusimageselect);
        setimage =(ImageView)findViewById(R.id.setimage);
        imagetext =(TextView)findViewById(R.id.imagetext);
        description_edittext=(EditText)findViewById(R.id.addr_edittext);

        // The word cap in the hint matches the limit checked in the text watcher and in
        // AppSettingSubmit or BriefFeedBackSubmit.
        if(validateActivity.equalsIgnoreCase("AppSettingPage")){
            description_edittext.setHint("Describe the issue you've encountered max 200 words");
        }else {
            description_edittext.setHint("Describe the issue you've encountered max 1000 words");
        }
        mobileemail = (EditText) findViewById(R.id.mobileemail);
        currency_value=(TextView)findViewById(R.id.currency_value);
        specialmetricscore=(TextView)findViewById(R.id.specialmetricscore);
        send_btn=(Button)findViewById(R.id.send_btn);
        pleasewait=(TextView)findViewById(R.id.pleasewait);

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);

        radioGroup1.clearCheck();
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the checked button's label; appSettingPost and BriefFeedBackPost compare
                // it with "Issues" and "Suggestions".
                RadioButton checkedRadioButton = (RadioButton)group.findViewById(checkedId);
                Firstradiotext = String.valueOf(checkedRadioButton.getText());
            }
        });

        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton)group.findViewById(checkedId);
                // Stores the checked button's label; the post methods compare it with "Content"
                // and "UI".
                Secondradiotext = String.valueOf(checkedRadioButton.getText());
            }
        });

        plusimageselect.setOnClickListener(this);
        send_btn.setOnClickListener(this);

        // Only prompts through ConnectionDetector; the screen still opens offline, and each submit
        // checks connectivity again.
        if(!con.isConnectingToInternet())
        {
            con.Internetconnection();
        }

        // Pre-fills the contact field with the session's email, which the user may replace with a
        // 10-digit phone number.
        mobileemail.setText(session.getEmail());

        description_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so it counts the text as it was before the keystroke.
                // When that count equals counts, a toast shows the count and the words left under
                // the cap, and counts moves up by one. From empty text, the first edit shows
                // "Count 0" and sets counts to 1; the next edit with one word shows "Count 1". If
                // a paste jumps past counts, no count toast appears until the count equals that
                // value again.
                int wordsLength = countWords(s.toString());
                String validateActivity = getIntent().getExtras().getString("validationActivity");
                if(wordsLength==counts)
                {
                    counts++;
                    if(validateActivity.equalsIgnoreCase("AppSettingPage")) {
                        Toast.makeText(getApplicationContext(), "Count " + wordsLength + "  Balance " + (200 - wordsLength) + " words", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(), "Count " + wordsLength + "  Balance " + (1000 - wordsLength) + " words", Toast.LENGTH_SHORT).show();
                    }
                }
                // Only warns; typing is not blocked, and the hard stop is the word check in the
                // submit methods.
                if(validateActivity.equalsIgnoreCase("AppSettingPage")) {
                    if(wordsLength>200)
                    {
                        Toast.makeText(getApplicationContext(),"Please enter only max 200 words",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if(wordsLength>1000)
                    {
                        Toast.makeText(getApplicationContext(),"Please enter only max 1000 words",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Trims, then splits on runs of whitespace, so "  one   two\nthree " gives 3. Blank or empty
     * text gives 0 rather than the 1 that splitting an empty string would yield.
     */
    private int countWords(String s) {
        int wordCount = 0;
        s=s.trim();
        if (s.isEmpty()){
            return wordCount;
        }else {
            String[] wordArray = null;
            wordArray = s.split("\\s+");
            wordCount = wordArray.length;
        }
        return wordCount;
    }

    //For Toolbar Back Button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // onBackPressed finishes with the fade transition used for leaving this screen.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Applies the fade animation to this finish; showAlert's return path also leaves through
        // here and gets the same fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.plusimageselect:
                // Limits the pick to images and offers a chooser; the result comes back to
                // onActivityResult under SELECT_FILE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Image upload"), SELECT_FILE);
                break;
            case R.id.send_btn:
                // Reads the mode again from the launching intent, so AppSettingSubmit checks the
                // 200-word cap and BriefFeedBackSubmit the 1000-word cap.
                Intent intent1 = getIntent();
                Bundle bundle1 = intent1.getExtras();
                String validateActivity = bundle1.getString("validationActivity");  //get Activity Name key Value
                if(validateActivity.equalsIgnoreCase("AppSettingPage")){
                    AppSettingSubmit(v);
                }else {
                    BriefFeedBackSubmit(v);
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without touching baseimage, so an earlier picture, if any, is
        // still sent.
        if (resultCode == RESULT_OK)
        {
            Uri uri = data.getData();              //selected from gallery
            if (requestCode == SELECT_FILE)
            {
                // The extension is the text after the last dot of the last path segment.
                // "/pics/cat.PNG" gives "PNG", so attachmentFileType becomes "jpg", while "a.jpeg"
                // keeps "jpeg". A name with no dot yields the whole name, which also becomes
                // "jpg".
                String filePath = FilePath.getPath(FeedbackActivity.this, uri);
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1);

                // CallMethod always re-encodes the bytes as JPEG at quality 90, so the extension
                // is labelled as JPEG too.
                attachmentFileType= (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) ? extension : "jpg";
                getPath(uri);
                imagetext.setVisibility(View.GONE);

                // Picasso shows the preview from the uri, while CallMethod decodes the same uri
                // again to build the Base64 payload.
                Picasso.with(FeedbackActivity.this).load(uri).into(setimage);
                CallMethod(data);
            }
        }
    }

    /**
     * Returns the file path stored for the given content uri.
     */
    public String getPath(Uri uri) {
        // Asks only for the DATA column and reads it from the first row; managedQuery ties the
        // cursor to this activity's lifecycle.
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Base64 encodes the picked gallery picture as JPEG.
     */
    private void CallMethod(Intent data) {
        // Null data, or an IOException while decoding, ends the method early and leaves baseimage
        // at its previous value.
        if (data != null) {
            Bitmap selectedImage = null;
            try {
                selectedImage = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e1) {
                e1.printStackTrace();
                selectedImage = null;
                return;
            }

            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // Base64.DEFAULT output wraps its lines with newline characters.
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, bao);
            byte[] ba = bao.toByteArray();
            baseimage = Base64.encodeToString(ba, Base64.DEFAULT);
        }
    }

    /**
     * True for null or zero-length text; whitespace-only text counts as non-empty.
     */
    public static boolean isEmpty(String input) {
        return (input == null) || (input.length() == 0);
    }


    //appSettingSubmit
    private void AppSettingSubmit(View v) {

        // Checks run in a fixed order and stop at the first failure with a toast: first group,
        // second group, empty description, over 200 words, empty contact, then contact format.
        if(con.isConnectingToInternet())
        {
            String emailValid = mobileemail.getText().toString();
            int wordsLength = countWords(description_edittext.getText().toString());

            if(Feedback_Fragment.isEmpty(Firstradiotext))
            {
                Toast.makeText(this,"Please select any one",Toast.LENGTH_SHORT).show();
            }
            else if(Feedback_Fragment.isEmpty(Secondradiotext))
            {
                Toast.makeText(this,"Please select any one",Toast.LENGTH_SHORT).show();
            }

            else if(Feedback_Fragment.isEmpty(description_edittext.getText().toString()))
            {
                Toast.makeText(this,"Please give your Feedback",Toast.LENGTH_SHORT).show();
            }
            else if(wordsLength>200)
            {
                Toast.makeText(this,"Please enter only max 200 words",Toast.LENGTH_SHORT).show();
            }
            else if(Feedback_Fragment.isEmpty(mobileemail.getText().toString()))
            {
                Toast.makeText(this,"Please give your Mobile number or Email",Toast.LENGTH_SHORT).show();
            }

            else {
                //Email Validation
                if(emailValid.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && !emailValid.matches("[0-9]{10}"))
                {
                    send_btn.setVisibility(View.GONE);
                    pleasewait.setVisibility(View.VISIBLE);
                    appSettingPost();
                }else if (emailValid.matches("[0-9]{10}"))
                {
                    send_btn.setVisibility(View.GONE);
                    pleasewait.setVisibility(View.VISIBLE);
                    appSettingPost();
                } else {
                    Toast.makeText(this, "Please enter correct email address or mobile", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            con.Internetconnection();
        }
    }
    /**
     * Called only after AppSettingSubmit passed its checks, so both radio texts have values here.
     * It sets the four flags, builds the JSON body and posts it to url.
     */
    private void appSettingPost() {
        // view animation
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        // For example, "Suggestions" and "UI" give Issues=0, Suggestions=1, Content=0, UI=1.
        if(Firstradiotext.equalsIgnoreCase("Issues"))
        {
            Issues = 1;
            Suggestions = 0;
        }
        if(Firstradiotext.equalsIgnoreCase("Suggestions"))
        {
            Issues = 0;
            Suggestions = 1;
        }
        if(Secondradiotext.equalsIgnoreCase("Content"))
        {
            Content = 1;
            UI = 0;
        }
        if(Secondradiotext.equalsIgnoreCase("UI"))
        {
            Content = 0;
            UI = 1;
        }

        // The single attachment map is built up front but sent only when a picture was encoded.
        List<Map<String, Object>> attachmentLists = new ArrayList<>();

        Map<String, Object> attachments = new HashMap<>();
        attachments.put("id_media", "0");
        attachments.put("id_feedback", "0");
        attachments.put("media",baseimage );
        attachments.put("extension",attachmentFileType );
        attachments.put("updated_time", "2015-07-01 11:29:37");
        attachmentLists.add(attachments);

        Map<String, Object> params = new HashMap<>();
        // A baseimage of length 4 still holds its initial value, meaning no picture was encoded,
        // so MediaFlag is "0" and Media is an empty string. Otherwise MediaFlag is "1" and Media
        // is the one-element list.
        if(baseimage.length()==4)
        {

            params.put("Issues",String.valueOf(Issues));
            params.put("Suggestions",String.valueOf(Suggestions));
            params.put("Content",String.valueOf(Content));
            params.put("UI",String.valueOf(UI));
            params.put("Description",description_edittext.getText().toString());
            params.put("MediaFlag","0");
            params.put("updated_date_time", "2015-07-01 11:29:37");
            params.put("Contact", mobileemail.getText().toString());
            params.put("UID", session.getUid());
            params.put("OID", session.getOid());
            params.put("Media", "");
        }else
        {
            params.put("Issues",String.valueOf(Issues));
            params.put("Suggestions",String.valueOf(Suggestions));
            params.put("Content",String.valueOf(Content));
            params.put("UI",String.valueOf(UI));
            params.put("Description",description_edittext.getText().toString());
            params.put("MediaFlag","1");
            params.put("updated_date_time", "2015-07-01 11:29:37");
            params.put("Contact", mobileemail.getText().toString());
            params.put("UID", session.getUid());
            params.put("OID", session.getOid());
            params.put("Media",attachmentLists);
        }


        // JSONObject wraps the map, including the nested list of maps, as the request body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                // Success restores the send button and hides the spinner and wait text before the
                // thank-you dialog; the response body is not inspected.
                spinKitView.setVisibility(View.GONE);
                send_btn.setVisibility(View.VISIBLE);
                pleasewait.setVisibility(View.GONE);
                showAlert();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure restores the same views so the user can retry, and ConnectionDetector
                // reports the network as busy.
                send_btn.setVisibility(View.VISIBLE);
                spinKitView.setVisibility(View.GONE);
                pleasewait.setVisibility(View.GONE);
                con.network_busy();
            }
        }) ;

        // All sends share the app's request queue.
        RequestQueue queue = NetworkController.getRequestQueue(this);
        queue.add(jsonObjectRequest);

    }


    //call BriefFeedback Submit Method
    private void BriefFeedBackSubmit(View v) {
        // Same check order as AppSettingSubmit, with a 1000-word cap instead of 200.
        if(con.isConnectingToInternet())
        {
            String emailValid = mobileemail.getText().toString();
            int wordsLength = countWords(description_edittext.getText().toString());
            if(Feedback_Fragment.isEmpty(Firstradiotext))
            {
                Toast.makeText(this,"Please select any one",Toast.LENGTH_SHORT).show();
            }
            else if(Feedback_Fragment.isEmpty(Secondradiotext))
            {
                Toast.makeText(this,"Please select any one",Toast.LENGTH_SHORT).show();
            }

            else if(Feedback_Fragment.isEmpty(description_edittext.getText().toString()))
            {
                Toast.makeText(this,"Please give your Feedback",Toast.LENGTH_SHORT).show();
            }
            else if(wordsLength>1000)
            {
                Toast.makeText(this,"Please enter only max 1000 words",Toast.LENGTH_SHORT).show();
            }
            else if(Feedback_Fragment.isEmpty(mobileemail.getText().toString()))
            {
                Toast.makeText(this,"Please give your Mobile number or Email",Toast.LENGTH_SHORT).show();
            }

            else {
                //Email Validation
                if(emailValid.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && !emailValid.matches("[0-9]{10}"))
                {
                    send_btn.setVisibility(View.GONE);
                    pleasewait.setVisibility(View.VISIBLE);
                    BriefFeedBackPost();
                }else if (emailValid.matches("[0-9]{10}"))
                {
                    send_btn.setVisibility(View.GONE);
                    pleasewait.setVisibility(View.VISIBLE);
                    BriefFeedBackPost();
                } else {
                    Toast.makeText(this, "Please enter correct email address or mobile", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            con.Internetconnection();
        }
    }

    /**
     * Same flow as appSettingPost, but against likeUrl, adding the brief id and like values from
     * the launching intent.
     */
    private void BriefFeedBackPost() {
        // view animation
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        if(Firstradiotext.equalsIgnoreCase("Issues"))
        {
            Issues = 1;
            Suggestions = 0;
        }
        if(Firstradiotext.equalsIgnoreCase("Suggestions"))
        {
            Issues = 0;
            Suggestions = 1;
        }
        if(Secondradiotext.equalsIgnoreCase("Content"))
        {
            Content = 1;
            UI = 0;
        }
        if(Secondradiotext.equalsIgnoreCase("UI"))
        {
            Content = 0;
            UI = 1;
        }

        List<Map<String, Object>> attachmentLists = new ArrayList<>();

        Map<String, Object> attachments = new HashMap<>();
        attachments.put("id_media", "0");
        attachments.put("id_feedback", "0");
        attachments.put("media",baseimage );
        attachments.put("extension",attachmentFileType );
        attachments.put("updated_time", "2015-07-01 11:29:37");
        attachmentLists.add(attachments);

        Map<String, Object> params = new HashMap<>();
        Intent intent =getIntent();
        Bundle bundle = intent.getExtras();
        // The brief id and the like/dislike values come from the launching intent's extras; getInt
        // yields 0 when a key is absent.
        String id_brief_master = bundle.getString("id_brief_master");
        like = intent.getExtras().getInt("liked");
        Log.e("parse 8",like+"");
        unLike = intent.getExtras().getInt("disliked");
        Log.e("parse 9",unLike+"");


        if(baseimage.length()==4)
        {
            params.put("Issues",String.valueOf(Issues));
            // On this endpoint the Suggestions flag is sent under "feedback_type" and the
            // description under "reason", while Issues, Content and UI keep their names.
            params.put("feedback_type",String.valueOf(Suggestions));
            params.put("Content",String.valueOf(Content));
            params.put("UI",String.valueOf(UI));
            params.put("reason",description_edittext.getText().toString());
            params.put("MediaFlag","0");
            params.put("updated_date_time", "2015-07-01 11:29:37");
            params.put("Contact", mobileemail.getText().toString());
            params.put("UID", session.getUid());
            params.put("OID", session.getOid());
            params.put("Media", "");
            // liked and disliked go in as ints, while the category flags go in as strings.
            params.put("liked", like);
            params.put("disliked", unLike);
            params.put("id_brief_master", id_brief_master);
        }else
        {
            params.put("Issues",String.valueOf(Issues));
            params.put("feedback_type",String.valueOf(Suggestions));
            params.put("Content",String.valueOf(Content));
            params.put("UI",String.valueOf(UI));
            params.put("reason",description_edittext.getText().toString());
            params.put("MediaFlag","1");
            params.put("updated_date_time", "2015-07-01 11:29:37");
            params.put("Contact", mobileemail.getText().toString());
            params.put("UID", session.getUid());
            params.put("OID", session.getOid());
            params.put("Media",attachmentLists);
            params.put("liked", like);
            params.put("disliked", unLike);
            params.put("id_brief_master", id_brief_master);
        }
        Log.e(TAG, "paramssssssssss: "+params );
        // The callbacks mirror appSettingPost's, and success also logs the response before the
        // dialog.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, likeUrl, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                spinKitView.setVisibility(View.GONE);
                send_btn.setVisibility(View.VISIBLE);
                pleasewait.setVisibility(View.GONE);
                Log.e("post",response.toString());
                showAlert();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                send_btn.setVisibility(View.VISIBLE);
                spinKitView.setVisibility(View.GONE);
                pleasewait.setVisibility(View.GONE);
                con.network_busy();
            }
        }) ;

        RequestQueue queue = NetworkController.getRequestQueue(this);
        queue.add(jsonObjectRequest);
    }
    /**
     * Its single button decides how the screen exits. In "AppSettingPage" mode it starts
     * MainActivity without finishing this one. Otherwise it returns RESULT_OK with the liked and
     * disliked values and closes through onBackPressed.
     */
    public void showAlert() {
        new AlertDialog.Builder(FeedbackActivity.this).setTitle("Thank You!!")
                .setMessage("For your valuable feedback")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = getIntent();
                        Bundle bundle = intent.getExtras();
                        String validateActivity = bundle.getString("validationActivity");  //get Activity Name key Value
                        if(validateActivity.equalsIgnoreCase("AppSettingPage")){
                            Intent i = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(i);
                        }else {
                            Intent intent1 = new Intent();
                            intent1.putExtra("liked", like);
                            intent1.putExtra("disliked", unLike);
                            setResult(RESULT_OK, intent1);
                            FeedbackActivity.this.onBackPressed();
                        }
                    }}).show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so "MyData" broadcasts raise popups only
        // while this screen is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("MyData"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String title = intent.getExtras().getString("Title");
            // The "Title" extra picks the popup by case-insensitive match: "Content Notification",
            // "Badge", "Level" or "Generic Notification". Any other title is ignored, and each
            // popup reads only the extras it shows.
            if (title.equalsIgnoreCase("Content Notification")) {
                String body = intent.getExtras().getString("Body");
                showPopUp(body);
            } else if (title.equalsIgnoreCase("Badge")) {
                String body = intent.getExtras().getString("Body");
                String tag = intent.getExtras().getString("Tag");
                String icon = intent.getExtras().getString("Icon");
                String color = intent.getExtras().getString("Color");
                String sound = intent.getExtras().getString("Sound");
                showPopUp_Badge(body, tag,icon,color,sound);
            } else if (title.equalsIgnoreCase("Level")) {
                String body = intent.getExtras().getString("Body");
                String color = intent.getExtras().getString("Color");
                showPopUp_Levelup(body,color);
            }else if (title.equalsIgnoreCase("Generic Notification")) {
                String body = intent.getExtras().getString("Body");
                String icon = intent.getExtras().getString("Icon");
                showPopUpfour(body, icon);
            }
        }
    };

    /**
     * Shows the body as justified text in a dialog with no buttons, which is cancelable by
     * default.
     */
    public void showPopUp(String body) {
        android.app.AlertDialog.Builder notification = new android.app.AlertDialog.Builder(FeedbackActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_popup_dialog, null);
        JustifiedTextView t = (JustifiedTextView) dialogView.findViewById(R.id.text);
        t.setText(body);
        notification.setView(dialogView);
        notification.create();
        notification.show();
    }

    /**
     * Picasso loads the icon URL and shows image_place_holder until it arrives; the color and
     * sound values are shown with " Points" appended.
     */
    public void showPopUp_Badge(String body, String tag, String icon, String color, String sound) {
        android.app.AlertDialog.Builder notification = new android.app.AlertDialog.Builder(FeedbackActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_popup_dialog_badge, null);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.topimage);
        TextView textViewBody = (TextView) dialogView.findViewById(R.id.bodytxt);
        TextView textViewTag = (TextView) dialogView.findViewById(R.id.tagtxt);
        TextView textViewColor = (TextView) dialogView.findViewById(R.id.colortxt);
        TextView textViewSound = (TextView) dialogView.findViewById(R.id.soundtxt);
        Picasso.with(this)
                .load(icon)
                .placeholder(R.drawable.image_place_holder)
                .into(imageView);
        textViewBody.setText(body);
        textViewTag.setText(tag);
        textViewColor.setText(color+" Points");
        textViewSound.setText(sound+" Points");
        notification.setView(dialogView);
        notification.create();
        notification.show();
    }

    public void showPopUp_Levelup(String body,String color) {
        android.app.AlertDialog.Builder notification = new android.app.AlertDialog.Builder(FeedbackActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_popup_dialog_levelup, null);
        // Only the body and color are filled; the top image keeps whatever the layout defines.
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.topimage);
        TextView textViewBody = (TextView) dialogView.findViewById(R.id.bodytxt);
        TextView textViewColor = (TextView) dialogView.findViewById(R.id.colortxt);
        textViewBody.setText(body);
        textViewColor.setText(color);
        notification.setView(dialogView);
        notification.create();
        notification.show();
    }

    public void showPopUpfour(String body,String icon) {
        final android.app.AlertDialog.Builder notification = new android.app.AlertDialog.Builder(FeedbackActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_popup_dialog_four, null);
        JustifiedTextView t = (JustifiedTextView) dialogView.findViewById(R.id.text_four);
        TextView link_txt = (TextView) dialogView.findViewById(R.id.link_txt);
        notification.setView(dialogView);
        notification.create();
        // The dialog returned by show is kept so the link's click handler can dismiss it before
        // opening the video screen.
        final android.app.AlertDialog show = notification.show();
        // The link appears only when the icon value is non-empty. It is passed as "ICONURLS" to
        // Video_Activity.
        if(!icon.equalsIgnoreCase("")) {
            link_txt.setVisibility(View.VISIBLE);
            link_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: ");

                    // An offline click leaves the dialog open and shows the connection prompt
                    // instead.
                    if (con.isConnectingToInternet()) {
                        show.dismiss();
                        Intent intent = new Intent(FeedbackActivity.this,mobi.alsanex.sul.Video_Activity.class);
                        intent.putExtra("ICONURLS",icon);
                        startActivity(intent);
                    } else {
                        con.Internetconnection();
                    }
                }
            });
        }
        t.setText(body);
    }
}
