package uk.brinerix.template.listeners;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the device's orientation from its sensor, snapped to 0, 90, 180 or 270 degrees (-1 when
 * the device lies flat), to every listener added.
 */
public class DeviceOrientationListener extends OrientationEventListener {

    private final List<Listener> listeners = new ArrayList<>();

    public DeviceOrientationListener(Context context) {
        super(context);
    }

    public void addOrientationListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int snapped = orientation == ORIENTATION_UNKNOWN ? -1 : ((orientation + 45) / 90 % 4) * 90;
        for (Listener listener : listeners) {
            listener.onOrientationChanged(snapped);
        }
    }

    public interface Listener {
        void onOrientationChanged(int orientation);
    }
}
