/*
 * Reads the signed-in user's id from the same preferences file SessionStore uses, and writes
 * nothing itself.
 */
package calrero.app.ui.account.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user. Sign-in itself is a service of its own: it stores the user's id under "user_id".
 */
public class UserProfile {
    public final SharedPreferences preferences;

    public UserProfile(Context context) {
        // The "session" name matches SessionStore's, so both read one file.
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * The signed-in user's id, or -1 when nobody is signed in.
     */
    public int getUserId() {
        return preferences.getInt("user_id", -1);
    }
}
