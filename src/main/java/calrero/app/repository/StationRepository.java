/*
 * Has two roles. Instance methods read and write the private preferences file session, while the
 * static client and send run the JSON requests of the repositories and RenewalApi.
 * loadPaymentSettings fetches the settings and stores the JSON object as text under
 * payment_settings, which getPaymentSettings parses back later. send always answers on the main
 * thread, so callers may update views directly.
 */
package calrero.app.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import calrero.app.models.IndividualPaymentSettings;
import calrero.beogradplus.BuildConfig;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's stored values and the one client for the card and station server.
 */
public class StationRepository {
    /**
     * One shared OkHttpClient, so every caller shares its connection pool and dispatcher threads.
     */
    public static final OkHttpClient client = new OkHttpClient();
    public final SharedPreferences preferences;

    public StationRepository(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void saveValue(String key, Object value) {
        if (value instanceof Boolean) {
            // commit writes synchronously before returning, so a read right after sees the new
            // value.
            preferences.edit().putBoolean(key, (Boolean) value).commit();
        } else {
            // Any other value is stored as its String.valueOf text; a JsonObject becomes its JSON
            // text, which getPaymentSettings parses.
            preferences.edit().putString(key, String.valueOf(value)).commit();
        }
    }

    /**
     * The payment settings as last stored, all "0" before any are.
     */
    public IndividualPaymentSettings getPaymentSettings() {
        return new Gson().fromJson(preferences.getString("payment_settings", "{}"), IndividualPaymentSettings.class);
    }

    public void loadPaymentSettings(int userId) {
        send(new Request.Builder().url(BuildConfig.SERVER_URL + "/payment-settings?userId=" + userId).build(), JsonObject.class,
                settings -> {
                    // A failed request leaves the stored settings as they were.
                    if (settings != null) {
                        saveValue("payment_settings", settings);
                    }
                });
    }

    public OkHttpClient getServiceClient() {
        return client;
    }

    /**
     * Sends the request and hands its JSON answer, read as the given type, to onAnswer on the main thread; null when
     * the request fails.
     */
    public static <T> void send(Request request, Type type, Consumer<T> onAnswer) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An empty body parses to null. The body is read on OkHttp's thread, and only the
                // callback moves to the main thread.
                T answer = new Gson().fromJson(response.body().string(), type);
                new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(answer));
            }
        });
    }
}
