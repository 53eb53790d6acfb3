/*
 * Holds the service base URLs and helpers around the API connection: the current base URL lives in
 * shared preferences, and switching to a different one logs the user out first. It also turns
 * failed calls into Error objects, reading the JSON error body of HTTP failures and falling back
 * to the exception's message or a generic text. Smaller helpers test for particular HTTP codes,
 * pull the token pair out of a 428 body and join strings with a separator.
 */
package uk.brinerix.template.api.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import uk.brinerix.template.App;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.utils.SharedPreferencesUtils;

public class ApiUtils {

    public static final String stripeDev = "http://dev-api.example/api/";
    public static final String intrigal = "http://aggregator.example/tenant-b/api/";
    public static final String noCacheUrl = "http://staging-nocache.example/api/";
    public static final String cacheUrl = "http://staging-api.example/api/";
    public static final String devUrl = stripeDev;

    public static final String vemoxProdURL = "http://api.example/tenant-c/api/";
    public static final String brightcovePlay = "https://cdn.example/tenant-a/api/";
    public static final String brightcovePlayNoCache = "https://aggregator.example/tenant-a/api";

    public static final String vemoxNoCache = "http://aggregator.example/tenant-c/api/";
    public static final String vemoxStagingUrl = "http://dev-aggregator.example/tenant-c/api/";
    public static final String vemoxFastServer = "http://cdn.example/tenant-c/api/";
    public static final String podUrl = "http://aggregator.example/tenant-e/api/";
    public static final String cmsTesting = "http://aggregator.example/cmste?sting/api/";

    public static final String tvCableUrl = "http://aggregator.example/tenant-d/api/";
    public static final String tvCableProdUrl = "http://api.example/tenant-d/api/";
    public static final String tvCableDevUrl = "http://dev-aggregator.example/tenant-d/api/";
    public static final String tvCableFastServer = "http://cdn.example/tenant-d/api/";
    public static final String deviceType = "android";
    /**
     * Evaluated once when the class is loaded, from the value of App.isTablet at that moment.
     */
    public static final String deviceLayout = App.isTablet ? "tablet" : "phone";

    public static final String apisUrl = "http://testapps.example/swagger/apis.json?timestamp=";

    public static String getBaseUrl() {
        return SharedPreferencesUtils.getCurrentApi(null);
    }

    public static void setBaseUrl(String baseUrl){
        setBaseUrl(baseUrl, null);
    }

    public static void setBaseUrl(String baseUrl, Runnable onFinished){
        // Counts as a change only when a URL was already stored and differs; the first assignment,
        // with nothing stored, never triggers a logout.
        boolean changed = getBaseUrl() != null && !getBaseUrl().equals(baseUrl);
        if(changed){
            // On a change the callback is handed to logout instead of being run here; logout is
            // started before the new URL is stored.
            BasePresenter.getInstance().logout(null, onFinished);
        }
        SharedPreferencesUtils.setCurrentApi(baseUrl);
        // With no change there is no logout to wait for, so the callback runs immediately.
        if(!changed && onFinished != null){
            onFinished.run();
        }
    }

    public static boolean isUsingTestApi(){
        // True when the stored base URL contains any of these four markers.
        return getBaseUrl().contains("cmsqa7") || getBaseUrl().contains("cmsqa8") || getBaseUrl().contains("cmsqa9") || getBaseUrl().contains("cmsqa10");
    }

    public static Error getErrorFromThrowable(Throwable throwable){
        if(throwable instanceof HttpException){
            // An OkHttp response body can be consumed only once, so its text is kept in json for
            // the fallback parser below to reuse.
            ResponseBody body = ((HttpException)throwable).response().errorBody();
            Gson gson = new Gson();
            TypeAdapter<Error> adapter = gson.getAdapter(Error.class);
            String json = "";
            try {
                json = body.string();
                return adapter.fromJson(json);
            } catch (IOException e) {
                e.printStackTrace();
                // Reached when reading or parsing the body fails; a missing "code", "description"
                // or "error" key makes getString throw, which also ends in the localized-message
                // fallback.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    return new Error(jsonObject.getString("code") == null ? String.valueOf(((HttpException) throwable).code()) : jsonObject.getString("code"), jsonObject.getString("description"), jsonObject.getString("error"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return getLocalizedMessageError(throwable);
                }
            }
        }else{
            return getLocalizedMessageError(throwable);
        }
    }

    private static Error getLocalizedMessageError(Throwable throwable){
        // Uses the fixed generic message when there is no throwable or it carries no message.
        return throwable != null && throwable.getLocalizedMessage() != null ? new Error(throwable.getLocalizedMessage()) : getGenericError();
    }

    private static Error getGenericError(){
        return new Error("Unknown error occurred");
    }

    public static boolean isError404(Throwable throwable){
        return (throwable instanceof HttpException) && ((HttpException) throwable).code() == 404;
    }

    public static boolean isError428(Throwable throwable){
        return (throwable instanceof HttpException) && ((HttpException) throwable).code() == 428;
    }

    /**
     * Casts without checking, so callers must first confirm the throwable with isError428. Returns
     * the two tokens joined by "!", e.g. "abc" and "xyz" give "abc!xyz", or "" when the body
     * cannot be read or lacks either key.
     */
    public static String getTokensFrom428Response(Throwable throwable){
        ResponseBody body = ((HttpException)throwable).response().errorBody();
        try {
            JSONObject jsonObject = new JSONObject(body.string());
            return jsonObject.getString("auth_token") + "!" + jsonObject.getString("account_token");
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String makeCsvFromList(List<String> items, char separator){
        if(items == null || items.size() == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        for(String item : items){
            builder.append(item).append(separator);
        }
        String result = builder.toString();
        // Every item is followed by the separator, so the last character is dropped: ["a","b"]
        // with ',' builds "a,b," and returns "a,b".
        return result.substring(0, result.length() - 1);
    }

}
