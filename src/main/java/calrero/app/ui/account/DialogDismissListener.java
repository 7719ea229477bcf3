/*
 * Click listener that dismisses the dialog it was built with; the tag is stored but does not
 * change what happens.
 */
package calrero.app.ui.account;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    public final int tag;
    public final Dialog dialog;

    public DialogDismissListener(int tag, Dialog dialog) {
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
