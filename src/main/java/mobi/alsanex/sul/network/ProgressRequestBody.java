/*
 * Streams a file into an OkHttp request body in 4096-byte chunks and, after each chunk, posts the
 * percentage written so far to UploadCallbacks on the main looper. contentLength reports the file
 * size before writing, and writeTo reads the size again to compute each percentage.
 */
package mobi.alsanex.sul.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * File request body that reports how much of the file has been written, as a percentage, to its
 * UploadCallbacks on the main thread. onFinish follows a complete write, onError a failed one.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;

    private final File file;
    private final String contentType;
    private final UploadCallbacks listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, String contentType, UploadCallbacks listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = file.length();
        long uploaded = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // The product is taken in long, so large files do not overflow; for example, with
                // a 10000-byte file, the first 4096 bytes give 409600 / 10000 = 40, and the last
                // chunk gives 100. The zero check only guards against dividing by zero.
                final int percentage = total == 0 ? 100 : (int) (100 * uploaded / total);
                // The callback runs on the main thread rather than on the thread OkHttp writes on,
                // and it sees its own final copy of the percentage.
                handler.post(() -> listener.onProgressUpdate(percentage));
            }
        } catch (IOException e) {
            // The error is posted and the exception is rethrown, so OkHttp still sees the failed
            // write and onFinish below is skipped.
            handler.post(listener::onError);
            throw e;
        }
        handler.post(listener::onFinish);
    }
}
