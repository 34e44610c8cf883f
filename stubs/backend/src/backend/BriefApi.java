// Part of the stand-in for the app's backend: the academy and its briefs (tiles, brief lists, read
// marks, quizzes and their results, banners, brief feedback, third-party content, reading stats).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed tables (stubs/backend/seed/briefs.json): academic_tiles, brief_category_tiles (each in one
 * academic tile, keyed by tile_code), briefs (each in one category tile, with its resources and
 * cat_mapping), brief_questions (the answer key is right_answer), brief_banners and
 * third_party_swipe. The app's actions add rows to brief_reads, brief_results and brief_feedback.
 * Whether a brief is read, its quiz result and its like/unlike are always per user (UID).
 */
final class BriefApi {
    static void register() {
        Backend.route("/PortalApi2022/api/GetAcademicTiles", BriefApi::academicTiles);
        Backend.route("/PortalApi2022/api/getUserScore", BriefApi::userScore);
        Backend.route("/PortalApi2022/api/getUserAcademicScore", BriefApi::userAcademicScore);
        Backend.route("/PortalApi2022/api/getBriefTiles", BriefApi::briefTiles);
        Backend.route("/PortalApi2022/api/getBriefCountForAcademy", BriefApi::briefCount);
        Backend.route("/PortalApi2022/api/getReadBriefsForAcademy", req -> readOrUnread(req, true));
        Backend.route("/PortalApi2022/api/getUnreadBriefsForAcademy", req -> readOrUnread(req, false));
        Backend.route("/PortalApi2022/api/getBriefListwithAcademy", BriefApi::briefList);
        Backend.route("/PortalApi2022/api/getBriefRead", BriefApi::briefRead);
        Backend.route("/PortalApi2022/api/getBannerAdContent", BriefApi::bannerAdContent);
        Backend.route("/PortalApi2022/api/PostBriefUserFeedback", BriefApi::briefFeedback);
        // The quiz screens: ReseltActivity (briefs host) and ReseltActivity_read (api host).
        Backend.route("/sulapibeta/api/getBriefResourceDetail", BriefApi::briefDetail);
        Backend.route("/sulapibeta/api/getBriefDetails", BriefApi::briefDetail);
        Backend.route("/UniversityApiBeta/api/EvaluateBrief", BriefApi::evaluate);
        Backend.route("/briefproductionapi/api/EvaluateBrief", BriefApi::evaluate);
        Backend.route("/apibetav2/api/getM2ostSwipeDetails", BriefApi::swipeDetails);
        Backend.route("/sulapibeta/api/UserDetails", BriefApi::userDetails);
    }

    /** GET ?UID&OID: the academic tiles of the user's organisation, by tile_position. */
    static Response academicTiles(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        JsonArray out = new JsonArray();
        for (JsonObject t : sorted(Store.find("academic_tiles", "id_organization", s(user, "oid")), "tile_position")) {
            out.add(t.deepCopy());
        }
        return Response.json(out);
    }

    /**
     * GET ?UID&OID: {userscore:int, currency_value}. The score is config.pointsPerRightAnswer for
     * every right answer in the user's quiz results.
     */
    static Response userScore(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        return score(s(user, "id"), null);
    }

    /** GET ?UID&OID&AcademicTileId: {userscore:int} for the briefs of that academic tile only. */
    static Response userAcademicScore(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        return score(s(user, "id"), req.param("AcademicTileId"));
    }

