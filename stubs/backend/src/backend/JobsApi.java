// Part of the stand-in for the app's backend: jobs (categories, the job console pages, job offers)
// and career evaluation (tracks, categories, attempts, scores).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Tables (stubs/backend/seed/jobs.json): jobs {id, oid, id_job_category, title, company, location,
 * salary, jd_url, status "open"|"closed"}; job_applications {id, id_user, id_job, status "Applied",
 * "Shortlisted", "Offered", "Accepted", "Rejected"}; ce_tracks {ce_evaluation_code, id_ce_evaluation_tile, id_organization,
 * ce_evaluation_tile, image_path, description, sequence_order}; ce_categories {career_evaluation_code,
 * ce_evaluation_code (its track), id_ce_career_evaluation_master, career_evaluation_title,
 * ce_description, validation_period (days), ordering_sequence_number, no_of_question,
 * is_time_enforced, time_enforced, ce_assessment_type (1 quiz, 2 psychometric), job_points_for_ra,
 * ce_image}; ce_attempts {id_user, career_evaluation_code, attempt_number, right_count,
 * total_count, time_taken, completed_on "yyyy-MM-dd", id_job}. The job categories are the profile's
 * job_categories table; config.jobUrl is the address getJobUrl hands out.
 */
final class JobsApi {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    static void register() {
        Backend.route("/PortalApi2022/api/getJobCategoryList", JobsApi::jobCategoryList);
        Backend.route("/PortalApi2022/api/getJobPrefStatus", JobsApi::jobPrefStatus);
        Backend.route("/PortalApi2022/api/getJobUrl", JobsApi::jobUrl);
        Backend.route("/MainApi/api/acceptandrejectjob", JobsApi::acceptAndRejectJob);
        Backend.route("/PortalApi2022/api/getCareerEvaluationData", JobsApi::careerEvaluationData);
        Backend.route("/PortalApi2022/api/getCEAssessmentDetail", JobsApi::assessmentDetail);
        Backend.route("/PortalApi2022/api/getEvalutionResult", JobsApi::evaluationResult);
        // The job console pages the WebViews load (the host differs, the path is the same).
        Backend.route("/SULJobConsoleproduction/employee/jobsdashboard_sep", req -> jobsPage(req, null));
        Backend.route("/employee/jobsdashboard", req -> jobsPage(req, null));
        Backend.route("/SULJobConsoleproduction/employee/industryBased_JobsDashboard", req -> jobsPage(req, req.param("id_job_category")));
        Backend.route("/SULJobConsoleproduction/Employee/appliedJob_sep", JobsApi::appliedJobsPage);
    }

    // ---------------------------------------------------------------- jobs

    /**
     * GET ?OID (Retrofit ApplyJobsResponse): {STATUS:"SUCCESS", Tile:[{id_job_category, job_category,
     * tile_image}]}, the job categories in which the organisation has open jobs. An unknown
     * organisation gets STATUS "FAILED" and no tiles.
     */
    static Response jobCategoryList(Request req) {
        String oid = nz(req.param("OID"));
        JsonObject o = new JsonObject();
        JsonArray tiles = new JsonArray();
        if (oid.isEmpty() || Store.findOne("users", "oid", oid) == null) {
            o.addProperty("STATUS", "FAILED");
            o.add("Tile", tiles);
            return Response.json(o);
        }
        for (JsonElement e : Store.table("job_categories")) {
            JsonObject c = e.getAsJsonObject();
            if (openJobs(oid, s(c, "id_job_category")).isEmpty()) continue;
            JsonObject t = new JsonObject();
            t.addProperty("id_job_category", Integer.parseInt(s(c, "id_job_category")));
            t.addProperty("job_category", s(c, "job_category"));
            t.addProperty("tile_image", s(c, "tile_image"));
            tiles.add(t);
        }
        o.addProperty("STATUS", "SUCCESS");
        o.add("Tile", tiles);
        return Response.json(o);
    }

