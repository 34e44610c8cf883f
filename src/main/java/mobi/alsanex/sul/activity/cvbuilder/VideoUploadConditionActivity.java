/*
 * Shows the video upload conditions and, when the user accepts them, asks for camera and
 * microphone permission before closing with an OK result. Cancel goes back without setting a
 * result, so the caller gets the default canceled result. The accept button can be tapped again
 * after a denial, because each tap makes a fresh request.
 */
package mobi.alsanex.sul.activity.cvbuilder;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;

public class VideoUploadConditionActivity extends BaseActivity implements View.OnClickListener {

    private Button btnAccept;
    private ImageView ivCancel;
    private TextView tvCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload_condition);
        // Stretches the window to fill the screen whatever size the theme gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initControls();
    }

    /**
     * Function to initialize and declare required objects
     */
    private void initControls() {
        tvCondition = findViewById(R.id.htvCondition);
        btnAccept = findViewById(R.id.btnAccept);
        ivCancel = findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(ivCancel)) {
            onBackPressed();
        } else if (view.equals(btnAccept)) {
            askForPermission();
        }
    }

    private void askForPermission() {
        // requestEachCombined emits one result for both permissions, and that result counts as
        // granted only when camera and audio are both granted.
        new RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
            if (permission.granted) {
                setResult(RESULT_OK);
                finish();
            } else if (!permission.shouldShowRequestPermissionRationale) {
                Toast.makeText(this, "Required camera and audio record permission.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
