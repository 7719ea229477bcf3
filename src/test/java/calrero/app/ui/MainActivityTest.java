/*
 * Checks MainActivity's bottom-bar navigation and what start leaves in the session for a signed-in
 * user. It uses the example users 7 and 8, and nobody (-1).
 */
package calrero.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calrero.app.AppTestBase;
import calrero.app.repository.StationRepository;
import calrero.app.ui.account.AllCardTypesFragment;
import calrero.app.ui.account.data.SessionStore;
import calrero.app.ui.transport.stations.StationsFragment;
import calrero.beogradplus.R;

import cards.CardData;

import org.junit.Test;

import java.util.HashMap;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnStationsAndCardsButtonOpensTheCardList() {
        start(7);
        assertTrue(screen() instanceof StationsFragment);
        assertTrue(openCards() instanceof AllCardTypesFragment);
        activity.findViewById(R.id.stations_button).performClick();
        idle();
        assertTrue(screen() instanceof StationsFragment);
    }

    @Test
    public void startStoresTheSignedInUsersCardsByTypeAndPaymentSettings() {
        start(8);
        SessionStore store = app().getSessionStore();
        HashMap<Integer, CardData> cards = store.getCards();
        // User 8 has two cards, keyed 0 and 1 in the map: key 0 is card 100300 with the user card
        // type, key 1 is 300500 with the e-wallet type.
        assertEquals(2, cards.size());
        assertEquals(100300L, (long) cards.get(0).cardNo);
        assertEquals(store.getUserType(), cards.get(0).type);
        assertEquals(300500L, (long) cards.get(1).cardNo);
        assertEquals(store.getEWalletType(), cards.get(1).type);
        // The card user number and the payment settings, read back through a new
        // StationRepository, also come from that start.
        assertEquals(5502, store.getCardUserSn());
        assertEquals("1", new StationRepository(activity).getPaymentSettings().by_advance_funds_on);
    }

    @Test
    public void withoutStoredCardsTheCardsButtonLeadsBack() {
        // With nobody signed in no cards are stored, and the cards button click ends on the
        // stations screen again.
        start(-1);
        activity.findViewById(R.id.cards_button).performClick();
        idle();
        assertTrue(screen() instanceof StationsFragment);
    }
}
