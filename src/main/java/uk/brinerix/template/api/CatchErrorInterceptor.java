package uk.brinerix.template.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import uk.brinerix.template.App;
import uk.brinerix.template.analytics.library.GeneralErrorEvent;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.mvp.base.BasePresenter;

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
        trackError(chain.request(), response.code());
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

    /**
     * The General_API event of a failed call; the event itself keeps only server errors.
     */
    private static void trackError(Request request, int statusCode) {
        String baseUrl = ApiUtils.getBaseUrl();
        String language = BasePresenter.getInstance().getAppLanguage();
        String environment = baseUrl != null && ApiUtils.isUsingTestApi() ? GeneralErrorEvent.QA : GeneralErrorEvent.PROD;
        App.getInstance().getAnalytics().track(new GeneralErrorEvent(request.url().encodedPath(), environment,
                baseUrl != null ? baseUrl : "", language != null ? language : "", request.method(), statusCode));
    }

    private static boolean isJsonObject(String text) {
        try {
            return JsonParser.parseString(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
