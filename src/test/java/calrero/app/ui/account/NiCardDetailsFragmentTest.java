/*
 * Tests the card details screen for user 7's two cards. Each test edits the server's JSON before
 * or after opening the details from the card list: validity relative to today, names, balances,
 * top-ups or renew status. It then checks the fields, icons, QR codes and dialogs the screen
 * shows. Values loaded over the network are awaited with waitFor; what the list hands over is read
 * right after idle.
 */
package calrero.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import calrero.app.AppTestBase;
import calrero.app.helper.CardHelper;
import calrero.app.repository.StationRepository;
import calrero.beogradplus.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import payment.PaymentStandIn;

public class NiCardDetailsFragmentTest extends AppTestBase {
    NiCardDetailsFragment details;

    /**
     * LocalDate.toString gives ISO yyyy-MM-dd, and offsets from today keep the active and expired
     * cases true on any run day; day(-1) is yesterday.
     */
    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** The server's card 0 (user 7's monthly card) or 1 (user 7's e-wallet). */
    JsonObject card(int index) {
        return server.data.getAsJsonArray("cards").get(index).getAsJsonObject();
    }

    /** Opens the details of user 7's e-wallet (list 0) or monthly card (list 1) from the card list. */
    void open(int list) {
        start(7);
        // List 0 is the electronic list and 1 the monthly one, the reverse of the server indexes
        // used by card().
        AllCardTypesFragment cards = openCards();
        (list == 0 ? cards.electronicCardList : cards.monthlyCardList).performItemClick(null, 0, 0);
        idle();
        details = (NiCardDetailsFragment) screen();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsAnActiveMonthlyCard() {
        // Valid from three days ago to 27 days ahead, so the monthly card counts as active and the
        // active icon shows.
        card(0).addProperty("validFrom", day(-3));
        card(0).addProperty("validTo", day(27));
        open(1);
        assertEquals(View.VISIBLE, details.monthlyCardLayout.getVisibility());
        assertEquals(View.GONE, details.ewalletLayout.getVisibility());
        assertEquals("Petrovic Ana", text(details.cardHolderText));
        assertEquals("100200", text(details.cardNumberText));
        assertEquals(CardHelper.formatDate(day(-3)), text(details.validFromDateText));
        assertEquals(CardHelper.formatDate(day(27)), text(details.validToDateText));
        // periodOneText is a fixed string from the example data, unaffected by the validity set
        // above.
        assertEquals("01.12.2026 - 15.12.2026", text(details.periodOneText));
        assertEquals(View.VISIBLE, details.monthlyActiveIcon.getVisibility());
        assertEquals(View.GONE, details.monthlyInactiveIcon.getVisibility());
        assertNotNull(details.monthlyQrCode.getDrawable());
        // A value that is not a date passes through formatDate unchanged.
        assertEquals("/", CardHelper.formatDate("/"));
        // Clearing currentCard and then recreating the activity covers the no-card path: the
        // recreated activity is already finishing.
        app().getSessionStore().currentCard = null;
        assertTrue(controller.recreate().get().isFinishing());
    }

    @Test
    public void showsAnExpiredEWalletWithItsBalanceAndStatus() {
        // Yesterday with a time of day, so the e-wallet is expired. The view shows only the date
        // part, formatted as formatDate does it.
        card(1).addProperty("validityDate", day(-1) + " 10:00:00");
        open(0);
        assertEquals(View.VISIBLE, details.ewalletLayout.getVisibility());
        assertEquals("300400", text(details.ewalletCardNumberText));
        assertEquals("Petrovic Ana", text(details.ewalletUserText));
        assertEquals("Novcanik", text(details.ewalletNameText));
        assertEquals(CardHelper.formatDate(day(-1)), text(details.ewalletValidityText));
        assertEquals(View.VISIBLE, details.ewalletInactiveIcon.getVisibility());
        assertEquals(View.GONE, details.ewalletActiveIcon.getVisibility());
        assertNotNull(details.ewalletQrCode.getDrawable());
        // Balance and status arrive from a later request, so they are awaited. The status progress
        // is hidden once they are in.
        waitFor(() -> text(details.ewalletBalanceText).equals("1250.00") && text(details.ewalletStatusText).equals("Active"));
        assertEquals(View.GONE, details.ewalletStatusProgress.getVisibility());
        // A tap on the e-wallet info only shows the soon_title toast.
        details.binding.ewalletInclude.eWalletInfo.performClick();
        assertEquals(details.getString(R.string.soon_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsTheCardAndTheLatestTopUpAsTheServerHasThem() {
        open(0);
        waitFor(() -> text(details.ewalletBalanceText).equals("1250.00"));
        // The server data changes after the screen has opened: a new card name, a balance of
        // 1750.00 and a second top-up, T-1002. That top-up is copied from the first, so it has
        // every field.
        card(1).addProperty("cardName", "Putni");
        JsonObject wallet = server.data.getAsJsonArray("wallets").get(0).getAsJsonObject();
        wallet.addProperty("balance", "1750.00");
        JsonObject topUp = wallet.getAsJsonArray("topUps").get(0).getAsJsonObject().deepCopy();
        topUp.addProperty("transactionNo", "T-1002");
        wallet.getAsJsonArray("topUps").add(topUp);
        // The primary button refreshes. The loading dialog shows at once and closes when the
        // answers arrive, and messageDialog then reports the latest top-up, here T-1002.
        details.ewalletPrimaryButton.performClick();
        assertTrue(details.loadingDialog.isShowing());
        waitFor(() -> !details.loadingDialog.isShowing() && details.messageDialog != null);
        assertEquals("Putni", text(details.ewalletNameText));
        assertEquals(View.VISIBLE, details.ewalletPrimaryButton.getVisibility());
        assertTrue(text(details.messageDialog.findViewById(android.R.id.message)).contains("T-1002"));
        assertEquals("1750.00", text(details.ewalletBalanceText));

        // Marking that latest top-up as failed makes the dialog show the server's message instead
        // of the top-up.
        topUp.addProperty("success", false);
        topUp.addProperty("message", "Declined");
        details.ewalletPrimaryButton.performClick();
        waitFor(() -> text(details.messageDialog.findViewById(android.R.id.message)).equals("Declined"));
    }

    @Test
    public void prolongOpensTheExtensionScreenWhenTheServerAllowsItWhichRefreshesTheCardOncePaid() {
        // First pass: validity ends 40 days ahead, so no extension is offered and the click starts
        // no activity. Running calls are drained and the looper idled first, so the server's
        // answer has been applied before the click.
        card(0).addProperty("validTo", day(40));
        open(1);
        waitFor(() -> StationRepository.client.dispatcher().runningCallsCount() == 0);
        idle();
        shadowOf(activity).clearNextStartedActivities();
        details.prolongButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Second pass: with 5 days left, canProlong turns true. The started intent carries the
        // card number and the period the extension would cover.
        card(0).addProperty("validTo", day(5));
        open(1);
        waitFor(() -> details.canProlong);
        details.prolongButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(100200L, intent.getLongExtra("cardNo", 0));
        assertEquals("2026-12-16", intent.getStringExtra("dateFrom"));
        assertEquals("2026-12-31", intent.getStringExtra("dateTo"));

        // The extension screen is built from that intent. The first pay() with the payment unpaid
        // leaves it open; the second, after setPaid(true), finishes it. setPaid is reset so later
        // tests start unpaid.
        MonthlyCardsExtendActivity extend = Robolectric.buildActivity(MonthlyCardsExtendActivity.class, intent).setup().get();
        assertTrue(text(extend.cardText).contains("100200"));
        extend.pay();
        assertFalse(extend.isFinishing());
        PaymentStandIn.setPaid(true);
        extend.pay();
        PaymentStandIn.setPaid(false);
        assertTrue(extend.isFinishing());
        // Resuming the details after a paid extension reloads the card: the loading dialog shows.
        // getBoolean with default true returns false, which proves the success flag is stored as
        // false by then.
        controller.pause().resume();
        assertTrue(details.loadingDialog.isShowing());
        assertFalse(details.sessionStore.preferences.getBoolean("extended_monthly_card_success", true));
        waitFor(() -> !details.loadingDialog.isShowing());
    }

    @Test
    public void autoRenewIsTurnedOffAndOnWithTheRowShowingTheServersStatus() {
        JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        // Two passes against the same user record, each reopening the details. The first turns
        // auto-renew off (renewStatus becomes 0, row shows top_up_inactive); the second turns it
        // back on (1, top_up_active).
        for (String status : new String[] {"0", "1"}) {
            open(1);
            waitFor(() -> details.renewDialog != null);
            assertEquals(details.getString(status.equals("0") ? R.string.top_up_active : R.string.top_up_inactive), text(details.renewStatusText));
            details.autoRenewButton.performClick();
            // The auto-renew button opens the already built renewDialog itself rather than a new
            // dialog.
            assertSame(details.renewDialog, ShadowDialog.getLatestDialog());
            details.renewDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> user.get("renewStatus").getAsString().equals(status));
            waitFor(() -> text(details.renewStatusText).equals(details.getString(status.equals("1") ? R.string.top_up_active : R.string.top_up_inactive)));
        }
    }

    @Test
    public void theQrButtonShowsTheEnlargedCodeAndBackGoesToTheList() {
        open(1);
        details.qrButton.performClick();
        Dialog modal = ShadowDialog.getLatestDialog();
        assertTrue(modal.isShowing());
        // The enlarged dialog shows the very same Drawable object as the small QR image, not a
        // second rendering.
        assertSame(details.monthlyQrCode.getDrawable(), ((ImageView) modal.findViewById(R.id.qr_code_img)).getDrawable());
        modal.findViewById(R.id.finish_btn).performClick();
        assertFalse(modal.isShowing());
        // The back image on the monthly card returns to the card list.
        details.binding.monthlyInclude.monthlyCardImageBack.performClick();
        idle();
        assertTrue(screen() instanceof AllCardTypesFragment);
    }
}
