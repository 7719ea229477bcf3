/*
 * Gson target; fields absent from the stored JSON keep their "0" defaults.
 */
package calrero.app.models;

/**
 * The user's payment settings; each is "1" when on, and "0" until the server has sent them.
 */
public class IndividualPaymentSettings {
    public String automatic_extension_of_the_monthly_card = "0", payment_method_on = "0", by_advance_funds_on = "0", payment_order_on = "0";
}
