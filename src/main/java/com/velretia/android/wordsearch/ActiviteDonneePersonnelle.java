package com.velretia.android.wordsearch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

// activité représentant l'activité "DONNEES PERSONNELLES"
public class ActiviteDonneePersonnelle extends Activity {

    
    // constante entière valant zéro
    public static final int defaultValue = 0;
    
    // objets permettant de récuperer et de stocker les préférences de l'application (vibration, bruitage et mode sombre)
    public SharedPreferences preferences;
    
    // objet permettant de gérer la vibration
    public VibrationSettings vibrationSettings;
    
    // objet permettant de gérer les bruitages
    public SoundSettings soundSettings;
    
    // objet permettant de demander la mise à jour des informations de consentement
    public w2.t0_2 consentForm;
    
    // objet contenant les informations relatives au consentement personnel de l'utilisateur
    public AdConsentState adConsentState;
    
    // boolean contenant true si l'application est actuellement en mode sombre, sinon false
    public boolean isDarkMode = false;
    
    // méthode permettant de réagir lors de la création de l'activité
    @Override
    public final void onCreate(Bundle bundle) {

        // on initialise l'accès à la base de données de l'application
        DatabaseManager.initialize(this);
        
        // on initialise les informations relatives au consentement personnel de l'utilisateur à partir de la base de données
        AdConsentState.initialize(DatabaseManagerHolder.instance.readAdConsentState());

        // on récupère l'objet représentant le consentement personnel de l'utilisateur
        this.adConsentState = AdConsentStateHolder.instance;

        // on charges les préférences définie par l'utilisateur dans l'application (vibration, mode sombre, ...)
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // si l'application tourne sur un appareil à partir de android 10
        if(Build.VERSION.SDK_INT >= 29) {

            // on récupère les informations relatives au mode nuit du système de l'appareil
            int nightModeFlags = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            // si n'est pas en mode jour
            if(nightModeFlags != Configuration.UI_MODE_NIGHT_NO) {

                // si est en mode nuit
                if(nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {

                    // on définit que l'application est actuellement en mode sombre
                    isDarkMode = true;
                }
            }
        }

        // on détermine le "mode sombre" défini par défaut dans l'application
        String themeSombreDefault;

        // si l'application tourne sur un appareil à partir de android 10
        if(Build.VERSION.SDK_INT >= 29) {

            // le mode sombre par défaut dans l'application est "automatique"
            themeSombreDefault = "automatique";
        }

        // si l'application tourne sur un appareil à une version inférieur à android 10
        else {

            // le mode sombre par défaut dans l'application est "desactiver"
            themeSombreDefault = "desactive";
        }

        // on récupère la valeur correspondant au "mode sombre" défini dans les préférences de l'utilisateur
        String themeSombre = this.preferences.getString("theme_sombre", themeSombreDefault);

        // si la valeur correspondant au thème sombre de l'utilisateur dans les préférences est : "desactiver" ou "automatique" et le système n'est pas configuré en mode sombre
        if(themeSombre.equals("desactive") || (themeSombre.equals("automatique") && this.isDarkMode == false)) {

            // on enregistre le style à appliquer
            setTheme(R.style.AppTheme);
        }

        // sinon si la valeur correspondant au thème sombre de l'utilisateur est : "activer" ou "automatique" et le système est configuré en mode sombre
        else if(themeSombre.equals("active") || (themeSombre.equals("automatique") && this.isDarkMode == true)) {

            // on enregistre le style à appliquer
            setTheme(R.style.AppTheme_Sombre);
        }

        // méthode de la classe parente
        super.onCreate(bundle);

        // on sélectionne le mode immersif persistant
        View fond = getWindow().getDecorView();
        // The LAYOUT_ flags lay the content out as if the status and navigation bars were already
        // hidden, so the views do not shift when the bars appear. With IMMERSIVE_STICKY, a swipe
        // only shows the bars for a moment before they hide again. onWindowFocusChanged applies
        // the same set, so both lists must stay identical.
        fond.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // on récupère les informations relatives à l'appareil
        Configuration configuration = getResources().getConfiguration();

        // si l'appareil est actuellement en portrait
        if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // si la plus petite largeur de l'écran est d'au moins 700 dp
            if(configuration.smallestScreenWidthDp >= 700) {

                // on force l'affichage en paysage
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else {

                // on verrouille l'orientation actuelle
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        }
        else if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // si la plus petite largeur de l'écran est d'au moins 700 dp
            if(configuration.smallestScreenWidthDp >= 700) {

                // on verrouille l'orientation actuelle
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
            else {

                // on force l'affichage en portrait
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // on définit la vu à utiliser pour l'activité
        setContentView(R.layout.activite_donnee_personnelle);

        // on initialise l'objet permettant de gérer la vibration
        VibrationSettings.initialize(this);
        // The shared instance is read only after initialize has run. onResume writes into this
        // object, and onResume always follows onCreate, so this field is set by then. The on/off
        // state is not read here: onResume fills it from the "vibration" key.
        vibrationSettings = VibrationSettingsHolder.instance;

        // on initialise l'objet permettant de gérer les bruitages
        SoundSettings.initialize(this);
        // This follows the same rule as the vibration object. It is fetched after initialize, and
        // its state is filled in onResume from the "bruitage" key, which defaults to true when the
        // user never set it.
        soundSettings = SoundSettingsHolder.instance;

        // on redirige la gestion du volume à l'activité lorsque l'on utilise les touches physiques du téléphone
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // si la demande de consentement n'est pas désactivée
        if(this.adConsentState.consentRequestDisabled == false) {
            
            // on définit les paramètres de la demande de consentement
            e3.f_2 params = new e3.f_2();
            // All three fields are set explicitly before the object goes into the update request
            // below. The request is only sent when consent requests are not disabled, so
            // consentForm stays null otherwise.
            params.a = false;
            params.b = null;
            params.c = null;

            // on récupère les informations de consentement
            this.consentForm = (w2.t0_2) w2.d_2.a(this).h.zzb();

            // on demande la mise à jour des informations de consentement
            this.consentForm.b(this, params, new ConsentUpdateSuccessCallback(this, 0), new ConsentUpdateFailureCallback(0));
        }
    }

    // méthode permettant de réagir quand l'utilisateur reviens sur l'activité
    @Override
    public final void onResume() {

        // méthode de la classe parente
        super.onResume();

        // on récupère la valeur correspondant à l'état des vibrations de l'application dans les préférences de l'utilisateur
        this.vibrationSettings.vibrationEnabled = this.preferences.getBoolean("vibration", true);

        // on récupère la valeur correspondant à l'état du bruitage de l'application dans les préférences de l'utilisateur
        this.soundSettings.soundEnabled = this.preferences.getBoolean("bruitage", true);
    }
    
    // méthode permettant de réagir lorsque la fenêtre a recupéré le focus
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        
        // méthode de la classe parente
        super.onWindowFocusChanged(hasFocus);
        
        // si le focus est sur la fenêtre
        if(hasFocus == true) {
            
            // on sélectionne le mode immersif persistant
            View fond = getWindow().getDecorView();
            // The system can reset these flags while the window is out of focus, for example
            // behind a dialog or the notification shade. The same set as in onCreate is applied
            // again each time focus returns. Nothing is done when focus is lost.
            fond.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // méthode permettant de quitter l'activité et revenir à la page précédente
    public void activiteDonneePersonnelle_revientActivitePrecedente(View view) {

        // on déclenche la vibration
        this.vibrationSettings.vibrate(1);

        // on joue le bruitage
        this.soundSettings.playSound(3);

        // on revient à l'activité précédente
        onBackPressed();
    }
}
