// Part of the stand-in for the app's backend: study abroad and the start-a-business hub (section
// tiles, banners, the entrepreneurship products, enquiries and the section web pages).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Seed tables (stubs/backend/seed/business.json): content_banners (the study-abroad carousel, by
 * bannerLocation, with its bannerbody slides), business_banners (the hub carousel, per
 * organisation) and entrepreneurship_products (web_flag 1: social entrepreneurship, 2: banner
 * enquiries). The study-abroad (category_tile_type 2) and own-business (3) tiles, and the
 * fintech, social and gamification section tiles, are rows of BriefApi's brief_category_tiles and
 * their briefs rows of its briefs (seed/briefs.json, id_organization "1": the platform's own
 * content), so that reading them goes through the same brief lists and read marks. The app's forms
 * add rows to social_entrepreneurship and product_enquiries.
 */
final class BusinessApi {
    static final String EMAIL = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    static void register() {
        Backend.route("/PortalApi2022/api/getCategoryTileListForNonLearning", BusinessApi::tiles);
        Backend.route("/PortalApi2022/api/getBannerContent", BusinessApi::bannerContent);
        Backend.route("/PortalApi2022/api/getBriefListForStudyAbroad", BusinessApi::briefList);
        Backend.route("/PortalApi2022/api/getBannerList", BusinessApi::bannerList);
        Backend.route("/PortalApi2022/api/getEntrepreneurshipProductList", BusinessApi::products);
        Backend.route("/PortalApi2022/api/PostSocialEntrepreneurship", BusinessApi::socialEnquiry);
        Backend.route("/PortalApi2022/api/BriefProductEnquiry", BusinessApi::productEnquiry);
        // The web dashboards the section fragments load (the host differs, the path is the same).
        Backend.route("/SULJobConsoleproduction/Employee/social_entrepreneur_sep", req -> dashboard(req, "Social Entrepreneur", "1", "card_2"));
        Backend.route("/SULJobConsoleproduction/Employee/business_partner_sep", req -> dashboard(req, "Business Partner", "2", "card_3"));
    }

