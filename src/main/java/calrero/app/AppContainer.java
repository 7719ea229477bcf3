/*
 * Builds the Room database file stations.db once per container; BasicApp creates one container in
 * its onCreate.
 */
package calrero.app;

import android.content.Context;

import androidx.room.Room;

/**
 * What the app's screens share: the database of pinned stations.
 */
public class AppContainer {
    public final AppDatabase database;

    public AppContainer(Context context) {
        database = Room.databaseBuilder(context, AppDatabase.class, "stations.db").build();
    }
}
