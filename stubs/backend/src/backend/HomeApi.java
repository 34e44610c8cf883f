// Part of the stand-in for the app's backend: home screen (profile check, quick profile completion),
// push registration and the notification lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {
    static void register() {
        Backend.route("/PortalApi2022/api/getprofiledetails", HomeApi::profileDetails);
        Backend.route("/PortalApi2022/api/PostProfilePartialUpdate", HomeApi::partialUpdate);
        Backend.route("/PortalApi2022/api/logGCM", HomeApi::logGcm);
        Backend.route("/PortalApi2022/api/getUniversityNotificationList", HomeApi::notifications);
        Backend.route("/sulapiproduction/DashboardWebView/Mydashboard", HomeApi::dashboardPage);
        Backend.route("/PortalApi2022/DashboardWebView/HowToPlay", HomeApi::howToPlayPage);
    }

    /**
     * GET ?UID=. The user's profile as one object of strings (the app reads every key with
     * getString): the home screen's dream-job check reads STUDENT and MOBILE, the profile editor
     * all of them. A date of birth is "yyyy-MM-dd HH:mm:ss" ("0001-01-01 00:00:00" when unknown);
     * a missing referral code or college is the text "null".
     */
    static Response profileDetails(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) {
            return Response.error(404, "no user with UID " + req.param("UID"));
        }
        JsonObject p = new JsonObject();
        p.addProperty("ID_PROFILE", s(user, "id"));
        p.addProperty("ID_USER", s(user, "id"));
        p.addProperty("FIRSTNAME", s(user, "first_name"));
        p.addProperty("LASTNAME", s(user, "last_name"));
        p.addProperty("AGE", s(user, "age"));
        p.addProperty("LOCATION", s(user, "city"));
        p.addProperty("EMAIL", s(user, "email"));
        p.addProperty("MOBILE", s(user, "mobile"));
        p.addProperty("GENDER", s(user, "gender"));
        p.addProperty("DESIGNATION", s(user, "designation"));
        p.addProperty("CITY", s(user, "city"));
        p.addProperty("OFFICE_ADDRESS", s(user, "office_address"));
        String dob = s(user, "dob");
        p.addProperty("DATE_OF_BIRTH", (dob.isEmpty() ? "0001-01-01" : dob.substring(0, Math.min(10, dob.length()))) + " 00:00:00");
        p.addProperty("DATE_OF_JOINING", s(user, "date_of_joining"));
        p.addProperty("REPORTING_MANAGER", s(user, "reporting_manager"));
        p.addProperty("PROFILE_IMAGE", s(user, "profile_image"));
        orNull(p, "COLLEGE", s(user, "college"));
        p.addProperty("GRADUATIONYEAR", s(user, "graduation_year"));
        p.addProperty("STATE", s(user, "state"));
        p.addProperty("ResumeFlag", s(user, "resume_flag"));
        p.addProperty("ResumeLocation", s(user, "resume_location"));
        p.addProperty("id_degree", s(user, "id_degree"));
        p.addProperty("id_foundation", s(user, "id_foundation"));
        p.addProperty("id_stream", s(user, "id_stream"));
        orNull(p, "ref_code", s(user, "ref_code"));
        p.addProperty("COUNTRY", s(user, "country"));
        p.addProperty("STUDENT", s(user, "student").isEmpty() ? "0" : s(user, "student"));
        p.addProperty("OTHERSTREAM", s(user, "other_stream"));
        p.addProperty("clg_country", s(user, "clg_country"));
        p.addProperty("clg_state", s(user, "clg_state"));
        p.addProperty("clg_city", s(user, "clg_city"));
        return Response.json(p);
    }

    /**
     * POST JSON {ID_USER, MOBILENO, STUDENT}: completes the two profile fields the jobs need. The
     * mobile must be at least 10 digits and STUDENT one of 1 (studying), 2 (graduated), 3
     * (working). Answers {response_status:"SUCCESS"} or {response_status:"FAILED", message}.
     */
    static Response partialUpdate(Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) {
            return failed(400, "a JSON object body is required");
        }
        JsonObject in = body.getAsJsonObject();
        String uid = s(in, "ID_USER");
        String mobile = s(in, "MOBILENO").trim();
        String student = s(in, "STUDENT");
        if (user(uid) == null) {
            return failed(404, "no user with ID_USER " + uid);
        }
        if (!mobile.matches("\\+?\\d{10,15}")) {
            return failed(200, "MOBILENO must have at least 10 digits");
        }
        if (!student.matches("[123]")) {
            return failed(200, "STUDENT must be 1, 2 or 3");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("mobile", mobile);
        changes.addProperty("student", student);
        Store.update("users", "id", uid, changes);
        JsonObject ok = new JsonObject();
        ok.addProperty("response_status", "SUCCESS");
        return Response.json(ok);
    }

    /**
     * POST JSON {GCM, UID, OID}: the device's messaging token for the user. One row per user in
     * "push_registrations"; a new token replaces the old one and counts the registration.
     */
    static Response logGcm(Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) {
            return Response.error(400, "a JSON object body is required");
        }
        JsonObject in = body.getAsJsonObject();
        String uid = s(in, "UID");
        String token = s(in, "GCM");
        if (user(uid) == null) {
            return Response.error(404, "no user with UID " + uid);
        }
        if (token.isEmpty()) {
            return Response.error(400, "GCM (the messaging token) is empty");
        }
        JsonObject row = Store.findOne("push_registrations", "uid", uid);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("oid", s(in, "OID"));
            row.addProperty("token", token);
            row.addProperty("registrations", 1);
            Store.insert("push_registrations", row);
        } else {
            JsonObject changes = new JsonObject();
            changes.addProperty("oid", s(in, "OID"));
            changes.addProperty("token", token);
            changes.addProperty("registrations", row.get("registrations").getAsInt() + 1);
            Store.update("push_registrations", "uid", uid, changes);
        }
        return Response.json(new com.google.gson.JsonPrimitive("SUCCESS"));
    }

    /**
     * GET ?id_user=. {general_notification:[...], content_notification:[...]}: the user's active
     * notifications of each kind, newest first. Every field is a string; updated_datetime is
     * "yyyy-MM-dd HH:mm:ss".
     */
    static Response notifications(Request req) {
        String uid = req.param("id_user");
        if (user(uid) == null) {
            return Response.error(404, "no user with id_user " + uid);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : Store.find("notifications", "id_user", uid)) {
            if ("A".equals(s(n, "status"))) rows.add(n);
        }
        rows.sort(Comparator.comparing((JsonObject n) -> s(n, "updated_datetime")).reversed());
        JsonArray general = new JsonArray();
        JsonArray content = new JsonArray();
        for (JsonObject n : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id_content_notifcation", s(n, "id"));
            o.addProperty("id_academic_tile", s(n, "id_academic_tile"));
            o.addProperty("id_brief_category_tile", s(n, "id_brief_category_tile"));
            o.addProperty("notifcation_title", s(n, "title"));
            o.addProperty("notification_message", s(n, "notification_message"));
            o.addProperty("status", s(n, "status"));
            o.addProperty("updated_datetime", s(n, "updated_datetime"));
            if ("content".equals(s(n, "kind"))) {
                o.addProperty("message", s(n, "message"));
                o.addProperty("tile_code", s(n, "tile_code"));
                o.addProperty("category_tile", s(n, "category_tile"));
                content.add(o);
            } else {
                general.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("general_notification", general);
        out.add("content_notification", content);
        return Response.json(out);
    }

    /**
     * GET ?UID=&OID=: the bottom bar's dashboard page: the user's name, profile status and how many
     * notifications they have.
     */
    static Response dashboardPage(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) {
            return new Response(404, "text/html; charset=utf-8", "<p>Unknown user</p>");
        }
        int count = 0;
        for (JsonObject n : Store.find("notifications", "id_user", s(user, "id"))) {
            if ("A".equals(s(n, "status"))) count++;
        }
        boolean complete = !s(user, "mobile").isEmpty() && s(user, "student").matches("[123]");
        String page = "<h2>My dashboard</h2><p>" + esc(s(user, "first_name") + " " + s(user, "last_name")).trim() + "</p>"
                + "<p>Profile: " + (complete ? "complete" : "add your mobile number and placement") + "</p>"
                + "<p>Notifications: " + count + "</p>";
        return new Response(200, "text/html; charset=utf-8", page);
    }

    /** GET: the "How to play" guide of the settings, one numbered step per row of "how_to_play". */
    static Response howToPlayPage(Request req) {
        List<JsonObject> steps = new ArrayList<>();
        for (JsonElement e : Store.table("how_to_play")) steps.add(e.getAsJsonObject());
        steps.sort(Comparator.comparingInt((JsonObject o) -> o.get("step").getAsInt()));
        StringBuilder page = new StringBuilder("<h2>How to play</h2><ol>");
        for (JsonObject o : steps) {
            page.append("<li><b>").append(esc(s(o, "title"))).append("</b> ").append(esc(s(o, "text"))).append("</li>");
        }
        return new Response(200, "text/html; charset=utf-8", page.append("</ol>").toString());
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject user(String uid) {
        return uid == null || uid.isEmpty() ? null : Store.findOne("users", "id", uid);
    }

    private static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** The text "null" (what the app's getString gives for a JSON null): Response's Gson drops JsonNull members. */
    private static void orNull(JsonObject o, String key, String value) {
        o.addProperty(key, value.isEmpty() ? "null" : value);
    }

    private static Response failed(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("response_status", "FAILED");
        o.addProperty("message", message);
        return Response.json(status, o);
    }
}
