/*
 * Sends card delete requests as empty-body POSTs through StationRepository.send. Each delete first
 * tells the listener that the request started. Then, on the main thread, it delivers either the
 * parsed response or, when the answer is null, a fresh response whose success is false, so
 * listeners never get null.
 */
package calrero.app.repository;

import android.content.Context;

import calrero.app.models.DeleteElectronicCardResponse;
import calrero.app.models.DeleteMonthlyCardResponse;
import calrero.beogradplus.BuildConfig;

import listeners.DeleteElectronicCardListener;
import listeners.DeleteMonthlyCardListener;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Deletes the user's cards on the card server. A request that fails is answered as an unsuccessful delete.
 */
public class AccountRepository {

    public AccountRepository(Context context) {
    }

    public void deleteElectronicCard(int userId, String serialNumber, DeleteElectronicCardListener listener) {
        listener.onRequestStarted();
        StationRepository.send(post("/cards/electronic/delete?userId=" + userId + "&serial=" + serialNumber), DeleteElectronicCardResponse.class,
                (DeleteElectronicCardResponse response) -> listener.onResponse(response != null ? response : new DeleteElectronicCardResponse()));
    }

    public void deleteMonthlyCard(int userId, String cardId, DeleteMonthlyCardListener listener) {
        listener.onRequestStarted();
        StationRepository.send(post("/cards/monthly/delete?userId=" + userId + "&cardNo=" + cardId), DeleteMonthlyCardResponse.class,
                (DeleteMonthlyCardResponse response) -> listener.onResponse(response != null ? response : new DeleteMonthlyCardResponse()));
    }

    public static Request post(String path) {
        // Joins the server base with the given path and query. OkHttp needs a body for a POST, so
        // an empty byte array with no media type is used.
        return new Request.Builder().url(BuildConfig.SERVER_URL + path).post(RequestBody.create(null, new byte[0])).build();
    }
}
