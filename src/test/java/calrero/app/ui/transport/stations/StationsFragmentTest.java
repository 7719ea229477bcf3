/*
 * Tests the stations screen with nobody signed in. It covers which stations are listed and marked
 * for a location, pinning favourites, marker selection, search, the offline panel, long-press
 * reloads and the location button. Locations come from Robolectric's shadow LocationManager and
 * permissions from the shadow application. The map is the c_2 behind googleMap, whose markers and
 * camera the tests read and move directly. Loads are awaited through the static
 * StationsFragment.loadStage.
 */
package calrero.app.ui.transport.stations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import calrero.app.AppTestBase;
import calrero.beogradplus.R;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.q_2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class StationsFragmentTest extends AppTestBase {
    StationsFragment stations;

    /** Starts the app with a location fix (or none, without the permission) and waits for the stations. */
    void open(Location fix) {
        // Permissions and the last known fix are set before start, so the fragment finds them on
        // its first load. With no fix, neither is granted.
        if (fix != null) {
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        // loadStage is static and could still be 1 from an earlier test, so it is reset before
        // start; otherwise the wait below could pass at once.
        StationsFragment.loadStage = 0;
        start(-1);
        stations = (StationsFragment) screen();
        waitFor(() -> StationsFragment.loadStage == 1);
    }

    LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    List<String> rows() {
        return stations.stationItems.stream().map(station -> station.name).collect(Collectors.toList());
    }

    /**
     * Counts LiveData observers through its private mObservers map, which has no public accessor.
     */
    static int observers(LiveData<?> data) throws ReflectiveOperationException {
        Field field = LiveData.class.getDeclaredField("mObservers");
        field.setAccessible(true);
        return ((SafeIterableMap<?, ?>) field.get(data)).size();
    }

    @Test
    public void showsTheStationsNearestTheLocationAndOthersAfterItMoves() throws ReflectiveOperationException {
        open(at(44.8025, 20.4663));
        // From 44.8025, 20.4663 the list holds five of the stations, Slavija first. The rows, the
        // map's markers and the adapter all agree on five.
        assertEquals(List.of("Slavija", "Vukov spomenik", "Autokomanda", "Zeleni venac", "Trg Republike"), rows());
        assertEquals(5, stations.googleMap.markers.size());
        assertEquals(5, stations.stationsList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, stations.nearbyLayout.getVisibility());
        assertEquals(View.GONE, stations.favouritesLayout.getVisibility());

        // Moving the fix north-west to 44.823, 20.451 reloads the list: Kalemegdan leads and
        // Autokomanda drops out of the five.
        shadowOf(locationManager()).simulateLocation(at(44.823, 20.451));
        waitFor(() -> rows().get(0).equals("Kalemegdan"));
        assertFalse(rows().contains("Autokomanda"));
        assertEquals("Kalemegdan", stations.googleMap.markers.get(0).a());
        // After that reload, the pinned stations LiveData still has a single observer rather than
        // one per load.
        assertEquals(1, observers(app().getAppContainer().database.stationsDao().getPinnedStations()));
    }

    @Test
    public void aTappedStationIsPinnedAndShownAmongTheFavouritesOnTheNextLoad() {
        open(at(44.8025, 20.4663));
        RecyclerView.Adapter adapter = stations.stationsList.getAdapter();
        // Binds position 2, Autokomanda in the list above, into a fresh holder and taps it, which
        // stores station id 6 as pinned.
        RecyclerView.ViewHolder row = adapter.createViewHolder(stations.stationsList, 0);
        adapter.bindViewHolder(row, 2);
        row.itemView.performClick();
        waitFor(() -> List.of(6L).equals(app().getAppContainer().database.stationsDao().getPinnedStations().getValue()));

        // Running StationActionRunnable with 1 directly finishes a load before run returns. The
        // pinned station then heads the list and is marked pinned, the favourites layout shows,
        // and there are six rows rather than five.
        new StationActionRunnable(stations, 1).run();
        assertEquals(View.VISIBLE, stations.favouritesLayout.getVisibility());
        assertEquals("Autokomanda", rows().get(0));
        assertTrue(stations.stationItems.get(0).pinned);
        assertEquals(6, rows().size());
    }

    @Test
    public void aMarkerTapSelectsTheStationAndASecondTapOrAMapTapClearsIt() {
        open(at(44.8025, 20.4663));
        q_2 marker = stations.nearbyMarkers.get(0).marker;
        // A marker tap is simulated by clicking marker.view. A second tap on the selected marker
        // clears both the selection and the info window.
        marker.view.performClick();
        assertSame(marker, stations.selectedMarker);
        assertNotNull(stations.googleMap.infoWindow);
        marker.view.performClick();
        assertNull(stations.selectedMarker);
        assertNull(stations.googleMap.infoWindow);

        marker.view.performClick();
        // mapView.performClick reaches the map click listener, which clears the selection as the
        // second marker tap did.
        stations.mapView.performClick();
        assertNull(stations.selectedMarker);
        assertNull(stations.googleMap.infoWindow);
    }

    @Test
    public void withoutAFixTheDefaultCoordinatesAndTheMissingLocationIconAreShown() {
        open(null);
        // Without the permission the camera falls back to fixed default coordinates, and Trg
        // Republike comes first there.
        assertEquals(44.8125, StationsFragment.cameraLatitude, 1e-9);
        assertEquals(20.4612, StationsFragment.cameraLongitude, 1e-9);
        assertEquals(R.drawable.location_missing, shadowOf(stations.locationIcon.getDrawable()).getCreatedFromResId());
        assertEquals("Trg Republike", rows().get(0));
    }

    @Test
    public void searchFindsAStationByPartOfItsName() {
        open(null);
        stations.binding.toolbar.searchButton.performClick();
        // The started intent is replayed into a Robolectric-built SearchStationsActivity, which
        // loads all seven stations. The query ski matches only Studentski trg.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SearchStationsActivity search = Robolectric.buildActivity(SearchStationsActivity.class, intent).setup().get();
        waitFor(() -> search.stations.size() == 7);
        search.searchField.setText("ski");
        assertEquals(1, search.results.getCount());
        assertEquals("Studentski trg", search.results.getItem(0));
    }

    @Test
    public void withoutNetworkTheOfflinePanelShowsAfter15Seconds() {
        // No active network. The offline panel waits 15 seconds of looper time: idleFor moves the
        // paused clock, so 14 s leaves it hidden and one more second shows it.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(-1);
        stations = (StationsFragment) screen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.GONE, stations.binding.offlineLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, stations.binding.offlineLayout.getVisibility());
        stations.binding.offlineButton.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void longPressesReloadAroundTheCameraAndAroundTheLocationASecondLater() {
        open(at(44.8025, 20.4663));
        // A long press on search reloads around the camera, set here through the static camera
        // fields, after 1000 ms: at 999 ms Slavija still leads, at 1000 ms Kalemegdan does. A long
        // press on the location icon reloads around the fix after a second.
        StationsFragment.cameraLatitude = 44.823;
        StationsFragment.cameraLongitude = 20.451;
        stations.binding.toolbar.searchButton.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals("Slavija", rows().get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Kalemegdan", rows().get(0));

        stations.locationIcon.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Slavija", rows().get(0));
    }

    @Test
    public void theLocationButtonAsksForThePermissionsOrRecentres() {
        open(null);
        stations.locationIcon.performClick();
        // A denied request, with empty results, keeps the missing-location icon. Once the
        // permissions are granted, a click no longer asks: the last requested permission stays the
        // same object.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        stations.onRequestPermissionsResult(101, new String[0], new int[0]);
        assertEquals(R.drawable.location_missing, shadowOf(stations.locationIcon.getDrawable()).getCreatedFromResId());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Object asked = shadowOf(activity).getLastRequestedPermission();
        stations.locationIcon.performClick();
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        open(at(44.8025, 20.4663));
        // c_2.e sets the camera to 44.823, 20.451 and fires the move-started, moving and idle
        // listeners at once, which reloads around the camera. The location icon then recentres on
        // the fix and shows current_location.
        stations.googleMap.e(com.google.android.gms.maps.b_2.a(new CameraPosition(new LatLng(44.823, 20.451), 15)));
        assertEquals("Kalemegdan", rows().get(0));
        stations.locationIcon.performClick();
        assertEquals("Slavija", rows().get(0));
        assertEquals(R.drawable.current_location, shadowOf(stations.locationIcon.getDrawable()).getCreatedFromResId());
    }
}
