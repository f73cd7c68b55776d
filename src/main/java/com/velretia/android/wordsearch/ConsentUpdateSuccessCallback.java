/*
 * Once the consent information is up to date, reads the status from the calling screen's
 * consentForm and logs whether a form is required. It shows no form and changes nothing on the
 * screen.
 */
package com.velretia.android.wordsearch;

import android.app.Activity;
import android.util.Log;

// réagit à la mise à jour réussie des informations de consentement d'un écran
// (0 : "DONNEES PERSONNELLES", 1 : "POLITIQUE DE CONFIDENTIALITE")
public final class ConsentUpdateSuccessCallback implements w2.r0_2 {

    private static final String TAG = "Consentement";

    // activité ayant demandé la mise à jour
    private final Activity activity;

    // numéro de l'écran ayant demandé la mise à jour
    private final int ecran;

    /**
     * The screen number decides the cast. 0 needs an ActiviteDonneePersonnelle, any other number
     * needs an ActivitePolitiqueConfidentialite, and a mismatch throws ClassCastException when a()
     * runs.
     */
    public ConsentUpdateSuccessCallback(Activity activity, int ecran) {
        this.activity = activity;
        this.ecran = ecran;
    }

    // méthode appelée une fois les informations de consentement à jour
    @Override
    public void a() {

        // on récupère les informations de consentement de l'écran
        w2.t0_2 informations = (this.ecran == 0) ? ((ActiviteDonneePersonnelle) this.activity).consentForm : ((ActivitePolitiqueConfidentialite) this.activity).consentForm;

        // si un formulaire de consentement est requis, on le signale (ces écrans n'en présentent pas)
        if(informations.a() == w2.t0_2.STATUT_REQUIS) {
            // Only STATUT_REQUIS counts as required; every other status takes the else branch.
            Log.i(TAG, "écran " + this.ecran + " : formulaire de consentement requis");
        }

        // sinon aucun formulaire n'est nécessaire et l'écran reste tel quel
        else {
            Log.i(TAG, "écran " + this.ecran + " : aucun formulaire de consentement nécessaire");
        }
    }
}
