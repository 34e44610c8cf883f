/*
 * Lets a user pick a PDF resume, sends it Base64-encoded in a form POST, and on submit asks the
 * server for the stored resume, then downloads it and opens it in a web document viewer. onCreate
 * builds per-user URLs from the session UID and OID, requests the score shown in two text views,
 * and wires the pick and submit buttons. A picked file flows through onActivityResult,
 * readBytesFromFile and ImageUpload. Only a SUCCESS reply to an upload sets premissionallow, which
 * the submit button checks before GetDowloadresume runs. Between onStart and onStop, a local
 * receiver for the "MyData" action turns pushed notifications into one of four popup dialogs.
 */
package mobi.alsanex.sul.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mobi.alsanex.sul.BottomBar;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.FilePath;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ShowVideourl_Activity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class Uploadresume_Activity extends BottomBar {
    TextView uploadtxt;
    ImageView editbtn_upload;
    /**
     * The three endpoint URLs are built in onCreate; uploadFilePath and uploadFileName are the
     * picked file's resolved path and its last path segment, set in onActivityResult.
     */
    String uploadFilePath, PostResume,getUserScoreup,Downloadresume,uploadFileName;
    private Uri filePathUri;
    private static final int PERMISSION_REQUEST_CODE1 = 1;
    TextView downloadtxt;
    /**
     * Static, so every instance shares it; both onActivityResult and readBytesFromFile overwrite
     * it with the picked file.
     */
    static  File resumeFile;
    Session session;
    ImageView uploadsactivity;
    private static final String TAG = "Uploadresume_Activity";
    /**
     * Base64 text of the last PDF that passed the size and type checks, handed to ImageUpload;
     * stays empty until then.
     */
    private String attachmentFile = "";
    private String attachmentFileName = "";
    private String attachmentFileType = "";
    private String fileNameWithoutExtension = "";
    TextView currency_value,specialmetricscore;
    ConnectionDetector con;
    /**
     * Set to true only when the server answers an upload with STATUS SUCCESS, and nothing in this
     * class sets it back to false, so a later failed upload leaves submit enabled.
     */
    boolean premissionallow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploads);
        session = new Session(this);
        con = new ConnectionDetector(Uploadresume_Activity.this);

        PostResume = Url.PostResume;
        // Both GET URLs append the session IDs as query parameters; for example, UID 42 and OID 7
        // add UID=42&OID=7 after the base URL.
        getUserScoreup = Url.getUserScore1+"UID="+session.getUid()+"&OID="+session.getOid();
        Downloadresume = Url.Downloadresume+"UID="+session.getUid()+"&OID="+session.getOid();
        if(con.isConnectingToInternet()){
            // The request is asynchronous and its listener runs on the main thread after onCreate
            // returns, so the score views looked up below are assigned by then.
            GetgetUserScore();
        }else {
            con.Internetconnection();
        }

        uploadtxt=(TextView)findViewById(R.id.uploadtxt);
        downloadtxt = (TextView)findViewById(R.id.downloadtxt);
        currency_value=(TextView)findViewById(R.id.currency_value);
        specialmetricscore=(TextView)findViewById(R.id.specialmetricscore);
        ImageView selectpdfbtn = (ImageView)findViewById(R.id.selectpdfbtn);
        ImageView submitbtn = (ImageView)findViewById(R.id.submitbtn);

        selectpdfbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type is offered; the PDF restriction is enforced afterwards by file
                // extension in onActivityResult.
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
                // Clears any earlier download status so it does not describe the newly picked
                // file.
                downloadtxt.setText(" ");
            }
        });
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(con.isConnectingToInternet()){
                    // Submit only fetches the stored resume after a successful upload in this
                    // activity instance, because premissionallow starts false and is not
                    // persisted.
                    if(premissionallow){
                        GetDowloadresume();
                    }else {
                        downloadtxt.setText("Please upload your resume");

                        Toast.makeText(getApplicationContext(),"Please select your resume",
                                Toast.LENGTH_SHORT).show();
                    }

                }else{
                    con.Internetconnection();
                }
            }
        });


    }

    /**
     * Every failure inside the try, such as null data, a path that cannot be resolved, or a name
     * without a dot, is caught at the end and only printed, so nothing changes on screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            filePathUri = data.getData();
            uploadFilePath = FilePath.getPath(getApplicationContext(), filePathUri);
            // Keeps the text after the last slash; for example,
            // /storage/emulated/0/Download/cv.pdf gives cv.pdf.
            String fileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1, uploadFilePath.length());
            File tempFile = new File(getApplicationContext().getFilesDir(), uploadFilePath);
            System.out.println("<><>path" + uploadFilePath);
            System.out.println("<><>tempFile" + tempFile.toString());
            uploadFileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
            resumeFile = new File(uploadFilePath);
            // Integer division floors the size: 2,098,175 bytes gives 2048 kB and is accepted,
            // while 2,098,176 bytes gives 2049 and is refused.
            int fileSizeInkB = Integer.parseInt(String.valueOf(resumeFile.length() / 1024));
            if (fileSizeInkB <= 2048) {
                byte[] bytes = readBytesFromFile(uploadFilePath);
                if (bytes == null) {
                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                // The extension keeps its dot; if the name has no dot, lastIndexOf returns -1 and
                // substring throws, which lands in the catch below.
                attachmentFileType = uploadFileName.substring(uploadFileName.lastIndexOf("."));
                fileNameWithoutExtension = "";
                int pos = uploadFileName.lastIndexOf(".");
                // A name starting with its only dot (pos 0) leaves the base name empty; for
                // cv.pdf, pos is 2 and the base name becomes cv.
                if (pos > 0) {
                    fileNameWithoutExtension = uploadFileName.substring(0, pos);
                }
                attachmentFileName = uploadFileName;
                // The comparison ignores case, so .PDF and .Pdf are accepted as well.
                if (attachmentFileType.equalsIgnoreCase(".pdf")) {

                    if (attachmentFileType.equalsIgnoreCase(".pdf")) {

                        // Base64.DEFAULT inserts a line break every 76 characters; the text goes
                        // out unchanged as the resumeBase form field.
                        attachmentFile = Base64.encodeToString(bytes, Base64.DEFAULT);
                        uploadtxt.setText(fileName);
                        ImageUpload(attachmentFile, "pdf");

                    }
                } else {
                    uploadtxt.setText("File format only pdf");
                    Toast.makeText(getApplicationContext(), "File format only pdf", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "File size limit is 2 mb", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into one array sized from File.length, and returns null on any
     * IOException so the caller can ask the user to retry.
     */
    private static byte[] readBytesFromFile(String filePath) {
        FileInputStream fileInputStream = null;
        byte[] bytes = null;

        try {
            File file = new File(filePath);
           resumeFile = file;

            // A missing file reports length 0; opening it then throws FileNotFoundException, which
            // is an IOException, so the method returns null.
            bytes = new byte[(int) file.length()];

            //read file into bytes[]
            fileInputStream = new FileInputStream(file);
            // readFully throws EOFException if the file turns out shorter than the array, which
            // also makes the method return null.
            new DataInputStream(fileInputStream).readFully(bytes);

        } catch (IOException e) {
            bytes = null;
            e.printStackTrace();
            System.out.println("<><>File path Error:"+ e.toString());
        } finally {
            // Closing in finally releases the descriptor after both success and failure.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bytes;
    }
    /**
     * encodedResume must be a String, because getParams casts it. The reply only changes
     * uploadtxt, shows a toast and may set premissionallow.
     */
    private void ImageUpload(final Object encodedResume, final String type) {
        if(con.isConnectingToInternet()){
            StringRequest stringRequest = new StringRequest(Request.Method.POST, PostResume, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String Status = jsonObject.getString("STATUS");
                        // Any other STATUS, including SUCCESS in another case, counts as a
                        // failure. A reply that is not JSON or lacks STATUS throws JSONException,
                        // which is only logged.
                        if(Status.equals("SUCCESS")){
                            uploadtxt.setText("Your resume upload successfully");
                            premissionallow =  true;
                            Toast.makeText(getApplicationContext(), "Your resume upload successfully", Toast.LENGTH_SHORT).show();
                        }else{
                            uploadtxt.setText("Please try again");
                            Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    uploadtxt.setText("Please try again");
                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap();

                    map.put("UID", session.getUid());
                    map.put("OID", session.getOid());
                    map.put("resumeBase",(String) encodedResume);
                    map.put("type",type);
                    return map;
                }

            };
            // If adding to the queue fails, the error is only logged and the user sees no message.
            try {
                NetworkController.getRequestQueue(getApplicationContext()).add(stringRequest);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError b) {
                b.printStackTrace();
            }
        }else{
            con.Internetconnection();
        }
        }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the fade replaces the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            finish();
            // Returning true marks the up button as handled so the base class does not process it
            // again.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The field userscore must be an integer and goes into currency_value, while the server's
     * currency_value string goes into specialmetricscore. Network errors and bad JSON leave both
     * views unchanged.
     */
    private void GetgetUserScore() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(getUserScoreup, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int userscore = response.getInt("userscore");
                    currency_value.setText(String.valueOf(userscore));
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
        try {
            NetworkController.getRequestQueue(getApplicationContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError b) {
            b.printStackTrace();
        }


    }

    /**
     * Asks whether the server holds a resume for this user. Only ResumeFlag "1" triggers
     * Resumedownload with ResumePath; any other flag does nothing visible, and a missing field is
     * only logged.
     */
    private void GetDowloadresume() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Downloadresume, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, "GetDowloadresumeonResponseeeeeeeee: "+ response );
                try {
                    String resumeflag = response.getString("ResumeFlag");
                    String resumepath = response.getString("ResumePath");
                    if(resumeflag.equalsIgnoreCase("1")){
                        Resumedownload(resumepath);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        try {
            NetworkController.getRequestQueue(getApplicationContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError b) {
            b.printStackTrace();
        }


    }

    /**
     * Hands resumepath to the system DownloadManager, reports the download, then opens the same
     * address through an online document viewer in whatever app handles the view intent.
     */
    public void Resumedownload(String resumepath) {

        String url = "http://www.app-portal.example/sulapiproduction/Content/Resume/" + session.getUid() + ".pdf";


        Log.e(TAG, "url: "+ url);
        Log.e(TAG, "path: "+ resumepath);
//Downloading code
        DownloadManager mManager = (DownloadManager) getBaseContext().getSystemService(Context.DOWNLOAD_SERVICE);

        // resumepath must be an absolute http or https URI; DownloadManager.Request throws
        // IllegalArgumentException for other schemes.
        Uri downloadUri = Uri.parse(resumepath);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The system notification is shown while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        Long refid = mManager.enqueue(request);
        // This is set as soon as the download is queued, not when it finishes.
        downloadtxt.setText("Download successfull");

        String uid = session.getUid();
        String newUrl = "http://docs.google.com/viewer?url=" + Uri.encode(resumepath, ":/");


        // Open the resume in the Google Docs viewer
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The text/html type makes the intent resolve to an app that displays web pages.
        intent.setDataAndType(Uri.parse(newUrl), "text/html");

        startActivity(intent);





    }

    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started, so notifications broadcast while it is
        // stopped are not shown here.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("MyData"));
    }

    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Chooses a popup by Title, ignoring case; other titles are ignored. An intent without extras
     * or without a Title throws a NullPointerException.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String Title = intent.getExtras().getString("Title");

            if (Title.equalsIgnoreCase("Content Notification")) {
                String Body = intent.getExtras().getString("Body");
                showPopUp(Body);

            }
            else if (Title.equalsIgnoreCase("Badge")) {
                String Body = intent.getExtras().getString("Body");
                String Tag = intent.getExtras().getString("Tag");
                String Icon = intent.getExtras().getString("Icon");
                String Color = intent.getExtras().getString("Color");
                String Sound = intent.getExtras().getString("Sound");
                // Color and Sound are shown by the badge dialog as point values, not as a color or
                // a sound.
                showPopUp_Badge(Body,Tag,Icon,Color,Sound);

            }
            else if (Title.equalsIgnoreCase("Level")) {
                String Body = intent.getExtras().getString("Body");
                String Color = intent.getExtras().getString("Color");
                showPopUp_Levelup(Body,Color);

            }
            else if (Title.equalsIgnoreCase("Generic Notification")) {
                String Body = intent.getExtras().getString("Body");
                String Icon = intent.getExtras().getString("Icon");
                showPopUpfour(Body,Icon);

            }


        }
    };
    /**
     * Fills the text view with Body and shows the dialog right away, with no buttons.
     */
    public void showPopUp(String Body) {

        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(Uploadresume_Activity.this);
        View view = getLayoutInflater().inflate(R.layout.custom_popup_dialog, null);
        JustifiedTextView justifiedTextView = (JustifiedTextView) view.findViewById(R.id.text);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);

        justifiedTextView.setText(Body);
        dialogBuilder.setView(view);
        dialogBuilder.create();
        dialogBuilder.show();
    }
    public void showPopUp_Badge(String body,String tag,String icon,String color,String sound) {

        android.app.AlertDialog.Builder dialogBuilder_Badge = new android.app.AlertDialog.Builder(Uploadresume_Activity.this);
        View view = getLayoutInflater().inflate(R.layout.custom_popup_dialog_badge, null);
        ImageView tipsImageview = (ImageView) view.findViewById(R.id.topimage);
        TextView tipsNametextview = (TextView) view.findViewById(R.id.bodytxt);
        TextView tipsticker1textview = (TextView) view.findViewById(R.id.tagtxt);
        TextView tipsticker3textview = (TextView) view.findViewById(R.id.colortxt);
        TextView tipsticker2textview = (TextView) view.findViewById(R.id.soundtxt);
        // Picasso loads the icon URL asynchronously, showing the placeholder image until it
        // arrives or if loading fails.
        Picasso.with(Uploadresume_Activity.this).load(icon).placeholder(R.drawable.image_place_holder).into(tipsImageview);
        tipsNametextview.setText(body);
        tipsticker1textview.setText(tag);
        // Each value gets " Points" appended; for example, "5" is shown as "5 Points".
        tipsticker3textview.setText(color+" Points");
        tipsticker2textview.setText(sound+" Points");
        dialogBuilder_Badge.setView(view);
        dialogBuilder_Badge.create();
        dialogBuilder_Badge.show();
    }
    public void showPopUp_Levelup(String Body,String Color) {

        android.app.AlertDialog.Builder dialogBuilder_Level = new android.app.AlertDialog.Builder(Uploadresume_Activity.this);
        View view = getLayoutInflater().inflate(R.layout.custom_popup_dialog_levelup, null);
        ImageView tipsImageview = (ImageView) view.findViewById(R.id.topimage);
        TextView tipsNametextview = (TextView) view.findViewById(R.id.bodytxt);
        TextView tipsticker3textview = (TextView) view.findViewById(R.id.colortxt);
        tipsNametextview.setText(Body);
        tipsticker3textview.setText(Color);
        dialogBuilder_Level.setView(view);
        dialogBuilder_Level.create();
        dialogBuilder_Level.show();
    }

    /**
     * Icon holds a URL that is passed to Video_Activity as ICONURLS. The link is made visible only
     * when Icon is not empty, and Icon must not be null.
     */
    public void showPopUpfour(String Body,final String Icon) {

        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.custom_popup_dialog_four, null);
        JustifiedTextView justifiedTextView = (JustifiedTextView) view.findViewById(R.id.text_four);
        TextView link_txt = (TextView)view.findViewById(R.id.link_txt);
        dialogBuilder.setView(view);
        dialogBuilder.create();
        // Keeps the shown dialog so the link handler can dismiss it before opening the video
        // screen.
        final AlertDialog Show = dialogBuilder.show();
        if(!Icon.equalsIgnoreCase("")){

            link_txt.setVisibility(View.VISIBLE);
            link_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(con.isConnectingToInternet()) {
                        Show.dismiss();

                        Intent i = new Intent(Uploadresume_Activity.this, mobi.alsanex.sul.Video_Activity.class);
                        i.putExtra("ICONURLS", Icon);

                        startActivity(i);
                    }else{
                        con.Internetconnection();
                    }
                }
            });
        }

        justifiedTextView.setText(Body);
    }
}
