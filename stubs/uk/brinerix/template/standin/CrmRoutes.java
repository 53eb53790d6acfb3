/*
 * Stand-in for the app's CRM backend: the account endpoints of BackendServer (account info and
 * its changes, password, parental PIN and control, profiles, avatars, sessions, favourites,
 * ratings, bookmarks, entitlements, streams, subscriptions, purchases, transactions, push token).
 * Each works on the signed-in session's account held by BackendData, so changes last while the
 * server runs. Paths follow api/CrmEndpointInterface.
 */
package uk.brinerix.template.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.brinerix.template.standin.BackendData.Session;
import uk.brinerix.template.standin.BackendServer.HttpError;
import uk.brinerix.template.standin.BackendServer.Request;

import static uk.brinerix.template.standin.BackendData.array;
import static uk.brinerix.template.standin.BackendData.bool;
import static uk.brinerix.template.standin.BackendData.findById;
import static uk.brinerix.template.standin.BackendData.object;
import static uk.brinerix.template.standin.BackendData.objects;
import static uk.brinerix.template.standin.BackendData.str;
import static uk.brinerix.template.standin.Json.copy;
import static uk.brinerix.template.standin.Json.data;
import static uk.brinerix.template.standin.Json.obj;

final class CrmRoutes {

    private final BackendData data;
    private final CmsRoutes cms;

    private CrmRoutes(BackendData data, CmsRoutes cms) {
        this.data = data;
        this.cms = cms;
    }

    static void register(BackendServer server, BackendData data, CmsRoutes cms) {
        CrmRoutes crm = new CrmRoutes(data, cms);
        server.route("GET", "account", r -> crm.accountInfo(data.session(r)));
        server.route("PUT", "account", crm::setAccount);
        server.route("PUT", "account/language", crm::setLanguage);
        server.route("PUT", "account/password", crm::changePassword);
        server.route("PUT", "account/parental-pin", crm::changePin);
        server.route("POST", "account/parental-pin/check", crm::checkPin);
        server.route("POST", "account/parental-pin/reset", crm::resetPin);
        server.route("PUT", "account/parental-control", crm::changeParentalControl);
        server.route("GET", "account/profiles", crm::profiles);
        server.route("POST", "account/profiles", crm::createProfile);
        server.route("PUT", "account/profiles", crm::renameProfile);
        server.route("DELETE", "account/profiles", crm::deleteProfile);
        server.route("POST", "account/profiles/image", crm::changeProfileImage);
        server.route("GET", "avatars", crm::avatars);
        server.route("GET", "account/sessions", crm::sessions);
        server.route("GET", "account/favorites", r -> crm.assetPage(r, "favourites"));
        server.route("GET", "account/favorites/{asset_id}", crm::isFavourite);
        server.route("POST", "account/favorites/{asset_id}", r -> crm.setFavourite(r, true));
        server.route("DELETE", "account/favorites/{asset_id}", r -> crm.setFavourite(r, false));
        server.route("GET", "account/ratings/{asset_id}", crm::rating);
        server.route("POST", "account/ratings/{asset_id}", crm::setRating);
        server.route("GET", "account/bookmarks", r -> crm.assetPage(r, "continue_watching"));
        server.route("GET", "account/bookmarks/{asset_id}", crm::bookmark);
        server.route("PUT", "account/bookmarks/{asset_id}", crm::setBookmark);
        server.route("GET", "account/entitlements/{asset_id}", crm::entitlements);
        server.route("GET", "account/assets/{asset_id}", crm::accountAssetInfo);
        server.route("GET", "account/seasons/{season_id}", crm::accountSeasonInfo);
        server.route("GET", "account/assets/{asset_id}/streams/{stream_id}", crm::stream);
        server.route("GET", "subscriptions", r -> data(data.plans));
        server.route("GET", "account/subscriptions", crm::userSubscriptions);
        server.route("GET", "account/profile-subscriptions", crm::profileSubscriptions);
        server.route("POST", "account/subscriptions/renew", crm::renewSubscription);
        server.route("DELETE", "account/subscriptions", crm::deleteSubscription);
        server.route("POST", "account/purchases", crm::purchase);
        server.route("GET", "account/stripe-customer", crm::stripeCustomer);
        server.route("GET", "account/transactions", crm::transactions);
        server.route("POST", "account/firebase-token", crm::firebaseToken);
    }

