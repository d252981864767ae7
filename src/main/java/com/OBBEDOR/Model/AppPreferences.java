/*
 * Keeps a few login and app values as strings in one private SharedPreferences file, and checks
 * whether the device has a mobile or Wi-Fi connection. The constructor opens the file and creates
 * a single editor that every setter reuses. Each setter writes one key and commits it
 * synchronously before returning, so a getter called right after sees the new value. A getter
 * returns a fixed default when its key was never written.
 */
package com.OBBEDOR.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppPreferences {
    private static final String APP_SHARED_PREFS = "AppPreferences"; //  Name of the file -.xml
    /**
     * Created once in the constructor and shared by all setters.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences sharedPrefs;
    /**
     * Used only for the connectivity check.
     */
    Context context;

    /**
     * getPhone and setPhone read and write under this key.
     */
    public static final String KEY_MOBILE = "empid";
    public static final String KEY_NAME = "name";
    public static final String KEY_APPVERSION = "version";
    public static final String KEY_APPROVALSTATUS = "approvalstatus";
    public static final String KEY_IsAdmin = "isadmin";
    public static final String KEY_USERID = "userid";


    public String getName() {
        // Returns "user_name" until setName has run.
        return sharedPrefs.getString(KEY_NAME, "user_name");
    }

    public void setName(String UserName) {
        prefsEditor.putString(KEY_NAME, UserName);
        prefsEditor.commit();
    }

    public String getAppVersion() {
        return sharedPrefs.getString(KEY_APPVERSION, "0");
    }

    public void setAppVersion(String appversion) {
        prefsEditor.putString(KEY_APPVERSION, appversion);
        prefsEditor.commit();
    }
    public String getApprovalstatus() {
        // Returns "3" when no status was saved.
        return sharedPrefs.getString(KEY_APPROVALSTATUS, "3");
    }

    public void setApprovalstatus(String approvalstatus) {
        prefsEditor.putString(KEY_APPROVALSTATUS, approvalstatus);
        prefsEditor.commit();
    }

    public String getIsAdmin() {
        return sharedPrefs.getString(KEY_IsAdmin, "0");
    }

    public void setIsAdmin(String isadmin) {
        prefsEditor.putString(KEY_IsAdmin, isadmin);
        prefsEditor.commit();
    }

    public String getUserid() {
        // Returns an empty string when no id was saved.
        return sharedPrefs.getString(KEY_USERID, "");
    }

    public void setUserid(String userid) {
        prefsEditor.putString(KEY_USERID, userid);
        prefsEditor.commit();
    }

    public String getPhone() {
        return sharedPrefs.getString(KEY_MOBILE, "mobile_");
    }

    public void setPhone(String mobile) {
        prefsEditor.putString(KEY_MOBILE, mobile);
        prefsEditor.commit();
    }

    public AppPreferences(Context context) {
        sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
                Context.MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
        this.context = context;
    }

    public boolean isInternetIsConnected() {
        boolean connected;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile (or Wi-Fi) radio has no NetworkInfo of that type.
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // && binds tighter than ||, so the device counts as connected when either network exists
        // and is CONNECTED. A network that is still CONNECTING, or no network at all, gives false.
        connected = mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;
        return connected;
    }

}
