/*
 * Copies the drawable already shown in the details fragment's monthly QR view into the dialog's
 * image, then shows the dialog. The same drawable object is used rather than redrawn, so the
 * dialog shows whatever code is on screen at click time.
 */
package calrero.app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import calrero.app.ui.account.NiCardDetailsFragment;

/**
 * Shows the monthly card's QR code enlarged in the modal.
 */
public class QrClickListener implements View.OnClickListener {
    public final NiCardDetailsFragment fragment;
    public final ImageView qrImage;
    public final Dialog modal;
    public final int tag;

    public QrClickListener(NiCardDetailsFragment fragment, ImageView qrImage, Dialog modal, int tag) {
        this.fragment = fragment;
        this.qrImage = qrImage;
        this.modal = modal;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        qrImage.setImageDrawable(fragment.monthlyQrCode.getDrawable());
        modal.show();
    }
}
