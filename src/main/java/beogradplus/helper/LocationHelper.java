/*
 * Tracks the device's GPS position for the stations screen. The constructor subscribes this object
 * to GPS updates, and seeds the state from the last known fix, only when fine-location permission
 * is granted. Every fix then passes through setLocation, which fills the public fields the
 * fragment reads: the fix, its coordinates, the availability flag and the town. onLocationChanged
 * also cancels the fragment's pending location runnable, if one is still waiting, and posts a
 * fresh LocationUpdateRunnable, so at most one such task is queued.
 */
package beogradplus.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import calrero.app.ui.transport.stations.LocationUpdateRunnable;
import calrero.app.ui.transport.stations.StationsFragment;

/**
 * The device's location for the stations screen: the last fix, its coordinates and town. A new fix recentres the
 * map.
 */
public class LocationHelper implements LocationListener {
    public final Context context;
    public final StationsFragment fragment;
    public final LocationManager locationManager;
    public Location lastLocation;
    /**
     * Becomes true with the first fix and is never reset here; it stays false when permission is
     * missing or no fix has come yet.
     */
    public boolean locationAvailable;
    public double latitude, longitude;
    public String town = "";

    public LocationHelper(Activity activity, StationsFragment fragment) {
        context = activity;
        this.fragment = fragment;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Asks for updates no more often than every 5000 ms and only after a move of 10 m or
            // more; each one arrives in onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                setLocation(last);
            }
        }
    }

    public void setLocation(Location location) {
        lastLocation = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        locationAvailable = true;
        // Any geocoder failure empties town rather than leaving it stale. This covers no service,
        // no network, or an empty result list, where get(0) throws.
        try {
            town = new Geocoder(context).getFromLocation(latitude, longitude, 1).get(0).getLocality();
        } catch (Exception e) {
            town = "";
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        setLocation(location);
        fragment.locationHandler.removeCallbacks(fragment.locationRunnable);
        fragment.locationRunnable = new LocationUpdateRunnable(fragment);
        fragment.locationHandler.post(fragment.locationRunnable);
    }
}
