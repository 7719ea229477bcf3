/*
 * One listener serves both bottom-bar buttons; it finds the navigation controller through the nav
 * host in the clicked view's root.
 */
package calrero.app;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import calrero.beogradplus.R;

/**
 * The bottom bar: the cards button opens the card list, the stations button goes back to the stations.
 */
public class BottomBarListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        NavController navController = Navigation.findNavController(view.getRootView().findViewById(R.id.nav_host_fragment));
        if (view.getId() == R.id.cards_button) {
            navController.navigate(R.id.allCardTypesFragment);
        } else {
            // With inclusive false, this pops everything above the stations destination but keeps
            // that destination on the stack.
            navController.popBackStack(R.id.stationsFragment, false);
        }
    }
}
