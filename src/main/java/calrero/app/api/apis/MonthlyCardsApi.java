/*
 * Sends one asynchronous GET to the prolong endpoint with the user, card serial and card number.
 * The unparsed response goes to the callback set beforehand through setCallback.
 */
package calrero.app.api.apis;

import calrero.beogradplus.BuildConfig;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asks the card server whether a monthly card may be prolonged now.
 */
public class MonthlyCardsApi {
    public final OkHttpClient client;
    public Callback callback;

    public MonthlyCardsApi(OkHttpClient client) {
        this.client = client;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void getValidButton(int userId, int cardUserSn, Long cardNo) {
        // String concatenation writes a null cardNo into the query as the text null.
        client.newCall(new Request.Builder().url(BuildConfig.SERVER_URL + "/prolong?userId=" + userId + "&cardUserSn=" + cardUserSn
                + "&cardNo=" + cardNo).build()).enqueue(callback);
    }
}
