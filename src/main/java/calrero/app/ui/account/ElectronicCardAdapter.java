/*
 * List adapter that reads the caller's card list directly rather than a copy. Each row shows the
 * name and number. Its delete button goes through onDelete, which subclasses override to choose
 * the key and the listener.
 */
package calrero.app.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import calrero.beogradplus.R;

import cards.CardData;

import java.util.ArrayList;

/**
 * Rows of cards, each with its name, number and a delete button.
 */
public class ElectronicCardAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onCardDeleteRequested(String serialNumber);
    }

    public final Context context;
    public final ArrayList<CardData> cards;
    public final OnDeleteListener listener;

    public ElectronicCardAdapter(Context context, ArrayList<CardData> cards, OnDeleteListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Recycled rows are reused; only new rows are inflated.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.card_row, parent, false);
        }
        CardData card = cards.get(position);
        ((TextView) row.findViewById(R.id.card_name)).setText(card.cardName + " " + card.cardNo);
        // The click listener is set again on every bind, so a recycled row deletes the card now at
        // its position, not the one it first showed.
        row.findViewById(R.id.delete_button).setOnClickListener(v -> onDelete(card));
        return row;
    }

    /**
     * Electronic cards are deleted by serial number.
     */
    public void onDelete(CardData card) {
        listener.onCardDeleteRequested(card.mifareSn);
    }
}
