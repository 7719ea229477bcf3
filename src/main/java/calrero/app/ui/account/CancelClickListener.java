/*
 * A DialogDismissListener whose constructor takes the dialog first; a click dismisses it.
 */
package calrero.app.ui.account;

import calrero.app.ui.reusable.CustomAlertDialog;

class CancelClickListener extends DialogDismissListener {

    public CancelClickListener(CustomAlertDialog dialog, int tag) {
        super(tag, dialog);
    }
}
