/*
 * Creates Retrofit instances that parse JSON with Gson and return RxJava 2 types, each backed by a
 * freshly built OkHttp client. The client chains logging, error handling, a Chuck inspector when
 * App.isDebugging is set and a header interceptor, hands authentication challenges to an
 * authenticator, and waits up to 60 seconds to connect, read or write.
 */
package uk.brinerix.template.api.utils;

import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.brinerix.template.App;
import uk.brinerix.template.api.CatchErrorInterceptor;
import uk.brinerix.template.api.RefreshTokenAuthenticator;
import uk.brinerix.template.utils.LocalConfigUtils;

public class RetrofitUtils {

    public static Retrofit getRetrofit(String url)
    {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(getHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if(url != null && !url.isEmpty()) {
            builder.baseUrl(!url.endsWith("/") ? (url + "/") : url);
        }else{
            // Without a URL a placeholder is used so that the builder, which demands a base URL,
            // can still build.
            builder.baseUrl("http://ignoredUrl/");
        }
        return builder.build();
    }

    private static OkHttpClient getHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so this logger sees each request before
        // the header interceptor below attaches its headers.
        builder.addInterceptor(getHttpInterceptor());
        builder.addInterceptor(new CatchErrorInterceptor());
        // OkHttp calls the authenticator when a response demands authentication, such as HTTP 401.
        builder.authenticator(new RefreshTokenAuthenticator());
        if(App.isDebugging)
            builder.addInterceptor(getChuckInterceptor());
        builder.addInterceptor(getCustomHeaders());
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }

    private static Interceptor getChuckInterceptor(){
        return new ChuckInterceptor(App.getInstance().getApplicationContext()).showNotification(true);
    }

    private static Interceptor getHttpInterceptor(){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(App.isDebugging ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    private static Interceptor getCustomHeaders(){
        return chain -> {
            // A new LocalConfigUtils is made inside the interceptor, so the key and tags are
            // looked up on every request rather than once when the client is built.
            LocalConfigUtils localConfigUtils = new LocalConfigUtils();
            Request.Builder requestBuilder = chain.request().newBuilder();
            String apiKey = localConfigUtils.getApiKey();
            // Each header is added only when its value is non-empty.
            if(apiKey != null && !apiKey.isEmpty())
                requestBuilder.addHeader("x-api-key", apiKey );
            String tags = localConfigUtils.getContentTags();
            if(tags != null && !tags.isEmpty())
                requestBuilder.addHeader("TVA-Content-Tag", tags);
            return chain.proceed(requestBuilder.build());
        };
    }


}
