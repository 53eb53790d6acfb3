/*
 * Stand-in for the TV guide's backend (the se.melravel.tvepg module's EPGApi), served by
 * BackendServer under tvguide/ (the guide's base URL is {api}tvguide/, beside the CMS's own epg
 * and channels): the channel list, a channel's schedule, the paged EPG by time and genre and the
 * stream URLs, computed from the data's channels (daily_schedule times in UTC, repeated every day)
 * for the 24 hours from the requested datetimestamp. The guide's layout is the "guide_layout" of
 * the menu option of type "epg".
 */
package uk.brinerix.template.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.brinerix.template.standin.BackendServer.HttpError;
import uk.brinerix.template.standin.BackendServer.Request;

import static uk.brinerix.template.standin.BackendData.objects;
import static uk.brinerix.template.standin.BackendData.str;
import static uk.brinerix.template.standin.Json.copy;
import static uk.brinerix.template.standin.Json.data;
import static uk.brinerix.template.standin.Json.obj;

final class EpgRoutes {

    static final String PATH = "tvguide/";
    private static final int DAY = 24 * 3600;
    private static final int DEFAULT_LIMIT = 10;

    private final BackendData data;

    private EpgRoutes(BackendData data) {
        this.data = data;
    }

    static void register(BackendServer server, BackendData data) {
        EpgRoutes epg = new EpgRoutes(data);
        server.route("GET", PATH + "channels", r -> epg.result(r, false));
        server.route("GET", PATH + "epg", r -> epg.result(r, true));
        server.route("GET", PATH + "channels/{channel_id}/scheduling", epg::scheduling);
        server.route("GET", PATH + "assets/{asset_id}/streams/{videoId}", epg::stream);
    }

