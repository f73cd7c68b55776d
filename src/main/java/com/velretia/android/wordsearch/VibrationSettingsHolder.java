/*
 * Static slot for the single shared VibrationSettings; it stays null until
 * VibrationSettings.initialize runs.
 */
package com.velretia.android.wordsearch;

// détient l'objet partagé permettant de gérer la vibration (rempli par VibrationSettings.initialize)
public final class VibrationSettingsHolder {

    // objet partagé permettant de gérer la vibration
    public static VibrationSettings instance;

    private VibrationSettingsHolder() {
    }
}
