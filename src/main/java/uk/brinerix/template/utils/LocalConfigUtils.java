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
 * tags sent with every request.
 */
public class LocalConfigUtils {

    private static final String LOCAL_CONFIG_FILE = "local_config.json";

    private final JsonObject config;

    public LocalConfigUtils() {
        JsonObject read = new JsonObject();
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

    private String getString(String key) {
        return config.has(key) && !config.get(key).isJsonNull() ? config.get(key).getAsString() : null;
    }
}
