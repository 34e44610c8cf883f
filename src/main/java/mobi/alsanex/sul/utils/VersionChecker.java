package mobi.alsanex.sul.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.alsanex.sul.BuildConfig;

/**
 * Reads the version published on the app's store page. The result is the first dotted number
 * after "Current Version"; if the page cannot be read or has none, the installed version is
 * returned, so the caller sees no update.
 */
public class VersionChecker extends AsyncTask<String, String, String> {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final Pattern VERSION = Pattern.compile("Current Version.*?>\\s*(\\d+(?:\\.\\d+)+)\\s*<", Pattern.DOTALL);

    @Override
    protected String doInBackground(String... params) {
        String latest = BuildConfig.VERSION_NAME;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(STORE_URL + BuildConfig.APPLICATION_ID + "&hl=en").openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            StringBuilder page = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    page.append(line).append('\n');
                }
            } finally {
                connection.disconnect();
            }
            Matcher matcher = VERSION.matcher(page);
            if (matcher.find()) {
                latest = matcher.group(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latest;
    }
}
