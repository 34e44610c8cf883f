/*
 * Shows a camera, gallery and cancel layout whose button row takes its orientation from the
 * PickSetup that build puts in the arguments. The camera writes its photo straight into a new
 * cache file through a FileProvider uri, while gallery content is copied into a new cache file
 * once it returns. onActivityResult decodes that file to a downsampled bitmap, and deliver
 * dismisses the dialog and hands the PickResult, or its error, to the host activity. A launch that
 * fails also goes through deliver, but a cancelled or non-OK activity result only dismisses the
 * dialog.
 */
package mobi.alsanex.sul.pickimage.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.pickimage.bean.PickResult;
import mobi.alsanex.sul.pickimage.bundle.PickSetup;
import mobi.alsanex.sul.pickimage.listeners.IPickCancel;
import mobi.alsanex.sul.pickimage.listeners.IPickResult;

/**
 * Lets the user take a photo or choose one from the gallery. The picked image is copied into
 * the app cache, so the PickResult always carries a real file path, and is handed to the host
 * activity, which must implement IPickResult.
 */
public class PickImageDialog extends DialogFragment {

    /**
     * Argument key shared by build and onCreateView.
     */
    private static final String SETUP = "SETUP";
    /**
     * These codes tell onActivityResult which launch returned; any other request code is ignored
     * here after the super call.
     */
    private static final int REQUEST_CAMERA = 1100;
    private static final int REQUEST_GALLERY = 1101;
    // Longest side of the bitmap put in the result; the file itself keeps full size.
    private static final int MAX_SIDE = 1024;

    private IPickCancel onPickCancel;
    /**
     * This is where the camera is told to write. It is set on each camera launch and read back in
     * onActivityResult, so it is kept in the saved state to survive recreation while the camera
     * app is in front.
     */
    private File cameraFile;

    public static PickImageDialog build(PickSetup setup) {
        PickImageDialog d = new PickImageDialog();
        Bundle args = new Bundle();
        args.putSerializable(SETUP, setup);
        d.setArguments(args);
        return d;
    }

    public PickImageDialog setOnPickCancel(IPickCancel onPickCancel) {
        this.onPickCancel = onPickCancel;
        return this;
    }

    public PickImageDialog show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), PickImageDialog.class.getSimpleName());
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "cameraFile" key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString("cameraFile", cameraFile.getAbsolutePath());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog, container, false);
        // This relies on arguments made by build; without them, there is no PickSetup to read.
        PickSetup setup = (PickSetup) getArguments().getSerializable(SETUP);
        ((LinearLayout) v.findViewById(R.id.buttons_holder)).setOrientation(setup.getButtonOrientation());

        v.findViewById(R.id.camera).setOnClickListener(view -> launchCamera());
        v.findViewById(R.id.gallery).setOnClickListener(view -> launchGallery());
        // Only this button reaches onPickCancel; a back press or an outside tap closes the dialog
        // without calling it.
        v.findViewById(R.id.cancel).setOnClickListener(view -> {
            dismiss();
            if (onPickCancel != null) onPickCancel.onCancelClick();
        });
        return v;
    }

    private void launchCamera() {
        try {
            cameraFile = newCacheFile(getContext());
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers the file; that, a cache directory that cannot be made, and a missing camera
            // app all become an error result.
            Uri output = FileProvider.getUriForFile(getContext(),
                    getContext().getPackageName() + ".pickimage.provider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The grant flags let the camera app write to, and read, the uri it is given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException | IllegalArgumentException | ActivityNotFoundException e) {
            deliver(new PickResult().setError(e));
        }
    }

    private void launchGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.pick_image_intent_text)), REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            deliver(new PickResult().setError(e));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) return;
        if (resultCode != Activity.RESULT_OK) {
            dismiss();
            return;
        }
        PickResult result = new PickResult();
        try {
            File file;
            if (requestCode == REQUEST_CAMERA) {
                file = cameraFile;
            } else {
                file = newCacheFile(getContext());
                // Copying makes the gallery pick a real file in the cache, just like the camera
                // case.
                copy(getContext(), data.getData(), file);
            }
            Bitmap bitmap = decode(file);
            // decode gives null when the bytes are not a decodable image.
            if (bitmap == null) throw new IOException("The picked file is not an image");
            result.setBitmap(bitmap).setUri(Uri.fromFile(file)).setPath(file.getAbsolutePath());
        } catch (Exception e) {
            result.setError(e);
        }
        deliver(result);
    }

    private void deliver(PickResult result) {
        // The host is read before dismiss, while the fragment is still attached; a host that does
        // not implement IPickResult receives nothing.
        Activity activity = getActivity();
        dismiss();
        if (activity instanceof IPickResult) ((IPickResult) activity).onPickResult(result);
    }

    private static File newCacheFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "pickimage");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("Can't create " + dir);
        // The file lives in cache/pickimage, and the current time in milliseconds makes its name.
        return new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
    }

    private static void copy(Context context, Uri from, File to) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            // try-with-resources accepts a null stream, so this check runs after FileOutputStream
            // has already created the target file.
            if (in == null) throw new IOException("Can't open " + from);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }

    private static Bitmap decode(File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the size; for an undecodable file, BitmapFactory sets outWidth
        // and outHeight to -1.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        // The sample size doubles until the longest side fits MAX_SIDE; for example, 4000x3000
        // goes 4000, then 2000, then 1000, so the sample is 4 and the bitmap is about 1000x750.
        // With -1 sizes the loop does not run.
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), o);
    }
}
