// Stand-in for the Google Maps SDK (see maps.MapView): the map view's delegate, told of low memory.
package com.google.android.gms.dynamic;

public interface e_2 {
    void onLowMemory();
}
