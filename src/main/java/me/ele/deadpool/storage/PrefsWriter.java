/*
 * Writes one string entry into a private SharedPreferences file, with the file name, key and value
 * each coming from a StringCipher.decode call.
 */
package me.ele.deadpool.storage;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.deadpool.StringCipher;

public class PrefsWriter {

    private Context context;

    public PrefsWriter(Context context) {
        this.context = context;
    }

    public void resetPrefs() {
        SharedPreferences.Editor editor =
                context
                        .getSharedPreferences(StringCipher.decode(""),
                                Context.MODE_PRIVATE)
                        .edit();
        editor.putString(StringCipher.decode(""), StringCipher.decode(""));
        // apply writes to disk asynchronously, so the value may not be persisted yet when
        // resetPrefs returns.
        editor.apply();
    }
}
