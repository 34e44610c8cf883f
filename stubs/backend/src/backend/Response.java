// Part of the stand-in for the app's backend: what a handler answers (status, type, body).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Response {
    // No HTML escaping: the app sometimes reads JSON bodies as plain text.
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    Response(int status, String contentType, String body) {
        this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with a stored file's bytes, or 404 when there is no such file. */
    public static Response file(Path file) throws IOException {
        if (!Files.isRegularFile(file)) return error(404, "no such file: " + file.getFileName());
        String type = Files.probeContentType(file);
        return new Response(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    /** 200 with any gson-serializable value: JsonObject, JsonArray, JsonPrimitive (a quoted string), Map, List... */
    public static Response json(Object value) {
        return json(200, value);
    }

    public static Response json(int status, Object value) {
        return new Response(status, "application/json; charset=utf-8", GSON.toJson(value));
    }

    public static Response text(String body) {
        return text(200, body);
    }

    public static Response text(int status, String body) {
        return new Response(status, "text/plain; charset=utf-8", body);
    }

    /** {"status":"error","message":...} with the given status; Volley crashes on body-less errors. */
    public static Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return json(status, o);
    }

    void send(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
