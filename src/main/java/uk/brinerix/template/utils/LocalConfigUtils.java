/*
 * Reads the bundled JSON asset once into a Gson object and answers typed lookups from it, falling
 * back to fixed defaults or null when a key is absent or JSON null. getInstance lazily builds one
 * shared copy under the class lock. The constructor opens the asset through the application's
 * asset manager, so App.getInstance() must already be set before the first lookup.
 */
package uk.brinerix.template.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import uk.brinerix.template.App;

/**
 * The configuration shipped with the app (assets/local_config.json): the API key and the content
 * tags sent with every request, the password and PIN rules, the OpenID Connect client.
 */
public class LocalConfigUtils {

    private static final String LOCAL_CONFIG_FILE = "local_config.json";

    private static LocalConfigUtils instance;

    private final JsonObject config;

    public static synchronized LocalConfigUtils getInstance() {
        if (instance == null) {
            instance = new LocalConfigUtils();
        }
        return instance;
    }

    public LocalConfigUtils() {
        JsonObject read = new JsonObject();
        // Try-with-resources closes the reader. If the asset can't be opened or read, read stays
        // the empty object, so the int getters give their defaults, the string getters null and
        // useXAsBack false.
        try (Reader reader = new InputStreamReader(App.getInstance().getAssets().open(LOCAL_CONFIG_FILE), StandardCharsets.UTF_8)) {
            read = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        config = read;
    }

    public String getApiKey() {
        return getString("api_key");
    }

    public String getContentTags() {
        return getString("content_tags");
    }

    public int getPasswordMinChars() {
        return getInt("password_min_chars", 6);
    }

    public int getPinLength() {
        return getInt("pin_length", 4);
    }

    public int getMinNumCharsSearch() {
        return getInt("min_num_chars_search", 3);
    }

    public boolean useXAsBack() {
        // An absent key gives false.
        return config.has("use_x_as_back") && config.get("use_x_as_back").getAsBoolean();
    }

    public String getOAuthClientId() {
        return getString("oauth_client_id");
    }

    public String getOAuthRedirectUri() {
        return getString("oauth_redirect_uri");
    }

    private int getInt(String key, int defaultValue) {
        // A missing or null key gives the fallback, e.g. no pin_length gives 4.
        return config.has(key) && !config.get(key).isJsonNull() ? config.get(key).getAsInt() : defaultValue;
    }

    private String getString(String key) {
        return config.has(key) && !config.get(key).isJsonNull() ? config.get(key).getAsString() : null;
    }
}
