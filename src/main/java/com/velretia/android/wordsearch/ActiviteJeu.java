package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.games.a_2;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener,
		com.google.android.gms.common.api.d.b, com.google.android.gms.common.api.d.c {
	static TextView secretFive;
	static TextView secretSix;
	static TextView secretSeven;
	static int[][] etatMot;
	static GameConfig leGame;
	static c_2 mAdView;
	static Animation animSlidedown;
	static LinearLayout animationImages;
	static TextView rouge;
	static Animation chargementAnim;
	static Animation imageAnim;
	static LinearLayout animationImages2;
	static LinearLayout rouge2;
	static ImageView imageAnimation;
	static ImageView imageAnimation2;
	static ImageView partagerButton;
	static GameDatabase db;
	static ViewGroup toast_rectangle;
	static Context baseContext;
	private static SharedPreferences prefs;
	private static boolean invertColors;
	private static boolean vibrations;
	private static boolean animateSelection;
	private static boolean dialogueConfigAffiche;
	private static int lignesGrille;
	private static int compteurGeneration;
	private static int colonnesGrille;
	private static Chronometer myChronometer;
	private static Vibrator trembler;
	private static View animationTexts;
	private static View texteCacherAffichage;
	private static Menu menu;
	private static h mInterstitialAd;
	private static Animation dechargementAnim;
	private static Animation animAppearTop;
	private static Animation animDisppearTop;
	private static Animation animationVibration;
	private static boolean adLoaded;
	// True while a delayed switch to immersive mode is pending
	static boolean mapRendered;
	static ImageView divider1;
	static boolean selectionValide;
	static int[] selectionCases;
	static String[][] grille;
	private static int appuiSimple;
	private static int gameMode = 1;
	private static int RC_SIGN_IN = 9001;
	static String texteCourant;
	static boolean[] ligneRemplie;
	static boolean[] colonneRemplie;
	static boolean[] diagonaleBasRemplie;
	static boolean[] diagonaleHautRemplie;
	static boolean motsTrouvesTous;
	static boolean colonnesTrouvesTous;
	static boolean motsBasTrouvesTous;
	static boolean motsHautTrouvesTous;
	static int nombreMots;
	static ProgressDialog pDialog;
	static View hautFiller;
	static View basFiller;
	static TextView nombreIndices;
	static TextView langue;
	static View triche;
	static View texteCacher;
	static TextView secretOne;
	static TextView secretTwo;
	static TextView secretThree;
	static TextView secretFour;
	int syncCurrentLevel;
	GameStats paramsNotification;
	private int languageId;
	private int currentLanguageId;
	private Animation animationDisappear;
	private com.google.android.gms.common.api.d googleApiClient;
	private FirebaseAnalytics mFirebaseAnalytics;
	String mot;
	boolean enCours = false;
	int nombreEssais = 0;
	private Handler handler = new Handler();
	private boolean proceed = false;
	private boolean resolving = true;
	private boolean tourner = false;
	boolean reset = false;
	private int nombreImages = 0;
	boolean mapInstantiated = false;
	boolean decalerPossibility = false;
	boolean estRenderEasy60 = false;
	boolean estRenderEasy45 = false;
	boolean isTimerRunning = false;
	boolean estRenderEasy15 = false;
	boolean essai = false;
	boolean estRenderNormal90 = false;
	boolean animationEnCours = false;
	boolean estRenderNormal90bis = false;
	boolean estRenderNormal67 = false;
	boolean estRenderMedium15 = false;
	boolean estRenderMedium135 = false;
	boolean flingStopEasy = false;
	boolean indiceUtilise = false;
	boolean motSecretTrouve = false;
	boolean partieTerminee = false;
	int secondesEcoulees = 0;
	int tailleGrilleActuelle = 0;
	int tailleGrille = 0;
	int compteur4 = 0;
	long tempsDebut = 0L;
	long tempsPause = 0L;
	long tempsReprise = 0L;
	long tempsTotal = 0L;
	View decorView = null;
	boolean premiereExcecution = true;
	Handler delayedStarter = new Handler();
	boolean toggleTriche = false;
	boolean generationTerminee = false;
	private int dernierCompteurGeneration = 0;
	private boolean initialisationFaite = false;

	private Runnable enterImmersiveMode = new Runnable() {
		@Override
		public void run() {
			try {
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE);
				// Clearing the flag lets the next focus or visibility change schedule immersive
				// mode again.
				mapRendered = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	private Runnable tacheDifferee = new Runnable() {
		@Override
		public void run() {
			executerTacheDifferee();
		}
	};

	private Runnable generationGrille = new Runnable() {
		@Override
		public void run() {
			try {
				nombreEssais = 0;
				// Generate again until a pass ends without the generation counter changing
				do {
					nombreEssais++;
					genererGrille();
					placerMots();
					int compteur = compteurGeneration;
					if (dernierCompteurGeneration != compteur) {
						dernierCompteurGeneration = compteur;
						generationTerminee = false;
					}
				} while (!generationTerminee);
				finaliserGrille();
				// Display is handed to handler, which is created with the activity and so runs on
				// the main thread.
				handler.post(afficherGrilleRunnable);
			} catch (Exception e) {}
		}
	};

	private Runnable afficherGrilleRunnable = new Runnable() {
		@Override
		public void run() {
			afficherGrille();
		}
	};

	private Runnable selectionRunnable = new Runnable() {
		@Override
		public void run() {
			appliquerSelection(selectionValide, selectionCases);
		}
	};

	private Runnable reloadConfig = new Runnable() {
		@Override
		public void run() {
			GameStats stats = db.getStats(6);
			// Show the interstitial at most once every three minutes
			if (System.currentTimeMillis() > stats.getElapsedTime() + 180000L) {
				// The timestamp is saved before checking the ad, so a three minute window restarts
				// even when the ad is not ready.
				stats.setElapsedTime(System.currentTimeMillis());
				db.updateStats(stats.getTotalWords(), stats);
				// Only this branch skips chargerPublicite and initGame here.
				if (mInterstitialAd.a()) {
					mInterstitialAd.c();
				} else {
					chargerPublicite();
					initGame();
				}
			} else {
				chargerPublicite();
				initGame();
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// mapRendered keeps more than one enterImmersiveMode from being queued; it is cleared when
		// the runnable runs.
		if (fullScreen() && Build.VERSION.SDK_INT >= 19 && hasFocus && !mapRendered) {
			mapRendered = true;
			delayedStarter.postDelayed(enterImmersiveMode, 4000);
		}
	}

	private void hideStatusBar() {
		if (fullScreen() && Build.VERSION.SDK_INT >= 19) {
			// Only layout flags are set here, so content is laid out behind the bars while they
			// stay visible until the delayed switch.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		googleApiClient = new com.google.android.gms.common.api.d.a(
				this).a(
				(com.google.android.gms.common.api.d.b) this)
				.a(
						(com.google.android.gms.common.api.d.c) this)
				.a(a_2.d)
				.a(a_2.b)
				.b();
		baseContext = getBaseContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		applyPreferences();

		setContentView(R.layout.activite_jeu);
		// Immersive flags need API 19, so older versions fall back to FLAG_FULLSCREEN.
		if (fullScreen() && Build.VERSION.SDK_INT < 19) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		decorView = getWindow().getDecorView();
		hideStatusBar();
		decorView
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// The navigation bar has come back, so immersive mode is queued again
						// after 4 seconds unless a switch is already pending.
						if (fullScreen() && Build.VERSION.SDK_INT >= 19
								&& (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
								&& !mapRendered) {
							mapRendered = true;
							delayedStarter.postDelayed(enterImmersiveMode,
									4000);
						}
					}
				});

		// The database is opened and given defaults before the init calls and preference reads
		// that follow.
		db = new GameDatabase(this);
		db.open();
		db.initDefaults();
		initialisation();
		initStats();
		initSettings();
		initPuzzles();

		languageId = getSelectedLanguageId();
		invertColors = invertColorsPrefs();
		vibrations = vibratePreference();
		animateSelection = animationPreference();

		nombreIndices = (TextView) findViewById(R.id.jeu_mots_ligne_1);
		langue = (TextView) findViewById(R.id.jeu_mots_ligne_2);
		triche = findViewById(R.id.jeu_layout_mot_secret);
		texteCacher = findViewById(R.id.jeu_layout_indice);
		divider1 = (ImageView) findViewById(R.id.jeu_divider_1);

		secretOne = (TextView) findViewById(R.id.jeu_mot_secret_lettre_1);
		secretTwo = (TextView) findViewById(R.id.jeu_mot_secret_lettre_2);
		secretThree = (TextView) findViewById(R.id.jeu_mot_secret_lettre_3);
		secretFour = (TextView) findViewById(R.id.jeu_mot_secret_lettre_4);
		secretFive = (TextView) findViewById(R.id.jeu_mot_secret_lettre_5);
		secretSix = (TextView) findViewById(R.id.jeu_mot_secret_lettre_6);
		secretSeven = (TextView) findViewById(R.id.jeu_mot_secret_lettre_7);
		animationTexts = findViewById(R.id.jeu_layout_texte_cherche_mot_secret);
		texteCacherAffichage = findViewById(R.id.jeu_layout_texte_desactiver_mot_secret);
		toast_rectangle = (ViewGroup) findViewById(R.id.toast_aide);

		resetColors();
		setCaseColor();
		initTextColors();
		myChronometer = (Chronometer) findViewById(R.id.jeu_chronometre);

		myChronometer
				.setOnChronometerTickListener(this);
		trembler = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		hautFiller = findViewById(R.id.jeu_mots);
		basFiller = findViewById(R.id.jeu_haut);
		partagerButton = (ImageView) findViewById(R.id.jeu_partager);

		updateDatabase();
		CacherMots();
		reduireMots();
		remplacerMot();
		enleverMot();
		setBackgroundCouleurCase();
		rafraichirAffichage();
		preparerVues();
		dechargementAnim = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.animapparitionbas);
		animationDisappear = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.animdisparitionbas);
		animAppearTop = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.animapparitionhaut);
		animDisppearTop = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.animdisparitionhaut);
		animationVibration = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animvibration);
		animSlidedown = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animmottrouve);
		animationImages = (LinearLayout) findViewById(R.id.jeu_layout_mot_trouve);
		rouge = (TextView) findViewById(R.id.jeu_mot_trouve);

		chargementAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim1motsecret);
		imageAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim2motsecret);

		animationImages2 = (LinearLayout) findViewById(R.id.jeu_layout_animation_1_mot_secret);
		rouge2 = (LinearLayout) findViewById(R.id.jeu_layout_animation_2_mot_secret);
		imageAnimation = (ImageView) findViewById(R.id.jeu_animation_1_mot_secret);
		imageAnimation2 = (ImageView) findViewById(R.id.jeu_animation_2_mot_secret);

		applyBackgroundColor();
		appliquerCouleurImages();

		// A column count of 0 shows the settings dialog with the game components hidden.
		if (db.getConfig().getColumns() == 0) {
			CacherComposantes(false);
			showSettingDialog();
		} else {
			CacherComposantes(true);
			dialogueConfigAffiche = false;
		}

		// Touching a secret word letter clears it and frees the words that filled it
		secretOne.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An empty slot ignores the touch. Otherwise the slot is cleared and every etatMot
				// row whose column 2 holds this slot number, 1 to 7, has column 1 reset to 0.
				if (!secretOne.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					secretOne.setText("");
					if (etatMot != null) {
						for (int count = 0; count < etatMot.length; count++) {
							if (etatMot[count][2] == 1) {
								etatMot[count][1] = 0;
							}
						}
					}
				}
				// Returning false leaves the event unconsumed, so other handling of the touch
				// still runs.
				return false;
			}
		});
		secretTwo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!secretTwo.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					secretTwo.setText("");
					if (etatMot != null) {
						for (int count = 0; count < etatMot.length; count++) {
							if (etatMot[count][2] == 2) {
								etatMot[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		secretThree.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!secretThree.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					secretThree.setText("");
					if (etatMot != null) {
						for (int count = 0; count < etatMot.length; count++) {
							if (etatMot[count][2] == 3) {
								etatMot[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		secretFour.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!secretFour.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					secretFour.setText("");
					if (etatMot != null) {
						for (int count = 0; count < etatMot.length; count++) {
							if (etatMot[count][2] == 4) {
								etatMot[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		secretFive.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!secretFive.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					secretFive.setText("");
					if (etatMot != null) {
						for (int count = 0; count < etatMot.length; count++) {
							if (etatMot[count][2] == 5) {
								etatMot[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		secretSix.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!secretSix.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					secretSix.setText("");
					if (etatMot != null) {
						for (int count = 0; count < etatMot.length; count++) {
							if (etatMot[count][2] == 6) {
								etatMot[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		secretSeven.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!secretSeven.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					secretSeven.setText("");
					if (etatMot != null) {
						for (int count = 0; count < etatMot.length; count++) {
							if (etatMot[count][2] == 7) {
								etatMot[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		partagerButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (vibrations) {
					trembler.vibrate(24);
				}
				partagerJeu();
				return false;
			}
		});

		initialisationPub();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Row 5's elapsed time acts as a flag; only the exact value 1 allows a reconnect.
		if (googleApiClient != null && !googleApiClient.d() && db.getStats(5).getElapsedTime() == 1L) {
			googleApiClient.b();
		}

		GamePuzzle puzzle1 = db.getPuzzle(1);
		GamePuzzle puzzle2 = db.getPuzzle(2);
		GamePuzzle puzzle3 = db.getPuzzle(3);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (!bundle.getBoolean("notification", false) && bundle.getString("click_action") != null && bundle.getString("click_action") != "") {
				String click_action = bundle.getString("click_action");
				// The extra is removed before launching, so a later onStart with the same intent
				// does not open the link again.
				getIntent().removeExtra("click_action");
				try {
					Uri uri = Uri.parse(click_action);
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
					// With BROWSABLE added and both component and selector cleared, only
					// activities that accept browsable links can receive the URI. Parse or launch
					// failures are ignored.
					viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					viewIntent.setComponent(null);
					viewIntent.setSelector(null);
					startActivity(viewIntent);
				} catch (Exception e) {}
			}
		}

		// All three puzzles get a created time of 0 and are saved under their width as key.
		puzzle1.setCreatedTime(0L);
		puzzle2.setCreatedTime(0L);
		puzzle3.setCreatedTime(0L);

		db.updatePuzzle(puzzle1.getWidth(), puzzle1);
		db.updatePuzzle(puzzle2.getWidth(), puzzle2);
		db.updatePuzzle(puzzle3.getWidth(), puzzle3);
		// Pending alarms are cleared first, then row 1 records now as the last time the game was
		// opened.
		cancelNotifications();
		paramsNotification = db.getStats(1);
		paramsNotification.setElapsedTime(System.currentTimeMillis());
		db.updateStats(paramsNotification.getTotalWords(), paramsNotification);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Immersive mode waits 1500 ms here rather than the 4000 ms used after focus or visibility
		// changes.
		AffichageGrille.jeuActif = false;
		if (fullScreen() && Build.VERSION.SDK_INT >= 19) {
			if (!mapRendered) {
				mapRendered = true;
				delayedStarter.postDelayed(enterImmersiveMode, 1500);
			}
		}

		rafraichirAffichage();

		// paddingX values 2 and 6 reload after 100 ms through reloadConfig, 7 starts a game at
		// once, and any other value resumes the current grid.
		if (db.getConfig().getPaddingX() == 2 || db.getConfig().getPaddingX() == 6) {
			delayedStarter.postDelayed(reloadConfig, 100);
		} else if (db.getConfig().getPaddingX() == 7) {
			initGame();
		} else {
			// A new game starts only once per instance, when columns are set and init2 allows it;
			// otherwise the chronometer resumes unless the grid is finished.
			if (db.getConfig().getColumns() > 0 && init2() && !initialisationFaite) {
				initGame();
			} else {
				syncCurrentLevel = db.getConfig().getCellSize();
				if (!AffichageGrille.grilleTerminee) {
					myChronometer.start();
				} else {
					CacherComposantes(false);
					myChronometer.stop();
				}
				// jeuActif is cleared on entry and set back only on this resume path.
				AffichageGrille.jeuActif = true;
			}
		}
		chargerPublicite();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		AffichageGrille.jeuActif = false;
		// A finished grid's chronometer is already stopped, so it is left alone; the game is saved
		// before super.onPause.
		if (!AffichageGrille.grilleTerminee) {
			myChronometer.stop();
		}
		saveGameonPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (googleApiClient != null && googleApiClient.d()) {
			googleApiClient.c();
		}

		// A reminder is scheduled only for grids wider than 2 columns with notifications enabled
		// and a nonzero delay.
		if (leGame.getColumns() > 2 && notification()) {
			int numberSeconds = getNombretime();
			if (numberSeconds != 0 && buildNotification() != null) {
				scheduleNotification(buildNotification(), numberSeconds);
			}
		}
		// paddingX 3 becomes 4 and 2 becomes 5 on stop. 4 and 5 match neither check, so each
		// change is written only once.
		if (leGame.getPaddingX() == 3) {
			leGame.setPaddingX(4);
			db.updateConfig(leGame.getId(), leGame);
		}
		if (leGame.getPaddingX() == 2) {
			leGame.setPaddingX(5);
			db.updateConfig(leGame.getId(), leGame);
		}
	}

	@Override
	protected void onDestroy() {
		// mapRendered is static and outlives this instance; leaving it true would stop a new
		// instance from ever entering immersive mode.
		mapRendered = false;
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	int getColorCompat(Context context, int id) {
		// Context.getColor exists from API 23; older versions use the deprecated Resources call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return context.getColor(id);
		}
		return context.getResources().getColor(id);
	}

	private void cancelNotifications() {
		try {
			NotificationManager notifManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			// Shown notifications are removed first, then the pending alarm; any failure is
			// ignored.
			notifManager.cancelAll();
			Intent notificationIntent = new Intent(this, Notification1.class);
			// Extras play no part when PendingIntents are matched, so this bare intent still finds
			// the alarm set by scheduleNotification.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(pendingIntent);
		} catch (Exception e) {}
	}

	private void scheduleNotification(Notification notification, int delay) {
		try {
			Intent notificationIntent = new Intent(this, Notification1.class);
			notificationIntent.putExtra(Notification1.notificationIdExtra, 1);
			notificationIntent.putExtra(Notification1.notificationExtra,
					notification);
			// Request code 0 with Notification1 matches the PendingIntent built in
			// cancelNotifications, so that cancel removes this alarm. FLAG_UPDATE_CURRENT replaces
			// the extras of an existing one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// delay is added to elapsedRealtime, so it is in milliseconds. ELAPSED_REALTIME_WAKEUP
			// counts time spent asleep and wakes the device when it fires.
			long futureInMillis = SystemClock.elapsedRealtime() + delay;
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
		} catch (Exception e) {}
	}
}
