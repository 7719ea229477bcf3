/*
 * Reuses the electronic-card rows and changes only the delete path. The base listener is left null
 * and onDelete is overridden, so every delete goes to the monthly listener with the card number as
 * text.
 */
package calrero.app.ui.account;

import android.content.Context;

import cards.CardData;

import java.util.ArrayList;

/**
 * The same rows for monthly cards, which are deleted by card id.
 */
public class MonthlyCardAdapter extends ElectronicCardAdapter {

    public interface OnDeleteListener {
        void onMonthlyCardDeleteRequested(String cardId);
    }

    public final OnDeleteListener monthlyListener;

    public MonthlyCardAdapter(Context context, ArrayList<CardData> cards, OnDeleteListener listener) {
        super(context, cards, null);
        monthlyListener = listener;
    }

    @Override
    public void onDelete(CardData card) {
        monthlyListener.onMonthlyCardDeleteRequested(String.valueOf(card.cardNo));
    }
}
