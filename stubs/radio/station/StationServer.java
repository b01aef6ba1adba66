package radio.station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the radio station's server (stream.example and station.example, not reachable
 * here), on 127.0.0.1. The app reaches it through the JVM's proxy setting (http.proxyHost and
 * http.proxyPort), so requests arrive by path. Each channel plays its playlist from
 * playlists.tsv round and round, scheduled by the clock from the epoch:
 * /api/track.php?channel=NAME, /api/history.php?channel=NAME&amp;limit=L&amp;offset=O,
 * /artwork_NAME.png and the streams /stream/NAME_FORMAT (FORMAT 56, 160 or flac).
 */
public class StationServer implements HttpHandler {

    static final int STREAM_SECONDS = 60;
    static final int CHUNK_BYTES = 4096;
    static final int CHUNK_MILLIS = 250;

    private final Clock clock;
    private final Map<String, List<String[]>> playlists = new LinkedHashMap<>();

    public StationServer(Clock clock) throws IOException {
        this.clock = clock;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StationServer.class.getResourceAsStream("playlists.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] track = line.split("\t", -1);
                playlists.computeIfAbsent(track[0], channel -> new ArrayList<>()).add(track);
            }
        }
    }

    /** Serves a new StationServer on a free port of 127.0.0.1. */
    public static HttpServer start(Clock clock) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new StationServer(clock));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "station server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        List<String[]> playlist;
        if (path.equals("/api/track.php") && (playlist = playlists.get(query.get("channel"))) != null) {
            send(exchange, "application/json", track(playlist).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/history.php") && (playlist = playlists.get(query.get("channel"))) != null) {
            String history = history(playlist, Integer.parseInt(query.get("limit")), Integer.parseInt(query.get("offset")));
            send(exchange, "application/json", history.getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/artwork_\\w+\\.png") && playlists.containsKey(path.substring(9, path.length() - 4))) {
            try (InputStream artwork = StationServer.class.getResourceAsStream(path.substring(1))) {
                send(exchange, "image/png", artwork.readAllBytes());
            }
        } else if (path.matches("/stream/\\w+_(56|160|flac)") && playlists.containsKey(path.substring(8, path.lastIndexOf('_')))) {
            stream(exchange);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /**
     * The track playing now: artist, title, year, serverTime (now) and timestamp (when it began),
     * both in epoch seconds, and its length in seconds.
     */
    private String track(List<String[]> playlist) {
        long now = clock.millis() / 1000;
        int index = currentIndex(playlist, now);
        long start = currentStart(playlist, now, index);
        String[] track = playlist.get(index);
        return "{\"artist\":" + quote(track[1]) + ",\"title\":" + quote(track[2]) + ",\"year\":" + quote(track[3])
                + ",\"serverTime\":" + now + ",\"timestamp\":" + start + ",\"length\":" + track[4] + "}";
    }

    /** Played tracks, the current one first, from offset on, at most limit of them. */
    private String history(List<String[]> playlist, int limit, int offset) {
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        SimpleDateFormat timeFull = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        long now = clock.millis() / 1000;
        int index = currentIndex(playlist, now);
        long start = currentStart(playlist, now, index);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < offset + limit; i++) {
            if (i >= offset) {
                String[] track = playlist.get(index);
                Date began = new Date(start * 1000);
                json.append(json.length() > 1 ? "," : "").append("{\"time\":").append(quote(time.format(began)))
                        .append(",\"time_full\":").append(quote(timeFull.format(began)))
                        .append(",\"artist\":").append(quote(track[1]))
                        .append(",\"title\":").append(quote(track[2])).append("}");
            }
            index = (index + playlist.size() - 1) % playlist.size();
            start -= Long.parseLong(playlist.get(index)[4]);
        }
        return json.append("]").toString();
    }

    private static long cycle(List<String[]> playlist) {
        long seconds = 0;
        for (String[] track : playlist) {
            seconds += Long.parseLong(track[4]);
        }
        return seconds;
    }

    private static int currentIndex(List<String[]> playlist, long now) {
        long position = now % cycle(playlist);
        int index = 0;
        while (position >= Long.parseLong(playlist.get(index)[4])) {
            position -= Long.parseLong(playlist.get(index++)[4]);
        }
        return index;
    }

    /** When the track at index current, the one playing at now, began. */
    private static long currentStart(List<String[]> playlist, long now, int current) {
        long start = now - now % cycle(playlist);
        for (int i = 0; i < current; i++) {
            start += Long.parseLong(playlist.get(i)[4]);
        }
        return start;
    }

    /** Audio bytes at a steady rate for STREAM_SECONDS, then the end of the stream. */
    private static void stream(HttpExchange exchange) throws IOException {
        int chunks = STREAM_SECONDS * 1000 / CHUNK_MILLIS;
        exchange.getResponseHeaders().set("Content-Type", "application/ogg");
        exchange.sendResponseHeaders(200, (long) chunks * CHUNK_BYTES);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < chunks; i++) {
                // Every format gets the same zero bytes at one rate in this stub, where a real
                // station stream carries encoded audio.
                out.write(new byte[CHUNK_BYTES]);
                out.flush();
                Thread.sleep(CHUNK_MILLIS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return query;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
