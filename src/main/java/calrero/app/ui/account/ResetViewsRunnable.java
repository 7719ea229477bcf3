/*
 * Restores the idle look that refreshCards replaces: the prolong and e-wallet buttons become
 * visible again and both progress bars are hidden. It touches views, so it must run on the main
 * thread.
 */
package calrero.app.ui.account;

import android.view.View;

class ResetViewsRunnable implements Runnable {

    public final NiCardDetailsFragment fragment;

    public ResetViewsRunnable(NiCardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.prolongButton.setVisibility(View.VISIBLE);
        fragment.ewalletPrimaryButton.setVisibility(View.VISIBLE);
        fragment.monthlyProgressBar.setVisibility(View.INVISIBLE);
        fragment.ewalletProgressBar.setVisibility(View.INVISIBLE);
    }
}
