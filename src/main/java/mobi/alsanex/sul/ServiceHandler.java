package mobi.alsanex.sul;

import android.content.Context;

import org.apache.http.entity.StringEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP helper for background threads. The entity given to the constructor is the JSON
 * body of a POST_JSON call.
 */
public class ServiceHandler {

    public static final int GET = 1;
    public static final int POST = 2;
    /** POST of the constructor's entity as application/json. */
    public static final int POST_JSON = 3;

    private final StringEntity entity;

    public ServiceHandler(Context context, StringEntity entity) {
        this.entity = entity;
    }

    /**
     * Calls url and returns the response body (also for an error status), or null when the
     * request could not be made.
     */
    public String makeServiceCall(String url, int method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (method == POST || method == POST_JSON) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (method == POST_JSON) {
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "application/json");
                }
                try (OutputStream out = connection.getOutputStream()) {
                    if (entity != null) {
                        entity.writeTo(out);
                    }
                }
            } else {
                connection.setRequestMethod("GET");
            }
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            StringBuilder response = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line).append('\n');
                }
            }
            return response.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
