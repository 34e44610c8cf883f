// Part of the stand-in for the app's backend: the CV builder (getCVDetails, CreateCV), the video CV
// upload, the document CV / resume upload and the resume download.
// Tables: "cvs" (one built CV per user: uid, oid, personel, project_list, additional_info, education,
// College, resume_link; seed/cv.json), "resumes" (uploaded documents). A video CV goes to the user's
// "job_preferences" row (VideoCVLink, VideoCVStatus), where the job-preference details read it; an
// uploaded resume sets the "users" row's resume_flag and resume_location, which the profile details
// and Downloadresume read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

final class CvApi {
    /** The most a document CV may weigh: 2 MB, as the app's pickers allow. */
    static final long MAX_DOCUMENT_BYTES = 2048L * 1024;
    /** The most a video CV may weigh: 100 MB. */
    static final long MAX_VIDEO_BYTES = 100L * 1024 * 1024;

    static void register() {
        Backend.route("/MainApi/api/getCVDetails", CvApi::cvDetails);
        Backend.route("/MainApi/api/CreateCV", CvApi::createCv);
        Backend.route("/MainApi/api/DocumentUpload/VideoCVUpload", CvApi::videoCvUpload);
        Backend.route("/PortalApi2022/api/PostResume", CvApi::postResume);
        Backend.route("/PortalApi2022/Api/Downloadresume", CvApi::downloadResume);
    }

    /**
     * GET ?UID=&OID=. The user's CV in the app's UserResumeModel shape. The flat keys (FirstName,
     * Phone, DOB "MM/dd/yyyy hh:mm:ss AM"...) come from the profile; a built CV adds its sections
     * (personel, project_list, additional_info, education) and data_flag 2, which makes the section
     * editors show those instead of the profile. Without a built CV data_flag is 1 and the sections
     * are absent (empty lists).
     */
    static Response cvDetails(Request req) {
        JsonObject user = Store.findOne("users", "id", nz(req.param("UID")));
        if (user == null) return Response.error(404, "no user with UID " + req.param("UID"));
        JsonObject o = new JsonObject();
        o.addProperty("UID", num(str(user, "id")));
        o.addProperty("OID", num(str(user, "oid")));
        o.addProperty("ProfilePicture", str(user, "profile_image"));
        o.addProperty("ProfilePictureEXTN", "");
        o.addProperty("FirstName", str(user, "first_name"));
        o.addProperty("LastName", str(user, "last_name"));
        o.addProperty("Phone", str(user, "mobile"));
        o.addProperty("Email", str(user, "email"));
        o.addProperty("Country", str(user, "country"));
        o.addProperty("City", str(user, "city"));
        o.addProperty("Street", str(user, "street"));
        String dob = str(user, "dob");
        if (dob.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            String y = dob.substring(0, 4), m = dob.substring(5, 7), d = dob.substring(8, 10);
            o.addProperty("DOB", m + "/" + d + "/" + y + " 12:00:00 AM");
            o.addProperty("DOB_Date", d);
            o.addProperty("DOB_Month", m);
            o.addProperty("DOB_Year", y);
        } else {
            o.addProperty("DOB", "");
        }
        o.addProperty("AboutYourself", "");
        JsonObject cv = Store.findOne("cvs", "uid", str(user, "id"));
        if (cv == null) {
            o.add("College", new JsonArray());
            o.add("education", new JsonArray());
            o.add("project_list", new JsonArray());
            o.addProperty("data_flag", 1);
        } else {
            o.add("College", array(cv, "College"));
            o.add("personel", cv.get("personel").deepCopy());
            o.add("education", array(cv, "education"));
            o.add("additional_info", cv.get("additional_info").deepCopy());
            o.add("project_list", array(cv, "project_list"));
            o.addProperty("data_flag", 2);
        }
        return Response.json(o);
    }

