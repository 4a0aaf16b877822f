/*
 * Passes regId to ServerUtilities.register on a background thread and calls
 * GCMRegistrar.unregister when that returns false. Afterwards, on the main thread, onPostExecute
 * clears the activity's registerTask field.
 */
package com.obleto.crack.electricscreen;

import android.content.Context;
import android.os.AsyncTask;

class GcmRegisterTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;

    private final Context context;
    private final String regId;

    GcmRegisterTask(MainActivity activity, Context context, String regId) {
        this.activity = activity;
        this.context = context;
        this.regId = regId;
    }

    @Override
    protected Void doInBackground(Void... ignored) {
        if (!ServerUtilities.register(context, regId)) {
            com.google.android.gcm.GCMRegistrar.unregister(context);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        this.activity.registerTask = null;
    }
}
