package mobi.alsanex.sul;

import android.content.Context;
import android.net.Uri;

/**
 * Path lookup for picked documents; the resolution itself lives in FilePath.
 */
public class FileUtils {

    public static String getRealPath(Context context, Uri uri) {
        return FilePath.getPath(context, uri);
    }
}
