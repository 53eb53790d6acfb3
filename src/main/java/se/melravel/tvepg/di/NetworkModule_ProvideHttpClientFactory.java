/*
 * Creates the OkHttpClient from a Cache and an Interceptor, each pulled from its provider on every
 * get() and handed to NetworkModule.provideHttpClient. The factory keeps no result, so repeated
 * calls invoke the module again. Sharing one client depends on the caller memoizing, which the
 * component does through the Retrofit provider.
 */
package se.melravel.tvepg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<Interceptor> interceptorProvider;

  public NetworkModule_ProvideHttpClientFactory(NetworkModule module,
      Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache is resolved before the interceptor because Java evaluates arguments left to right.
    // Both must resolve before the module method runs.
    return provideHttpClient(module, cacheProvider.get(), interceptorProvider.get());
  }

  public static NetworkModule_ProvideHttpClientFactory create(NetworkModule module,
      Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider) {
    return new NetworkModule_ProvideHttpClientFactory(module, cacheProvider, interceptorProvider);
  }

  public static OkHttpClient provideHttpClient(NetworkModule instance, Cache cache,
      Interceptor interceptor) {
    // A null client throws NullPointerException here rather than later inside Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(cache, interceptor));
  }
}