    private static Response score(String uid, String academicTile) {
        int right = 0;
        for (JsonObject r : Store.find("brief_results", "UID", uid)) {
            JsonObject brief = Store.findOne("briefs", "brief_code", s(r, "brief_code"));
            if (academicTile != null && (brief == null || !academicTile.equals(academicTileOf(brief)))) continue;
            right += r.get("right").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("userscore", right * Store.config().get("pointsPerRightAnswer").getAsInt());
        o.addProperty("currency_value", Store.config().get("scoreCurrency").getAsString());
        return Response.json(o);
    }

    /** GET ?UID&OID&AcademicTileId: the brief category tiles of an academic tile, by tile_position. */
    static Response briefTiles(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        JsonArray out = new JsonArray();
        for (JsonObject t : sorted(Store.find("brief_category_tiles", "id_academic_tile", String.valueOf(req.param("AcademicTileId"))), "tile_position")) {
            out.add(t.deepCopy());
        }
        return Response.json(out);
    }

    /** GET ?UID&OID&AcadamyTileId: {ReadCount, UnReadCount} over the academic tile's briefs. */
    static Response briefCount(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        int read = 0, unread = 0;
        for (JsonObject b : briefsOfAcademy(req.param("AcadamyTileId"))) {
            if (isRead(s(user, "id"), b)) read++;
            else unread++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("ReadCount", read);
        o.addProperty("UnReadCount", unread);
        return Response.json(o);
    }

    /** GET ?UID&OID&AcadamyTileId: a JSON array of the academic tile's read (or unread) briefs. */
    static Response readOrUnread(Request req, boolean read) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        JsonArray out = new JsonArray();
        for (JsonObject b : briefsOfAcademy(req.param("AcadamyTileId"))) {
            if (isRead(s(user, "id"), b) == read) out.add(briefJson(b, s(user, "id")));
        }
        return Response.json(out);
    }

    /**
     * GET ?UID&OID&ENC=<tile_code>&id_academy=<id>: {BriefList:[...], ValidationNumber:int}, the
     * briefs of the category tile with that code, by SRNO. id_academy names the category tile or its
     * academic tile (callers send either); another id gives an empty list. ValidationNumber is the
     * number of briefs listed.
     */
    static Response briefList(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        JsonObject tile = Store.findOne("brief_category_tiles", "tile_code", String.valueOf(req.param("ENC")));
        String academy = req.param("id_academy");
        JsonArray list = new JsonArray();
        if (tile != null && (academy == null || academy.isEmpty()
                || academy.equals(s(tile, "id_brief_category_tile")) || academy.equals(s(tile, "id_academic_tile")))) {
            for (JsonObject b : sorted(Store.find("briefs", "id_brief_category_tile", s(tile, "id_brief_category_tile")), "SRNO")) {
                list.add(briefJson(b, s(user, "id")));
            }
        }
        JsonObject o = new JsonObject();
        o.add("BriefList", list);
        o.addProperty("ValidationNumber", list.size());
        return Response.json(o);
    }

    /** GET ?UID&OID&brf=<brief_code>: marks the brief read for the user (once); {status, read_status}. */
    static Response briefRead(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        JsonObject brief = Store.findOne("briefs", "brief_code", String.valueOf(req.param("brf")));
        if (brief == null) return Response.error(404, "no brief " + req.param("brf"));
        if (!isRead(s(user, "id"), brief)) {
            JsonObject row = new JsonObject();
            row.addProperty("UID", s(user, "id"));
            row.addProperty("brief_code", s(brief, "brief_code"));
            Store.insert("brief_reads", row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.addProperty("read_status", 1);
        return Response.json(o);
    }

    /**
     * GET ?id_academy&id_cat_tile (Retrofit): {status:"SUCCESS", ad_master_banner:[{..., banner_ad:
     * [{brief_number, ...}], bannerbody:[{banner_image, banner_url}]}]}, the active banners of that
     * category tile in that academic tile.
     */
    static Response bannerAdContent(Request req) {
        JsonArray masters = new JsonArray();
        for (JsonObject b : Store.find("brief_banners", "id_brief_category_tile", String.valueOf(req.param("id_cat_tile")))) {
            if (!s(b, "id_academic_tile").equals(req.param("id_academy")) || !s(b, "status").equals("A")) continue;
            JsonObject ad = new JsonObject();
            ad.addProperty("id_banner_ad_config", b.get("id").getAsInt());
            ad.addProperty("id_banner_config", b.get("id").getAsInt());
            ad.addProperty("id_academic_tile", b.get("id_academic_tile").getAsInt());
            ad.addProperty("id_brief_category_tile", b.get("id_brief_category_tile").getAsInt());
            ad.addProperty("brief_number", b.get("brief_number").getAsInt());
            ad.addProperty("status", "A");
            ad.addProperty("updated_date_time", s(b, "updated_date_time"));
            JsonObject body = new JsonObject();
            body.addProperty("id_banner_body", b.get("id").getAsInt());
            body.addProperty("banner_image", s(b, "banner_image"));
            body.addProperty("banner_url", s(b, "banner_url"));
            JsonObject master = new JsonObject();
            master.addProperty("id_banner_config", b.get("id").getAsInt());
            master.addProperty("banner_name", s(b, "banner_name"));
            master.addProperty("status", "A");
            master.addProperty("updated_date_time", s(b, "updated_date_time"));
            master.add("bannerbody", one(body));
            master.add("banner_ad", one(ad));
            masters.add(master);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("ad_master_banner", masters);
        return Response.json(o);
    }

    /**
     * POST JSON {UID, OID, id_brief_master, liked, disliked, feedback_type, reason, Issues,
     * Content, UI, Contact, MediaFlag, Media}: keeps the user's like or unlike of a brief with the
     * reason. The latest row counts; the brief lists show it as liked/disliked.
     */
    static Response briefFeedback(Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) return Response.error(400, "a JSON object body is required");
        JsonObject in = body.getAsJsonObject();
        JsonObject user = user(s(in, "UID"));
        if (user == null) return noUser(s(in, "UID"));
        if (Store.findOne("briefs", "id_brief_master", s(in, "id_brief_master")) == null) {
            return Response.error(404, "no brief " + s(in, "id_brief_master"));
        }
        int liked = intOf(in, "liked"), disliked = intOf(in, "disliked");
        if (liked + disliked != 1 || liked < 0 || disliked < 0) return Response.error(400, "exactly one of liked and disliked must be 1");
        if (s(in, "reason").trim().isEmpty()) return Response.error(400, "reason is required");
        JsonObject row = new JsonObject();
        row.addProperty("UID", s(user, "id"));
        row.addProperty("id_brief_master", s(in, "id_brief_master"));
        row.addProperty("liked", liked);
        row.addProperty("disliked", disliked);
        for (String k : new String[]{"feedback_type", "Issues", "Content", "UI", "reason", "Contact", "MediaFlag"}) {
            row.addProperty(k, s(in, k));
        }
        row.addProperty("has_media", in.has("Media") && in.get("Media").isJsonArray());
        Store.insert("brief_feedback", row);
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.addProperty("id_feedback", row.get("id").getAsInt());
        return Response.json(o);
    }

    /**
     * GET ?brf&UID&OID: {QTNLIST, RESULT, RESULTSTATUS, RESULTSCORE:int, BRIEF:{...}}. Before the
     * user's quiz result exists QTNLIST holds the questions ([{question:{id_brief_question,
     * brief_question}, answers:[{id_brief_answer, brief_answer}]}]) and RESULT is ""; after it,
     * QTNLIST is [] and RESULT is {briefReturn:[{Question, Answer (the right answer), WANS (the
     * user's answer), srno, is_right, question_complexity, question_complexity_label}], percentage}.
     */
    static Response briefDetail(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        JsonObject brief = Store.findOne("briefs", "brief_code", String.valueOf(req.param("brf")));
        if (brief == null) return Response.error(404, "no brief " + req.param("brf"));
        String uid = s(user, "id");
        JsonObject result = result(uid, brief);
        JsonObject o = new JsonObject();
        JsonArray questions = new JsonArray();
        if (result == null) {
            for (JsonObject q : questions(brief)) {
                JsonObject question = new JsonObject();
                question.addProperty("id_brief_question", s(q, "id_brief_question"));
                question.addProperty("brief_question", s(q, "brief_question"));
                JsonObject item = new JsonObject();
                item.add("question", question);
                item.add("answers", q.get("answers").deepCopy());
                questions.add(item);
            }
            o.add("QTNLIST", questions);
            o.addProperty("RESULT", "");
        } else {
            o.add("QTNLIST", questions);
            JsonObject r = new JsonObject();
            r.add("briefReturn", result.get("briefReturn").deepCopy());
            r.addProperty("percentage", result.get("percentage").getAsInt());
            o.add("RESULT", r);
        }
        JsonObject b = briefJson(brief, uid);
        o.addProperty("RESULTSTATUS", s(b, "RESULTSTATUS"));
        o.addProperty("RESULTSCORE", Integer.parseInt(s(b, "RESULTSCORE")));
        b.addProperty("RESULTSCORE", Integer.parseInt(s(b, "RESULTSCORE")));
        o.add("BRIEF", b);
        return Response.json(o);
    }

    /**
     * GET ?OID&UID&BID=<id_brief_master>&BRF=<brief_code>&ASRQ=q|a|n;q|a|n[&AcademicTileId]: scores
     * the answers against the quiz's answer key and keeps the result (one per user and brief).
     * Every question must be answered once, with one of its own answers.
     */
    static Response evaluate(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        JsonObject brief = Store.findOne("briefs", "brief_code", String.valueOf(req.param("BRF")));
        if (brief == null) return Response.error(404, "no brief " + req.param("BRF"));
        if (!s(brief, "id_brief_master").equals(req.param("BID"))) return Response.error(400, "BID " + req.param("BID") + " is not the brief " + req.param("BRF"));
        String uid = s(user, "id");
        if (result(uid, brief) != null) return Response.error(409, "the quiz of " + req.param("BRF") + " is already evaluated");
        List<JsonObject> questions = questions(brief);
        if (questions.isEmpty()) return Response.error(400, "brief " + req.param("BRF") + " has no quiz");
        Map<String, String> answers = new LinkedHashMap<>();
        String asrq = req.param("ASRQ") == null ? "" : req.param("ASRQ");
        for (String part : asrq.split(";")) {
            if (part.isEmpty()) continue;
            String[] f = part.split("\\|");
            if (f.length < 2) return Response.error(400, "ASRQ entries are question|answer|position: " + part);
            if (answers.put(f[0], f[1]) != null) return Response.error(400, "question " + f[0] + " answered twice");
        }
        JsonArray rows = new JsonArray();
        int right = 0, srno = 0;
        for (JsonObject q : questions) {
            String chosen = answers.remove(s(q, "id_brief_question"));
            if (chosen == null) return Response.error(400, "question " + s(q, "id_brief_question") + " is not answered");
            String chosenText = null, rightText = null;
            for (JsonElement a : q.getAsJsonArray("answers")) {
                JsonObject ans = a.getAsJsonObject();
                if (s(ans, "id_brief_answer").equals(chosen)) chosenText = s(ans, "brief_answer");
                if (s(ans, "id_brief_answer").equals(s(q, "right_answer"))) rightText = s(ans, "brief_answer");
            }
            if (chosenText == null) return Response.error(400, "answer " + chosen + " is not one of question " + s(q, "id_brief_question"));
            boolean isRight = chosen.equals(s(q, "right_answer"));
            if (isRight) right++;
            JsonObject row = new JsonObject();
            row.addProperty("Question", s(q, "brief_question"));
            row.addProperty("Answer", rightText);
            row.addProperty("WANS", chosenText);
            row.addProperty("srno", String.valueOf(++srno));
            row.addProperty("is_right", isRight ? "1" : "0");
            row.addProperty("question_complexity", s(q, "question_complexity"));
            row.addProperty("question_complexity_label", s(q, "question_complexity_label"));
            rows.add(row);
        }
        if (!answers.isEmpty()) return Response.error(400, "question " + answers.keySet().iterator().next() + " is not in this quiz");
        JsonObject r = new JsonObject();
        r.addProperty("UID", uid);
        r.addProperty("brief_code", s(brief, "brief_code"));
        r.addProperty("right", right);
        r.addProperty("total", questions.size());
        r.addProperty("percentage", right * 100 / questions.size());
        r.addProperty("AcademicTileId", req.param("AcademicTileId") == null ? "" : req.param("AcademicTileId"));
        r.add("briefReturn", rows);
        Store.insert("brief_results", r);
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "SUCCESS");
        o.addProperty("RESULTSCORE", r.get("percentage").getAsInt());
        return Response.json(o);
    }

    /** GET ?id_brief_master: the brief's content in the partner learning app, as a JSON array. */
    static Response swipeDetails(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject row : Store.find("third_party_swipe", "id_brief_master", String.valueOf(req.param("id_brief_master")))) {
            JsonObject o = row.deepCopy();
            o.remove("id");
            o.remove("id_brief_master");
            out.add(o);
        }
        return Response.json(out);
    }

    /**
     * GET ?userId&orgId: the reading stats of the profile chart: {ReadCount, UnreadCount,
     * TotalCount} over the organisation's briefs, Average (the mean quiz percentage, an int), and
     * the three best quiz results (TopBrief1 is the title of the best, TopBriefScore1..3 their
     * percentages, 0 when missing).
     */
    static Response userDetails(Request req) {
        JsonObject user = user(req.param("userId"));
        if (user == null) return noUser(req.param("userId"));
        String uid = s(user, "id");
        int read = 0, total = 0;
        for (JsonObject b : Store.find("briefs", "id_organization", s(user, "oid"))) {
            total++;
            if (isRead(uid, b)) read++;
        }
        List<JsonObject> results = Store.find("brief_results", "UID", uid);
        results.sort(Comparator.comparingInt((JsonObject r) -> r.get("percentage").getAsInt()).reversed());
        int sum = 0;
        for (JsonObject r : results) sum += r.get("percentage").getAsInt();
        JsonObject o = new JsonObject();
        JsonObject best = results.isEmpty() ? null : Store.findOne("briefs", "brief_code", s(results.get(0), "brief_code"));
        o.addProperty("TopBrief1", best == null ? "" : s(best, "brief_title"));
        o.addProperty("Average", results.isEmpty() ? 0 : sum / results.size());
        o.addProperty("ReadCount", String.valueOf(read));
        o.addProperty("UnreadCount", String.valueOf(total - read));
        o.addProperty("TotalCount", String.valueOf(total));
        for (int i = 0; i < 3; i++) {
            o.addProperty("TopBriefScore" + (i + 1), i < results.size() ? results.get(i).get("percentage").getAsInt() : 0);
        }
        return Response.json(o);
    }

    /** A brief as the brief lists carry it, with the user's read mark, quiz result and like. */
    private static JsonObject briefJson(JsonObject brief, String uid) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id_organization", "brief_title", "brief_code", "brief_description", "datetimestamp",
                "scheduled_type", "override_dnd", "id_brief_master", "action_status", "id_brief_category",
                "id_brief_sub_category", "brief_subcategory", "brief_category", "SRNO", "brief_attachement_url"}) {
            o.addProperty(k, s(brief, k));
        }
        int questions = questions(brief).size();
        o.addProperty("is_question_attached", questions > 0 ? "1" : "0");
        o.addProperty("read_status", isRead(uid, brief) ? 1 : 0);
        o.addProperty("id_user", uid);
        o.addProperty("question_count", questions);
        JsonObject result = result(uid, brief);
        o.addProperty("RESULTSTATUS", result == null ? "0" : "1");
        o.addProperty("RESULTSCORE", result == null ? "0" : result.get("percentage").getAsString());
        o.addProperty("brief_template", brief.get("brief_template").getAsInt());
        o.addProperty("brief_attachment_flag", brief.get("brief_attachment_flag").getAsInt());
        JsonObject feedback = null;
        for (JsonObject f : Store.find("brief_feedback", "id_brief_master", s(brief, "id_brief_master"))) {
            if (s(f, "UID").equals(uid)) feedback = f;
        }
        o.addProperty("liked", feedback == null ? 0 : feedback.get("liked").getAsInt());
        o.addProperty("disliked", feedback == null ? 0 : feedback.get("disliked").getAsInt());
        o.add("briefResource", brief.has("briefResource") ? brief.get("briefResource").deepCopy() : new JsonArray());
        o.add("cat_mapping", brief.has("cat_mapping") ? brief.get("cat_mapping").deepCopy() : JsonNull.INSTANCE);
        return o;
    }

    private static List<JsonObject> briefsOfAcademy(String academicTile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tile : sorted(Store.find("brief_category_tiles", "id_academic_tile", String.valueOf(academicTile)), "tile_position")) {
            out.addAll(sorted(Store.find("briefs", "id_brief_category_tile", s(tile, "id_brief_category_tile")), "SRNO"));
        }
        return out;
    }

    private static String academicTileOf(JsonObject brief) {
        JsonObject tile = Store.findOne("brief_category_tiles", "id_brief_category_tile", s(brief, "id_brief_category_tile"));
        return tile == null ? null : s(tile, "id_academic_tile");
    }

    private static boolean isRead(String uid, JsonObject brief) {
        for (JsonObject r : Store.find("brief_reads", "brief_code", s(brief, "brief_code"))) {
            if (s(r, "UID").equals(uid)) return true;
        }
        return false;
    }

    private static JsonObject result(String uid, JsonObject brief) {
        for (JsonObject r : Store.find("brief_results", "brief_code", s(brief, "brief_code"))) {
            if (s(r, "UID").equals(uid)) return r;
        }
        return null;
    }

    private static List<JsonObject> questions(JsonObject brief) {
        return sorted(Store.find("brief_questions", "id_brief_master", s(brief, "id_brief_master")), "id_brief_question");
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String numericKey) {
        rows.sort(Comparator.comparingInt(r -> Integer.parseInt(s(r, numericKey))));
        return rows;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject user(String uid) {
        return uid == null || uid.isEmpty() ? null : Store.findOne("users", "id", uid);
    }

    private static Response noUser(String uid) {
        return Response.error(404, "no user with UID " + uid);
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}
