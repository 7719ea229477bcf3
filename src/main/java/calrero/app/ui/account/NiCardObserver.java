/*
 * One observer class serves two LiveData streams, switched by tag. Tag 0 gets a TopUpStatus and
 * routes it to the fragment's success or error view. Any other tag gets the reloaded card map: the
 * entry whose cardNo matches the fragment's card becomes the store's current card. The fragment
 * then redraws from the store, closes its loading dialog and runs ResetViewsRunnable.
 */
package calrero.app.ui.account;

import androidx.lifecycle.Observer;

import calrero.app.models.TopUpStatus;

import cards.CardData;

import java.util.HashMap;

/**
 * Tag 0: the latest top-up is shown as a success or an error. Tag 1: the reloaded cards; the current card is read
 * again from them and shown, and the refresh ends.
 */
class NiCardObserver implements Observer<Object> {
    public final NiCardDetailsFragment fragment;
    public final int tag;

    public NiCardObserver(NiCardDetailsFragment fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onChanged(Object value) {
        if (tag == 0) {
            TopUpStatus topUp = (TopUpStatus) value;
            if (topUp.success) {
                fragment.showTopUpSuccess(topUp.date, topUp.transactionNo);
            } else {
                fragment.showTopUpError(topUp.message);
            }
            return;
        }
        HashMap<Integer, CardData> cards = (HashMap<Integer, CardData>) value;
        if (cards != null) {
            for (CardData card : cards.values()) {
                // cardNo is a boxed Long, so equals compares the numbers; == would compare the
                // objects.
                if (card.cardNo.equals(fragment.currentCard.cardNo)) {
                    fragment.sessionStore.currentCard = card;
                }
            }
        }
        // Read back from the store, so a null map or a map with no match keeps showing the card
        // the store already held.
        fragment.currentCard = fragment.sessionStore.getCurrentCard();
        fragment.updateCardViews(fragment.currentCard);
        fragment.loadingDialog.dismiss();
        new ResetViewsRunnable(fragment).run();
    }
}
