/*
 * One click listener type for three controls of the card list, chosen by tag; it is also the
 * OkHttp callback for its own refresh request. Refresh shows the progress bar and requests the
 * user's cards with the store's type codes. The answer is stored on OkHttp's thread, and then the
 * bar is hidden and the lists refilled on the UI thread.
 */
package calrero.app.ui.account;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import calrero.app.api.apis.NiCardExistingCardsApi;
import calrero.app.repository.StationRepository;
import calrero.beogradplus.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Tag 0, the icon, goes back; 1, the action button, opens the current card's details; 2, refresh, reloads the
 * user's cards from the server into the store and fills the lists again.
 */
class AccountViewClickListener implements View.OnClickListener, Callback {
    public final AllCardTypesFragment fragment;
    public final int tag;

    public AccountViewClickListener(AllCardTypesFragment fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        if (tag == 0) {
            fragment.activity.onBackPressed();
        } else if (tag == 1) {
            // Without a current card, the button does nothing.
            if (fragment.cardStore.getCurrentCard() != null) {
                NavHostFragment.findNavController(fragment).navigate(R.id.niCardDetailsFragment);
            }
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
            NiCardExistingCardsApi cardsApi = new NiCardExistingCardsApi(fragment.userId, fragment.cardStore.getUserType(),
                    fragment.cardStore.getEWalletType(), StationRepository.client);
            cardsApi.setCallback(this);
            cardsApi.callApiExistingNiCard();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls back on a worker thread, so the view change is posted to the UI thread; the
        // lists stay as they were.
        fragment.activity.runOnUiThread(() -> fragment.progressBar.setVisibility(View.GONE));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        fragment.nicardHelper.storeCards(response.body().string());
        fragment.activity.runOnUiThread(() -> {
            fragment.progressBar.setVisibility(View.GONE);
            // The fragment's view may be gone by the time the answer arrives; then only the stored
            // cards change.
            if (fragment.binding != null) {
                fragment.populateCardLists();
            }
        });
    }
}
