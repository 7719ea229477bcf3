/*
 * Map tap listener, attached through c_2.i_2. When a marker is selected, it calls o() on that
 * marker's a field and then drops the reference. A RemoteException from that call is rethrown as
 * the unchecked RuntimeRemoteException.
 */
package calrero.app.ui.transport.stations;

import android.os.RemoteException;

import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * A tap on the map clears the marker selection.
 */
class StationsMapListener implements c_2.i_2 {
    public final StationsFragment fragment;

    public StationsMapListener(StationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(LatLng point) {
        if (fragment.selectedMarker != null) {
            try {
                fragment.selectedMarker.a.o();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // Reached only if the call above did not throw.
            fragment.selectedMarker = null;
        }
    }
}
