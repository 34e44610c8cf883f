package mobi.alsanex.sul.fcm;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import mobi.alsanex.sul.GenerateGCMID;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ServiceHandler;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Receives pushes. A push's data carries "Title" (its type: "Content Notification", "Badge",
 * "Level", "Generic Notification", Constants.USER_SHORTLISTED, USER_JOB_OFFER, SUL_EVENT), "Body"
 * and, by type, "Tag", "Icon", "Color", "Sound", "job_id". Each push is
 * - broadcast locally as action "MyData" with those extras plus "notification_id", for the popups
 *   of the screen in front, and
 * - shown as a notification that opens MainActivity with is_from_push, push_type (= Title), body,
 *   job_id and notification_id.
 * A new token is stored where MainActivity's registration reads it, and, when a user is signed in,
 * sent to the server at once (Url.logGCM, as MainActivity does at start).
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        GenerateGCMID.storeRegistrationId(getApplicationContext(), token);
        Session session = new Session(getApplicationContext());
        if (TextUtils.isEmpty(session.getUid())) {
            return;
        }
        // Called on a background thread, so the blocking call is fine here.
        try {
            JSONObject js = new JSONObject();
            js.put("GCM", token);
            js.put("UID", session.getUid());
            js.put("OID", session.getOid());
            new ServiceHandler(this, new StringEntity(js.toString())).makeServiceCall(Url.logGCM, ServiceHandler.POST_JSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("Title");
        String body = data.get("Body");
        if (remoteMessage.getNotification() != null) {
            if (TextUtils.isEmpty(title)) {
                title = remoteMessage.getNotification().getTitle();
            }
            if (TextUtils.isEmpty(body)) {
                body = remoteMessage.getNotification().getBody();
            }
        }
        int notificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);

        Intent broadcast = new Intent("MyData");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            broadcast.putExtra(entry.getKey(), entry.getValue());
        }
        broadcast.putExtra("Title", title);
        broadcast.putExtra("Body", body);
        broadcast.putExtra("notification_id", notificationId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

        Intent open = new Intent(this, MainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open.putExtra("is_from_push", true);
        open.putExtra("push_type", title);
        open.putExtra("body", body);
        open.putExtra("job_id", data.get("job_id"));
        open.putExtra("notification_id", notificationId);
        new NotificationUtils(this).showNotificationMessage(getString(R.string.app_name), body, open, notificationId);
    }
}
