// Stand-in for the Google Maps SDK (see MapView): called once the map is ready.
package com.google.android.gms.maps;

public interface g_2 {
    void o(c_2 map);
}
