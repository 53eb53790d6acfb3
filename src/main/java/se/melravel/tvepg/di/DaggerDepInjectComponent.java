/*
 * Builds the dependency graph declared by DepInjectComponent and fills the injected fields of
 * Services and BaseViewModel objects. The builder supplies the two modules or defaults them, the
 * constructor wires one Provider per binding in initialize, and each injects call pulls values
 * from those providers. Nothing is created until the first injection. The preferences wrapper,
 * application, cache, object mapper, Retrofit and Services are then memoized per component
 * instance, so every injection from one component shares them. Separate components made by
 * create() each hold their own set.
 */
package se.melravel.tvepg.di;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import se.melravel.tvepg.epgUtils.EpgSharedPref;
import se.melravel.tvepg.service.Services;
import se.melravel.tvepg.service.Services_MembersInjector;
import se.melravel.tvepg.viewmodel.BaseViewModel;
import se.melravel.tvepg.viewmodel.BaseViewModel_MembersInjector;

public final class DaggerDepInjectComponent implements DepInjectComponent {
  private final DaggerDepInjectComponent depInjectComponent = this;

  private Provider<EpgSharedPref> providesSharedPrefProvider;

  private Provider<Application> provideAppProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<Interceptor> provideInterceptorProvider;

  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<ObjectMapper> provideObjectMapperProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<Services> provideCategoryServiceProvider;

  /**
   * Both modules are non-null here because only Builder.build calls this constructor, and it fills
   * in defaults first.
   */
  private DaggerDepInjectComponent(AppModule appModuleParam, NetworkModule networkModuleParam) {

    initialize(appModuleParam, networkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), so both modules come from their no-arg constructors.
   */
  public static DepInjectComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam) {
    // DoubleCheck caches the first result and returns it on later calls, which gives the
    // @Singleton scope of one instance per component.
    this.providesSharedPrefProvider = DoubleCheck.provider(AppModule_ProvidesSharedPrefFactory.create(appModuleParam));

    this.provideAppProvider = DoubleCheck.provider(NetworkModule_ProvideAppFactory.create(networkModuleParam));

    this.provideOkHttpCacheProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpCacheFactory.create(networkModuleParam, provideAppProvider));

    // Not wrapped in DoubleCheck, so each get() calls the module method again. Its only consumer
    // is the HTTP client factory.
    this.provideInterceptorProvider = NetworkModule_ProvideInterceptorFactory.create(networkModuleParam, provideAppProvider, providesSharedPrefProvider);

    // Also unscoped, but its only consumer is the memoized Retrofit provider, so in practice it is
    // resolved once per component.
    this.provideHttpClientProvider =
      NetworkModule_ProvideHttpClientFactory.create(networkModuleParam, provideOkHttpCacheProvider, provideInterceptorProvider);

    this.provideObjectMapperProvider = DoubleCheck.provider(NetworkModule_ProvideObjectMapperFactory.create(networkModuleParam));

    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideHttpClientProvider, provideObjectMapperProvider));

    this.provideCategoryServiceProvider = DoubleCheck.provider(NetworkModule_ProvideCategoryServiceFactory.create(networkModuleParam, provideRetrofitProvider));
  }

  @Override
  public void injects(Services services) {
    injectServices(services);
  }

  @Override
  public void injects(BaseViewModel baseViewModel) {
    injectBaseViewModel(baseViewModel);
  }

  /**
   * Services receives only the preferences wrapper. Later calls get the same memoized instance.
   */
  private Services injectServices(Services services) {
    Services_MembersInjector.injectSharedPref(services, providesSharedPrefProvider.get());
    return services;
  }

  private BaseViewModel injectBaseViewModel(BaseViewModel baseViewModel) {
    // The first call resolves the memoized Services provider. That builds Retrofit, and through it
    // the HTTP client, cache, interceptor and object mapper.
    BaseViewModel_MembersInjector.injectUserService(baseViewModel, provideCategoryServiceProvider.get());
    // This is the same EpgSharedPref instance the interceptor received, since both come from the
    // memoized provider.
    BaseViewModel_MembersInjector.injectSharedPref(baseViewModel, providesSharedPrefProvider.get());
    return baseViewModel;
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Missing modules default to new instances. A module passed through a setter has already been
     * checked for null there.
     */
    public DepInjectComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerDepInjectComponent(appModule, networkModule);
    }
  }
}