    /**
     * GET ?uid (lower case, as the app sends it): {status:"SUCCESS"} when the user has saved job
     * preferences with a job category (the profile's job_preferences table), else {status:"FAILED"}.
     */
    static Response jobPrefStatus(Request req) {
        JsonObject user = user(req.param("uid"));
        if (user == null) return noUser(req.param("uid"));
        JsonObject p = Store.findOne("job_preferences", "id_user", s(user, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("status", p != null && !s(p, "category").isEmpty() ? "SUCCESS" : "FAILED");
        return Response.json(o);
    }

    /** GET: {Url}, the jobs dashboard address from config.jobUrl. */
    static Response jobUrl(Request req) {
        String url = Store.config().has("jobUrl") ? s(Store.config(), "jobUrl") : "";
        if (url.isEmpty()) return Response.error(500, "config.jobUrl is not set");
        JsonObject o = new JsonObject();
        o.addProperty("Url", url);
        return Response.json(o);
    }

    /**
     * GET ?iduser&idjob&status (A accept, R reject): answers the user's open offer for that job;
     * the application becomes "Accepted" or "Rejected". Refused without such an offer.
     */
    static Response acceptAndRejectJob(Request req) {
        JsonObject user = user(req.param("iduser"));
        if (user == null) return noUser(req.param("iduser"));
        String status = nz(req.param("status"));
        if (!status.equals("A") && !status.equals("R")) return Response.error(400, "status must be A or R");
        JsonObject offer = null;
        for (JsonObject a : Store.find("job_applications", "id_user", s(user, "id"))) {
            if (s(a, "id_job").equals(nz(req.param("idjob"))) && s(a, "status").equals("Offered")) offer = a;
        }
        if (offer == null) return Response.error(409, "no open offer of job " + req.param("idjob") + " for this user");
        offer.addProperty("status", status.equals("A") ? "Accepted" : "Rejected");
        Store.save();
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "SUCCESS");
        o.addProperty("message", status.equals("A") ? "Offer accepted" : "Offer rejected");
        return Response.json(o);
    }

    /** GET ?UID&OID[&id_job_category]: a page listing the organisation's open jobs (of one category). */
    static Response jobsPage(Request req, String category) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return html(404, "<p>Unknown user</p>");
        List<JsonObject> jobs = openJobs(s(user, "oid"), category);
        StringBuilder b = new StringBuilder("<h2>Jobs</h2>");
        if (jobs.isEmpty()) b.append("<p>No open jobs right now.</p>");
        b.append("<ul>");
        for (JsonObject j : jobs) {
            b.append("<li><b>").append(esc(s(j, "title"))).append("</b> - ").append(esc(s(j, "company")))
                    .append(", ").append(esc(s(j, "location")))
                    .append(" <button onclick=\"Android.view_jd('").append(esc(s(j, "jd_url"))).append("')\">View JD</button>");
            String applied = application(s(user, "id"), s(j, "id"));
            if (applied != null) b.append(" <i>").append(esc(applied)).append("</i>");
            b.append("</li>");
        }
        b.append("</ul><button onclick=\"Android.showCVPopUp()\">Add your CV</button>");
        return html(200, b.toString());
    }

    /** GET ?UID&OID: a page listing the user's applications and their status. */
    static Response appliedJobsPage(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return html(404, "<p>Unknown user</p>");
        StringBuilder b = new StringBuilder("<h2>My applied jobs</h2><ul>");
        for (JsonObject a : Store.find("job_applications", "id_user", s(user, "id"))) {
            JsonObject j = Store.findOne("jobs", "id", s(a, "id_job"));
            if (j == null) continue;
            b.append("<li><b>").append(esc(s(j, "title"))).append("</b> - ").append(esc(s(j, "company")))
                    .append(": ").append(esc(s(a, "status"))).append("</li>");
        }
        return html(200, b.append("</ul>").toString());
    }