    /**
     * POST JSON UserResumeModel. Keeps the user's CV (the sections the app edits: personel,
     * project_list, additional_info, plus education and College as sent) and answers {STATUS,
     * RESUMELINK}. Refused (STATUS "FAILED", no link) for an unknown user, or when the personal
     * section lacks a name, phone or e-mail, or the additional section lacks skills, languages or
     * interests.
     */
    static Response createCv(Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) return Response.error(400, "a JSON object is expected");
        JsonObject p = body.getAsJsonObject();
        String uid = str(p, "UID");
        if (Store.findOne("users", "id", uid) == null) return failed("no user with UID " + uid);
        JsonObject personel = object(p, "personel");
        JsonObject additional = object(p, "additional_info");
        if (personel == null) return failed("the personal information is missing");
        for (String k : new String[]{"first_name", "mobile", "email"}) {
            if (str(personel, k).trim().isEmpty()) return failed("personel." + k + " is empty");
        }
        if (additional == null) return failed("the additional information is missing");
        for (String k : new String[]{"skills", "languages", "intrests"}) {
            if (str(additional, k).trim().isEmpty()) return failed("additional_info." + k + " is empty");
        }
        // Text columns: a value the app left out is kept as "", never null.
        for (String k : new String[]{"first_name", "last_name", "mobile", "email", "country", "city", "street", "day", "month", "year", "about"}) {
            personel.addProperty(k, str(personel, k));
        }
        for (String k : new String[]{"skills", "languages", "intrests", "linkedin", "facebook", "twitter", "blog", "others", "refrences", "awards"}) {
            additional.addProperty(k, str(additional, k));
        }
        additional.addProperty("id_user", num(uid));

        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("oid", str(p, "OID"));
        row.add("personel", personel);
        row.add("project_list", array(p, "project_list"));
        row.add("additional_info", additional);
        row.add("education", array(p, "education"));
        row.add("College", array(p, "College"));
        String link = "https://www.backend.example/MainApi/Content/CV/CV_" + uid + ".pdf";
        row.addProperty("resume_link", link);
        JsonObject stored = Store.findOne("cvs", "uid", uid);
        if (stored == null) {
            stored = Store.insert("cvs", row);
        } else {
            for (String k : row.keySet()) stored.add(k, row.get(k));
        }
        stored.getAsJsonObject("additional_info").addProperty("id_cv", stored.get("id").getAsLong());
        Store.save();
        return success(link);
    }

    /**
     * POST multipart: text parts UID, OID, EXTN and the file part "Media". Keeps the video and
     * sets it, pending review ("P"), as the user's video CV (VideoCVLink, the video's own link);
     * answers {STATUS, RESUMELINK} with the link of the user's video-CV document, a PDF (the app
     * saves it under a .pdf name). Refused (STATUS "FAILED") for an unknown user, an extension
     * other than mp4, a missing or empty file, or one over 100 MB.
     */
    static Response videoCvUpload(Request req) throws Exception {
        String uid = nz(req.param("UID"));
        if (Store.findOne("users", "id", uid) == null) return failed("no user with UID " + uid);
        if (!"mp4".equalsIgnoreCase(nz(req.param("EXTN")))) return failed("EXTN must be mp4");
        Path media = req.files.get("Media");
        if (media == null || Files.size(media) == 0) return failed("the Media file is missing or empty");
        if (Files.size(media) > MAX_VIDEO_BYTES) return failed("the video is over 100 MB");
        String stamp = uid + "_" + System.currentTimeMillis();
        JsonObject video = new JsonObject();
        video.addProperty("VideoCVLink", "https://www.backend.example/MainApi/Content/VideoCV/" + stamp + ".mp4");
        video.addProperty("VideoCVStatus", "P");
        video.addProperty("VideoCVFile", media.toString());
        if (Store.update("job_preferences", "id_user", uid, video) == 0) {
            video.addProperty("id_user", uid);
            Store.insert("job_preferences", video);
        }
        return success("https://www.backend.example/MainApi/Content/VideoCV/" + stamp + ".pdf");
    }

    /**
     * POST form {UID, OID, type (pdf, doc or docx), resumeBase (Base64 of the file)}. Keeps the
     * document as the user's resume (users.resume_flag "1", resume_location its link) and answers
     * {STATUS, RESUMELINK}. Refused (STATUS "FAILED") for an unknown user, another type, content
     * that is not Base64 or is empty, or a file over 2 MB.
     */
    static Response postResume(Request req) throws Exception {
        String uid = nz(req.param("UID"));
        JsonObject user = Store.findOne("users", "id", uid);
        if (user == null) return failed("no user with UID " + uid);
        String type = nz(req.param("type")).toLowerCase();
        if (!type.matches("pdf|doc|docx")) return failed("type must be pdf, doc or docx");
        byte[] content;
        try {
            content = Base64.getMimeDecoder().decode(nz(req.param("resumeBase")));
        } catch (IllegalArgumentException e) {
            return failed("resumeBase is not Base64");
        }
        if (content.length == 0) return failed("the resume is empty");
        if (content.length > MAX_DOCUMENT_BYTES) return failed("the resume is over 2 MB");
        Path dir = Files.createDirectories(Backend.DIR.resolve("uploads"));
        Path file = dir.resolve("resume-" + uid + "." + type);
        Files.write(file, content);
        String link = "https://www.learnportal.example/PortalApi2022/Content/Resume/" + uid + "." + type;
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("oid", nz(req.param("OID")));
        row.addProperty("type", type);
        row.addProperty("size", content.length);
        row.addProperty("file", file.toString());
        row.addProperty("link", link);
        Store.insert("resumes", row);
        user.addProperty("resume_flag", "1");
        user.addProperty("resume_location", link);
        Store.save();
        return success(link);
    }

    /**
     * GET ?UID=&OID=. {ResumeFlag, ResumePath}: "1" and the link of the user's resume once one was
     * uploaded, else "0" and "".
     */
    static Response downloadResume(Request req) {
        JsonObject user = Store.findOne("users", "id", nz(req.param("UID")));
        if (user == null) return Response.error(404, "no user with UID " + req.param("UID"));
        boolean has = "1".equals(str(user, "resume_flag")) && !str(user, "resume_location").isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("ResumeFlag", has ? "1" : "0");
        o.addProperty("ResumePath", has ? str(user, "resume_location") : "");
        return Response.json(o);
    }

    static Response success(String link) {
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "SUCCESS");
        o.addProperty("RESUMELINK", link);
        return Response.json(o);
    }

    static Response failed(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "FAILED");
        o.addProperty("RESUMELINK", "");
        o.addProperty("message", message);
        return Response.json(o);
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonObject() ? v.getAsJsonObject().deepCopy() : null;
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray().deepCopy() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** A numeric id as a number (the app's model has Integer ids), else 0. */
    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
