package com.galvidor.loban;

import android.os.AsyncTask;

/**
 * Stores the result in GcmManager.token. On an exception, token keeps its previous value.
 * onRegistrationFinished runs on the UI thread either way.
 */
final class RegistrationTokenTask extends AsyncTask {
    private static String fetchRegistrationId() {
        try {
            String registrationId = com.google.android.gms.b.a_2.a(GcmManager.activity).a(GcmManager.senderId);
            GcmManager.token = registrationId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return fetchRegistrationId();
    }

    protected final void onPostExecute(Object result) {
        GcmManager.onRegistrationFinished();
    }
}
