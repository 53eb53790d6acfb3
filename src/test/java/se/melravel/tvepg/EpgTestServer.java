/*
 * Serves JSON for the guide tests from a JDK HttpServer on a free loopback port. handle dispatches
 * on the path under /api/ to the channel list, one channel's schedule or the grid paged by
 * channel, and answers anything else with 404. programmes and channels build the data from a day
 * start. result wraps a channel page in the nested data/blocks/widgets envelope, together with the
 * layout, the genres and the next-page link. Every request URI is recorded in requests so tests
 * can inspect it.
 */
package se.melravel.tvepg;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small guide backend for the tests: channels with one-hour programmes over the requested day
 * (named by channel and hour), the channel list, a channel's schedule and the grid paged two
 * channels a page.
 */
class EpgTestServer {

    /**
     * Channel ids run from 1 to CHANNELS. With PAGE_SIZE 2, the grid takes two pages: channels
     * 1–2, then channel 3.
     */
    static final int CHANNELS = 3;
    static final int PAGE_SIZE = 2;

    private final HttpServer server;
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * Synchronized because the server's handler thread appends to it while the test thread reads
     * it.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Package-visible and mutable, so a test can set it before the layout is requested; it is read
     * on each result call.
     */
    String expandPreview = "none";

    EpgTestServer() throws IOException {
        // Port 0 lets the system pick a free port; baseUrl reads the port that was chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Strips the context prefix, so /api/channels/2/scheduling becomes channels/2/scheduling.
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        // Recorded before dispatch, so paths that get a 404 are listed too.
        requests.add(exchange.getRequestURI().toString());
        Object body;
        if (path.equals("channels")) {
            // A day of -1 leaves out the schedules, so this list carries channels with no
            // programmes.
            body = result(channels(1, CHANNELS, -1), null);
        } else if (path.matches("channels/\\d+/scheduling")) {
            // The id is the middle segment: channels/2/scheduling gives 2. A missing datetimestamp
            // makes parseLong throw on null.
            long id = Long.parseLong(path.split("/")[1]);
            Map<String, Object> schedule = new HashMap<>();
            schedule.put("data", programmes(id, Long.parseLong(query.get("datetimestamp"))));
            // The schedule answer is a one-element array whose data field holds the programme
            // list.
            body = Collections.singletonList(schedule);
        } else if (path.equals("epg")) {
            int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
            long day = Long.parseLong(query.get("datetimestamp"));
            // Page 1 gives first 1 and last min(3, 2) = 2. Page 2 gives first 3 and last min(3, 4)
            // = 3.
            int first = (page - 1) * PAGE_SIZE + 1;
            int last = Math.min(CHANNELS, first + PAGE_SIZE - 1);
            // A next link exists only while channels remain past this page, so page 2 returns null
            // and the paging stops.
            String next = last < CHANNELS ? baseUrl() + "epg?datetimestamp=" + day + "&page=" + (page + 1) : null;
            body = result(channels(first, last, day), next);
        } else {
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The exact byte length is sent as the content length before the body is written.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Splits the raw query on & and then on the first =, decoding only the values. A key without =
     * maps to an empty string, and a repeated key keeps its last value.
     */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return map;
    }

    /**
     * The name encodes the channel and the start second, so tests can compute the expected title
     * of any slot.
     */
    static String programmeName(long channelId, long start) {
        return "Ch" + channelId + " at " + start;
    }

    /**
     * Builds 24 one-hour programmes from dayStart. Ids are channelId * 1000 + hour, so channel 3's
     * 10:00 programme has id 3010 and no two channels share an id.
     */
    private static List<Map<String, Object>> programmes(long channelId, long dayStart) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            long start = dayStart + hour * 3600L;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", channelId * 1000 + hour);
            p.put("name", programmeName(channelId, start));
            p.put("description", "About " + programmeName(channelId, start));
            p.put("short_description", "Hour " + hour);
            p.put("start_time", start);
            p.put("end_time", start + 3600L);
            p.put("channel_id", channelId);
            list.add(p);
        }
        return list;
    }

    /**
     * Builds channels first..last inclusive, each with an empty image url; a negative dayStart
     * leaves out the schedules.
     */
    private static List<Map<String, Object>> channels(int first, int last, long dayStart) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id = first; id <= last; id++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", id);
            c.put("name", "Channel " + id);
            c.put("image", Collections.singletonMap("url", ""));
            if (dayStart >= 0) {
                c.put("schedules", programmes(id, dayStart));
            }
            list.add(c);
        }
        return list;
    }

    /**
     * Wraps the page as data.blocks[0].widgets[0] with a layout and a playlist. A null next is
     * written as null at pagination.url.next.
     */
    private Map<String, Object> result(List<Map<String, Object>> contents, String next) {
        Map<String, Object> features = new HashMap<>();
        features.put("reminders", 1);
        Map<String, Object> layout = new LinkedHashMap<>();
        layout.put("show_genres", 1);
        layout.put("show_preview", "image");
        layout.put("show_selected_program_info", "top");
        layout.put("program_selecion_behaviour", "info");
        layout.put("number_days_forward", 2);
        layout.put("number_days_backward", 1);
        layout.put("days_date_format", "EEE dd");
        layout.put("number_channels", 3);
        layout.put("number_hours", 2);
        // With 30-minute slots a day has 48, the ruler size the tablet test checks.
        layout.put("time_slot_duration", 30);
        layout.put("expand_preview", expandPreview);
        layout.put("epg_features", features);
        List<Map<String, Object>> genres = new ArrayList<>();
        // Two genres, each with its slug upper-cased as its name.
        for (String g : new String[]{"news", "sport"}) {
            Map<String, Object> genre = new HashMap<>();
            genre.put("slug", g);
            genre.put("name", g.toUpperCase());
            genres.add(genre);
        }
        Map<String, Object> playlist = new LinkedHashMap<>();
        playlist.put("contents", contents);
        playlist.put("genres", genres);
        playlist.put("pagination", Collections.singletonMap("url", Collections.singletonMap("next", next)));
        Map<String, Object> widget = new LinkedHashMap<>();
        widget.put("layout", layout);
        widget.put("playlist", playlist);
        Map<String, Object> block = Collections.singletonMap("widgets", Collections.singletonList(widget));
        Map<String, Object> data = Collections.singletonMap("blocks", Collections.singletonList(block));
        return Collections.singletonMap("data", data);
    }
}
