/*
 * The entry activity sets the main layout and wires both bottom-bar buttons to one shared
 * BottomBarListener. When the profile has a user id, it also starts two background loads. Both are
 * asynchronous, so onCreate returns at once, and the cards reach the session store and the
 * settings reach the preferences later.
 */
package calrero.app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import calrero.app.BasicApp;
import calrero.app.BottomBarListener;
import calrero.app.api.apis.NiCardExistingCardsApi;
import calrero.app.repository.StationRepository;
import calrero.app.ui.account.data.SessionStore;
import calrero.app.ui.account.method.nicard.NiCardHelper;
import calrero.beogradplus.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomBarListener bottomBarListener = new BottomBarListener();
        findViewById(R.id.stations_button).setOnClickListener(bottomBarListener);
        findViewById(R.id.cards_button).setOnClickListener(bottomBarListener);

        // A signed-in user's cards and payment settings are loaded into the store, as the card screens load them.
        BasicApp app = (BasicApp) getApplication();
        int userId = app.getUserProfile().getUserId();
        // With -1 neither request is sent.
        if (userId != -1) {
            SessionStore sessionStore = app.getSessionStore();
            NiCardExistingCardsApi cardsApi = new NiCardExistingCardsApi(userId, sessionStore.getUserType(), sessionStore.getEWalletType(),
                    StationRepository.client);
            cardsApi.setCallback(NiCardHelper.create(sessionStore));
            cardsApi.callApiExistingNiCard();
            new StationRepository(this).loadPaymentSettings(userId);
        }
    }
}
