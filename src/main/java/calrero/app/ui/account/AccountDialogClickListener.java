/*
 * Dismisses one of the card list's dialogs when a button in it is pressed. Tag 2 picks the
 * fragment's confirmDialog and every other tag picks result_dialog, so tags 0 and 1 behave the
 * same.
 */
package calrero.app.ui.account;

import android.content.DialogInterface;

/**
 * Closes a dialog of the card list: tag 0 the success dialog, 1 the failure dialog, 2 the delete confirmation.
 */
class AccountDialogClickListener implements DialogInterface.OnClickListener {
    public final int tag;
    public final AllCardTypesFragment fragment;

    public AccountDialogClickListener(int tag, AllCardTypesFragment fragment) {
        this.tag = tag;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (tag == 2 ? fragment.confirmDialog : fragment.result_dialog).dismiss();
    }
}
