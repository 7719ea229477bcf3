/*
 * Pairs a StationItem with the q_2 drawn for it. Both references are final, so a pairing never
 * changes once it is built.
 */
package marker;

import calrero.app.helper.StationItem;

import com.google.android.gms.maps.model.q_2;

/**
 * A station shown on the map, with its marker.
 */
public class MapMarkerItem {
    public final StationItem station;
    public final q_2 marker;

    public MapMarkerItem(StationItem station, q_2 marker) {
        this.station = station;
        this.marker = marker;
    }
}