    static JsonObject success(String description) {
        return data(obj("success", true, "description", description));
    }

    /** A signed-in (not anonymous) session; 403 for an anonymous one. */
    private Session member(Request r) throws HttpError {
        Session session = data.session(r);
        if (session.isAnonymous()) throw new HttpError(403, "anonymous", "Sign in to use this");
        return session;
    }

    // ---- account ---------------------------------------------------------------------------

    /** The account as the app reads it: details, bookmarks, favourites and parental controls. */
    JsonObject accountInfo(Session session) {
        JsonObject account = session.account;
        synchronized (data) {
            JsonObject info = obj("id", account.get("id").getAsInt(),
                    "username", str(account, "username"), "email", str(account, "email"), "name", str(account, "name"),
                    "first_name", str(account, "first_name"), "last_name", str(account, "last_name"),
                    "mobile_number", str(account, "mobile_number"), "address", str(account, "address"),
                    "country", str(account, "country"), "gender", str(account, "gender"),
                    "birth_date", str(account, "birth_date"), "language", str(account, "language"),
                    "anonymous", bool(account, "anonymous"));
            JsonArray bookmarks = new JsonArray();
            int profileId = mainProfileId(account);
            for (Map.Entry<String, JsonElement> b : object(account, "bookmarks").entrySet()) {
                JsonObject asset = data.asset(b.getKey());
                bookmarks.add(obj("bookmark", b.getValue().getAsLong(), "type", asset != null ? str(asset, "type") : null,
                        "asset_id", Integer.parseInt(b.getKey()), "profile_id", profileId, "synced", true));
            }
            info.add("bookmarks", bookmarks);
            JsonArray favourites = new JsonArray();
            for (JsonElement id : array(account, "favourites")) {
                JsonObject asset = data.asset(id.getAsString());
                String video = asset != null && asset.has("streams") && asset.getAsJsonArray("streams").size() > 0
                        ? str(asset.getAsJsonArray("streams").get(0).getAsJsonObject(), "id") : null;
                favourites.add(obj("video_id", video == null ? null : Integer.valueOf(video), "asset_id", id.getAsInt()));
            }
            info.add("favourites", favourites);
            JsonObject controls = account.has("parental_controls") ? copy(account.getAsJsonObject("parental_controls")) : null;
            info.add("parental_controls", controls);
            return data(info);
        }
    }

    static int mainProfileId(JsonObject account) {
        JsonArray profiles = array(account, "profiles");
        return profiles.size() > 0 ? profiles.get(0).getAsJsonObject().get("id").getAsInt() : 0;
    }

    private static final String[] ACCOUNT_FIELDS = {"name", "email", "first_name", "last_name", "promotions", "mobile_number", "associatedID",
            "address", "country", "gender", "birth_date"};

    private Object setAccount(Request r) throws HttpError {
        Session session = member(r);
        synchronized (data) {
            for (String field : ACCOUNT_FIELDS) {
                if (r.field(field) != null) session.account.addProperty(field, r.field(field));
            }
            if (r.field("password") != null) session.account.addProperty("password", r.field("password"));
        }
        return accountInfo(session);
    }

    private Object setLanguage(Request r) throws HttpError {
        Session session = member(r);
        String language = r.field("language");
        if (language == null) throw HttpError.badRequest("language is required");
        synchronized (data) {
            session.account.addProperty("language", language);
        }
        return null;
    }

    private Object changePassword(Request r) throws HttpError {
        Session session = member(r);
        synchronized (data) {
            if (!String.valueOf(r.field("oldpassword")).equals(str(session.account, "password"))) {
                throw new HttpError(403, "wrong_password", "The current password is wrong");
            }
            String password = r.field("password");
            if (password == null || password.length() < 6) throw HttpError.badRequest("The new password needs 6 characters or more");
            session.account.addProperty("password", password);
        }
        return null;
    }

    private void checkPin(Session session, String pin) throws HttpError {
        if (pin == null || !pin.equals(str(session.account, "parental_pin"))) {
            throw new HttpError(403, "wrong_pin", "The parental PIN is wrong");
        }
    }

    private Object changePin(Request r) throws HttpError {
        Session session = member(r);
        synchronized (data) {
            checkPin(session, r.field("oldparentalpin"));
            String pin = r.field("parentalpin");
            if (pin == null || !pin.matches("\\d{4}")) throw HttpError.badRequest("The PIN has 4 digits");
            session.account.addProperty("parental_pin", pin);
        }
        return null;
    }

