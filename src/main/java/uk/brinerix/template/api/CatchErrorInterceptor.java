package uk.brinerix.template.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Makes every failed response carry an error body in the backend's form
 * {"code", "description", "error"}, which ApiUtils.getErrorFromThrowable reads. A JSON error body
 * passes unchanged; any other (an HTML page of a proxy, plain text, nothing) is replaced by one
 * built from the status line: code = the status code, description and error = the status message
 * (or "HTTP " and the code when the message is empty).
 */
public class CatchErrorInterceptor implements Interceptor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            return response;
        }
        ResponseBody body = response.body();
        MediaType contentType = body != null ? body.contentType() : null;
        String text = body != null ? body.string() : "";
        if (isJsonObject(text)) {
            return response.newBuilder().body(ResponseBody.create(contentType, text)).build();
        }
        String message = response.message().isEmpty() ? "HTTP " + response.code() : response.message();
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(response.code()));
        error.addProperty("description", message);
        error.addProperty("error", message);
        return response.newBuilder().body(ResponseBody.create(JSON, error.toString())).build();
    }

    private static boolean isJsonObject(String text) {
        try {
            return JsonParser.parseString(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
