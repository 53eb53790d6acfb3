/*
 * Lets Room save analytics event parameters as JSON text and read them back as a string-to-string
 * map.
 */
package uk.brinerix.template.models.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OfflineFirebaseAnalyticsEventParametersConverter {

    @TypeConverter
    public static Map<String, String> fromString(String value) {
        // The map is read as a HashMap of strings.
        Type mapType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // A new Gson is built on each call instead of a shared static one.
        return new Gson().fromJson(value, mapType);
    }

    @TypeConverter
    public static String fromStringMap(Map<String, String> map) {
        return new Gson().toJson(map);
    }
}
