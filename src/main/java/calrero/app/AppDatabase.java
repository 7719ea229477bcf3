/*
 * A Room database at schema version 1 with one table, PinnedStation, whose rows hold only a
 * station id; stationsDao gives the queries. exportSchema is off, so no schema file is written.
 */
package calrero.app;

import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.RoomDatabase;

@Database(entities = {AppDatabase.PinnedStation.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract StationsDao stationsDao();

    /**
     * A station the user keeps among the favourites.
     */
    @Entity
    public static class PinnedStation {
        @PrimaryKey
        public long id;

        public PinnedStation(long id) {
            this.id = id;
        }
    }
}
