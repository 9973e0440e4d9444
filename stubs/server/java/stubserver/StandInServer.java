/*
 * Stand-in for the app's servers: the config server (Api_manage.php), the notification server
 * (Api_notification.php), the store page Splash reads the published version from
 * (store/apps/details) and the flush endpoint (1.0/flush_zones). One file, plain JDK; every answer
 * comes from a data file in the data dir:
 *   config/<pkg_name>.json  answer to Api_manage.php for the posted pkg_name. A JSON array of flat
 *                           objects gets "cdate" (this server's date, MM/dd/yyyy) set in every
 *                           object; any other text is sent as it is; no file gives "[]".
 *   notifications.json      answer to Api_notification.php: {"data":[{"Notification":"..."},...]}
 *   store-version.txt       the version shown beside "Current Version" on the store page
 *   flush-response.json     answer to 1.0/flush_zones (each POST's query and body are recorded)
 * Alone: java stubs/server/java/stubserver/StandInServer.java [port] [dataDir]
 * (defaults 8080 and stubs/server-data); the app then needs -Dwheelgame.server=http://127.0.0.1:8080.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    public final File dataDir;
    public final HttpServer server;
    public final List<String[]> flushRequests = new ArrayList<>();

    /** Listens on the loopback address; port 0 takes a free port. */
    public StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/server-data"));
        s.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + s.getPort() + ", data in " + s.getDataDir());
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public File getDataDir() {
        return dataDir;
    }

    /** Each POST to /1.0/flush_zones so far, as {rawQuery, body}. */
    public synchronized List<String[]> getFlushRequests() {
        return new ArrayList<>(flushRequests);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        String type = "application/json";
        String answer;
        if (path.equals("/Api_manage.php")) {
            answer = config(formParam(body, "pkg_name"));
        } else if (path.equals("/Api_notification.php")) {
            answer = read("notifications.json");
        } else if (path.equals("/store/apps/details")) {
            type = "text/html";
            answer = "<html><body><div><div>Current Version</div><span>" + read("store-version.txt").trim()
                    + "</span></div></body></html>";
        } else if (path.equals("/1.0/flush_zones")) {
            synchronized (this) {
                flushRequests.add(new String[]{exchange.getRequestURI().getRawQuery(), body});
            }
            answer = read("flush-response.json");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public String config(String pkg) throws IOException {
        File file = new File(dataDir, "config/" + pkg + ".json");
        if (pkg == null || !pkg.matches("[\\w.]+") || !file.isFile()) {
            return "[]";
        }
        String text = read("config/" + pkg + ".json").trim();
        if (!text.startsWith("[")) {
            return text;
        }
        // Drop any "cdate" the file has, put this server's date first in every object, then drop
        // the comma left before a closing brace.
        String date = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        return text.replaceAll("\"cdate\"\\s*:\\s*\"[^\"]*\"\\s*,?", "")
                .replaceAll("\\{", "{\"cdate\":\"" + date + "\",")
                .replaceAll(",\\s*}", "}");
    }

    public String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), UTF_8);
    }

    /** The value of one field of a form-encoded body, or null. */
    public static String formParam(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            }
        }
        return null;
    }
}
