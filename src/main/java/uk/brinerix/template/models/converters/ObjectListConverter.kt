package uk.brinerix.template.models.converters

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

/**
 * Parse an object to json string or vice-versa
 */
abstract class ObjectListConverter<T>(val gson: Gson = Gson()) {

    /**
     * Declare the @converter class type
     *
     * @return T class
     */
    abstract val convertObjectClass: Class<T>

    /**
     * A null column returns null rather than an empty list.
     */
    @TypeConverter
    fun stringToObjectList(data: String?): List<T>? {
        if (data == null) return null

        // The declared class is what hands the List<T> element type to Gson.
        val listType = TypeToken.getParameterized(List::class.java, convertObjectClass).type

        listType?.let {
            return gson.fromJson(data, it)
        }
        return null
    }

    /**
     * A null list is written by Gson as the JSON text "null", not as a null column.
     */
    @TypeConverter
    fun objectListToString(tObject: List<T>?): String? {
        val listType = object : TypeToken<List<T>>() {}.type

        listType?.let {
            return gson.toJson(tObject, it)
        }

        return null
    }
}
