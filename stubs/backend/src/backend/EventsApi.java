// Part of the stand-in for the app's backend: the Skill Fest events (lists, registration with an
// e-mail OTP, seminar and higher-education slot bookings), the college list and the fest's jobs
// page. The state and city lists the event screens pick from (crm/api.php) are AccountApi's, over
// this seed's tables.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Tables (seed/events.json):
 * - "events": one row per event, with the EventsModel keys the app reads plus "id_state"/"id_city"
 *   (ids of "states"/"cities") and "max_registrations"; its "seminar" rows hold "slots" with a
 *   "seats" capacity, its "highereducation" rows hold "slots" with "slot" text ("10:00 AM") and
 *   "seats". Everything that depends on the user or the clock is computed per request.
 * - "event_registrations": {id, id_event, id_user, user_name, email, id_college, college_name,
 *   id_state, state, id_city, city, is_new_college, register_status, status "pending"|"registered",
 *   otp, registered_on}. A registration with the account's own e-mail needs no code; another
 *   e-mail gets a four-digit code ("otp") that SULVerifyEventRegOTP checks.
 * - "seminar_bookings": {id, id_event, id_seminar, id_user, slot_id, slot, day, slot_date, status,
 *   update_date_time}; "higher_education_bookings": {id, id_event, id_higher_education, id_user,
 *   slot_id, slot, booked_on}.
 * - "states" {id, id_country, name}, "cities" {id, id_state, name}, "colleges" {id_college,
 *   college_name, id_city}.
 * An event's list type is 1 (upcoming: not started), 2 (live: started, not ended) or 3
 * (completed), from its dates and the clock. Status flags are 1 for yes.
 */
final class EventsApi {
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Random RANDOM = new Random();

    static void register() {
        Backend.route("/MainApi/api/getSULFestList", EventsApi::festList);
        Backend.route("/MainApi/api/getSULEventHeader", EventsApi::eventHeader);
        Backend.route("/MainApi/api/SULFestEventRegistration", EventsApi::register);
        Backend.route("/MainApi/api/SULVerifyEventRegOTP", EventsApi::verifyOtp);
        Backend.route("/MainApi/api/ReSendSULEventRegOTP", EventsApi::resendOtp);
        Backend.route("/MainApi/api/SulSeminarRegistrationMultiSlots", EventsApi::bookSeminarSlots);
        Backend.route("/MainApi/api/SulHigherEducationRegistration", EventsApi::bookHigherEducation);
        Backend.route("/PortalApi2022/api/collegelist", EventsApi::collegeList);
        // The fest's jobs page (EventFestJobActivity's WebView): the organisation's open jobs, as
        // the job console's own dashboard lists them.
        Backend.route("/SULJobConsoleproduction/employee/jobsdashboard_SMF", req -> JobsApi.jobsPage(req, null));
    }

    // ---- lists ----

