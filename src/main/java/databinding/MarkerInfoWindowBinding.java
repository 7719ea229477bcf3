/*
 * Inflates marker_info_window without a parent and keeps its title and details text views.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import calrero.beogradplus.R;

/**
 * Binding of marker_info_window, written by hand as there is no view-binding generator here.
 */
public class MarkerInfoWindowBinding {
    public final LinearLayout root;
    public final TextView titleText, detailsView;

    public MarkerInfoWindowBinding(LinearLayout root) {
        this.root = root;
        titleText = root.findViewById(R.id.title_text);
        detailsView = root.findViewById(R.id.details_view);
    }

    public static MarkerInfoWindowBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_width and layout_height are not applied. The cast
        // throws ClassCastException unless the layout root is a LinearLayout.
        return new MarkerInfoWindowBinding((LinearLayout) inflater.inflate(R.layout.marker_info_window, null));
    }
}
