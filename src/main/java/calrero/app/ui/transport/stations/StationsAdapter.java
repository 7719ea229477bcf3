/*
 * Adapter over the fragment's stationItems, read live at bind time, so that list must not change
 * without a new adapter or a notify call. Each row is a padded TextView. A tap queues a pin or an
 * unpin through PinnedStationsViewModel, chosen by the station's pinned flag.
 */
package calrero.app.ui.transport.stations;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calrero.app.helper.StationItem;

/**
 * Rows of the shown stations, pinned ones marked with a star; a tap pins or unpins the station.
 */
class StationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final StationsFragment fragment;

    public StationsAdapter(StationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Padding values are raw pixels, not dp.
        row.setPadding(32, 24, 32, 24);
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StationItem station = fragment.stationItems.get(position);
        ((TextView) holder.itemView).setText((station.pinned ? "\u2605 " : "") + station.name);
        // Captures this station, so a tap acts on the flag as it was bound. The star does not
        // change until the list is rebuilt.
        holder.itemView.setOnClickListener(v -> {
            if (station.pinned) {
                fragment.pinnedViewModel.unpin(fragment.appContainer.database, station.id);
            } else {
                fragment.pinnedViewModel.pin(fragment.appContainer.database, station.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fragment.stationItems.size();
    }
}
