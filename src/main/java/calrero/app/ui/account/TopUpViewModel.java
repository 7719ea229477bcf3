/*
 * Holds the latest top-up result in LiveData, which a ViewModel keeps across configuration
 * changes.
 */
package calrero.app.ui.account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import calrero.app.models.TopUpStatus;

public class TopUpViewModel extends ViewModel {
    public final MutableLiveData<TopUpStatus> statusLiveData = new MutableLiveData<>();
}
