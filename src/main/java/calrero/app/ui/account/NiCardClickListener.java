/*
 * Shows the fragment's renew dialog on a tap. The dialog is kept on the fragment and built there,
 * so a tap before it exists does nothing.
 */
package calrero.app.ui.account;

import android.view.View;

/**
 * Tag 2: shows the prepared dialog that turns the monthly card's auto-renew on or off.
 */
class NiCardClickListener implements View.OnClickListener {
    public final NiCardDetailsFragment fragment;
    public final int tag;

    public NiCardClickListener(NiCardDetailsFragment fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        if (fragment.renewDialog != null) {
            fragment.renewDialog.show();
        }
    }
}
