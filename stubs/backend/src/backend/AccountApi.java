// Part of the stand-in for the app's backend: accounts (sign-in, the signup form's country chain and
// field rules, signup).
//
// The "users" table (seed/account.json) is the one every area reads for the signed-in user. One row
// per account, all values strings except id:
//   id              number, the user id (the app's Session uid, sent as UID / ID_USER / id_user)
//   oid             organisation id (Session oid, sent as OID); every account here is in "130"
//   email           sign-in e-mail, unique (case-insensitive)
//   password        for the e-mail sign-in; "" for an account opened with Google
//   social_type     "G" for Google, "E" for e-mail; social_id: the Google account id, or the e-mail
//   first_name, last_name, mobile, gender, dob ("yyyy-MM-dd" or "")
//   profile_image   URL or ""
//   referral_id     the user's own referral code (others give it as ref_code; CheckReferralCode)
//   ref_code        the referral code this user signed up with, or ""
//   country, state, city    display names, as the signup form sends them
//   id_degree, id_stream, other_stream, id_foundation, graduation_year, college
//   student         "0" none, "1" student, "2" TPO, "3" corporate (the signup's placement)
//   joined          "yyyy-MM-dd HH:mm:ss" when the signup was completed, "" before
// An account with an empty mobile has not completed the signup: the sign-in sends it to the form.
// The lists the form picks from are seed/profile.json's (countries, degrees, ...) and seed/events.json's
// (states {id, id_country, name}, cities {id, id_state, name}).
// The signup field rules are the "signup_config" table: rows {id_signup_config, id_org, reg_name,
// mandatory, status, updated_datetime}, served in id_signup_config order.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class AccountApi {
    static void register() {
        Backend.route("/PortalApi2022/api/B2CSocialAuth", AccountApi::socialAuth);
        Backend.route("/PortalApi2022/api/SignupAttributesValidation", AccountApi::signupRules);
        Backend.route("/PortalApi2022/api/UniversitySignup", AccountApi::signup);
        Backend.route("/crm/api.php", AccountApi::crm);
    }

    /**
     * POST JSON {SCTYPE, SCID, SCNAME, SCEM, SCPH, IMEI, SCSTATUS} (+ PASSWORD when SCTYPE is "E").
     * SCTYPE "G" (Google): the account with that e-mail, opened (without a password) if there is
     * none. SCTYPE "E" (e-mail and password): an unknown e-mail opens an account with that
     * password; a known one must match its password. Answers {response_status:"SUCCESS", UserID,
     * ORGID, FIRSTNAME, EMAIL, PROFILE_IMAGE, REFERRAL_ID, MOBILE}, or {response_status:"FAILED",
     * message} for a wrong password or missing fields.
     */
    static Response socialAuth(Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) {
            return Response.error(400, "a JSON object body is required");
        }
        JsonObject in = body.getAsJsonObject();
        String type = str(in, "SCTYPE");
        String email = str(in, "SCEM").trim();
        if (!type.equals("G") && !type.equals("E")) {
            return failed("Unknown sign-in type " + type);
        }
        if (email.isEmpty() || (type.equals("E") && str(in, "PASSWORD").isEmpty())) {
            return failed("Please enter your email and password");
        }
        JsonObject user = userByEmail(email);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("oid", "130");
            user.addProperty("email", email);
            user.addProperty("password", type.equals("E") ? str(in, "PASSWORD") : "");
            user.addProperty("social_type", type);
            user.addProperty("social_id", type.equals("G") ? str(in, "SCID") : email);
            String name = str(in, "SCNAME").trim();
            user.addProperty("first_name", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name);
            user.addProperty("last_name", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
            for (String k : new String[]{"mobile", "gender", "dob", "profile_image", "ref_code", "country", "state", "city",
                    "id_degree", "id_stream", "other_stream", "id_foundation", "graduation_year", "college", "joined"}) {
                user.addProperty(k, "");
            }
            user.addProperty("student", "0");
            user = Store.insert("users", user);
            Store.update("users", "id", user.get("id").getAsString(), referralId(user));
        } else if (type.equals("E") && !str(in, "PASSWORD").equals(str(user, "password"))) {
            return failed("Invalid email or password");
        }
        JsonObject o = new JsonObject();
        o.addProperty("response_status", "SUCCESS");
        o.addProperty("UserID", user.get("id").getAsString());
        o.addProperty("ORGID", str(user, "oid"));
        o.addProperty("FIRSTNAME", str(user, "first_name"));
        o.addProperty("EMAIL", str(user, "email"));
        o.addProperty("PROFILE_IMAGE", str(user, "profile_image"));
        o.addProperty("REFERRAL_ID", str(user, "referral_id"));
        o.addProperty("MOBILE", str(user, "mobile"));
        return Response.json(o);
    }

    /** GET ?OID=130: [{id_signup_config, reg_name, mandatory, status, updated_datetime}] of that organisation. */
    static Response signupRules(Request req) {
        List<JsonObject> rows = new ArrayList<>(Store.find("signup_config", "id_org", str(req.query, "OID")));
        rows.sort(Comparator.comparingInt(r -> r.get("id_signup_config").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id_signup_config", "reg_name", "mandatory", "status", "updated_datetime"}) {
                o.addProperty(k, str(r, k));
            }
            out.add(o);
        }
        return Response.json(out);
    }

    /**
     * POST JSON {FIRSTNAME, LASTNAME, MOBILENO, MAILID, State, Country, City, Gender, DOB,
     * GraduationYear, PROFILEIMAGE, id_degree, id_stream, ID_USER, STUDENT (number), OTHERSTREAM,
     * id_foundation, ref_code}: completes the account ID_USER. Refused ({response_status:"FAILED",
     * message}) for an unknown user, an empty name, a mobile under 10 characters, an e-mail that
     * another account uses, or a ref_code that is no other user's referral id ("" or null: none).
     */
    static Response signup(Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) {
            return Response.error(400, "a JSON object body is required");
        }
        JsonObject in = body.getAsJsonObject();
        JsonObject user = Store.findOne("users", "id", str(in, "ID_USER"));
        String email = str(in, "MAILID").trim();
        String ref = str(in, "ref_code").trim();
        JsonObject owner = email.isEmpty() ? null : userByEmail(email);
        if (user == null) {
            return failed("No account " + str(in, "ID_USER") + "; please sign in first");
        }
        if (str(in, "FIRSTNAME").trim().isEmpty() || str(in, "MOBILENO").trim().length() < 10) {
            return failed("Name and a mobile number of at least 10 digits are required");
        }
        if (owner != null && !owner.get("id").getAsString().equals(user.get("id").getAsString())) {
            return failed("The email " + email + " belongs to another account");
        }
        if (!ref.isEmpty() && !ref.equalsIgnoreCase("null")) {
            JsonObject referrer = null;
            for (JsonObject u : rows("users")) {
                if (ref.equalsIgnoreCase(str(u, "referral_id"))) referrer = u;
            }
            if (referrer == null || referrer == user) {
                return failed("Invalid referral code " + ref);
            }
        } else {
            ref = "";
        }
        JsonObject c = new JsonObject();
        c.addProperty("first_name", str(in, "FIRSTNAME").trim());
        c.addProperty("last_name", str(in, "LASTNAME").trim());
        c.addProperty("mobile", str(in, "MOBILENO").trim());
        if (!email.isEmpty()) c.addProperty("email", email);
        c.addProperty("country", str(in, "Country"));
        c.addProperty("state", str(in, "State"));
        c.addProperty("city", str(in, "City"));
        c.addProperty("gender", str(in, "Gender"));
        c.addProperty("dob", str(in, "DOB"));
        c.addProperty("graduation_year", str(in, "GraduationYear"));
        if (!str(in, "PROFILEIMAGE").isEmpty()) c.addProperty("profile_image", str(in, "PROFILEIMAGE"));
        c.addProperty("id_degree", str(in, "id_degree"));
        c.addProperty("id_stream", str(in, "id_stream"));
        c.addProperty("other_stream", str(in, "OTHERSTREAM"));
        c.addProperty("id_foundation", str(in, "id_foundation"));
        c.addProperty("student", str(in, "STUDENT").isEmpty() ? "0" : str(in, "STUDENT"));
        c.addProperty("ref_code", ref);
        c.addProperty("joined", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        Store.update("users", "id", user.get("id").getAsString(), c);
        JsonObject o = new JsonObject();
        o.addProperty("response_status", "SUCCESS");
        o.addProperty("ID_USER", user.get("id").getAsString());
        return Response.json(o);
    }

    /**
     * The signup form's location lists (GET, or POST with an empty JSON body): ?type=getCountries,
     * getStates&countryId=, getCities&stateId=. Each answers {result:[{id, country}]}, the name
     * under "country" for states and cities too; an unknown parent id gives an empty list.
     */
    static Response crm(Request req) {
        String type = str(req.query, "type");
        List<JsonObject> rows;
        if (type.equals("getCountries")) {
            rows = rows("countries");
        } else if (type.equals("getStates")) {
            rows = Store.find("states", "id_country", str(req.query, "countryId"));
        } else if (type.equals("getCities")) {
            rows = Store.find("cities", "id_state", str(req.query, "stateId"));
        } else {
            return Response.error(400, "unknown type " + type);
        }
        JsonArray result = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(r, "id"));
            o.addProperty("country", str(r, "name"));
            result.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return Response.json(o);
    }

    /** A new account's own referral code: its first name's first four letters (upper case) and its id. */
    private static JsonObject referralId(JsonObject user) {
        String name = str(user, "first_name").replaceAll("[^A-Za-z]", "").toUpperCase();
        JsonObject c = new JsonObject();
        c.addProperty("referral_id", (name.isEmpty() ? "USER" : name.substring(0, Math.min(4, name.length()))) + user.get("id").getAsString());
        return c;
    }

    private static JsonObject userByEmail(String email) {
        for (JsonObject u : rows("users")) {
            if (email.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    private static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.table(table)) {
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static Response failed(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("response_status", "FAILED");
        o.addProperty("message", message);
        return Response.json(o);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static String str(java.util.Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? "" : v;
    }
}
