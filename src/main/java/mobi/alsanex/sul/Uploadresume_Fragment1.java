/*
 * Lets the user pick a file, accepts it only when its name ends in ".pdf" (any case) and it is at
 * most 2048 KB, then Base64-encodes it and POSTs it with the session's UID and OID.
 * premissionallow turns true as soon as that upload request is handed to Volley, and only then
 * does the submit button fetch the resume status. When the server flags a stored resume,
 * Resumedownload queues it in DownloadManager and opens a web viewer for the same address. The
 * static file field is written by both onActivityResult and readBytesFromFile.
 */
package mobi.alsanex.sul;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class Uploadresume_Fragment1 extends Fragment {
    private static final String TAG = "Uploadresume_Fragment1";
    TextView currency_value, specialmetricscore, uploadtxt, downloadtxt;
    Session session;
    ConnectionDetector con;
    /**
     * attachmentFile holds the Base64 text of the last accepted PDF; the other three fields hold
     * its name, extension and base name.
     */
    private String attachmentFile = "";
    private String attachmentFileName = "";
    private String attachmentFileType = "";
    private String fileNameWithoutExtension = "";
    /**
     * Gate for the submit button: false until a PDF passes every check in onActivityResult and its
     * upload is queued.
     */
    boolean premissionallow = false;
    static File file;
    String uploadFileName, uploadFilePath, PostResume, getUserScoreup, Downloadresume;
    private static final int PERMISSION_REQUEST_CODE1 = 1;
    private Uri filePathUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_uploads, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        // Both GET URLs are built once per view creation, with UID and OID taken from Session at
        // that moment.
        PostResume = Url.PostResume;
        getUserScoreup = Url.getUserScore1 + "UID=" + session.getUid() + "&OID=" + session.getOid();
        Downloadresume = Url.Downloadresume + "UID=" + session.getUid() + "&OID=" + session.getOid();
        // Offline, the prompt is shown but the view is still built and returned.
        if (!con.isConnectingToInternet()) {
            con.Internetconnection();
        }

        uploadtxt = view.findViewById(R.id.uploadtxt);
        downloadtxt = view.findViewById(R.id.downloadtxt);
        currency_value = view.findViewById(R.id.currency_value);
        specialmetricscore = view.findViewById(R.id.specialmetricscore);
        ImageView select = view.findViewById(R.id.selectpdfbtn);
        ImageView submitbtn = view.findViewById(R.id.submitbtn);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser accepts any MIME type; the extension is checked only after the pick,
                // in onActivityResult, under request code 1.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
                downloadtxt.setText(" ");
            }
        });
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (con.isConnectingToInternet()) {
                    // Fetching the stored resume is allowed only after this instance has queued an
                    // upload.
                    if (premissionallow) {
                        GetDowloadresume();
                    } else {
                        downloadtxt.setText("Please upload your resume");
                        Toast.makeText(getActivity(), "Please select your resume", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    con.Internetconnection();
                }
            }
        });
        return view;// Returns the View for the fragment's UI
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // requestCode and resultCode are not checked; a cancelled pick leaves data null, and the
        // resulting exception reaches the catch below, which shows the retry toast.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            filePathUri = data.getData();
            uploadFilePath = FilePath.getPath(getActivity(), filePathUri);
            // The last path segment, shown in uploadtxt once the file is accepted as a PDF.
            String documentId = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1, uploadFilePath.length());
            File tempFile = new File(getActivity().getFilesDir(), uploadFilePath);
            System.out.println("<><>path" + uploadFilePath);
            System.out.println("<><>tempFile" + tempFile.toString());
            uploadFileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
            file = new File(uploadFilePath);

            // Size in KB uses integer division, so the limit is inclusive of partial kilobytes:
            // 2,097,999 bytes gives 2048 and passes, while 2,100,000 bytes gives 2050 and is
            // rejected.
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            if (Integer.parseInt(String.valueOf(file.length() / 1024)) <= 2048) {
                byte[] mybytearray = readBytesFromFile(uploadFilePath);
                if (mybytearray == null)
                    throw new IOException("Unable to read file");
                // Takes everything from the last dot on, so "cv.final.pdf" gives ".pdf"; a name
                // without a dot makes lastIndexOf return -1, substring throws, and the catch shows
                // the retry toast.
                attachmentFileType = uploadFileName.substring(uploadFileName.lastIndexOf("."));
                fileNameWithoutExtension = "";
                // pos > 0 keeps a name that starts with a dot, such as ".pdf", from yielding an
                // empty base name plus extension; the base name stays empty instead.
                int pos = uploadFileName.lastIndexOf(".");
                if (pos > 0)
                    fileNameWithoutExtension = uploadFileName.substring(0, pos);
                attachmentFileName = uploadFileName;

                if (attachmentFileType.equalsIgnoreCase(".pdf")) {
                    if (attachmentFileType.equalsIgnoreCase(".pdf")) {
                        // Flag 0 is Base64.DEFAULT, which inserts line breaks every 76 output
                        // characters.
                        attachmentFile = Base64.encodeToString(mybytearray, 0);
                        uploadtxt.setText(documentId);
                        ImageUpload(attachmentFile, "pdf");
                        premissionallow = true;
                    }
                } else {

                    uploadtxt.setText("File format only pdf");
                    Toast.makeText(getContext(), "File format only pdf", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), "File size limit is 2 mb", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the whole file into an array sized to file.length(); readFully throws if fewer bytes
     * arrive. Any IOException returns null, and the caller turns that into an IOException of its
     * own. The stream is closed in finally whether or not reading succeeded.
     */
    private static byte[] readBytesFromFile(String filePath) {

        FileInputStream fileInputStream = null;
        byte[] bytesArray = null;

        try {

            file = new File(filePath);
            bytesArray = new byte[(int) file.length()];

            //read file into bytes[]
            fileInputStream = new FileInputStream(file);
            new DataInputStream(fileInputStream).readFully(bytesArray);

        } catch (IOException e) {
            e.printStackTrace();
            bytesArray = null;
            System.out.println("<><>File path Error:" + e.toString());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return bytesArray;

    }

    /**
     * encodedImage must be a String because of the cast below. The request body comes from
     * getParams, which Volley form-encodes for this POST. Only an exact, case-sensitive "SUCCESS"
     * in STATUS counts as success; unparsable JSON is printed and leaves uploadtxt unchanged.
     */
    private void ImageUpload(final Object encodedImage, String type) {
        if (con.isConnectingToInternet()) {
            String resumeBase = (String) encodedImage;
            final String finalType = type;
            Map<String, Object> params = new HashMap<>();
            params.put("UID", session.getUid());
            params.put("OID", session.getOid());
            params.put("resumeBase", encodedImage);
            params.put("type", type);
            final StringRequest stringRequest = new StringRequest(Request.Method.POST, PostResume,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String resOne = jsonObject.getString("STATUS");
                                if (resOne.equals("SUCCESS")) {
                                    uploadtxt.setText("Your resume upload successfull");
                                    Toast.makeText(getContext(), "Your resume upload successfull", Toast.LENGTH_SHORT).show();
                                } else {
                                    uploadtxt.setText("Please try again");
                                    Toast.makeText(getContext(), "Please try again", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            uploadtxt.setText("Please try again");
                            Toast.makeText(getContext(), "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }) {

                // Volley calls this when it builds the POST body, so the UID and OID values come
                // from the session at send time.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("UID", session.getUid());
                    params.put("OID", session.getOid());
                    params.put("resumeBase", resumeBase);
                    params.put("type", finalType);
                    return params;
                }
            };

            try {
                RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
                requestQueue.add(stringRequest);
            } catch (NullPointerException n) {
                n.printStackTrace();
            } catch (OutOfMemoryError o) {
                o.printStackTrace();
            }
        } else {
            con.Internetconnection();
        }

    }

    /**
     * The integer "userscore" is shown in currency_value, and the string "currency_value" is shown
     * in specialmetricscore.
     */
    private void GetgetUserScore() {
        JsonObjectRequest req = new JsonObjectRequest(getUserScoreup, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            int getUserScore = response.getInt("userscore");
                            currency_value.setText(String.valueOf(getUserScore));
                            specialmetricscore.setText(response.getString("currency_value"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(req);
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        }
    }

    /**
     * Only a ResumeFlag of "1" (any case) leads to a download; any other value, a JSON error or a
     * network error leaves the screen unchanged.
     */
    private void GetDowloadresume() {
        JsonObjectRequest req = new JsonObjectRequest(Downloadresume, null,
                new Response.Listener<JSONObject>() {
                    @Override

                    public void onResponse(JSONObject response) {

                        try {
                            if (response.getString("ResumeFlag").equalsIgnoreCase("1")) {
                                Resumedownload(response.getString("ResumePath"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(req);
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        }
    }

    /**
     * Returns early when detached, since both DownloadManager and the viewer intent need the
     * activity. The notification appears when the download completes, but downloadtxt is set as
     * soon as the request is queued.
     */
    public void Resumedownload(String url){
        if (getActivity() == null) {
            return;
        }
        DownloadManager mManager = (DownloadManager) getActivity().getBaseContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Long refid = mManager.enqueue(mRequest);
        downloadtxt.setText("Download successfull");
        // Uri.encode keeps ':' and '/' literal and escapes the rest, so a space becomes %20; the
        // result is passed as the url parameter of the viewer page, which opens as text/html.
        String url1 = "http://docs.google.com/viewer?url=" + Uri.encode(url, ":/");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url1), "text/html");
            getActivity().startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
