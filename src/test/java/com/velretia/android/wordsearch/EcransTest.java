/*
 * Robolectric tests of the settings, about, personal-data and privacy screens. They check titles,
 * list summaries, the status-bar colour chosen through the "couleur" preference, the dark-theme
 * choice, immersive flags, requested orientation, consent state, and how each screen is left.
 * Preferences are committed before each activity is built, since the screens read them on creation
 * and, for the privacy screen, again on resume. ShadowRemontee records the intent given to
 * navigateUpTo so leaving can be checked against the game screen's class. toucher sends a real
 * down/up pair through the window, so the platform's own dispatch picks the target view.
 */
package com.velretia.android.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

// Les autres écrans : paramètres, à propos, données personnelles, politique de confidentialité
@RunWith(RobolectricTestRunner.class)
public class EcransTest {

    /**
     * The class name the up navigation must target, compared with the recorded intent's component.
     */
    private static final String JEU = "com.velretia.android.wordsearch.ActiviteJeu";

    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private int couleur(int id) {
        return app.getColor(id);
    }

    // le choix de l'utilisateur dans la liste, comme à la fermeture de son dialogue
    private static void choisir(ListPreference liste, String valeur) {
        // A value the listener rejects is never stored, so the summary and preference asserts that
        // follow also prove the listener accepted it.
        if (liste.getOnPreferenceChangeListener().onPreferenceChange(liste, valeur)) {
            liste.setValue(valeur);
        }
    }

    private static CharSequence libelle(ListPreference liste, String valeur) {
        // findIndexOfValue returns -1 for a value that is not listed, and indexing the entries
        // with it throws.
        return liste.getEntries()[liste.findIndexOfValue(valeur)];
    }

    // un toucher comme le système le livre : par la fenêtre, à l'endroit de la vue
    static void toucher(android.view.Window fenetre, View vue) {
        int[] xy = new int[2];
        // getLocationInWindow gives the view's top-left corner in window coordinates; one pixel in
        // keeps the touch inside the view's bounds.
        vue.getLocationInWindow(xy);
        View decor = fenetre.getDecorView();
        // Dispatching through the decor view rather than the view itself means a view covered by
        // another, or never reached, does not get the click and the test fails.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0] + 1, xy[1] + 1, 0));
        // The up event carries a later event time (10) than the down event (0), making one
        // complete press.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, xy[0] + 1, xy[1] + 1, 0));
    }

    // le système, à qui NavUtils demande de remonter vers l'activité parente
    @Implements(Activity.class)
    public static class ShadowRemontee extends ShadowActivity {
        /**
         * Static so the test can read it after the activity has handled navigation; retourAuJeu
         * clears it so one screen's intent cannot satisfy the next check.
         */
        static Intent remontee;

        @Implementation
        protected boolean navigateUpTo(Intent intent) {
            remontee = intent;
            // Returning true reports success to the caller without starting any activity.
            return true;
        }
    }

