/*
 * Supplies the OkHttp Interceptor by resolving the application and the EpgSharedPref wrapper and
 * passing both to NetworkModule.provideInterceptor. Every get() calls the module again unless the
 * caller caches the result, and this factory is not memoized by the component.
 */
package se.melravel.tvepg.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

import se.melravel.tvepg.epgUtils.EpgSharedPref;

public final class NetworkModule_ProvideInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Application> appProvider;

  private final Provider<EpgSharedPref> sharedPrefProvider;

  public NetworkModule_ProvideInterceptorFactory(NetworkModule module,
      Provider<Application> appProvider, Provider<EpgSharedPref> sharedPrefProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public Interceptor get() {
    // In the component both providers are memoized. So even repeated interceptor builds share one
    // application and one preferences wrapper.
    return provideInterceptor(module, appProvider.get(), sharedPrefProvider.get());
  }

  public static NetworkModule_ProvideInterceptorFactory create(NetworkModule module,
      Provider<Application> appProvider, Provider<EpgSharedPref> sharedPrefProvider) {
    return new NetworkModule_ProvideInterceptorFactory(module, appProvider, sharedPrefProvider);
  }

  public static Interceptor provideInterceptor(NetworkModule instance, Application app,
      EpgSharedPref sharedPref) {
    // A null interceptor from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptor(app, sharedPref));
  }
}
