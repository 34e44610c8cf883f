/*
 * Records a short video CV with the camera2 API. onResume starts a background HandlerThread and
 * opens the front camera once the TextureView's surface exists, which starts a repeating preview;
 * onPause closes the camera and then stops the thread. A tap prepares a MediaRecorder, replaces
 * the preview session with one that feeds both the preview and the recorder, and starts a
 * one-minute countdown. Stopping, by tap or at the countdown's end, posts the file's path on
 * EventBus and finishes the activity, or deletes a take too short to save and returns to the
 * preview. A semaphore orders camera opening against closing.
 */
package mobi.alsanex.sul.fragment.cvbuilder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.customview.AutoFitTextureView;
import mobi.alsanex.sul.eventbus.VideoSaveEvent;

/**
 * Records the video CV: a camera2 preview on an AutoFitTextureView and a MediaRecorder writing an
 * mp4 into the app's Movies folder. ivStartStopRecord starts and stops; recording stops by itself
 * after MAX_DURATION_MS. When saved, a VideoSaveEvent with the file's path is posted (the CV
 * screens upload it) and the host activity finishes. VideoCVActivity adds this through the
 * platform fragment manager, so it is an android.app.Fragment.
 */
public class CameraVideoFragment extends Fragment implements View.OnClickListener {

    /**
     * A video CV is short: one minute at most. tvTimer counts the seconds left.
     */
    private static final int MAX_DURATION_MS = 60 * 1000;

    /**
     * Orientation hints for the recorder, indexed by display rotation. INVERSE is used for a
     * sensor at 270 degrees and DEFAULT for any other reading. With the display at ROTATION_0, the
     * DEFAULT table gives 90 and the INVERSE table gives 270.
     */
    private static final SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();
    private static final SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();

