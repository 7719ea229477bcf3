// Stand-in for the payment service that pays for a monthly card's extension; billing is not rebuilt here. It
// answers unpaid, unless a test's own call has set it paid.
package payment;

public class PaymentStandIn {
    static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean pay(long cardNo, String dateFrom, String dateTo) {
        return paid;
    }
}
