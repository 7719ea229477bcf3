package calrero.app;

import calrero.app.models.MonthlyCardAutoRenewSettingsResponse;
import calrero.app.repository.AccountRepository;
import calrero.app.repository.StationRepository;
import calrero.beogradplus.BuildConfig;

import callbacks.RenewCallback;
import callbacks.StatusCallback;

import okhttp3.Request;

/**
 * Reads and stores whether the user's monthly card is renewed automatically.
 */
public class RenewalApi {

    public void fetchRenewStatus(StatusCallback callback, String userId, String cardUserSn) {
        StationRepository.send(new Request.Builder().url(BuildConfig.SERVER_URL + "/renew?userId=" + userId + "&cardUserSn=" + cardUserSn).build(),
                MonthlyCardAutoRenewSettingsResponse.class, (MonthlyCardAutoRenewSettingsResponse response) -> {
                    if (response == null) {
                        callback.onError();
                    } else {
                        callback.onResponse(response);
                    }
                });
    }

    public void updateRenewStatus(RenewCallback callback, String userId, String cardUserSn, String status) {
        StationRepository.send(AccountRepository.post("/renew?userId=" + userId + "&cardUserSn=" + cardUserSn + "&status=" + status),
                MonthlyCardAutoRenewSettingsResponse.class, (MonthlyCardAutoRenewSettingsResponse response) -> {
                    if (response == null) {
                        callback.onError();
                    } else {
                        callback.onResponse(response);
                    }
                });
    }
}
