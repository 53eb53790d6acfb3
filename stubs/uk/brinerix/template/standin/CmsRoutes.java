/*
 * Stand-in for the app's CMS backend: the CMS endpoints of BackendServer (settings, languages,
 * strings, menus and menu options with their screens, playlists and their pages, search, asset
 * details, episodes, related assets, streams, live events, TV guide, channels, age ratings,
 * static pages, My Stuff), each computed from the data files and the request's parameters.
 * Paths follow api/CmsEndpointInterface; the @Url calls get the addresses these answers hand out.
 */
package uk.brinerix.template.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import uk.brinerix.template.standin.BackendServer.HttpError;
import uk.brinerix.template.standin.BackendServer.Request;

import static uk.brinerix.template.standin.BackendData.bool;
import static uk.brinerix.template.standin.BackendData.findById;
import static uk.brinerix.template.standin.BackendData.objects;
import static uk.brinerix.template.standin.BackendData.str;
import static uk.brinerix.template.standin.Json.copy;
import static uk.brinerix.template.standin.Json.data;
import static uk.brinerix.template.standin.Json.obj;

final class CmsRoutes {

    static final int DEFAULT_LIMIT = 10;

    private final BackendData data;
    private final long bootSeconds = Instant.now().getEpochSecond();

    private CmsRoutes(BackendData data) {
        this.data = data;
    }

    static CmsRoutes register(BackendServer server, BackendData data) {
        CmsRoutes cms = new CmsRoutes(data);
        server.route("GET", "settings", cms::settings);
        server.route("GET", "languages", r -> data(data.languages));
        server.route("GET", "strings", cms::strings);
        server.route("GET", "menus", cms::menus);
        server.route("GET", "menus/{menu_id}", cms::menu);
        server.route("GET", "menus/{menu_id}/options/{option_id}", cms::menuOption);
        server.route("GET", "static/{preview_ref}", cms::staticPage);
        server.route("GET", "playlists/ref/{ssml_ref}", cms::playlistRef);
        server.route("GET", "playlists/{playlist_id}", cms::playlist);
        server.route("GET", "playlists/{playlist_id}/contents", cms::playlistPage);
        server.route("GET", "search", cms::search);
        server.route("GET", "search/all", cms::searchAll);
        server.route("GET", "search/all/contents", cms::searchAllContents);
        server.route("GET", "assets/{asset_id}", cms::assetDetails);
        server.route("GET", "assets/{asset_id}/related", cms::related);
        server.route("GET", "shows/{show_id}/seasons/{season_id}/episodes", cms::episodes);
        server.route("GET", "assets/{asset_id}/streams/{stream_id}", r -> cms.stream(r, false));
        server.route("GET", "assets/{asset_id}/streams/{stream_id}/download", r -> cms.stream(r, true));
        server.route("GET", "live-events/status", cms::liveEventStatus);
        server.route("GET", "live-events/{asset_id}", cms::liveEventDetails);
        server.route("GET", "epg", r -> cms.epg(r, false));
        server.route("GET", "epg/now", r -> cms.epg(r, true));
        server.route("GET", "channels", cms::channels);
        server.route("GET", "age-ratings", cms::ageRatings);
        server.route("GET", "my-stuff/layout", cms::myStuffLayout);
        server.route("GET", "my-stuff/{category}", cms::myStuffAssets);
        return cms;
    }

    // ---- configuration --------------------------------------------------------------------

    /** The settings; "{api}" in them becomes this server's base address (its sign-in stand-in is at {api}oidc/). */
    private Object settings(Request r) {
        String text = BackendServer.GSON.toJson(copy(data.settings));
        return data(com.google.gson.JsonParser.parseString(text.replace("{api}", r.baseUrl)));
    }

    String defaultLanguage() {
        for (JsonObject l : objects(data.languages)) if (bool(l, "default")) return str(l, "code");
        return "en";
    }

    /** The request's language when the data has it ("es-ES" reads as "es"), else the default one. */
    String language(Request r) {
        String lang = r.language();
        if (lang != null) {
            lang = lang.split(",")[0].trim().toLowerCase(Locale.ROOT);
            if (data.strings.has(lang)) return lang;
            if (lang.length() > 2 && data.strings.has(lang.substring(0, 2))) return lang.substring(0, 2);
        }
        return defaultLanguage();
    }