    private Object checkPin(Request r) throws HttpError {
        Session session = member(r);
        synchronized (data) {
            checkPin(session, r.field("parentalpin"));
        }
        return null;
    }

    /** Sets the PIN back to the data's default_parental_pin (the real service mails it). */
    private Object resetPin(Request r) throws HttpError {
        Session session = member(r);
        synchronized (data) {
            session.account.addProperty("parental_pin", str(session.account, "default_parental_pin") != null
                    ? str(session.account, "default_parental_pin") : "0000");
        }
        return null;
    }

    /** Picks the age rating (by id) that the account's parental control allows, behind the PIN. */
    private Object changeParentalControl(Request r) throws HttpError {
        Session session = member(r);
        JsonObject rating = findById(data.ageRatings, "id", r.query("parental_control_id"));
        if (rating == null) throw HttpError.notFound("No age rating " + r.query("parental_control_id"));
        synchronized (data) {
            checkPin(session, r.query("parental_pin"));
            JsonObject controls = object(session.account, "parental_controls");
            controls.addProperty("enabled", true);
            controls.add("setting", obj("id", rating.get("id").getAsInt(), "country_code", str(rating, "country_code"),
                    "level", rating.get("level").getAsInt()));
        }
        return success("Parental control changed");
    }

    // ---- profiles ----------------------------------------------------------------------------

    private Object profiles(Request r) throws HttpError {
        Session session = member(r);
        JsonArray list = new JsonArray();
        synchronized (data) {
            for (JsonObject p : objects(array(session.account, "profiles"))) {
                list.add(obj("id", p.get("id").getAsInt(), "name", str(p, "name"), "avatar", str(p, "avatar"), "dummy", false));
            }
        }
        return obj("profiles", list);
    }

    private JsonObject requireProfile(Session session, String id) throws HttpError {
        JsonObject profile = findById(array(session.account, "profiles"), "id", id);
        if (profile == null) throw HttpError.notFound("No profile " + id);
        return profile;
    }

    private String avatarUrl(Request r) throws HttpError {
        String avatar = r.field("avatar");
        if (avatar != null) {
            JsonObject a = findById(data.avatars, "name", avatar);
            if (a == null) throw HttpError.badRequest("No avatar " + avatar);
            return str(a, "url");
        }
        String image = r.form.get("image");
        return image != null ? "uploaded/" + image : null;
    }

    private Object createProfile(Request r) throws HttpError {
        Session session = member(r);
        String name = r.field("name");
        if (name == null || name.trim().isEmpty()) throw HttpError.badRequest("name is required");
        synchronized (data) {
            JsonArray profiles = array(session.account, "profiles");
            int max = data.settings.has("max_profiles") ? data.settings.get("max_profiles").getAsInt() : 5;
            if (profiles.size() >= max) throw new HttpError(409, "too_many_profiles", "An account has at most " + max + " profiles");
            int id = session.account.get("id").getAsInt() * 100 + 1;
            for (JsonObject p : objects(profiles)) id = Math.max(id, p.get("id").getAsInt() + 1);
            profiles.add(obj("id", id, "name", name.trim(), "avatar", avatarUrl(r), "email", r.field("email")));
        }
        return null;
    }

    private Object renameProfile(Request r) throws HttpError {
        Session session = member(r);
        String name = r.field("name");
        if (name == null || name.trim().isEmpty()) throw HttpError.badRequest("name is required");
        synchronized (data) {
            JsonObject profile = requireProfile(session, r.query("profile_id"));
            profile.addProperty("name", name.trim());
            if (r.field("email") != null) profile.addProperty("email", r.field("email"));
        }
        return null;
    }

    private Object changeProfileImage(Request r) throws HttpError {
        Session session = member(r);
        synchronized (data) {
            JsonObject profile = requireProfile(session, r.query("profile_id"));
            String url = avatarUrl(r);
            if (url == null) throw HttpError.badRequest("avatar or image is required");
            profile.addProperty("avatar", url);
            if (r.field("name") != null) profile.addProperty("name", r.field("name"));
        }
        return null;
    }

