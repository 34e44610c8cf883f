// Part of the stand-in for the app's backend: one parsed request (query, form, JSON, multipart).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
    public final String method;
    public final String path;
    /** URL query parameters. */
    public final Map<String, String> query;
    /** Body parameters: form-urlencoded fields, or the text fields of a multipart form. */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** Multipart file parts by field name, saved under target/backend/uploads/. */
    public final Map<String, Path> files = new LinkedHashMap<>();
    /** The raw body. */
    public final byte[] body;
    private final HttpExchange ex;

    Request(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        query = urlDecode(ex.getRequestURI().getRawQuery());
        body = ex.getRequestBody().readAllBytes();
        String type = header("Content-Type") == null ? "" : header("Content-Type");
        if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            form.putAll(urlDecode(new String(body, StandardCharsets.UTF_8)));
        } else if (type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(type);
        }
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A query parameter, else a body parameter, else null. */
    public String param(String name) {
        return query.containsKey(name) ? query.get(name) : form.get(name);
    }

    /** The body parsed as JSON, or null if it is empty or not JSON. */
    public JsonElement json() {
        try {
            return body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> urlDecode(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private void multipart(String type) throws IOException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip the CRLF (or "--" of the closing delimiter)
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // drop the CRLF before the delimiter
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename == null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Path dir = Files.createDirectories(Backend.DIR.resolve("uploads"));
                Path file = Files.createTempFile(dir, "upload-", "-" + filename.replaceAll("[^A-Za-z0-9._-]", "_"));
                Files.write(file, content);
                files.put(name, file);
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
