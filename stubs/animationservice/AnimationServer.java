// Stand-in for the remote animation service that the app uploads photos to (a renderer can't be
// had here). A small HTTP server on 127.0.0.1, started and stopped by a test or the run harness:
// - POST (any path, as ApiRequestTask, VideoswapAPI and the lip-sync and sticker uploads send):
//   a multipart/form-data upload with an image part ("input_image" or "sourceImage") is kept
//   under a new id and answered {"request_id": "<id>"}; one without an image part gets 400.
// - GET /result/<id> (or any path under /result/ ending in the id): a known id gets a placeholder
//   video (result.mp4 of the data folder), an unknown one 404.
// - any other GET: the file at that path under the data folder (templates, songs, PAG files), or
//   404.
// The push that says a result is ready is not sent from here: the host delivers it.
package animationservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnimationServer {

    /** One kept upload: the request's path and query, its push token header and the image. */
    public record Upload(String id, String path, String query, String fcmToken, String imageName, byte[] image) {
    }

    private static final String RESULT_PREFIX = "/result/";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private volatile String lastRequestId;

    private AnimationServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "animation-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 picks a free port, see getPort). */
    public static AnimationServer start(int port, File dataDir) throws IOException {
        AnimationServer s = new AnimationServer(port, dataDir);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Upload getUpload(String requestId) {
        return uploads.get(requestId);
    }

    /** The id answered to the latest accepted upload, or null. */
    public String getLastRequestId() {
        return lastRequestId;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(method)) {
                upload(ex, path);
            } else if (!"GET".equals(method)) {
                send(ex, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(RESULT_PREFIX)) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                File video = new File(dataDir, "result.mp4");
                if (uploads.containsKey(id) && video.isFile()) {
                    send(ex, 200, "video/mp4", Files.readAllBytes(video.toPath()));
                } else {
                    send(ex, 404, "text/plain", "No such result".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                File file = new File(dataDir, path).getCanonicalFile();
                if (file.isFile() && file.getPath().startsWith(dataDir.getPath() + File.separator)) {
                    send(ex, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                } else {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    private void upload(HttpExchange ex, String path) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = type == null ? null : BOUNDARY.matcher(type);
        if (m == null || !type.toLowerCase().startsWith("multipart/form-data") || !m.find()) {
            sendJson(ex, 400, "{\"error\": \"expected a multipart/form-data upload\"}");
            return;
        }
        String boundary = m.group(1) != null ? m.group(1) : m.group(2);
        // ISO-8859-1 maps each byte to one char and back, so the parts' bytes stay as sent.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            if (text.startsWith("\r\n", start)) {
                start += 2;
            }
            int end = text.indexOf("\r\n" + delimiter, start);
            int headerEnd = text.indexOf("\r\n\r\n", start);
            if (end < 0 || headerEnd < 0 || headerEnd > end) {
                break;
            }
            String headers = text.substring(start, headerEnd);
            Matcher name = NAME.matcher(headers);
            if (name.find() && (name.group(1).equals("input_image") || name.group(1).equals("sourceImage"))
                    && end > headerEnd + 4) {
                Matcher fileName = FILENAME.matcher(headers);
                String id = UUID.randomUUID().toString().replace("-", "");
                uploads.put(id, new Upload(id, path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("fcmtoken"),
                        fileName.find() ? fileName.group(1) : null,
                        text.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1)));
                lastRequestId = id;
                sendJson(ex, 200, "{\"request_id\": \"" + id + "\"}");
                return;
            }
            pos = end + 2;
        }
        sendJson(ex, 400, "{\"error\": \"no image part (input_image or sourceImage)\"}");
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
