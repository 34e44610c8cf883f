// Part of the stand-in for the app's backend: starts it for tests and reads/edits its store.
package mobi.alsanex.sul.testsupport;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.function.Consumer;
import javax.net.ssl.SSLContext;

public final class Backend {
    private static final Path STORE = Paths.get("target/backend/store.json");
    private static boolean started;

    private Backend() {
    }

    /** Runs stubs/backend/start.sh once per JVM; stop.sh runs when the JVM exits. */
    public static synchronized void start() {
        if (started) return;
        try {
            Files.deleteIfExists(STORE); // each run starts from the seed data
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        run("stubs/backend/start.sh");
        loadJavaTls();
        started = true;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> run("stubs/backend/stop.sh")));
    }

    /**
     * Java's own TLS (Volley's https) reads every elliptic curve it knows once, through the first
     * security provider. Under Robolectric that is Conscrypt, which refuses the binary curves, and
     * from then on every https call of Volley in the JVM fails. Reading them once here, without
     * Conscrypt, avoids that.
     */
    private static void loadJavaTls() {
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(null, null, null);
            tls.createSSLEngine();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
    }

    /** The backend's data as it is now. */
    public static JsonObject store() {
        try {
            return JsonParser.parseString(Files.readString(STORE)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Changes the backend's data; the server re-reads it before its next request. */
    public static synchronized void edit(Consumer<JsonObject> change) {
        try {
            FileTime before = Files.getLastModifiedTime(STORE);
            JsonObject doc = store();
            change.accept(doc);
            Path tmp = STORE.resolveSibling("store.json.test-tmp");
            Files.writeString(tmp, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(doc));
            Files.move(tmp, STORE, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            // Make sure the time differs even on a file system with coarse timestamps.
            long now = Math.max(System.currentTimeMillis(), before.toMillis() + 1000);
            Files.setLastModifiedTime(STORE, FileTime.fromMillis(now));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void run(String script) {
        try {
            int rc = new ProcessBuilder("bash", script).inheritIO().start().waitFor();
            if (rc != 0) throw new IllegalStateException(script + " exited with " + rc);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(script + " failed", e);
        }
    }
}