    // le bouton retour de la page
    private static Button bouton(Activity a) {
        // Takes the first child of the content frame as the page layout and returns its first
        // direct Button child; if there is none it returns null, and the later performClick then
        // throws.
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof Button) {
                return (Button) page.getChildAt(i);
            }
        }
        return null;
    }

    private void retourAuJeu() {
        // If no up navigation was recorded since the last check, remontee is null and this line
        // throws.
        assertEquals(JEU, ShadowRemontee.remontee.getComponent().getClassName());
        ShadowRemontee.remontee = null;
    }

    private long vibration() {
        // The vibrator shadow reports the duration of the last vibrate call; the tests expect 0
        // when nothing vibrated.
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private boolean sonJoue() {
        // Reads the private soundPool field of the shared SoundSettings by reflection, then asks
        // its shadow whether R.raw.horloge was played.
        SoundPool lecteur = ReflectionHelpers.getField(SoundSettingsHolder.instance, "soundPool");
        return shadowOf(lecteur).wasResourcePlayed(R.raw.horloge);
    }

    // Les résumés suivent les valeurs, les barres la couleur choisie, retour arrière vers le jeu
    @Test
    @Config(shadows = ShadowRemontee.class)
    public void parametres() {
        // commit writes synchronously, so both values are in place when the activity reads them
        // during creation.
        prefs().edit().putString("langue", "3").putString("couleur", "3").commit();
        ActiviteParametres a = Robolectric.setupActivity(ActiviteParametres.class);
        ListPreference langue = (ListPreference) a.findPreference("langue");
        ListPreference difficulte = (ListPreference) a.findPreference("difficulte");
        ListPreference couleur = (ListPreference) a.findPreference("couleur");
        assertEquals(a.getString(R.string.parametres_titre), a.getActionBar().getTitle().toString());
        assertEquals(libelle(langue, "3"), langue.getSummary());
        // une liste jamais réglée montre sa valeur par défaut
        assertEquals(libelle(difficulte, difficulte.getValue()), difficulte.getSummary());
        assertEquals(couleur(R.color.orange_700), a.getWindow().getStatusBarColor());

        // Choosing a value must update the summary shown on this screen and the stored preference.
        choisir(langue, "1");
        choisir(couleur, "10");
        assertEquals(libelle(langue, "1"), langue.getSummary());
        assertEquals("1", prefs().getString("langue", ""));
        assertEquals(libelle(couleur, "10"), couleur.getSummary());
        // la couleur s'applique à la création de l'écran
        assertEquals(couleur(R.color.rouge_700), Robolectric.setupActivity(ActiviteParametres.class).getWindow().getStatusBarColor());

        // Back from the settings screen has to go through navigateUpTo toward the game screen,
        // which the shadow records.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        retourAuJeu();
    }

    // Version, courriel avec le rapport de l'appareil, liens, couleur inconnue -> bleu, haut vers le jeu
    @Test
    @Config(shadows = ShadowRemontee.class)
    public void aPropos() throws Exception {
        prefs().edit().putString("couleur", "07").commit();
        ActiviteAPropos a = Robolectric.setupActivity(ActiviteAPropos.class);
        assertEquals(a.getString(R.string.a_propos_titre), a.getActionBar().getTitle().toString());
        // The expected text is built from the package's own versionName, so the test holds for
        // whatever version the build sets.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(a.getString(R.string.version) + " " + version,
                ((TextView) a.findViewById(R.id.a_propos_version)).getText().toString());
        assertEquals(couleur(R.color.bleu_700), a.getWindow().getStatusBarColor());

        toucher(a.getWindow(), a.findViewById(R.id.a_propos_email));
        // The email link must start an ACTION_SENDTO mailto intent whose text includes the app
        // version and the device brand and model.
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String rapport = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(rapport.contains("Version de l'application : " + version));
        assertTrue(rapport.contains("Modèle de l'appareil : " + Build.BRAND + " - " + Build.MODEL));
        // A second read returning null proves one touch started exactly one activity.
        assertNull("un toucher, un seul courriel", shadowOf(a).getNextStartedActivity());

        toucher(a.getWindow(), a.findViewById(R.id.a_propos_facebook));
        // Each link opens an ACTION_VIEW intent whose host names the expected service.
        Intent facebook = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertTrue(facebook.getData().getHost().contains("facebook"));
        toucher(a.getWindow(), a.findViewById(R.id.a_propos_twitter));
        assertTrue(shadowOf(a).getNextStartedActivity().getData().getHost().contains("twitter"));

        // The action-bar home item is reported as handled and leads to the same up navigation as
        // back.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        retourAuJeu();
    }

    // Thème "automatique" par défaut suivant le système sombre, immersif, orientation verrouillée
    // sur un téléphone, consentement demandé ; le bouton retour vibre (bruitage coupé) et revient
    @Test
    @Config(qualifiers = "night")
    public void donneesPersonnelles() {
        // With vibration on and sound off, the page button should vibrate for one 24 ms unit and
        // play no sound.
        prefs().edit().putBoolean("vibration", true).putBoolean("bruitage", false).commit();
        ActiviteDonneePersonnelle a = Robolectric.setupActivity(ActiviteDonneePersonnelle.class);
        // The night qualifier with no theme preference set selects AppTheme_Sombre.
        assertEquals(R.style.AppTheme_Sombre, (int) shadowOf(a).callGetThemeResId());
        int drapeaux = a.getWindow().getDecorView().getSystemUiVisibility();
        // Only these two flags are masked and compared, so any other visibility bits the screen
        // sets do not matter.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                drapeaux & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, a.getRequestedOrientation());
        assertEquals(w2.t0_2.STATUT_NON_REQUIS, a.consentForm.a());

        // Clicking the page button must vibrate, play nothing, and finish the activity.
        bouton(a).performClick();
        assertEquals(24L, vibration());
        assertFalse(sonJoue());
        assertTrue(a.isFinishing());
    }

    // "desactive" l'emporte sur le système sombre, une tablette tenue en portrait passe en
    // paysage, demande de consentement désactivée en base, réglages relus au retour sur l'écran
    @Test
    @Config(qualifiers = "w800dp-h1280dp-xlarge-port-night")
    public void politiqueConfidentialite() {
        GameDatabase base = new GameDatabase(app);
        base.open();
        base.initDefaults();
        // Stats row 4 with an elapsed time of 1 is what the screen reads as the consent request
        // being turned off, so it creates no consentForm.
        GameStats consentement = base.getStats(4);
        consentement.setElapsedTime(1L);
        base.updateStats(4, consentement);
        // This connection is closed before the activity opens its own.
        base.close();
        prefs().edit().putString("theme_sombre", "desactive").putBoolean("vibration", true)
                .putBoolean("bruitage", false).commit();
        ActivityController<ActivitePolitiqueConfidentialite> c =
                Robolectric.buildActivity(ActivitePolitiqueConfidentialite.class).setup();
        ActivitePolitiqueConfidentialite a = c.get();
        assertEquals(R.style.AppTheme, (int) shadowOf(a).callGetThemeResId());
        // With a tablet-sized portrait configuration the screen requests landscape, where the
        // phone test gets the locked orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertNull(a.consentForm);

        // The preferences are flipped while the screen is paused; resume must read them again, so
        // the click now plays the sound and vibration stays at 0 ms.
        c.pause();
        prefs().edit().putBoolean("vibration", false).putBoolean("bruitage", true).commit();
        c.resume();
        bouton(a).performClick();
        assertEquals(0L, vibration());
        assertTrue(sonJoue());
        assertTrue(a.isFinishing());
    }
}
