/*
 * Holds one SoundPool per application and plays numbered sound effects only while soundEnabled is
 * true. initialize builds the shared instance in SoundSettingsHolder for the application context.
 * playSound looks up the pool id registered under a number.
 */
package com.velretia.android.wordsearch;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

// objet permettant de gérer les bruitages de l'application
public final class SoundSettings {

    // true si l'utilisateur a activé les bruitages (préférence "bruitage", lue par les activités)
    public boolean soundEnabled;

    // contexte de l'application auquel est rattaché cet objet
    private final Context context;

    // lecteur des bruitages
    private final SoundPool soundPool;

    // numéro du bruitage -> identifiant du son chargé dans le lecteur
    private final SparseIntArray sons = new SparseIntArray();

    /**
     * At most two effects play at once. The sound is registered here, but SoundPool loads it in
     * the background, so a play right after startup may be silent.
     */
    private SoundSettings(Context context) {
        this.context = context;
        this.soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // bruitage 3 : le bouton "retour" des écrans
        this.sons.put(3, this.soundPool.load(context, R.raw.horloge, 1));
    }

    // méthode permettant d'initialiser l'objet partagé (un seul par application)
    public static void initialize(Context context) {
        Context application = context.getApplicationContext();
        // The instance is rebuilt only when the application context differs, so repeated calls
        // keep the pool and the soundEnabled value. A new instance starts with soundEnabled false.
        if(SoundSettingsHolder.instance == null || SoundSettingsHolder.instance.context != application) {
            SoundSettingsHolder.instance = new SoundSettings(application);
        }
    }

    // méthode permettant de jouer le bruitage numéroté, si les bruitages sont activés
    public void playSound(int n) {
        // SparseIntArray returns 0 for an unknown number, so an unregistered effect plays nothing,
        // just like a disabled one.
        int son = this.sons.get(n);
        if(this.soundEnabled == false || son == 0) {
            return;
        }
        // Plays at full volume on both channels, with priority 1, no loop and normal speed.
        this.soundPool.play(son, 1f, 1f, 1, 0, 1f);
    }
}
