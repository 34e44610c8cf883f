// Part of the stand-in for the app's backend: entry point, the HTTP/HTTPS servers and the route table.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    /** Answers one request. */
    public interface Handler {
        Response handle(Request req) throws Exception;
    }

    /** Working files live here; paths are relative to the repo root (start.sh changes into it). */
    static final Path DIR = Paths.get("target/backend");
    static final Map<String, Handler> ROUTES = new HashMap<>();

    /**
     * Registers the handler for an exact request path, e.g. "/PortalApi2022/api/getBriefVersion", or, for a path
     * ending in "/", for every name in that folder. The host is ignored.
     */
    static void route(String path, Handler handler) {
        if (ROUTES.put(path, handler) != null) throw new IllegalStateException("duplicate route " + path);
    }

    public static void main(String[] args) throws Exception {
        Store.open(DIR.resolve("store.json"), Paths.get("stubs/backend/seed"));

        // Each area is a class named *Api with a static register().
        try (java.util.stream.Stream<Path> classes = Files.list(DIR.resolve("classes/backend"))) {
            for (Path c : (Iterable<Path>) classes.sorted()::iterator) {
                String name = c.getFileName().toString();
                if (name.endsWith("Api.class")) {
                    java.lang.reflect.Method register = Class.forName("backend." + name.replace(".class", "")).getDeclaredMethod("register");
                    register.setAccessible(true);
                    register.invoke(null);
                }
            }
        }

        String ip = System.getProperty("backend.ip", "127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(DIR.resolve("server.p12"), "changeit".toCharArray())));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", Backend::dispatch);
            server.start();
        }
        System.out.println("backend stand-in: " + ROUTES.size() + " routes on " + ip + ":80 (http) and :443 (https)");
    }

    static SSLContext sslContext(Path keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void dispatch(HttpExchange ex) {
        Response resp;
        String what = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Request req = new Request(ex);
            Handler handler = ROUTES.getOrDefault(req.path, ROUTES.get(req.path.substring(0, req.path.lastIndexOf('/') + 1)));
            if (handler == null) {
                resp = Response.error(404, "no such endpoint: " + req.path);
            } else {
                // One request at a time, on the store as the test last left it.
                synchronized (Store.class) {
                    Store.refresh();
                    resp = handler.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Response.error(500, String.valueOf(e));
        }
        System.out.println(what + " -> " + resp.status);
        try {
            resp.send(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