    static {
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0);
    }

    private AutoFitTextureView mTextureView;
    private ImageView ivStartStopRecord;
    private TextView tvTimer;

    /**
     * Set in onOpened and cleared on close, disconnect or error; the preview and recording paths
     * check it before using the device.
     */
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mPreviewSession;
    /**
     * Rebuilt for each session, from the preview template or the record template; updatePreview
     * sends whichever was built last.
     */
    private CaptureRequest.Builder mPreviewBuilder;
    private Size mPreviewSize;
    /**
     * Chosen in openCamera before the preview size, which must share its aspect ratio.
     */
    private Size mVideoSize;
    private Integer mSensorOrientation;
    /**
     * Created on each camera open, reused across takes through reset, and released in closeCamera.
     */
    private MediaRecorder mMediaRecorder;
    private HandlerThread mBackgroundThread;
    /**
     * Capture sessions and repeating requests run on this handler. It is null between onPause and
     * the next onResume.
     */
    private Handler mBackgroundHandler;
    /**
     * Keeps the activity from finishing or pausing while the camera is being opened or closed.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);

    /**
     * False when the device lists no cameras or the list cannot be read. In that case openCamera
     * returns at once and startRecordingVideo takes its no-camera branch.
     */
    private boolean mHasCamera;
    /**
     * True from the start of a take until it is stopped or the fragment pauses; onClick uses it to
     * choose between start and stop.
     */
    private boolean mIsRecordingVideo;
    /**
     * Set anew at each start, so every take gets its own file; the stop path either posts or
     * deletes this path.
     */
    private String mNextVideoAbsolutePath;
    /**
     * Exists only after a first start; both stopRecordingVideo and onPause cancel it.
     */
    private CountDownTimer mCountDownTimer;

    public static CameraVideoFragment newInstance() {
        return new CameraVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTextureView = view.findViewById(R.id.texture);
        ivStartStopRecord = view.findViewById(R.id.ivStartStopRecord);
        tvTimer = view.findViewById(R.id.tvTimer);
        ivStartStopRecord.setOnClickListener(this);
        // Shows the full minute as "01:00" before any recording.
        tvTimer.setText(formatSeconds(MAX_DURATION_MS / 1000));
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Read once here; an exception leaves the flag false.
            mHasCamera = manager.getCameraIdList().length > 0;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The thread must run before the camera opens, because the capture sessions and repeating
        // requests post to its handler.
        startBackgroundThread();
        // The camera opens once the preview surface exists.
        if (mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } else {
            // When the surface is not ready yet, the listener opens the camera once it appears.
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // Leaving mid-recording drops that recording; the user starts again on return.
        if (mIsRecordingVideo) {
            mIsRecordingVideo = false;
            mCountDownTimer.cancel();
            ivStartStopRecord.setImageResource(R.drawable.icn_start_record);
        }
        // The camera is closed before the thread stops, while the handler its sessions use is
        // still alive.
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(ivStartStopRecord)) {
            if (mIsRecordingVideo) {
                stopRecordingVideo();
            } else {
                startRecordingVideo();
            }
        }
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            // Keeps the preview upright and filling the view after a size change.
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    /**
     * openCamera registers this with a null handler, so these callbacks run on the looper of the
     * thread that opened the camera.
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            startPreview();
            // The lock taken in openCamera is released only after the preview session has been
            // requested.
            mCameraOpenCloseLock.release();
            configureTransform(mTextureView.getWidth(), mTextureView.getHeight());
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            // Like onOpened and onError, this releases the open lock, so a closeCamera waiting on
            // it is not left blocked after a failed open.
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
            Activity activity = getActivity();
            if (null != activity) {
                // A camera error ends the screen, since nothing can be recorded.
                activity.finish();
            }
        }
    };

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        // quitSafely lets messages that are already posted run first, and join then waits for the
        // thread to end before the fields are cleared.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the front camera (the user records themself), or the first one when there is none.
     * CAMERA and RECORD_AUDIO were granted on VideoUploadConditionActivity.
     */
    private void openCamera(int width, int height) {
        Activity activity = getActivity();
        // This runs from onResume and from the surface listener, so a finishing activity or a
        // device without a camera returns before the lock is taken.
        if (null == activity || activity.isFinishing() || !mHasCamera) {
            return;
        }
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Waits at most 2.5 s for an earlier open or close to finish. The lock then stays held
            // until a state callback or the catch below releases it.
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            // The first listed camera is the default, and the loop replaces it with the first
            // front-facing one. A device without a front camera therefore records with its first
            // camera.
            String cameraId = manager.getCameraIdList()[0];
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    cameraId = id;
                    break;
                }
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // setUpMediaRecorder reads this to choose an orientation hint table.
            mSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mVideoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            mPreviewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height, mVideoSize);

            // Sizes are given in the sensor's landscape orientation, so in portrait the view uses
            // height over width: a 1280x960 preview gives a view ratio of 960:1280.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            } else {
                mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            }
            configureTransform(width, height);
            mMediaRecorder = new MediaRecorder();
            manager.openCamera(cameraId, mStateCallback, null);
        } catch (CameraAccessException | SecurityException e) {
            // A failed open releases the lock, tells the user and ends the screen.
            mCameraOpenCloseLock.release();
            Toast.makeText(activity, "Cannot access the camera.", Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        }
    }

    private void closeCamera() {
        try {
            // The blocking acquire makes closing wait until any open in progress has reached a
            // state callback.
            mCameraOpenCloseLock.acquire();
            closePreviewSession();
            // The session is closed before the device, and then the recorder is released. Each
            // field is set to null so a later open starts from scratch.
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (null != mMediaRecorder) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    private void startPreview() {
        // Returns quietly until the device, the surface and the chosen size all exist; onOpened
        // calls this, and so does the failed-stop path.
        if (null == mCameraDevice || !mTextureView.isAvailable() || null == mPreviewSize) {
            return;
        }
        try {
            // Any earlier session, whether preview or recording, is closed before a new
            // preview-only session is built.
            closePreviewSession();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // The buffer takes the chosen preview size, not the view's, and configureTransform
            // fits it to the view.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(texture);
            mPreviewBuilder.addTarget(previewSurface);
            mCameraDevice.createCaptureSession(Collections.singletonList(previewSurface),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            mPreviewSession = session;
                            // Session callbacks run on the background handler, so updatePreview
                            // issues its request from there.
                            updatePreview();
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            showToast("Camera preview failed.");
                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void updatePreview() {
        if (null == mCameraDevice) {
            return;
        }
        try {
            mPreviewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // The repeating request keeps frames flowing to every target of the current builder:
            // the preview alone, or the preview and the recorder while recording.
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void closePreviewSession() {
        if (mPreviewSession != null) {
            mPreviewSession.close();
            mPreviewSession = null;
        }
    }

    /**
     * Rotates and scales the preview so it is upright and fills the view in any display rotation.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (null == mTextureView || null == mPreviewSize || null == activity) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped because the preview size is in the sensor's orientation.
        RectF bufferRect = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // Only a landscape display needs this; at ROTATION_0 and ROTATION_180 the matrix stays the
        // identity.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio makes the preview cover the whole view and crops the excess. For a
            // 1920x1080 view with a 1280x960 preview, max(1080/960, 1920/1280) = max(1.125, 1.5) =
            // 1.5.
            float scale = Math.max((float) viewHeight / mPreviewSize.getHeight(), (float) viewWidth / mPreviewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 (1) turns the preview by -90 degrees and ROTATION_270 (3) turns it by 90
            // degrees.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        mTextureView.setTransform(matrix);
    }

    private void setUpMediaRecorder() throws IOException {
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // With a SURFACE source the frames come from the recorder's own surface, which
        // startRecordingVideo adds to the capture session.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // MediaRecorder needs this order: sources first, then the output format, then the file and
        // encoder settings, then prepare.
        mMediaRecorder.setOutputFile(mNextVideoAbsolutePath);
        // About 22 MB a minute, well under the 100 MB upload limit.
        mMediaRecorder.setVideoEncodingBitRate(3000000);
        mMediaRecorder.setVideoFrameRate(30);
        mMediaRecorder.setVideoSize(mVideoSize.getWidth(), mVideoSize.getHeight());
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // A sensor orientation that could not be read falls back to the DEFAULT table.
        if (mSensorOrientation != null && mSensorOrientation == 270) {
            mMediaRecorder.setOrientationHint(INVERSE_ORIENTATIONS.get(rotation));
        } else {
            mMediaRecorder.setOrientationHint(DEFAULT_ORIENTATIONS.get(rotation));
        }
        // prepare must run before getSurface in startRecordingVideo, which catches the IOException
        // it may throw.
        mMediaRecorder.prepare();
    }

    private String getVideoFilePath() {
        // Files go to the app's own external directory, and the millisecond timestamp gives each
        // take a distinct name.
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return new File(dir, "VideoCV_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    private void startRecordingVideo() {
        mNextVideoAbsolutePath = getVideoFilePath();
        if (!mHasCamera) {
            // Stand-in for hosts without a camera (e.g. Robolectric): no recorder runs; the
            // recording is a short placeholder file, so saving and uploading still get a file.
            try (FileOutputStream out = new FileOutputStream(mNextVideoAbsolutePath)) {
                out.write("video-cv".getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            onRecordingStarted();
            return;
        }
        // Nothing happens until the camera is open and the preview is sized, so a tap that comes
        // too early is ignored.
        if (null == mCameraDevice || !mTextureView.isAvailable() || null == mPreviewSize) {
            return;
        }
        try {
            // The recorder is prepared first because its surface is needed for the session below.
            setUpMediaRecorder();
            // The preview-only session is replaced by one that feeds both the preview and the
            // recorder surface.
            closePreviewSession();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            mPreviewBuilder.addTarget(previewSurface);
            Surface recorderSurface = mMediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            mPreviewBuilder.addTarget(recorderSurface);
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    mPreviewSession = cameraCaptureSession;
                    updatePreview();
                    // onConfigured runs on the background thread. The recorder start and
                    // onRecordingStarted move to the UI thread, because onRecordingStarted changes
                    // views and creates the countdown.
                    getActivity().runOnUiThread(() -> {
                        mMediaRecorder.start();
                        onRecordingStarted();
                    });
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                    // When configuration fails nothing has started: the flag stays false and no
                    // timer runs.
                    showToast("Recording could not start.");
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException | IOException | IllegalStateException e) {
            // Setup failures are only logged; the state stays idle, so the user can tap again.
            e.printStackTrace();
        }
    }

    private void onRecordingStarted() {
        mIsRecordingVideo = true;
        ivStartStopRecord.setImageResource(R.drawable.icn_stop_record);
        // Ticks every second. The first tick arrives just under 60000 ms left, which shows
        // "00:59", and onFinish shows "00:00".
        mCountDownTimer = new CountDownTimer(MAX_DURATION_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimer.setText(formatSeconds((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                tvTimer.setText(formatSeconds(0));
                // Takes the same path as a tap, so a take that reaches the full minute is saved
                // and the screen closes.
                stopRecordingVideo();
            }
        }.start();
    }

    private void stopRecordingVideo() {
        // The state, timer and button are reset first, so the UI returns to idle whichever way the
        // stop turns out.
        mIsRecordingVideo = false;
        mCountDownTimer.cancel();
        ivStartStopRecord.setImageResource(R.drawable.icn_start_record);
        if (mHasCamera) {
            try {
                // The camera stops feeding the recorder before stop() is called on it.
                mPreviewSession.stopRepeating();
                mPreviewSession.abortCaptures();
                mMediaRecorder.stop();
            } catch (CameraAccessException | RuntimeException e) {
                // stop() throws when nothing was recorded yet (a tap right after start).
                e.printStackTrace();
                // reset returns the recorder to idle so the next take can set it up again.
                mMediaRecorder.reset();
                new File(mNextVideoAbsolutePath).delete();
                showToast("The recording is too short. Please record again.");
                // The recording session was ended, so a fresh preview session is started.
                startPreview();
                return;
            }
            mMediaRecorder.reset();
        }
        // Reached after a successful stop, or directly in the no-camera case; the CV screens get
        // the file through this event.
        EventBus.getDefault().post(new VideoSaveEvent(mNextVideoAbsolutePath));
        getActivity().finish();
    }

    private void showToast(final String text) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
        }
    }

    private static String formatSeconds(int seconds) {
        // For example, 75 seconds gives "01:15".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A 4:3 size no wider than 1080 px, so the file stays small; the last size otherwise.
     */
    private static Size chooseVideoSize(Size[] choices) {
        for (Size size : choices) {
            // The arithmetic is integer: a height of 720 gives 960, so 960x720 passes, while
            // 1440x1080 is 4:3 but wider than 1080. With no match, the last size in the given
            // order is used.
            if (size.getWidth() == size.getHeight() * 4 / 3 && size.getWidth() <= 1080) {
                return size;
            }
        }
        return choices[choices.length - 1];
    }

    /**
     * The smallest preview size at least as big as the view with the video's aspect ratio; the
     * first size when none is.
     */
    private static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            // For a 960x720 video (w 960, h 720), the option 1280x960 passes the ratio test
            // because 1280*720/960 = 960; it must also be at least as large as the width and
            // height passed in.
            if (option.getHeight() == option.getWidth() * h / w && option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new Comparator<Size>() {
                @Override
                public int compare(Size lhs, Size rhs) {
                    // Areas are compared as long values, so the products of large sizes cannot
                    // overflow an int.
                    return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
                }
            });
        }
        // When no size qualifies, the first size is used, and its aspect ratio may differ from the
        // video's.
        return choices[0];
    }
}