    private static List<JsonObject> openJobs(String oid, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : Store.find("jobs", "oid", oid)) {
            if (!s(j, "status").equals("open")) continue;
            if (category != null && !s(j, "id_job_category").equals(category)) continue;
            out.add(j);
        }
        return out;
    }

    private static String application(String uid, String idJob) {
        for (JsonObject a : Store.find("job_applications", "id_user", uid)) {
            if (s(a, "id_job").equals(idJob)) return s(a, "status");
        }
        return null;
    }

    // ---------------------------------------------------------------- career evaluation

    /**
     * GET ?UID&OID (Retrofit careerResponse): {STATUS:"SUCCESS", DETAIL:[track]}, the
     * organisation's evaluation tracks by sequence_order, each with its categories (CECategory, by
     * ordering_sequence_number) and the user's standing: cFlag (category not taken yet),
     * last_attempt_number, reattempt (every category taken), cooling_period (the re-attempt
     * waiting time is over) and cooling_period_expiry (when it ends: the latest completion plus
     * that category's validation_period days).
     */
    static Response careerEvaluationData(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        List<JsonObject> tracks = new ArrayList<>(Store.find("ce_tracks", "id_organization", s(user, "oid")));
        tracks.sort(Comparator.comparingInt(t -> num(t, "sequence_order")));
        JsonArray detail = new JsonArray();
        for (JsonObject t : tracks) {
            JsonObject d = new JsonObject();
            d.addProperty("id_organization", num(t, "id_organization"));
            for (String k : new String[]{"ce_evaluation_tile", "image_path", "description", "ce_evaluation_code"}) d.addProperty(k, s(t, k));
            d.addProperty("sequence_order", num(t, "sequence_order"));
            JsonArray cats = new JsonArray();
            for (JsonObject c : categories(s(t, "ce_evaluation_code"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id_ce_career_evaluation_master", "validation_period", "ordering_sequence_number",
                        "no_of_question", "is_time_enforced", "time_enforced", "ce_assessment_type", "job_points_for_ra"}) {
                    o.addProperty(k, num(c, k));
                }
                for (String k : new String[]{"career_evaluation_title", "career_evaluation_code", "ce_description", "ce_image"}) o.addProperty(k, s(c, k));
                o.addProperty("id_ce_evaluation_tile", num(t, "id_ce_evaluation_tile"));
                o.add("CEToken", JsonNull.INSTANCE);
                JsonObject last = lastAttempt(s(user, "id"), s(c, "career_evaluation_code"));
                o.addProperty("cFlag", last == null);
                o.addProperty("last_attempt_number", last == null ? 0 : num(last, "attempt_number"));
                cats.add(o);
            }
            d.add("CECategory", cats);
            boolean reattempt = reattempt(s(user, "id"), s(t, "ce_evaluation_code"));
            LocalDate expiry = coolingExpiry(s(user, "id"), s(t, "ce_evaluation_code"));
            d.addProperty("reattempt", reattempt);
            d.addProperty("cooling_period", reattempt && !LocalDate.now().isBefore(expiry));
            d.addProperty("cooling_period_expiry", expiry == null ? "" : expiry.format(SHOWN));
            detail.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "SUCCESS");
        o.add("DETAIL", detail);
        return Response.json(o);
    }

    /**
     * GET ?crf&UID&OID (Retrofit assessmentResponse): whether the user may take the category
     * crf now. status "failed" once it is taken, until every category of its track is taken and
     * the cooling period is over; else "SUCCESS" with the category in CEBody.
     */
    static Response assessmentDetail(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        JsonObject cat = Store.findOne("ce_categories", "career_evaluation_code", nz(req.param("crf")));
        if (cat == null) return Response.error(404, "no evaluation category " + req.param("crf"));
        String uid = s(user, "id"), track = s(cat, "ce_evaluation_code");
        JsonObject last = lastAttempt(uid, s(cat, "career_evaluation_code"));
        boolean open = last == null
                || (reattempt(uid, track) && !LocalDate.now().isBefore(coolingExpiry(uid, track)));
        JsonObject o = new JsonObject();
        o.addProperty("status", open ? "SUCCESS" : "failed");
        o.addProperty("message", open ? "" : "You have already taken this assessment");
        o.add("CEBody", cat.deepCopy());
        o.add("QTNLIST", JsonNull.INSTANCE);
        o.add("RESULT", JsonNull.INSTANCE);
        o.addProperty("RESULTSTATUS", last == null ? 0 : 1);
        if (last == null) o.add("RESULTSCORE", JsonNull.INSTANCE);
        else o.addProperty("RESULTSCORE", percentage(last));
        return Response.json(o);
    }

    /**
     * GET ?crf&UID&OID&atm&id_job: {rightCount, totalCount, CETime, percentage} of the user's
     * attempt number atm of category crf (for that job, when id_job names one).
     */
    static Response evaluationResult(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        String atm = nz(req.param("atm"));
        if (!atm.matches("\\d+")) return Response.error(400, "atm must be an attempt number");
        String job = nz(req.param("id_job"));
        boolean anyJob = job.isEmpty() || job.equals("null");
        JsonObject found = null;
        for (JsonObject a : Store.find("ce_attempts", "id_user", s(user, "id"))) {
            if (s(a, "career_evaluation_code").equals(nz(req.param("crf"))) && s(a, "attempt_number").equals(atm)
                    && (anyJob || s(a, "id_job").equals(job))) found = a;
        }
        if (found == null) return Response.error(404, "no attempt " + atm + " of " + req.param("crf"));
        JsonObject o = new JsonObject();
        o.addProperty("rightCount", num(found, "right_count"));
        o.addProperty("totalCount", num(found, "total_count"));
        o.addProperty("CETime", s(found, "time_taken"));
        o.addProperty("percentage", percentage(found));
        return Response.json(o);
    }

    private static List<JsonObject> categories(String track) {
        List<JsonObject> cats = new ArrayList<>(Store.find("ce_categories", "ce_evaluation_code", track));
        cats.sort(Comparator.comparingInt(c -> num(c, "ordering_sequence_number")));
        return cats;
    }

    private static JsonObject lastAttempt(String uid, String code) {
        JsonObject last = null;
        for (JsonObject a : Store.find("ce_attempts", "id_user", uid)) {
            if (s(a, "career_evaluation_code").equals(code) && (last == null || num(a, "attempt_number") > num(last, "attempt_number"))) last = a;
        }
        return last;
    }

    /** Every category of the track is taken (a track without categories never is). */
    private static boolean reattempt(String uid, String track) {
        List<JsonObject> cats = categories(track);
        for (JsonObject c : cats) {
            if (lastAttempt(uid, s(c, "career_evaluation_code")) == null) return false;
        }
        return !cats.isEmpty();
    }

    /** The latest of (completion + validation_period days) over the track's taken categories, or null. */
    private static LocalDate coolingExpiry(String uid, String track) {
        LocalDate expiry = null;
        for (JsonObject c : categories(track)) {
            JsonObject last = lastAttempt(uid, s(c, "career_evaluation_code"));
            if (last == null) continue;
            LocalDate end = LocalDate.parse(s(last, "completed_on")).plusDays(num(c, "validation_period"));
            if (expiry == null || end.isAfter(expiry)) expiry = end;
        }
        return expiry;
    }

    private static double percentage(JsonObject attempt) {
        int total = num(attempt, "total_count");
        return total == 0 ? 0 : Math.round(num(attempt, "right_count") * 10000.0 / total) / 100.0;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject user(String uid) {
        return uid == null || uid.isEmpty() ? null : Store.findOne("users", "id", uid);
    }

    private static Response noUser(String uid) {
        return Response.error(404, "no user with UID " + uid);
    }

    private static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static int num(JsonObject o, String key) {
        String v = s(o, key);
        return v.matches("-?\\d+") ? Integer.parseInt(v) : 0;
    }

    private static String nz(String v) {
        return v == null ? "" : v.trim();
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static Response html(int status, String body) {
        return new Response(status, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }
}
