/*
 * Stores strings in one private preferences file. The named getters read keys that LoginFragment
 * writes after sign-in, and each returns null before then.
 */
package com.zalrilia.rhcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user's profile, the current choices and the downloaded lists in one
 * SharedPreferences file.
 */
public class SharedPref {

    private final SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences("RHCM", Context.MODE_PRIVATE);
    }

    public void SaveKeyValue(String key, String value) {
        // apply writes to disk later, but reads in this process see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public String GetKeyValue(String key) {
        return preferences.getString(key, null);
    }

    public String GetHFMISCode() {
        return GetKeyValue("HFMISCODE");
    }

    public String GetserverID() {
        return GetKeyValue("SERVERID");
    }

    public String GetLoggedInUser() {
        return GetKeyValue("USERNAME");
    }

    public String GetModeID() {
        return GetKeyValue("MODEID");
    }
}
