/*
 * One callback class serves every card-server request of the details screen; the code passed in
 * chooses how the answer is handled. For code 2, the body is stored at once on OkHttp's thread and
 * nothing else happens. Every other answer is parsed as a JSON object before it is applied on the
 * main thread.
 */
package calrero.app.ui.account;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import calrero.app.models.TopUpStatus;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Applies a card server answer to the details screen on the main thread. Codes: 0 whether the card may be prolonged,
 * 1 the e-wallet balance, 2 the existing cards, 3 the balance and the latest top-up, 4 the e-wallet status.
 */
class ApiCallback implements Callback {
    public final NiCardDetailsFragment fragment;
    public final int code;

    public ApiCallback(NiCardDetailsFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request is only logged; the screen keeps the values it already shows.
        Log.e("ApiCallback", "request " + code + " failed", e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        if (code == 2) {
            fragment.nicardHelper.storeCards(body);
            return;
        }
        // Parsing happens on OkHttp's thread before the post, so the main-thread block only reads
        // fields.
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        new Handler(Looper.getMainLooper()).post(() -> {
            // A view that is gone or an answer that failed changes nothing.
            if (fragment.binding == null || !answer.get("success").getAsBoolean()) {
                return;
            }
            if (code == 0) {
                fragment.canProlong = answer.get("valid").getAsBoolean();
            } else if (code == 4) {
                fragment.ewalletStatusText.setText(answer.get("status").getAsString());
                fragment.ewalletStatusProgress.setVisibility(View.GONE);
            } else {
                fragment.ewalletBalanceText.setText(answer.get("balance").getAsString());
                // Codes 1 and 3 both show the balance. Only code 3 also publishes lastTopUp, and
                // only when that value is a JSON object rather than null.
                if (code == 3 && answer.get("lastTopUp").isJsonObject()) {
                    fragment.topUpViewModel.statusLiveData.setValue(new Gson().fromJson(answer.get("lastTopUp"), TopUpStatus.class));
                }
            }
        });
    }
}
