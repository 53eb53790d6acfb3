package uk.brinerix.template;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * Robolectric's stand-in for the installed app: grants the normal permissions of the manifest,
 * as installing the app on a device does, before the app starts.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
