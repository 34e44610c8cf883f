/*
 * Collects a feedback form and posts it as JSON to Url.PostFeedback through Volley. The form has
 * two radio choices, a description of at most 200 words, a contact that must be an email or a
 * ten-digit number, and an optional gallery image. onCreateView highlights the feedback tab in
 * BottomBar, wires the views and pre-fills the contact from Session. The radio listeners and the
 * image picker fill fields that CallSubmitMethod checks before initiatePopupWindow builds and
 * sends the request. A successful send shows a thank-you dialog whose button replaces this screen
 * with TileActivity.
 */
package mobi.alsanex.sul;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alsanex.sul.fragment.TileActivity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback_Fragment extends Fragment  implements View.OnClickListener {
    private static final String TAG = "Feedback_Fragment";
    TextView specialmetricscore,currency_value,pleasewait;
    Button send_btn;
    private EditText mobileemail,description_edittext;
    private ImageView plusimageselect, setimage;
    private TextView imagetext;
    private PopupWindow pw;
    private Dialog dialog;
    ConnectionDetector con;
    Session session;
    KProgressHUD hud;
    private String url = Url.PostFeedback;
    SpinKitView spinKitView;
    ImageView editbtn_feedback;
    RadioGroup radioGroup1, radioGroup2;
    /**
     * Each holds the label text of the checked button in its group, or null until the user checks
     * one. CallSubmitMethod treats null as not selected, and initiatePopupWindow compares the
     * labels to pick the flags.
     */
    String Firstradiotext,Secondradiotext;
    private RadioButton issues_btn,suggestions_btn,content_btn,ui_btn;
    public static final String LAYOUT_INFLATER_SERVICE ="7777" ;
    /**
     * These are 0/1 flags sent to the server, set by initiatePopupWindow from the radio labels. A
     * label matching neither name in its pair leaves the earlier values, which start at 0.
     */
    int Issues=0,Suggestions=0,Content=0,UI=0;
    /**
     * Holds either this placeholder or the Base64 JPEG text written by CallMethod.
     * initiatePopupWindow tells the two apart by length.
     */
    String baseimage="null";
    String attachmentFileType;
    /**
     * This is the request code passed by onClick to startActivityForResult and matched again in
     * onActivityResult.
     */
    private int SELECT_FILE=1;
    /**
     * This is the next word count to announce in the description watcher. Each announcement moves
     * it up by one.
     */
    int counts=0;
    public Feedback_Fragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so the picked image, radio labels and flags
        // persist while onCreateView runs again on the new view.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_feedback, container, false);

        // The feedback tab's icon and text turn white and the other four turn menu_unselect,
        // marking this screen as the active tab in the shared bottom bar.
        BottomBar.jobimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        BottomBar.rewardsimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        BottomBar.homeimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        BottomBar.feedbackimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        BottomBar.logoutimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));

        BottomBar.jobtxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        BottomBar.rewardstxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        BottomBar.hometxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        BottomBar.feedbacktxt.setTextColor(getResources().getColor(R.color.white));
        BottomBar.logouttxt.setTextColor(getResources().getColor(R.color.menu_unselect));

        con = new ConnectionDetector(getContext());
        session = new Session(getContext());
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);
        plusimageselect = (ImageView) view.findViewById(R.id.plusimageselect);
        setimage = (ImageView) view.findViewById(R.id.setimage);
        imagetext = (TextView) view.findViewById(R.id.imagetext);
        description_edittext = (EditText) view.findViewById(R.id.addr_edittext);
        mobileemail = (EditText) view.findViewById(R.id.mobileemail);
        currency_value = (TextView) view.findViewById(R.id.currency_value);
        specialmetricscore = (TextView) view.findViewById(R.id.specialmetricscore);
        send_btn = (Button) view.findViewById(R.id.send_btn);
        pleasewait = (TextView) view.findViewById(R.id.pleasewait);
        radioGroup1 = (RadioGroup) view.findViewById(R.id.radioGroup1);
        radioGroup2 = (RadioGroup) view.findViewById(R.id.radioGroup2);

        // The clear runs before the listener is attached. A clear reports checkedId -1, for which
        // findViewById returns null, so the listener's getText call would throw.
        radioGroup1.clearCheck();

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                Firstradiotext = String.valueOf(radioButton.getText());
            }
        });
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                Secondradiotext = String.valueOf(radioButton.getText());
            }
        });



        plusimageselect.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        if (!con.isConnectingToInternet()) {
            con.Internetconnection();
        }

        // The contact field starts with the session email. The user may replace it with a mobile
        // number.
        mobileemail.setText(session.getEmail());

        description_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               // beforeTextChanged sees the text as it was before the edit. With counts at 0, an
               // empty field gives 0 == 0, so the toast reads "Count 0 Balance 200 words" and
               // counts becomes 1. After that, each new count that reaches counts is announced. A
               // paste that jumps past counts stops the announcements until the count comes back
               // down to it.
               int wordCount = countWords(s.toString());
                if (wordCount==counts){
                    counts++;
                    Toast.makeText(getContext(), "Count "+wordCount+"  Balance "+(200-wordCount)+" words", Toast.LENGTH_SHORT).show();
                }
                 // This only warns. The text is not cut, and CallSubmitMethod enforces the limit
                 // at submit time.
                 if (wordCount > 200) {
                    Toast.makeText(getContext(), "Please enter only max 200 words", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        return view;
    }




    /**
     * Counts runs of non-whitespace. For example, "  hello   world " trims to "hello   world" and
     * splits on \s+ into 2 words. The early return gives 0 for blank input, where split would
     * otherwise return one empty element.
     */
    private int countWords(String input) {
        String trimmed = input.trim();
        if (trimmed.isEmpty()) return 0;
        return trimmed.split("\\s+").length;  // separate string around spaces
    }




    /**
     * Fetches the user's score with a GET keyed by session UID and OID.
     */
    private void GetgetUserScore(){
        String url = Url.getUserScore+"UID="+session.getUid()+"&OID="+session.getOid();
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The integer userscore goes into the currency_value view, and the response's
                    // currency_value string goes into specialmetricscore. A missing key throws
                    // JSONException, which is logged, and any views not yet set keep their text.
                    int userscore = response.getInt("userscore");
                    currency_value.setText(String.valueOf(userscore));
                    specialmetricscore.setText(response.getString("currency_value"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // A failed request is ignored, so both score views keep what they showed.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The request goes on the app's shared queue. A NullPointerException from a missing
        // context is caught, and the request is dropped.
        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(request);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The image button opens a picker, and the send button runs
        // validation and submit.
        switch (v.getId()) {
            case R.id.plusimageselect: {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent,"Image upload"),SELECT_FILE);
            }
            break;
            case R.id.send_btn: {
                CallSubmitMethod(v);
            }
            break;
            default:
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            Uri tempUri = data.getData();

            if (requestCode == SELECT_FILE) {


                String filePath = FilePath.getPath(getContext(), tempUri);
                // Takes the text after the last slash and then after the last dot. For example,
                // ".../photo.PNG" gives extension "PNG", which becomes "jpg", while "IMG.JPEG"
                // keeps "JPEG". A name with no dot yields lastIndexOf -1, so substring(0) returns
                // the whole name as the extension.
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

                String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                // CallMethod re-encodes the bytes as JPEG, so the extension is labelled as JPEG too.
                attachmentFileType = (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) ? extension : "jpg";

                getPath(tempUri);
                imagetext.setVisibility(View.GONE);
                // Picasso shows a preview of the picked image, and the "add image" hint is hidden.
                Picasso.with(getContext()).load(tempUri).into(setimage);
                CallMethod(data);
            }
        }
    }



    /**
     * Looks up the MediaStore DATA column for the URI and returns the first row's value.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Decodes the picked image into a Bitmap and stores it in baseimage as Base64 text of a
     * quality-90 JPEG.
     */
    private void CallMethod(Intent imageReturnedIntent) {

        if (imageReturnedIntent != null) {
//Getting the Bitmap from Gallery
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageReturnedIntent.getData());
            } catch (IOException e) {
                e.printStackTrace();
                // On a decode failure, baseimage keeps its previous value, either the placeholder
                // or an earlier image.
                return;
            }
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
            byte[] ba = bao.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded text.
            baseimage = Base64.encodeToString(ba, Base64.DEFAULT);

        }
    }



    /**
     * Only null or zero length counts as empty. A description of only spaces passes this check,
     * and countWords gives it 0 words.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }
    /**
     * The checks run in order and only the first failure is toasted. Only a contact that matches
     * the email pattern or is a ten-digit mobile number goes on to send.
     */
    private void CallSubmitMethod( View view) {
        if (con.isConnectingToInternet()){
            String email = mobileemail.getText().toString();
            int countWords = countWords(description_edittext.getText().toString());

            // The radio labels are checked first, so a form missing both the category and the
            // description only reports the radio choice.
            if (isEmpty(Firstradiotext)) {
                Toast.makeText(getContext(), "Please select any one", Toast.LENGTH_SHORT).show();
            } else if (isEmpty(Secondradiotext)) {
                Toast.makeText(getContext(), "Please select any one", Toast.LENGTH_SHORT).show();
            } else if (isEmpty(description_edittext.getText().toString())) {
                Toast.makeText(getContext(), "Please give your Feedback", Toast.LENGTH_SHORT).show();
            } else if (countWords > 200) {
                Toast.makeText(getContext(), "Please enter only max 200 words", Toast.LENGTH_SHORT).show();
            } else if (isEmpty(mobileemail.getText().toString())) {
                Toast.makeText(getContext(), "Please give your Mobile number or Email", Toast.LENGTH_SHORT).show();
            } else if (email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && !email.matches("[0-9]{10}")) {
                // The send button is hidden and the wait text shown for the duration of the
                // request. Both Volley listeners in initiatePopupWindow restore them.
                send_btn.setVisibility(View.GONE);
                pleasewait.setVisibility(View.VISIBLE);
                initiatePopupWindow();
            } else if (email.matches("[0-9]{10}")) {
                send_btn.setVisibility(View.GONE);
                pleasewait.setVisibility(View.VISIBLE);
                initiatePopupWindow();
            } else
                Toast.makeText(getContext(), "Please enter correct email address or mobile", Toast.LENGTH_SHORT).show();
        }else
            con.Internetconnection();

    }


    /**
     * Builds the request body from the form fields and posts it. Despite its name, it opens no
     * popup window.
     */
    private void initiatePopupWindow() {

        // The labels are compared case-insensitively. Each pair is mutually exclusive, and the
        // later check wins if both somehow match.
        if (Firstradiotext.equalsIgnoreCase("Issues")){
            Issues=1;
            Suggestions=0;
        }

        if (Firstradiotext.equalsIgnoreCase("Suggestions")){
            Issues=0;
            Suggestions=1;
        }

        if (Secondradiotext.equalsIgnoreCase("Content")){
            Content=1;
            UI=0;
        }

        if (Secondradiotext.equalsIgnoreCase("UI")){
            Content=0;
            UI=1;
        }

        // The single attachment entry is always built, but it is sent only when an image is
        // present. id_media and id_feedback are both "0", and updated_time is a fixed literal.
        List<Map<String, String>> Media = new ArrayList<>();
        Map<String, String> media = new HashMap<>();
        media.put("id_media", "0");
        media.put("id_feedback", "0");
        media.put("media", baseimage);
        media.put("extension", attachmentFileType);
        media.put("updated_time","2015-07-01 11:29:37");
        Media.add(media);
        // Both branches send the same keys. Only MediaFlag ("0" or "1") and Media (empty string or
        // the attachment list) differ.
        Map<String, Object> params = new HashMap<String, Object>();

        // baseimage still holds the 4-character "null" placeholder when no image was picked
        if (baseimage.length()==4){
            params.put("Issues", String.valueOf(Issues));
            params.put("Suggestions", String.valueOf(Suggestions));
            params.put("Content", String.valueOf(Content));
            params.put("UI", String.valueOf(UI));
            params.put("Description", description_edittext.getText().toString());
            params.put("MediaFlag", "0");
            params.put("updated_date_time", "2015-07-01 11:29:37");
            params.put("Contact", mobileemail.getText().toString());
            params.put("UID", session.getUid());
            params.put("OID", session.getOid());
            params.put("Media", "");
        }else {
            params.put("Issues", String.valueOf(Issues));
            params.put("Suggestions", String.valueOf(Suggestions));
            params.put("Content", String.valueOf(Content));
            params.put("UI", String.valueOf(UI));
            params.put("Description", description_edittext.getText().toString());
            params.put("MediaFlag", "1");
            params.put("updated_date_time", "2015-07-01 11:29:37");
            params.put("Contact", mobileemail.getText().toString());
            params.put("UID", session.getUid());
            params.put("OID", session.getOid());
            params.put("Media", Media);
        }

        Log.e(TAG, "paramssssssssss: "+params );

        // JSONObject's map constructor wraps nested values, so the Media list becomes a JSON array
        // holding one object.
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "Feedback_onResponseeeeeeeee: "+ response);
                        // Restores the send button and hides the wait text, undoing what
                        // CallSubmitMethod did before sending.
                        send_btn.setVisibility(View.VISIBLE);
                        pleasewait.setVisibility(View.GONE);



                        // The response body is only logged. Any reply that Volley parses as a JSON
                        // object counts as success.
                        new AlertDialog.Builder(getContext())
                                .setTitle("Thank You!!")
                                .setMessage("For your valuable feedback")

                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The back stack entry lets Back return to this
                                            // fragment after the switch to TileActivity.
                                            TileActivity tileFragment = new TileActivity();
                                            FragmentManager fragmentManager = getFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.replace(R.id.framcontent, tileFragment);
                                            fragmentTransaction.addToBackStack(null);
                                            fragmentTransaction.commit();

                                        }
                                })
                                .create()
                                .show();

                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                {
                    // Restores the form so the user can send again. The empty-string prefix makes
                    // the toast text a String even when the error message is null.
                    send_btn.setVisibility(View.VISIBLE);
                    pleasewait.setVisibility(View.GONE);
                    Toast.makeText(getContext(), ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The app's shared queue takes the request. A missing context is caught as a
        // NullPointerException, and the feedback is then not sent.
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObj);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


}
