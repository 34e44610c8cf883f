/*
 * Lets the user in Session load, edit and save job preferences (industry, role, category,
 * location, job type, experience and skills) and attach a traditional CV, a video CV and a
 * certificate. onCreateView starts a loading chain in fixed order, getIndustry, getRole,
 * getCategory, getLocation, getJobType and only then GetJobPreferencesDetails, because turning
 * saved ids into list positions needs the lists filled; the saved choices are then preselected
 * through getIndustry1, getRole1, getCategory1, getLocation1 and getJobType1. Choices live as
 * comma-joined id strings in the *_getid fields, which ValidationFunction and
 * GetUpdateJobpreferences send back. Documents travel from RxPaparazzo through loadFile to
 * callUploadDocumentFile as Base64 form fields, and videos through loadFile or onVideoSaveEvent to
 * callUploadFileAPI as a multipart upload whose progress returns through the UploadCallbacks
 * methods. EventBus registration in onCreate is undone in onDestroy.
 */
package mobi.alsanex.sul.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;

import io.apptik.widget.multiselectspinner.BaseMultiSelectSpinner;
import io.apptik.widget.multiselectspinner.MultiSelectSpinner;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.FileUtils;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.Video_Activity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.cvbuilder.CreateCVMainActivity;
import mobi.alsanex.sul.activity.cvbuilder.VideoCVActivity;
import mobi.alsanex.sul.activity.cvbuilder.VideoUploadConditionActivity;
import mobi.alsanex.sul.communicator.CreateCVClickListener;
import mobi.alsanex.sul.eventbus.VideoSaveEvent;
import mobi.alsanex.sul.model.VideoUploadSuccessModel;
import mobi.alsanex.sul.module.Category;
import mobi.alsanex.sul.module.Industry;
import mobi.alsanex.sul.module.Locations;
import mobi.alsanex.sul.module.Role;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.network.ProgressRequestBody;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.CommonUtils;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.utils.JLog;
import mobi.alsanex.sul.volley.NetworkController;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class JobPreference_Page extends Fragment implements View.OnClickListener, ProgressRequestBody.UploadCallbacks {

    private static final String TAG = "JobPreference_Page";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; a
     * result with any other code is ignored there.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * MIME types for Word .docx, PDF and Word .doc. Both the RxPaparazzo document picker and the
     * certificate chooser pass this array, and loadFile maps the two Word types back to the
     * extensions sent as fileType.
     */
    private static String[] documentMimeTypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/pdf", "application/msword"};
    private static String[] fileSupportExtension = {".pdf", ".doc", ".docx"};
    private static String[] videoSupportExtension = {".mp4"};
    /**
     * Document limit in megabytes. openFilePicker multiplies it by 1000000, so 2 becomes 2,000,000
     * bytes, and the picker then marks larger files through isExceededMaximumFileSize, which
     * loadFile turns into a toast.
     */
    private static long MAX_FILE_SIZE = 2;
    /**
     * Video limit in megabytes. openFilePickerforVideo passes 100 * 1000000 = 100,000,000 bytes,
     * while onVideoSaveEvent divides the length by 1024 twice, so a 104,857,600-byte file gives
     * exactly 100 there and is refused.
     */
    private static long MAX_VIDEO_FILE_SIZE = 100;
    /**
     * Static and shared between calls: readBytesFromString overwrites it with the File it has just
     * read, and the certificate branch of onActivityResult reads its length right after, so that
     * read must come first.
     */
    static File file;
    MultiSelectSpinner location_multiselectSpinner, category_multiselectSpinner, industry_multiselectSpinner, role_multiselectSpinner;
    MultiSelectSpinner jobtype_multiselectSpinner;
    EditText edtskills;
    ImageView uploadcv, uploadcertificates;
    Button submit_button;
    /**
     * resumepath and certificatepath hold server links. They are filled by
     * GetJobPreferencesDetails, replaced by upload replies or the CV builder result, opened in the
     * document viewer and posted back by GetUpdateJobpreferences.
     */
    String resumepath, certificatepath, resumepath_txt, certificatepath_txt;
    ImageView uploadcv_priority, uploadcv_sucess, uploadcertificates_sucess, uploadcertificates_priority;
    ArrayList<Industry> mIndustry = new ArrayList<>();
    ArrayList<Role> roles = new ArrayList<>();
    ArrayList<Category> mCategory = new ArrayList<>();
    ArrayList<Locations> mLocations = new ArrayList<>();
    /**
     * Job type names. onCreateView sorts them alphabetically, so Commission is position 0 and
     * Volunteer position 6, and these sorted positions are what GetJobPreferencesDetails passes to
     * getJobType1.
     */
    ArrayList<String> options = new ArrayList<>();
    /**
     * Display text of each multi-select spinner, such as "A, B", copied in its onItemsSelected
     * listener before being split back into names; jobtype_value is posted as text, the others
     * only feed the id lookup.
     */
    String role_value, industry_value, category_value, location_value, jobtype_value;
    Spinner jobpreferencespinner_year, jobpreferencespinner_month;
    TextView jobpreferencespinner_jobtype;
    /**
     * Raw strings from the preferences reply. org.json returns a JSON null through getString as
     * the text "null", which is why the loader compares with "null" instead of checking for a null
     * reference.
     */
    String experience_years, experience_months, id_user, id_location, category, industry, job_type, skill;
    String uploadFilePath, uploadFileName;
    /**
     * The *_getid strings hold comma-joined ids such as "4,9". The loader fills them from the
     * server and each spinner listener rewrites its own on every change, so
     * GetUpdateJobpreferences always sends the latest choice.
     */
    String role_getid, role, industry_getid, id_role, category_getid, Id_job_category, locations_getid, Id_job_locations;
    KProgressHUD hud;
    /**
     * Shown text of the year and month spinners, kept by their listeners; GetUpdateJobpreferences
     * turns the placeholders "Year" and "Month" into empty strings before sending.
     */
    String JobPreference_year, JobPreference_month;
    Session session;
    TextView submit_txt;
    private ApiInterface apiInterface;
    ConnectionDetector con;
    private int SELECT_UPLOADCV = 0;
    private int SELECT_CERTIFICATES = 1;
    /**
     * Base64 text of the picked CV and certificate. They stay empty until a pick succeeds, and
     * ValidationFunction looks at attachmentFile_certificates to decide whether the certificate is
     * uploaded before the preferences.
     */
    private String attachmentFile_cv = "", attachmentFile_certificates = "";
    private String attachmentFileName = "", attachmentFileType = "", fileNameWithoutExtension = "";
    private Uri filePath;
    private Uri filePathUri;
    /**
     * PICK_PDF_REQUEST selects the CV branch of onActivityResult; PICK_PDF_REQUEST_CERFICATESS,
     * used by the certificate chooser, selects the certificate branch.
     */
    private int PICK_PDF_REQUEST = 1;
    private int PICK_PDF_REQUEST_CERFICATESS = 11;
    /**
     * Request codes for the video terms screen and the CV builder, both matched in
     * onActivityResult; they differ from the picker codes, so each result reaches one branch.
     */
    private static int RC_VIDEO_T_N_C = 1015, RC_NEW_CV = 1016;
    /**
     * Holds Constants.UPLOAD_FILE or Constants.UPLOAD_VIDEO, set by loadFile and onVideoSaveEvent
     * to the kind of file chosen last.
     */
    private int uploadType = 0;
    private ProgressBar pbCreateCV, pbUploadCV, pbVideoCV;
    private ImageView ivCreateTradCV, ivUploadedTradCV, ivUploadCV, ivUploadedCV, ivVideoPlay, ivUpdateCV;
    private ImageView ivCreateVideoCV, ivUploadedVideoCV;
    private TextView tvCreateVideoCV, tvViewVideoCV, tvEditVideoCV, tvVideoStatus;
    private TextView tvCreate, tvEditTradCV, tvViewTradCV;
    private TextView tvSelectCV, tvEditCV, tvViewCV;
    /**
     * Last document chosen through openFilePicker. callUploadDocumentFile reads it, and a tap on
     * ivUploadedCV sends the same file again instead of opening the picker.
     */
    private File fileTraditionalCV;
    /**
     * Sizes in kilobytes, computed in onActivityResult by integer division; 2048 KB is the 2 MB
     * limit checked there and in ValidationFunction.
     */
    private int fileSizeOfCertificate = 0, fileSizeOfCV = 0;

    /**
     * The fragment is registered on the default EventBus for onVideoSaveEvent and kept across
     * configuration changes by setRetainInstance, so field values such as picked files and id
     * strings survive a rotation while onCreateView runs again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Retrofit interface serves the video upload, ConnectionDetector gates the list loads
        // and Session supplies the user and organisation ids; the storage permission request is
        // raised every time the view is built and the permission is missing.
        View v = inflater.inflate(R.layout.activity_jobpreferencepage, container, false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        con = new ConnectionDetector(getContext());
        session = new Session(getContext());
        requestStoragePermission();
        submit_txt = v.findViewById(R.id.submit_txt);
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        // The order of these names is not used as written: the sort right after fixes the
        // positions the spinner and the saved job type matching work with.
        options.add("Freelancer");
        options.add("Part Time");
        options.add("Full Time");
        options.add("Internship");
        options.add("Commission");
        options.add("Volunteer");
        options.add("Temporary");
        Collections.sort(options);
        category_multiselectSpinner = v.findViewById(R.id.category_multiselectSpinner);
        location_multiselectSpinner = v.findViewById(R.id.location_multiselectSpinner);
        jobtype_multiselectSpinner = v.findViewById(R.id.jobtype_multiselectSpinner);
        industry_multiselectSpinner = v.findViewById(R.id.industry_multiselectSpinner);
        role_multiselectSpinner = v.findViewById(R.id.role_multiselectSpinner);
        ivVideoPlay = v.findViewById(R.id.ivVideoPlay);
        ivUpdateCV = v.findViewById(R.id.ivUpdateCV);
        tvVideoStatus = v.findViewById(R.id.tvVideoStatus);
        // Opens showDialog, the two-level dialog that leads to creating or uploading either a CV
        // document or a video.
        ivUpdateCV.setOnClickListener(view->{
            showDialog();
        });
        // Passes both the local file path, null when no local video exists, and the server link as
        // link_path, so the player receives whichever source is known.
        ivVideoPlay.setOnClickListener(view->{
            startActivity(new Intent(getActivity(),Video_Activity.class)
                    .putExtra("filePath", fileVideoCV != null ? fileVideoCV.getPath() : null)
                    .putExtra("is_file",true)
                    .putExtra("link_path",videoURLLink)
                    .putExtra("is_full_screen",true));
        });

        edtskills = v.findViewById(R.id.edtskills);
        uploadcv = v.findViewById(R.id.uploadcv);
        uploadcv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String types;
                    if (documentMimeTypes.length == 1) {
                        types = documentMimeTypes[0];
                    } else {
                        types = "*/*";
                    }
                    intent.setType(types);
                    if (documentMimeTypes.length > 0) intent.putExtra(Intent.EXTRA_MIME_TYPES, documentMimeTypes);
                } else {
                    //combine all string in documentMimeTypes[] with |
                    String sb = "";
                    for (String mimeType : documentMimeTypes) {
                        sb += mimeType + "|";
                    }
                    intent.setType(sb.substring(0, sb.length() - 1));
                }
            }
        });

        uploadcertificates = v.findViewById(R.id.uploadcertificates);
        uploadcertificates.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String types;
                    if (documentMimeTypes.length == 1) {
                        types = documentMimeTypes[0];
                    } else {
                        types = "*/*";
                    }
                    intent.setType(types);
                    if (documentMimeTypes.length > 0) intent.putExtra(Intent.EXTRA_MIME_TYPES, documentMimeTypes);
                } else {
                    //combine all string in documentMimeTypes[] with |
                    String sb = "";
                    // Before KitKat the types are joined as "a|b|c"; the loop leaves a trailing
                    // "|", which the substring below cuts off.
                    for (String mimeType : documentMimeTypes) {
                        sb += mimeType + "|";
                    }
                    intent.setType(sb.substring(0, sb.length() - 1));
                }
                // ACTION_GET_CONTENT is wrapped in a chooser; the result arrives in
                // onActivityResult under PICK_PDF_REQUEST_CERFICATESS, where only a PDF within the
                // size limit is encoded.
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Pdf"), PICK_PDF_REQUEST_CERFICATESS);
            }
        });

        submit_button = (Button) v.findViewById(R.id.submit_button);
        // The button only validates; every network call starts from ValidationFunction once all
        // its checks pass.
        submit_button.setOnClickListener(v1 -> {
            ValidationFunction();
        });
        uploadcv_priority = v.findViewById(R.id.uploadcv_priority);
        uploadcv_sucess = v.findViewById(R.id.uploadcv_sucess);
        uploadcertificates_sucess = v.findViewById(R.id.uploadcertificates_sucess);
        uploadcv_priority.setOnClickListener(v1 -> {
            // The stored resume is opened through the Google Docs viewer by appending its encoded
            // path to the viewer URL.
            String googleDocsUrl = "http://docs.google.com/viewer?url=" + Uri.encode(resumepath, ":/");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(googleDocsUrl), "text/html");
            getContext().startActivity(intent);
        });
        uploadcertificates_priority = v.findViewById(R.id.uploadcertificates_priority);
        // Same viewer route for certificatepath. Uri.encode keeps ":" and "/" and percent-encodes
        // the rest, so a space in the link becomes "%20".
        uploadcertificates_priority.setOnClickListener(v12 -> {
            String googleDocsUrl = "http://docs.google.com/viewer?url=" + Uri.encode(certificatepath, ":/");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(googleDocsUrl), "text/html");
            getContext().startActivity(intent);
        });
        // Without a connection none of the lists load, and since GetJobPreferencesDetails only
        // runs at the end of that chain, the saved preferences are not shown either.
        if (con.isConnectingToInternet()) {
            getIndustry();
        } else {
            con.Internetconnection();
        }
        jobpreferencespinner_year = v.findViewById(R.id.jobpreferencespinner_year);
        // Position 0 holds the placeholder, so the value n sits at position n + 1; getyear and
        // getmonth rely on this layout, and ValidationFunction compares the shown text with the
        // placeholder.
        final String[] One = {"Year", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        ArrayAdapter<String> educationYearArray = new ArrayAdapter<>(getContext(),
                R.layout.customspinner,One);
        educationYearArray.setDropDownViewResource(R.layout.customspinner);
        jobpreferencespinner_year.setAdapter(educationYearArray);
        educationYearArray.notifyDataSetChanged();

        jobpreferencespinner_month = v.findViewById(R.id.jobpreferencespinner_month);
        final String[] One1 = {"Month", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        ArrayAdapter<String> educationYearArray1 = new ArrayAdapter<>(getContext(),
                R.layout.customspinner,One1);
        educationYearArray1.setDropDownViewResource(R.layout.customspinner);
        educationYearArray1.notifyDataSetChanged();
        jobpreferencespinner_month.setAdapter(educationYearArray1);
        // Keeps JobPreference_year equal to the shown text. It also fires for the placeholder, so
        // the field may hold "Year", which GetUpdateJobpreferences clears.
        jobpreferencespinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JobPreference_year = jobpreferencespinner_year.getSelectedItem().toString();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        jobpreferencespinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JobPreference_month = jobpreferencespinner_month.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        pbCreateCV = v.findViewById(R.id.pbCreateCV);
        pbUploadCV = v.findViewById(R.id.pbUploadCV);
        pbVideoCV = v.findViewById(R.id.pbVideoCV);
        ivUploadedCV = v.findViewById(R.id.ivUploadedCV);
        ivUploadedTradCV = v.findViewById(R.id.ivUploadedTradCV);
        ivUploadedVideoCV = v.findViewById(R.id.ivUploadedVideoCV);
        tvCreateVideoCV = v.findViewById(R.id.tvCreateVideoCV);
        tvViewVideoCV = v.findViewById(R.id.tvViewVideoCV);
        tvEditVideoCV = v.findViewById(R.id.tvEditVideoCV);
        ivCreateVideoCV = v.findViewById(R.id.ivCreateVideoCV);

        // All these tiles share onClick(View), which tells them apart with equals against the
        // fields assigned here, so a field must be assigned before its listener is set.
        tvCreateVideoCV.setOnClickListener(this);
        tvViewVideoCV.setOnClickListener(this);
        tvEditVideoCV.setOnClickListener(this);
        ivUploadedVideoCV.setOnClickListener(this);
        ivUploadedTradCV.setOnClickListener(this);

        tvCreate = v.findViewById(R.id.tvCreate);
        tvEditTradCV = v.findViewById(R.id.tvEditTradCV);
        tvViewTradCV = v.findViewById(R.id.tvViewTradCV);
        ivCreateTradCV = v.findViewById(R.id.ivCreateTradCV);

        tvCreate.setOnClickListener(this);
        tvEditTradCV.setOnClickListener(this);
        tvViewTradCV.setOnClickListener(this);

        tvSelectCV = v.findViewById(R.id.tvSelectCV);
        tvEditCV = v.findViewById(R.id.tvEditCV);
        tvViewCV = v.findViewById(R.id.tvViewCV);
        ivUploadedCV = v.findViewById(R.id.ivUploadedCV);
        ivUploadCV = v.findViewById(R.id.ivUploadCV);


        tvSelectCV.setOnClickListener(this);
        tvEditCV.setOnClickListener(this);
        tvViewCV.setOnClickListener(this);
        ivUploadedCV.setOnClickListener(this);

        return v;
    }

    /**
     * Receives a saved video path on the main thread. It replaces fileVideoCV, clears videoURLLink
     * so the re-upload tap in onClick stays available, sets the extension to mp4 and uploads at
     * once, unless the file is 100 MiB or more. A zero-length file skips the size check and is
     * uploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSaveEvent(VideoSaveEvent event) {
        fileVideoCV = new File(event.getVideoPath());
        uploadType = Constants.UPLOAD_VIDEO;
        videoURLLink = "";
        fileType = "mp4";
        if(uploadType == Constants.UPLOAD_VIDEO) {
            // Integer division: 52,428,800 bytes / 1024 / 1024 = 50, below 100, so the upload goes
            // ahead; 104,857,600 bytes gives 100 and only shows the toast.
            if(fileVideoCV != null && fileVideoCV.length() > 0 && ((fileVideoCV.length() / 1024) / 1024) >= MAX_VIDEO_FILE_SIZE ) {
                Toast.makeText(getActivity(), String.format(getString(R.string.msg_max_video_size),""+MAX_VIDEO_FILE_SIZE) , Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Resets the tile icon and progress drawable to their plain state before the upload
        // callbacks switch them to success or error.
        showVideoCVStatus(Constants.STATUS_NORMAL);
        callUploadFileAPI();
    }



    /**
     * Option 1 leads to creating and option 2 to uploading; both continue in
     * showUploadCreateCVOption, which then asks for video or document.
     */
    private void showDialog() {
        CommonUtils.showCreateCVDialog(getActivity(), new CreateCVClickListener() {
            @Override
            public void onOption1Click() {
                showUploadCreateCVOption(Constants.CREATE_CV);
            }

            @Override
            public void onOption2Click() {
                showUploadCreateCVOption(Constants.UPLOAD_CV);
            }
        });
    }

    /**
     * In this second dialog option 1 means video and option 2 means document. With UPLOAD_CV they
     * open the video picker or the document picker; with CREATE_CV they open the video terms
     * screen or the CV builder. The type is also handed to showCVOptionType.
     */
    private void showUploadCreateCVOption(int type) {
        CommonUtils.showCVOptionType(getActivity(), new CreateCVClickListener() {
            @Override
            public void onOption1Click() {
                if(type == Constants.UPLOAD_CV) {
                    openFilePickerforVideo();
                }else if(type == Constants.CREATE_CV) {
                    startActivityForResult(new Intent(getActivity(), VideoUploadConditionActivity.class), RC_VIDEO_T_N_C);
                }
            }

            @Override
            public void onOption2Click() {
                if(type == Constants.CREATE_CV) {
                    startActivityForResult(new Intent(getActivity(), CreateCVMainActivity.class).putExtra(Constants.EXTRA_FROM_SCREEN,Constants.EXTRA_SCREEN_JOBPAGE), RC_NEW_CV);
                }else if(type == Constants.UPLOAD_CV) {
                    openFilePicker();
                }
            }
        }, type);
    }


    /**
     * Opens the RxPaparazzo single-file picker limited to documentMimeTypes and 2,000,000 bytes.
     * The work runs on the io scheduler and the result is delivered on the main thread; targetUI()
     * is this fragment, which is how the lambda reaches showUserCanceled and loadFile.
     */
    private void openFilePicker() {
        RxPaparazzo.single(this)
                .setMaximumFileSizeInBytes(MAX_FILE_SIZE * 1000000)
                .setMultipleMimeType(documentMimeTypes)
                .useInternalStorage()
                .usingFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any result other than RESULT_OK, such as backing out of the picker, only
                    // logs and stops, leaving the earlier file in place.
                    if (response.resultCode() != Activity.RESULT_OK) {
                        response.targetUI().showUserCanceled();
                        return;
                    }
                    response.targetUI().loadFile(response.data(), "file");
                });
    }

    /**
     * Same picker as openFilePicker but for "video/mp4" and 100,000,000 bytes; loadFile receives
     * the type "video".
     */
    private void openFilePickerforVideo() {
        RxPaparazzo.single(this)
                .setMaximumFileSizeInBytes(MAX_VIDEO_FILE_SIZE * 1000000)
                .setMimeType("video/mp4")
                .useInternalStorage()
                .usingFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.resultCode() != Activity.RESULT_OK) {
                        response.targetUI().showUserCanceled();
                        return;
                    }
                    response.targetUI().loadFile(response.data(), "video");
                });
    }

    private void showUserCanceled() {
        JLog.d("User Cancel");
    }


    /**
     * Handles a picked file by type. "file" sets fileType and fileTraditionalCV and uploads at
     * once with callUploadDocumentFile; "video" sets fileVideoCV, uploads with callUploadFileAPI
     * and shows the play button. An oversize file only shows a toast and keeps the earlier file,
     * and a null FileData does nothing.
     */
    private void loadFile(FileData fileData, String type) {
        // Result is FileData class. Use getFile() to get the selected file (File class)
        if (fileData != null) {
            JLog.d(fileData.getMimeType());
            JLog.d(fileData.getFilename());
            // File
            if(type.equalsIgnoreCase("file")) {
                if(fileData.isExceededMaximumFileSize()) {
                    JLog.d("Max File Size");
                    Toast.makeText(getActivity(),String.format(getString(R.string.msg_max_file_size),String.valueOf(MAX_FILE_SIZE)) , Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadType = Constants.UPLOAD_FILE;
                // Any MIME type other than the two Word types is labelled "pdf". The picker only
                // offers the three types in documentMimeTypes.
                if(fileData.getMimeType().equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                    fileType = "docx";
                }else if(fileData.getMimeType().equalsIgnoreCase("application/msword")) {
                    fileType = "doc";
                }else {
                    fileType = "pdf";
                }

                // Stored before the upload starts so that a later tap on ivUploadedCV can send the
                // same file again.
                fileTraditionalCV = fileData.getFile();
                callUploadDocumentFile();
                if (ivVideoPlay.getVisibility() == View.VISIBLE) {
                    ivVideoPlay.setVisibility(View.VISIBLE);
                } else {
                    ivVideoPlay.setVisibility(View.GONE);
                }
            } else if(type.equalsIgnoreCase("video")) {
                if(fileData.isExceededMaximumFileSize()) {
                    JLog.d("Max File Size");
                    Toast.makeText(getActivity(),String.format(getString(R.string.msg_max_video_size),String.valueOf(MAX_VIDEO_FILE_SIZE)) , Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadType = Constants.UPLOAD_VIDEO;
                // A MIME type other than "video/mp4" leaves fileType at its previous value.
                if(fileData.getMimeType().equalsIgnoreCase("video/mp4")) {
                    fileType = "mp4";
                }
                fileVideoCV = fileData.getFile();
                callUploadFileAPI();
                showFileAttachedIcon();
                ivVideoPlay.setVisibility(View.VISIBLE);
                if (uploadcv_priority.getVisibility() == View.VISIBLE) {
                    uploadcv_priority.setVisibility(View.VISIBLE);
                } else {
                    uploadcv_priority.setVisibility(View.GONE);
                }

            }
        }

    }
    /**
     * Shows the success and view icons next to the older CV upload row.
     */
    private void showFileAttachedIcon() {
        uploadcv_sucess.setVisibility(View.VISIBLE);
        uploadcv_priority.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the saved preferences for the Session user and fills the form. Each list field
     * arrives as a comma-separated id string; ids are turned into positions in the lists loaded
     * earlier, and the matching reload method ending in 1 preselects them. It must run after the
     * loading chain, which is why getJobType calls it.
     */
    private void GetJobPreferencesDetails() {
        //  JobPreference Get Details....

        String prefurl = Url.getJobPreferencesDetails + "UID=" + session.getUid();
        Log.e(TAG, "userID "+prefurl );
        JLog.d(prefurl);
        JsonObjectRequest educationrequest = new JsonObjectRequest(Request.Method.GET, prefurl, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "onResponseEEEEEEE: "+response );
                        JLog.d(""+response);
                        // getString throws on a missing key, so one absent field skips every later
                        // step in this block, including the CV and video rows.
                        try {
                            id_location = response.getString("id_location");
                            id_user = response.getString("id_user");
                            experience_years = response.getString("experience_years");
                            job_type = response.getString("job_type");
                            experience_months = response.getString("experience_months");
                            skill = response.getString("skill");
                            category = response.getString("category");
                            resumepath = response.getString("resumepath");
                            certificatepath = response.getString("certificatepath");
                            industry = response.getString("industry_str");
                            id_role = response.getString("role_str");
                            Log.e(TAG, "experience_years: "+experience_years );
                            Log.e(TAG, "experience_months: "+experience_months );

                            //Category get from server
                            category_getid = category;
                            String Categoryget1string = category_getid;
                            // Example: category "3,7" splits into ["3","7"]; if id 3 sits at
                            // position 0 and id 7 at position 5 of the sorted mCategory,
                            // listIntegerCategory becomes [0,5].
                            String[] Categoryget = Categoryget1string.split(",");
                            List<Category> getlistcategroy = mCategory;
                            ArrayList<Integer> listIntegerCategory = new ArrayList<>();
                            // Positions are collected in mCategory order, not in the order of the
                            // saved ids, so "7,3" also gives [0,5] in the example above.
                            for (int temp = 0; temp < getlistcategroy.size(); temp++) {
                                for (int t = 0; t < Categoryget.length; t++) {
                                    if (getlistcategroy.get(temp).getId_job_category().equalsIgnoreCase(Categoryget[t])) {
                                        Log.e(TAG, "categoriessssssss: "+getlistcategroy.size() );
                                        listIntegerCategory.add(temp);
                                    }

                                }
                            }
                            if (!category_getid.equalsIgnoreCase("null")) {
                                System.out.println("<><> category11 " + Categoryget.length);
                                // Preselection covers one to three ids and needs each of them
                                // found. For one id the call selects, clears and selects the same
                                // position, leaving it checked; for two it selects the first twice
                                // and then the second. Two ids with one unknown, or four ids,
                                // preselect nothing.
                                if (Categoryget.length == 1 && !listIntegerCategory.isEmpty()) {
                                    getCategory1(listIntegerCategory.get(0), true, listIntegerCategory.get(0), false, listIntegerCategory.get(0), true);
                                }
                                if (Categoryget.length == 2 && listIntegerCategory.size() > 1) {
                                    getCategory1(listIntegerCategory.get(0), true, listIntegerCategory.get(0), true, listIntegerCategory.get(1), true);
                                }
                                if (Categoryget.length == 3 && listIntegerCategory.size() > 2) {
                                    Log.e(TAG, "categorys: "+Categoryget.length );
                                    Log.e(TAG, "category1: "+listIntegerCategory.get(0) );
                                    Log.e(TAG, "category2: "+listIntegerCategory.get(1) );
                                    Log.e(TAG, "category3: "+listIntegerCategory.get(2) );
                                    getCategory1(listIntegerCategory.get(0), true, listIntegerCategory.get(1), true, listIntegerCategory.get(2), true);
                                }
                            }

                            //Industry get from the sever
                            industry_getid = industry;
                            Log.e(TAG, "Industry: "+industry_getid );
                            String IndustryGET1string = industry_getid;
                            String[] IndustryGet = IndustryGET1string.split(",");
                            List<Industry> IndustryList1 = mIndustry;
                            ArrayList<Integer> listIndustry = new ArrayList<>();
                            for (int j = 0; j < IndustryList1.size(); j++) {
                                for (int k = 0; k < IndustryGet.length; k++) {

                                    if (IndustryList1.get(j).getId_ce_evaluation_jobindustry().equalsIgnoreCase(IndustryGet[k])) {
                                        listIndustry.add(j);
                                        // The break stops at the first saved id equal to this
                                        // industry, so a repeated id adds the position once.
                                        break;
                                    }
                                }

                            }
                            if (!industry_getid.equalsIgnoreCase("null")) {
                                // Industry has one more unset form: "0" is skipped as well as
                                // "null".
                                if (!industry_getid.equals("0")) {

                                    if (IndustryGet.length == 1 && !listIndustry.isEmpty()) {
                                        getIndustry1(listIndustry.get(0), true, listIndustry.get(0), false, listIndustry.get(0), true);
                                    }
                                    if (IndustryGet.length == 2 && listIndustry.size() > 1) {
                                        Log.e(TAG, "Industrysssssss: "+IndustryGet.length );
                                        Log.e(TAG, "IndustryGEt1 "+listIndustry.get(0) );
                                        Log.e(TAG, "IndustryGEt12 "+listIndustry.get(1) );
                                        getIndustry1(listIndustry.get(0), true, listIndustry.get(0), true, listIndustry.get(1), true);
                                    }
                                    if (IndustryGet.length == 3 && listIndustry.size() > 2) {
                                        Log.e(TAG, "IndustrysssssssList: "+IndustryGet.length );
                                        getIndustry1(listIndustry.get(0), true, listIndustry.get(1), true, listIndustry.get(2), true);
                                    }
                                }
                            }

                            //Location get from the sever

                            locations_getid = id_location;
                            String Locationget1string = locations_getid;
                            // Locations are not sorted, so these positions follow the server's
                            // order; getLocation1 builds its list the same way, so the positions
                            // line up with the reloaded spinner.
                            String[] LocationRegions = Locationget1string.split(",");
                            Log.e(TAG, "locationCheck: "+LocationRegions );
                            List<Locations> listlocat = mLocations;
                            ArrayList<Integer> listInteger = new ArrayList<>();
                            for (int n = 0; n < listlocat.size(); n++) {
                                for (int m = 0; m < LocationRegions.length; m++) {
                                    if (listlocat.get(n).getId().equalsIgnoreCase(LocationRegions[m])) {
                                        listInteger.add(n);
                                    }
                                }
                            }
                            if (!locations_getid.equalsIgnoreCase("null")) {
                                if (LocationRegions.length == 1 && !listInteger.isEmpty()) {
                                    Log.e(TAG, "Locationnnnnnnn: "+LocationRegions.length );
                                    getLocation1(listInteger.get(0), true, listInteger.get(0), false, listInteger.get(0), true);
                                }
                                if (LocationRegions.length == 2 && listInteger.size() > 1) {
                                    Log.e(TAG, "Locationnnnnnnn: "+LocationRegions.length );
                                    Log.e(TAG, "LocationnnnGEt1 "+listInteger.get(0) );
                                    Log.e(TAG, "LocationnnnGEt12 "+listInteger.get(1) );
                                    getLocation1(listInteger.get(0), true, listInteger.get(0), true, listInteger.get(1), true);
                                }
                                if (LocationRegions.length == 3 && listInteger.size() > 2) {
                                    getLocation1(listInteger.get(0), true, listInteger.get(1), true, listInteger.get(2), true);
                                }
                            }


                            jobtype_value = job_type.toString();
                            String Job_type_region = jobtype_value;
                            // The split is on a comma plus any spaces, so "Full Time, Internship"
                            // and "Full Time,Internship" both give ["Full Time","Internship"],
                            // matched ignoring case to options positions 2 and 3.
                            String[] job_type_list = Job_type_region.split(", *");
                            ArrayList<Integer> job_type_int = new ArrayList<>();
                            for (int n = 0; n < options.size(); n++) {
                                for (int p = 0; p < job_type_list.length; p++) {
                                    if (options.get(n).equalsIgnoreCase(job_type_list[p])) {
                                        job_type_int.add(n);
                                    }
                                }
                            }

                            // Texts of four characters or fewer, such as "null" or an empty
                            // string, skip preselection.
                            if(job_type.length() > 4) {
                                if (job_type_list.length == 1 && !job_type_int.isEmpty()) {
                                    getJobType1(job_type_int.get(0), true, job_type_int.get(0), false, job_type_int.get(0), true);
                                }
                                if (job_type_list.length == 2 && job_type_int.size() > 1) {
                                    getJobType1(job_type_int.get(0), true, job_type_int.get(0), true, job_type_int.get(1), true);
                                }
                                if (job_type_list.length == 3 && job_type_int.size() > 2) {
                                    getJobType1(job_type_int.get(0), true, job_type_int.get(1), true, job_type_int.get(2), true);
                                }
                            }


                            role_getid = id_role;
                            String Roleget1string = role_getid;
                            String[] RoleRegions = Roleget1string.split(",");
                            Log.e(TAG, "roleCheck: "+RoleRegions );
                            List<Role> listrole = roles;
                            ArrayList<Integer> listRoleget1 = new ArrayList<>();
                            for (int n = 0; n < listrole.size(); n++) {
                                for (int m = 0; m < RoleRegions.length; m++) {
                                    if (listrole.get(n).getId_ce_evaluation_jobrole().equalsIgnoreCase(RoleRegions[m])) {
                                        listRoleget1.add(n);
                                    }
                                }
                            }
                            // Role ids come from role_str; the same rules as for category apply,
                            // with "null" skipped and one to three found ids preselected through
                            // getRole1.
                            if (!role_getid.equalsIgnoreCase("null")) {
                                if (RoleRegions.length == 1 && !listRoleget1.isEmpty()) {
                                    getRole1(listRoleget1.get(0), true, listRoleget1.get(0), false, listRoleget1.get(0), true);
                                }
                                if (RoleRegions.length == 2 && listRoleget1.size() > 1) {
                                    getRole1(listRoleget1.get(0), true, listRoleget1.get(0), true, listRoleget1.get(1), true);
                                }
                                if (RoleRegions.length == 3 && listRoleget1.size() > 2) {
                                    getRole1(listRoleget1.get(0), true, listRoleget1.get(1), true, listRoleget1.get(2), true);
                                }
                            }



                            // Both branches move the spinners to the saved values through getyear
                            // and getmonth; values outside 0 to 12 leave the spinners where they
                            // are.
                            if (!experience_years.equalsIgnoreCase("0")) {
                                getyear(experience_years);
                                getmonth(experience_months);
                            } else {
                                getyear(experience_years);
                                getmonth(experience_months);
                            }
                            // The text "null" marks an unset skill and is not written into the
                            // field.
                            if (!skill.equalsIgnoreCase("null")) {
                                edtskills.setText(skill);
                            }
                            // A certificate link longer than four characters shows its view and
                            // success icons; shorter text, "null" included, leaves them as they
                            // were.
                            if (certificatepath != null && certificatepath.length() > 4) {
                                uploadcertificates_priority.setVisibility(View.VISIBLE);
                                uploadcertificates_sucess.setVisibility(View.VISIBLE);
                            }
                            // These upload views are hidden on every load; the CV and video rows
                            // below then show what the server holds.
                            uploadcv.setVisibility(View.GONE);
                            uploadcv_priority.setVisibility(View.GONE);
                            ivVideoPlay.setVisibility(View.GONE);
                            uploadcv_sucess.setVisibility(View.GONE);
                            ivUpdateCV.setVisibility(View.GONE);

                            // The String overload sets the status label from the server's letter;
                            // the int overload then gives the tile its success look and enables
                            // view and edit, whose alpha of 1 onClick treats as enabled.
                            if(response.getInt("isVideoCvPresent") == 1) {
                                showVideoCVStatus(response.getString("VideoCVStatus"));
                                videoURLLink = response.getString("VideoCVLink");
                                showVideoCVStatus(Constants.STATUS_SUCCESS);
                                tvViewVideoCV.setAlpha(1f);
                                tvEditVideoCV.setAlpha(1f);
                            }else{
                                tvViewVideoCV.setAlpha(0.5f);
                                tvEditVideoCV.setAlpha(0.5f);
                            }

                            // An empty or "null" resumepath dims the view and edit labels to 0.5.
                            // Otherwise both the created and uploaded CV rows show "Uploaded",
                            // since one resumepath stands for both.
                            if (TextUtils.isEmpty(resumepath) || resumepath.contentEquals("null")) {
                                tvViewTradCV.setAlpha(0.5f);
                                tvViewCV.setAlpha(0.5f);
                                tvEditTradCV.setAlpha(0.5f);
                                tvEditCV.setAlpha(0.5f);
                            } else {
                                ivUploadCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_uploaded_cv_success));
                                ivUploadedCV.setVisibility(View.VISIBLE);
                                tvSelectCV.setText("Uploaded");
                                tvSelectCV.setClickable(false);
                                tvSelectCV.setFocusable(false);
                                pbUploadCV.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_success));
                                tvViewCV.setAlpha(1f);


                                ivCreateTradCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_created_cv_success));
                                ivUploadedTradCV.setVisibility(View.VISIBLE);
                                tvCreate.setText("Uploaded");
                                tvCreate.setClickable(false);
                                tvCreate.setFocusable(false);
                                pbCreateCV.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_success));
                                tvViewTradCV.setAlpha(1f);
                                tvEditTradCV.setAlpha(1f);

                                tvEditCV.setAlpha(1f);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Load failures are ignored; the form keeps whatever the lists already show.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        );
        //send your request to volley
        try {
            // The app's shared queue serves this call and the other loaders. A detached
            // fragment gives a null context, whose exception is caught.
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(educationrequest);
        } catch (NullPointerException e) {
            e.getMessage();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the server's status letter to label text and colour: "A" accepted in green, "P" pending
     * in blue, "R" rejected in red. Any other string hides the label, and a null string throws, as
     * a switch on a null String does.
     */
    private void showVideoCVStatus(String status) {
        tvVideoStatus.setVisibility(View.VISIBLE);
        switch(status) {
            case "A":
                tvVideoStatus.setTextColor(getResources().getColor(R.color.green));
                tvVideoStatus.setText(String.format(getString(R.string.lbl_video_cv_status),getString(R.string.lbl_accepted)));
                break;
            case "P":
                tvVideoStatus.setTextColor(getResources().getColor(R.color.colorBlue));
                tvVideoStatus.setText(String.format(getString(R.string.lbl_video_cv_status),getString(R.string.lbl_pending)));
                break;
            case "R":
                tvVideoStatus.setTextColor(getResources().getColor(R.color.red));
                tvVideoStatus.setText(String.format(getString(R.string.lbl_video_cv_status),getString(R.string.lbl_rejected)));
                break;
            default:
                tvVideoStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure: industry, role, category, location,
     * job type, year, month, skill length, skill characters, certificate size. A spinner failure
     * writes a red message into the spinner's shown view and nothing is sent. Only when every
     * check passes is the certificate uploaded or the preferences posted.
     */
    private void ValidationFunction() {
        String seletedindsry = industry_multiselectSpinner.getSelectedItem().toString();
        // Each placeholder compared here must equal the text given to setAllUncheckedText or the
        // first array entry, including "Selected JobType"; a changed placeholder would let an
        // empty choice through.
        if (seletedindsry.trim().equalsIgnoreCase("Select Industry")) {
            TextView errorText = (TextView) industry_multiselectSpinner.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText("Please select industry");//changes the selected item text to this
        } else if (role_multiselectSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Select Role")) {
            TextView errorText = (TextView) role_multiselectSpinner.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText("Please select role");//changes the selected item text to this
        } else if (category_multiselectSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Select Category")) {
            TextView errorText = (TextView) category_multiselectSpinner.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText("Please select category");//changes the selected item text to this
        }
        else if (location_multiselectSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Select Locations")) {
            TextView errorText = (TextView) location_multiselectSpinner.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText("Please select location");//changes the selected item text to this
        } else if (jobtype_multiselectSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Selected JobType")) {
            TextView errorText = (TextView) jobtype_multiselectSpinner.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText("Please select JobType");//changes the selected item text to this
        } else if (jobpreferencespinner_year.getSelectedItem().toString().trim().equalsIgnoreCase("Year")) {
            TextView errorText = (TextView) jobpreferencespinner_year.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText("Please select Year");//changes the selected item text to this
        } else if (jobpreferencespinner_month.getSelectedItem().toString().trim().equalsIgnoreCase("Month")) {
            TextView errorText = (TextView) jobpreferencespinner_month.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText("Select Month");//changes the selected item text to this
        } else if (edtskills.getText().toString().length() > 50) {
            edtskills.setError("Enter upto 20 characters !!");
        } else if (!(edtskills.getText().toString().trim().matches("[a-zA-Z-#+.,0123456789 ]+"))) {
            edtskills.setError("Enter a valid Skills !!");
        }
        else if (fileSizeOfCertificate >= 2048 ) {
            Toast.makeText(getContext(), "Certificate file size limit is 2 mb", Toast.LENGTH_LONG).show();
        }
        else {


            // JobPreference Post Details....

            // The certificate is uploaded only when its Base64 text is longer than 10 characters,
            // that is, after a PDF was picked and encoded. In that case the update is sent once
            // the upload has answered, so it carries the certificatepath returned for it.
            if (attachmentFile_certificates.length() > 10) {
                ImageUpload1(attachmentFile_certificates, "pdf");
            } else {
                GetUpdateJobpreferences();
            }


        }
    }
    /**
     * Uploads fileVideoCV as the multipart part "Media" with the Session ids and fileType. While
     * it runs, the submit button is replaced by "Please wait", so preferences cannot be posted
     * mid-upload. The callbacks restore the button and set the tile to success or error; a reply
     * that is not successful or has no body only restores the button.
     */
    private void callUploadFileAPI() {
        UtilService taskService = new UtilService();
        if(taskService.isNetworkAvailable(getActivity())) {
            submit_txt.setVisibility(View.VISIBLE);
            submit_txt.setText("Please wait");
            submit_button.setVisibility(View.GONE);
            tvCreateVideoCV.setText("Uploading");
            // Passing this as the callback ties pbVideoCV to the bytes written, through
            // onProgressUpdate and onFinish below.
            ProgressRequestBody fileBody = new ProgressRequestBody(fileVideoCV, "multipart/form-data", this);
            MultipartBody.Part part = MultipartBody.Part.createFormData("Media", fileVideoCV.getName(), fileBody);

            // The user and organisation ids come from Session.
            RequestBody userRId = RequestBody.create(MultipartBody.FORM, session.getUid());
            RequestBody orgIdd = RequestBody.create(MultipartBody.FORM, session.getOid());
            RequestBody extension = RequestBody.create(MultipartBody.FORM, fileType);
            Call<VideoUploadSuccessModel> callUploadImage = apiInterface.uploadImageFile(userRId, orgIdd, extension, part);
            callUploadImage.enqueue(new Callback<VideoUploadSuccessModel>() {
                @Override
                public void onResponse(Call<VideoUploadSuccessModel> call, retrofit2.Response<VideoUploadSuccessModel> response) {
                    submit_txt.setVisibility(View.GONE);
                    submit_button.setVisibility(View.VISIBLE);
                    if(response.isSuccessful() && response.body() != null) {
                        if (response.body().getSTATUS().equals("SUCCESS")) {
                            showVideoCVStatus(Constants.STATUS_SUCCESS);
                            Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_video_uploaded), Toast.LENGTH_SHORT).show();
                        } else {
                            showVideoCVStatus(Constants.STATUS_ERROR);
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoUploadSuccessModel> call, Throwable t) {
                    submit_txt.setVisibility(View.GONE);
                    submit_button.setVisibility(View.VISIBLE);
                    showVideoCVStatus(Constants.STATUS_ERROR);
                    Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // With no network nothing is sent and the button and tile stay as they were.
            Toast.makeText(getActivity(), getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts fileVideoCV as Base64 text in the VideoBase field of a form to Url.PostVideoResume,
     * with UID, OID and EXTN. On "SUCCESS" the tile turns to success; a network error sets the
     * error look, and a reply without STATUS is only printed.
     */
    private void callUploadVideoFile() {
        if(con.isConnectingToInternet()){
            tvCreateVideoCV.setText("Uploading");
            String ufiles="";
            FadingCircle fadingCircle = new FadingCircle();
            // The whole file is held in memory twice: Base64 turns each 3 bytes into 4 characters,
            // so a 30 MB video becomes about 40 MB of text, plus the line breaks Base64.DEFAULT
            // adds.
            ufiles = Base64.encodeToString(readBytesFromFile(fileVideoCV), Base64.DEFAULT);
            String finalUfiles = ufiles;
            StringRequest imageuploadrequest = new StringRequest(Request.Method.POST, Url.PostVideoResume, response -> {

                JLog.d(response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("STATUS");
                    if (status.equals("SUCCESS")) {
                        showVideoCVStatus(Constants.STATUS_SUCCESS);
                        Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_video_uploaded), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, error -> {
                showVideoCVStatus(Constants.STATUS_ERROR);
                Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();

            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<String, String>();
                    parms.put("UID",session.getUid());
                    parms.put("OID",session.getOid());
                    parms.put("EXTN",fileType);
                    parms.put("VideoBase", finalUfiles);
                    return parms;
                }
            };

            try {
                RequestQueue queue = NetworkController.getRequestQueue(FacebookSdk.getApplicationContext());
                // DefaultRetryPolicy(360000, 1, 1.0f): a six-minute first timeout and one retry,
                // whose timeout grows by 100% to twelve minutes.
                imageuploadrequest.setRetryPolicy(new DefaultRetryPolicy(360000,
                        1,
                        1.0f));
                queue.add(imageuploadrequest);
                queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                    @Override
                    public void onRequestFinished(Request<String> request) {

                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            con.Internetconnection();
        }
    }

    /**
     * Posts fileTraditionalCV to Url.PostResume as the Base64 field resumeBase with type set to
     * fileType. On "SUCCESS" resumepath becomes the returned RESUMELINK, so the viewer and the
     * next GetUpdateJobpreferences use the new document; otherwise the upload row shows the error
     * look, whose icon retries.
     */
    private void callUploadDocumentFile() {
        if(con.isConnectingToInternet()){
            String ufiles="";
            // The Base64 text is built once here and copied into finalUfiles, because the
            // anonymous request class can only capture an effectively final local; getParams
            // returns it when Volley sends the request.
            ufiles = Base64.encodeToString(readBytesFromFile(fileTraditionalCV), Base64.DEFAULT);
            String finalUfiles = ufiles;
            StringRequest imageuploadrequest = new StringRequest(Request.Method.POST, Url.PostResume, response -> {
                JLog.d("reponse ==>"+response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("STATUS");
                    if (status.equals("SUCCESS")) {
                        showUploadCVStatus(Constants.STATUS_SUCCESS);
                        Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_cv_uploaded), Toast.LENGTH_SHORT).show();
                        resumepath = jsonObject.getString("RESUMELINK");
                    } else {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                        showUploadCVStatus(Constants.STATUS_ERROR);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, error -> {
                JLog.d("reponse ==>"+error.toString());
                showUploadCVStatus(Constants.STATUS_ERROR);
                Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();

            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<String, String>();
                    parms.put("UID",session.getUid());
                    parms.put("OID",session.getOid());
                    parms.put("type", fileType);
                    parms.put("resumeBase", finalUfiles);
                    return parms;
                }
            };

            try {
                RequestQueue queue = NetworkController.getRequestQueue(FacebookSdk.getApplicationContext());
                queue.add(imageuploadrequest);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            con.Internetconnection();
        }
    }


    /**
     * Reads the whole file into one array. On an IOException the stack trace is printed and the
     * array is returned as allocated, zero-filled past any bytes read. A null file raises
     * NullPointerException, which the IOException handler does not catch.
     */
    private static byte[] readBytesFromFile(File file) {
        FileInputStream fileInputStream = null;
        byte[] bytesArray = null;

         try {

            // The buffer is sized from file.length() cast to int and filled completely.
            // A missing file has length 0, so the method returns an empty array after the open
            // fails.
            bytesArray = new byte[(int) file.length()];

            //read file into bytes[]
            fileInputStream = new FileInputStream(file);
            new DataInputStream(fileInputStream).readFully(bytesArray);

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("<><>File path Error:"+e.toString());
            } finally {
             // Closing in finally releases the stream whether readFully finished or threw.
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
     * Returns at once when READ_EXTERNAL_STORAGE is already granted; otherwise it asks through the
     * host activity with STORAGE_PERMISSION_CODE.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return;
        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Reports the outcome in a toast only; no other method here reads the result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the current form to Url.UpdateJobpreferences as form fields: the comma-joined ids, job
     * types, experience, skills and both links. The submit button stays hidden until the reply or
     * an error puts it back, or until the countdown leaves the screen.
     */
    private void GetUpdateJobpreferences() {
        submit_txt.setVisibility(View.VISIBLE);
        submit_txt.setText("Please wait");
        submit_button.setVisibility(View.GONE);
        String Edtskills = edtskills.getText().toString();
        // Both fields are read without a null check; the spinner listeners set them once the
        // spinners report a selection.
        if (JobPreference_year.equalsIgnoreCase("Year")) {
            JobPreference_year = "";

        }
        if (JobPreference_month.equalsIgnoreCase("Month")) {
            JobPreference_month = "";

        }
        // here we pass params;
        Map<String, Object> postParam = new HashMap<String, Object>();
        postParam.put("category", category_getid);
        postParam.put("id_location", locations_getid);
        postParam.put("job_type", jobtype_value);
        postParam.put("role_str",role_getid);
        postParam.put("industry_str",industry_getid);
        postParam.put("id_user", session.getUid());
        postParam.put("experience_years", JobPreference_year);
        postParam.put("experience_months", JobPreference_month);
        postParam.put("skill", Edtskills);
        postParam.put("resumepath", resumepath);
        postParam.put("certificatepath", certificatepath);


        Log.e(TAG, "mappppppppppppppppppppppppp: "+postParam );
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Url.UpdateJobpreferences,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.e(TAG, "onResponseSSSSSSSSSSSSSSSSS: "+response );
                        // No parsing is done: a reply of exactly 9 characters counts as success,
                        // and any other length shows the retry toast and restores the button.
                        if (response.length() == 9) {
                            // Ticks once a second for 5 seconds, keeping "Uploading..." shown;
                            // onFinish then leaves the screen.
                            new CountDownTimer(5000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    submit_txt.setVisibility(View.VISIBLE);
                                    submit_txt.setText("Uploading...");
                                }
                                public void onFinish() {
                                    String flag = "";
                                    try {
                                        // If the host activity was started with the extra "value"
                                        // equal to "flag", it is finished and returns to its
                                        // caller; any other value opens MainActivity. A missing
                                        // extras bundle throws, and the catch also opens
                                        // MainActivity.
                                        flag = getActivity().getIntent().getExtras().getString("value");
                                        if (flag.equalsIgnoreCase("flag")) {
                                            getActivity().finish();
                                        } else {
                                            Intent intent = new Intent(getContext(), MainActivity.class);
                                            getContext().startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        Intent intent = new Intent(getContext(), MainActivity.class);
                                        getContext().startActivity(intent);
                                        e.printStackTrace();
                                    }

                                }
                            }.start();
                        } else {
                            Toast.makeText(getContext(), "Please try again", Toast.LENGTH_LONG).show();
                            submit_txt.setVisibility(View.GONE);
                            submit_button.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                submit_txt.setVisibility(View.GONE);
                submit_button.setVisibility(View.VISIBLE);
            }
        }) {
            // Volley calls this when the request is sent, so the map holds the field values of
            // that moment, not of the time the request was built.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();



                params.put("category", category_getid);
                params.put("role_str", role_getid);
                params.put("industry_str", industry_getid);
                params.put("id_location", locations_getid);
                params.put("job_type", jobtype_value.replaceAll("....(?!$)", "$0"));
                params.put("id_user", session.getUid());
                params.put("experience_years", JobPreference_year);
                params.put("experience_months", JobPreference_month);
                params.put("skill", Edtskills);
                params.put("resumepath", resumepath);
                params.put("certificatepath", certificatepath);
                Log.e("option", jobtype_value);
                return params;
            }


        };
        //send your request to volley
        try {
            // The application context from FacebookSdk is used here instead of getContext(), so
            // the shared queue is reached even after the fragment is detached.
            RequestQueue requestQueue = NetworkController.getRequestQueue(FacebookSdk.getApplicationContext());
            requestQueue.add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

   /**
    * First step of the loading chain: fetches industries, rebuilds mIndustry, binds it to the
    * industry spinner with a limit of three and then calls getRole. The listener turns chosen
    * names back into ids in industry_getid. A JSON or network error stops the chain here, so no
    * later list loads.
    */
   private void getIndustry() {
       JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Url.GetIndustryList,
               new Response.Listener<JSONArray>() {
                   @Override
                   public void onResponse(JSONArray response) {
                       Log.e("response", "" + response);
                       mIndustry.clear();
                       try {
                           for (int i = 0; i < response.length(); i++) {
                               JSONObject jsonObject = response.getJSONObject(i);
                               Industry industryModal = new Industry(jsonObject.getString("id_ce_evaluation_jobindustry"), jsonObject.getString("ce_job_industry"));
                               mIndustry.add(industryModal);
                           }
                           Log.e("response1", "" + mIndustry);

                           if (getActivity() != null) {
                               ArrayAdapter<Industry> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.custom_mutiple_spinner, mIndustry);
                               // Sorting by name fixes the shown order; GetJobPreferencesDetails
                               // computes its positions in this sorted list.
                               Collections.sort(mIndustry, new Comparator<Industry>() {
                                   @Override
                                   public int compare(Industry lhs, Industry rhs) {
                                       // here you should usually check that lhs and rhs are not null
                                       return lhs.getCe_job_industry().compareTo(rhs.getCe_job_industry());
                                   }
                               });
                               industry_multiselectSpinner.setAdapter(arrayAdapter);
                               arrayAdapter.notifyDataSetChanged();
                               industry_multiselectSpinner.setListAdapter(arrayAdapter)
                                       .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                           @Override
                                           public void onItemsSelected(boolean[] selected) {

                                               industry_value = industry_multiselectSpinner.getSelectedItem().toString();
                                               String industryRegion = industry_value;
                                               String[] industry = industryRegion.split(", ");
                                               List<Industry> listindustry = mIndustry;
                                               List<Industry> listind = new ArrayList<>();
                                               List<String> listInteger = new ArrayList<>();
                                               for (int n = 0; n < listindustry.size(); n++) {
                                                   Industry industr = listindustry.get(n);

                                                   for (int i = 0; i < industry.length; i++) {

                                                       if (industr.getCe_job_industry().equalsIgnoreCase(industry[i])) {
                                                           listind.add(industr);
                                                           listInteger.add(industr.getId_ce_evaluation_jobindustry());

                                                       }

                                                   }
                                               }
                                               String industry_id = TextUtils.join(",", listInteger);
                                               industry_getid = industry_id;
                                               Log.e(TAG, "industry_id: "+industry_getid  );
                                           }
                                       })
                                       .setMaxSelectedItems(3)
                                       .setSpinnerItemLayout(R.layout.custom_spinner_item)
                                       .setAllCheckedText(TextUtils.join(", ", mIndustry))
                                       .setAllUncheckedText("Select Industry");
                           }
                           // Called outside the getActivity check, so the chain goes on even while
                           // the fragment is detached.
                           getRole();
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
           NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
       } catch (NullPointerException e) {
           e.printStackTrace();
       } catch (OutOfMemoryError e) {
           e.printStackTrace();
       }
   }

    /**
     * Reloads industries as getIndustry does and then applies up to three selectItem calls in
     * order, so a later call can clear an earlier one. The positions come from the earlier sorted
     * list, so they point at the right items only when the server returns the same industries. It
     * does not continue the chain and catches every exception.
     */
    private void getIndustry1(int post1, boolean status1, int post2, boolean status2, int post3, boolean status3) {
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Url.GetIndustryList,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        mIndustry.clear();
                        try {
                            Log.e(TAG, "A1.01: "+response.length() );
                            for (int i = 0; i < response.length(); i++) {
                                Log.e(TAG, "A1.01a: "+i );
                                JSONObject jsonObject = response.getJSONObject(i);
                                Log.e(TAG, "A1.01a1: "+jsonObject );
                                Industry industryModal = new Industry(jsonObject.getString("id_ce_evaluation_jobindustry"), jsonObject.getString("ce_job_industry"));
                                mIndustry.add(industryModal);
                            }
                            Log.e(TAG, "A1.01a2: beforegetActivity" );
                            if (getActivity() != null) {
                                Log.e(TAG, "A1.01a3: ingetActivity" );
                                ArrayAdapter<Industry> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.custom_mutiple_spinner, mIndustry);
                                Collections.sort(mIndustry, new Comparator<Industry>() {
                                    @Override
                                    public int compare(Industry lhs, Industry rhs) {
                                        // here you should usually check that lhs and rhs are not null
                                        return lhs.getCe_job_industry().compareTo(rhs.getCe_job_industry());
                                    }
                                });
                                industry_multiselectSpinner.setAdapter(arrayAdapter);
                                industry_multiselectSpinner.setListAdapter(arrayAdapter)
                                        .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                            @Override
                                            public void onItemsSelected(boolean[] selected) {
                                                industry_value = industry_multiselectSpinner.getSelectedItem().toString();
                                                String industryRegion = industry_value;
                                                String[] industry = industryRegion.split(", ");
                                                List<Industry> listindustry = mIndustry;
                                                List<Industry> listind = new ArrayList<>();
                                                List<String> listInteger = new ArrayList<>();
                                                for (int n = 0; n < listindustry.size(); n++) {
                                                    Industry industr = listindustry.get(n);

                                                    for (int i = 0; i < industry.length; i++) {

                                                        if (industr.getCe_job_industry().equalsIgnoreCase(industry[i])) {
                                                            listind.add(industr);
                                                            listInteger.add(industr.getId_ce_evaluation_jobindustry());

                                                        }

                                                    }
                                                }
                                                String industry_id = TextUtils.join(",", listInteger);
                                                industry_getid = industry_id;
                                            }
                                        })
                                        .setMaxSelectedItems(3)
                                        .setSpinnerItemLayout(R.layout.custom_spinner_item)
                                        .setAllUncheckedText("Select Industry")
                                        .selectItem(post1, status1)
                                        .selectItem(post2, status2)
                                        .selectItem(post3, status3);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step: loads roles, sorts them by name, binds them with the same three-item limit and
     * name-to-id listener as industries, writing role_getid, then calls getCategory.
     */
    private void getRole() {
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Url.GetRoleList,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        roles.clear();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                Role roleModal = new Role(jsonObject.getString("id_ce_evaluation_jobrole"), jsonObject.getString("ce_industry_role"));
                                roles.add(roleModal);
                            }
                            if (getActivity() != null) {
                                ArrayAdapter<Role> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.custom_mutiple_spinner, roles);
                                Collections.sort(roles, new Comparator<Role>() {
                                    @Override
                                    public int compare(Role lhs, Role rhs) {
                                        // here you should usually check that lhs and rhs are not null
                                        return lhs.getCe_industry_role().compareTo(rhs.getCe_industry_role());
                                    }
                                });
                                role_multiselectSpinner.setAdapter(arrayAdapter);
                                arrayAdapter.notifyDataSetChanged();
                                // The listener keeps role_getid in step with the spinner; roles
                                // are matched by getCe_industry_role and identified by
                                // getId_ce_evaluation_jobrole.
                                role_multiselectSpinner.setListAdapter(arrayAdapter)
                                        .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                            @Override
                                            public void onItemsSelected(boolean[] selected) {
                                                role_value = role_multiselectSpinner.getSelectedItem().toString();
                                                String celearnList = role_value;
                                                String[] employerList = celearnList.split(", ");
                                                List<Role> listCElearn = roles;
                                                List<Role> listce = new ArrayList<>();
                                                List<String> listInteger = new ArrayList<>();
                                                for (int n = 0; n < listCElearn.size(); n++) {
                                                    Role celearn = listCElearn.get(n);

                                                    for (int i = 0; i < employerList.length; i++) {

                                                        if (celearn.getCe_industry_role().equalsIgnoreCase(employerList[i])) {
                                                            listce.add(celearn);
                                                            listInteger.add(celearn.getId_ce_evaluation_jobrole());

                                                        }

                                                    }
                                                }
                                                String celearn_id = TextUtils.join(",", listInteger);
                                                role_getid = celearn_id;
                                            }
                                        })
                                        .setMaxSelectedItems(3)
                                        .setSpinnerItemLayout(R.layout.custom_spinner_item)
                                        .setAllUncheckedText("Select Role");
                            }
                            getCategory();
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
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Role reload with preselection, in the same pattern as getIndustry1; only JSONException is
     * caught here, so another exception from selectItem would reach the Volley callback.
     */
    private void getRole1(int post1, boolean status1, int post2, boolean status2, int post3, boolean status3) {
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Url.GetRoleList,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        roles.clear();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                Role roleModal = new Role(jsonObject.getString("id_ce_evaluation_jobrole"), jsonObject.getString("ce_industry_role"));
                                roles.add(roleModal);
                            }
                            if (getActivity() != null) {
                                ArrayAdapter<Role> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.custom_mutiple_spinner, roles);
                                Collections.sort(roles, new Comparator<Role>() {
                                    @Override
                                    public int compare(Role lhs, Role rhs) {
                                        // here you should usually check that lhs and rhs are not null
                                        return lhs.getCe_industry_role().compareTo(rhs.getCe_industry_role());
                                    }
                                });
                                role_multiselectSpinner.setAdapter(arrayAdapter);
                                role_multiselectSpinner.setListAdapter(arrayAdapter)
                                        .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                            @Override
                                            public void onItemsSelected(boolean[] selected) {
                                                role_value = role_multiselectSpinner.getSelectedItem().toString();
                                                String celearnList = role_value;
                                                String[] employerList = celearnList.split(", ");
                                                List<Role> listCElearn = roles;
                                                List<Role> listce = new ArrayList<>();
                                                List<String> listInteger = new ArrayList<>();
                                                for (int n = 0; n < listCElearn.size(); n++) {
                                                    Role celearn = listCElearn.get(n);

                                                    for (int i = 0; i < employerList.length; i++) {

                                                        if (celearn.getCe_industry_role().equalsIgnoreCase(employerList[i])) {
                                                            listce.add(celearn);
                                                            listInteger.add(celearn.getId_ce_evaluation_jobrole());

                                                        }

                                                    }
                                                }
                                                String celearn_id = TextUtils.join(",", listInteger);
                                                role_getid = celearn_id;
                                            }
                                        })
                                        .setMaxSelectedItems(3)
                                        .setSpinnerItemLayout(R.layout.custom_spinner_item)
                                        .setAllUncheckedText("Select Role")
                                        .selectItem(post1, status1)
                                        .selectItem(post2, status2)
                                        .selectItem(post3, status3);
                            }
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
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Third step: the reply is an array of objects, each with a "category" array, and every entry
     * becomes a Category in mCategory. The adapter is rebuilt and getLocation called inside the
     * outer loop, so a reply of N objects starts the location load, and the chain after it, N
     * times; with one object it happens once. An empty reply ends the chain.
     */
    private void getCategory() {
        String url = "http://www.jobportal.example/api/GetJobCategoryList";
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        mCategory.clear();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonob = response.getJSONObject(i);
                                // Entries from all outer objects collect in the same list, which
                                // is sorted again after each object.
                                JSONArray career = jsonob.getJSONArray("category");
                                for (int m = 0; m < career.length(); m++) {
                                    JSONObject career_record = career.getJSONObject(m);
                                    Category categoryModel = new Category(career_record.getString("id_job_category"), career_record.getString("job_category"));
                                    mCategory.add(categoryModel);
                                }
                                if (getActivity() != null) {
                                    ArrayAdapter<Category> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.custom_mutiple_spinner, mCategory);
                                    Collections.sort(mCategory, new Comparator<Category>() {
                                        @Override
                                        public int compare(Category lhs, Category rhs) {
                                            // here you should usually check that lhs and rhs are not null
                                            return lhs.getJob_category().compareTo(rhs.getJob_category());
                                        }
                                    });
                                    category_multiselectSpinner.setAdapter(arrayAdapter);
                                    category_multiselectSpinner.setListAdapter(arrayAdapter)
                                            .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                                @Override
                                                public void onItemsSelected(boolean[] selected) {
                                                    // Turns the chosen category names into
                                                    // category_getid, matching getJob_category and
                                                    // taking getId_job_category, joined with ",".
                                                    category_value = category_multiselectSpinner.getSelectedItem().toString();
                                                    String celearnList = category_value;
                                                    String[] employerList = celearnList.split(", ");
                                                    List<Category> listCElearn = mCategory;
                                                    List<Category> listce = new ArrayList<>();
                                                    List<String> listInteger = new ArrayList<>();
                                                    for (int n = 0; n < listCElearn.size(); n++) {
                                                        Category celearn = listCElearn.get(n);

                                                        for (int i = 0; i < employerList.length; i++) {

                                                            if (celearn.getJob_category().equalsIgnoreCase(employerList[i])) {
                                                                listce.add(celearn);
                                                                listInteger.add(celearn.getId_job_category());

                                                            }

                                                        }
                                                    }
                                                    String celearn_id = TextUtils.join(",", listInteger);
                                                    category_getid = celearn_id;
                                                }
                                            })
                                            .setMaxSelectedItems(3)
                                            .setSpinnerItemLayout(R.layout.custom_spinner_item)
                                            .setAllUncheckedText("Select Category");
                                }
                                getLocation();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        );

        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Category reload with preselection; as in getCategory, the spinner is rebound after each
     * outer object, and the three selectItem calls run again each time.
     */
    private void getCategory1(int post1, boolean status1, int post2, boolean status2, int post3, boolean status3) {
        String url = "http://www.jobportal.example/api/GetJobCategoryList";
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        mCategory.clear();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonob = response.getJSONObject(i);
                                JSONArray career = jsonob.getJSONArray("category");
                                for (int m = 0; m < career.length(); m++) {
                                    JSONObject career_record = career.getJSONObject(m);
                                    Category categoryModel = new Category(career_record.getString("id_job_category"), career_record.getString("job_category"));
                                    mCategory.add(categoryModel);
                                }
                                if (getActivity() != null) {
                                    ArrayAdapter<Category> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.custom_mutiple_spinner, mCategory);
                                    Collections.sort(mCategory, new Comparator<Category>() {
                                        @Override
                                        public int compare(Category lhs, Category rhs) {
                                            // here you should usually check that lhs and rhs are not null
                                            return lhs.getJob_category().compareTo(rhs.getJob_category());
                                        }
                                    });
                                    category_multiselectSpinner.setAdapter(arrayAdapter);
                                    category_multiselectSpinner.setListAdapter(arrayAdapter)
                                            .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                                @Override
                                                public void onItemsSelected(boolean[] selected) {
                                                    category_value = category_multiselectSpinner.getSelectedItem().toString();
                                                    String celearnList = category_value;
                                                    String[] employerList = celearnList.split(", ");
                                                    List<Category> listCElearn = mCategory;
                                                    List<Category> listce = new ArrayList<>();
                                                    List<String> listInteger = new ArrayList<>();
                                                    for (int n = 0; n < listCElearn.size(); n++) {
                                                        Category celearn = listCElearn.get(n);

                                                        for (int i = 0; i < employerList.length; i++) {

                                                            if (celearn.getJob_category().equalsIgnoreCase(employerList[i])) {
                                                                listce.add(celearn);
                                                                listInteger.add(celearn.getId_job_category());

                                                            }

                                                        }
                                                    }
                                                    String celearn_id = TextUtils.join(",", listInteger);
                                                    category_getid = celearn_id;
                                                }
                                            })
                                            .setMaxSelectedItems(3)
                                            .setSpinnerItemLayout(R.layout.custom_spinner_item)
                                            .setAllUncheckedText("Select Category")
                                            .selectItem(post1, status1)
                                            .selectItem(post2, status2)
                                            .selectItem(post3, status3);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        );

        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    // Location

    private void getLocation() {
        // The location list is fetched for a fixed id appended to Url.GetLocation; the reply's
        // "States" array gives id and name pairs.
        final String url = Url.GetLocation+"101";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mLocations.clear();
                        try {
                            JSONArray states = response.getJSONArray("States");
                            for (int i = 0; i < states.length(); i++) {
                                JSONObject employerPlayerObject = states.getJSONObject(i);
                                Locations locationModal = new Locations(employerPlayerObject.getString("id"), employerPlayerObject.getString("name"));
                                mLocations.add(locationModal);
                            }
                            if (getActivity() != null) {
                                // The list keeps server order with no sort, which is the order
                                // GetJobPreferencesDetails uses for location positions.
                                ArrayAdapter<Locations> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.custom_mutiple_spinner, mLocations);

                                location_multiselectSpinner.setAdapter(arrayAdapter);
                                location_multiselectSpinner.setListAdapter(arrayAdapter)
                                        .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                            @Override
                                            public void onItemsSelected(boolean[] selected) {
                                                location_value = location_multiselectSpinner.getSelectedItem().toString();
                                                String employerList1 = location_value;
                                                String[] employerList = employerList1.split(", ");
                                                List<Locations> listEmployer = mLocations;
                                                List<Locations> listLocations = new ArrayList<>();
                                                ArrayList<String> listInteger = new ArrayList<>();
                                                for (int n = 0; n < listEmployer.size(); n++) {
                                                    Locations eployer = listEmployer.get(n);

                                                    for (int i = 0; i < employerList.length; i++) {

                                                        // Names are matched through getCountry() and ids
                                                        // taken through getId(), joined with "," into
                                                        // locations_getid.
                                                        if (eployer.getCountry().equalsIgnoreCase(employerList[i])) {
                                                            listLocations.add(eployer);
                                                            listInteger.add(eployer.getId());

                                                        }

                                                    }
                                                }
                                                String employer_id = TextUtils.join(",", listInteger);
                                                locations_getid = employer_id;


                                            }
                                        })
                                        .setMaxSelectedItems(3)
                                        .setSpinnerItemLayout(R.layout.custom_spinner_item)
                                        .setAllUncheckedText("Select Locations");
                            }
                            // getJobType, the last list step, runs only after the states parsed; a
                            // JSON error stops the chain and the saved preferences never load.
                            getJobType();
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
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Location reload with preselection, same pattern as getLocation, so the positions refer to
     * server order.
     */
    private void getLocation1(int post1, boolean status1, int post2, boolean status2, int post3, boolean status3) {
        final String url = Url.GetLocation+"101";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mLocations.clear();
                        try {
                            JSONArray states = response.getJSONArray("States");
                            for (int i = 0; i < states.length(); i++) {
                                JSONObject employerPlayerObject = states.getJSONObject(i);
                                Locations locationModal = new Locations(employerPlayerObject.getString("id"), employerPlayerObject.getString("name"));
                                mLocations.add(locationModal);
                            }
                            if (getActivity() != null) {
                                ArrayAdapter<Locations> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.custom_mutiple_spinner, mLocations);

                                location_multiselectSpinner.setAdapter(arrayAdapter);
                                location_multiselectSpinner.setListAdapter(arrayAdapter)
                                        .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                            @Override
                                            public void onItemsSelected(boolean[] selected) {
                                                location_value = location_multiselectSpinner.getSelectedItem().toString();
                                                String employerList1 = location_value;
                                                String[] employerList = employerList1.split(", ");
                                                List<Locations> listEmployer = mLocations;
                                                List<Locations> listLocations = new ArrayList<>();
                                                ArrayList<String> listInteger = new ArrayList<>();
                                                for (int n = 0; n < listEmployer.size(); n++) {
                                                    Locations eployer = listEmployer.get(n);

                                                    for (int i = 0; i < employerList.length; i++) {

                                                        if (eployer.getCountry().equalsIgnoreCase(employerList[i])) {
                                                            listLocations.add(eployer);
                                                            listInteger.add(eployer.getId());

                                                        }

                                                    }
                                                }
                                                String employer_id = TextUtils.join(",", listInteger);
                                                locations_getid = employer_id;


                                            }
                                        })
                                        .setMaxSelectedItems(3)
                                        .setSpinnerItemLayout(R.layout.custom_spinner_item)
                                        .setAllUncheckedText("Select Locations")
                                        .selectItem(post1, status1)
                                        .selectItem(post2, status2)
                                        .selectItem(post3, status3);
                            }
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
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the fixed options list and then calls GetJobPreferencesDetails, ending the chain.
     * jobtype_value keeps the spinner's display text, such as "Full Time, Internship", rather than
     * ids, and that text is posted as job_type.
     */
    private void getJobType() {
        try {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(),R.layout.custom_mutiple_spinner, options);
            jobtype_multiselectSpinner.setListAdapter(arrayAdapter)
                    .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                        @Override
                        public void onItemsSelected(boolean[] selected) {
                            jobtype_value = jobtype_multiselectSpinner.getSelectedItem().toString().toString();
                        }
                    })
                    .setMaxSelectedItems(3)
                    .setSpinnerItemLayout(R.layout.custom_spinner_item)
                    .setAllUncheckedText("Selected JobType");
               GetJobPreferencesDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds options and preselects the positions found by GetJobPreferencesDetails; unlike the
     * other reload methods it makes no network call.
     */
    private void getJobType1(int post1, boolean status1, int post2, boolean status2, int post3, boolean status3) {
        try {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.custom_mutiple_spinner, options);
            jobtype_multiselectSpinner.setListAdapter(arrayAdapter)
                    .setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                        @Override
                        public void onItemsSelected(boolean[] selected) {
                            jobtype_value = jobtype_multiselectSpinner.getSelectedItem().toString().toString();
                            Log.e(TAG, "jobtype_valueeeeeeeeeeeeeeeeeeeeeeeeeeee: "+jobtype_value );
                        }
                    })
                    .setMaxSelectedItems(3)
                    .setSpinnerItemLayout(R.layout.custom_spinner_item)
                    .setAllUncheckedText("Selected JobType")
                    .selectItem(post1, status1)
                    .selectItem(post2, status2)
                    .selectItem(post3, status3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fileVideoCV is the local video for upload and playback; fileType is the extension sent with
     * uploads ("mp4", "pdf", "doc" or "docx"); videoURLLink is the server link, empty while the
     * video is only local, and onClick re-uploads only while it is empty.
     */
    private File fileVideoCV = null;
    private String fileType = "";
    private String videoURLLink = "";

    /**
     * The request codes 1015, 1016, 1 and 11 differ, so at most one of these independent checks
     * matches a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == RC_VIDEO_T_N_C) {
            if(resultCode == Activity.RESULT_OK) {
                // Accepting the video terms opens VideoCVActivity; any other result does nothing.
                startActivity(new Intent(getActivity(),VideoCVActivity.class));
            }
        }

        if(requestCode == RC_NEW_CV) {
            if(resultCode == Activity.RESULT_OK) {
                // A non-empty file_url becomes resumepath and marks the created-CV row as
                // uploaded; an empty one shows the error look, whose icon reopens the builder in
                // onClick. Without a file_url extra nothing changes.
                if(data.hasExtra("file_url")) {
                    if(!TextUtils.isEmpty(data.getStringExtra("file_url"))) {
                        resumepath = data.getStringExtra("file_url");
                        if (!TextUtils.isEmpty(resumepath)) {
                            showCreateCVStatus(Constants.STATUS_SUCCESS);
                        }
                    }else{
                        showCreateCVStatus(Constants.STATUS_ERROR);
                    }
                }
            }

        }
        if(requestCode == PICK_PDF_REQUEST) {
            try {
                if (data != null && data.getData() != null) {
                    filePath = data.getData();
                    // FileUtils turns the content Uri into a path, which is read whole and
                    // Base64-encoded into attachmentFile_cv. Size in KB by integer division:
                    // 1,572,864 bytes gives 1536, under 2048, so the icons show. Any exception is
                    // printed and the branch ends.
                    uploadFilePath = FileUtils.getRealPath(getContext(), filePath);
                    byte[] mybytearray = readBytesFromString(uploadFilePath);
                    attachmentFile_cv = Base64.encodeToString(mybytearray, Base64.DEFAULT);
                    File file = new File(uploadFilePath);
                    uploadFileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
                    fileSizeOfCV  = Integer.parseInt(String.valueOf(file.length()/1024));
                    if (fileSizeOfCV   < 2048 ) {
                        uploadcv_sucess.setVisibility(View.VISIBLE);
                        uploadcv_priority.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getContext(), "File size limit is 2 mb", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == PICK_PDF_REQUEST_CERFICATESS) {
            try {
                if (data != null && data.getData() != null) {
                    filePathUri = data.getData();
                    // The view icons are shown before the size and type checks, so they also
                    // appear for a file refused below.
                    uploadFilePath = FileUtils.getRealPath(getContext(), filePathUri);
                    uploadcertificates_priority.setVisibility(View.VISIBLE);
                    uploadcertificates_sucess.setVisibility(View.VISIBLE);
                    int cut = uploadFilePath.lastIndexOf("/");
                    if (cut != -1) {
                        uploadFilePath.substring(cut + 1, uploadFilePath.length());
                    }
                    File tempFile = new File(getContext().getFilesDir(), uploadFilePath);

                    System.out.println("<><>path" + uploadFilePath);
                    System.out.println("<><>tempFile" + tempFile.toString());
                    uploadFileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
                    // readBytesFromString sets the static field file, which the size lines below
                    // read; these lines must stay in this order.
                    byte[] mybytearray = readBytesFromString(uploadFilePath);
                    Integer.parseInt(String.valueOf(file.length() / 1024));
                    fileSizeOfCertificate  = Integer.parseInt(String.valueOf(file.length() / 1024));
                    if (fileSizeOfCertificate   <= 2048) {
                        // The extension keeps its dot, such as ".pdf". A name without a dot makes
                        // lastIndexOf return -1, substring then throws, and the catch below ends
                        // the branch.
                        attachmentFileType = uploadFileName.substring(uploadFileName.lastIndexOf("."));
                        fileNameWithoutExtension = "";
                        int cutLast = uploadFileName.lastIndexOf(".");
                        if (cutLast > 0) {
                            fileNameWithoutExtension = uploadFileName.substring(0, cutLast);
                        }
                        attachmentFileName = uploadFileName;



                        // Only ".pdf", in any letter case, is encoded into
                        // attachmentFile_certificates; other types leave the previous value in
                        // place.
                        if (attachmentFileType.equalsIgnoreCase(".pdf")) {

                            if (attachmentFileType.equalsIgnoreCase(".pdf")) {
                                attachmentFile_certificates = Base64.encodeToString(mybytearray, Base64.DEFAULT);
                            }

                        } else {
                            Toast.makeText(getContext(), "File format only pdf", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(getContext(), "File size limit is 2 mb", Toast.LENGTH_LONG).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Reads the DATA column for the Uri through the content resolver and returns the first row's
     * value, closing the cursor in finally. A null cursor or a missing column throws to the
     * caller.
     */
    public String getPDFPath(Uri uri) {
        final String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Posts a Base64 document to Url.PostResume with UID, OID, the given type and resumeBase. The
     * reply is judged only by being 9 characters long, and network errors are ignored.
     */
    private void ImageUpload(String ufiles, String type) {
        if (con.isConnectingToInternet()) {

            StringRequest imageuploadrequest = new StringRequest(Request.Method.POST, Url.PostResume, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "onResponseWWWWWWWWwwwwwww: "+response );

                    if (response.length() == 9) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Your resume upload successfull", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<String, String>();
                    parms.put("UID",session.getUid());
                    parms.put("OID",session.getOid());
                    parms.put("type", type);
                    parms.put("resumeBase", ufiles);
                    return parms;
                }
            };

            try {
                RequestQueue queue = NetworkController.getRequestQueue(FacebookSdk.getApplicationContext());
                queue.add(imageuploadrequest);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            con.Internetconnection();
        }
    }
    /**
     * This uploads the certificate Base64 as "CertificateBase". On a "SUCCESS" status
     * certificatepath is replaced with the returned link. The preference update follows the answer,
     * or the failure, so it sends the new link when there is one.
     */
    private void ImageUpload1(Object encodedFile, String type) {
        // Without a connection neither the upload nor GetUpdateJobpreferences runs, so the submit
        // ends with the connection message.
        if (con.isConnectingToInternet()) {

            // The parameter is typed Object and cast here; ValidationFunction passes the Base64
            // String.
            String ufiles = (String) encodedFile;

            StringRequest imageuploadrequest = new StringRequest(Request.Method.POST, Url.UploadExtraCertificate, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "onResponseWWWWWWWWwwwwwww: "+response );
                    try {
                        JSONObject jsdata = new JSONObject(response);

                        String status = jsdata.getString("STATUS");
                        if (status.equals("SUCCESS")) {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Your resume upload successfull", Toast.LENGTH_SHORT).show();
                            certificatepath = jsdata.getString("RESUMELINK");
                        } else {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the try, so the update is also sent when the reply is not JSON
                    // or lacks STATUS; certificatepath then keeps its previous value.
                    GetUpdateJobpreferences();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                    GetUpdateJobpreferences();
                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<String, String>();
                    parms.put("UID",session.getUid());
                    parms.put("CertificateBase", ufiles);
                    parms.put("type", type);
                    return parms;
                }
            };

            try {
                RequestQueue queue = NetworkController.getRequestQueue(FacebookSdk.getApplicationContext());
                queue.add(imageuploadrequest);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            con.Internetconnection();
        }
    }


    /**
     * Same reading as readBytesFromFile but from a path, and the File is also kept in the static
     * field file for the caller's size check. A path to nothing gives an empty array after
     * printing the open error.
     */
    private static byte[] readBytesFromString(String FilePath) {
        byte[] bytesArray = null;
        FileInputStream fileInputStream = null;
        try {
            file = new File(FilePath);
            bytesArray = new byte[(int) file.length()];
            //read file into bytes[]

            fileInputStream = new FileInputStream(file);

            new DataInputStream(fileInputStream).readFully(bytesArray);

        } catch (IOException e) {
            e.printStackTrace();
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

    // Dialog for picking job types.
    public void Authenticate_Message() {
        // Shows a multi-choice list of job types and collects the checked positions in mUserItems;
        // both buttons only dismiss the dialog.
        String[] listItems = {"Freelance", "Part Time", "Full Time", "Internship", "Commission", "Volunteer", "Temporary / Contract Basis"};
        final ArrayList mUserItems = new ArrayList();

        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        mBuilder.setTitle("Select Job Types : ");
        mBuilder.setMultiChoiceItems(listItems, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position, boolean isChecked) {
                if (isChecked) {
                    mUserItems.add(position);
                } else if (mUserItems.contains(position)) {
                    // The cast makes remove delete the Integer value rather than the element at
                    // that index: with [2, 5], unchecking 5 removes the value 5 instead of
                    // reaching for index 5.
                    mUserItems.remove((Object) position);
                }
            }
        });
        mBuilder.setPositiveButton("Done!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        AlertDialog mDialog = mBuilder.create();
        mDialog.show();


    }

    /**
     * Moves the year spinner to value + 1, since position 0 is the "Year" placeholder: "0" goes to
     * 1, "12" to 13. Any other text leaves the selection as it is, and the spinner listener
     * updates JobPreference_year.
     */
    private void getyear(String yearvar) {
        if (yearvar.equalsIgnoreCase("Year")) {
            jobpreferencespinner_year.setSelection(0);
        } else if (yearvar.equalsIgnoreCase("0")) {
            jobpreferencespinner_year.setSelection(1);
        } else if (yearvar.equalsIgnoreCase("1")) {
            jobpreferencespinner_year.setSelection(2);
        } else if (yearvar.equalsIgnoreCase("2")) {
            jobpreferencespinner_year.setSelection(3);
        } else if (yearvar.equalsIgnoreCase("3")) {
            jobpreferencespinner_year.setSelection(4);
        } else if (yearvar.equalsIgnoreCase("4")) {
            jobpreferencespinner_year.setSelection(5);
        } else if (yearvar.equalsIgnoreCase("5")) {
            jobpreferencespinner_year.setSelection(6);
        } else if (yearvar.equalsIgnoreCase("6")) {
            jobpreferencespinner_year.setSelection(7);
        } else if (yearvar.equalsIgnoreCase("7")) {
            jobpreferencespinner_year.setSelection(8);
        } else if (yearvar.equalsIgnoreCase("8")) {
            jobpreferencespinner_year.setSelection(9);
        } else if (yearvar.equalsIgnoreCase("9")) {
            jobpreferencespinner_year.setSelection(10);
        } else if (yearvar.equalsIgnoreCase("10")) {
            jobpreferencespinner_year.setSelection(11);
        } else if (yearvar.equalsIgnoreCase("11")) {
            jobpreferencespinner_year.setSelection(12);
        } else if (yearvar.equalsIgnoreCase("12")) {
            jobpreferencespinner_year.setSelection(13);
        }
    }

    /**
     * Same mapping for the month spinner: "Month" to 0, "n" to n + 1 for 0 to 12, anything else
     * unchanged.
     */
    private void getmonth(String yearvar) {
        if (yearvar.equalsIgnoreCase("Month")) {
            jobpreferencespinner_month.setSelection(0);
        } else if (yearvar.equalsIgnoreCase("0")) {
            jobpreferencespinner_month.setSelection(1);
        } else if (yearvar.equalsIgnoreCase("1")) {
            jobpreferencespinner_month.setSelection(2);
        } else if (yearvar.equalsIgnoreCase("2")) {
            jobpreferencespinner_month.setSelection(3);
        } else if (yearvar.equalsIgnoreCase("3")) {
            jobpreferencespinner_month.setSelection(4);
        } else if (yearvar.equalsIgnoreCase("4")) {
            jobpreferencespinner_month.setSelection(5);
        } else if (yearvar.equalsIgnoreCase("5")) {
            jobpreferencespinner_month.setSelection(6);
        } else if (yearvar.equalsIgnoreCase("6")) {
            jobpreferencespinner_month.setSelection(7);
        } else if (yearvar.equalsIgnoreCase("7")) {
            jobpreferencespinner_month.setSelection(8);
        } else if (yearvar.equalsIgnoreCase("8")) {
            jobpreferencespinner_month.setSelection(9);
        } else if (yearvar.equalsIgnoreCase("9")) {
            jobpreferencespinner_month.setSelection(10);
        } else if (yearvar.equalsIgnoreCase("10")) {
            jobpreferencespinner_month.setSelection(11);
        } else if (yearvar.equalsIgnoreCase("11")) {
            jobpreferencespinner_month.setSelection(12);
        } else if (yearvar.equalsIgnoreCase("12")) {
            jobpreferencespinner_month.setSelection(13);
        }
    }

    /**
     * True for null or a zero-length string; a string of spaces counts as not empty.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Unregisters from EventBus, pairing the register in onCreate; with the instance retained this
     * runs when the fragment is really destroyed, not on a rotation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler for the CV and video tiles, chosen by equals on the view. Alpha 1 marks viewing
     * and editing the video as enabled, and the text "Error" on tvCreate marks the created-CV row
     * as ready for a retry.
     */
    @Override
    public void onClick(View view) {
        if(view.equals(tvCreateVideoCV)){
            startActivityForResult(new Intent(getActivity(), VideoUploadConditionActivity.class), RC_VIDEO_T_N_C);
        }else if(view.equals(tvViewVideoCV)){
            if(tvViewVideoCV.getAlpha() == 1.0f) {
                startActivity(new Intent(getActivity(),Video_Activity.class)
                        .putExtra("filePath", fileVideoCV != null ? fileVideoCV.getPath() : null)
                        .putExtra("is_file",true)
                        .putExtra("link_path",videoURLLink)
                        .putExtra("is_full_screen",true));
            }
        }else if(view.equals(tvEditVideoCV)){
            if(tvEditVideoCV.getAlpha() == 1.0f) {
                startActivityForResult(new Intent(getActivity(), VideoUploadConditionActivity.class), RC_VIDEO_T_N_C);
            }
        }else if(view.equals(ivUploadedVideoCV)){
            // Re-upload is offered only for a local video: once a server link is known,
            // videoURLLink is non-empty and the tap does nothing.
            if(TextUtils.isEmpty(videoURLLink)) {
                showVideoCVStatus(Constants.STATUS_NORMAL);
                callUploadFileAPI();
            }
        }else if(view.equals(tvCreate) || view.equals(tvEditTradCV)){
            startActivityForResult(new Intent(getActivity(), CreateCVMainActivity.class).putExtra(Constants.EXTRA_FROM_SCREEN,Constants.EXTRA_SCREEN_JOBPAGE), RC_NEW_CV);
        }else if(view.equals(tvViewTradCV) || view.equals(tvViewCV)){
            // resumepath must be set and not the text "null"; the link then opens in the same
            // document viewer used by the priority icon.
            if(!TextUtils.isEmpty(resumepath) && !resumepath.contentEquals("null")) {
                String googleDocsUrl = "http://docs.google.com/viewer?url=" + Uri.encode(resumepath, ":/");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(googleDocsUrl), "text/html");
                getContext().startActivity(intent);
            }
        }else if(view.equals(tvSelectCV) || view.equals(tvEditCV)){
            openFilePicker();
        }else if(view.equals(ivUploadedCV)){
            // This re-sends fileTraditionalCV, the last document picked through openFilePicker.
            // When none was picked yet, the picker opens instead.
            if (fileTraditionalCV == null) {
                openFilePicker();
            } else {
                tvSelectCV.setText("Uploading");
                callUploadDocumentFile();
            }
        }else if(view.equals(ivUploadedTradCV)){
            if(tvCreate.getText().toString().contentEquals("Error")) {
                startActivityForResult(new Intent(getActivity(), CreateCVMainActivity.class).putExtra(Constants.EXTRA_FROM_SCREEN, Constants.EXTRA_SCREEN_JOBPAGE), RC_NEW_CV);
            }
        }
    }

    /**
     * Sets the video tile look. NORMAL hides the result icon and resets the drawables; SUCCESS
     * makes the create label inactive, shows "Uploaded" and enables view and edit; ERROR shows
     * "Error" and the re-upload icon that onClick uses. Any other value changes nothing.
     */
    private void showVideoCVStatus(int status) {
        if(status == Constants.STATUS_NORMAL) {
            ivUploadedVideoCV.setVisibility(View.GONE);
            ivCreateVideoCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_video_cv));
            pbVideoCV.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar));
        }else if(status == Constants.STATUS_SUCCESS) {
            tvCreateVideoCV.setClickable(false);
            tvCreateVideoCV.setFocusable(false);
            ivCreateVideoCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_video_cv_success));
            tvCreateVideoCV.setText("Uploaded");
            pbVideoCV.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_success));
            ivUploadedVideoCV.setVisibility(View.VISIBLE);
            ivUploadedVideoCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_success_upload));
            tvViewVideoCV.setAlpha(1f);
            tvEditVideoCV.setAlpha(1f);
            tvEditVideoCV.setFocusable(true);
            tvEditVideoCV.setClickable(true);
        }else if(status == Constants.STATUS_ERROR) {
            tvCreateVideoCV.setClickable(false);
            tvCreateVideoCV.setFocusable(false);
            tvCreateVideoCV.setText("Error");
            ivCreateVideoCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_video_cv_error));
            pbVideoCV.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_error));
            ivUploadedVideoCV.setVisibility(View.VISIBLE);
            ivUploadedVideoCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_reupload));
        }
    }

    /**
     * Same pattern for the created-CV row; the text "Error" set here is what onClick checks before
     * reopening the CV builder.
     */
    private void showCreateCVStatus(int status) {
        if(status == Constants.STATUS_SUCCESS) {
            tvCreate.setText("Uploaded");
            tvCreate.setFocusable(false);
            tvCreate.setClickable(false);
            ivUploadedTradCV.setVisibility(View.VISIBLE);
            ivUploadedTradCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_success_upload));
            pbCreateCV.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_success));
            ivCreateTradCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_created_cv_success));
            tvViewTradCV.setAlpha(1f);
            tvEditTradCV.setAlpha(1f);
        }else if(status == Constants.STATUS_ERROR) {
            tvCreate.setText("Error");
            tvCreate.setFocusable(false);
            tvCreate.setClickable(false);
            ivUploadedTradCV.setVisibility(View.VISIBLE);
            ivUploadedTradCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_reupload));
            pbCreateCV.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_error));
            ivCreateTradCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_create_cv_error));
        }
    }

    /**
     * Same pattern for the uploaded-CV row; in both states ivUploadedCV becomes visible, and a tap
     * on it sends fileTraditionalCV again.
     */
    private void showUploadCVStatus(int status) {
        if(status == Constants.STATUS_SUCCESS) {
            ivUploadCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_uploaded_cv_success));
            tvSelectCV.setText("Uploaded");
            tvSelectCV.setClickable(false);
            tvSelectCV.setFocusable(false);
            pbUploadCV.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_success));
            ivUploadedCV.setVisibility(View.VISIBLE);
            ivUploadedCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_success_upload));
            tvViewCV.setAlpha(1f);
            tvEditCV.setAlpha(1f);
        }else if(status == Constants.STATUS_ERROR) {
            ivUploadCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_uploaded_cv_error));
            tvSelectCV.setText("Error");
            tvSelectCV.setClickable(false);
            tvSelectCV.setFocusable(false);
            pbUploadCV.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_error));
            ivUploadedCV.setVisibility(View.VISIBLE);
            ivUploadedCV.setImageDrawable(getResources().getDrawable(R.drawable.icn_reupload));
        }
    }

    /**
     * ProgressRequestBody reports the share of the video written so far, and the percentage goes
     * straight to pbVideoCV.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        pbVideoCV.setProgress(percentage);
    }

    /**
     * Fills the bar once the whole body is written; the server's verdict still arrives through the
     * callback in callUploadFileAPI.
     */
    @Override
    public void onFinish() {
        pbVideoCV.setProgress(100);
    }

    /**
     * No change here; the error look is set by onFailure in callUploadFileAPI.
     */
    @Override
    public void onError() {

    }
}
