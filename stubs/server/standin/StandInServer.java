/*
 * Stand-in for the app's servers, which can't be had: the backend (port 8891 under the host names
 * webapi.example, service.aquaculture.example and server.example, the same paths under each) and
 * the vendor's SOAP update service (port 80, http://update.vendor.example/Services/Update.asmx,
 * with the download it offers), and for the app's file and image hosts (port 80: the objects the
 * OSS stand-in stored, and the seed's pictures in stubs/pictures). It also stands in for the SMS
 * gateway: verification codes are written to its log. State lives in memory, loaded at start from
 * stubs/seed.json (or the file named by -Dstandin.seed); every answer comes from that state (see
 * Backend).
 *
 * Start alone:  java -cp <test class path> standin.StandInServer
 * The app reaches it through -Djdk.net.hosts.file=stubs/hosts.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final int BACKEND_PORT = 8891;
    public static final int UPDATE_PORT = 80;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * System property holding the map of sent codes once the servers run. It marks "started" for
     * the whole JVM, also for copies of this class that another class loader (a test sandbox)
     * loads, and lets each copy read the codes.
     */
    private static final String STARTED = "standin.smsCodes";

    private StandInServer() {
    }

    /** Starts both servers once per JVM; later calls do nothing. */
    public static void start() {
        Properties props = System.getProperties();
        synchronized (props) {
            if (props.get(STARTED) != null) {
                return;
            }
            try {
                Map<String, String> codes = new ConcurrentHashMap<>();
                Backend b = new Backend(loadSeed(), codes);
                InetAddress local = InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1"));
                HttpServer api = HttpServer.create(new InetSocketAddress(local, BACKEND_PORT), 0);
                api.createContext("/", ex -> handleApi(b, ex));
                api.setExecutor(Executors.newCachedThreadPool());
                api.start();
                try {
                    HttpServer update = HttpServer.create(new InetSocketAddress(local, UPDATE_PORT), 0);
                    update.createContext("/", ex -> handleUpdateHost(b, ex));
                    update.setExecutor(Executors.newCachedThreadPool());
                    update.start();
                } catch (IOException e) {
                    log("port " + UPDATE_PORT + " unavailable (" + e.getMessage() + "); update service off");
                }
                props.put(STARTED, codes);
                log("listening on " + local.getHostAddress() + ":" + BACKEND_PORT + " and :" + UPDATE_PORT);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The newest verification code sent to this phone number, or null. */
    public static String lastSmsCode(String phone) {
        Object codes = System.getProperties().get(STARTED);
        return codes instanceof Map ? (String) ((Map<?, ?>) codes).get(phone) : null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    static void log(String msg) {
        System.out.println("[standin] " + msg);
    }

    private static JsonObject loadSeed() throws IOException {
        Path path = Paths.get(System.getProperty("standin.seed", "stubs/seed.json"));
        return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void handleApi(Backend b, HttpExchange ex) throws IOException {
        try {
            String path = decode(ex.getRequestURI().getRawPath()).trim();
            String route = path.replaceFirst("^/+", "").replaceFirst("(?i)^api/", "").toLowerCase();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject body = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
            String token = ex.getRequestHeaders().getFirst("tokenId");
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + (raw.isEmpty() ? "" : " " + raw));
            JsonElement reply;
            synchronized (b) {
                reply = b.handle(route, query, body, token);
            }
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", "{\"status\":404,\"msg\":\"no such path\"}");
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "application/json; charset=utf-8", "{\"status\":500,\"msg\":" + GSON.toJson(String.valueOf(e)) + "}");
        }
    }

    private static final Pattern SOAP_PARAM = Pattern.compile("<(?:\\w+:)?(companyID|productID|productVersion)\\b[^>]*>([^<]*)<");

    /**
     * Port 80: the SOAP update check, the file it offers, the tech-service article pages, and the
     * app's file and image hosts (a GET of any other path, see storedFile).
     */
    private static void handleUpdateHost(Backend b, HttpExchange ex) throws IOException {
        try {
            String path = decode(ex.getRequestURI().getRawPath());
            String lower = path.toLowerCase();
            log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
            if (lower.equals("/services/update.asmx") && ex.getRequestMethod().equals("POST")) {
                String xml = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                Map<String, String> p = new LinkedHashMap<>();
                Matcher m = SOAP_PARAM.matcher(xml);
                while (m.find()) {
                    p.put(m.group(1), m.group(2).trim());
                }
                String result;
                synchronized (b) {
                    result = GSON.toJson(b.checkProduct(p.get("companyID"), p.get("productID"), p.get("productVersion")));
                }
                String ns = "http://update.vendor.example/";
                send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                        + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                        + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                        + "<soap:Body><CheckProductAndroidResponse xmlns=\"" + ns + "\"><CheckProductAndroidResult>"
                        + escapeXml(result) + "</CheckProductAndroidResult></CheckProductAndroidResponse></soap:Body></soap:Envelope>");
            } else if (lower.startsWith("/download/")) {
                byte[] file;
                synchronized (b) {
                    file = b.download(path.substring("/download/".length()));
                }
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found");
                } else {
                    sendBytes(ex, 200, "application/vnd.android.package-archive", file);
                }
            } else if (lower.equals("/servicesee/index")) {
                String html;
                synchronized (b) {
                    html = b.articlePage(parseQuery(ex.getRequestURI().getRawQuery()).get("id"));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "not found" : html);
            } else {
                Path file = ex.getRequestMethod().equals("GET") ? storedFile(path) : null;
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found");
                } else {
                    String type = URLConnection.guessContentTypeFromName(file.toString());
                    sendBytes(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                }
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    /**
     * The file the app's file and image hosts serve for the path: the path less a trailing "@…" size
     * suffix is the key of an object the OSS stand-in stored (the app puts all in bucket "melrivex"),
     * else of a seed picture in the folder pictures beside the seed file; null when neither exists.
     */
    private static Path storedFile(String path) {
        String key = path.replaceFirst("^/+", "").replaceFirst("@[^/]*$", "");
        Path seedPictures = Paths.get(System.getProperty("standin.seed", "stubs/seed.json")).resolveSibling("pictures");
        for (Path file : new Path[]{Paths.get(System.getProperty("java.io.tmpdir"), "oss-standin", "melrivex", key), seedPictures.resolve(key)}) {
            if (!key.isEmpty() && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        sendBytes(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    /** Percent-decodes as UTF-8 ("+" is a space, as URLEncoder writes it). */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') {
                out.write(' ');
            } else if (c < 256) {
                out.write(c);
            } else {
                int cp = s.codePointAt(i);
                byte[] bytes = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
                i += Character.charCount(cp) - 1;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
