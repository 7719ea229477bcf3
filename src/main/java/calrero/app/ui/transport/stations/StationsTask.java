/*
 * Stores its tag in the mapType field of the c_2 it was given when run, so one class serves any
 * type value.
 */
package calrero.app.ui.transport.stations;

import com.google.android.gms.maps.c_2;

/**
 * Set-up of the ready map: the tag is the map type it gets, 1 the normal map.
 */
class StationsTask implements Runnable {
    public final int tag;
    public final c_2 map;

    public StationsTask(int tag, c_2 map) {
        this.tag = tag;
        this.map = map;
    }

    @Override
    public void run() {
        map.mapType = tag;
    }
}
