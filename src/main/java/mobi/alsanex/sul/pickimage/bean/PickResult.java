package mobi.alsanex.sul.pickimage.bean;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Outcome of one pick: the decoded bitmap, the file it was read from (uri and path), or the
 * error that stopped it. A null error means success.
 */
public class PickResult {

    private Bitmap bitmap;
    private Uri uri;
    private String path;
    private Exception error;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public PickResult setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public PickResult setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public String getPath() {
        return path;
    }

    public PickResult setPath(String path) {
        this.path = path;
        return this;
    }

    public Exception getError() {
        return error;
    }

    public PickResult setError(Exception error) {
        this.error = error;
        return this;
    }
}
