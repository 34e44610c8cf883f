/*
 * Keeps one Volley request queue for the process, created from the application context on the
 * first getNetworkController call and reused after that. The two helpers build JSON requests, put
 * them on that queue, and pass either the parsed reply or the VolleyError to the caller's callback
 * interface.
 */
package mobi.alsanex.sul.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Process-wide Volley queue with two JSON helpers. The method argument is a
 * com.android.volley.Request.Method value (0 = GET), whatever the helper's name says.
 */
public class NetworkController {

    /**
     * Lazily created singleton, read and written only inside the synchronized
     * getNetworkController.
     */
    private static NetworkController networkController;
    private final RequestQueue requestQueue;

    private NetworkController(Context context) {
        // The application context keeps the queue from holding on to the screen that first asked
        // for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; after the first call
     * the context argument is not used.
     */
    public static synchronized NetworkController getNetworkController(Context context) {
        if (networkController == null) {
            networkController = new NetworkController(context);
        }
        return networkController;
    }

    /**
     * The process-wide queue, for the requests that the screens build themselves.
     */
    public static RequestQueue getRequestQueue(Context context) {
        return getNetworkController(context.getApplicationContext()).requestQueue;
    }

    /**
     * Sends body (may be null) and hands the JSON object reply to the callback.
     */
    public void MethodPost(int method, String url, JSONObject body, final VolleyInterface callback) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        // Adding the request to the queue starts it; Volley's default delivery runs the listeners
        // on the main thread.
        requestQueue.add(request);
    }

    /**
     * Sends body (may be null) and hands the JSON array reply to the callback.
     */
    public void MethodPostArray(int method, String url, final JSONObject body, final VolleyInterfaceArray callback) {
        // The body is passed as null here and supplied through the getBody override instead, so
        // that the array request can still send a JSON object.
        JsonArrayRequest request = new JsonArrayRequest(method, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        }) {
            @Override
            public byte[] getBody() {
                // Sends the UTF-8 bytes of the object's text; a null body gives null, so no body
                // is sent.
                return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        requestQueue.add(request);
    }

    public interface VolleyInterface {
        void onSuccess(JSONObject jsonObject);

        void onError(VolleyError error);
    }

    public interface VolleyInterfaceArray {
        void onSuccess(JSONArray jsonArray);

        void onError(VolleyError error);
    }
}
