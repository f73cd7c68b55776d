/*
 * Wraps the device vibrator in one shared instance per application context. initialize stores that
 * instance in VibrationSettingsHolder, callers set vibrationEnabled from the preference, and
 * vibrate turns a numbered pattern into a duration.
 */
package com.velretia.android.wordsearch;

import android.content.Context;
import android.os.Vibrator;

// objet permettant de gérer la vibration de l'application
public final class VibrationSettings {

    // durée en millisecondes d'une unité de vibration : le motif n vibre n fois cette durée
    private static final long DUREE_UNITE = 24L;

    // true si l'utilisateur a activé la vibration (préférence "vibration", lue par les activités)
    public boolean vibrationEnabled;

    // contexte de l'application auquel est rattaché cet objet
    private final Context context;

    // service de vibration de l'appareil (null si l'appareil n'en a pas)
    private final Vibrator vibrator;

    private VibrationSettings(Context context) {
        this.context = context;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    // méthode permettant d'initialiser l'objet partagé (un seul par application)
    public static void initialize(Context context) {
        // Every activity passes its own context, but the comparison is made against the
        // application context, so all of them reuse the existing instance; a new one is built only
        // on the first call or when the application context differs.
        Context application = context.getApplicationContext();
        if(VibrationSettingsHolder.instance == null || VibrationSettingsHolder.instance.context != application) {
            // A freshly built instance starts with vibrationEnabled false, so the preference has
            // to be applied again after any rebuild.
            VibrationSettingsHolder.instance = new VibrationSettings(application);
        }
    }

    // méthode permettant de faire vibrer l'appareil selon le motif numéroté, si la vibration est activée
    public void vibrate(int pattern) {
        if(this.vibrationEnabled == false || this.vibrator == null || pattern <= 0) {
            return;
        }
        // The duration grows linearly with the pattern: pattern 1 gives 24 ms and pattern 2 gives
        // 2 × 24 = 48 ms.
        this.vibrator.vibrate(DUREE_UNITE * pattern);
    }
}
