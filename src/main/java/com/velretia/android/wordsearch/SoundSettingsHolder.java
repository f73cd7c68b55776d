/*
 * Static slot for the application's single SoundSettings object; the private constructor stops
 * anyone from creating the class.
 */
package com.velretia.android.wordsearch;

// détient l'objet partagé permettant de gérer les bruitages (rempli par SoundSettings.initialize)
public final class SoundSettingsHolder {

    // objet partagé permettant de gérer les bruitages
    public static SoundSettings instance;

    private SoundSettingsHolder() {
    }
}
