/*
 * Recentres the stations map when run. It checks the fragment's binding first because the runnable
 * may run after that binding has been cleared.
 */
package calrero.app.ui.transport.stations;

/**
 * A new location fix: the map is centred on it.
 */
public class LocationUpdateRunnable implements Runnable {
    public final StationsFragment fragment;

    public LocationUpdateRunnable(StationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.binding != null) {
            fragment.moveCameraToLocation();
        }
    }
}