    private Object strings(Request r) {
        return data(data.strings.getAsJsonObject(language(r)));
    }

    // ---- menus and screens -----------------------------------------------------------------

    /** A menu item's name in the request's language ("names": {"es": ...}), else its "name". */
    private JsonObject localized(JsonObject item, Request r) {
        JsonObject c = copy(item);
        JsonObject names = item.has("names") ? item.getAsJsonObject("names") : null;
        if (names != null && names.has(language(r))) c.addProperty("name", names.get(language(r)).getAsString());
        c.remove("names");
        return c;
    }

    private boolean forLayout(JsonObject item, Request r) {
        String layout = r.query("device_layout");
        if (layout == null || !item.has("device_layouts")) return true;
        for (JsonElement e : item.getAsJsonArray("device_layouts")) if (e.getAsString().equals(layout)) return true;
        return false;
    }

    private Object menus(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject menu : objects(data.menus)) {
            JsonObject c = localized(menu, r);
            c.remove("options");
            list.add(c);
        }
        return data(list);
    }

    private JsonObject requireMenu(Request r) throws HttpError {
        JsonObject menu = findById(data.menus, "id", r.path("menu_id"));
        if (menu == null) throw HttpError.notFound("No menu " + r.path("menu_id"));
        return menu;
    }

    private List<JsonObject> options(JsonObject menu, Request r) {
        List<JsonObject> options = new ArrayList<>();
        for (JsonObject option : objects(menu.getAsJsonArray("options"))) if (forLayout(option, r)) options.add(option);
        options.sort(Comparator.comparingInt(o -> o.get("order").getAsInt()));
        return options;
    }

    private Object menu(Request r) throws HttpError {
        JsonObject menu = requireMenu(r);
        JsonObject c = localized(menu, r);
        JsonArray list = new JsonArray();
        for (JsonObject option : options(menu, r)) {
            JsonObject o = localized(option, r);
            o.remove("screen_id");
            list.add(o);
        }
        c.add("options", list);
        return data(c);
    }

    private Object menuOption(Request r) throws HttpError {
        JsonObject option = findById(requireMenu(r).getAsJsonArray("options"), "id", r.path("option_id"));
        if (option == null) throw HttpError.notFound("No menu option " + r.path("option_id"));
        return data(optionWithScreen(option, r));
    }

    private JsonObject optionWithScreen(JsonObject option, Request r) throws HttpError {
        JsonObject o = localized(option, r);
        o.remove("screen_id");
        o.add("screen", screen(str(option, "screen_id"), r));
        return o;
    }

    /** A screen of the data with each widget's playlist filled with its first page. */
    JsonObject screen(String id, Request r) throws HttpError {
        JsonObject screen = findById(data.screens, "id", id);
        if (screen == null) throw HttpError.notFound("No screen " + id);
        JsonObject s = copy(screen);
        JsonArray blocks = new JsonArray();
        for (JsonObject block : objects(screen.getAsJsonArray("blocks"))) {
            JsonObject b = copy(block);
            JsonArray widgets = new JsonArray();
            for (JsonObject widget : objects(block.getAsJsonArray("content"))) {
                JsonObject w = localized(widget, r);
                String playlistId = str(widget, "playlist_id");
                if (playlistId != null) {
                    int limit = widget.has("limit") ? widget.get("limit").getAsInt() : DEFAULT_LIMIT;
                    w.add("playlist", playlist(requirePlaylist(playlistId), null, 1, limit, r));
                }
                widgets.add(w);
            }
            b.add("content", widgets);
            blocks.add(b);
        }
        s.add("blocks", blocks);
        return s;
    }

    // ---- playlists ------------------------------------------------------------------------

    private JsonObject requirePlaylist(String id) throws HttpError {
        JsonObject playlist = findById(data.playlists, "id", id);
        if (playlist == null) playlist = findById(data.playlists, "number", id);
        if (playlist == null) throw HttpError.notFound("No playlist " + id);
        return playlist;
    }

    /**
     * The assets of a playlist: its asset_ids in order, or the assets its filter picks (asset
     * types, genre) in its sort order; then the genre filter of the request.
     */
    List<JsonObject> playlistAssets(JsonObject playlist, String genreFilter) {
        List<JsonObject> list = new ArrayList<>();
        if (playlist.has("asset_ids")) {
            for (JsonElement id : playlist.getAsJsonArray("asset_ids")) {
                JsonObject asset = data.asset(id.getAsString());
                if (asset != null) list.add(asset);
            }
        } else {
            JsonObject filter = playlist.has("filter") ? playlist.getAsJsonObject("filter") : new JsonObject();
            for (JsonObject asset : objects(data.assets)) {
                if (filter.has("types") && !contains(filter.getAsJsonArray("types"), str(asset, "type"))) continue;
                if (filter.has("genre_id") && !hasGenre(asset, filter.get("genre_id").getAsString())) continue;
                list.add(asset);
            }
            sort(list, str(playlist, "sort"));
        }
        if (genreFilter != null) list.removeIf(asset -> !hasGenre(asset, genreFilter));
        return list;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static boolean hasGenre(JsonObject asset, String genreId) {
        if (!asset.has("genres")) return false;
        for (JsonObject g : objects(asset.getAsJsonArray("genres"))) if (genreId.equals(str(g, "id"))) return true;
        return false;
    }

    static void sort(List<JsonObject> list, String sortBy) {
        if ("name".equals(sortBy)) {
            list.sort(Comparator.comparing(a -> String.valueOf(str(a, "name")).toLowerCase(Locale.ROOT)));
        } else if ("newest".equals(sortBy)) {
            list.sort(Comparator.comparingLong((JsonObject a) -> a.has("availability_start") ? a.get("availability_start").getAsLong() : 0).reversed());
        }
    }

    JsonArray assetList(List<JsonObject> assets) {
        JsonArray a = new JsonArray();
        for (JsonObject asset : assets) a.add(assetJson(asset));
        return a;
    }

    /**
     * An asset as the app reads it: the data's fields plus the computed times of live items, and
     * its rating (the rounded average of the accounts' ratings of it) with their number.
     */
    JsonObject assetJson(JsonObject asset) {
        JsonObject c = copy(asset);
        int sum = 0;
        int count = 0;
        synchronized (data) {
            for (JsonObject account : objects(data.accounts)) {
                JsonObject ratings = account.has("ratings") && account.get("ratings").isJsonObject() ? account.getAsJsonObject("ratings") : null;
                if (ratings != null && ratings.has(str(asset, "id"))) {
                    sum += ratings.get(str(asset, "id")).getAsInt();
                    count++;
                }
            }
        }
        c.addProperty("rating", count == 0 ? 0 : Math.round((float) sum / count));
        c.addProperty("number_users_rated", count);
        // As the CMS answers: every asset carries its age ratings, none when it is unrated.
        if (!c.has("age_rating")) c.add("age_rating", new JsonArray());
        if (asset.has("starts_in_minutes")) {
            long start = bootSeconds + asset.get("starts_in_minutes").getAsLong() * 60;
            c.remove("starts_in_minutes");
            c.remove("duration_minutes");
            c.addProperty("event_start", start);
            c.addProperty("event_end", start + asset.get("duration_minutes").getAsLong() * 60);
        }
        return c;
    }

    /** A playlist with one page of its assets; the next page is at playlists/{id}/contents. */
    private JsonObject playlist(JsonObject playlist, String genre, int page, int limit, Request r) {
        String id = str(playlist, "id");
        Json.Page p = Json.page(playlistAssets(playlist, genre), page, limit,
                n -> r.baseUrl + "playlists/" + BackendServer.encode(id) + "/contents?page=" + n + "&limit=" + limit
                        + (genre != null ? "&genre_id=" + BackendServer.encode(genre) : ""));
        JsonObject c = localized(playlist, r);
        c.remove("asset_ids");
        c.remove("filter");
        c.remove("sort");
        c.remove("number");
        c.add("contents", assetList(p.items));
        c.add("pagination", p.pagination);
        return c;
    }

    /** A one-widget screen holding a playlist (the answer of the playlist and search-all calls). */
    private JsonObject playlistScreen(String id, String title, JsonObject playlist) {
        JsonObject widget = obj("id", 1, "title", title, "layout", null, "playlist", playlist);
        JsonArray content = new JsonArray();
        content.add(widget);
        JsonArray blocks = new JsonArray();
        blocks.add(obj("id", 1, "type", "single", "content", content));
        return obj("id", 0, "ref", id, "layout", null, "blocks", blocks);
    }

    private Object playlist(Request r) throws HttpError {
        JsonObject playlist = requirePlaylist(r.path("playlist_id"));
        JsonObject p = playlist(playlist, r.query("genre_id"), r.queryInt("page", 1), r.queryInt("limit", DEFAULT_LIMIT), r);
        return obj("screen", playlistScreen(str(playlist, "id"), str(p, "name"), p));
    }

    private Object playlistPage(Request r) throws HttpError {
        JsonObject p = playlist(requirePlaylist(r.path("playlist_id")), r.query("genre_id"),
                r.queryInt("page", 1), r.queryInt("limit", DEFAULT_LIMIT), r);
        return obj("contents", p.get("contents"), "pagination", p.get("pagination"));
    }

    /** A playlist known by its reference, as a menu option whose screen shows it. */
    private Object playlistRef(Request r) throws HttpError {
        JsonObject playlist = findById(data.playlists, "ref", r.path("ssml_ref"));
        if (playlist == null) throw HttpError.notFound("No playlist with ref " + r.path("ssml_ref"));
        JsonObject p = playlist(playlist, null, 1, DEFAULT_LIMIT, r);
        return data(obj("id", -1, "name", str(p, "name"), "type", "playlist", "order", 0, "slug", str(playlist, "ref"),
                "screen", playlistScreen(str(playlist, "id"), str(p, "name"), p)));
    }

    // ---- search -------------------------------------------------------------------------------

    /** The filter fields a search can be limited to; the other names in a filters list are asset types. */
    private static final List<String> FILTER_FIELDS = Arrays.asList("title", "description", "actor", "director");

    private static List<String> csv(String value) {
        List<String> list = new ArrayList<>();
        if (value != null) for (String s : value.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    /**
     * The asset types in the order of the search settings' asset types; a playlist's asset_type
     * gives each by its position from 1 (1 movies, 2 series, 3 episodes, 4 live_event, 5 channel).
     */
    private List<String> assetTypes() {
        List<String> types = new ArrayList<>();
        for (JsonElement e : data.settings.getAsJsonObject("search").getAsJsonArray("assets")) types.add(e.getAsString());
        return types;
    }

    /** The asset types named by their numbers (or by their names). */
    private List<String> typeNames(List<String> numbers) {
        List<String> types = assetTypes();
        List<String> names = new ArrayList<>();
        for (String n : numbers) {
            names.add(n.matches("\\d+") && Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= types.size()
                    ? types.get(Integer.parseInt(n) - 1) : n);
        }
        return names;
    }

    /** The text of an asset that a filter field looks in. */
    private static String fieldText(JsonObject asset, String field) {
        switch (field) {
            case "title": return str(asset, "name") + " " + str(asset, "subtitle");
            case "description": return String.valueOf(str(asset, "description"));
            default:
                StringBuilder names = new StringBuilder();
                String key = field + "s";
                if (asset.has(key)) for (JsonElement e : asset.getAsJsonArray(key)) names.append(e.getAsString()).append(' ');
                return names.toString();
        }
    }

    /**
     * The assets of the given types (all when none) whose text holds every word of the query: the
     * text of the given filter fields, or title and description when none is given.
     */
    private List<JsonObject> matches(String query, List<String> types, List<String> fields) {
        List<String> words = query == null ? new ArrayList<>() : Arrays.asList(query.toLowerCase(Locale.ROOT).trim().split("\\s+"));
        List<String> searched = fields.isEmpty() ? Arrays.asList("title", "description") : fields;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject asset : objects(data.assets)) {
            if (!types.isEmpty() && !types.contains(str(asset, "type"))) continue;
            StringBuilder text = new StringBuilder();
            for (String field : searched) text.append(fieldText(asset, field)).append(' ');
            String lower = text.toString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) if (!w.isEmpty() && !lower.contains(w)) all = false;
            if (all) found.add(asset);
        }
        return found;
    }

    /**
     * Search: a screen with one widget per asset type found, titled by the type's name, its
     * playlist's asset_type giving the type's number. filter names the asset types to keep (comma
     * separated); filters holds the filter fields to look in (title, description, actor, director)
     * and the asset types to keep; sort_by is "name" or "newest".
     */
    private Object search(Request r) {
        List<String> types = csv(r.query("filter"));
        List<String> fields = new ArrayList<>();
        for (String name : csv(r.query("filters"))) (FILTER_FIELDS.contains(name) ? fields : types).add(name);
        List<JsonObject> found = matches(r.query("query"), types, fields);
        sort(found, r.query("sort_by"));
        List<String> order = new ArrayList<>();
        for (JsonObject a : found) if (!order.contains(str(a, "type"))) order.add(str(a, "type"));
        JsonArray content = new JsonArray();
        int id = 1;
        for (String type : order) {
            List<JsonObject> ofType = new ArrayList<>();
            for (JsonObject a : found) if (type.equals(str(a, "type"))) ofType.add(a);
            JsonArray assetType = new JsonArray();
            assetType.add(assetTypes().indexOf(type) + 1);
            String title = typeTitle(type, r);
            JsonObject playlist = obj("id", "search-" + type, "name", title, "asset_type", assetType, "contents", assetList(ofType),
                    "pagination", obj("url", obj("next", null, "previous", null), "page", 1, "limit", ofType.size(), "total_size", ofType.size()));
            content.add(obj("id", id++, "title", title, "layout", null, "playlist", playlist));
        }
        JsonArray blocks = new JsonArray();
        blocks.add(obj("id", 1, "type", "list", "content", content));
        return obj("screen", obj("id", 0, "ref", "search", "layout", null, "blocks", blocks));
    }

    /** An asset type's name as the strings' {@code asset_type_<type>} give it in the request's language, else the type. */
    private String typeTitle(String type, Request r) {
        JsonObject texts = data.strings.getAsJsonObject(language(r));
        return texts.has("asset_type_" + type) ? texts.get("asset_type_" + type).getAsString() : type;
    }

    /**
     * A page of all the assets of the given asset types (by number, as playlists give them) whose
     * given filter fields match the query ref; the neighbouring pages are served at search/all/contents.
     */
    private Json.Page searchAllPage(Request r) {
        List<JsonObject> found = matches(r.query("ref"), typeNames(csv(r.query("asset_types"))), csv(r.query("filters")));
        r.path = "search/all/contents";
        return Json.page(found, r.queryInt("page", 1), r.queryInt("limit", DEFAULT_LIMIT), n -> r.urlWith("page", String.valueOf(n)));
    }

    private Object searchAll(Request r) {
        Json.Page p = searchAllPage(r);
        JsonObject playlist = obj("id", "search-all", "name", r.query("asset_types"), "contents", assetList(p.items), "pagination", p.pagination);
        return obj("screen", playlistScreen("search-all", r.query("asset_types"), playlist));
    }

    private Object searchAllContents(Request r) {
        Json.Page p = searchAllPage(r);
        return obj("contents", assetList(p.items), "pagination", p.pagination);
    }

    // ---- assets, episodes, related ------------------------------------------------------------

    List<JsonObject> episodesOf(String showId, int seasonId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : objects(data.assets)) {
            if (!"episodes".equals(str(a, "type")) || !showId.equals(str(a, "show_id"))) continue;
            if (seasonId > 0 && a.get("season_id").getAsInt() != seasonId) continue;
            list.add(a);
        }
        list.sort(Comparator.comparingInt((JsonObject a) -> a.get("season_id").getAsInt())
                .thenComparingInt(a -> a.get("episode_number").getAsInt()));
        return list;
    }

    /** The assets sharing a genre with the asset (not itself, nor episodes). */
    private List<JsonObject> relatedTo(JsonObject asset) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : objects(data.assets)) {
            if (other == asset || "episodes".equals(str(other, "type")) || !other.has("genres")) continue;
            for (JsonObject g : objects(other.getAsJsonArray("genres"))) {
                if (hasGenre(asset, str(g, "id"))) {
                    list.add(other);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Details: the asset and a screen laid out as the "details" screen of the data says (its
     * template, unless the asset names its own details_template, images, buttons). For a series,
     * a block with its seasons, then one with the episodes of the asked season (or its first)
     * paged at the episodes call; then the related assets paged at assets/{id}/related.
     */
    private JsonObject details(JsonObject asset, Request r) {
        String id = str(asset, "id");
        int limit = r.queryInt("limit", DEFAULT_LIMIT);
        JsonArray blocks = new JsonArray();
        if ("series".equals(str(asset, "type")) && asset.has("seasons")) {
            JsonArray seasons = asset.getAsJsonArray("seasons");
            int first = seasons.size() > 0 ? seasons.get(0).getAsJsonObject().get("id").getAsInt() : 0;
            int season = r.queryInt("season", first);
            if (findById(seasons, "id", String.valueOf(season)) == null) season = first;
            JsonArray seasonList = new JsonArray();
            for (JsonObject s : objects(seasons)) {
                JsonObject c = copy(s);
                c.addProperty("type", "seasons");
                c.addProperty("season_id", str(s, "id"));
                c.addProperty("show_id", id);
                if (!c.has("image")) c.add("image", asset.get("image"));
                seasonList.add(c);
            }
            JsonObject seasonsPlaylist = obj("id", "seasons-" + id, "name", "seasons", "contents", seasonList,
                    "pagination", obj("url", obj("next", null, "previous", null), "page", 1, "limit", seasonList.size(), "total_size", seasonList.size()));
            blocks.add(block(1, "seasons", obj("id", 1, "title", "seasons", "layout", null, "playlist", seasonsPlaylist)));
            final int shown = season;
            JsonObject seasonData = findById(seasons, "id", String.valueOf(season));
            Json.Page p = Json.page(episodesOf(id, season), 1, limit,
                    n -> r.baseUrl + "shows/" + id + "/seasons/" + shown + "/episodes?page=" + n + "&limit=" + limit);
            JsonObject playlist = obj("id", "season-" + season, "name", seasonData != null ? str(seasonData, "name") : null,
                    "contents", assetList(p.items), "pagination", p.pagination);
            blocks.add(block(2, "episodes", obj("id", 2, "title", "episodes", "layout", obj("id", 5), "playlist", playlist)));
        }
        Json.Page related = Json.page(relatedTo(asset), 1, limit,
                n -> r.baseUrl + "assets/" + id + "/related?page=" + n + "&limit=" + limit);
        blocks.add(block(3, "related", obj("id", 3, "title", "related", "layout", null, "playlist",
                obj("id", "related-" + id, "name", "related", "contents", assetList(related.items), "pagination", related.pagination))));
        JsonObject layout = findById(data.screens, "ref", "details");
        JsonObject screenLayout = layout != null ? layout.getAsJsonObject("layout").deepCopy() : null;
        // An asset's details_template names the template its details show in, over the screen's.
        if (screenLayout != null && asset.has("details_template")) screenLayout.add("template", asset.get("details_template"));
        // Its player_template names the layout of the player it plays in, over the screen's player's.
        if (screenLayout != null && screenLayout.has("player") && asset.has("player_template")) {
            screenLayout.getAsJsonObject("player").add("template", asset.get("player_template"));
        }
        return data(obj("asset", assetJson(asset), "screen", obj("id", 0, "ref", "details",
                "layout", screenLayout, "blocks", blocks)));
    }

    private static JsonObject block(int id, String type, JsonObject widget) {
        JsonArray content = new JsonArray();
        content.add(widget);
        return obj("id", id, "type", type, "content", content);
    }

    private Object assetDetails(Request r) throws HttpError {
        return details(data.requireAsset(r.path("asset_id")), r);
    }

    private Object related(Request r) throws HttpError {
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        Json.Page p = Json.page(relatedTo(asset), r.queryInt("page", 1), r.queryInt("limit", DEFAULT_LIMIT),
                n -> r.urlWith("page", String.valueOf(n)));
        return obj("contents", assetList(p.items), "pagination", p.pagination);
    }

    private Object episodes(Request r) throws HttpError {
        JsonObject show = data.requireAsset(r.path("show_id"));
        int season;
        try {
            season = Integer.parseInt(r.path("season_id"));
        } catch (NumberFormatException e) {
            throw HttpError.badRequest("season_id is not a number");
        }
        Json.Page p = Json.page(episodesOf(str(show, "id"), season), r.queryInt("page", 1), r.queryInt("limit", DEFAULT_LIMIT),
                n -> r.urlWith("page", String.valueOf(n)));
        return obj("data", assetList(p.items), "pagination", p.pagination);
    }

    // ---- streams ---------------------------------------------------------------------------------

    /**
     * A stream of an asset: free assets to anyone, others only to a signed-in session whose
     * account is entitled (401 without a valid token, 403 when not entitled). A download needs
     * the stream's "downloadable". A stream with no media (no "url" in the data) is not found.
     */
    private Object stream(Request r, boolean download) throws HttpError {
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        JsonObject stream = asset.has("streams") ? findById(asset.getAsJsonArray("streams"), "id", r.path("stream_id")) : null;
        if (stream == null) throw HttpError.notFound("No stream " + r.path("stream_id") + " of asset " + r.path("asset_id"));
        if (!bool(asset, "free_to_play") || r.bearer() != null) {
            BackendData.Session session = data.session(r);
            if (!data.isEntitled(session.account, asset)) throw new HttpError(403, "not_entitled", "No subscription covers this asset");
        }
        if (download && !bool(stream, "downloadable")) throw new HttpError(403, "not_downloadable", "This stream can't be downloaded");
        if (str(stream, "url") == null) throw HttpError.notFound("The stream " + r.path("stream_id") + " has no media");
        return data(VideoCatalogRoutes.withAccount(copy(stream)));
    }

    // ---- live events -----------------------------------------------------------------------------

    /** How long after its end a live event's recording is processed ("processing_vod"). */
    static final long PROCESSING_VOD_SECONDS = 10 * 60;

    /**
     * A live event's status: the broadcaster's event_status if set (canceled, disconnected,
     * error...); else by its times: "available" until its end, then "processing_vod" for a while
     * and "finished" when it has a recording (a "stream" stream), "ended" when it has none.
     */
    String eventStatus(JsonObject asset) {
        if (str(asset, "event_status") != null) return str(asset, "event_status");
        JsonObject a = assetJson(asset);
        long now = Instant.now().getEpochSecond();
        if (!a.has("event_end") || now < a.get("event_end").getAsLong()) return "available";
        if (!hasStream(asset, "stream")) return "ended";
        return now < a.get("event_end").getAsLong() + PROCESSING_VOD_SECONDS ? "processing_vod" : "finished";
    }

    private static boolean hasStream(JsonObject asset, String type) {
        if (!asset.has("streams")) return false;
        for (JsonObject stream : objects(asset.getAsJsonArray("streams"))) {
            if (type.equals(str(stream, "type"))) return true;
        }
        return false;
    }

    private Object liveEventStatus(Request r) throws HttpError {
        JsonObject asset = data.requireAsset(r.query("ref"));
        return data(obj("event_status", eventStatus(asset)));
    }

    private Object liveEventDetails(Request r) throws HttpError {
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        if (!"live_event".equals(str(asset, "type"))) throw HttpError.notFound("Asset " + str(asset, "id") + " is not a live event");
        JsonObject answer = details(asset, r);
        answer.getAsJsonObject("data").getAsJsonObject("asset").addProperty("event_status", eventStatus(asset));
        // The details' layout (its buttons) is the one of the live_event_details screen.
        JsonObject layout = findById(data.screens, "ref", "live_event_details");
        if (layout != null) answer.getAsJsonObject("data").getAsJsonObject("screen").add("layout", layout.get("layout").deepCopy());
        return answer;
    }

    // ---- TV guide ---------------------------------------------------------------------------------

    private List<JsonObject> channelList(String genre) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : objects(data.assets)) {
            if ("channel".equals(str(a, "type")) && (genre == null || hasGenre(a, genre))) list.add(a);
        }
        list.sort(Comparator.comparingInt(a -> a.get("channel_number").getAsInt()));
        return list;
    }

    /**
     * A channel with its programmes on the day (UTC) of the timestamp: the data's daily
     * "HH:mm" times become start_time/end_time in epoch seconds; "live" marks the one airing at
     * the timestamp. With onlyNow, just that one.
     */
    private JsonObject channelOn(JsonObject channel, long timestamp, boolean onlyNow) {
        JsonObject c = assetJson(channel);
        LocalDate day = Instant.ofEpochSecond(timestamp).atZone(ZoneOffset.UTC).toLocalDate();
        JsonArray programmes = new JsonArray();
        for (JsonObject p : objects(channel.getAsJsonArray("daily_schedule"))) {
            long start = day.atTime(LocalTime.parse(str(p, "start"))).toEpochSecond(ZoneOffset.UTC);
            long end = day.atTime(LocalTime.parse(str(p, "end"))).toEpochSecond(ZoneOffset.UTC);
            if (end <= start) end += 24 * 3600;
            boolean live = start <= timestamp && timestamp < end;
            if (onlyNow && !live) continue;
            programmes.add(obj("name", str(p, "name"), "start_time", start, "end_time", end, "live", live));
        }
        c.remove("daily_schedule");
        c.add("scheduling", programmes);
        return c;
    }

    private Object epg(Request r, boolean onlyNow) {
        long timestamp = r.query("datetimestamp") != null ? Long.parseLong(r.query("datetimestamp")) : Instant.now().getEpochSecond();
        if (timestamp > 100000000000L) timestamp /= 1000;
        final long at = timestamp;
        Json.Page p = Json.page(channelList(r.query("genre_id")), r.queryInt("page", 1), r.queryInt("limit", DEFAULT_LIMIT),
                n -> r.urlWith("page", String.valueOf(n)));
        JsonArray list = new JsonArray();
        for (JsonObject channel : p.items) list.add(channelOn(channel, at, onlyNow));
        return obj("data", list, "pagination", p.pagination);
    }

    private Object channels(Request r) {
        Json.Page p = Json.page(channelList(null), r.queryInt("page", 1), r.queryInt("limit", DEFAULT_LIMIT),
                n -> r.urlWith("page", String.valueOf(n)));
        JsonArray list = new JsonArray();
        for (JsonObject channel : p.items) {
            JsonObject c = assetJson(channel);
            c.remove("daily_schedule");
            list.add(c);
        }
        return obj("data", list, "pagination", p.pagination);
    }

    // ---- age ratings, static pages, My Stuff -------------------------------------------------------

    private Object ageRatings(Request r) {
        String country = r.query("country");
        JsonArray list = new JsonArray();
        for (JsonObject rating : objects(data.ageRatings)) {
            if (country == null || country.equalsIgnoreCase(str(rating, "country_code"))) list.add(copy(rating));
        }
        return data(list);
    }

    private Object staticPage(Request r) throws HttpError {
        JsonObject page = findById(data.pages, "ref", r.path("preview_ref"));
        if (page == null) throw HttpError.notFound("No page " + r.path("preview_ref"));
        JsonObject c = localized(page, r);
        // A page is named by its title: the name in the request's language is its title
        if (c.has("name")) c.add("title", c.remove("name"));
        c.remove("ref");
        return data(c);
    }

    /** The My Stuff screen (ref my_stuff); each widget's "url" is the address of its assets (my-stuff/{category}). */
    private Object myStuffLayout(Request r) throws HttpError {
        JsonObject myStuff = findById(data.screens, "ref", "my_stuff");
        if (myStuff == null) throw HttpError.notFound("No my_stuff screen");
        JsonObject screen = screen(str(myStuff, "id"), r);
        for (JsonObject block : objects(screen.getAsJsonArray("blocks"))) {
            for (JsonObject widget : objects(block.getAsJsonArray("content"))) {
                if (widget.has("category")) widget.addProperty("url", r.baseUrl + "my-stuff/" + str(widget, "category"));
            }
        }
        return obj("screen", screen);
    }

    /** The signed-in account's favourites, continue-watching (bookmarked) or purchased assets, paged. */
    private Object myStuffAssets(Request r) throws HttpError {
        BackendData.Session session = data.session(r);
        List<JsonObject> list = CrmRoutes.accountAssets(data, session.account, r.path("category"));
        if (list == null) throw HttpError.notFound("No My Stuff category " + r.path("category"));
        Json.Page p = Json.page(list, r.queryInt("page", 1), r.queryInt("limit", DEFAULT_LIMIT), n -> r.urlWith("page", String.valueOf(n)));
        return obj("contents", assetList(p.items), "pagination", p.pagination);
    }
}
