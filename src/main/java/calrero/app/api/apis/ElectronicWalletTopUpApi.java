/*
 * Holds the fixed settings for e-wallet requests. setCallback must run before a request, because
 * request enqueues whatever callback is set at that moment.
 */
package calrero.app.api.apis;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Loads an e-wallet's balance and its latest top-up.
 */
public class ElectronicWalletTopUpApi {
    public final String apiKey, baseUrl;
    public final int walletId;
    public final OkHttpClient client;
    public Callback callback;

    public ElectronicWalletTopUpApi(String apiKey, String baseUrl, int walletId, OkHttpClient client) {
        this.apiKey = apiKey;
        this.baseUrl = baseUrl;
        this.walletId = walletId;
        this.client = client;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void getElectronicWalletTopUpApi() {
        request("topup");
    }

    public void request(String what) {
        // Example: baseUrl B, walletId 7 and what "topup" give B/ewallet/topup?walletId=7, with
        // apiKey sent in the X-Api-Key header.
        client.newCall(new Request.Builder().url(baseUrl + "/ewallet/" + what + "?walletId=" + walletId).header("X-Api-Key", apiKey).build())
                .enqueue(callback);
    }
}
