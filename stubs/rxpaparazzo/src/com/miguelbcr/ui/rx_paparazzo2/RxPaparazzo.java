// Stand-in for RxPaparazzo (rx_paparazzo2), written for this app, with only the members the app calls.
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks one file through the system picker (ACTION_GET_CONTENT) and copies it into the app's
 * storage. Usage: RxPaparazzo.single(fragment).setMimeType(...).usingFiles().subscribe(...).
 */
public final class RxPaparazzo {

    private static final String TAG = "RxPaparazzo";
    private static final String FOLDER = "RxPaparazzo";

    private static Application application;

    private RxPaparazzo() {
    }

    /** Keeps the application, used as the context when the target fragment has none left. */
    public static void register(Application app) {
        // In this stub, registering is optional: the application only serves as a fallback context
        // when the fragment has none. The library itself needs register to be called before any
        // request.
        application = app;
    }

    public static <T extends Fragment> SingleSelectionBuilder<T> single(T fragment) {
        return new SingleSelectionBuilder<>(fragment);
    }

    public static class SingleSelectionBuilder<T extends Fragment> {

        private final T fragment;
        private long maximumFileSize = Long.MAX_VALUE;
        private String mimeType = "*/*";
        private String[] multipleMimeTypes;
        private boolean internalStorage;

        SingleSelectionBuilder(T fragment) {
            this.fragment = fragment;
        }

        public SingleSelectionBuilder<T> setMaximumFileSizeInBytes(long bytes) {
            maximumFileSize = bytes;
            return this;
        }

        public SingleSelectionBuilder<T> setMimeType(String mimeType) {
            this.mimeType = mimeType;
            multipleMimeTypes = null;
            return this;
        }

        public SingleSelectionBuilder<T> setMultipleMimeType(String... types) {
            multipleMimeTypes = types;
            return this;
        }

        /** Copies picked files under getFilesDir() instead of the external files (or cache) dir. */
        public SingleSelectionBuilder<T> useInternalStorage() {
            internalStorage = true;
            return this;
        }

        /**
         * On subscribe, opens the picker from a headless child fragment of the target fragment.
         * Emits one Response and completes: RESULT_OK with the copied file, or another result code
         * with null data when nothing was picked (or the file could not be read).
         */
        public Observable<Response<T, FileData>> usingFiles() {
            return Observable.create(new ObservableOnSubscribe<Response<T, FileData>>() {
                @Override
                public void subscribe(final ObservableEmitter<Response<T, FileData>> emitter) {
                    final Handler main = new Handler(Looper.getMainLooper());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!emitter.isDisposed()) {
                                startPicker(emitter, main);
                            }
                        }
                    });
                }
            });
        }

        /**
         * This stub asks for no runtime storage permission before opening the picker, so it never
         * emits a permission-denied result. The library requests those permissions first and can
         * report a denial.
         */
        private void startPicker(final ObservableEmitter<Response<T, FileData>> emitter, final Handler main) {
            if (!fragment.isAdded()) {
                emitter.onError(new IllegalStateException("RxPaparazzo: target fragment is not added"));
                return;
            }
            final PickerFragment picker = new PickerFragment();
            picker.setRequest(buildIntent(), new PickerFragment.ResultHandler() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    handleResult(emitter, resultCode, data);
                }
            });
            fragment.getChildFragmentManager().beginTransaction()
                    .add(picker, PickerFragment.TAG)
                    .commitAllowingStateLoss();
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            picker.removeSelf();
                        }
                    });
                }
            });
        }

        private Intent buildIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (multipleMimeTypes != null && multipleMimeTypes.length > 1) {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, multipleMimeTypes);
            } else if (multipleMimeTypes != null && multipleMimeTypes.length == 1) {
                intent.setType(multipleMimeTypes[0]);
            } else {
                intent.setType(mimeType == null ? "*/*" : mimeType);
            }
            return intent;
        }

        private void handleResult(final ObservableEmitter<Response<T, FileData>> emitter,
                                  int resultCode, Intent data) {
            if (emitter.isDisposed()) {
                return;
            }
            final Uri uri = data == null ? null : data.getData();
            if (resultCode != Activity.RESULT_OK || uri == null) {
                int code = resultCode == Activity.RESULT_OK ? Activity.RESULT_CANCELED : resultCode;
                emitter.onNext(new Response<T, FileData>(fragment, code, null));
                emitter.onComplete();
                return;
            }
            Context fragmentContext = fragment.getContext();
            final Context context = fragmentContext != null ? fragmentContext.getApplicationContext() : application;
            // Copying can be slow for large files, so it runs off the main thread.
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileData fileData = copyToStorage(context, uri);
                        emitter.onNext(new Response<T, FileData>(fragment, Activity.RESULT_OK, fileData));
                    } catch (IOException | RuntimeException e) {
                        Log.w(TAG, "Could not copy the picked file", e);
                        emitter.onNext(new Response<T, FileData>(fragment, Activity.RESULT_CANCELED, null));
                    }
                    emitter.onComplete();
                }
            });
        }

        private FileData copyToStorage(Context context, Uri uri) throws IOException {
            if (context == null) {
                throw new IOException("No context to copy the file with");
            }
            ContentResolver resolver = context.getContentResolver();
            String name = queryDisplayName(resolver, uri);
            String type = resolver.getType(uri);
            if (type == null) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(name);
                type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
            if (type == null) {
                type = "application/octet-stream";
            }

            File dir = new File(storageDir(context), FOLDER);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File file = new File(dir, name);
            long size = 0;
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    size += read;
                }
            } finally {
                in.close();
                out.close();
            }
            return new FileData(file, name, type, size > maximumFileSize);
        }

        private File storageDir(Context context) {
            if (internalStorage) {
                return context.getFilesDir();
            }
            File external = context.getExternalFilesDir(null);
            return external != null ? external : context.getCacheDir();
        }

        private static String queryDisplayName(ContentResolver resolver, Uri uri) {
            String name = null;
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (column >= 0) {
                        name = cursor.getString(column);
                    }
                }
            } catch (RuntimeException e) {
                // Not a content provider that knows display names; fall back to the path.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (name == null || name.trim().isEmpty()) {
                name = uri.getLastPathSegment();
            }
            if (name == null || name.trim().isEmpty()) {
                name = "file_" + System.currentTimeMillis();
            }
            return name.replace('/', '_').replace('\\', '_');
        }
    }

    /** A headless fragment that starts the picker and hands back its result. */
    public static class PickerFragment extends Fragment {

        static final String TAG = "RxPaparazzoPicker";
        private static final int REQUEST_PICK = 0x5A1;

        interface ResultHandler {
            void onResult(int resultCode, Intent data);
        }

        private Intent intent;
        private ResultHandler handler;
        private boolean launched;

        public PickerFragment() {
        }

        void setRequest(Intent intent, ResultHandler handler) {
            this.intent = intent;
            this.handler = handler;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across rotation so the result still reaches the subscriber.
            setRetainInstance(true);
            if (handler == null) {
                // Recreated after process death: nobody is waiting for a result any more.
                removeSelf();
                return;
            }
            if (!launched) {
                launched = true;
                try {
                    startActivityForResult(intent, REQUEST_PICK);
                } catch (ActivityNotFoundException e) {
                    deliver(Activity.RESULT_CANCELED, null);
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_PICK) {
                deliver(resultCode, data);
            }
        }

        private void deliver(int resultCode, Intent data) {
            ResultHandler h = handler;
            handler = null;
            if (h != null) {
                h.onResult(resultCode, data);
            }
            removeSelf();
        }

        void removeSelf() {
            if (isAdded() && !isRemoving()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
