package calrero.app.ui.account;

import android.view.View;

import calrero.app.ui.reusable.CustomAlertDialog;

class CancelClickListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;
    public final int tag;

    public CancelClickListener(CustomAlertDialog dialog, int tag) {
        this.dialog = dialog;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
