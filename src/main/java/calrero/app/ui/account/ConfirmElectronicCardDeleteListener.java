/*
 * Dialog button handler that starts the delete for the serial number captured at construction. It
 * uses the fragment's repository, user id and electronic-card delete listener, and the repository
 * reports the start and the result to that listener.
 */
package calrero.app.ui.account;

import android.content.DialogInterface;

/**
 * The user confirmed: the electronic card is deleted on the server.
 */
class ConfirmElectronicCardDeleteListener implements DialogInterface.OnClickListener {
    public final AllCardTypesFragment fragment;
    public final String serialNumber;

    public ConfirmElectronicCardDeleteListener(AllCardTypesFragment fragment, String serialNumber) {
        this.fragment = fragment;
        this.serialNumber = serialNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.repository.deleteElectronicCard(fragment.userId, serialNumber, fragment.electronicDeleteListener);
    }
}
