package calrero.beogradplus;

/**
 * Written by hand, as there is no Gradle build. SERVER_URL is the card and station server, set with the system
 * property server.url; it points at this machine unless set.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "calrero.beogradplus";
    public static final String SERVER_URL = System.getProperty("server.url", "http://localhost:18080");
}
