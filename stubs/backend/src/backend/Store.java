// Part of the stand-in for the app's backend: the JSON data store kept in target/backend/store.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One JSON object: "config" plus tables (arrays of row objects). Saved after every change. */
public final class Store {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static Path file;
    private static Path seed;
    private static JsonObject doc;
    private static FileTime known;

    static synchronized void open(Path storeFile, Path seedFile) throws IOException {
        file = storeFile;
        seed = seedFile;
        Files.createDirectories(file.toAbsolutePath().getParent());
        refresh();
    }

    /** Re-reads store.json if someone else changed it; re-seeds it if it is gone. */
    static synchronized void refresh() throws IOException {
        if (!Files.exists(file)) {
            // the seed folder holds one JSON file per area; their top-level members are joined
            doc = new JsonObject();
            try (java.util.stream.Stream<Path> files = Files.list(seed)) {
                for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                    if (!f.toString().endsWith(".json")) continue;
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet()) {
                        if (e.getKey().equals("config") && doc.has("config")) {
                            for (Map.Entry<String, JsonElement> c : e.getValue().getAsJsonObject().entrySet()) doc.getAsJsonObject("config").add(c.getKey(), c.getValue());
                        } else {
                            doc.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
            save();
            return;
        }
        FileTime t = Files.getLastModifiedTime(file);
        if (!t.equals(known)) {
            doc = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            known = t;
        }
    }

    /** Writes the document (temp file, then move). Call it after changing rows in place. */
    public static synchronized void save() {
        try {
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(doc));
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            known = Files.getLastModifiedTime(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The "config" object, created if missing. */
    public static synchronized JsonObject config() {
        return object("config");
    }

    /** The table (array of rows) with this name, created if missing. */
    public static synchronized JsonArray table(String name) {
        if (!doc.has(name) || !doc.get(name).isJsonArray()) {
            doc.add(name, new JsonArray());
            save();
        }
        return doc.getAsJsonArray(name);
    }

    /** Rows whose field, as a string, equals value (e.g. find("users", "id", "3")). */
    public static synchronized List<JsonObject> find(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (!e.isJsonObject()) continue;
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The first matching row, or null. */
    public static synchronized JsonObject findOne(String table, String field, String value) {
        List<JsonObject> rows = find(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Appends the row with "id" set to one more than the largest numeric id in the table; returns it. */
    public static synchronized JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
            } catch (RuntimeException notNumeric) {
                // rows without a numeric id do not count
            }
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        save();
        return row;
    }

    /** Copies the fields of changes into every matching row; returns how many rows changed. */
    public static synchronized int update(String table, String field, String value, JsonObject changes) {
        List<JsonObject> rows = find(table, field, value);
        for (JsonObject row : rows) {
            for (Map.Entry<String, JsonElement> c : changes.entrySet()) row.add(c.getKey(), c.getValue().deepCopy());
        }
        if (!rows.isEmpty()) save();
        return rows.size();
    }

    private static JsonObject object(String name) {
        if (!doc.has(name) || !doc.get(name).isJsonObject()) {
            doc.add(name, new JsonObject());
            save();
        }
        return doc.getAsJsonObject(name);
    }
}
