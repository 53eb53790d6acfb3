/*
 * Dagger module for the guide's network stack. The application context gives a disk cache, and the
 * cache and the auth interceptor build the OkHttpClient. That client and a lenient Jackson mapper
 * build the Retrofit instance for EPGApi, which is wrapped in Services. Providers marked Singleton
 * are built once per component; the interceptor and the client are unscoped, so each request for
 * them builds a new one.
 */
package se.melravel.tvepg.di;

import android.app.Application;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.epgUtils.Constants;
import se.melravel.tvepg.epgUtils.EpgSharedPref;
import se.melravel.tvepg.interfaces.EPGApi;
import se.melravel.tvepg.service.Services;

@Module
public class NetworkModule {

    /**
     * 10 MiB: 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    @Provides
    @Singleton
    Application provideApp() {
        // Read from EPGManager's static field, so that field must hold the context before the
        // cache is first injected.
        return EPGManager.AppContext;
    }

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        // Uses a fixed folder under the app's cache directory; OkHttp evicts older responses once
        // the folder passes CACHE_SIZE.
        return new Cache(new File(application.getCacheDir(), "epg_http_cache"), CACHE_SIZE);
    }

    /**
     * Requests marked with the header "Auth: true" go out without it, carrying the stored token instead.
     */
    @Provides
    Interceptor provideInterceptor(Application app, EpgSharedPref sharedPref) {
        return chain -> {
            Request request = chain.request();
            // The Auth header only marks the request and its value is never read, so any value,
            // even "false", asks for the token.
            if (request.header("Auth") != null) {
                Request.Builder builder = request.newBuilder().removeHeader("Auth");
                String token = sharedPref.getAuthToken();
                // With no stored token, a marked request still goes out, but with no Authorization
                // header.
                if (token != null) {
                    builder.header("Authorization", "Bearer " + token);
                }
                request = builder.build();
            }
            return chain.proceed(request);
        };
    }

    @Provides
    OkHttpClient provideHttpClient(Cache cache, Interceptor interceptor) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(interceptor)
                .build();
    }

    @Provides
    @Singleton
    ObjectMapper provideObjectMapper() {
        // JSON fields that the models don't declare are skipped instead of failing the whole
        // response.
        return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient, ObjectMapper jacksonMapper) {
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create(jacksonMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    Services provideCategoryService(Retrofit retrofit) {
        return new Services(retrofit.create(EPGApi.class));
    }
}
