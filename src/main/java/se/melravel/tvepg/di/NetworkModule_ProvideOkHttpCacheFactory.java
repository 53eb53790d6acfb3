/*
 * Builds the OkHttp Cache by resolving the application from its provider and passing it to
 * NetworkModule.provideOkHttpCache. Each get() calls the module method again, so the component
 * wraps this factory in DoubleCheck to reuse the first Cache for the whole component.
 */
package se.melravel.tvepg.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideOkHttpCacheFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideOkHttpCache(module, applicationProvider.get());
  }

  public static NetworkModule_ProvideOkHttpCacheFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }

  public static Cache provideOkHttpCache(NetworkModule instance, Application application) {
    // A null cache throws NullPointerException before it can reach the HTTP client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpCache(application));
  }
}