    /**
     * GET ?UID&OID&type: the events the user's organisation may see, of list type "type" (all
     * types without it), each with the user's registration and bookings. A JSON array of
     * EventsModel.
     */
    static Response festList(Request req) {
        JsonObject user = user(req.param("UID"));
        if (user == null) return Response.error(404, "no user " + req.param("UID"));
        String type = req.param("type");
        if (type != null && !type.matches("[123]")) return Response.error(400, "type must be 1 (upcoming), 2 (live) or 3 (completed)");
        String uid = user.get("id").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject event : visibleEvents(req.param("OID"))) {
            if (type == null || type.equals(String.valueOf(listType(event)))) out.add(eventFor(event, uid));
        }
        return Response.json(out);
    }

    /** GET ?UID&OID: {paid_event_count, free_event_count, location_count} over the visible events. */
    static Response eventHeader(Request req) {
        if (user(req.param("UID")) == null) return Response.error(404, "no user " + req.param("UID"));
        int paid = 0, free = 0;
        Set<String> cities = new HashSet<>();
        for (JsonObject event : visibleEvents(req.param("OID"))) {
            if (num(event, "is_paid_event") == 1) paid++;
            else free++;
            cities.add(str(event, "id_city"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("paid_event_count", paid);
        o.addProperty("free_event_count", free);
        o.addProperty("location_count", cities.size());
        return Response.json(o);
    }

    /** GET ?city_id=..: [{id_college, college_name}] of that city, every college when it is empty. */
    static Response collegeList(Request req) {
        String city = req.param("city_id");
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.table("colleges")) {
            JsonObject row = e.getAsJsonObject();
            if (city == null || city.isEmpty() || city.equals(str(row, "id_city"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id_college", num(row, "id_college"));
                o.addProperty("college_name", str(row, "college_name"));
                out.add(o);
            }
        }
        return Response.json(out);
    }

    // ---- registration ----

    /**
     * POST UserRegisterEventModel. {status, message, otp_status}: SUCCESS with "SENT" (a code went
     * to an e-mail other than the account's) or "DECLINED" (no code needed, registered), or
     * FAILED with the reason.
     */
    static Response register(Request req) {
        JsonObject body = body(req);
        if (body == null) return Response.error(400, "JSON body expected");
        JsonObject user = user(str(body, "UID"));
        if (user == null) return failed("Please sign in again.");
        JsonObject event = event(str(body, "id_event"));
        if (event == null) return failed("This event does not exist.");
        String uid = user.get("id").getAsString();
        String email = str(body, "Email").trim();
        if (email.isEmpty() || str(body, "user_name").trim().isEmpty()) return failed("Please enter your name and email id.");
        String refusal = registrationRefusal(event, uid, num(body, "id_college"));
        if (refusal != null) return failed(refusal);

        JsonObject reg = registration(event, uid);
        if (reg == null) {
            reg = Store.insert("event_registrations", new JsonObject());
        }
        reg.addProperty("id_event", num(event, "id_event"));
        reg.addProperty("id_user", Integer.parseInt(uid));
        for (String key : new String[]{"user_name", "college_name", "state", "city"}) reg.addProperty(key, str(body, key));
        reg.addProperty("email", email);
        for (String key : new String[]{"id_college", "id_state", "id_city", "is_new_college", "register_status"}) reg.addProperty(key, num(body, key));
        reg.addProperty("registered_on", LocalDateTime.now().format(TS));
        if (num(body, "is_new_college") == 1 && !str(body, "college_name").trim().isEmpty()) {
            addCollege(str(body, "college_name").trim(), str(body, "id_city"), reg);
        }

        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        if (email.equalsIgnoreCase(str(user, "email"))) {
            reg.addProperty("status", "registered");
            reg.remove("otp");
            o.addProperty("message", "You are registered for " + str(event, "event_title") + ".");
            o.addProperty("otp_status", "DECLINED");
        } else {
            reg.addProperty("status", "pending");
            reg.addProperty("otp", newOtp());
            o.addProperty("message", "We have sent a verification code to " + email + ".");
            o.addProperty("otp_status", "SENT");
        }
        Store.save();
        return Response.json(o);
    }

    /** POST {UID, id_event, OTP}: SUCCESS registers the pending registration; FAILED otherwise. */
    static Response verifyOtp(Request req) {
        JsonObject body = body(req);
        if (body == null) return Response.error(400, "JSON body expected");
        JsonObject event = event(str(body, "id_event"));
        JsonObject reg = event == null ? null : registration(event, str(body, "UID"));
        if (reg == null || !"pending".equals(str(reg, "status"))) return failed("No registration is waiting for this code.");
        if (!str(reg, "otp").equals(str(body, "OTP").trim())) return failed("The code you entered is incorrect.");
        reg.addProperty("status", "registered");
        reg.remove("otp");
        Store.save();
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.addProperty("message", "Your email id is verified. You are registered for " + str(event, "event_title") + ".");
        return Response.json(o);
    }

    /** POST {Email, id_event, UID, user_name}: a new code for the pending registration. */
    static Response resendOtp(Request req) {
        JsonObject body = body(req);
        if (body == null) return Response.error(400, "JSON body expected");
        JsonObject event = event(str(body, "id_event"));
        JsonObject reg = event == null ? null : registration(event, str(body, "UID"));
        if (reg == null || !"pending".equals(str(reg, "status"))) return failed("No registration is waiting for a code.");
        if (!str(body, "Email").trim().isEmpty()) reg.addProperty("email", str(body, "Email").trim());
        reg.addProperty("otp", newOtp());
        Store.save();
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.addProperty("message", "A new verification code has been sent to " + str(reg, "email") + ".");
        return Response.json(o);
    }

    // ---- bookings ----

    /**
     * POST SlotBookRequestModel {id_event, id_seminar, id_user, slots[{slot_id, ...}]}: books every
     * slot or none. The app reads only the HTTP code here, so a refusal is a 409 (with the usual
     * {status, message}).
     */
    static Response bookSeminarSlots(Request req) {
        JsonObject body = body(req);
        if (body == null) return Response.error(400, "JSON body expected");
        JsonObject event = event(str(body, "id_event"));
        JsonObject seminar = event == null ? null : child(event, "seminar", "id_seminar", str(body, "id_seminar"));
        if (seminar == null) return Response.json(409, status("FAILED", "This seminar does not exist."));
        String uid = str(body, "id_user");
        if (!isRegistered(event, uid)) return Response.json(409, status("FAILED", "Please register for the event first."));
        JsonArray slots = body.has("slots") && body.get("slots").isJsonArray() ? body.getAsJsonArray("slots") : new JsonArray();
        if (slots.size() == 0) return Response.json(409, status("FAILED", "Please select a slot."));
        Set<String> asked = new HashSet<>();
        for (JsonElement e : slots) {
            String slotId = str(e.getAsJsonObject(), "slot_id");
            JsonObject slot = child(seminar, "slots", "id_slot", slotId);
            if (slot == null || !asked.add(slotId)) return Response.json(409, status("FAILED", "Please select the offered slots."));
            String label = slotLabel(slot);
            if (seminarBooking(seminar, slotId, uid) != null) return Response.json(409, status("FAILED", "You have already booked " + label + "."));
            if (seatsLeft(seminar, slot) <= 0) return Response.json(409, status("FAILED", "No seats are left in " + label + "."));
        }
        for (JsonElement e : slots) {
            JsonObject slot = child(seminar, "slots", "id_slot", str(e.getAsJsonObject(), "slot_id"));
            JsonObject b = new JsonObject();
            b.addProperty("id_event", num(event, "id_event"));
            b.addProperty("id_seminar", num(seminar, "id_seminar"));
            b.addProperty("id_user", Integer.parseInt(uid));
            b.addProperty("slot_id", num(slot, "id_slot"));
            b.addProperty("slot", str(slot, "slot_start_time") + "-" + str(slot, "slot_end_time"));
            b.addProperty("day", num(slot, "day"));
            b.addProperty("slot_date", slotDate(seminar, slot));
            b.addProperty("status", "A");
            b.addProperty("update_date_time", LocalDateTime.now().format(TS));
            Store.insert("seminar_bookings", b);
        }
        return Response.json(status("SUCCESS", slots.size() == 1 ? "Your slot is booked." : "Your " + slots.size() + " slots are booked."));
    }

    /** POST {id_event, id_higher_education, id_user, slot}: books one offered slot of the session. */
    static Response bookHigherEducation(Request req) {
        JsonObject body = body(req);
        if (body == null) return Response.error(400, "JSON body expected");
        JsonObject event = event(str(body, "id_event"));
        JsonObject he = event == null ? null : child(event, "highereducation", "id_higher_education", str(body, "id_higher_education"));
        if (he == null) return failed("This session does not exist.");
        String uid = str(body, "id_user");
        if (!isRegistered(event, uid)) return failed("Please register for the event first.");
        JsonObject slot = null;
        for (JsonElement e : array(he, "slots")) {
            if (str(e.getAsJsonObject(), "slot").equalsIgnoreCase(str(body, "slot").trim())) slot = e.getAsJsonObject();
        }
        if (slot == null) return failed("Please select one of the offered slots.");
        if (higherEducationBooking(he, uid) != null) return failed("You have already booked a slot for this session.");
        int booked = 0;
        for (JsonObject b : Store.find("higher_education_bookings", "slot_id", str(slot, "slot_id"))) {
            if (str(b, "id_higher_education").equals(str(he, "id_higher_education"))) booked++;
        }
        if (slot.has("seats") && booked >= num(slot, "seats")) return failed("No seats are left in this slot.");
        JsonObject b = new JsonObject();
        b.addProperty("id_event", num(event, "id_event"));
        b.addProperty("id_higher_education", num(he, "id_higher_education"));
        b.addProperty("id_user", Integer.parseInt(uid));
        b.addProperty("slot_id", num(slot, "slot_id"));
        b.addProperty("slot", str(slot, "slot"));
        b.addProperty("booked_on", LocalDateTime.now().format(TS));
        Store.insert("higher_education_bookings", b);
        return Response.json(status("SUCCESS", "Your slot " + str(slot, "slot") + " is booked."));
    }

    // ---- the event as the app sees it ----

    /** The stored event with the computed and per-user fields, in EventsModel's keys. */
    static JsonObject eventFor(JsonObject event, String uid) {
        JsonObject o = event.deepCopy();
        o.remove("id_state");
        o.remove("id_city");
        o.remove("max_registrations");
        o.addProperty("state", str(event, "id_state"));
        o.addProperty("city", str(event, "id_city"));
        o.addProperty("state_name", name("states", str(event, "id_state")));
        o.addProperty("city_name", name("cities", str(event, "id_city")));
        JsonObject college = college(num(event, "id_college"));
        o.addProperty("college_name", college == null ? "" : str(college, "college_name"));
        o.addProperty("user_count", registeredCount(event));
        o.addProperty("is_event_closed", isClosed(event) ? 1 : 0);
        o.addProperty("registration_date_status", registrationOver(event) ? 1 : 0);
        o.addProperty("registration_count_exceed_status", isFull(event) ? 1 : 0);
        JsonObject reg = registration(event, uid);
        boolean registered = reg != null && "registered".equals(str(reg, "status"));
        o.addProperty("registration_user_status", registered ? 1 : 0);
        o.addProperty("register_status", registered ? num(reg, "register_status") : 0);

        JsonArray seminars = new JsonArray();
        for (JsonElement e : array(event, "seminar")) {
            JsonObject stored = e.getAsJsonObject();
            JsonObject s = stored.deepCopy();
            JsonArray slots = new JsonArray();
            for (JsonElement se : array(stored, "slots")) {
                JsonObject slot = se.getAsJsonObject();
                JsonObject so = slot.deepCopy();
                so.remove("seats");
                so.addProperty("id_seminar", num(stored, "id_seminar"));
                so.addProperty("count_restriction", seatsLeft(stored, slot));
                so.addProperty("slot_date", slotDate(stored, slot));
                so.addProperty("status", "A");
                slots.add(so);
            }
            s.add("slots", slots);
            JsonArray mine = new JsonArray();
            int users = 0;
            Set<String> bookers = new HashSet<>();
            for (JsonObject b : Store.find("seminar_bookings", "id_seminar", str(stored, "id_seminar"))) {
                bookers.add(str(b, "id_user"));
                if (!str(b, "id_user").equals(uid)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id_register", num(b, "id"));
                r.addProperty("id_seminar", num(b, "id_seminar"));
                r.addProperty("id_user", num(b, "id_user"));
                r.addProperty("status", str(b, "status"));
                r.addProperty("update_date_time", str(b, "update_date_time"));
                r.addProperty("slot", str(b, "slot"));
                r.addProperty("slot_id", num(b, "slot_id"));
                r.addProperty("slot_date", str(b, "slot_date"));
                mine.add(r);
            }
            users = bookers.size();
            s.addProperty("user_count", users);
            s.addProperty("status", "A");
            s.addProperty("is_registered", mine.size() > 0 ? 1 : 0);
            s.addProperty("slot_registered", String.valueOf(mine.size()));
            s.add("semslots", mine);
            seminars.add(s);
        }
        o.add("seminar", seminars);

        JsonArray educations = new JsonArray();
        for (JsonElement e : array(event, "highereducation")) {
            JsonObject stored = e.getAsJsonObject();
            JsonObject h = stored.deepCopy();
            JsonArray slots = new JsonArray();
            for (JsonElement se : array(stored, "slots")) {
                JsonObject so = se.getAsJsonObject().deepCopy();
                so.remove("seats");
                so.addProperty("id_seminar", num(stored, "id_higher_education"));
                so.addProperty("status", "A");
                slots.add(so);
            }
            h.add("slots", slots);
            JsonObject mine = higherEducationBooking(stored, uid);
            h.addProperty("status", "A");
            h.addProperty("is_registered", mine != null ? 1 : 0);
            h.addProperty("slot_registered", mine != null ? str(mine, "slot") : "");
            educations.add(h);
        }
        o.add("highereducation", educations);
        return o;
    }

    static List<JsonObject> visibleEvents(String oid) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : Store.table("events")) {
            JsonObject event = e.getAsJsonObject();
            if (num(event, "is_org_specified") == 1 && !str(event, "id_org").equals(String.valueOf(oid))) continue;
            out.add(event);
        }
        return out;
    }

    static int listType(JsonObject event) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(time(event, "event_start_date"))) return 1;
        if (!now.isAfter(time(event, "event_end_date"))) return 2;
        return 3;
    }

    static boolean isClosed(JsonObject event) {
        return num(event, "is_event_closed") == 1 || listType(event) == 3;
    }

    static boolean registrationOver(JsonObject event) {
        return LocalDateTime.now().isAfter(time(event, "registration_end_date"));
    }

    static boolean isFull(JsonObject event) {
        return event.has("max_registrations") && registeredCount(event) >= num(event, "max_registrations");
    }

    /** Why this user may not register for the event now, or null. */
    static String registrationRefusal(JsonObject event, String uid, int idCollege) {
        if (isClosed(event)) return "This event is over.";
        if (num(event, "is_registration_needed") == 0) return "No registration is needed for this event.";
        if (isRegistered(event, uid)) return "You have already registered for this event.";
        if (registrationOver(event)) return "Registration for this event has closed.";
        if (isFull(event)) return "Registrations for this event are full.";
        if (num(event, "is_college_restricted") == 1 && idCollege != num(event, "id_college")) {
            JsonObject college = college(num(event, "id_college"));
            return "This event is only for students of " + (college == null ? "its college" : str(college, "college_name")) + ".";
        }
        return null;
    }

    static int registeredCount(JsonObject event) {
        int n = 0;
        for (JsonObject r : Store.find("event_registrations", "id_event", str(event, "id_event"))) {
            if ("registered".equals(str(r, "status"))) n++;
        }
        return n;
    }

    static JsonObject registration(JsonObject event, String uid) {
        for (JsonObject r : Store.find("event_registrations", "id_event", str(event, "id_event"))) {
            if (str(r, "id_user").equals(uid)) return r;
        }
        return null;
    }

    static boolean isRegistered(JsonObject event, String uid) {
        JsonObject reg = registration(event, uid);
        return reg != null && "registered".equals(str(reg, "status"));
    }

    static JsonObject seminarBooking(JsonObject seminar, String slotId, String uid) {
        for (JsonObject b : Store.find("seminar_bookings", "id_seminar", str(seminar, "id_seminar"))) {
            if (str(b, "slot_id").equals(slotId) && str(b, "id_user").equals(uid)) return b;
        }
        return null;
    }

    static int seatsLeft(JsonObject seminar, JsonObject slot) {
        int booked = 0;
        for (JsonObject b : Store.find("seminar_bookings", "id_seminar", str(seminar, "id_seminar"))) {
            if (str(b, "slot_id").equals(str(slot, "id_slot"))) booked++;
        }
        return Math.max(0, num(slot, "seats") - booked);
    }

    static JsonObject higherEducationBooking(JsonObject he, String uid) {
        for (JsonObject b : Store.find("higher_education_bookings", "id_higher_education", str(he, "id_higher_education"))) {
            if (str(b, "id_user").equals(uid)) return b;
        }
        return null;
    }

    /** The seminar's first date plus the slot's day (day 1 is the first date), as yyyy-MM-dd. */
    static String slotDate(JsonObject seminar, JsonObject slot) {
        LocalDate first = time(seminar, "seminar_start_time").toLocalDate();
        return first.plusDays(Math.max(0, num(slot, "day") - 1)).toString();
    }

    static String slotLabel(JsonObject slot) {
        return "the slot " + str(slot, "slot_start_time") + " - " + str(slot, "slot_end_time");
    }

    /** Adds a college the user typed in (is_new_college) and points the registration at it. */
    static void addCollege(String name, String cityId, JsonObject reg) {
        for (JsonElement e : Store.table("colleges")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "college_name").equalsIgnoreCase(name) && str(c, "id_city").equals(cityId)) {
                reg.addProperty("id_college", num(c, "id_college"));
                return;
            }
        }
        int max = 0;
        for (JsonElement e : Store.table("colleges")) max = Math.max(max, num(e.getAsJsonObject(), "id_college"));
        JsonObject c = new JsonObject();
        c.addProperty("id_college", max + 1);
        c.addProperty("college_name", name);
        c.addProperty("id_city", cityId);
        Store.table("colleges").add(c);
        reg.addProperty("id_college", max + 1);
    }

    // ---- small helpers ----

    static JsonObject user(String uid) {
        return uid == null ? null : Store.findOne("users", "id", uid);
    }

    static JsonObject event(String id) {
        return id == null ? null : Store.findOne("events", "id_event", id);
    }

    static JsonObject college(int id) {
        return Store.findOne("colleges", "id_college", String.valueOf(id));
    }

    static String name(String table, String id) {
        JsonObject row = Store.findOne(table, "id", id);
        return row == null ? "" : str(row, "name");
    }

    static JsonObject child(JsonObject parent, String list, String key, String id) {
        for (JsonElement e : array(parent, list)) {
            if (str(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject body(Request req) {
        JsonElement json = req.json();
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static LocalDateTime time(JsonObject o, String key) {
        return LocalDateTime.parse(str(o, key), TS);
    }

    static String newOtp() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }

    static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static Response failed(String message) {
        return Response.json(status("FAILED", message));
    }
}
