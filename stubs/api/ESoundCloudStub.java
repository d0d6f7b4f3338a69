/* Stand-in for the SoundCloud tracks API: tracks.tsv (title, ms, bytes) on a loopback port. */
package com.solvedor.a4shared.shared4music;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

public class ESoundCloudStub {
    private static String base;

    /** Starts the stand-in once and points the API setting at it. */
    public static synchronized void start() throws IOException {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    Uri uri = Uri.parse(exchange.getRequestURI().toString());
                    String path = uri.getPath();
                    // Any other path gets the stream or artwork file whatever the track id, and
                    // client_id is never checked, unlike the real API, which refuses requests
                    // without a valid one.
                    byte[] body = path.equals("/tracks.json") ? tracks(uri).getBytes("UTF-8")
                            : Files.readAllBytes(Paths.get("stubs/api", path.endsWith("/stream") ? "track.wav" : "artwork.png"));
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            });
            server.start();
        }
        System.setProperty("soundcloud.api", base);
    }

    private static String tracks(Uri uri) throws IOException {
        String q = uri.getQueryParameter("q") == null ? "" : uri.getQueryParameter("q").toLowerCase(Locale.ROOT);
        String limit = uri.getQueryParameter("limit");
        List<String> lines = Files.readAllLines(Paths.get("stubs/api/tracks.tsv"));
        JSONArray array = new JSONArray();
        try {
            for (int id = 1; id <= lines.size() && (limit == null || array.length() < Integer.parseInt(limit)); id++) {
                String[] track = lines.get(id - 1).split("\t");
                // Matches q only as a substring of the title.
                if (track[0].toLowerCase(Locale.ROOT).contains(q)) {
                    array.put(new JSONObject().put("title", track[0])
                            .put("duration", Long.parseLong(track[1]))
                            .put("original_content_size", Long.parseLong(track[2]))
                            .put("artwork_url", base + "/tracks/" + id + "/artwork.png")
                            .put("stream_url", base + "/tracks/" + id + "/stream"));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return array.toString();
    }
}