    private List<JsonObject> channels(String genre) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : objects(data.assets)) {
            if ("channel".equals(str(a, "type")) && (genre == null || CmsRoutes.hasGenre(a, genre))) list.add(a);
        }
        list.sort(Comparator.comparingInt(a -> a.get("channel_number").getAsInt()));
        return list;
    }

    /** The request's datetimestamp in epoch seconds (milliseconds are read as such), else now. */
    private static long timestamp(Request r) throws HttpError {
        String value = r.query("datetimestamp");
        if (value == null) return Instant.now().getEpochSecond();
        try {
            long t = Long.parseLong(value.trim());
            return t > 100000000000L ? t / 1000 : t;
        } catch (NumberFormatException e) {
            throw HttpError.badRequest("datetimestamp is not a number");
        }
    }

    /** The channel's programmes that air in [from, from + 24 h), in order. */
    private static JsonArray programmes(JsonObject channel, long from) {
        long channelId = channel.get("id").getAsLong();
        LocalDate first = Instant.ofEpochSecond(from).atZone(ZoneOffset.UTC).toLocalDate().minusDays(1);
        JsonArray list = new JsonArray();
        for (int d = 0; d < 3; d++) {
            LocalDate day = first.plusDays(d);
            for (JsonObject p : objects(channel.getAsJsonArray("daily_schedule"))) {
                long start = day.atTime(LocalTime.parse(str(p, "start"))).toEpochSecond(ZoneOffset.UTC);
                long end = day.atTime(LocalTime.parse(str(p, "end"))).toEpochSecond(ZoneOffset.UTC);
                if (end <= start) end += DAY;
                if (end <= from || start >= from + DAY) continue;
                long id = channelId * 100000000L + start / 60;
                list.add(obj("id", id, "name", str(p, "name"),
                        "description", str(p, "name") + " on " + str(channel, "name") + ".",
                        "short_description", str(p, "name"), "start_time", start, "end_time", end,
                        "channel_id", channelId, "reminder_id", id,
                        "image", obj("url", imageUrl(channel))));
            }
        }
        return list;
    }

    private static String imageUrl(JsonObject asset) {
        return asset.has("image") ? str(asset.getAsJsonObject("image"), "image_url") : null;
    }

    /** A channel as the guide reads it (Content); with a day, its programmes of that day. */
    private static JsonObject content(JsonObject channel, Long from) {
        String streamId = null;
        if (channel.has("streams")) {
            for (JsonObject s : objects(channel.getAsJsonArray("streams"))) {
                if (!"trailer".equals(str(s, "type"))) {
                    streamId = str(s, "id");
                    break;
                }
            }
        }
        JsonObject c = obj("id", channel.get("id").getAsLong(), "name", str(channel, "name"), "stream_id", streamId,
                "image", obj("url", imageUrl(channel)),
                "age_rating", channel.has("age_rating") ? channel.get("age_rating").deepCopy() : new JsonArray());
        if (from != null) c.add("schedules", programmes(channel, from));
        return c;
    }

    /** The genres of all channels, as slug (the genre id the requests filter by) and name. */
    private JsonArray genres() {
        Map<String, String> genres = new LinkedHashMap<>();
        for (JsonObject channel : channels(null)) {
            if (!channel.has("genres")) continue;
            for (JsonObject g : objects(channel.getAsJsonArray("genres"))) genres.putIfAbsent(str(g, "id"), str(g, "name"));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> g : genres.entrySet()) list.add(obj("slug", g.getKey(), "name", g.getValue()));
        return list;
    }

    private JsonObject layout() {
        for (JsonObject menu : objects(data.menus)) {
            if (!menu.has("options")) continue;
            for (JsonObject option : objects(menu.getAsJsonArray("options"))) {
                if ("epg".equals(str(option, "type")) && option.has("guide_layout")) return copy(option.getAsJsonObject("guide_layout"));
            }
        }
        return new JsonObject();
    }

    /**
     * channels and epg: one page of the channels of the genre, in the guide's Result
     * (data.blocks[0].widgets[0] with layout and playlist); epg adds each channel's programmes
     * of the requested day. pagination.url.next is null on the last page.
     */
    private Object result(Request r, boolean withProgrammes) throws HttpError {
        Long from = withProgrammes ? timestamp(r) : null;
        Json.Page p = Json.page(channels(r.query("genre_id")), r.queryInt("page", 1), r.queryInt("limit", DEFAULT_LIMIT),
                n -> r.urlWith("page", String.valueOf(n)));
        JsonArray contents = new JsonArray();
        for (JsonObject channel : p.items) contents.add(content(channel, from));
        JsonObject url = p.pagination.getAsJsonObject("url");
        url.addProperty("self", r.urlWith("page", String.valueOf(p.pagination.get("page").getAsInt())));
        url.add("prev", url.remove("previous"));
        JsonObject playlist = obj("contents", contents, "genres", genres(), "pagination", p.pagination);
        JsonArray widgets = new JsonArray();
        widgets.add(obj("layout", layout(), "playlist", playlist));
        JsonArray blocks = new JsonArray();
        blocks.add(obj("widgets", widgets));
        return data(obj("blocks", blocks));
    }

    /** A channel's schedule for the day from datetimestamp: a list of one Schedule. */
    private Object scheduling(Request r) throws HttpError {
        JsonObject channel = data.requireAsset(r.path("channel_id"));
        if (!"channel".equals(str(channel, "type"))) throw HttpError.notFound("No channel " + r.path("channel_id"));
        JsonArray list = new JsonArray();
        list.add(data(programmes(channel, timestamp(r))));
        return list;
    }

    /** The URL of the asset's stream of that id. */
    private Object stream(Request r) throws HttpError {
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        if (asset.has("streams")) {
            for (JsonObject s : objects(asset.getAsJsonArray("streams"))) {
                if (r.path("videoId").equals(str(s, "id"))) return data(obj("url", str(s, "url")));
            }
        }
        throw HttpError.notFound("No stream " + r.path("videoId") + " of asset " + r.path("asset_id"));
    }
}
