/*
 * Declares a singleton-scoped graph built from AppModule and NetworkModule, and the two object
 * types it can inject fields into.
 */
package se.melravel.tvepg.di;

import dagger.Component;

import javax.inject.Singleton;

import se.melravel.tvepg.service.Services;
import se.melravel.tvepg.viewmodel.BaseViewModel;

@Component(modules = {AppModule.class,  NetworkModule.class})
@Singleton
public interface DepInjectComponent {
    void injects(Services userService);
    void injects(BaseViewModel baseViewModel);
}
