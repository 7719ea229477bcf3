/*
 * Tests the card list screen for user 7. That user's example data has one e-wallet (300400) in
 * electronicCardList and one monthly card (100200) in monthlyCardList. Each test opens the list
 * through the bottom bar, then drives rows, buttons and dialogs by hand. It checks both the screen
 * and the server's JSON data, which tests edit in place to make changes appear on the server
 * between requests.
 */
package calrero.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import calrero.app.AppTestBase;
import calrero.app.ui.reusable.CustomAlertDialog;
import calrero.app.ui.transport.stations.StationsFragment;
import calrero.beogradplus.R;

import cards.CardData;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AllCardTypesFragmentTest extends AppTestBase {
    AllCardTypesFragment list;

    void open() {
        start(7);
        list = openCards();
    }

    /**
     * Reads the card numbers through the adapter rather than the laid-out rows, so the result does
     * not depend on which rows are on screen.
     */
    static List<Long> cardNos(ListView view) {
        List<Long> cardNos = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            cardNos.add(((CardData) view.getAdapter().getItem(i)).cardNo);
        }
        return cardNos;
    }

    static void delete(ListView view) {
        // getView with no convertView builds a fresh view for position 0, so the click reaches the
        // delete button as the adapter set it up for that card.
        view.getAdapter().getView(0, null, view).findViewById(R.id.delete_button).performClick();
    }

    /** Accepts the confirmation and returns the message of the result dialog that follows. */
    String confirmElectronicDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result dialog exists only after the server answers, so it is polled for rather than
        // read at once.
        waitFor(() -> list.result_dialog != null && list.result_dialog.isShowing());
        return ((TextView) list.result_dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listsTheUsersCardsByType() {
        open();
        assertEquals(List.of(300400L), cardNos(list.electronicCardList));
        assertEquals(List.of(100200L), cardNos(list.monthlyCardList));
    }

    @Test
    public void aTapOpensTheDetailsOfThatCard() {
        open();
        // A null view is enough: performItemClick still calls the list's item click listener for
        // position 0.
        list.electronicCardList.performItemClick(null, 0, 0);
        idle();
        assertEquals(300400L, (long) ((NiCardDetailsFragment) screen()).currentCard.cardNo);
    }

    @Test
    public void refreshPicksUpACardAddedOnTheServer() {
        open();
        // deepCopy makes the new card a separate JSON object. Changing its cardNo to 100201 leaves
        // the original 100200 intact, and the refresh sees both.
        JsonObject card = server.data.getAsJsonArray("cards").get(0).getAsJsonObject().deepCopy();
        card.addProperty("cardNo", 100201);
        server.data.getAsJsonArray("cards").add(card);
        list.refreshButton.performClick();
        // The progress bar shows as soon as the click is handled, before any answer, and goes GONE
        // once the refresh has finished.
        assertEquals(View.VISIBLE, list.progressBar.getVisibility());
        waitFor(() -> list.progressBar.getVisibility() == View.GONE);
        assertEquals(List.of(100200L, 100201L), cardNos(list.monthlyCardList));
    }

    @Test
    public void anElectronicCardIsDeletedOnTheServerAndFromTheListAndARefusedDeleteFails() {
        open();
        delete(list.electronicCardList);
        assertEquals(list.getString(R.string.electronic_card_delete_success), confirmElectronicDelete());
        waitFor(() -> cardNos(list.electronicCardList).isEmpty());
        assertFalse(server.data.toString().contains("E5F6A7"));

        // The success dialog is dismissed first. If it were still showing, the next
        // confirmElectronicDelete would pass its wait at once and read the old message.
        list.result_dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same id is no longer on the server, so this second delete is refused and the failure
        // text is shown.
        list.onCardDeleteRequested("E5F6A7");
        assertEquals(list.getString(R.string.electronic_card_delete_failure), confirmElectronicDelete());
    }

    @Test
    public void aMonthlyCardIsDeletedOnTheServerAndFromTheListAndARefusedDeleteFails() {
        open();
        delete(list.monthlyCardList);
        // Unlike the electronic flow, the monthly confirmation is a CustomAlertDialog. Its
        // positive button closes it before the request ends, and the result arrives as a toast.
        CustomAlertDialog confirm = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, confirm.neutralButton.getVisibility());
        confirm.positiveButton.performClick();
        assertFalse(confirm.isShowing());
        waitFor(() -> list.getString(R.string.monthly_card_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> cardNos(list.monthlyCardList).isEmpty());
        assertFalse(server.data.toString().contains("100200"));

        // 100200 is already gone from the server, so this delete fails. The e-wallet list still
        // holds 300400, so the failure touched nothing else.
        list.onMonthlyCardDeleteRequested("100200");
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(() -> list.getString(R.string.monthly_card_delete_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cardNos(list.electronicCardList).contains(300400L));
    }

    @Test
    public void theActionButtonOpensTheCurrentCardAndTheIconGoesBack() {
        open();
        // With no current card set, the action button leaves this screen in place. Once
        // cardStore.currentCard is set to the monthly row, the same click opens its details.
        list.actionButton.performClick();
        idle();
        assertSame(list, screen());
        list.cardStore.currentCard = (CardData) list.monthlyCardList.getAdapter().getItem(0);
        list.actionButton.performClick();
        idle();
        assertEquals(100200L, (long) ((NiCardDetailsFragment) screen()).currentCard.cardNo);
        // After back, screen() is read again instead of reusing list. Its icon then navigates to
        // the stations screen.
        activity.onBackPressed();
        idle();
        ((AllCardTypesFragment) screen()).iconView.performClick();
        idle();
        assertTrue(screen() instanceof StationsFragment);
    }
}
