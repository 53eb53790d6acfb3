package uk.brinerix.template.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * Parse an object to json string or vice-versa
 */
abstract class ObjectConverter<T>(val gson: Gson = Gson()) {

    /**
     * Declare the @converter class type
     *
     * @return T class
     */
    abstract val convertObjectClass: Class<T>

    /**
     * A null column gives back null, because Gson returns null for null input.
     */
    @TypeConverter
    fun stringToObject(data: String?): T? {
        return gson.fromJson(data, convertObjectClass)

    }

    /**
     * A null object is written by Gson as the JSON text "null", not as a null column.
     */
    @TypeConverter
    fun objectToString(mObject: T): String? {
        return gson.toJson(mObject)
    }
}
