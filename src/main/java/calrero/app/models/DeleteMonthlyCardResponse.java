/*
 * Gson target for the monthly-card delete answer; success defaults to false.
 */
package calrero.app.models;

public class DeleteMonthlyCardResponse {
    public boolean success;
}
