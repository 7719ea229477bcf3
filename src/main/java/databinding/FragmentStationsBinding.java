/*
 * Inflates fragment_stations and exposes its views as fields, with the toolbar, bottom sheet and
 * map grouped in nested classes. Unlike the card-details binding, every group searches from the
 * same top-level root. Each id must therefore be unique across the whole layout, or the first
 * match wins. Missing ids leave their fields null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import calrero.beogradplus.R;

import com.google.android.gms.maps.MapView;

/**
 * Binding of fragment_stations, written by hand as there is no view-binding generator here; its toolbar, bottom sheet
 * and map parts are grouped as a generator groups included layouts.
 */
public class FragmentStationsBinding {
    public final View root;
    public final LinearLayout panelLayout, headerLayout, contentLayout, offlineLayout;
    public final Button offlineButton;
    public final Toolbar toolbar;
    public final BottomSheet bottomSheetLayout;
    public final MapLayout mapLayout;

    /**
     * All lookups run once here; the fields refer to this inflated tree only.
     */
    public FragmentStationsBinding(View root) {
        this.root = root;
        panelLayout = root.findViewById(R.id.panel_layout);
        headerLayout = root.findViewById(R.id.header_layout);
        contentLayout = root.findViewById(R.id.content_layout);
        offlineLayout = root.findViewById(R.id.offline_layout);
        offlineButton = root.findViewById(R.id.offline_button);
        // Each group gets the full root, not a sub-root, so its ids are looked up anywhere in the
        // layout.
        toolbar = new Toolbar(root);
        bottomSheetLayout = new BottomSheet(root);
        mapLayout = new MapLayout(root);
    }

    /**
     * A fragment's onCreateView passes false; with true, inflate returns the parent, and every
     * lookup searches it.
     */
    public static FragmentStationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentStationsBinding(inflater.inflate(R.layout.fragment_stations, parent, attachToParent));
    }

    public static class Toolbar {
        public final ConstraintLayout toolbarLayout;
        public final ImageView backButton, searchButton;

        public Toolbar(View root) {
            toolbarLayout = root.findViewById(R.id.toolbar_layout);
            backButton = root.findViewById(R.id.back_button);
            searchButton = root.findViewById(R.id.search_button);
        }
    }

    public static class BottomSheet {
        public final FrameLayout bottomSheet;
        public final RecyclerView stationsList;
        public final TextView locationText, emptyText;
        public final LinearLayout favouritesLayout, nearbyLayout;

        public BottomSheet(View root) {
            bottomSheet = root.findViewById(R.id.bottom_sheet);
            stationsList = root.findViewById(R.id.stations_list);
            locationText = root.findViewById(R.id.location_text);
            emptyText = root.findViewById(R.id.empty_text);
            favouritesLayout = root.findViewById(R.id.favourites_layout);
            nearbyLayout = root.findViewById(R.id.nearby_layout);
        }
    }

    public static class MapLayout {
        public final ImageView locationButton;
        /**
         * A MapView needs the owner's lifecycle calls forwarded to it; this binding only finds it.
         */
        public final MapView mapView;

        public MapLayout(View root) {
            locationButton = root.findViewById(R.id.location_button);
            mapView = root.findViewById(R.id.map_view);
        }
    }
}
