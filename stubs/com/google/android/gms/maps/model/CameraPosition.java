// Stand-in for the Google Maps SDK (see maps.MapView): the camera's target O and zoom P, and its builder.
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng O;
    public final float P;

    /**
     * Lacks the SDK's tilt and bearing arguments.
     */
    public CameraPosition(LatLng target, float zoom) {
        O = target;
        P = zoom;
    }

    public static class a_2 {
        public LatLng a;
        public float b;

        public a_2 b(LatLng target) {
            a = target;
            return this;
        }

        public CameraPosition a() {
            return new CameraPosition(a, b);
        }
    }
}
