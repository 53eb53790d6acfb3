/*
 * Builds Gson JsonObjects either from a names array with matching values or from string key/value
 * pairs.
 */
package uk.brinerix.template.api.utils;

import android.util.Pair;

import com.google.gson.JsonObject;

public class JsonUtils {

    public static final String TAG = "uk.brinerix.template.api.utils.JsonUtils";

    /**
     * Names and values pair up by index, e.g. {"id","name"} with (5, "x") gives
     * {"id":5,"name":"x"}; a null value or any type besides Integer, Long, String or Boolean
     * throws.
     */
    public static JsonObject convertFieldsToJson(String[] paramsNames, Object ... paramsValues){
        if(paramsNames.length != paramsValues.length){
            throw new IllegalArgumentException("Parameters names list should be the same size as it's correspondent values");
        }
        JsonObject json = new JsonObject();
        for(int i = 0; i < paramsNames.length; ++i){
            if(paramsValues[i] instanceof Integer){
                json.addProperty(paramsNames[i], (int)paramsValues[i]);
            }else if(paramsValues[i] instanceof Long){
                json.addProperty(paramsNames[i], (long)paramsValues[i]);
            }else if(paramsValues[i] instanceof String){
                json.addProperty(paramsNames[i], (String) paramsValues[i]);
            }else if(paramsValues[i] instanceof Boolean){
                json.addProperty(paramsNames[i], (Boolean) paramsValues[i]);
            }else{
                throw new IllegalArgumentException("Unsupported parameter type. Supported formats: boolean, int and String");
            }
        }
        return json;
    }

    public static JsonObject convertPairsJsonValueToJson(Pair<String, String>... values){
        JsonObject json = new JsonObject();
        if(values != null){
            // A null vararg array yields an empty object; a repeated key keeps the value of its
            // last pair.
            for(Pair<String, String> pair : values){
                json.addProperty(pair.first, pair.second);
            }
        }
        return json;
    }

}
