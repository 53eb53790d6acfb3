/*
 * Assembles the Retrofit instance from an OkHttpClient and a Jackson ObjectMapper, resolving both
 * providers on each get() and passing them to NetworkModule.provideRetrofit. The component
 * memoizes this factory, which makes the one call that builds the HTTP client. As a result the
 * client, interceptor and cache chain runs once per component. A null Retrofit from the module is
 * rejected with NullPointerException.
 */
package se.melravel.tvepg.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ObjectMapper> jacksonMapperProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ObjectMapper> jacksonMapperProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.jacksonMapperProvider = jacksonMapperProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the mapper, so a failure while building the client means the
    // mapper is never requested.
    return provideRetrofit(module, okHttpClientProvider.get(), jacksonMapperProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ObjectMapper> jacksonMapperProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, okHttpClientProvider, jacksonMapperProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      ObjectMapper jacksonMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, jacksonMapper));
  }
}
