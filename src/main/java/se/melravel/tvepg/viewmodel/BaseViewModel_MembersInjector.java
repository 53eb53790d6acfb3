/*
 * Dagger members injector for BaseViewModel that writes the service and preferences fields
 * directly, so it must share the view model's package. Each injectMembers call draws a fresh value
 * from both providers, services first, then preferences. The static inject methods let other
 * injectors set one field at a time without calling the providers.
 */
package se.melravel.tvepg.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.melravel.tvepg.epgUtils.EpgSharedPref;
import se.melravel.tvepg.service.Services;

public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  private final Provider<Services> userServiceProvider;

  private final Provider<EpgSharedPref> sharedPrefProvider;

  public BaseViewModel_MembersInjector(Provider<Services> userServiceProvider,
      Provider<EpgSharedPref> sharedPrefProvider) {
    this.userServiceProvider = userServiceProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  public static MembersInjector<BaseViewModel> create(Provider<Services> userServiceProvider,
      Provider<EpgSharedPref> sharedPrefProvider) {
    return new BaseViewModel_MembersInjector(userServiceProvider, sharedPrefProvider);
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
    // The Services provider may itself run injection on the new Services, since its constructor
    // calls the component.
    injectUserService(instance, userServiceProvider.get());
    injectSharedPref(instance, sharedPrefProvider.get());
  }

  public static void injectUserService(BaseViewModel instance, Services userService) {
    instance.userService = userService;
  }

  public static void injectSharedPref(BaseViewModel instance, EpgSharedPref sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
