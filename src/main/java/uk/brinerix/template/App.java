package uk.brinerix.template;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Arrays;

import com.joanzapata.iconify.Iconify;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import uk.brinerix.analytics.Analytics;
import uk.brinerix.analytics.AnalyticsSettings;
import uk.brinerix.analytics.managers.appcenter.AppCenterManager;
import uk.brinerix.analytics.managers.firebase.FirebaseManager;
import uk.brinerix.multiplayerview.customProperties.AppProperties;
import uk.brinerix.multiplayerview.settings.CastSettings;
import uk.brinerix.multiplayerview.settings.DownloadSettings;
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings;
import uk.brinerix.multiplayerview.settings.PlayerSettings;
import uk.brinerix.template.managers.AppVideoDataApi;
import uk.brinerix.template.models.dto.Options;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.utils.fontAwesomeDrawables.FontAwesomeModule;

/**
 * The application: keeps the process-wide state that the screens read.
 */
public class App extends Application {

    public static App instance;
    public static boolean isTablet;
    public static boolean isPhone = true;
    public static boolean isDebugging;
    /**
     * The menu option whose screen is shown.
     */
    public static Options currentMenuOption;

    private Analytics analytics;

    public static App getInstance() {
        return instance;
    }

    /**
     * Picture-in-picture needs Android O's API.
     */
    public static boolean isPipEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        isPhone = !isTablet;
        isDebugging = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Iconify.with(new FontAwesomeModule());
        analytics = new Analytics(new AnalyticsSettings(), Arrays.asList(
                new FirebaseManager(this, true),
                new AppCenterManager(this, true, getString(R.string.app_center_key))));
        MultiPlayerViewSettings.INSTANCE.setupMultiPlayerViewSettings(
                new AppProperties(this, SharedPreferencesUtils.getAppLanguage()),
                new AppVideoDataApi(),
                new PlayerSettings.BasePlayerSettings("production", analytics),
                new CastSettings.DefaultCastSettings(true, analytics),
                new DownloadSettings.BaseDownloadSettings(true, true, false, true, true, false, 0L, 0L, analytics),
                ViewPumpContextWrapper::wrap);
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
