/*
 * An empty ViewModel with no state or methods of its own.
 */
package viewmodels;

import androidx.lifecycle.ViewModel;

public class AccountViewModel extends ViewModel {
}
