/*
 * Runs the app once and prints every non-empty text visible on the stations screen and then on the
 * card list. Each view tree is walked depth-first from the content view.
 */
package calrero.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calrero.app.ui.transport.stations.StationsFragment;

import org.junit.Test;

/**
 * Starts the app in its host for the user id given as -DuserId (-1: nobody signed in), with the server stand-in on the
 * data file given as -Ddata, and prints what the stations screen and the card list show. Not a test: it asserts
 * nothing, and the test run leaves it out.
 */
public class Launch extends AppTestBase {

    @Test
    public void launch() {
        start(Integer.getInteger("userId", -1));
        // Waits for StationsFragment.loadStage to reach 1, the same signal
        // StationsFragmentTest.open waits for before it reads the station rows.
        waitFor(() -> StationsFragment.loadStage == 1);
        print("Stations screen", activity.findViewById(android.R.id.content));
        openCards();
        print("Cards screen", activity.findViewById(android.R.id.content));
    }

    static void print(String title, View view) {
        // Recursive calls pass null, so only the top call prints a header.
        if (title != null) {
            System.out.println("== " + title);
        }
        // A view that is not VISIBLE ends the walk there, so nothing inside a hidden layout is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(null, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
