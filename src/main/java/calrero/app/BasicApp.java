/*
 * The Application object. onCreate creates the session store, user profile and app container once,
 * before any activity runs. Screens reach these single instances by casting getApplication() and
 * calling the getters.
 */
package calrero.app;

import android.app.Application;

import calrero.app.ui.account.data.SessionStore;
import calrero.app.ui.account.data.UserProfile;

public class BasicApp extends Application {
    public SessionStore sessionStore;
    public UserProfile userProfile;
    public AppContainer appContainer;

    @Override
    public void onCreate() {
        super.onCreate();
        sessionStore = new SessionStore(this);
        userProfile = new UserProfile(this);
        appContainer = new AppContainer(this);
    }

    public SessionStore getSessionStore() {
        return sessionStore;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public AppContainer getAppContainer() {
        return appContainer;
    }
}
