/*
 * Gson fills these fields by name from the server's JSON. cardNo is a boxed Long, so it is null
 * when absent and compared with equals.
 */
package cards;

/**
 * A card of the user, as the card server sends it: a monthly card or an e-wallet, told apart by type.
 */
public class CardData {
    public int type, status, walletId;
    public Long cardNo;
    public String mifareSn, firstName, lastName, cardName, validFrom, validTo, validityDate, periodOneStart, periodOneEnd,
            periodTwoStart, periodTwoEnd;
}
