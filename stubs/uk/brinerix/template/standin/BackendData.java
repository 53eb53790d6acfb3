/*
 * Stand-in for the app's CMS and CRM backend: the data and state of BackendServer. Loads the plain
 * JSON data files of stubs/backend-data (content, menus, screens, playlists, accounts, plans) and
 * keeps what changes while the server runs: sessions and tokens, anonymous accounts, and each
 * account's favourites, ratings, bookmarks, profiles, PINs and subscriptions (held in memory, in
 * the loaded account objects).
 */
package uk.brinerix.template.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.brinerix.template.standin.BackendServer.HttpError;

public class BackendData {

    final File dir;
    final JsonObject settings;
    final JsonArray languages;
    final JsonObject strings;
    final JsonArray menus;
    final JsonArray screens;
    final JsonArray playlists;
    final JsonArray assets;
    final JsonArray accounts;
    final JsonArray plans;
    /** The purchases the store has made (product_id, purchase_token), that purchases and renewals are checked against. */
    final JsonArray storePurchases;
    final JsonArray avatars;
    final JsonArray ageRatings;
    final JsonArray pages;
    final long authTokenSeconds;

    private final Map<String, Session> sessionsByAuthToken = new HashMap<>();
    private final Map<String, JsonObject> anonymousAccounts = new HashMap<>();
    /** The sign-in stand-in's authorization codes, access tokens and refresh tokens, to their accounts. */
    final Map<String, JsonObject> signInCodes = new HashMap<>();
    final Map<String, JsonObject> signInAccessTokens = new HashMap<>();
    final Map<String, JsonObject> signInRefreshTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextSessionId = 1;
    private int nextAnonymousId = 100000;

    private BackendData(File dir) throws IOException {
        this.dir = dir;
        settings = read("settings.json").getAsJsonObject("settings");
        languages = read("languages.json").getAsJsonArray("languages");
        strings = read("strings.json").getAsJsonObject("strings");
        JsonObject menuFile = read("menus.json");
        menus = menuFile.getAsJsonArray("menus");
        screens = read("screens.json").getAsJsonArray("screens");
        playlists = read("playlists.json").getAsJsonArray("playlists");
        assets = read("assets.json").getAsJsonArray("assets");
        JsonObject accountFile = read("accounts.json");
        accounts = accountFile.getAsJsonArray("accounts");
        authTokenSeconds = accountFile.get("auth_token_seconds").getAsLong();
        // The devices an account is already signed in on (other devices than this one).
        for (JsonObject account : objects(accounts)) {
            for (JsonObject device : objects(account.getAsJsonArray("sessions"))) {
                Session session = new Session(nextSessionId++, newToken(), newToken(), account, str(device, "device_type"), str(device, "uuid"), now() + authTokenSeconds);
                sessionsByAuthToken.put(session.authToken, session);
            }
        }
        JsonObject planFile = read("subscriptions.json");
        plans = planFile.getAsJsonArray("plans");
        storePurchases = planFile.has("store_purchases") ? planFile.getAsJsonArray("store_purchases") : new JsonArray();
        JsonObject extra = read("misc.json");
        avatars = extra.getAsJsonArray("avatars");
        ageRatings = extra.getAsJsonArray("age_ratings");
        pages = extra.getAsJsonArray("static_pages");
    }

    static BackendData load(File dir) throws IOException {
        if (!dir.isDirectory()) throw new IOException("No backend data folder at " + dir.getAbsolutePath());
        return new BackendData(dir);
    }

