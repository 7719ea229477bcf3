package calrero.app.ui.transport.stations;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import calrero.app.AppDatabase;
import calrero.app.BasicApp;

/**
 * Pins and unpins stations in the database, off the main thread.
 */
public class PinnedStationsViewModel extends AndroidViewModel {
    public final AppDatabase database;

    public PinnedStationsViewModel(Application application) {
        super(application);
        database = ((BasicApp) application).getAppContainer().database;
    }

    public void pin(long id) {
        database.getQueryExecutor().execute(() -> database.stationsDao().pin(new AppDatabase.PinnedStation(id)));
    }

    public void unpin(long id) {
        database.getQueryExecutor().execute(() -> database.stationsDao().unpin(id));
    }
}
