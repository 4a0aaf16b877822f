// Stand-in for the push service's registrar (the service is not rebuilt here): the registration id
// it issues is a random one, kept in the app's SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String KEY = "regId";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
    }

    /** The kept id; a new one is issued and kept when there is none. */
    public static String getRegistrationId(Context context) {
        String id = preferences(context).getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences(context).edit().putString(KEY, id).commit();
        }
        return id;
    }

    /** Unregisters: the kept id is forgotten. */
    public static void unregister(Context context) {
        preferences(context).edit().remove(KEY).commit();
    }
}
