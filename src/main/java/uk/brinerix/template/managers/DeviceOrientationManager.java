/*
 * Wraps a DeviceOrientationListener so callers hear only real orientation changes. Turning
 * detection on or off takes effect on phones only.
 */
package uk.brinerix.template.managers;

import android.content.Context;

import uk.brinerix.template.App;
import uk.brinerix.template.listeners.DeviceOrientationListener;

public class DeviceOrientationManager {

    /**
     * The -1 seed makes the first reported orientation always count as a change, unless that
     * report is itself -1.
     */
    private int CURRENT_ORIENTATION = -1;
    private DeviceOrientationListener deviceOrientationListener;

    public DeviceOrientationManager(Context context) {
        deviceOrientationListener = new DeviceOrientationListener(context);
    }

    public void addOrientationListener(OrientationListener orientationListener) {
        // A one-element array lets the lambda update a value it captured. Each added listener gets
        // its own copy.
        final int[] lastOrientation = {CURRENT_ORIENTATION};
        deviceOrientationListener.addOrientationListener((startOrientation) -> {
            // Only changes are forwarded; repeated reports of the same orientation are dropped.
            // Each listener added here tracks its own last orientation.
            if (lastOrientation[0] != startOrientation) {
                orientationListener.onOrientationChanged(startOrientation);
                lastOrientation[0] = startOrientation;
            }
        });
    }

    public void enable() {
        // On devices where App.isPhone is false, enable and disable do nothing, so no orientation
        // callbacks arrive there.
        if (deviceOrientationListener != null && App.isPhone) {
            deviceOrientationListener.enable();
        }
    }

    public void disable() {
        if (deviceOrientationListener != null && App.isPhone) {
            deviceOrientationListener.disable();
        }
    }

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }
}
