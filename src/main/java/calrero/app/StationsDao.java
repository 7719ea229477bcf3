/*
 * Room data access for pinned stations. pin inserts or replaces by id, so pinning the same station
 * twice keeps one row, and unpin deletes it. loadPinnedStations is a live query that Room runs
 * again after each change to the table.
 */
package calrero.app;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public abstract class StationsDao {
    public LiveData<List<Long>> pinnedStations;

    /**
     * One live list for every caller, so that a new observer gets the pinned ids at once.
     */
    public LiveData<List<Long>> getPinnedStations() {
        if (pinnedStations == null) {
            pinnedStations = loadPinnedStations();
        }
        return pinnedStations;
    }

    @Query("SELECT id FROM PinnedStation")
    public abstract LiveData<List<Long>> loadPinnedStations();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void pin(AppDatabase.PinnedStation station);

    @Query("DELETE FROM PinnedStation WHERE id = :id")
    public abstract void unpin(long id);
}
