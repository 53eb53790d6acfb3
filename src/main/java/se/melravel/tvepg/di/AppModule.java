/*
 * Supplies one EpgSharedPref per component, wrapping the private "EPG_PREFS" SharedPreferences
 * file opened through the static application context.
 */
package se.melravel.tvepg.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.epgUtils.EpgSharedPref;

@Module
public class AppModule {

    @Provides
    @Singleton
    EpgSharedPref providesSharedPref(){
        // EPGManager.AppContext must be set before this binding is first requested, or this call
        // fails with a NullPointerException.
        SharedPreferences sp = EPGManager.AppContext.getSharedPreferences("EPG_PREFS", Context.MODE_PRIVATE);
        return new EpgSharedPref(sp);
    }

}
