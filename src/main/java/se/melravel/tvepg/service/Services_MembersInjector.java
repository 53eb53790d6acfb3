/*
 * Dagger members injector that fills Services.sharedPref. injectMembers asks the provider for an
 * instance on each call and writes it straight to the package-private field, which is why it lives
 * in the same package.
 */
package se.melravel.tvepg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.melravel.tvepg.epgUtils.EpgSharedPref;

public final class Services_MembersInjector implements MembersInjector<Services> {
  private final Provider<EpgSharedPref> sharedPrefProvider;

  public Services_MembersInjector(Provider<EpgSharedPref> sharedPrefProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
  }

  public static MembersInjector<Services> create(Provider<EpgSharedPref> sharedPrefProvider) {
    return new Services_MembersInjector(sharedPrefProvider);
  }

  @Override
  public void injectMembers(Services instance) {
    injectSharedPref(instance, sharedPrefProvider.get());
  }

  public static void injectSharedPref(Services instance, EpgSharedPref sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
