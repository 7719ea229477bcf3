/*
 * Acts as the OkHttp callback for the card request: onResponse reads the body as a string and
 * passes it to storeCards. storeCards saves the cards array as JSON text and cardUserSn as an int
 * through the store's shared editor, then reads the cards back and posts the map. It uses
 * postValue because OkHttp runs callbacks off the main thread.
 */
package calrero.app.ui.account.method.nicard;

import androidx.lifecycle.MutableLiveData;

import calrero.app.ui.account.data.SessionStore;

import cards.CardData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stores the card server's answer with the user's cards in the session store and posts the stored cards.
 */
public class NiCardHelper implements Callback {
    public final SessionStore store;
    public MutableLiveData<HashMap<Integer, CardData>> cardsLiveData = new MutableLiveData<>();

    public NiCardHelper(SessionStore store) {
        this.store = store;
    }

    public static NiCardHelper create(SessionStore store) {
        return new NiCardHelper(store);
    }

    public void storeCards(String answer) {
        JsonObject cards = JsonParser.parseString(answer).getAsJsonObject();
        // commit writes synchronously, so the getCards call that follows already sees the new
        // array.
        store.editor.putString("cards", cards.get("cards").toString())
                .putInt("card_user_sn", cards.get("cardUserSn").getAsInt()).commit();
        cardsLiveData.postValue(store.getCards());
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        storeCards(response.body().string());
    }
}
