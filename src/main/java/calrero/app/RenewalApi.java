/*
 * Turns auto-renew requests into calls through StationRepository.send: a GET reads the status and
 * an empty-body POST changes it. Both answers are parsed as MonthlyCardAutoRenewSettingsResponse,
 * and send splits the result between the callback's two methods on the main thread.
 */
package calrero.app;

import calrero.app.models.MonthlyCardAutoRenewSettingsResponse;
import calrero.app.repository.AccountRepository;
import calrero.app.repository.StationRepository;
import calrero.beogradplus.BuildConfig;

import callbacks.RenewCallback;
import callbacks.StatusCallback;

import java.util.function.Consumer;

import okhttp3.Request;

/**
 * Reads and stores whether the user's monthly card is renewed automatically.
 */
public class RenewalApi {

    public void fetchRenewStatus(StatusCallback callback, String userId, String cardUserSn) {
        send(new Request.Builder().url(BuildConfig.SERVER_URL + "/renew?userId=" + userId + "&cardUserSn=" + cardUserSn).build(),
                callback::onResponse, callback::onError);
    }

    public void updateRenewStatus(RenewCallback callback, String userId, String cardUserSn, String status) {
        // The new status travels as a query parameter; AccountRepository.post adds the server base
        // and the empty POST body.
        send(AccountRepository.post("/renew?userId=" + userId + "&cardUserSn=" + cardUserSn + "&status=" + status),
                callback::onResponse, callback::onError);
    }

    /**
     * Hands the answer to onResponse, or calls onError when the request fails.
     */
    public static void send(Request request, Consumer<MonthlyCardAutoRenewSettingsResponse> onResponse, Runnable onError) {
        StationRepository.send(request, MonthlyCardAutoRenewSettingsResponse.class, (MonthlyCardAutoRenewSettingsResponse response) -> {
            // StationRepository.send yields null when the call fails; a reply whose success flag
            // is false still reaches onResponse.
            if (response == null) {
                onError.run();
            } else {
                onResponse.accept(response);
            }
        });
    }
}
