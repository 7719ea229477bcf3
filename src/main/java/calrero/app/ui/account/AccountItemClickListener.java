/*
 * Handles taps in both card lists the same way; the tapped CardData comes from the list's adapter,
 * and the tag does not change the behaviour. The card is written into the fragment's card store
 * before navigating, so the current card is set when the details destination opens.
 */
package calrero.app.ui.account;

import android.view.View;
import android.widget.AdapterView;

import androidx.navigation.fragment.NavHostFragment;

import calrero.beogradplus.R;

import cards.CardData;

/**
 * A tap on a card of either list (tag 0 electronic, 1 monthly) makes it the current card and opens its details.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    public final AllCardTypesFragment fragment;
    public final int tag;

    public AccountItemClickListener(AllCardTypesFragment fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.cardStore.currentCard = (CardData) parent.getItemAtPosition(position);
        NavHostFragment.findNavController(fragment).navigate(R.id.niCardDetailsFragment);
    }
}
