/*
 * Builds its search field and result list in code, observes the station list and filters again on
 * every edit. Each pass clears the adapter and re-adds the matching names, comparing lower-cased
 * text, so an empty query matches every station. When a new list arrives, the current text is
 * filtered against it.
 */
package calrero.app.ui.transport.stations;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import calrero.app.helper.StationItem;
import calrero.beogradplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A search field and the names of the stations that contain what it holds.
 */
public class SearchStationsActivity extends AppCompatActivity implements TextWatcher {
    public EditText searchField;
    public ArrayAdapter<String> results;
    /**
     * Starts empty, so typing before the list loads matches nothing instead of failing.
     */
    public List<StationItem> stations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchField = new EditText(this);
        searchField.setHint(R.string.search_stations);
        searchField.addTextChangedListener(this);
        results = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView resultList = new ListView(this);
        resultList.setAdapter(results);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(searchField);
        layout.addView(resultList);
        setContentView(layout);
        // The ViewModel is scoped to this activity, so opening the activity creates one and sends
        // its own station request.
        new ViewModelProvider(this).get(NearbyStationsViewModel.class).nearbyStations.observe(this, list -> {
            stations = list;
            afterTextChanged(searchField.getText());
        });
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Locale.ROOT keeps case folding the same whatever the device language is.
        String query = text.toString().toLowerCase(Locale.ROOT);
        results.clear();
        for (StationItem station : stations) {
            if (station.name.toLowerCase(Locale.ROOT).contains(query)) {
                // Only names go to the adapter, so two stations with the same name show as two
                // identical rows.
                results.add(station.name);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
