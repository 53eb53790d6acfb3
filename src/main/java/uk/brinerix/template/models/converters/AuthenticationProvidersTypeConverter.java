/*
 * Lets Room store a list of AuthenticationProvider in one text column by turning it into JSON and
 * back with Gson.
 */
package uk.brinerix.template.models.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import uk.brinerix.template.models.dto.AuthenticationProvider;

public class AuthenticationProvidersTypeConverter {

    private static Gson gson = new Gson();

    @TypeConverter
    public static List<AuthenticationProvider> stringToAuthenticationProvider(String data) {
        // A null column reads back as an empty list rather than null.
        if (data == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
        // lose, so Gson builds AuthenticationProvider objects instead of generic maps.
        Type listType = new TypeToken<List<AuthenticationProvider>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String authenticationProviderToString(List<AuthenticationProvider> authenticationProviders) {
        return gson.toJson(authenticationProviders);
    }
}
