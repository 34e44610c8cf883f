// Part of the stand-in for the app's backend: the app version check.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

final class VersionApi {
    static void register() {
        Backend.route("/PortalApi2022/api/getBriefVersion", VersionApi::briefVersion);
    }

    /**
     * GET ?vid=1.60. The app reads the body as text: a quoted "1|..." lets it go on, a quoted
     * "0|message" shows the update dialog, and anything without a pipe counts as unreadable
     * (config.versionNotice, when set, is answered that way).
     */
    static Response briefVersion(Request req) {
        String vid = req.param("vid");
        JsonElement cur = Store.config().get("currentVersion");
        String current = cur == null || !cur.isJsonPrimitive() ? null : cur.getAsString();
        if (!isVersion(vid)) {
            return Response.error(200, "vid must be a version number such as 1.60");
        }
        // config.versionNotice (e.g. a maintenance notice) replaces the status: a text without a
        // pipe, which the app cannot read.
        JsonElement notice = Store.config().get("versionNotice");
        if (notice != null && notice.isJsonPrimitive() && !notice.getAsString().isEmpty()) {
            return Response.json(new JsonPrimitive(notice.getAsString()));
        }
        if (!isVersion(current)) {
            return Response.error(500, "config.currentVersion is not a version number");
        }
        if (compare(vid, current) >= 0) {
            return Response.json(new JsonPrimitive("1|Your version is up to date"));
        }
        return Response.json(new JsonPrimitive("0|A new version " + current + " is available. Please update the app."));
    }

    static boolean isVersion(String s) {
        return s != null && s.matches("\\d{1,9}(\\.\\d{1,9})*");
    }

    /** Compares dotted numbers part by part: 1.60 < 1.70, 1.6 == 1.6.0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
