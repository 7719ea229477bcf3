/*
 * Requests /stations from the configured server once, when the ViewModel is created, and keeps the
 * parsed list in LiveData. A null result leaves the value unset, so observers get nothing rather
 * than null.
 */
package calrero.app.ui.transport.stations;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import calrero.app.helper.StationItem;
import calrero.app.repository.StationRepository;
import calrero.beogradplus.BuildConfig;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Request;

/**
 * The station list from the station server, loaded once.
 */
public class NearbyStationsViewModel extends ViewModel {
    public final MutableLiveData<List<StationItem>> nearbyStations = new MutableLiveData<>();

    public NearbyStationsViewModel() {
        // The TypeToken gives Gson the generic List<StationItem> type, which erasure would
        // otherwise lose.
        StationRepository.send(new Request.Builder().url(BuildConfig.SERVER_URL + "/stations").build(),
                new TypeToken<List<StationItem>>() {}.getType(), (List<StationItem> stations) -> {
                    if (stations != null) {
                        nearbyStations.setValue(stations);
                    }
                });
    }
}
