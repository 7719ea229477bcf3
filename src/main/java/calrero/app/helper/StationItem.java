/*
 * A plain data holder with public fields for one station and its pin flag.
 */
package calrero.app.helper;

/**
 * A station from the station server; pinned when the user keeps it among the favourites.
 */
public class StationItem {
    public long id;
    public String name;
    public double latitude, longitude;
    public boolean pinned;
}
