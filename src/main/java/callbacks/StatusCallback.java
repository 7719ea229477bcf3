/*
 * Receives the monthly card's current auto-renew status, or onError when it fails.
 */
package callbacks;

import calrero.app.models.MonthlyCardAutoRenewSettingsResponse;

public interface StatusCallback {
    void onResponse(MonthlyCardAutoRenewSettingsResponse response);

    void onError();
}
