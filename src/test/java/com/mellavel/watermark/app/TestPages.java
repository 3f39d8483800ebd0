/*
 * Serves fixed share pages and media from one local HTTP server that starts on first use. The
 * first base() call binds the server to a free localhost port, fills the path table and starts it,
 * and later calls return the same address. Requests are answered from that table by path alone. A
 * path not in the table gets a 404 with no body, which is what /gone.html's /gone.mp4 gets, since
 * that path is never added.
 */
package com.mellavel.watermark.app;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Share pages served on this machine for the tests: a video post, an image post, a page with neither. */
public final class TestPages {
    private static HttpServer http;
    /**
     * Maps a request path to its response body; the query string and the method play no part.
     */
    private static final Map<String, byte[]> PAGES = new HashMap<>();

    private TestPages() {}

    /**
     * Synchronized so that concurrent first callers start only one server.
     */
    public static synchronized String base() {
        if (http == null) {
            try {
                // Port 0 lets the system pick a free port, which is read back from the server's
                // address.
                http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String base = "http://localhost:" + http.getAddress().getPort();
            page("/video.html", "<html><head><meta property=\"og:title\" content=\"猫咪跳舞\">"
                    + "<meta property=\"og:image\" content=\"/cover.png\"></head><body><video src=\"/clip.mp4\"></video></body></html>");
            page("/images.html", "<html><head><title>春日图集</title></head><body><img src=\"/a.png\"><img src=\"/b.png\"></body></html>");
            page("/gone.html", "<html><head><meta property=\"og:title\" content=\"已删除\"></head><body><video src=\"/gone.mp4\"></video></body></html>");
            page("/empty.html", "<html><head><title>没有媒体</title></head><body><p>hello</p></body></html>");
            // 4096 zero bytes, so a download of it has a known, non-zero size.
            PAGES.put("/app.apk", new byte[4096]);
            PAGES.put("/clip.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
            // The same image bytes serve all three image paths.
            byte[] png = java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
            PAGES.put("/cover.png", png);
            PAGES.put("/a.png", png);
            PAGES.put("/b.png", png);
            http.createContext("/", ex -> {
                byte[] body = PAGES.get(ex.getRequestURI().getPath());
                // A length of -1 tells the server there is no body; otherwise the exact body
                // length is sent.
                ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(body);
                    }
                }
                ex.close();
            });
            http.start();
        }
        return "http://localhost:" + http.getAddress().getPort();
    }

    private static void page(String path, String html) {
        PAGES.put(path, html.getBytes(StandardCharsets.UTF_8));
    }
}
