/*
 * Exposes NetworkModule.provideApp as a Factory so the application object can feed the cache and
 * interceptor factories. Each get() calls the module again, and a null result throws
 * NullPointerException.
 */
package se.melravel.tvepg.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAppFactory implements Factory<Application> {
  private final NetworkModule module;

  public NetworkModule_ProvideAppFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApp(module);
  }

  public static NetworkModule_ProvideAppFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAppFactory(module);
  }

  public static Application provideApp(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApp());
  }
}
