/*
 * Lets Room store a list of LandingPage.Images in one text column, using Gson to write JSON and
 * read it back.
 */
package uk.brinerix.template.models.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import uk.brinerix.template.models.dto.LandingPage;

public class ImagesConverter {

    private static Gson gson = new Gson();

    @TypeConverter
    public static List<LandingPage.Images> stringToImagesList(String data) {
        // A null column yields an empty list, so callers can iterate without a null check.
        if (data == null) {
            return Collections.emptyList();
        }

        // The TypeToken keeps the generic element type, so each JSON entry is read as
        // LandingPage.Images.
        Type listType = new TypeToken<List<LandingPage.Images>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String imagesListToString(List<LandingPage.Images> imagesList) {
        return gson.toJson(imagesList);
    }
}
