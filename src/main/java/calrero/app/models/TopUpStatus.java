/*
 * Gson target built from the lastTopUp object in ApiCallback's code 3 answer.
 */
package calrero.app.models;

/**
 * The latest top-up of an e-wallet.
 */
public class TopUpStatus {
    public boolean success;
    public String date, transactionNo, message;
}
