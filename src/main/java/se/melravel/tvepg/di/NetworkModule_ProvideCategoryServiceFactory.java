/*
 * Builds the Services binding by asking its Retrofit provider for an instance and passing it to
 * NetworkModule.provideCategoryService. The Retrofit provider is queried on every get(), so the
 * cost depends on whether that provider memoizes. The component wraps both this factory and the
 * Retrofit provider in DoubleCheck, so one Services object results per component.
 */
package se.melravel.tvepg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import se.melravel.tvepg.service.Services;

public final class NetworkModule_ProvideCategoryServiceFactory implements Factory<Services> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCategoryServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Services get() {
    return provideCategoryService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideCategoryServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCategoryServiceFactory(module, retrofitProvider);
  }

  public static Services provideCategoryService(NetworkModule instance, Retrofit retrofit) {
    // A null service from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryService(retrofit));
  }
}
