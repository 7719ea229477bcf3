/*
 * Runs a long-press action only while the fragment has a binding. It first sets the shared
 * loadStage to 0, and NearbyStationsCallback sets it back to 1 when it finishes.
 */
package calrero.app.ui.transport.stations;

/**
 * The long-press actions: tag 0 reloads the stations around the location, tag 1 around the camera centre.
 */
class StationActionRunnable implements Runnable {
    public final StationsFragment fragment;
    public final int tag;

    public StationActionRunnable(StationsFragment fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (fragment.binding == null) {
            return;
        }
        StationsFragment.loadStage = 0;
        if (tag == 0) {
            fragment.moveCameraToLocation();
        } else {
            fragment.loadStations();
        }
    }
}
