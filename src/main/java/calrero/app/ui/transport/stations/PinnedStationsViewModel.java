/*
 * Queues pin and unpin writes on the database's query executor so a caller on the main thread does
 * not block. Both calls return before the write finishes.
 */
package calrero.app.ui.transport.stations;

import androidx.lifecycle.ViewModel;

import calrero.app.AppDatabase;

/**
 * Pins and unpins stations in the database, off the main thread.
 */
public class PinnedStationsViewModel extends ViewModel {

    public void pin(AppDatabase database, long id) {
        database.getQueryExecutor().execute(() -> database.stationsDao().pin(new AppDatabase.PinnedStation(id)));
    }

    public void unpin(AppDatabase database, long id) {
        database.getQueryExecutor().execute(() -> database.stationsDao().unpin(id));
    }
}
