/*
 * Stores whether a user is logged in, as an int, and their username in the preferences_file
 * SharedPreferences, with 0 and an empty string as the defaults.
 */
package com.OBBEDOR.Model;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    public static String STORE = "preferences_file";

    public SessionManager(Context context) {
        // A failure here is only printed, which leaves both fields null, so later calls throw.
        try {
            sharedPref = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
            editor = sharedPref.edit();
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void saveislogin(int islogin, String username) {
        editor.putInt("islogin", islogin);
        editor.putString("username", username);
        // commit writes synchronously, so getislogin returns the new value at once.
        editor.commit();
    }
    public int getislogin() {
        return sharedPref.getInt("islogin", 0);
    }

    public String getUserName() {
        return sharedPref.getString("username", "");
    }
}
