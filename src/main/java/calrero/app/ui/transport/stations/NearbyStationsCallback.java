/*
 * A one-shot observer of the station list. On the first value it detaches itself and sorts a copy
 * by distance from the camera centre. It then resets the fragment's selection, station list and
 * marker lists. It adds every pinned station first and then up to NEARBY_COUNT unpinned ones,
 * shows or hides the sheet sections, installs a new adapter and sets loadStage to 1.
 */
package calrero.app.ui.transport.stations;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import calrero.app.helper.StationItem;

import com.google.android.gms.maps.model.LatLng;

import marker.MapMarkerItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the pinned stations and the ones nearest the camera centre as markers and rows of the sheet.
 */
class NearbyStationsCallback implements Observer<List<StationItem>> {
    public static final int NEARBY_COUNT = 5;
    public final StationsFragment fragment;
    public final ArrayList<Integer> pinnedIds;
    public final StringBuilder logText;
    public final int tag;

    public NearbyStationsCallback(StationsFragment fragment, ArrayList<Integer> pinnedIds, StringBuilder logText, int tag) {
        this.fragment = fragment;
        this.pinnedIds = pinnedIds;
        this.logText = logText;
        this.tag = tag;
    }

    @Override
    public void onChanged(List<StationItem> stations) {
        // Removed before the early return, so even a value that arrives after the view is gone
        // still detaches this observer.
        fragment.nearbyViewModel.nearbyStations.removeObserver(this);
        if (fragment.binding == null || fragment.googleMap == null) {
            return;
        }
        Log.d("NearbyStations", "pinned: " + logText);
        ArrayList<StationItem> byDistance = new ArrayList<>(stations);
        // Plain Math.hypot on degree differences: a station 0.003 north and 0.004 east of the
        // centre scores 0.005.
        byDistance.sort(Comparator.comparingDouble(station -> Math.hypot(station.latitude - StationsFragment.cameraLatitude,
                station.longitude - StationsFragment.cameraLongitude)));
        fragment.googleMap.b();
        fragment.selectedMarker = null;
        fragment.stationItems.clear();
        fragment.favouriteMarkers.clear();
        fragment.nearbyMarkers.clear();
        for (StationItem station : byDistance) {
            // pinnedIds holds Integer, so the long id is cast to int to match by value. The flag
            // is written on the shared StationItem objects, which the copied list does not
            // duplicate.
            station.pinned = pinnedIds.contains((int) station.id);
            if (station.pinned) {
                show(station, fragment.favouriteMarkers);
            }
        }
        for (StationItem station : byDistance) {
            // Pinned stations are already in stationItems. With NEARBY_COUNT 5, at most the five
            // nearest others follow them.
            if (!station.pinned && fragment.nearbyMarkers.size() < NEARBY_COUNT) {
                show(station, fragment.nearbyMarkers);
            }
        }
        fragment.favouritesLayout.setVisibility(fragment.favouriteMarkers.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.nearbyLayout.setVisibility(fragment.nearbyMarkers.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.emptyText.setVisibility(fragment.stationItems.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter each time; it reads stationItems when rows are bound.
        fragment.stationsList.setAdapter(new StationsAdapter(fragment));
        StationsFragment.loadStage = 1;
    }

    public void show(StationItem station, ArrayList<MapMarkerItem> markers) {
        fragment.stationItems.add(station);
        markers.add(new MapMarkerItem(station, fragment.googleMap.d(new LatLng(station.latitude, station.longitude), station.name)));
    }
}
