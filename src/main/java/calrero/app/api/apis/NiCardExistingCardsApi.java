/*
 * Fetches the user's cards of two kinds in one asynchronous GET; the constructor fixes the user
 * and both type codes. The callback set through setCallback gets the raw response, and the callers
 * shown here hand its body to nicardHelper.storeCards.
 */
package calrero.app.api.apis;

import calrero.beogradplus.BuildConfig;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Loads the user's monthly cards and e-wallets from the card server.
 */
public class NiCardExistingCardsApi {
    public final int userId, userType, eWalletType;
    public final OkHttpClient client;
    public Callback callback;

    public NiCardExistingCardsApi(int userId, int userType, int eWalletType, OkHttpClient client) {
        this.userId = userId;
        this.userType = userType;
        this.eWalletType = eWalletType;
        this.client = client;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void callApiExistingNiCard() {
        // Both types go in one comma-joined parameter: userType 1 and eWalletType 2 give
        // types=1,2.
        client.newCall(new Request.Builder().url(BuildConfig.SERVER_URL + "/cards?userId=" + userId + "&types=" + userType + ","
                + eWalletType).build()).enqueue(callback);
    }
}
