/*
 * Receives the result of changing the monthly card's auto-renew status, or onError.
 */
package callbacks;

import calrero.app.models.MonthlyCardAutoRenewSettingsResponse;

public interface RenewCallback {
    void onResponse(MonthlyCardAutoRenewSettingsResponse response);

    void onError();
}
