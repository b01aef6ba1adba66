package radio.sector;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.un4seen.bass.BASS;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import radio.station.StationServer;

/**
 * The station server stand-in for one test, on a clock the test moves, behind a front that records
 * each request's path and query and may serve the paths under a prefix itself.
 */
final class Station extends Clock implements AutoCloseable {

    final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile Instant now;

    Station(Instant now, String prefix, HttpHandler front) throws IOException {
        this.now = now;
        StationServer station = new StationServer(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            (front != null && exchange.getRequestURI().getPath().startsWith(prefix) ? front : station).handle(exchange);
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        Host.proxyTo(server.getAddress().getPort());
    }

    Station() throws IOException {
        this(Instant.now(), "", null);
    }

    void advance(long seconds) {
        now = now.plusSeconds(seconds);
    }

    long count(String prefix) {
        return requests.stream().filter(request -> request.startsWith(prefix)).count();
    }

    /** The channel's current track as the server reports it. */
    JSONObject track(String channel) throws Exception {
        try (InputStream in = new URL("http://stream.example/api/track.php?channel=" + channel).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Override
    public Instant instant() {
        return now;
    }

    @Override
    public ZoneId getZone() {
        return ZoneId.systemDefault();
    }

    @Override
    public Clock withZone(ZoneId zone) {
        return this;
    }

    /** Frees the playing stream, so that it does not end into the next test, and stops serving. */
    @Override
    public void close() {
        BASS.BASS_StreamFree(MainActivity.streamHandle);
        server.stop(0);
    }
}
