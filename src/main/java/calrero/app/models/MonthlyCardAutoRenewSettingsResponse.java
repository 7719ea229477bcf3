/*
 * Gson target for auto-renew answers: outcome flag, status text and message.
 */
package calrero.app.models;

public class MonthlyCardAutoRenewSettingsResponse {
    public boolean success;
    public String status, msg;
}
