// Stand-in for the Google Maps SDK (see maps.MapView): a point, O latitude and P longitude.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double O;
    public final double P;

    /**
     * Unlike the SDK, no clamping or longitude wrapping.
     */
    public LatLng(double latitude, double longitude) {
        O = latitude;
        P = longitude;
    }
}