    /**
     * GET ?UID&OID&tile_type: {Tile:[...]}, the active category tiles whose category_tile_type is
     * that type (2 study abroad, 3 own business; the academy's are 1), by tile_position. They are
     * the platform's own tiles, the same for every organisation.
     */
    static Response tiles(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return noUser(req.param("UID"));
        String type = req.param("tile_type");
        if (type == null || !type.matches("\\d+")) return Response.error(400, "tile_type must be a number");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Store.find("brief_category_tiles", "category_tile_type", type)) {
            if (s(t, "status").equals("A")) rows.add(t);
        }
        rows.sort(Comparator.comparingInt(t -> Integer.parseInt(s(t, "tile_position"))));
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id_brief_category_tile", t.get("id_brief_category_tile").getAsInt());
            o.addProperty("id_organization", t.get("id_organization").getAsInt());
            for (String k : new String[]{"category_tile", "tile_code", "tile_description", "tile_image", "buttontext", "status", "updated_date_time"}) {
                o.addProperty(k, s(t, k));
            }
            o.addProperty("category_tile_type", t.get("category_tile_type").getAsInt());
            o.addProperty("tile_position", Integer.parseInt(s(t, "tile_position")));
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("Tile", out);
        return Response.json(o);
    }

    /**
     * GET ?LOCATION (Retrofit BannerResponse, field names as they are): the banner configured for
     * that location with its slides; status "D" and no slides when none is active there.
     */
    static Response bannerContent(Request req) {
        JsonObject banner = null;
        for (JsonObject b : Store.find("content_banners", "bannerLocation", String.valueOf(req.param("LOCATION")))) {
            if (s(b, "status").equals("A")) banner = b;
        }
        JsonObject o = new JsonObject();
        if (banner == null) {
            o.addProperty("status", "D");
            o.add("bannerbody", new JsonArray());
            return Response.json(o);
        }
        o = banner.deepCopy();
        o.addProperty("idBannerConfig", banner.get("id").getAsInt());
        o.remove("id");
        return Response.json(o);
    }

    /**
     * GET ?UID&OID&ENC=<tile_code>: {BriefList, ValidationNumber}, the briefs of the study-abroad
     * or own-business tile with that code. The same list as the academy's brief list without an
     * academy filter, so it is answered by that route.
     */
    static Response briefList(Request req) throws Exception {
        return Backend.ROUTES.get("/PortalApi2022/api/getBriefListwithAcademy").handle(req);
    }

    /** GET ?OID (Retrofit OurBannerResponse): {STATUS:"SUCCESS", Banner:[{banner_name, banner_image}]}, the organisation's active banners. */
    static Response bannerList(Request req) {
        String oid = req.param("OID");
        if (oid == null || oid.isEmpty()) return Response.error(400, "OID is required");
        JsonArray out = new JsonArray();
        for (JsonObject b : Store.find("business_banners", "id_organization", oid)) {
            if (!s(b, "status").equals("A")) continue;
            JsonObject o = b.deepCopy();
            o.remove("id");
            o.addProperty("id_banner", b.get("id").getAsInt());
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "SUCCESS");
        o.add("Banner", out);
        return Response.json(o);
    }

    /** GET ?web_flag=1|2: a JSON array [{id_product, product}] of the active products of that form. */
    static Response products(Request req) {
        String flag = req.param("web_flag");
        if (!"1".equals(flag) && !"2".equals(flag)) return Response.error(400, "web_flag must be 1 or 2");
        JsonArray out = new JsonArray();
        for (JsonObject p : productsOf(flag)) {
            JsonObject o = new JsonObject();
            o.addProperty("id_product", s(p, "id_product"));
            o.addProperty("product", s(p, "product"));
            out.add(o);
        }
        return Response.json(out);
    }

    /**
     * POST JSON {name, email, phone, message, website, updated_date_time, map}: keeps a social
     * entrepreneurship enquiry; map is the csv of the chosen product ids (web_flag 1). Answers
     * {status:"Success", id_entrepreneurship}, or {status:"Failed", message} for a field the
     * enquiry cannot take.
     */
    static Response socialEnquiry(Request req) {
        JsonObject in = body(req);
        if (in == null) return Response.error(400, "a JSON object body is required");
        String problem = contactProblem(in);
        Set<String> ids = new LinkedHashSet<>();
        if (problem == null) problem = productProblem(s(in, "map"), "1", ids);
        if (problem != null) return failed(problem, "id_entrepreneurship");
        JsonObject row = new JsonObject();
        for (String k : new String[]{"name", "email", "phone", "message", "website", "updated_date_time"}) {
            row.addProperty(k, s(in, k).trim());
        }
        row.add("products", strings(ids));
        Store.insert("social_entrepreneurship", row);
        JsonObject o = new JsonObject();
        o.addProperty("status", "Success");
        o.addProperty("id_entrepreneurship", row.get("id").getAsInt());
        return Response.json(o);
    }

    /**
     * POST JSON {UID, OID, banner_name, name, email, phone, message, map}: keeps a user's interest
     * in a hub banner; map is the csv of the chosen product ids (web_flag 2). Answers {status:
     * "Success", id_enquiry}, or {status:"Failed", message}.
     */
    static Response productEnquiry(Request req) {
        JsonObject in = body(req);
        if (in == null) return Response.error(400, "a JSON object body is required");
        JsonObject user = user(s(in, "UID"));
        if (user == null) return noUser(s(in, "UID"));
        String problem = contactProblem(in);
        if (problem == null && Store.find("business_banners", "banner_name", s(in, "banner_name")).isEmpty()) {
            problem = "no banner named " + s(in, "banner_name");
        }
        Set<String> ids = new LinkedHashSet<>();
        if (problem == null) problem = productProblem(s(in, "map"), "2", ids);
        if (problem != null) return failed(problem, "id_enquiry");
        JsonObject row = new JsonObject();
        row.addProperty("UID", s(user, "id"));
        row.addProperty("OID", s(in, "OID"));
        for (String k : new String[]{"banner_name", "name", "email", "phone", "message"}) {
            row.addProperty(k, s(in, k).trim());
        }
        row.add("products", strings(ids));
        Store.insert("product_enquiries", row);
        JsonObject o = new JsonObject();
        o.addProperty("status", "Success");
        o.addProperty("id_enquiry", row.get("id").getAsInt());
        return Response.json(o);
    }

    /**
     * GET ?UID&OID: the section's web dashboard: the products it takes enquiries for and a button
     * that calls the app's bridge (window.Android.card_2/card_3) to open the enquiry.
     */
    static Response dashboard(Request req, String title, String flag, String bridge) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return html(404, "<p>Unknown user</p>");
        StringBuilder b = new StringBuilder("<h2>" + title + "</h2><p>Hello " + esc(s(user, "first_name")) + "! We can help you with:</p><ul>");
        for (JsonObject p : productsOf(flag)) b.append("<li>").append(esc(s(p, "product"))).append("</li>");
        b.append("</ul><button onclick=\"Android.").append(bridge).append("()\">Enquire now</button>");
        return html(200, b.toString());
    }

    private static List<JsonObject> productsOf(String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Store.find("entrepreneurship_products", "web_flag", flag)) {
            if (s(p, "status").equals("A")) out.add(p);
        }
        out.sort(Comparator.comparingInt(p -> Integer.parseInt(s(p, "id_product"))));
        return out;
    }

    /** The contact fields every enquiry needs, checked as the forms check them. */
    private static String contactProblem(JsonObject in) {
        if (s(in, "name").trim().isEmpty()) return "name is required";
        if (!s(in, "email").matches(EMAIL)) return "email is not valid";
        if (!s(in, "phone").matches("\\d{10}")) return "phone must have 10 digits";
        if (s(in, "message").length() > 500) return "message is longer than 500 characters";
        return null;
    }

    /** At least one product, each an active product of that form; the ids go into ids. */
    private static String productProblem(String csv, String flag, Set<String> ids) {
        List<String> known = new ArrayList<>();
        for (JsonObject p : productsOf(flag)) known.add(s(p, "id_product"));
        for (String id : csv.split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!known.contains(id.trim())) return "no product " + id.trim();
            ids.add(id.trim());
        }
        return ids.isEmpty() ? "choose at least one product" : null;
    }

    /** The app reads the id key even on failure, so it is there, empty. */
    private static Response failed(String message, String idKey) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "Failed");
        o.addProperty("message", message);
        o.addProperty(idKey, "");
        return Response.json(o);
    }

    private static JsonObject body(Request req) {
        JsonElement body = req.json();
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
    }

    private static JsonArray strings(Set<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static Response html(int status, String body) {
        return new Response(status, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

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
}
