/*
 * Adapts AppModule.providesSharedPref to the Dagger Factory interface so the component can call it
 * on demand. Each get() builds a fresh EpgSharedPref, so the component wraps this factory in
 * DoubleCheck to keep only the first one.
 */
package se.melravel.tvepg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.melravel.tvepg.epgUtils.EpgSharedPref;

public final class AppModule_ProvidesSharedPrefFactory implements Factory<EpgSharedPref> {
  private final AppModule module;

  public AppModule_ProvidesSharedPrefFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EpgSharedPref get() {
    return providesSharedPref(module);
  }

  public static AppModule_ProvidesSharedPrefFactory create(AppModule module) {
    return new AppModule_ProvidesSharedPrefFactory(module);
  }

  public static EpgSharedPref providesSharedPref(AppModule instance) {
    // A null result from the module method throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPref());
  }
}
