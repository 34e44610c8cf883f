/*
 * Crops a picture for the profile screen. The image at mSourceUri is loaded when the screen opens,
 * and the two buttons turn it by 90 degrees either way. Done crops into a new file in the cache,
 * and only the save callback sets RESULT_OK and closes. The result is set to RESULT_CANCELED up
 * front, so any other exit reports cancellation. A load failure shows a toast and closes the
 * screen.
 */
package mobi.alsanex.sul.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.cropview.CropImageView;
import mobi.alsanex.sul.cropview.callback.CropCallback;
import mobi.alsanex.sul.cropview.callback.LoadCallback;
import mobi.alsanex.sul.cropview.callback.SaveCallback;

/**
 * Crops the picture chosen on the profile screen. The caller sets mSourceUri before starting this
 * screen for a result; Done writes the framed part to a file in the cache and returns its path in
 * the "IMAGE_PATH" extra with RESULT_OK. Back returns RESULT_CANCELED.
 */
public class CropActivity extends AppCompatActivity {

    /**
     * Static and read once in onCreate, so it must be set before the activity starts.
     */
    public static Uri mSourceUri;

    private CropImageView cropImageView;
    /**
     * Kept in a field so the save callback can return its path.
     */
    private File croppedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        // Covers back, Up and load failure without setting a result on each path.
        setResult(RESULT_CANCELED);

        cropImageView = findViewById(R.id.cropImageView);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(v -> cropImageView.rotateImage(-90));
        findViewById(R.id.buttonRotateRight).setOnClickListener(v -> cropImageView.rotateImage(90));
        findViewById(R.id.buttonDone).setOnClickListener(v -> crop());

        cropImageView.startLoad(mSourceUri, new LoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(CropActivity.this, "Unable to load the image", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void crop() {
        // Done does nothing until an image has loaded.
        if (cropImageView.getImageBitmap() == null) return;
        // The millisecond timestamp gives each crop its own file, for example
        // cropped_1700000000000.jpg in the cache directory.
        croppedFile = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        // The button is disabled so a second crop cannot start while one runs. Both error
        // callbacks turn it back on.
        findViewById(R.id.buttonDone).setEnabled(false);
        cropImageView.startCrop(Uri.fromFile(croppedFile), new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
            }

            @Override
            public void onError(Throwable e) {
                findViewById(R.id.buttonDone).setEnabled(true);
                Toast.makeText(CropActivity.this, "Unable to crop the image", Toast.LENGTH_LONG).show();
            }
        }, new SaveCallback() {
            @Override
            public void onSuccess(Uri outputUri) {
                setResult(RESULT_OK, new Intent().putExtra("IMAGE_PATH", croppedFile.getAbsolutePath()));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                findViewById(R.id.buttonDone).setEnabled(true);
                Toast.makeText(CropActivity.this, "Unable to save the image", Toast.LENGTH_LONG).show();
            }
        });
    }
}
