/*
 * Reads the "session" preferences file. Cards are a JSON array parsed with Gson on every call, the
 * numbers are ints with defaults, and the chosen card lives only in memory. The editor is opened
 * once and shared, so writers such as NiCardHelper put values on it and commit.
 */
package calrero.app.ui.account.data;

import android.content.Context;
import android.content.SharedPreferences;

import cards.CardData;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The signed-in user's cards as last loaded from the card server, the card-user serial, the card types and the card
 * the user has chosen.
 */
public class SessionStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    /**
     * Not persisted; every new SessionStore starts with it null.
     */
    public CardData currentCard;

    public SessionStore(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The stored cards keyed 0 to n-1, or null when none are stored.
     */
    public HashMap<Integer, CardData> getCards() {
        // A missing key yields "[]", an empty array, so having no stored cards returns null below
        // rather than an empty map.
        CardData[] stored = new Gson().fromJson(preferences.getString("cards", "[]"), CardData[].class);
        if (stored.length == 0) {
            return null;
        }
        HashMap<Integer, CardData> cards = new HashMap<>();
        // Keys are array positions, so three stored cards become keys 0, 1 and 2.
        for (int i = 0; i < stored.length; i++) {
            cards.put(i, stored[i]);
        }
        return cards;
    }

    public CardData getCurrentCard() {
        return currentCard;
    }

    /**
     * The type of monthly cards.
     */
    public int getUserType() {
        return preferences.getInt("user_type", 1);
    }

    /**
     * The type of e-wallet (electronic) cards.
     */
    public int getEWalletType() {
        return preferences.getInt("e_wallet_type", 2);
    }

    public int getCardUserSn() {
        return preferences.getInt("card_user_sn", 0);
    }
}
