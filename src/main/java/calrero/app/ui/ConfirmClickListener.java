/*
 * Click handler for the confirm button of a CustomAlertDialog on the card list. It always closes
 * the dialog first. Only tag 1 then sends a monthly-card delete through the fragment's repository,
 * with the result going to the fragment's monthlyDeleteListener; any other tag only closes the
 * dialog.
 */
package calrero.app.ui;

import android.view.View;

import calrero.app.ui.account.AllCardTypesFragment;
import calrero.app.ui.reusable.CustomAlertDialog;

/**
 * The user confirmed in the dialog; tag 1: the monthly card is deleted on the server.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final AllCardTypesFragment fragment;
    public final CustomAlertDialog dialog;
    public final String cardId;
    public final int tag;

    public ConfirmClickListener(AllCardTypesFragment fragment, CustomAlertDialog dialog, String cardId, int tag) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.cardId = cardId;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (tag == 1) {
            fragment.repository.deleteMonthlyCard(fragment.userId, cardId, fragment.monthlyDeleteListener);
        }
    }
}
