// Part of the stand-in for the app's backend: the profile (and the lists its form picks from: countries,
// states, cities, degrees, streams, foundations, graduation years), the profile photo, job
// preferences, app feedback, referral codes and history, and the rewards and leaderboard pages.
// The user rows are the "users" table (seed/account.json), the states and cities those of
// seed/events.json (collegelist is EventsApi's); the other lists are seed/profile.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class ProfileApi {
    static void register() {
        // the country/state/city chain of the profile form (and the job-preference locations)
        Backend.route("/sulapiproduction/api/getCountries", ProfileApi::countries);
        Backend.route("/sulapiproduction/api/getStates", ProfileApi::states);
        Backend.route("/sulapiproduction/api/getCities", ProfileApi::cities);
        // the education lists, shared with the registration form
        Backend.route("/PortalApi2022/api/getDegreeList", ProfileApi::degrees);
        Backend.route("/PortalApi2022/api/getFoundationMasterData", ProfileApi::foundations);
        Backend.route("/PortalApi2022/api/getStreamList", ProfileApi::streams);
        Backend.route("/PortalApi2022/api/getGraduationYearList", ProfileApi::graduationYears);
        Backend.route("/PortalApi2022/api/CheckReferralCode", ProfileApi::checkReferralCode);
        Backend.route("/PortalApi2022/api/AuthenticateAPI", ProfileApi::authenticate);
        // the profile itself (getprofiledetails is HomeApi's)
        Backend.route("/PortalApi2022/api/updateprofile", ProfileApi::updateProfile);
        Backend.route("/MainApi/api/UpdateSULProfileImage/ProfileDPUpdate", ProfileApi::profileImage);
        Backend.route("/MainApi/ProfileImages/", ProfileApi::storedProfileImage);
        // job preferences
        Backend.route("/PortalApi2022/api/getIndustryList", ProfileApi::industries);
        Backend.route("/PortalApi2022/api/getJobRoleList", ProfileApi::roles);
        Backend.route("/api/GetJobCategoryList", ProfileApi::jobCategories);
        Backend.route("/JobsApi2022/api/GetJobCategoryList", ProfileApi::jobCategories);
        Backend.route("/PortalApi2022/api/getJobPreferencesDetails", ProfileApi::jobPreferences);
        Backend.route("/PortalApi2022/api/UpdateJobpreferences", ProfileApi::updateJobPreferences);
        Backend.route("/PortalApi2022/api/UploadExtraCertificate", ProfileApi::uploadCertificate);
        // feedback, referrals, rewards, leaderboard
        Backend.route("/PortalApi2022/api/PostFeedback", ProfileApi::postFeedback);
        Backend.route("/PortalApi2022/api/getReferralHistory", ProfileApi::referralHistory);
        Backend.route("/PortalApi2022/dashboardWebView/RewardsPage", ProfileApi::rewardsPage);
        Backend.route("/PortalApi2022/DashboardWebView/FootballLeaderBoard", ProfileApi::leaderboardPage);
    }

    // ---------------------------------------------------------------- lists

    /** GET ?StatusID=A: {Countries:[{id,name}]} of the countries with that status (all when none is given). */
    static Response countries(Request req) {
        String status = req.param("StatusID");
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.table("countries")) {
            JsonObject c = e.getAsJsonObject();
            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase(str(c, "status"))) continue;
            out.add(idName(str(c, "id"), str(c, "name")));
        }
        return wrap("Countries", out);
    }

    /** GET ?countryId=101: {States:[{id,name}]} of that country; an unknown id gives an empty list. */
    static Response states(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject s : Store.find("states", "id_country", nz(req.param("countryId")))) out.add(idName(str(s, "id"), str(s, "name")));
        return wrap("States", out);
    }

    /** GET ?stateID=1: {Cities:[{id,name}]} of that state. */
    static Response cities(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.find("cities", "id_state", nz(req.param("stateID")))) out.add(idName(str(c, "id"), str(c, "name")));
        return wrap("Cities", out);
    }

    /** GET: [{id_degree, degree}]. */
    static Response degrees(Request req) {
        return Response.json(project(Store.table("degrees"), "id_degree", "degree"));
    }

    /** GET: [{id_foundation, foundation}]. */
    static Response foundations(Request req) {
        return Response.json(project(Store.table("foundations"), "id_foundation", "foundation"));
    }

    /** GET ?id_degree=1: [{id_stream, stream}] of that degree. */
    static Response streams(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonObject s : Store.find("streams", "id_degree", nz(req.param("id_degree")))) rows.add(s);
        return Response.json(project(rows, "id_stream", "stream"));
    }

    /** GET: [{id_graduation_year, graduation_year}]. */
    static Response graduationYears(Request req) {
        return Response.json(project(Store.table("graduation_years"), "id_graduation_year", "graduation_year"));
    }

    /** GET ?code=ASHA101: {is_exist:"1", referral_name} when a user owns that referral id, else {is_exist:"0"}. */
    static Response checkReferralCode(Request req) {
        JsonObject owner = userByReferralId(nz(req.param("code")).trim());
        JsonObject o = new JsonObject();
        o.addProperty("is_exist", owner == null ? "0" : "1");
        o.addProperty("referral_name", owner == null ? "" : (str(owner, "first_name") + " " + str(owner, "last_name")).trim());
        return Response.json(o);
    }

    /** GET: {status, message}; config.apiStatus "A" lets the app go on, any other status shows config.apiMessage. */
    static Response authenticate(Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("status", str(Store.config(), "apiStatus"));
        o.addProperty("message", str(Store.config(), "apiMessage"));
        return Response.json(o);
    }

    // ---------------------------------------------------------------- profile

    /**
     * POST JSON {FIRSTNAME, LASTNAME, MOBILENO, Country, State, City, Gender, DOB ("yyyy-MM-dd 00:00:00" or ""),
     * College, GraduationYear, id_degree, id_foundation, id_stream, ID_USER, STUDENT, OTHERSTREAM, clg_country,
     * clg_state, clg_city, ref_code}: stores them on the user. A ref_code must be another user's referral id
     * (the text "null" or "" sets none).
     */
    static Response updateProfile(Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) return Response.error(400, "a JSON object is expected");
        JsonObject p = body.getAsJsonObject();
        JsonObject u = Store.findOne("users", "id", str(p, "ID_USER"));
        if (u == null) return Response.error(404, "no user " + str(p, "ID_USER"));
        String ref = str(p, "ref_code").trim();
        if (ref.equalsIgnoreCase("null")) ref = "";
        if (!ref.isEmpty() && (userByReferralId(ref) == null || ref.equalsIgnoreCase(str(u, "referral_id")))) {
            return Response.error(400, "unknown referral code " + ref);
        }
        String dob = str(p, "DOB");
        JsonObject c = new JsonObject();
        c.addProperty("first_name", str(p, "FIRSTNAME"));
        c.addProperty("last_name", str(p, "LASTNAME"));
        c.addProperty("mobile", str(p, "MOBILENO"));
        c.addProperty("country", str(p, "Country"));
        c.addProperty("state", str(p, "State"));
        c.addProperty("city", str(p, "City"));
        c.addProperty("gender", str(p, "Gender"));
        c.addProperty("dob", dob.length() >= 10 ? dob.substring(0, 10) : "");
        c.addProperty("college", str(p, "College"));
        c.addProperty("graduation_year", str(p, "GraduationYear"));
        c.addProperty("id_degree", str(p, "id_degree"));
        c.addProperty("id_foundation", str(p, "id_foundation"));
        c.addProperty("id_stream", str(p, "id_stream"));
        c.addProperty("student", str(p, "STUDENT"));
        c.addProperty("other_stream", str(p, "OTHERSTREAM"));
        c.addProperty("clg_country", str(p, "clg_country"));
        c.addProperty("clg_state", str(p, "clg_state"));
        c.addProperty("clg_city", str(p, "clg_city"));
        c.addProperty("ref_code", ref);
        Store.update("users", "id", str(u, "id"), c);
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "SUCCESS");
        o.addProperty("ID_USER", str(u, "id"));
        return Response.json(o);
    }

    /**
     * POST multipart UID, OID, EXTN and the file part Media: keeps the picture as the user's profile image and
     * answers {STATUS:"SUCCESS", DPLink}. A missing file or an unknown user gives {STATUS:"FAILED"}.
     */
    static Response profileImage(Request req) {
        JsonObject u = Store.findOne("users", "id", nz(req.param("UID")));
        Path media = req.files.get("Media");
        JsonObject o = new JsonObject();
        if (u == null || media == null) {
            o.addProperty("STATUS", "FAILED");
            o.addProperty("DPLink", "");
            return Response.json(o);
        }
        String link = "https://www.backend.example/MainApi/ProfileImages/" + media.getFileName();
        JsonObject c = new JsonObject();
        c.addProperty("profile_image", link);
        Store.update("users", "id", str(u, "id"), c);
        o.addProperty("STATUS", "SUCCESS");
        o.addProperty("DPLink", link);
        return Response.json(o);
    }

    /** GET: the uploaded picture that profileImage's DPLink names. */
    static Response storedProfileImage(Request req) throws java.io.IOException {
        return Response.file(Backend.DIR.resolve("uploads").resolve(req.path.substring(req.path.lastIndexOf('/') + 1)));
    }

    // ---------------------------------------------------------------- job preferences

    /** GET: [{id_ce_evaluation_jobindustry, ce_job_industry}]. */
    static Response industries(Request req) {
        return Response.json(project(Store.table("job_industries"), "id_ce_evaluation_jobindustry", "ce_job_industry"));
    }

    /** GET: [{id_ce_evaluation_jobrole, ce_industry_role}]. */
    static Response roles(Request req) {
        return Response.json(project(Store.table("job_roles"), "id_ce_evaluation_jobrole", "ce_industry_role"));
    }

    /** GET: [{category:[{id_job_category, job_category}]}], one group holding every category. */
    static Response jobCategories(Request req) {
        JsonObject group = new JsonObject();
        group.add("category", project(Store.table("job_categories"), "id_job_category", "job_category"));
        JsonArray out = new JsonArray();
        out.add(group);
        return Response.json(out);
    }

    /**
     * GET ?UID=101: the user's saved preferences (comma-separated ids), the text "null" for what is not set,
     * and the video CV fields (isVideoCvPresent as a number).
     */
    static Response jobPreferences(Request req) {
        String uid = nz(req.param("UID"));
        if (Store.findOne("users", "id", uid) == null) return Response.error(404, "no user " + uid);
        JsonObject p = Store.findOne("job_preferences", "id_user", uid);
        if (p == null) p = new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("id_user", uid);
        for (String k : new String[]{"id_location", "experience_years", "job_type", "experience_months", "skill", "category",
                "resumepath", "certificatepath", "industry_str", "role_str"}) {
            o.addProperty(k, orNull(str(p, k)));
        }
        String video = str(p, "VideoCVLink");
        o.addProperty("isVideoCvPresent", video.isEmpty() ? 0 : 1);
        o.addProperty("VideoCVStatus", str(p, "VideoCVStatus"));
        o.addProperty("VideoCVLink", video);
        return Response.json(o);
    }

    /**
     * POST form {category, role_str, industry_str, id_location, job_type, id_user, experience_years,
     * experience_months, skill, resumepath, certificatepath}: stores them (an empty path keeps the stored file)
     * and answers the quoted text "SUCCESS" (the app takes a 9-character body as success). Ids that name no list
     * entry are refused.
     */
    static Response updateJobPreferences(Request req) {
        String uid = nz(req.param("id_user"));
        if (Store.findOne("users", "id", uid) == null) return Response.error(404, "no user " + uid);
        String bad = unknownIds(req.param("industry_str"), "job_industries", "id_ce_evaluation_jobindustry");
        if (bad == null) bad = unknownIds(req.param("role_str"), "job_roles", "id_ce_evaluation_jobrole");
        if (bad == null) bad = unknownIds(req.param("category"), "job_categories", "id_job_category");
        if (bad == null) bad = unknownIds(req.param("id_location"), "states", "id");
        if (bad != null) return Response.error(400, "unknown id " + bad);
        JsonObject c = new JsonObject();
        c.addProperty("id_user", uid);
        for (String k : new String[]{"category", "role_str", "industry_str", "id_location", "job_type", "experience_years",
                "experience_months", "skill", "resumepath", "certificatepath"}) {
            String v = nz(req.param(k));
            if (v.equals("null")) v = "";
            // an empty file path keeps the stored one (the certificate upload may have set it meanwhile)
            if (v.isEmpty() && k.endsWith("path")) continue;
            c.addProperty(k, v);
        }
        if (Store.update("job_preferences", "id_user", uid, c) == 0) Store.insert("job_preferences", c);
        return Response.json(new JsonPrimitive("SUCCESS"));
    }

    /**
     * POST form {UID, CertificateBase (base64), type ("pdf")}: keeps the file as the user's certificate (its link
     * goes into the user's job preferences) and answers {STATUS:"SUCCESS", RESUMELINK}; an unknown user, an
     * empty or undecodable file gives {STATUS:"FAILED"}.
     */
    static Response uploadCertificate(Request req) throws java.io.IOException {
        String uid = nz(req.param("UID"));
        byte[] data;
        try {
            data = java.util.Base64.getMimeDecoder().decode(nz(req.param("CertificateBase")));
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        JsonObject o = new JsonObject();
        if (Store.findOne("users", "id", uid) == null || data.length == 0) {
            o.addProperty("STATUS", "FAILED");
            o.addProperty("RESUMELINK", "");
            return Response.json(o);
        }
        Path dir = java.nio.file.Files.createDirectories(Backend.DIR.resolve("uploads"));
        Path file = java.nio.file.Files.createTempFile(dir, "certificate-" + uid + "-", "." + nz(req.param("type")).replaceAll("[^A-Za-z0-9]", ""));
        java.nio.file.Files.write(file, data);
        String link = "https://www.learnportal.example/PortalApi2022/Certificates/" + file.getFileName();
        JsonObject c = new JsonObject();
        c.addProperty("id_user", uid);
        c.addProperty("certificatepath", link);
        if (Store.update("job_preferences", "id_user", uid, c) == 0) Store.insert("job_preferences", c);
        o.addProperty("STATUS", "SUCCESS");
        o.addProperty("RESUMELINK", link);
        return Response.json(o);
    }

    // ---------------------------------------------------------------- feedback, referrals, pages

    /**
     * POST JSON {Issues, Suggestions, Content, UI, Description, MediaFlag, Contact, UID, OID, Media ("" or
     * [{media (base64), extension, ...}])}: stores one feedback row; an empty description is refused.
     */
    static Response postFeedback(Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) return Response.error(400, "a JSON object is expected");
        JsonObject p = body.getAsJsonObject();
        if (Store.findOne("users", "id", str(p, "UID")) == null) return Response.error(404, "no user " + str(p, "UID"));
        if (str(p, "Description").trim().isEmpty()) return Response.error(400, "Description is empty");
        JsonObject row = new JsonObject();
        row.addProperty("uid", str(p, "UID"));
        row.addProperty("oid", str(p, "OID"));
        for (String k : new String[]{"Issues", "Suggestions", "Content", "UI"}) row.addProperty(k.toLowerCase(), str(p, k));
        row.addProperty("description", str(p, "Description"));
        row.addProperty("contact", str(p, "Contact"));
        JsonArray media = new JsonArray();
        JsonElement m = p.get("Media");
        if (m != null && m.isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray()) {
                JsonObject a = new JsonObject();
                a.addProperty("extension", str(e.getAsJsonObject(), "extension"));
                a.addProperty("bytes", java.util.Base64.getMimeDecoder().decode(str(e.getAsJsonObject(), "media")).length);
                media.add(a);
            }
        }
        row.add("media", media);
        row.addProperty("received", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        row = Store.insert("feedback", row);
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "SUCCESS");
        o.addProperty("id_feedback", row.get("id").getAsString());
        return Response.json(o);
    }

    /**
     * GET ?UID=&OID=: [{name, mobile, date, creditPoints, profilePic}] of the users who gave this user's
     * referral id as their referral code; each earns config.referralPoints.
     */
    static Response referralHistory(Request req) {
        JsonObject me = Store.findOne("users", "id", nz(req.param("UID")));
        if (me == null) return Response.error(404, "no user " + req.param("UID"));
        JsonArray out = new JsonArray();
        for (JsonObject u : referredBy(me)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", (str(u, "first_name") + " " + str(u, "last_name")).trim());
            o.addProperty("mobile", str(u, "mobile"));
            o.addProperty("date", str(u, "joined"));
            o.addProperty("creditPoints", Store.config().has("referralPoints") ? Store.config().get("referralPoints").getAsInt() : 0);
            o.addProperty("profilePic", str(u, "profile_image"));
            out.add(o);
        }
        return Response.json(out);
    }

    /** GET ?UID=&OID=: a page with the user's reward points (config.referralPoints for each friend who joined). */
    static Response rewardsPage(Request req) {
        JsonObject me = Store.findOne("users", "id", nz(req.param("UID")));
        if (me == null) return html(404, "<p>Unknown user</p>");
        int points = points(me);
        StringBuilder b = new StringBuilder("<h2>My rewards</h2><p>" + esc(str(me, "first_name")) + ", you have <b>" + points + "</b> points.</p><ul>");
        for (JsonObject u : referredBy(me)) b.append("<li>").append(esc(str(u, "first_name"))).append(" joined with your code</li>");
        return html(200, b.append("</ul>").toString());
    }

    /**
     * GET ?UID=&OID=[&all=1]: a page ranking the organisation's users (everyone's with all=1) by reward points,
     * the caller marked. Its buttons call the app's bridge: the whole leaderboard (showleaderboard) and the
     * caller's own rewards page (showMyDashboard).
     */
    static Response leaderboardPage(Request req) {
        JsonObject me = Store.findOne("users", "id", nz(req.param("UID")));
        if (me == null) return html(404, "<p>Unknown user</p>");
        boolean all = "1".equals(req.param("all"));
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : Store.table("users")) {
            if (all || str(e.getAsJsonObject(), "oid").equals(str(me, "oid"))) users.add(e.getAsJsonObject());
        }
        users.sort((a, b) -> points(b) - points(a));
        StringBuilder b = new StringBuilder("<h2>Leaderboard</h2><ol>");
        for (JsonObject u : users) {
            String line = esc((str(u, "first_name") + " " + str(u, "last_name")).trim()) + " - " + points(u);
            b.append("<li>").append(str(u, "id").equals(str(me, "id")) ? "<b>" + line + "</b>" : line).append("</li>");
        }
        String query = "UID=" + str(me, "id") + "&OID=" + str(me, "oid");
        b.append("</ol><button onclick=\"Android.showleaderboard('https://www.learnportal.example/PortalApi2022/DashboardWebView/FootballLeaderBoard?")
                .append(query).append("&all=1')\">Everyone</button> ")
                .append("<button onclick=\"Android.showMyDashboard('https://www.learnportal.example/PortalApi2022/dashboardWebView/RewardsPage?")
                .append(query).append("')\">My rewards</button>");
        return html(200, b.toString());
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject userByReferralId(String code) {
        if (code.isEmpty()) return null;
        for (JsonElement e : Store.table("users")) {
            if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "referral_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> referredBy(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        String mine = str(me, "referral_id");
        if (mine.isEmpty()) return out;
        for (JsonElement e : Store.table("users")) {
            if (mine.equalsIgnoreCase(str(e.getAsJsonObject(), "ref_code"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static int points(JsonObject user) {
        int each = Store.config().has("referralPoints") ? Store.config().get("referralPoints").getAsInt() : 0;
        return each * referredBy(user).size();
    }

    /** The first id of a comma-separated list that the table does not hold, or null. */
    static String unknownIds(String ids, String table, String field) {
        if (ids == null || ids.isEmpty() || ids.equals("null")) return null;
        for (String id : ids.split(",")) {
            if (Store.findOne(table, field, id.trim()) == null) return id;
        }
        return null;
    }

    static JsonArray project(JsonArray rows, String idKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = new JsonObject();
            o.addProperty(idKey, str(e.getAsJsonObject(), idKey));
            o.addProperty(nameKey, str(e.getAsJsonObject(), nameKey));
            out.add(o);
        }
        return out;
    }

    static JsonObject idName(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    static Response wrap(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        return Response.json(o);
    }

    static Response html(int status, String body) {
        return new Response(status, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String orNull(String s) {
        return s.isEmpty() ? "null" : s;
    }
}