    /** Deletes a profile; the first (the account's own) stays. */
    private Object deleteProfile(Request r) throws HttpError {
        Session session = member(r);
        synchronized (data) {
            JsonArray profiles = array(session.account, "profiles");
            JsonObject profile = requireProfile(session, r.query("profile_id"));
            if (profiles.get(0).getAsJsonObject() == profile) throw new HttpError(409, "main_profile", "The main profile can't be deleted");
            profiles.remove(profile);
        }
        return null;
    }

    private Object avatars(Request r) {
        Json.Page p = Json.page(objects(data.avatars), r.queryInt("page", 1), r.queryInt("limit", 1000), n -> r.urlWith("page", String.valueOf(n)));
        JsonArray list = new JsonArray();
        for (JsonObject a : p.items) list.add(obj("name", str(a, "name"), "url", str(a, "url"), "selected", false));
        return data(list);
    }

    private Object sessions(Request r) throws HttpError {
        Session session = data.session(r);
        JsonArray list = new JsonArray();
        for (Session s : data.sessionsOf(session.account)) {
            list.add(obj("id", s.id, "auth_token", s.authToken, "device_name", s.deviceType + (s.uuid != null ? " " + s.uuid : "")));
        }
        return data(list);
    }

    // ---- favourites, ratings, bookmarks -----------------------------------------------------

