package calrero.app;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StationsDao {
    @Query("SELECT id FROM PinnedStation")
    LiveData<List<Long>> getPinnedStations();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void pin(AppDatabase.PinnedStation station);

    @Query("DELETE FROM PinnedStation WHERE id = :id")
    void unpin(long id);
}
