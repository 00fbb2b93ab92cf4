/*
 * AsyncTask that registers with GoogleCloudMessaging off the UI thread, using GcmManager's
 * activity and senderId, and stores the id in GcmManager.token. It then calls
 * GcmManager.onRegistrationFinished, even if registration threw and the token was left unchanged.
 */
package com.galvidor.loban;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

final class RegistrationTokenTask extends AsyncTask {
    private static String fetchRegistrationId() {
        try {
            String registrationId = GoogleCloudMessaging.getInstance(GcmManager.activity).register(GcmManager.senderId);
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