    /** The assets of an account's list: favourites, continue_watching (bookmarked) or purchases; null for another name. */
    static List<JsonObject> accountAssets(BackendData data, JsonObject account, String category) {
        List<String> ids = new ArrayList<>();
        synchronized (data) {
            if ("favourites".equals(category)) {
                for (JsonElement id : array(account, "favourites")) ids.add(id.getAsString());
            } else if ("continue_watching".equals(category)) {
                ids.addAll(object(account, "bookmarks").keySet());
            } else if ("purchases".equals(category)) {
                for (JsonElement id : array(account, "purchases")) ids.add(id.getAsString());
            } else {
                return null;
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject asset = data.asset(id);
            if (asset != null) list.add(asset);
        }
        return list;
    }

    /** A page of an account list, filtered by asset_type and genre_id. */
    private Object assetPage(Request r, String category) throws HttpError {
        Session session = data.session(r);
        List<JsonObject> list = accountAssets(data, session.account, category);
        String type = r.query("asset_type");
        String genre = r.query("genre_id");
        list.removeIf(a -> (type != null && !type.equals(str(a, "type"))) || (genre != null && !CmsRoutes.hasGenre(a, genre)));
        Json.Page p = Json.page(list, r.queryInt("page", 1), r.queryInt("limit", CmsRoutes.DEFAULT_LIMIT), n -> r.urlWith("page", String.valueOf(n)));
        JsonArray assets = cms.assetList(p.items);
        if ("continue_watching".equals(category)) {
            synchronized (data) {
                for (JsonObject a : objects(assets)) a.addProperty("bookmark", object(session.account, "bookmarks").get(str(a, "id")).getAsLong());
            }
        }
        return obj("data", assets, "pagination", p.pagination);
    }

    private boolean isFavourite(JsonObject account, String assetId) {
        for (JsonElement id : array(account, "favourites")) if (id.getAsString().equals(assetId)) return true;
        return false;
    }

    private Object isFavourite(Request r) throws HttpError {
        Session session = data.session(r);
        synchronized (data) {
            return data(obj("favourite", isFavourite(session.account, r.path("asset_id")) ? 1 : 0));
        }
    }

    private Object setFavourite(Request r, boolean add) throws HttpError {
        Session session = data.session(r);
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        synchronized (data) {
            JsonArray favourites = array(session.account, "favourites");
            boolean present = isFavourite(session.account, str(asset, "id"));
            if (add && !present) favourites.add(asset.get("id").getAsInt());
            if (!add && present) {
                for (int i = 0; i < favourites.size(); i++) {
                    if (favourites.get(i).getAsString().equals(str(asset, "id"))) favourites.remove(i--);
                }
            }
        }
        return success(add ? "Added to favourites" : "Removed from favourites");
    }

    private int ratingOf(JsonObject account, String assetId) {
        JsonObject ratings = object(account, "ratings");
        return ratings.has(assetId) ? ratings.get(assetId).getAsInt() : 0;
    }

    private Object rating(Request r) throws HttpError {
        Session session = data.session(r);
        synchronized (data) {
            return data(obj("rating", ratingOf(session.account, r.path("asset_id"))));
        }
    }

    /** Stores the account's rating of an asset, 1 to 5. */
    private Object setRating(Request r) throws HttpError {
        Session session = data.session(r);
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        int rating = r.queryInt("rating", -1);
        if (rating < 1 || rating > 5) throw HttpError.badRequest("rating is 1 to 5");
        synchronized (data) {
            object(session.account, "ratings").addProperty(str(asset, "id"), rating);
        }
        return success("Rated " + rating);
    }

    private long bookmarkOf(JsonObject account, String assetId) {
        JsonObject bookmarks = object(account, "bookmarks");
        return bookmarks.has(assetId) ? bookmarks.get(assetId).getAsLong() : 0;
    }

    private Object bookmark(Request r) throws HttpError {
        Session session = data.session(r);
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        synchronized (data) {
            return data(obj("bookmark", bookmarkOf(session.account, str(asset, "id")), "type", str(asset, "type"),
                    "asset_id", asset.get("id").getAsInt(), "profile_id", mainProfileId(session.account), "synced", true));
        }
    }

    private Object setBookmark(Request r) throws HttpError {
        Session session = data.session(r);
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        String value = r.field("bookmark");
        long seconds;
        try {
            seconds = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw HttpError.badRequest("bookmark (seconds) is required");
        }
        if (seconds < 0) throw HttpError.badRequest("bookmark is negative");
        synchronized (data) {
            object(session.account, "bookmarks").addProperty(str(asset, "id"), seconds);
        }
        return null;
    }

    private JsonObject assetInfo(JsonObject account, JsonObject asset) {
        String id = str(asset, "id");
        return obj("asset_id", asset.get("id").getAsInt(), "bookmark", bookmarkOf(account, id),
                "favourite", isFavourite(account, id) ? 1 : 0, "rating", ratingOf(account, id));
    }

    /**
     * The account's info of an asset, with the recent episode of a series: the last episode of
     * it with a bookmark. The details screen also asks it of a season (by the season's id): then
     * the recent episode is the season's.
     */
    private Object accountAssetInfo(Request r) throws HttpError {
        Session session = data.session(r);
        String id = r.path("asset_id");
        JsonObject asset = data.asset(id);
        synchronized (data) {
            if (asset == null) {
                JsonObject show = showOfSeason(id);
                if (show == null) throw HttpError.notFound("No asset " + id);
                JsonObject info = obj("asset_id", Integer.parseInt(id), "bookmark", 0, "favourite", 0, "rating", 0);
                info.add("recent_episode", recentEpisode(session.account, str(show, "id"), Integer.parseInt(id)));
                return data(info);
            }
            JsonObject info = assetInfo(session.account, asset);
            if ("series".equals(str(asset, "type"))) info.add("recent_episode", recentEpisode(session.account, str(asset, "id"), 0));
            return data(info);
        }
    }

    /** The series holding a season of that id, or null. */
    private JsonObject showOfSeason(String seasonId) {
        for (JsonObject a : objects(data.assets)) {
            if (a.has("seasons") && findById(a.getAsJsonArray("seasons"), "id", seasonId) != null) return a;
        }
        return null;
    }

    /** The last (in order) episode of the show (of the season, when above 0) that the account bookmarked, or null. */
    private JsonElement recentEpisode(JsonObject account, String showId, int seasonId) {
        JsonObject recent = null;
        for (JsonObject episode : cms.episodesOf(showId, seasonId)) {
            if (bookmarkOf(account, str(episode, "id")) > 0) recent = episode;
        }
        return recent == null ? null : obj("episode_id", recent.get("id").getAsInt(), "season_id", recent.get("season_id").getAsInt());
    }

    /** The account's info of each episode of a season. */
    private Object accountSeasonInfo(Request r) throws HttpError {
        Session session = data.session(r);
        JsonArray list = new JsonArray();
        synchronized (data) {
            for (JsonObject a : objects(data.assets)) {
                if ("episodes".equals(str(a, "type")) && r.path("season_id").equals(str(a, "season_id"))) list.add(assetInfo(session.account, a));
            }
        }
        return data(list);
    }

    // ---- entitlements and streams -----------------------------------------------------------

    /**
     * The account's entitlements to an asset: one entry per active plan covering it (an episode
     * follows its show) and per purchase of it, one "free" entry for a free asset; none when the
     * account may not play it.
     */
    private Object entitlements(Request r) throws HttpError {
        Session session = data.session(r);
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        JsonArray list = new JsonArray();
        synchronized (data) {
            if (bool(asset, "free_to_play")) list.add(obj("type", "free", "plan_id", null));
            JsonObject owner = !asset.has("plan_ids") && str(asset, "show_id") != null ? data.asset(str(asset, "show_id")) : asset;
            if (owner != null && owner.has("plan_ids")) {
                List<String> active = BackendData.activePlans(session.account);
                for (JsonElement plan : owner.getAsJsonArray("plan_ids")) {
                    if (active.contains(plan.getAsString())) list.add(obj("type", "subscription", "plan_id", plan.getAsString()));
                }
            }
            for (JsonElement purchase : array(session.account, "purchases")) {
                if (purchase.getAsString().equals(str(asset, "id")) || (owner != null && purchase.getAsString().equals(str(owner, "id")))) {
                    list.add(obj("type", "purchase", "plan_id", null));
                }
            }
        }
        return data(list);
    }

    private Object stream(Request r) throws HttpError {
        Session session = data.session(r);
        JsonObject asset = data.requireAsset(r.path("asset_id"));
        JsonObject stream = asset.has("streams") ? findById(asset.getAsJsonArray("streams"), "id", r.path("stream_id")) : null;
        if (stream == null) throw HttpError.notFound("No stream " + r.path("stream_id") + " of asset " + r.path("asset_id"));
        synchronized (data) {
            if (!data.isEntitled(session.account, asset)) throw new HttpError(403, "not_entitled", "No subscription covers this asset");
        }
        return data(VideoCatalogRoutes.withAccount(copy(stream)));
    }

    // ---- subscriptions, purchases ------------------------------------------------------------

    private JsonArray subscriptionList(JsonObject account, String status) {
        JsonArray list = new JsonArray();
        for (JsonObject s : objects(array(account, "subscriptions"))) {
            if (status != null && !status.equals(str(s, "status"))) continue;
            JsonObject plan = findById(data.plans, "plan_id", str(s, "plan_id"));
            list.add(obj("plan_id", str(s, "plan_id"), "name", plan != null ? str(plan, "name") : null, "status", str(s, "status"),
                    "type", plan != null ? str(plan, "type") : null, "payment_gateway", str(s, "payment_gateway")));
        }
        return list;
    }

    private Object userSubscriptions(Request r) throws HttpError {
        Session session = data.session(r);
        synchronized (data) {
            return data(subscriptionList(session.account, r.query("status")));
        }
    }

    /**
     * The account's subscriptions; with "type", those of that kind: its state ("expired", "active",
     * "canceled") or its plan's type ("svod", "addon").
     */
    private Object profileSubscriptions(Request r) throws HttpError {
        Session session = data.session(r);
        synchronized (data) {
            JsonArray list = subscriptionList(session.account, null);
            String type = r.query("type");
            JsonArray kept = new JsonArray();
            for (JsonObject s : objects(list)) if (type == null || type.equals(str(s, "status")) || type.equals(str(s, "type"))) kept.add(s);
            return obj("subscriptions", kept);
        }
    }

    private JsonObject requirePlan(String id) throws HttpError {
        JsonObject plan = findById(data.plans, "plan_id", id);
        if (plan == null) throw HttpError.notFound("No plan " + id);
        return plan;
    }

    private void setSubscription(JsonObject account, String planId, String status, String gateway) {
        for (JsonObject s : objects(array(account, "subscriptions"))) {
            if (planId.equals(str(s, "plan_id"))) {
                s.addProperty("status", status);
                if (gateway != null) s.addProperty("payment_gateway", gateway);
                return;
            }
        }
        array(account, "subscriptions").add(obj("plan_id", planId, "status", status, "payment_gateway", gateway));
    }

    /**
     * Checks a Google Play purchase token with the store's records, as the CRM does with the
     * store: the store must have made the purchase of that product. A purchase token is spent by
     * the purchase it pays for; a renewal shows one the store holds.
     */
    private void requireStorePurchase(String productId, String token, boolean spend) throws HttpError {
        if (token == null) throw new HttpError(402, "payment_required", "No store purchase token");
        for (JsonObject purchase : objects(data.storePurchases)) {
            if (token.equals(str(purchase, "purchase_token")) && productId.equals(str(purchase, "product_id"))) {
                if (BackendData.bool(purchase, "spent") && spend) break;
                if (spend) purchase.addProperty("spent", true);
                return;
            }
        }
        throw new HttpError(402, "invalid_store_purchase", "The store has no such purchase");
    }

    private void addTransaction(JsonObject account, JsonObject plan, String gateway, String description) {
        array(account, "transactions").add(obj("timestamp", Instant.now().getEpochSecond(), "currency", str(plan, "currency"),
                "amount", str(plan, "price"), "gateway", gateway, "description", description));
    }

    private static final String GOOGLE_PLAY = "google play";

    /** Renews a plan: needs the store's subscription token, as the real service checks it with the store. */
    private Object renewSubscription(Request r) throws HttpError {
        Session session = member(r);
        JsonObject plan = requirePlan(r.query("product_id"));
        if (r.query("subscription_token") == null) throw new HttpError(402, "payment_required", "No subscription token");
        synchronized (data) {
            if (GOOGLE_PLAY.equals(r.query("payment_gateway"))) requireStorePurchase(str(plan, "plan_id"), r.query("subscription_token"), false);
            setSubscription(session.account, str(plan, "plan_id"), "active", r.query("payment_gateway"));
            addTransaction(session.account, plan, r.query("payment_gateway"), "Renewal of " + str(plan, "name"));
        }
        return null;
    }

    private Object deleteSubscription(Request r) throws HttpError {
        Session session = member(r);
        JsonObject plan = requirePlan(r.query("plan_id"));
        synchronized (data) {
            boolean had = false;
            for (JsonObject s : objects(array(session.account, "subscriptions"))) if (str(plan, "plan_id").equals(str(s, "plan_id"))) had = true;
            if (!had) throw HttpError.notFound("No subscription to " + str(plan, "plan_id"));
            setSubscription(session.account, str(plan, "plan_id"), "canceled", null);
        }
        return null;
    }

    /**
     * A purchase of a plan ("subscription") or an asset ("rent"/"buy"): needs a payment token
     * (store product token or payment method token), as the real service charges it.
     */
    private Object purchase(Request r) throws HttpError {
        Session session = member(r);
        if (r.query("store_product_token") == null && r.query("payment_method_token") == null) {
            throw new HttpError(402, "payment_required", "No payment token");
        }
        String productId = r.query("product_id");
        synchronized (data) {
            if (GOOGLE_PLAY.equals(r.query("payment_gateway"))) {
                requireStorePurchase(r.query("store_product_id") != null ? r.query("store_product_id") : String.valueOf(productId),
                        r.query("store_product_token"), true);
            }
            if ("subscription".equals(r.query("purchase_type"))) {
                JsonObject plan = requirePlan(productId);
                setSubscription(session.account, productId, "active", r.query("payment_gateway"));
                addTransaction(session.account, plan, r.query("payment_gateway"), "Subscription to " + str(plan, "name"));
            } else {
                JsonObject asset = data.requireAsset(productId);
                array(session.account, "purchases").add(asset.get("id").getAsInt());
                JsonObject price = asset.has("price") ? asset.getAsJsonObject("price") : new JsonObject();
                addTransaction(session.account, price, r.query("payment_gateway"), "Purchase of " + str(asset, "name"));
            }
        }
        return obj("success", true, "description", "Purchase recorded");
    }

    private Object stripeCustomer(Request r) throws HttpError {
        Session session = member(r);
        return data(obj("customer_id", "cus_standin_" + session.account.get("id").getAsInt()));
    }

    private Object transactions(Request r) throws HttpError {
        Session session = member(r);
        List<JsonObject> list;
        synchronized (data) {
            list = new ArrayList<>(objects(array(session.account, "transactions")));
        }
        list.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
        Json.Page p = Json.page(list, r.queryInt("page", 1), r.queryInt("limit", CmsRoutes.DEFAULT_LIMIT), n -> r.urlWith("page", String.valueOf(n)));
        return obj("data", p.array(), "pagination", p.pagination);
    }

    private Object firebaseToken(Request r) throws HttpError {
        Session session = data.session(r);
        if (r.query("firebase_token") == null) throw HttpError.badRequest("firebase_token is required");
        synchronized (data) {
            session.account.addProperty("firebase_token", r.query("firebase_token"));
        }
        return null;
    }
}
