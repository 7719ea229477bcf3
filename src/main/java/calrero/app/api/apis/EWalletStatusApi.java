/*
 * Reuses the parent's request builder with the segment status, so the call goes to
 * baseUrl/ewallet/status with the same key header and callback.
 */
package calrero.app.api.apis;

import okhttp3.OkHttpClient;

/**
 * Loads an e-wallet's status.
 */
public class EWalletStatusApi extends ElectronicWalletTopUpApi {

    public EWalletStatusApi(String apiKey, String baseUrl, int walletId, OkHttpClient client) {
        super(apiKey, baseUrl, walletId, client);
    }

    public void callApiEWalletStatus() {
        request("status");
    }
}
