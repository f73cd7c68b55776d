/*
 * Logs a warning with the request number, the error code and the message when a consent update
 * fails; nothing else on the screen changes.
 */
package com.velretia.android.wordsearch;

import android.util.Log;

// réagit à l'échec de la mise à jour des informations de consentement : l'écran reste tel quel
public final class ConsentUpdateFailureCallback implements w2.s0_2 {

    private static final String TAG = "Consentement";

    // numéro de la demande ayant échoué
    private final int demande;

    /**
     * The number appears only in the log line, where it tells requests apart.
     */
    public ConsentUpdateFailureCallback(int demande) {
        this.demande = demande;
    }

    // méthode appelée avec l'erreur du service de consentement
    @Override
    public void a(int code, String message) {
        Log.w(TAG, "demande " + this.demande + " : échec de la mise à jour du consentement (" + code + ") " + message);
    }
}
