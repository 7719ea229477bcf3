/*
 * Base class for the Robolectric UI tests. Before each test, a CardServer starts on port 18080
 * with JSON data that tests may edit in place. start then stores the user id in the profile
 * preferences and builds MainActivity; for a real user it also polls until the session has been
 * filled. Answers come back on OkHttp threads and post to the main looper, so every check that
 * depends on them goes through waitFor, which alternates idle passes with short sleeps.
 */
package calrero.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import calrero.app.repository.StationRepository;
import calrero.app.ui.MainActivity;
import calrero.app.ui.account.AllCardTypesFragment;
import calrero.beogradplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import server.CardServer;

/**
 * Starts the server stand-in on its example data and the app from MainActivity, for a signed-in user given as input.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public CardServer server;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    @Before
    public void startServer() {
        // The data file comes from the data system property when it is set, so a run can point the
        // server at other example data.
        server = CardServer.start(18080, System.getProperty("data", "stubs/data.json"));
    }

    /** Lets the requests still under way end within their own test. */
    @After
    public void settle() {
        // Counts the running calls of the StationRepository client, a static field and so shared
        // by every test in the run.
        waitFor(() -> StationRepository.client.dispatcher().runningCallsCount() == 0);
    }

    public BasicApp app() {
        return (BasicApp) RuntimeEnvironment.getApplication();
    }

    /** Signs the user in (-1: nobody), starts MainActivity and waits for the user's cards and payment settings. */
    public MainActivity start(int userId) {
        // commit writes synchronously, so the id is stored before the activity is built on the
        // next line.
        app().getUserProfile().preferences.edit().putInt("user_id", userId).commit();
        // setup takes the activity through create, start, post-create, resume and visible in one
        // call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        if (userId != -1) {
            // This wait happens only for a signed-in user: the session must hold a cards map and a
            // payment_settings entry before tests read them.
            waitFor(() -> app().getSessionStore().getCards() != null && app().getSessionStore().preferences.contains("payment_settings"));
        }
        idle();
        return activity;
    }

    /** Opens the card list from the bottom bar. */
    public AllCardTypesFragment openCards() {
        activity.findViewById(R.id.cards_button).performClick();
        idle();
        return (AllCardTypesFragment) screen();
    }

    public Fragment screen() {
        // The nav host's primary navigation fragment is the screen on show; the cast in openCards
        // fails if the click led somewhere else.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without moving its clock; delayed tasks
        // need idleFor, as StationsFragmentTest uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers of the server arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is in real time because answers come from other threads. Each pass idles
        // the looper, checks, then sleeps 10 ms, so there are roughly 500 passes before the test
        // fails.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // waitFor declares no checked exception, so an interrupt is rethrown unchecked and
                // fails the test.
                throw new RuntimeException(e);
            }
        }
    }
}