    private JsonObject read(String name) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dir, name).toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- lookups --------------------------------------------------------------------------

    static JsonObject findById(JsonArray items, String key, String id) {
        if (id == null) return null;
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(id)) return o;
        }
        return null;
    }

    JsonObject asset(String id) {
        return findById(assets, "id", id);
    }

    JsonObject requireAsset(String id) throws HttpError {
        JsonObject asset = asset(id);
        if (asset == null) throw HttpError.notFound("No asset " + id);
        return asset;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    // ---- sessions and tokens ----------------------------------------------------------------

    /** One signed-in device: its tokens, account and expiry. */
    static final class Session {
        final int id;
        String authToken;
        final String accountToken;
        final JsonObject account;
        final String deviceType;
        final String uuid;
        long expiresAt;
        /** A session given at the device limit: it may only list the account's devices and end one. */
        boolean temporary;

        Session(int id, String authToken, String accountToken, JsonObject account, String deviceType, String uuid, long expiresAt) {
            this.id = id;
            this.authToken = authToken;
            this.accountToken = accountToken;
            this.account = account;
            this.deviceType = deviceType;
            this.uuid = uuid;
            this.expiresAt = expiresAt;
        }

        boolean isAnonymous() {
            return bool(account, "anonymous");
        }
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }

    /** The life of a session given at the device limit. */
    private static final long DEVICE_LIMIT_SESSION_SECONDS = 600;

    private static long now() {
        return java.time.Instant.now().getEpochSecond();
    }

    /** Checks email (or username) and password against the accounts' data and opens a session. */
    synchronized Session login(String username, String password, String deviceType, String uuid) throws HttpError {
        return openSession(checkCredentials(username, password), deviceType, uuid);
    }

    synchronized JsonObject checkCredentials(String username, String password) throws HttpError {
        if (username == null || password == null) throw HttpError.badRequest("username and password are required");
        for (JsonObject account : objects(accounts)) {
            boolean named = username.equalsIgnoreCase(str(account, "email")) || username.equals(str(account, "username"));
            if (named && password.equals(str(account, "password"))) return account;
        }
        throw new HttpError(401, "invalid_credentials", "Wrong email or password");
    }

    /** The anonymous account of a device (one per uuid), created at its first anonymous login. */
    synchronized Session loginAnonymous(String deviceType, String uuid) throws HttpError {
        String key = uuid == null ? "" : uuid;
        JsonObject account = anonymousAccounts.get(key);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("id", nextAnonymousId++);
            account.addProperty("anonymous", true);
            account.addProperty("name", "Guest");
            account.add("profiles", new JsonArray());
            anonymousAccounts.put(key, account);
        }
        return openSession(account, deviceType, uuid);
    }

    synchronized JsonObject register(String email, String password, String name) throws HttpError {
        if (email == null || password == null) throw HttpError.badRequest("email and password are required");
        for (JsonObject account : objects(accounts)) {
            if (email.equalsIgnoreCase(str(account, "email"))) throw new HttpError(409, "email_taken", "An account with this email exists");
        }
        int id = 1;
        for (JsonObject account : objects(accounts)) id = Math.max(id, account.get("id").getAsInt() + 1);
        JsonObject account = new JsonObject();
        account.addProperty("id", id);
        account.addProperty("username", email);
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.addProperty("name", name != null ? name : email);
        account.addProperty("anonymous", false);
        account.addProperty("language", "en");
        account.addProperty("parental_pin", "0000");
        JsonArray profiles = new JsonArray();
        JsonObject profile = new JsonObject();
        profile.addProperty("id", id * 100 + 1);
        profile.addProperty("name", name != null ? name : email);
        profiles.add(profile);
        account.add("profiles", profiles);
        account.add("subscriptions", new JsonArray());
        accounts.add(account);
        return account;
    }

    /**
     * A new session of the account on a device. An account whose devices (its sessions) have
     * reached its max_devices is refused with 428, as the CRM does: the answer carries the tokens
     * of a temporary session that may only list the devices and end one.
     */
    synchronized Session openSession(JsonObject account, String deviceType, String uuid) throws HttpError {
        if (!bool(account, "anonymous") && account.has("max_devices")) {
            int devices = 0;
            for (Session s : sessionsByAuthToken.values()) if (s.account == account && !s.temporary) devices++;
            if (devices >= account.get("max_devices").getAsInt()) {
                Session temporary = new Session(nextSessionId++, newToken(), newToken(), account, deviceType, uuid, now() + DEVICE_LIMIT_SESSION_SECONDS);
                temporary.temporary = true;
                sessionsByAuthToken.put(temporary.authToken, temporary);
                JsonObject tokens = new JsonObject();
                tokens.addProperty("auth_token", temporary.authToken);
                tokens.addProperty("account_token", temporary.accountToken);
                throw new HttpError(428, "device_limit", "The account is signed in on too many devices", tokens);
            }
        }
        Session session = new Session(nextSessionId++, newToken(), newToken(), account, deviceType, uuid, now() + authTokenSeconds);
        sessionsByAuthToken.put(session.authToken, session);
        return session;
    }

    /**
     * The session of a request's bearer token: 401 when the token is missing, unknown or expired,
     * and when an account token is sent that is not the session's.
     */
    synchronized Session session(BackendServer.Request request) throws HttpError {
        String token = request.bearer();
        if (token == null) throw HttpError.unauthorized("Missing auth token");
        Session session = sessionsByAuthToken.get(token);
        if (session == null) throw HttpError.unauthorized("Unknown auth token");
        if (session.expiresAt < now()) throw new HttpError(401, "token_expired", "The auth token has expired");
        if (session.temporary && !"account/sessions".equals(request.path) && !"logout".equals(request.path)) {
            throw HttpError.forbidden("At the device limit only the devices can be listed and ended");
        }
        String accountToken = request.header("Account-Token");
        if (accountToken != null && !accountToken.equals(session.accountToken)) {
            throw HttpError.unauthorized("The account token does not belong to this session");
        }
        return session;
    }

    /** A new auth token for a session, known by its (possibly expired) auth token and its account token. */
    synchronized Session refresh(String authToken, String accountToken) throws HttpError {
        Session session = authToken == null ? null : sessionsByAuthToken.get(authToken);
        if (session == null || accountToken == null || !accountToken.equals(session.accountToken)) {
            throw HttpError.unauthorized("Unknown session");
        }
        sessionsByAuthToken.remove(session.authToken);
        session.authToken = newToken();
        session.expiresAt = now() + authTokenSeconds;
        sessionsByAuthToken.put(session.authToken, session);
        return session;
    }

    synchronized void logout(Session session) {
        sessionsByAuthToken.remove(session.authToken);
    }

    synchronized List<Session> sessionsOf(JsonObject account) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessionsByAuthToken.values()) if (s.account == account && !s.temporary) list.add(s);
        list.sort((a, b) -> Integer.compare(a.id, b.id));
        return list;
    }

    synchronized boolean logoutSession(JsonObject account, int sessionId) {
        for (Session s : new ArrayList<>(sessionsByAuthToken.values())) {
            if (s.account == account && s.id == sessionId) {
                sessionsByAuthToken.remove(s.authToken);
                return true;
            }
        }
        return false;
    }

    /** Makes a session's auth token expire now (tests of the refresh path use it). */
    public synchronized void expire(String authToken) {
        Session session = sessionsByAuthToken.get(authToken);
        if (session != null) session.expiresAt = now() - 1;
    }

    /**
     * Sets the broadcaster's state of a live event (canceled, disconnected, error...), which its
     * status then reports in place of the one its times give; null goes back to its times.
     */
    public synchronized void setEventStatus(String assetId, String eventStatus) {
        JsonObject asset = asset(assetId);
        if (asset == null) return;
        if (eventStatus == null) asset.remove("event_status");
        else asset.addProperty("event_status", eventStatus);
    }

    /** The Firebase token last uploaded for a session's account, or null (tests of the push token use it). */
    public synchronized String firebaseToken(String authToken) {
        Session session = sessionsByAuthToken.get(authToken);
        return session == null ? null : str(session.account, "firebase_token");
    }

    // ---- per-account state -----------------------------------------------------------------

    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static JsonObject object(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    /** The plan ids of the account's active subscriptions. */
    static List<String> activePlans(JsonObject account) {
        List<String> ids = new ArrayList<>();
        for (JsonObject s : objects(array(account, "subscriptions"))) {
            if ("active".equals(str(s, "status"))) ids.add(str(s, "plan_id"));
        }
        return ids;
    }

    /**
     * Whether the account may play an asset: free assets always; others when one of the
     * account's active plans is among the asset's plan_ids (an episode or season follows its show).
     */
    boolean isEntitled(JsonObject account, JsonObject asset) {
        if (bool(asset, "free_to_play")) return true;
        JsonObject owner = asset;
        if (!owner.has("plan_ids") && str(asset, "show_id") != null) owner = asset(str(asset, "show_id"));
        if (owner == null || !owner.has("plan_ids")) return false;
        List<String> active = activePlans(account);
        for (JsonElement plan : owner.getAsJsonArray("plan_ids")) {
            if (active.contains(plan.getAsString())) return true;
        }
        for (JsonElement purchase : array(account, "purchases")) {
            if (purchase.getAsString().equals(str(asset, "id")) || purchase.getAsString().equals(str(owner, "id"))) return true;
        }
        return false;
    }
}
