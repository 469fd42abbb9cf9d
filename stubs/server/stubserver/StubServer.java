/*
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 written for this build (JDK
 * com.sun.net.httpserver). It is not the real backend and knows no business rules.
 *
 * Mapping: the request path (query string ignored) names a file under the data dir
 * (default "stubs/server/data" relative to the working dir, system property "stubserver.data"):
 *   - data/<path> itself, if it is a file: served as is, content type by extension
 *     (binary files for downloads, e.g. /files/a.pdf -> data/files/a.pdf);
 *   - else data/<path>.json: served as the whole JSON response body
 *     (/life-authority-account/V1.0.0/api/center/getUserInfo
 *      -> data/life-authority-account/V1.0.0/api/center/getUserInfo.json);
 *     "${server}" in a .json file becomes the server's own URL (getUrl()), for absolute addresses;
 *   - else an empty success envelope {"code":200,"statusCode":200,"status":"true","message":"success","data":null}.
 * A request that names a "method" parameter (query string, form body or JSON body; letters, digits,
 * '.', '_' and '-' only), as the shop API does on one path, is first answered from
 * data/<path>/<method>.json (/x/api with method=b2c.cart.get -> data/x/api/b2c.cart.get.json).
 * Repeated slashes count as one; a trailing slash is dropped. Every answer has HTTP status 200.
 *
 * Code in the same JVM can set the answer of a path (and method) for a while: answer() and clear().
 *
 * Each request (method, path, query, body) is appended to a log file (default
 * target/stub-server.log, system property "stubserver.log") and kept in memory for code in the
 * same JVM: requests() and clear().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;

public final class StubServer {

    /** System property naming the data dir. */
    public static final String DATA_DIR_PROPERTY = "stubserver.data";
    /** System property naming the log file. */
    public static final String LOG_FILE_PROPERTY = "stubserver.log";

    public static final String DEFAULT_DATA_DIR = "stubs/server/data";
    public static final String DEFAULT_LOG_FILE = "target/stub-server.log";

    /** Body answered for paths without a data file. */
    public static final String EMPTY_ENVELOPE =
            "{\"code\":200,\"statusCode\":200,\"status\":\"true\",\"message\":\"success\",\"data\":null}";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        /** Decoded path, without the query string. */
        public final String path;
        /** Decoded query string, "" when there is none. */
        public final String query;
        /** Body read as UTF-8, "" when empty. */
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " body=" + body.replace("\r", "\\r").replace("\n", "\\n"));
        }
    }

    private static final List<Request> REQUESTS = new CopyOnWriteArrayList<Request>();

    /** Requests received so far by every server in this JVM, oldest first (a copy). */
    public static List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<Request>(REQUESTS));
    }

    private static final Map<String, String> ANSWERS = new java.util.concurrent.ConcurrentHashMap<String, String>();

    /** Forgets the requests kept in memory (the log file stays) and the answers set with answer(). */
    public static void clear() {
        REQUESTS.clear();
        ANSWERS.clear();
    }

    /**
     * Answers requests to path that name the shop API's method (any request to the path when
     * method is null) with body instead of the data files, until clear().
     */
    public static void answer(String path, String method, String body) {
        ANSWERS.put(path + "#" + (method == null ? "" : method), body);
    }

    private static final Map<String, String> CONTENT_TYPES = new HashMap<String, String>();

    static {
        CONTENT_TYPES.put("json", "application/json; charset=utf-8");
        CONTENT_TYPES.put("html", "text/html; charset=utf-8");
        CONTENT_TYPES.put("htm", "text/html; charset=utf-8");
        CONTENT_TYPES.put("txt", "text/plain; charset=utf-8");
        CONTENT_TYPES.put("js", "application/javascript; charset=utf-8");
        CONTENT_TYPES.put("css", "text/css; charset=utf-8");
        CONTENT_TYPES.put("xml", "text/xml; charset=utf-8");
        CONTENT_TYPES.put("png", "image/png");
        CONTENT_TYPES.put("jpg", "image/jpeg");
        CONTENT_TYPES.put("jpeg", "image/jpeg");
        CONTENT_TYPES.put("gif", "image/gif");
        CONTENT_TYPES.put("webp", "image/webp");
        CONTENT_TYPES.put("svg", "image/svg+xml");
        CONTENT_TYPES.put("pdf", "application/pdf");
        CONTENT_TYPES.put("zip", "application/zip");
        CONTENT_TYPES.put("apk", "application/vnd.android.package-archive");
        CONTENT_TYPES.put("mp3", "audio/mpeg");
        CONTENT_TYPES.put("mp4", "video/mp4");
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final File logFile;

    /** A server on 127.0.0.1:port (0 = any free port), data dir and log file from the system properties or defaults. */
    public StubServer(int port) throws IOException {
        this(port, new File(System.getProperty(DATA_DIR_PROPERTY, DEFAULT_DATA_DIR)),
                new File(System.getProperty(LOG_FILE_PROPERTY, DEFAULT_LOG_FILE)));
    }

    public StubServer(int port, File dataDir, File logFile) throws IOException {
        this.dataDir = dataDir.getAbsoluteFile();
        this.logFile = logFile.getAbsoluteFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /** The port bound (the chosen one when started with 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the app's setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public File getDataDir() {
        return dataDir;
    }

    public File getLogFile() {
        return logFile;
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String query = uri.getQuery() == null ? "" : uri.getQuery();
            String body = new String(readAll(exchange.getRequestBody()), UTF_8);
            Request request = new Request(exchange.getRequestMethod(), path, query, body);
            REQUESTS.add(request);
            log(request);

            byte[] bytes;
            String contentType;
            String apiMethod = apiMethod(query, body);
            String given = ANSWERS.get(path + "#" + (apiMethod == null ? "" : apiMethod));
            if (given == null) given = ANSWERS.get(path + "#");
            File file = given != null || apiMethod == null ? null : dataFile(path + "/" + apiMethod);
            if (file == null && given == null) file = dataFile(path);
            if (given != null) {
                bytes = given.getBytes(UTF_8);
                contentType = CONTENT_TYPES.get("json");
            } else if (file != null) {
                bytes = Files.readAllBytes(file.toPath());
                contentType = contentType(file.getName());
                if (file.getName().endsWith(".json")) bytes = new String(bytes, UTF_8).replace("${server}", getUrl()).getBytes(UTF_8);
            } else {
                bytes = EMPTY_ENVELOPE.getBytes(UTF_8);
                contentType = CONTENT_TYPES.get("json");
            }
            exchange.getResponseHeaders().set("Content-Type", contentType);
            if ("HEAD".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    /** The data file for a path, or null (see the mapping at the top). */
    private File dataFile(String path) throws IOException {
        String relative = path.replaceAll("/+", "/");
        while (relative.startsWith("/")) relative = relative.substring(1);
        while (relative.endsWith("/")) relative = relative.substring(0, relative.length() - 1);
        if (relative.isEmpty()) return null;
        String root = dataDir.getCanonicalPath() + File.separator;
        File[] candidates = {new File(dataDir, relative), new File(dataDir, relative + ".json")};
        for (File candidate : candidates) {
            // Paths that climb out of the data dir ("..") find nothing.
            if (candidate.isFile() && candidate.getCanonicalPath().startsWith(root)) return candidate;
        }
        return null;
    }

    private static final Pattern METHOD_PARAM = Pattern.compile("(?:^|&)method=([^&]*)");
    private static final Pattern METHOD_JSON = Pattern.compile("\"method\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern METHOD_NAME = Pattern.compile("[A-Za-z0-9_.-]+");

    /** The "method" parameter of the query or body, or null (also for names that are not plain). */
    private static String apiMethod(String query, String body) {
        String method = null;
        Matcher m = METHOD_PARAM.matcher(query);
        if (m.find()) {
            method = m.group(1);
        } else if ((m = METHOD_JSON.matcher(body)).find()) {
            method = m.group(1);
        } else if ((m = METHOD_PARAM.matcher(body)).find()) {
            try {
                method = URLDecoder.decode(m.group(1), "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                return null;
            }
        }
        if (method == null || !METHOD_NAME.matcher(method).matches() || method.contains("..")) return null;
        return method;
    }

    private static String contentType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String type = dot < 0 ? null : CONTENT_TYPES.get(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
        if (type == null) type = URLConnection.guessContentTypeFromName(fileName);
        return type == null ? "application/octet-stream" : type;
    }

    private void log(Request request) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        synchronized (StubServer.class) {
            try {
                File parent = logFile.getParentFile();
                if (parent != null) parent.mkdirs();
                Writer writer = new OutputStreamWriter(new FileOutputStream(logFile, true), UTF_8);
                try {
                    writer.write(time + " " + request + "\n");
                } finally {
                    writer.close();
                }
            } catch (IOException e) {
                System.err.println("stub server: cannot write " + logFile + ": " + e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Starts the server alone: optional argument the port (default 8080, 0 = any free port). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stubServer = new StubServer(port).start();
        System.out.println("Backend stand-in listening on " + stubServer.getUrl());
        System.out.println("  data: " + stubServer.getDataDir());
        System.out.println("  log:  " + stubServer.getLogFile());
        System.out.println("  app setting: -Dbiconlife.server=" + stubServer.getUrl());
    }
}
