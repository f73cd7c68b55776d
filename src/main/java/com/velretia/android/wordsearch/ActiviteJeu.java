/*
 * Runs one word-search game screen. It sizes a grid from the view, fills the grid with words on a
 * worker thread and lets the player find them. In secret word mode the player then spells a hidden
 * word from the leftover cells, and the screen times each game and ends it with a statistics
 * dialog. Grid contents, flags and most views sit in static fields, so the static helpers
 * validateSelection, selectCell and togglePause reach them without an instance. The saved game's
 * getPaddingX() value acts as a progress code: 3 once a build starts, 2 when the end dialog opens,
 * 5 or 6 when the player leaves through its links or the rating prompt, 4 or 5 after onStop, and 7
 * when an interstitial closes; onResume reads it to resume the game, start a new one or run the ad
 * check first. Results go to Play Games when connected or wait in fields until onConnected, and
 * onStop schedules a reminder notification.
 */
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
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import android.app.ActionBar;
import android.app.NotificationChannel;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import java.util.Calendar;
import java.util.Locale;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import java.text.DecimalFormat;
import java.util.Random;
import java.lang.reflect.Array;
import android.graphics.Paint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.example.games.basegameutils.BaseGameUtils;

/**
 * Game screen. Its many static fields belong to the class, not the instance, so a recreated
 * activity starts with the values the previous one left behind.
 *
 * The game screen. Grid, flags and most views live in static fields, so every instance shares them
 * and they outlive a single activity object.
 *
 * Builds the puzzle grid by placing words along rows, columns and both diagonal directions. Each
 * placed word is recorded through the shared static database.
 *
 * Game screen for the word search, also acting as the chronometer tick listener and the Play Games
 * connection callback. Most state is static so the static helpers below can reach it without an
 * instance.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	// Slot for the fifth letter of the secret word. With yellow12 (sixth) and luckyLetterView5
	// (seventh), it is shown only when the secret word is long enough; updateSecretLetterSlots
	// sets that visibility.
	static TextView gameWordView;
	static TextView yellow12;
	static TextView luckyLetterView5;
	// One row per secret word letter. Column 0 is a grid cell number taken from the current game,
	// which findCellIndex compares with the tapped cell. Column 1 is 1 while that cell's letter
	// sits in a slot. Column 2 is the slot number, 1 to 7, that holds the letter. The array stays
	// null until loadCells runs for a secret word round.
	static int[][] gameResults;
	// Game record, reloaded from the database by most methods before use. The ad close listener
	// writes through it, so it holds whichever config was loaded last.
	static GameConfig currentGame;
	static AdView adView;
	static Animation fadeAnimation;
	static LinearLayout containerLayout;
	static TextView colorBar;
	static Animation playSearchOnAnimation;
	static Animation clearScoreAnimation;
	static LinearLayout layoutPrincipale;
	static LinearLayout LayoutSecond;
	static ImageView relSecondView;
	static ImageView magicWordView;
	static ImageView partagerButton;
	// Opened once in onCreate and shared statically. The worker thread that builds the grid also
	// writes word records through it.
	static GameDatabase database;
	static ViewGroup containerView;
	static Context appContext;
	// Default shared preferences. They must be set in onCreate before any static getter such as
	// loadDifficulty or isSecretWordShown is called.
	private static SharedPreferences preferences;
	// Cached "inverse" preference. It is passed to database.findWord when a selection is checked,
	// and loadSettings refreshes it at each build.
	private static boolean hintsEnabled;
	private static boolean vibrations;
	// Cached "animation" preference. It gates the pulse images in selectCell and the found-word
	// label in validateSelection.
	private static boolean pulseAnimationEnabled;
	private static boolean dialogueConfigAffiche;
	// Grid width and height in cells, copied from AffichageGrille.columns and rows by
	// computeGridCounts and computeRowCount. Every index into grid and the line flag arrays stays
	// below them.
	private static int grilleLong, grilleHaut;
	private static int compteurGeneration;
	private static Chronometer chronometer;
	private static Vibrator trembler;
	// Kept from onCreateOptionsMenu so that togglePause and onGridReady can switch item 1 between
	// play and pause.
	private static Menu optionsMenu;
    private static InterstitialAd interstitialAd;
	private static Animation dechargementAnim;
	private static Animation appearTopAnimation;
	private static Animation disappearTopAnimation;
	private static Animation vibrateAnimation;
	// True while a delayed switch to immersive mode is pending
	static boolean mapRendered;
	static ImageView divider1;
	static boolean selectionValide;
	static int[] selectionCases;
	// Board letters as [row][column], one character per string. "_" marks a cell that no word has
	// taken yet. initBoard reallocates it and buildGrid fills it on the worker thread.
	static String[][] grid;
	private static int appuiSimple;
	// Alternates between 1 and 2 in selectCell, so consecutive taps use the two pulse layouts in
	// turn.
	private static int gameMode = 1;
	// Request code for the sign-in resolution. onActivityResult matches it to reconnect or to
	// record the failure.
	private static int RC_SIGN_IN = 9001;
	static String texteCourant;
	// One flag per row. A row is marked once it has at most two free cells or once no word could
	// be placed in it, and marked rows are skipped by later passes of buildGrid.
	static boolean[] foundFlags;
	// Same rule as foundFlags, one flag per column.
	static boolean[] cellFlags;
	// Same rule for each of the diagonalCount diagonals running down and to the right.
	// diagonalUpComplete holds the ones running down and to the left. buildGrid reallocates both
	// at each build.
	static boolean[] diagonalDownComplete;
	static boolean[] diagonalUpComplete;
	static boolean motsTrouvesTous;
	static boolean colonnesTrouvesTous;
	static boolean motsBasTrouvesTous;
	static boolean motsHautTrouvesTous;
	static int nombreMots;
	static ProgressDialog pDialog;
	// Receives the first, third, fifth and later unfound words from refreshWordLists.
	// foundCountView receives the others.
	static TextView hintsView;
	static TextView foundCountView;
	// First of the seven letter slots, with ids lettre_1 to lettre_7. difficultyView,
	// languageView, letter3View, letter4View, gameWordView, yellow12 and luckyLetterView5 hold
	// letters 1 to 7 in that order.
	static TextView difficultyView;
	static TextView languageView;
	static TextView letter3View;
	static TextView letter4View;
	// Stats row 1. onStart sets its elapsed time to the current time on every start.
	GameStats paramsNotification;
	// Language id 1 to 6 from the "langue" preference, or 0 for an unknown value. Every word query
	// and both analytics events use it.
	private int languageCode;
	private int currentLanguageId;
	private Animation animationDisappear;
	private GoogleApiClient apiClient;
	private FirebaseAnalytics analytics;
	String mot;
	boolean enCours = false;
	int attempts = 0;
	// Created with the activity on the main thread. The worker thread posts onGridReady through
	// it, and the dialog callbacks use it for delayed steps.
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
	// Handler for the immersive-mode delays and the post-resume ad check.
	Handler delayedStarter = new Handler();
	boolean toggleTriche = false;
	// Set by buildGrid when a secret word fits. generationGrille keeps building until it is true,
	// and onGridReady clears it for the next game.
	boolean secretWordPlaced = false;
	private int dernierCompteurGeneration = 0;
	private boolean initialisationFaite = false;

	// Posted with a delay whenever the bars come back. It hides the status and navigation bars,
	// then clears mapRendered so that the next reappearance can schedule it again.
	private Runnable enterImmersiveMode = new Runnable() {
		@Override
		public void run() {
			try {
				// Uses IMMERSIVE, not IMMERSIVE_STICKY: a swipe brings the bars back and fires the
				// visibility listener set in onCreate, which starts the delay over.
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE);
				mapRendered = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};


	// Body of the worker thread that startNewGame starts. It builds the whole grid again until a
	// pass also hides a secret word, loads the word marks, and then hands control back to the main
	// thread. Exceptions end it without a message.
	private Runnable generationGrille = new Runnable() {
		@Override
		public void run() {
			try {
				// attempts counts the builds for this game. buildGrid tries the secret word lookup
				// regardless of the word tables once attempts is above 4, that is, from the fifth
				// build on.
				attempts = 0;
				// Generate again until a pass ends without the generation counter changing
				do {
					attempts++;
					buildGrid();
					int compteur = compteurGeneration;
					// If compteurGeneration changed during the pass, that pass's success is thrown
					// away and the loop builds again.
					if (dernierCompteurGeneration != compteur) {
						dernierCompteurGeneration = compteur;
						secretWordPlaced = false;
					}
				} while (!secretWordPlaced);
				// Runs here, off the main thread, so AffichageGrille.cellMarks is filled before
				// onGridReady draws.
				loadGridFromCursor();
				// The handler belongs to the main thread, so onGridReady and all of its view work
				// run there.
				handler.post(afficherGrilleRunnable);
			} catch (Exception e) {}
		}
	};

	private Runnable afficherGrilleRunnable = new Runnable() {
		@Override
		public void run() {
			onGridReady();
		}
	};


	// Ad check run before the next game. Stats row 6 keeps the time of the last interstitial
	// attempt, and that time is renewed once it is older than 180000 ms. Example: last attempt at
	// 10:00:00 and now 10:02:00 is inside the window, so a new ad is requested and the game starts
	// at once.
	private Runnable checkTimerRunnable = new Runnable() {
		@Override
		public void run() {
			GameStats stats = database.getStats(6);
			// Show the interstitial at most once every three minutes
			if (System.currentTimeMillis() > stats.getElapsedTime() + 180000L) {
				stats.setElapsedTime(System.currentTimeMillis());
				database.saveStats(stats.getTotalWords(), stats);
				// When the ad is shown, no game starts here. The close listener set in initAds
				// writes progress code 7, and onResume turns that code into startNewGame.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					chargerPublicite();
					startNewGame();
				}
			} else {
				chargerPublicite();
				startNewGame();
			}
		}
	};

    // Mots déjà placés dans la grille, séparés par des espaces
    static String currentWord2;
    String currentWord;

    static View panelLeft;
    static View bottomBarView;

    static int[][] cellStates;
    private boolean pendingConnect = false;

    boolean started = false;

    private int lastHintIndex = 0;

    boolean timerRunning = false;

    long bestTimeMedium = 0;

    static boolean allDiagonalsDownComplete;

    int elapsedSeconds;
    static Animation animationIn;
    private static boolean secretWordShownFlag;
    private static boolean fullScreenFlag;
    static boolean gameStarted;

    boolean reviewRequested = false;

    boolean easy45Pending = false;

    boolean gameWon2 = false;

    private boolean dialogMustVote = false;

    private Runnable newGameStarter = new Runnable() {
        @Override
        public void run() {
            startNewGame();
        }
    };
	static Animation animationOut;
	static ImageView toolbarIconLeft;
	static ImageView toolbarIconCenter;
	static ImageView panelButton;
	private static boolean secretWordShown;
	private static int diagonalCount;
	private static View endPanel;
	private static boolean timerNeedsUpdate;
	static boolean allRowsComplete;
	static boolean allColumnsComplete;
	static boolean allDiagonalsUpComplete;
	static int freeCellCount;
	static ProgressDialog progressDialog;
	static TextView statusText;
	GameStats gameStats;
	private int maxWordLength;
	boolean hasInverse = false;
	boolean gameWon = false;
	boolean easy15Pending = false;
	boolean easy60Pending = false;
	boolean normal90Pending = false;
	boolean medium135Pending = false;
	boolean animationPlaying = false;
	boolean helpShown = false;
	boolean soundEnabled = false;
	boolean messagePending = false;
	int score = 0;
	long startTime = 0L;
	long pauseTime = 0L;
	long pausedDuration = 0L;
	boolean firstRun = true;
	boolean regenerating = false;
	private int savedRowCount = 0;
	private boolean endOfGameDialogShown = false;
   static ImageView actionButton;
   static String referenceWord;
   boolean finished = false;
   boolean gridBuilt = false;

	static ImageView circleLeft;
	static ImageView circleRight;

	private static int backgroundColor;

	static int counter;
	boolean answerShown = false;
	boolean dialogShown = false;
	boolean gridLoaded = false;
	boolean dialogShown2 = false;
	boolean adLoaded = false;
	boolean gameOver = false;
	boolean hard120Pending = false;
	int foundCount = 0;
    static TextView headerView;
    private static boolean adsReady;
    private static View bannerPanel;
    private static Animation appearTopAnimation2;
    static ImageView cache3;
	static AffichageGrille gridView;
    static String wordText;
    static View headerLayout;
    static TextView statusView;
    static View relLayoutButtomLeft;
    boolean isRunning = false;
    boolean isResolving = false;
    boolean isSignedIn = false;
    int errorCount = 0;
    int moveCount = 0;
    int hintCount = 0;
    long elapsedTime = 0L;
	boolean hard60Pending = false;

	// recordResult assigns the finishing time in milliseconds here, one field per difficulty.
	// High scores
	long bestTimeVeryEasy = 0;
	long bestTimeEasy = 0;
	long bestTimeHard = 0;

	static boolean gridReady;

	static int[] gridSize;
	static boolean boardReady;

	GameStats listener;

	
	
	private Runnable delayedRefresh = new Runnable() {
	    @Override
	    public void run() {
			showEndOfGameDialog(gridReady, gridSize);
	    }
	};
    static AdRequest adRequest;
    private static boolean etape4;
    private static boolean nPausa;
    private static boolean yPausa;
    private static boolean jeu;
    private static int medida;
    static String motCourant;
    static boolean[] shownFlags;
    static boolean[] markedFlags;
    static boolean esta;
    static boolean progressPreserved1;
    static View cache2;
    static View shoot;
    static View cache4;
    static View cache;
    private int changementOrientation;
    private boolean pendingHint = false;
    private boolean shouldResolve = true;


	// When the window regains focus in full screen mode, this schedules the bars to hide after 4
	// s. mapRendered keeps repeated focus changes from stacking more than one pending hide.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isFullScreenEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus && !mapRendered) {
			mapRendered = true;
			delayedStarter.postDelayed(enterImmersiveMode, 4000);
		}
	}

	// Sets only the layout flags, so the content is already laid out behind the bars and does not
	// jump when enterImmersiveMode later hides them.
	private void hideStatusBar() {
		if (isFullScreenEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	// The order matters. Preferences must exist before applyScreenOrientation and the isXxx
	// checks, the database before anything reads the current game, and preparerVues before the
	// colour helpers, which paint the views it looks up.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		analytics = FirebaseAnalytics.getInstance(this);

		// The activity serves as both the connection callback and the failure listener. onStart
		// connects only after a past connection has marked stats row 5; otherwise the menu or the
		// end dialog connects on request.
		apiClient = new GoogleApiClient.Builder(
				this,
				this,
				this)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.build();
		appContext = getBaseContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		applyScreenOrientation();

		setContentView(R.layout.activite_jeu);
		// Before KitKat there is no immersive mode, so full screen falls back to the window flag.
		if (isFullScreenEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		decorView = getWindow().getDecorView();
		hideStatusBar();
		// Whenever the navigation bar becomes visible again in full screen mode, this schedules
		// the hide 4 s later, once per reappearance.
		decorView
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						if (isFullScreenEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
								&& (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
								&& !mapRendered) {
							mapRendered = true;
							delayedStarter.postDelayed(enterImmersiveMode,
									4000);
						}
					}
				});

		// open() and initDefaults run before saveSecretWordFlag and initLanguagePreference, which
		// both read the current game.
		database = new GameDatabase(this);
		database.open();
		database.initDefaults();
		// Both helpers act only while the current game has 0 columns. Until a first game exists,
		// they turn the secret word mode on and set the language from the device locale.
		saveSecretWordFlag();
		saveVersionCode();
		initLanguagePreference();

		// languageCode and the three cached flags are read after initLanguagePreference, so a
		// first launch already sees the locale-based language.
		languageCode = loadLanguageId();
		hintsEnabled = isInverseEnabled();
		vibrations = isVibrationEnabled();
		pulseAnimationEnabled = isAnimationEnabled();

		hintsView = (TextView) findViewById(R.id.jeu_mots_ligne_1);
		foundCountView = (TextView) findViewById(R.id.jeu_mots_ligne_2);
		endPanel = findViewById(R.id.jeu_layout_mot_secret);
		cache = findViewById(R.id.jeu_layout_indice);
		divider1 = (ImageView) findViewById(R.id.jeu_divider_1);

		difficultyView = (TextView) findViewById(R.id.jeu_mot_secret_lettre_1);
		languageView = (TextView) findViewById(R.id.jeu_mot_secret_lettre_2);
		letter3View = (TextView) findViewById(R.id.jeu_mot_secret_lettre_3);
		letter4View = (TextView) findViewById(R.id.jeu_mot_secret_lettre_4);
		gameWordView = (TextView) findViewById(R.id.jeu_mot_secret_lettre_5);
		yellow12 = (TextView) findViewById(R.id.jeu_mot_secret_lettre_6);
		luckyLetterView5 = (TextView) findViewById(R.id.jeu_mot_secret_lettre_7);
		shoot = findViewById(R.id.jeu_layout_texte_cherche_mot_secret);
		cache4 = findViewById(R.id.jeu_layout_texte_desactiver_mot_secret);
		containerView = (ViewGroup) findViewById(R.id.toast_aide);
		// Must run before the colour helpers below, because they paint headerView, actionButton,
		// the circles and bannerPanel, which it looks up.
		preparerVues();

		applyActionBarColor();
		applyLetterBackgrounds();
		applyDividers();
		chronometer = (Chronometer) findViewById(R.id.jeu_chronometre);

		chronometer
				.setOnChronometerTickListener(this);
		trembler = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		cache2 = findViewById(R.id.jeu_mots);
		headerLayout = findViewById(R.id.jeu_haut);
		partagerButton = (ImageView) findViewById(R.id.jeu_partager);

		flushDatabase();
		// Hides the secret word views when that mode is off. It needs cache3, which preparerVues
		// looks up.
		cacher();
		updateSecretLetterSlots();
		applyHeaderColor();
		rafraichirAffichage();
		dechargementAnim = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.animapparitionbas);
		animationDisappear = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.animdisparitionbas);
		appearTopAnimation = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.animapparitionhaut);
		disappearTopAnimation = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.animdisparitionhaut);
		vibrateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animvibration);
		fadeAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animmottrouve);
		containerLayout = (LinearLayout) findViewById(R.id.jeu_layout_mot_trouve);
		colorBar = (TextView) findViewById(R.id.jeu_mot_trouve);

		playSearchOnAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim1motsecret);
		clearScoreAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim2motsecret);

		layoutPrincipale = (LinearLayout) findViewById(R.id.jeu_layout_animation_1_mot_secret);
		LayoutSecond = (LinearLayout) findViewById(R.id.jeu_layout_animation_2_mot_secret);
		relSecondView = (ImageView) findViewById(R.id.jeu_animation_1_mot_secret);
		magicWordView = (ImageView) findViewById(R.id.jeu_animation_2_mot_secret);

		applyBackgroundColor();
		applyCircleImages();

		// A current game with 0 columns means no grid has been built yet. The overlays stay hidden
		// and the welcome dialog leads to the first startNewGame.
		if (database.getCurrentConfig().getColumns() == 0) {
			setOverlaysVisible(false);
			showWelcomeDialog();
		} else {
			setOverlaysVisible(true);
			dialogueConfigAffiche = false;
		}

		// Touching a secret word letter clears it and frees the words that filled it
		difficultyView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Tapping an empty slot does nothing. The touch is not consumed, so the view keeps
				// its normal handling.
				if (!difficultyView.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					difficultyView.setText("");
					// Rows whose column 2 names slot 1 get column 1 reset to 0, so findCellIndex
					// can hand out that grid cell again. gameResults is null until a secret word
					// round has loaded its cells.
					if (gameResults != null) {
						for (int count = 0; count < gameResults.length; count++) {
							if (gameResults[count][2] == 1) {
								gameResults[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		// Same clear-and-release rule for slot 2, matched by the value 2 in column 2. The
		// listeners below repeat it for slots 3 to 7 with their own numbers.
		languageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!languageView.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					languageView.setText("");
					if (gameResults != null) {
						for (int count = 0; count < gameResults.length; count++) {
							if (gameResults[count][2] == 2) {
								gameResults[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		letter3View.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!letter3View.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					letter3View.setText("");
					if (gameResults != null) {
						for (int count = 0; count < gameResults.length; count++) {
							if (gameResults[count][2] == 3) {
								gameResults[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		letter4View.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!letter4View.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					letter4View.setText("");
					if (gameResults != null) {
						for (int count = 0; count < gameResults.length; count++) {
							if (gameResults[count][2] == 4) {
								gameResults[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		gameWordView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!gameWordView.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					gameWordView.setText("");
					if (gameResults != null) {
						for (int count = 0; count < gameResults.length; count++) {
							if (gameResults[count][2] == 5) {
								gameResults[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		yellow12.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!yellow12.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					yellow12.setText("");
					if (gameResults != null) {
						for (int count = 0; count < gameResults.length; count++) {
							if (gameResults[count][2] == 6) {
								gameResults[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		luckyLetterView5.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!luckyLetterView5.getText().toString().equals("")) {
					if (vibrations) {
						trembler.vibrate(24);
					}
					luckyLetterView5.setText("");
					if (gameResults != null) {
						for (int count = 0; count < gameResults.length; count++) {
							if (gameResults[count][2] == 7) {
								gameResults[count][1] = 0;
							}
						}
					}
				}
				return false;
			}
		});
		// Vibrates if enabled, then opens the share chooser. The touch is passed on.
		partagerButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (vibrations) {
					trembler.vibrate(24);
				}
				shareGame();
				return false;
			}
		});

		// Runs last so that interstitialAd exists by the time onResume calls chargerPublicite.
		initAds();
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
		// Connects automatically only when stats row 5 holds 1. onConnected writes that value and
		// a failed sign-in resets it to 0.
		if (apiClient != null && !apiClient.isConnected() && database.getStats(5).getElapsedTime() == 1L) {
			apiClient.connect();
		}

		Puzzle puzzle1 = database.getPuzzle(1);
		Puzzle puzzle2 = database.getPuzzle(2);
		Puzzle puzzle3 = database.getPuzzle(3);

		// A launch from this app's own notification carries "notification" set to true and skips
		// this block. Otherwise a "click_action" extra is opened as a view intent and removed, so
		// a later onStart does not open it again.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (!bundle.getBoolean("notification", false) && bundle.getString("click_action") != null && bundle.getString("click_action") != "") {
				String click_action = bundle.getString("click_action");
				getIntent().removeExtra("click_action");
				try {
					Uri uri = Uri.parse(click_action);
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
					viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					viewIntent.setComponent(null);
					viewIntent.setSelector(null);
					startActivity(viewIntent);
				} catch (Exception e) {}
			}
		}

		// All three puzzles get a created time of 0 and are saved under their id.
		puzzle1.setCreatedTime(0L);
		puzzle2.setCreatedTime(0L);
		puzzle3.setCreatedTime(0L);

		database.updatePuzzle(puzzle1.getId(), puzzle1);
		database.updatePuzzle(puzzle2.getId(), puzzle2);
		database.updatePuzzle(puzzle3.getId(), puzzle3);
		// Cancels any reminder that onStop scheduled, now that the player is back.
		cancelNotifications();
		// Stats row 1 records when this screen was last started.
		paramsNotification = database.getStats(1);
		paramsNotification.setElapsedTime(System.currentTimeMillis());
		database.updateStats(paramsNotification.getTotalWords(), paramsNotification);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The grid ignores input until one of the branches below decides the game can go on.
		AffichageGrille.gridEnabled = false;
		// Uses a 1.5 s delay, shorter than the 4 s used after focus and visibility changes.
		if (isFullScreenEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (!mapRendered) {
				mapRendered = true;
				delayedStarter.postDelayed(enterImmersiveMode, 1500);
			}
		}

		rafraichirAffichage();

		// Progress codes 2 and 6 go through the ad check and code 7 starts a game at once. Any
		// other code resumes the saved game, unless needsNewGame asks for a new one; it does so
		// for codes 4 and 5.
		if (database.getCurrentConfig().getPaddingX() == 2 || database.getCurrentConfig().getPaddingX() == 6) {
			delayedStarter.postDelayed(checkTimerRunnable, 100);
		} else if (database.getCurrentConfig().getPaddingX() == 7) {
			startNewGame();
		} else {
			if (database.getCurrentConfig().getColumns() > 0 && needsNewGame() && !initialisationFaite) {
				startNewGame();
			} else {
				// The saved seconds rebuild the chronometer base. For example, 75 saved seconds
				// give a base of now minus 75000 ms, so the display carries on from 01:15.
				elapsedSeconds = database.getCurrentConfig().getCellSize();
				chronometer.setBase(SystemClock.elapsedRealtime() - elapsedSeconds * 1000L);
				// A finished grid keeps the chronometer stopped and the overlays hidden.
				if (!AffichageGrille.grilleTerminee) {
					chronometer.start();
				} else {
					setOverlaysVisible(false);
					chronometer.stop();
				}
				AffichageGrille.gridEnabled = true;
			}
		}
		chargerPublicite();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	// Stops the clock only for an unfinished grid, then stores elapsedSeconds through
	// saveElapsedTime so that onResume can read it back.
	@Override
	protected void onPause() {
		AffichageGrille.gridEnabled = false;
		if (!AffichageGrille.grilleTerminee) {
			chronometer.stop();
		}
		saveElapsedTime();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (apiClient != null && apiClient.isConnected()) {
			apiClient.disconnect();
		}

		// A reminder is scheduled only when getColumns() exceeds 2 and notifications are on.
		// prepareReminder returns 0 on failure, and 0 skips scheduling.
		if (currentGame.getColumns() > 2 && isNotificationEnabled()) {
			int numberSeconds = prepareReminder();
			if (numberSeconds != 0 && buildNotification() != null) {
				scheduleNotification(buildNotification(), numberSeconds);
			}
		}
		// An interrupted game moves from code 3 to 4, and an open end dialog from 2 to 5.
		// needsNewGame treats both as a reason to start a new game on the next resume.
		if (currentGame.getPaddingX() == 3) {
			currentGame.setPaddingX(4);
			database.saveConfig(currentGame.getRows(), currentGame);
		}
		if (currentGame.getPaddingX() == 2) {
			currentGame.setPaddingX(5);
			database.saveConfig(currentGame.getRows(), currentGame);
		}
	}

	@Override
	protected void onDestroy() {
		// mapRendered is static. If it were left true here, a new activity would never schedule
		// the immersive hide.
		mapRendered = false;
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	int getColorCompat(Context context, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return context.getColor(id);
		}
		return context.getResources().getColor(id);
	}

	// Clears shown notifications and the pending alarm. The PendingIntent is rebuilt with the same
	// target class and request code 0 as in scheduleNotification; that is how AlarmManager.cancel
	// matches it, and extras play no part in the match.
	private void cancelNotifications() {
		try {
			NotificationManager notifManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			notifManager.cancelAll();
			Intent notificationIntent = new Intent(this, Notification1.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(pendingIntent);
		} catch (Exception e) {}
	}

	// delay is in milliseconds on the elapsed-realtime clock, so a change to the wall clock does
	// not move the alarm. FLAG_UPDATE_CURRENT replaces the extras of an earlier pending alarm.
	private void scheduleNotification(Notification notification, int delay) {
		try {
			Intent notificationIntent = new Intent(this, Notification1.class);
			notificationIntent.putExtra(Notification1.notificationIdExtra, 1);
			notificationIntent.putExtra(Notification1.notificationExtra,
					notification);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			long futureInMillis = SystemClock.elapsedRealtime() + delay;
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
		} catch (Exception e) {}
	}

    // Builds the reminder from puzzle 1, whose type prepareReminder has just chosen. Type 1 is a
    // general prompt, 3 gives the secret word's first letter, 4 the number of words found
    // (singular text for 1), 5 suggests beating the best time and 6 shows secret word progress.
    // Returns null when puzzle 1 is missing.
    private Notification buildNotification() {

        Puzzle puzzle = database.getPuzzle(1);

        if (puzzle != null) {

            String descriptionText = getString(R.string.notification_texte_pourcentage_reussite);

            if (puzzle.getType() == 1) {
                descriptionText = getString(R.string.notification_texte_pourcentage_reussite);
            } else if (puzzle.getType() == 2) {
                int remainingCount = puzzle.getNumber();
                int foundCount = puzzle.getColumn();
                String remainingCountString = String.valueOf(remainingCount);
                String foundCountString = String.valueOf(foundCount);
                String wordName = puzzle.getText();
                if (remainingCount > 0) {
                    descriptionText = getString(R.string.notification_texte_mot_cache_1) + wordName + getString(R.string.notification_texte_mot_cache_ligne) + " " + remainingCountString + " " + getString(R.string.notification_texte_mot_cache_2);
                } else if (foundCount > 0) {
                    descriptionText = getString(R.string.notification_texte_mot_cache_1) + wordName + getString(R.string.notification_texte_mot_cache_colonne) + " " + foundCountString + " " + getString(R.string.notification_texte_mot_cache_2);
                } else {
                    descriptionText = "";
                }
            } else if (puzzle.getType() == 3) {
                descriptionText = getString(R.string.notification_texte_premiere_lettre_mot_secret_1) + puzzle.getText() + getString(R.string.notification_texte_premiere_lettre_mot_secret_2);
            } else if (puzzle.getType() == 4) {
                if (puzzle.getNumber() == 1) {
                    descriptionText = getString(R.string.notification_texte_quelques_mots_singulier);
                } else {
                    descriptionText = getString(R.string.notification_texte_quelques_mots_pluriel_1) + " " + String.valueOf(puzzle.getNumber()) + " " + getString(R.string.notification_texte_quelques_mots_pluriel_2);
                }
            } else if (puzzle.getType() == 5) {
                descriptionText = getString(R.string.notification_texte_battre_meilleur_temps);
            } else if (puzzle.getType() == 6) {
                descriptionText = getString(R.string.notification_texte_pourcentage_mots_secrets);
            }

            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icone_grand);

            // From Android O a notification channel is needed before the builder can use channel
            // "1". Before Lollipop the colour and category setters are left out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "1";
                CharSequence name = getString(R.string.jeu_activite_nom);
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                channel.setLightColor(getColorCompat(this, R.color.bleu_500));
                channel.enableLights(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                return new Notification.Builder(this, channelId)
                        .setContentTitle(getString(R.string.jeu_activite_nom))
                        .setContentText(descriptionText)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(createNotificationIntent(this))
                        .setChannelId(channelId)
                        .setColor(getColorCompat(this, R.color.bleu_500))
                        .setLights(getColorCompat(this, R.color.bleu_500), 1000, 5000)
                        .setAutoCancel(true)
                        .setCategory(Notification.CATEGORY_RECOMMENDATION)
                        .setStyle(new Notification.BigTextStyle().bigText(descriptionText))
                        .build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new Notification.Builder(this)
                        .setContentTitle(getString(R.string.jeu_activite_nom))
                        .setContentText(descriptionText)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(createNotificationIntent(this))
                        .setColor(getColorCompat(this, R.color.bleu_500))
                        .setLights(getColorCompat(this, R.color.bleu_500), 1000, 5000)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setCategory(Notification.CATEGORY_RECOMMENDATION)
                        .setStyle(new Notification.BigTextStyle().bigText(descriptionText))
                        .build();
            } else {
                return new Notification.Builder(this)
                        .setContentTitle(getString(R.string.jeu_activite_nom))
                        .setContentText(descriptionText)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(createNotificationIntent(this))
                        .setLights(getColorCompat(this, R.color.bleu_500), 1000, 5000)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setStyle(new Notification.BigTextStyle().bigText(descriptionText))
                        .build();
            }
        } else {
            return null;
        }
    }

    // SINGLE_TOP with CLEAR_TOP brings a running game screen forward instead of stacking a new
    // one. The "notification" extra tells onStart not to look for a click_action.
    private PendingIntent createNotificationIntent(Context context) {
        Intent newIntent = new Intent(context, ActiviteJeu.class);
        newIntent.putExtra("notification", true);
        newIntent.putExtra("numero_notification", 1);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 1, newIntent, 0);
    }

    // Decides when the reminder fires and stores its message type in puzzle 1. Returns the delay
    // in ms, or 0 when puzzle 1 is missing or any step throws.
    private int prepareReminder() {

        Puzzle puzzle = new Puzzle();
        puzzle = database.getPuzzle(1);

        int scheduledTimeToStart = 0;

        if (puzzle != null) {


            try {

                int delay = 0;
                long scheduledTime;
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);

                // Delay before the reminder, depending on the hour of the day
                if (hour < 5) {
                    // In ms: 28.8e6 is 8 hours before 05:00, 46.8e6 is 13 hours from 18:00 and
                    // 7.2e6 is 2 hours otherwise. A stop at 20:00 sets the reminder for 09:00 the
                    // next day.
                    delay = (int) 28.8e6;
                } else if (hour >= 18 && hour < 24) {
                    delay = (int) 46.8e6;
                } else {
                    delay = (int) 7.2e6;
                }

                scheduledTimeToStart = delay;
                scheduledTime = System.currentTimeMillis() + delay;

                // Puzzle 1 stores the absolute fire time, while the caller only receives the
                // delay.
                puzzle.setTime(scheduledTime);

                currentGame = database.getCurrentGame();

                // With progress code 1, the message depends on how far this grid has got. Any
                // other code bases it on secret word progress.
                if (currentGame.getPaddingX() == 1) {
                    int levelFoundCount = database.getFoundCount();
                    if (levelFoundCount > 0) {
                        Cursor cursor = database.getPlacedWords();
                        int allWordsCount = cursor.getCount();
                        cursor.close();
                        // Fewer than half of the placed words are found; for example, 3 of 10
                        // found gives 3 < 5.
                        if (levelFoundCount < allWordsCount * 0.5) {

                            // The seconds played times 1.5, so 20 seconds give 30 here, which is
                            // then compared with the best time of this language and difficulty.
                            int maxLengthForRecordNotification = (int) (elapsedSeconds * 1.5);

                            // getHeight() of the high score record is the best time in seconds, as
                            // identifiantReserve stores it. A stored 0, meaning no record, is
                            // never above the scaled time, so the words-found message (type 4) is
                            // chosen.
                            int maxLength = database.getHighScore(loadLanguageId(), loadDifficulty()).getHeight();

                            if (maxLengthForRecordNotification < maxLength) {
                                puzzle.setType(5);
                            } else {
                                puzzle.setType(4);
                                puzzle.setNumber(levelFoundCount);
                            }

                        } else {
                            puzzle.setType(1);
                        }
                    } else {
                        // No word found yet: when the mode is on, the message gives the first
                        // character of the secret word, getSubtitle().
                        if (isSecretWordShown()) {
                            puzzle.setType(3);
                            puzzle.setText(currentGame.getSubtitle().substring(0, 1));
                        } else {
                            puzzle.setType(1);
                        }
                    }
                } else {
                	if (!(currentGame.getPaddingX() == 2 || currentGame.getPaddingX() == 5)) {

						if (isSecretWordShown()) {
							// getMinWordLength() is what needsNewGame compares with
							// loadLanguageId(), so this query selects by the game's language. Type
							// 6 is chosen once the query returns fewer words than countWords()
							// gives for that language.
							Cursor secretWordsNotFoundCursor = database.queryWordsByLevel(currentGame.getMinWordLength());
							int secretWordsNotFoundCount = secretWordsNotFoundCursor.getCount();
							secretWordsNotFoundCursor.close();
							int secretWordsTotalCount = database.countWords(currentGame.getMinWordLength());
							if (secretWordsNotFoundCount < secretWordsTotalCount) {
								puzzle.setType(6);
							} else {
								puzzle.setType(1);
							}
						} else {
							puzzle.setType(1);
						}

					} else if (isSecretWordShown()) {
						Cursor secretWordsNotFoundCursor = database.queryWordsByLevel(currentGame.getMinWordLength());
						int secretWordsNotFoundCount = secretWordsNotFoundCursor.getCount();
						secretWordsNotFoundCursor.close();
						int secretWordsTotalCount = database.countWords(currentGame.getMinWordLength());
						if (secretWordsNotFoundCount < secretWordsTotalCount) {
							puzzle.setType(6);
						} else {
							puzzle.setType(1);
						}
					} else {
						puzzle.setType(1);
					}
                }

                database.updatePuzzle(puzzle.getId(), puzzle);

            } catch (Exception ex) {
                scheduledTimeToStart = 0;
            }
        }

        return scheduledTimeToStart;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activite_jeu, menu);
        // The icon and title must match AffichageGrille.paused, which togglePause flips: true shows
        // play, false shows pause.
        if (AffichageGrille.paused) {
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_action_play));
            menu.getItem(1).setTitle(R.string.jouer);
        } else {
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_action_pause));
            menu.getItem(1).setTitle(R.string.menu_pause);
        }
        // Kept for togglePause and onGridReady. Item 1 is the pause entry.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    // Sends a plain-text share through the system chooser. A failure to start the chooser is
    // ignored.
    private void shareGame() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.jeu_activite_nom));
            String searchText = getString(R.string.application_partager) + " http://bit.ly/example";
            shareIntent.putExtra(Intent.EXTRA_TEXT, searchText);
            String chooserTitle = getResources().getString(R.string.partager_chooser);
            Intent chooser = Intent.createChooser(shareIntent, chooserTitle);
            startActivity(chooser);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_jeu_nouvelle) {
            showNewGameDialog();
            return true;
        } else if (id == R.id.action_jeu_partager) {
            shareGame();
            return true;
        } else if (id == R.id.action_jeu_pause) {
            // togglePause casts its context to ActiviteJeu, so it must receive this activity.
            togglePause(this);
            return true;
        } else if (id == R.id.action_jeu_avis) {
            try {
                Uri market = Uri.parse("market://details?id=com.example.wordsearch");
                startActivity(new Intent(Intent.ACTION_VIEW, market));
                showHelpToast(appContext, containerView);
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_classements) {
            // If connected, the leaderboards open now. Otherwise lastHintIndex 1 records the
            // request and connect() starts; onConnected then opens them. pendingConnect lets
            // onConnectionFailed run the sign-in resolution for this request.
            if (apiClient != null && apiClient.isConnected()) {
                try {
                    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient), 1337);
                } catch (Exception ex) {
                }
            } else {
                lastHintIndex = 1;
                pendingConnect = true;
                if (apiClient != null) {
                    apiClient.connect();
                }
            }
            return true;
        } else if (id == R.id.action_jeu_reussites) {
            // Same deferred opening for achievements, with lastHintIndex 2.
            if (apiClient != null && apiClient.isConnected()) {
                try {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), 1338);
                } catch (Exception ex) {
                }
            } else {
                lastHintIndex = 2;
                pendingConnect = true;
                if (apiClient != null) {
                    apiClient.connect();
                }
            }
            return true;
        } else if (id == R.id.action_jeu_parametres) {
            try {
                startActivity(new Intent(this, ActiviteParametres.class));
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_regles) {
            try {
                showRulesDialog();
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_facebook) {
            try {
                Uri facebook = Uri.parse("http://www.facebook.com/ExampleStudio");
                startActivity(new Intent(Intent.ACTION_VIEW, facebook));
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_jeux) {
            try {
                Uri developerAccount = Uri.parse("market://search?q=pub:ExampleStudio");
                startActivity(new Intent(Intent.ACTION_VIEW, developerAccount));
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_a_propos) {
            try {
                startActivity(new Intent(this, ActiviteAPropos.class));
            } catch (Exception ex) {
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Maps the "couleur" preference ("1" to "10", default "7") to an action bar colour and a
    // darker shade, which becomes the status bar colour on Lollipop and later.
    private void applyActionBarColor() {

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        ColorDrawable colorDrawable = null;

        int darkColor = ContextCompat.getColor(getApplicationContext(), R.color.bleu_700);

        String colorId = preferences.getString("couleur", "7");

        if (colorId.equals("1")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_700);
        }

        if (colorId.equals("2")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.gris_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.gris_700);
        }

        if (colorId.equals("3")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.orange_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.orange_700);
        }

        if (colorId.equals("4")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.vert_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.vert_700);
        }

        if (colorId.equals("5")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_700);
        }

        if (colorId.equals("6")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.cyan_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.cyan_700);
        }

        if (colorId.equals("7")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.bleu_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.bleu_700);
        }

        if (colorId.equals("8")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.violet_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.violet_700);
        }

        if (colorId.equals("9")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.rose_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.rose_700);
        }

        if (colorId.equals("10")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.rouge_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.rouge_700);
        }

        actionBar.setBackgroundDrawable(colorDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(darkColor);
        }

    }

    // commit() writes synchronously. The welcome dialog calls this on every change of the radio
    // group.
    private void saveDifficulty(int difficultyId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("difficulte", String.valueOf(difficultyId));
        editor.commit();
    }

    // Returns 1 to 4 for the stored string. Any other value, and a missing one, maps to 3.
    static int loadDifficulty() {
        String difficultyId = preferences.getString("difficulte", "3");

        if (difficultyId.equals("1")) {
            return 1;
        }

        if (difficultyId.equals("2")) {
            return 2;
        }

        if (difficultyId.equals("3")) {
            return 3;
        }

        if (difficultyId.equals("4")) {
            return 4;
        }

        return 3;
    }

    // Turns the secret word mode on while no game exists, so first launches start with it enabled.
    private void saveSecretWordFlag() {
        currentGame = database.getCurrentGame();
        if (currentGame.getColumns() == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("mot_secret", true);
            editor.apply();
        }
    }

    // While no game exists, maps the device language to the "langue" id: de 1, fr 3, it 4, pt 5,
    // es 6, and anything else 2. It also records the choice as an analytics user property.
    private void initLanguagePreference() {
        currentGame = database.getCurrentGame();
        if (currentGame.getColumns() == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            String language = Locale.getDefault().getLanguage();
            if (language.equals("de")) {
                editor.putString("langue", "1");
                analytics.setUserProperty("langue_telephone", "Allemand");
            } else if (language.equals("fr")) {
                editor.putString("langue", "3");
                analytics.setUserProperty("langue_telephone", "Français");
            } else if (language.equals("it")) {
                editor.putString("langue", "4");
                analytics.setUserProperty("langue_telephone", "Italien");
            } else if (language.equals("pt")) {
                editor.putString("langue", "5");
                analytics.setUserProperty("langue_telephone", "Portugais");
            } else if (language.equals("es")) {
                editor.putString("langue", "6");
                analytics.setUserProperty("langue_telephone", "Espagnol");
            } else {
                editor.putString("langue", "2");
                analytics.setUserProperty("langue_telephone", "Anglais");
            }
            editor.apply();
        }
    }

    // Returns 2 on extra-large screens and 1 otherwise. Each game saves the value, and
    // needsNewGame asks for a new grid when it differs.
    private int getScreenTier() {
        if (isXLargeScreen(this)) {
            return 2;
        } else {
            return 1;
        }
    }

    // Works like loadDifficulty, but an unknown value gives 0 rather than the default language 2.
    private int loadLanguageId() {
        String language = preferences.getString("langue", "2");

        if (language.equals("1")) {
            return 1;
        }

        if (language.equals("2")) {
            return 2;
        }

        if (language.equals("3")) {
            return 3;
        }

        if (language.equals("4")) {
            return 4;
        }

        if (language.equals("5")) {
            return 5;
        }

        if (language.equals("6")) {
            return 6;
        }

        return 0;

    }

    // These getters read the preference on each call, so changes made in the settings screen are
    // seen at once. The static copies are refreshed only by loadSettings and onCreate.
    private boolean isVibrationEnabled() {
        return preferences.getBoolean("vibration", true);
    }

    private boolean isNotificationEnabled() {
        return preferences.getBoolean("notification", true);
    }

    private boolean isAnimationEnabled() {
        return preferences.getBoolean("animation", true);
    }

    private boolean isInverseEnabled() {
        return preferences.getBoolean("inverse", true);
    }

    // A screenLayout size class of 4 or more is XLARGE. isLargeScreen below accepts only class 3,
    // LARGE.
    private static boolean isXLargeScreen(Context context) {
        boolean isXLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 4);
        return isXLarge;
    }

    private static boolean isLargeScreen(Context context) {
        boolean isLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < 4 && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
        return isLarge;
    }

    // Extra-large screens play in landscape and all others in portrait. onCreate calls this before
    // setContentView.
    private void applyScreenOrientation() {
        if (isXLargeScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Called about once a second while the chronometer runs. elapsedSeconds is whole seconds since
    // the base. logGameEnd acts only once adsReady is set, which makes the tick the moment a
    // completed game is closed.
    @Override
    public void onChronometerTick(Chronometer chronometer) {
        elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
        logGameEnd();
    }


    // Flips AffichageGrille.paused. Pausing stops the clock and hides the word lists and the
    // secret word prompt, and the menu item shows play or pause to match.
    static void togglePause(Context context) {
        if (!AffichageGrille.paused) {
            chronometer.stop();
            setOverlaysVisible(false);
            AffichageGrille.paused = true;
            optionsMenu.getItem(1).setIcon(context.getResources().getDrawable(R.drawable.ic_action_play));
            optionsMenu.getItem(1).setTitle(R.string.jouer);
        } else {
            setOverlaysVisible(true);
            AffichageGrille.paused = false;
            optionsMenu.getItem(1).setIcon(context.getResources().getDrawable(R.drawable.ic_action_pause));
            optionsMenu.getItem(1).setTitle(R.string.menu_pause);
            // stop() leaves the base where it was, so without this the paused time would be
            // counted. Paused at 42 s, the base becomes now minus 42000 ms and the display shows
            // 00:42 again.
            chronometer.setBase(SystemClock.elapsedRealtime() - ((ActiviteJeu) context).elapsedSeconds * 1000L);
            chronometer.start();

        }
        // Redraws the grid so that it reflects the new paused state.
        gridView.invalidate();
    }

    // Called by the end dialog's play button. When getColumns() is a multiple of 7 and stats row 3
    // is not negative, the rating prompt opens; otherwise the ad check runs at once. With 14 games
    // the prompt opens, with 15 it does not. Pressing the prompt's store link writes -1 to row 3,
    // which ends these prompts.
    private void showInterstitialIfDue() {
        int gamesPlayed = database.getCurrentGame().getColumns();
        GameStats elapsedTimeStats = database.getStats(3);
        Boolean shown = false;
        // Every seventh game, the review dialog is shown instead of resuming directly
        if (elapsedTimeStats.getElapsedTime() >= 0 && gamesPlayed % 7 == 0) {
            shown = true;
            showReviewDialog();
        }
        if (!shown) {
            handler.postDelayed(checkTimerRunnable, 0);
        }
    }

    // Offers a new game, with a random tip unless the grid is in secret word mode.
    private void showNewGameDialog() {

        final View layout = getLayoutInflater().inflate(R.layout.message_nouvelle_partie, (ViewGroup) findViewById(R.id.message_nouvelle_partie));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogApparitionHaut);
        builder.setView(layout);
        builder.setTitle(R.string.message_nouvelle_partie_titre);
        builder.setCancelable(false);
        final TextView question = (TextView) layout.findViewById(R.id.message_nouvelle_partie_texte_mot_secret);
        // gridState 2 is the secret word round, set by updateGridState. In that state the dialog
        // reminds the player about the secret word instead of giving a tip.
        if(AffichageGrille.gridState == 2) {
            question.setText(R.string.message_nouvelle_partie_texte_mot_secret);
        }
        else {
            // randomInt(8) returns 0 to 7, one tip each. The tips about toggled settings name the
            // opposite of the current setting.
            int rnd = randomInt(8);
            if(rnd == 0) {
                question.setText(R.string.message_nouvelle_partie_texte_astuce_difficulte);
            }
            else if(rnd == 1) {
                if(isVibrationEnabled()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_vibrations_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_vibrations_activer);
                }
            }
            else if(rnd == 2) {
                if(isNotificationEnabled()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_notifications_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_notifications_activer);
                }
            }
            else if(rnd == 3) {
                question.setText(R.string.message_nouvelle_partie_texte_astuce_langue);
            }
            else if(rnd == 4) {
                if(isSecretWordShown()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_mot_secret_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_mot_secret_activer);
                }
            }
            else if(rnd == 5) {
                if(isFullScreenEnabled()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_plein_ecran_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_plein_ecran_activer);
                }
            }
            else if(rnd == 6) {
                question.setText(R.string.message_nouvelle_partie_texte_astuce_couleur);
            }
            else if(rnd == 7) {
                if(isAnimationEnabled()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_animations_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_animations_activer);
                }
            }
        }
        builder.setNegativeButton(R.string.non, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        });

        builder.setPositiveButton(R.string.oui, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gameWon2 = true;
                // newGameStarter calls startNewGame 500 ms after the dialog is confirmed.
                handler.postDelayed(newGameStarter, 500L);
            }

        });
        builder.show();

    }

    // Asks the player to leave a review on the store.
    private void showReviewDialog() {

        // Opens the rating prompt and sets dialogMustVote; each button clears the flag again.
        dialogMustVote = true;

        final View layout = getLayoutInflater().inflate(R.layout.message_avis_simple, (ViewGroup) findViewById(R.id.message_avis_simple));

        final Dialog dialog = new Dialog(this, R.style.DialogApparitionBas);
        dialog.setContentView(layout);
        dialog.setTitle(R.string.message_avis_titre);
        dialog.setCancelable(false);

        final TextView laterButton = (TextView) layout.findViewById(R.id.message_avis_simple_plus_tard);

        layout.findViewById(R.id.message_avis_simple_laisser_commentaire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store link: code 6 makes onResume run the ad check when the player comes back,
                // and -1 in stats row 3 stops later prompts. If the store cannot be opened, code 2
                // is saved and the ad check follows after 500 ms.
                dialog.cancel();
                dialogMustVote = false;
                currentGame = database.getCurrentGame();
                currentGame.setPaddingX(6);
                database.saveConfig(currentGame.getRows(), currentGame);
                GameStats stats = database.loadStats(3);
                stats.setElapsedTime(-1L);
                database.updateStats(stats.getTotalWords(), stats);
                final String appPackageName = "com.example.android.wordsearch";
                try {
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                    showHelpToast(appContext, containerView);
                } catch (Exception e) {
                    currentGame = database.getCurrentGame();
                    currentGame.setPaddingX(2);
                    database.updateConfig(currentGame.getRows(), currentGame);
                    handler.postDelayed(checkTimerRunnable, 500L);
                }
            }

        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later: code 2 and the ad check after 500 ms. Stats row 3 is left unchanged, so
                // the prompt opens again at the next multiple of seven.
                dialog.cancel();
                dialogMustVote = false;
                currentGame = database.loadConfig();
                currentGame.setPaddingX(2);
                database.updateConfig(currentGame.getRows(), currentGame);
                handler.postDelayed(checkTimerRunnable, 500L);
            }

        });
        // 312 by 336 dp, converted to pixels with getDensityScale.
        dialog.getWindow().setLayout((int) (312 * getDensityScale(this)), (int) (336 * getDensityScale(this)));
        dialog.show();

    }

    // Two-page rules dialog.
    private void showRulesDialog() {

        final View layout = getLayoutInflater().inflate(R.layout.message_regles, (ViewGroup) findViewById(R.id.message_regles));
        final Dialog dialog = new Dialog(this, R.style.DialogApparitionHaut);

        dialog.setContentView(layout);
        dialog.setTitle(R.string.message_regles_titre);
        dialog.setCancelable(false);

        final ViewFlipper flipper = (ViewFlipper) layout.findViewById(R.id.message_regles_flipper);
        final TextView previousButton = (TextView) layout.findViewById(R.id.message_regles_precedent);
        final TextView nextButton = (TextView) layout.findViewById(R.id.message_regles_suivant);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_right);
                flipper.setInAnimation(getBaseContext(), R.anim.slide_in_left);
                flipper.showPrevious();
                // On page 0 the Previous button is hidden. On page 1 Next reads OK, and pressing
                // it there closes the dialog.
                if (flipper.getDisplayedChild() == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                }
                if (flipper.getDisplayedChild() == 0) {
                    nextButton.setText(R.string.suivant);
                }
            }

        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipper.getDisplayedChild() == 1) {
                    dialog.cancel();
                } else {
                    flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_left);
                    flipper.setInAnimation(getBaseContext(), R.anim.slide_in_right);
                    flipper.showNext();
                    if (flipper.getDisplayedChild() == 1) {
                        previousButton.setVisibility(View.VISIBLE);
                    }
                    if (flipper.getDisplayedChild() == 1) {
                        nextButton.setText(R.string.ok);
                    }

                }
            }

        });
        dialog.getWindow().setLayout((int) (312 * getDensityScale(this)), (int) (432 * getDensityScale(this)));
        dialog.show();

    }

    // Welcome dialog with a difficulty choice; the last page starts the game.
    private void showWelcomeDialog() {

        LayoutInflater layoutInflater = getLayoutInflater();

        View layout;

        if(isSecretWordShown()) {
            layout = layoutInflater.inflate(R.layout.message_bienvenue, (ViewGroup) findViewById(R.id.message_bienvenue));
        }
        else {
            layout = layoutInflater.inflate(R.layout.message_bienvenue_sans_mot_secret, (ViewGroup) findViewById(R.id.message_bienvenue_sans_mot_secret));
        }

        final Dialog dialog = new Dialog(this);

        dialog.setContentView(layout);
        dialog.setTitle(R.string.message_bienvenue_titre);
        dialog.setCancelable(false);

        final ViewFlipper flipper = (ViewFlipper) layout.findViewById(R.id.message_bienvenue_flipper);
        final TextView previousButton = (TextView) layout.findViewById(R.id.message_bienvenue_precedent);
        final TextView nextButton = (TextView) layout.findViewById(R.id.message_bienvenue_suivant);

        final RadioButton choice3 = (RadioButton) layout.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_3);
        // Button 3 starts checked and difficulty 3 is saved right away, so a player who never
        // touches the group plays at difficulty 3.
        choice3.setChecked(true);
        saveDifficulty(3);

        final RadioGroup selection = (RadioGroup) layout.findViewById(R.id.message_bienvenue_choix_difficulte_radio_groupe);

        final View rootView = layout;

        selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only one button of a RadioGroup is checked at a time, so z ends up as that
                // button's number.
                int z = 3; // default when no button is checked
                if (((RadioButton) rootView.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_1)).isChecked()) {
                    z = 1;
                }
                if (((RadioButton) rootView.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_2)).isChecked()) {
                    z = 2;
                }
                if (((RadioButton) rootView.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_3)).isChecked()) {
                    z = 3;
                }
                if (((RadioButton) rootView.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_4)).isChecked()) {
                    z = 4;
                }
                saveDifficulty(z);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_right);
                flipper.setInAnimation(getBaseContext(), R.anim.slide_in_left);
                flipper.showPrevious();
                if (flipper.getDisplayedChild() == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                }
                // "Next" only changes label on the last page, so stepping back to the page before
                // it (1 with the secret word page, else 0) restores it.
                if (flipper.getDisplayedChild() == flipper.getChildCount() - 2) {
                    nextButton.setText(R.string.suivant);
                }
            }

        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flipper has three pages with the secret word and two without. Next on the
                // last page closes the dialog and starts the first game, and its label reads Play
                // on that page.
                if(isSecretWordShown()) {
                    if (flipper.getDisplayedChild() == 2) {
                        dialog.cancel();
                        startNewGame();
                    } else {
                        flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_left);
                        flipper.setInAnimation(getBaseContext(), R.anim.slide_in_right);
                        flipper.showNext();
                        if (flipper.getDisplayedChild() == 1) {
                            previousButton.setVisibility(View.VISIBLE);
                        }
                        if (flipper.getDisplayedChild() == 2) {
                            nextButton.setText(R.string.jouer);
                        }
                    }
                }
                else {
                    if (flipper.getDisplayedChild() == 1) {
                        dialog.cancel();
                        startNewGame();
                    } else {
                        flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_left);
                        flipper.setInAnimation(getBaseContext(), R.anim.slide_in_right);
                        flipper.showNext();
                        if (flipper.getDisplayedChild() == 1) {
                            previousButton.setVisibility(View.VISIBLE);
                        }
                        if (flipper.getDisplayedChild() == 1) {
                            nextButton.setText(R.string.jouer);
                        }
                    }
                }
            }

        });
        dialog.getWindow().setLayout((int) (312 * getDensityScale(this)), (int) (432 * getDensityScale(this)));
        dialog.show();

    }

	// Shown by delayedRefresh after logGameEnd. recordBest comes from identifiantReserve. results
	// comes from parametresPartie: [0] language id, [1] difficulty, [2] secret words found, [4]
	// best time in seconds, [5] secret words in total.
	private void showEndOfGameDialog(boolean recordBest, int[] results) {
		// Re-arms recordResult, so this game is reported once, whichever button is pressed first.
		firstRun = true;

		endOfGameDialogShown = true;

		// Code 2 is saved before the dialog shows. If the app is left with the dialog open, onStop
		// turns it into 5 and the next resume starts a new game.
		currentGame = database.loadConfig();
		currentGame.setPaddingX(2);
		database.updateConfig(currentGame.getRows(), currentGame);

		View view = getLayoutInflater().inflate(R.layout.message_partie_terminee,
				(ViewGroup) findViewById(R.id.message_partie_terminee));
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.DialogApparitionHaut);

		builder.setView(view);
		builder.setCancelable(false);

		if (recordBest) {

			builder.setTitle(R.string.message_partie_terminee_titre_record);

		} else {

			builder.setTitle(R.string.message_partie_terminee_titre);
		}

		TextView textView1 = null;
		TextView textView2;

		textView2 = (TextView) view.findViewById(R.id.message_partie_terminee_classements);
		textView1 = (TextView) view.findViewById(R.id.message_partie_terminee_reussites);
		TextView textView4 = (TextView) view.findViewById(R.id.message_partie_terminee_parametres);
		TextView textView5 = (TextView) view
				.findViewById(R.id.message_partie_terminee_texte_duree);
		TextView textView6 = (TextView) view
				.findViewById(R.id.message_partie_terminee_statistiques_mots_secrets_pourcentage);
		TextView textView7 = (TextView) view
				.findViewById(R.id.message_partie_terminee_statistiques_mots_secrets_detail);
		TextView textView8 = (TextView) view
				.findViewById(R.id.message_partie_terminee_statistiques_meilleur_temps_temps);
		TextView textView9 = (TextView) view
				.findViewById(R.id.message_partie_terminee_statistiques_meilleur_temps_detail);

		GameConfig gameConfig1 = database.loadCurrentGame();
		// getCellSize() holds the elapsed seconds saved by saveElapsedTime, shown as mm:ss: 125
		// becomes 02:05.
		long x = gameConfig1.getCellSize();
		int minutes = (int) (x / 60L);
		int secs = (int) (x % 60L);

		String str = "";

		if (minutes < 10) {
			str += "0" + minutes;
		} else {
			str += "" + minutes;
		}

		str += ":";

		if (secs < 10) {
			str += "0" + secs;
		} else {
			str += "" + secs;
		}

		textView5.setText(str);

		float percent = 0.0F;

		// Left at 0 when no secret word has been found. 3 found of 12 gives 25.
		if (results[2] != 0) {

			percent = (100.0F * ((float) results[2] / (float) results[5]));
		}

		// At most one decimal, and none when the value is whole: 1 of 3 shows 33.3%, and 3 of 12
		// shows 25%.
		DecimalFormat nf = new DecimalFormat();
		nf.setMaximumFractionDigits(1);
		nf.setMinimumFractionDigits(0);
		nf.setDecimalSeparatorAlwaysShown(false);

		textView6.setText(nf.format(percent) + "%");

		textView7.setText("(" + String.valueOf(results[2]) + "/"
				+ String.valueOf(results[5]) + ")");

		str = "";
		// Best time in seconds, formatted the same way, so 95 gives 01:35.
		x = results[4];
		minutes = (int) (x / 60L);
		secs = (int) (x % 60L);

		if (minutes < 10) {
			str += "0" + minutes;
		} else {
			str += "" + minutes;
		}

		str += ":";

		if (secs < 10) {
			str += "0" + secs;
		} else {
			str += "" + secs;
		}

		textView8.setText(str);

		int stringID1 = 0;

		// The language id 1 to 6 and the difficulty 1 to 4 choose the two labels shown in
		// parentheses after the best time.
		if (results[0] == 1) {

			stringID1 = R.string.allemand;
		}

		if (results[0] == 2) {

			stringID1 = R.string.anglais;
		}

		if (results[0] == 3) {

			stringID1 = R.string.francais;
		}

		if (results[0] == 4) {

			stringID1 = R.string.italien;
		}

		if (results[0] == 5) {

			stringID1 = R.string.portugais;
		}

		if (results[0] == 6) {

			stringID1 = R.string.espagnol;
		}

		int stringID2 = 0;

		if (results[1] == 1) {

			stringID2 = R.string.tres_facile;
		}

		if (results[1] == 2) {

			stringID2 = R.string.facile;
		}

		if (results[1] == 3) {

			stringID2 = R.string.moyen;
		}

		if (results[1] == 4) {

			stringID2 = R.string.difficile;
		}

		textView9.setText("(" + getString(stringID1) + "-" + getString(stringID2)
				+ ")");

		// Without the secret word mode, the secret word statistics block is removed from the
		// dialog.
		if (!isSecretWordShown()) {

			view.findViewById(R.id.message_partie_terminee_statistiques_mots_secrets)
					.setVisibility(View.GONE);
		}

		// The leaderboard and achievement links record the result first, then save code 5 so that
		// returning to this screen starts a new game.
		textView2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				recordResult();

				currentGame = database.loadConfig();
				currentGame.setPaddingX(5);
				database.updateConfig(currentGame.getRows(), currentGame);

				if ((apiClient != null) && apiClient.isConnected()) {

					try {

						startActivityForResult(
								Games.Leaderboards.getAllLeaderboardsIntent(apiClient), 1337);

					} catch (Exception e) {

					}

				} else {

					// Not connected: the same deferred opening as in the menu, through
					// lastHintIndex and onConnected.
					lastHintIndex = 1;
					pendingConnect = true;

					apiClient.connect();
				}

				// Returning false leaves the touch unconsumed, so each link runs once per tap.
				return false;
			}
		});

		textView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				recordResult();

				currentGame = database.getCurrentConfig();
				currentGame.setPaddingX(5);
				database.updateConfig(currentGame.getRows(), currentGame);

				if ((apiClient != null) && apiClient.isConnected()) {

					try {

						startActivityForResult(
								Games.Achievements.getAchievementsIntent(apiClient), 1338);

					} catch (Exception e) {

					}

				} else {
					lastHintIndex = 2;
					pendingConnect = true;

					apiClient.connect();
				}

				return false;
			}
		});

		textView4.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Settings link: code 6 makes onResume run the ad check and then start a new game
				// when the player comes back.
				lastHintIndex = 0;
				endOfGameDialogShown = false;

				currentGame = database.getCurrentConfig();
				currentGame.setPaddingX(6);
				database.updateConfig(currentGame.getRows(), currentGame);

				Intent i = new Intent(ActiviteJeu.this, ActiviteParametres.class);
				startActivity(i);

				return false;
			}

		});

		// Rate button: records the result and saves code 6, then opens the store. If the store
		// cannot be opened, code 2 is saved and the ad check runs after 500 ms.
		builder.setNegativeButton(R.string.noter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						lastHintIndex = 0;

						recordResult();

						currentGame = database.getCurrentConfig();
						currentGame.setPaddingX(6);
						database.saveGameConfig(
								currentGame.getRows(), currentGame);

						endOfGameDialogShown = false;

						try {

							Uri marketUri = Uri.parse("market://details?id="
									+ "com.example.wordsearch");

							Intent myApp = new Intent(
									Intent.ACTION_VIEW, marketUri);

							startActivity(myApp);

							showHelpToast(appContext, containerView);

						} catch (Exception e) {

							currentGame = database.getCurrentConfig();
							currentGame.setPaddingX(2);
							database.updateConfig(currentGame.getRows(), currentGame);

							handler.postDelayed(checkTimerRunnable, 500);
						}
					}
				});

		// Play button: records the result, then either the rating prompt or the ad check leads to
		// the next game.
		builder.setPositiveButton(R.string.jouer,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						recordResult();

						endOfGameDialogShown = false;

						showInterstitialIfDue();
					}
				});

		// The dialog is shown only while the activity is not finishing.
		if (this != null && !this.isFinishing()) {

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	// Starts a grid build on the main thread. It resets the round state, shows a progress dialog,
	// sizes the board and hands the filling to a worker thread running generationGrille. If
	// gridView has not been laid out yet, the call is posted to run after layout.
	private void startNewGame() {
		// The grid is sized from this screen's own view, so the build waits until it has its size.
		if (gridView.getWidth() == 0) {
			gridView.post(newGameStarter);
			return;
		}
		currentGame = database.getCurrentConfig();

		// Code 3 is saved before the thread starts. A later call that finds 3 already saved builds
		// nothing.
		if (currentGame.getPaddingX() != 3) {
			currentGame.setPaddingX(3);
			database.updateConfig(currentGame.getRows(), currentGame);
			panelButton.setEnabled(true);

			this.animationDisappear = AnimationUtils.loadAnimation(getBaseContext(),
					R.anim.animdisparitionbas);

			// timerNeedsUpdate means showLeftPanel left the secret word panel visible. The panel
			// slides out and becomes invisible when the animation ends.
			if (timerNeedsUpdate && (animationDisappear != null)) {
				timerNeedsUpdate = false;

				endPanel.startAnimation(animationDisappear);

				animationDisappear.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation animation) {
						endPanel.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
			}

			// The grid is disabled and overlays hidden before the worker thread starts, so the old
			// grid takes no input while the new one is built; the new grid starts unfinished.
			AffichageGrille.gridEnabled = false;
			// Clearing adsReady keeps a completion flag left from the last game from ending the
			// new one on the next tick.
			adsReady = false;
			setOverlaysVisible(false);

			if (this != null) {

				try {

					// onGridReady dismisses it. A failure to show it is ignored.
					progressDialog = ProgressDialog.show(this,
							getString(R.string.creation_grille),
							getString(R.string.creation_grille));

				} catch (Exception e) {
				}
			}

			// initBoard allocates grid and the flag arrays here on the main thread, before the
			// worker fills them.
			initBoard();
			this.savedRowCount = grilleHaut;

			(new Thread(null, generationGrille)).start();
		}
	}

	// Deletes every placed-word record by its column 0 value, so each build starts from an empty
	// list, then compacts the database.
	private void clearWordRecords() {
		Cursor c = database.getAllWords();

		if (c != null && !c.isClosed()) {
			if ((c.getCount() > 0) && c.moveToFirst()) {
				do {
					database.deleteWord(c.getString(0));
				} while (c.moveToNext());
			}
		}

		if (c != null && !c.isClosed()) {
			c.close();
		}

		database.compact();
	}

	// Runs on the main thread after the worker finishes. It restarts the clock at zero, shows the
	// secret word hint, draws the grid, resets the slots and reopens input. A menu still showing
	// play is switched back to pause.
	private void onGridReady() {
		resetChronometer();
		showHint();

		try {
			if ((progressDialog != null) && progressDialog.isShowing()
					&& (progressDialog.getContext() != null)) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}

		drawGrid();
		refreshWordLists();
		updateGridState();
		AffichageGrille.selectionMode = 1;
		AffichageGrille.grilleTerminee = false;
		clearResultViews();
		updateSecretLetterSlots();
		AffichageGrille.gridEnabled = true;
		setOverlaysVisible(true);

		if (AffichageGrille.paused) {
			AffichageGrille.paused = false;

			optionsMenu.getItem(1).setIcon(
					getResources().getDrawable(R.drawable.ic_action_pause));
			optionsMenu.getItem(1).setTitle(R.string.menu_pause);
		}

		// elapsedSeconds restarts in step with the base that resetChronometer set at the top.
		elapsedSeconds = 0;
		chronometer.start();

		// While getColumns() is at most 3 and the secret word mode is on, the banner panel slides
		// in and out once.
		if (currentGame.getColumns() <= 3 && isSecretWordShown()) {
			showRightPanel();
		}

		secretWordPlaced = false;

		if (regenerating) {
			regenerating = false;
		}
	}

	// Fills the grid with words, then tries to hide a secret word in the free cells left.
	private void buildGrid() {
		// Preferences are read again, so a build uses settings changed since onCreate.
		loadSettings();
		languageCode = loadLanguageId();

		for (int row = 0; row < grilleHaut; row++) {
			for (int col = 0; col < grilleLong; col++) {
				grid[row][col] = "_";
			}
		}

		for (int row = 0; row < grilleHaut; row++) {
			foundFlags[row] = false;
		}

		for (int col = 0; col < grilleLong; col++) {
			cellFlags[col] = false;
		}

		if (diagonalCount > 0) {
			diagonalDownComplete = new boolean[diagonalCount];
			diagonalUpComplete = new boolean[diagonalCount];

			for (int diag = 0; diag < diagonalCount; diag++) {
				diagonalDownComplete[diag] = false;
				diagonalUpComplete[diag] = false;
			}
		}

		// At most twice the column count of passes, so 16 for an 8-column grid.
		int maxPasses = grilleLong * 2;
		currentWord2 = "";
		allRowsComplete = false;
		allColumnsComplete = false;
		allDiagonalsDownComplete = false;
		allDiagonalsUpComplete = false;
		// This value only decides whether the first pass runs; each pass replaces it with
		// countBlankCells(). An 8×8 grid starts at 16.
		freeCellCount = grilleHaut + grilleLong;

		// hasInverse decides whether the first word is written reversed. obtenirMotAuHasard picks
		// it again for every later word.
		if (randomInt(2) == 0) {
			hasInverse = false;
		} else {
			hasInverse = true;
		}

		clearWordRecords();

		// First word: a random length from 3 to maxWordLength - 1. With maxWordLength 9,
		// randomInt(6) + 3 gives 3 to 8.
		Cursor cursor = database.queryWords(languageCode, "%", randomInt(maxWordLength - 3) + 3, hasInverse);

		if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0 && cursor.moveToFirst()) {
			int tries = 0;

			// Picks a random word not used yet, giving up after ten tries
			do {
				cursor.moveToPosition(randomInt(cursor.getCount()));
				currentWord = cursor.getString(1);
				tries++;
			} while (database.isWordUsed(currentWord) && tries < 10);

			// currentWord2 keeps each word in reading order, before any reversal, for the
			// near-duplicate test in obtenirMotAuHasard.
			currentWord2 = currentWord + " ";

			if (hasInverse) {
				currentWord = new StringBuilder(currentWord).reverse().toString();
			}

			// The start column is below grilleLong minus the length, so the first word never
			// reaches the last column. With 10 columns and 6 letters, starts run from 0 to 3 and
			// ends from 5 to 8.
			if (!currentWord.equals("") && grilleLong > currentWord.length() && grilleHaut > 0) {
				int startColumn = randomInt(grilleLong - currentWord.length());
				int endColumn = currentWord.length() + startColumn - 1;
				mettreLeMotDansLaGrille(randomInt(grilleHaut), startColumn, endColumn, currentWord, 1);

				// Passes go on while more than 7 cells are free. With 4 to 7 free cells they go on
				// only while countSecretWords returns 0 for that count and the language has words
				// at all. With 6 free cells and countSecretWords(6) above 0, the loop stops.
				for (int pass = 0; pass < maxPasses && (freeCellCount > 7
						|| freeCellCount <= 7 && freeCellCount >= 4
						&& database.countSecretWords(freeCellCount, languageCode) == 0
						&& database.countWords(languageCode) > 0); pass++) {

					// Each pass first places one word in a random unfinished line of each kind,
					// then tries every unfinished column, row and diagonal in turn.
					if (!allDiagonalsDownComplete) {
						obtenirMotAuHasardPourLaDiagonale();
					}

					if (!allColumnsComplete) {
						obtenirMotAuHasardPourLaColonne();
					}

					if (!allDiagonalsUpComplete) {
						obtenirMotAuHasardPourLaDiagonaleAscendante();
					}

					if (!allRowsComplete) {
						obtenirMotAuHasardPourLaRangee();
					}

					for (int col = 0; col < grilleLong; col++) {
						if (!cellFlags[col]) {
							motAuHasardPourLaColonne(col);
						}
					}

					// After each sweep, lines with at most two free cells are marked finished. The
					// four summary flags and the free cell count are refreshed at the end of the
					// pass.
					checkColumns();

					for (int row = 0; row < grilleHaut; row++) {
						if (!foundFlags[row]) {
							motAuHasardPour(row);
						}
					}

					checkRows();

					for (int diag = 0; diag < diagonalCount; diag++) {
						if (!diagonalDownComplete[diag]) {
							motAuHasardPourLaDiagonale(diag);
						}

						if (!diagonalUpComplete[diag]) {
							motAuHasardPourLaDiagonaleAscendante(diag);
						}
					}

					checkDiagonals();
					checkWords();
					freeCellCount = countBlankCells();
				}

				// Words that other words fully overlap are dropped before the secret word is
				// chosen, so the word lists show only words that can be found.
				removeUnfindableWords();

				// The secret word lookup needs 4 to 7 free cells. It then runs when a word exists
				// for that count, when the language has no words, or from the fifth build of this
				// game on.
				if (freeCellCount <= 7 && freeCellCount >= 4
						&& (database.countSecretWords(freeCellCount, languageCode) > 0
						|| database.countWords(languageCode) == 0 || attempts > 4)) {
					currentWord = "";
					cursor.close();
					// The word cursor is replaced by the secret word query. Column 1 is the word
					// and column 2 its hint.
					cursor = database.findSecretWord(freeCellCount, languageCode);
					String secretWordHint;

					if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0 && cursor.moveToFirst()) {
						currentWord = cursor.getString(1);
						secretWordHint = cursor.getString(2);
					} else {
						secretWordHint = null;
					}

					// Length 4 to 7 matches the seven slots. obtenirMotAlphabetique scrambles the
					// letters and placeWord drops them into the free cells in reading order.
					if (!currentWord.equals("") && currentWord.length() >= 4 && currentWord.length() <= 7) {
						int[] cells = placeWord(obtenirMotAlphabetique(currentWord));
						saveNewGame(currentWord, secretWordHint, cells);

						// The statistics record for this game's language and difficulty counts
						// secret words placed while the mode is on.
						Statistics statistics = database.loadStatistics(currentGame.getMinWordLength(),
								currentGame.getMaxWordLength());

						if (statistics != null && isSecretWordShown()) {
							statistics.setSecretWordCount(statistics.getSecretWordCount() + 1);
							database.saveStatistics(statistics.getId(), statistics);
						}

						if (isTrackingEnabled()) {
							Cursor foundCursor = database.getSecretWordsFound();

							if (foundCursor != null && !foundCursor.isClosed()) {
								if (foundCursor.moveToFirst()) {
									// The rank sent is one more than the number of secret words
									// already found, or 1 when none are.
									submitProgress(foundCursor.getCount() + 1);
								} else {
									submitProgress(1);
								}
							}

							if (foundCursor != null && !foundCursor.isClosed()) {
								foundCursor.close();
							}
						}

						// Ends the loop in generationGrille.
						secretWordPlaced = true;
					}
				}
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	// The app tracker exists only when the application object is WordSearch.
	private boolean isTrackingEnabled() {
		return getApplication() instanceof WordSearch;
	}

	// Sends the app tracker the rank of the secret word just placed among those found so far.
	private void submitProgress(int rank) {
		((WordSearch) getApplication()).getTracker(WordSearch.TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.f.b()
				.a("Mot secret")
				.b("Mot secret place")
				.c(String.valueOf(rank))
				.b(true)
				.a());
	}

	// Removes placed words whose every cell is also used by another word.
	private void removeUnfindableWords() {
		Cursor cursor = database.getPlacements();
		// One row per placement, holding up to ten cell numbers, with -1 for unused slots; placed
		// words have at most nine letters.
		int[][] cellsByWord = new int[cursor.getCount()][10];

		if (cursor != null && !cursor.isClosed()) {
			for (int k = 0; k < cursor.getCount(); k++) {
				cellsByWord[k][0] = -1;
				cellsByWord[k][1] = -1;
				cellsByWord[k][2] = -1;
				cellsByWord[k][3] = -1;
				cellsByWord[k][4] = -1;
				cellsByWord[k][5] = -1;
				cellsByWord[k][6] = -1;
				cellsByWord[k][7] = -1;
				cellsByWord[k][8] = -1;
				cellsByWord[k][9] = -1;
			}

			int k = 0;
			String str;

			if (cursor.moveToFirst()) {

				do {

					str = cursor.getString(1);

					// The stored start cell (column 2) and end cell (column 3) give a direction
					// code through computeDirection, and obtenirOrdreMot expands it into every
					// cell of the word. computeDirection reads AffichageGrille.columns, which
					// computeGridCounts set equal to grilleLong.
					int sens = computeDirection((float) cursor.getInt(2),
							(float) cursor.getInt(3));
					int[] wordCells = obtenirOrdreMot(str.length(), cursor.getInt(2), sens);

					for (int i = 0; i < wordCells.length; i++) {

						cellsByWord[k][i] = wordCells[i];
					}

					k++;

				} while (cursor.moveToNext());
			}
		}

		if (cursor != null && !cursor.isClosed()) {

			cursor.close();
		}

		int wordCount = cellsByWord.length;

		for (int p = 0; p < wordCount; p++) {
			int[] wordCells = {
					cellsByWord[p][0], cellsByWord[p][1], cellsByWord[p][2],
					cellsByWord[p][3], cellsByWord[p][4], cellsByWord[p][5],
					cellsByWord[p][6], cellsByWord[p][7], cellsByWord[p][8],
					cellsByWord[p][9]
			};

			int[] covered = new int[10];

			for (int i2 = 0; i2 < 10; i2++) {

				covered[i2] = 0;
			}

			// lastCell and cellCount come from the last used slot: a word on cells 12, 13, 14 and
			// 15 gives 15 and 4.
			int firstCell = wordCells[0];
			int lastCell = 0;

			int cellCount = 0;

			for (int i2 = 0; i2 < 10; i2++) {
				if (cellsByWord[p][i2] != -1) {
					lastCell = cellsByWord[p][i2];
					cellCount = i2 + 1;
				}
			}

			for (int k3 = 0; k3 < wordCount; k3++) {
				int otherFirst = cellsByWord[k3][0];
				int otherLast = 0;

				for (int i6 = 0; i6 < 10; i6++) {

					if (cellsByWord[k3][i6] != -1) {
						otherLast = cellsByWord[k3][i6];
					}
				}

				// A placement with the same first and last cell is taken to be this word itself
				// and skipped.
				if (firstCell == otherFirst && lastCell == otherLast)
					continue;

				// covered[i] becomes 1 when cell i of word p appears anywhere in another
				// placement.
				for (int i6 = 0; i6 < 10; i6++) {
					if (cellsByWord[k3][i6] != -1) {
						if (wordCells[0] == cellsByWord[k3][i6]) {
							covered[0] = 1;
						}

						if (wordCells[1] == cellsByWord[k3][i6]) {
							covered[1] = 1;
						}

						if (wordCells[2] == cellsByWord[k3][i6]) {
							covered[2] = 1;
						}

						if (wordCells[3] == cellsByWord[k3][i6]) {
							covered[3] = 1;
						}

						if (wordCells[4] == cellsByWord[k3][i6]) {
							covered[4] = 1;
						}

						if (wordCells[5] == cellsByWord[k3][i6]) {
							covered[5] = 1;
						}

						if (wordCells[6] == cellsByWord[k3][i6]) {
							covered[6] = 1;
						}

						if (wordCells[7] == cellsByWord[k3][i6]) {
							covered[7] = 1;
						}

						if (wordCells[8] == cellsByWord[k3][i6]) {
							covered[8] = 1;
						}

						if (wordCells[9] == cellsByWord[k3][i6]) {
							covered[9] = 1;
						}
					}
				}
			}

			boolean flag = false;

			for (int i = 0; i < cellCount; i++) {

				if (covered[i] == 0) {

					flag = true;
				}
			}

			// When every cell is covered, the word is marked removed and its row cleared, so later
			// words no longer count it as cover. Example: a word on cells 3 to 5 lying inside a
			// word on cells 1 to 6 is removed.
			if (!flag) {
				database.markRemoved(firstCell, lastCell);

				cellsByWord[p][0] = -1;
				cellsByWord[p][1] = -1;
				cellsByWord[p][2] = -1;
				cellsByWord[p][3] = -1;
				cellsByWord[p][4] = -1;
				cellsByWord[p][5] = -1;
				cellsByWord[p][6] = -1;
				cellsByWord[p][7] = -1;
				cellsByWord[p][8] = -1;
				cellsByWord[p][9] = -1;
			}
		}
	}
   
   
   // Lists the cell numbers of a word of nombre letters that starts at cell k, with n =
   // grilleLong. The step per direction code is: 1 up-right -(n-1), 2 right +1, 3 down-right
   // +(n+1), 4 down +n, 5 down-left +(n-1), 6 left -1, 7 up-left -(n+1), 8 up -n. With 10 columns,
   // k = 12 and m = 3, a three-letter word gives 12, 23, 34.
   private int[] obtenirOrdreMot(int nombre, int k, int m)
   {
      int[] ordreMot = new int[nombre];
      int index1;
      if (m == 1)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k - grilleLong + 1;
         }
      else if (m == 2)
         for (index1 = 0; index1 < nombre; ++index1)
            ordreMot[index1] = k++;
      else if (m == 3)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k + grilleLong + 1;
         }
      else if (m == 4)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k + grilleLong;
         }
      else if (m == 5)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k + grilleLong - 1;
         }
      else if (m == 6)
         for (index1 = 0; index1 < nombre; ++index1)
            ordreMot[index1] = k--;
      else if (m == 7)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k - grilleLong - 1;
         }
      else if (m == 8)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k - grilleLong;
         }
      return ordreMot;
   }
   
   // Returns the letters of the word in random order
   private String obtenirMotAlphabetique(String mot)
   {
      String motAlphabetique = "";
      int nombre = mot.length();
      String[] tableauDeChaine = new String[nombre];
      int index1, index2;
      for (index1 = 0; index1 < mot.length(); ++index1)
         tableauDeChaine[index1] = "";
      for (index1 = 0; index1 < mot.length(); ++index1)
      {
         // Each letter goes to a random empty slot; a draw that hits a filled slot is repeated.
         // Late letters may take several draws, but one slot per remaining letter is always free.
         do
            index2 = randomInt(mot.length());
         while (!tableauDeChaine[index2].equals(""));
         tableauDeChaine[index2] = mot.substring(index1, index1 + 1);
      }
      for (index1 = 0; index1 < tableauDeChaine.length; ++index1)
         motAlphabetique = motAlphabetique + tableauDeChaine[index1];
      return motAlphabetique;
      
   }
   
   // Diagonals shorter than three cells hold no word and are not counted. An 8 by 8 grid has 15
   // diagonals per direction; dropping the ones of length 1 and 2 at both ends leaves 11 = 8 + 8 -
   // 5.
   private void calculerMilieuDiagonal()
   {
      diagonalCount = grilleLong + grilleHaut - 5;
   }
   
   // Picks a random unfinished row and tries to place a word in it; a row that takes none is
   // marked finished. Call it only while allRowsComplete is false, because the drawing loop ends
   // only on a row whose flag is false.
   private void obtenirMotAuHasardPourLaRangee()
   {
      int index;
      do
         index = randomInt(grilleHaut);
      while (foundFlags[index] == true);
      currentWord = motAuHasardPour(index);
      if (currentWord.equals(""))
         foundFlags[index] = true;
   }
   
   // Column counterpart of obtenirMotAuHasardPourLaRangee, with the same precondition on
   // allColumnsComplete.
   private void obtenirMotAuHasardPourLaColonne()
   {
      int index;
      do
         index = randomInt(grilleLong);
      while (cellFlags[index] == true);
      currentWord = motAuHasardPourLaColonne(index);
      if (currentWord.equals(""))
         cellFlags[index] = true;
   }
   
   // Descending-diagonal counterpart, to be called only while allDiagonalsDownComplete is false.
   private void obtenirMotAuHasardPourLaDiagonale()
   {
      int index;
      do
         index = randomInt(diagonalCount);
      while (diagonalDownComplete[index] == true);
      currentWord = motAuHasardPourLaDiagonale(index);
      if (currentWord.equals(""))
         diagonalDownComplete[index] = true;
   }
   
   // Ascending-diagonal counterpart, to be called only while allDiagonalsUpComplete is false.
   private void obtenirMotAuHasardPourLaDiagonaleAscendante()
   {
      int index;
      do
         index = randomInt(diagonalCount);
      while (diagonalUpComplete[index] == true);
      currentWord = motAuHasardPourLaDiagonaleAscendante(index);
      if (currentWord.equals(""))
         diagonalUpComplete[index] = true;
   }
   
   // Returns a value from 0 to dernier - 1, or 0 when dernier is 0 or negative, a bound that
   // Random.nextInt would not accept.
   private int randomInt(int dernier)
   {
      int nombreAleatoire = 0;
      if (dernier > 0)
      {
         Random generateurDeNombres = new Random();
         nombreAleatoire = generateurDeNombres.nextInt(dernier);
      }
      return nombreAleatoire;
   }
   
   // Tries to place one word in row rang, longest first from nine letters down to three, capped by
   // maxWordLength. For each length the window slides from column 0 to the last start that fits. A
   // window must still contain a "_" and obtenirMotAuHasard must return a word for it. The first
   // success is written and returned; "" means nothing fitted.
   private String motAuHasardPour(int rang)
   {
      String mot2 = "";
      if (maxWordLength >= 9) // Word is nine letters long
         for (int index1 = 0, index2 = 8; index1 <= grilleLong - 9; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 9);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 8) // Word is eight letters long
         for (int index1 = 0, index2 = 7; index1 <= grilleLong - 8; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 8);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 7) // Word is seven letters long
         for (int index1 = 0, index2 = 6; index1 <= grilleLong - 7; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 7);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 6) // Word is six letters long
         for (int index1 = 0, index2 = 5; index1 <= grilleLong - 6; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 6);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 5) // Word is five letters long
         for (int index1 = 0, index2 = 4; index1 <= grilleLong - 5; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 5);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 4) // Word is four letters long
         for (int index1 = 0, index2 = 3; index1 <= grilleLong - 4; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 4);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 3) // Word is three letters long
         for (int index1 = 0, index2 = 2; index1 <= grilleLong - 3; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 3);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      return mot2;
   }
   
   // Column version of motAuHasardPour. rang is the column, and the window runs down the rows.
   private String motAuHasardPourLaColonne(int rang)
   {
      String mot2 = "";
      if (maxWordLength >= 9) // Word is nine letters long
         for (int index1 = 0, index2 = 8; index1 <= grilleHaut - 9; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 9);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 8) // Word is eight letters long
         for (int index1 = 0, index2 = 7; index1 <= grilleHaut - 8; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 8);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 7) // Word is seven letters long
         for (int index1 = 0, index2 = 6; index1 <= grilleHaut - 7; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 7);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 6) // Word is six letters long
         for (int index1 = 0, index2 = 5; index1 <= grilleHaut - 6; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 6);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 5) // Word is five letters long
         for (int index1 = 0, index2 = 4; index1 <= grilleHaut - 5; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 5);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 4) // Word is four letters long
         for (int index1 = 0, index2 = 3; index1 <= grilleHaut - 4; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 4);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 3) // Word is three letters long
         for (int index1 = 0, index2 = 2; index1 <= grilleHaut - 3; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 3);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      return mot2;
   }
   
   // Returns the starting column [0] and starting row [1] of a diagonal
   private int[] rangTerminalEtPas(int limite, int m)
   {
      // For m = 1, index 0 is the 3-cell diagonal that ends in the last column, index grilleLong -
      // 3 is the main one from the top-left cell, and later indexes start lower in column 0. For m
      // = 2 the starts run along the top row from column 2, then down the last column. With 8
      // columns and m = 1, index 7 starts at column 0, row 2.
      int colonneDepart, rangDepart;
      int[] rangTerminalEtPas = new int[2];
      if (m == 1)
      {
         if (limite < grilleLong - 2)
         {
            colonneDepart = grilleLong - 3 - limite;
            rangDepart = 0;
         } else
         {
            colonneDepart = 0;
            rangDepart = limite - (grilleLong - 3);
         }
      } else if (limite < grilleLong - 2)
      {
         colonneDepart = limite + 2;
         rangDepart = 0;
      } else
      {
         colonneDepart = grilleLong - 1;
         rangDepart = limite - (grilleLong - 3);
      }
      rangTerminalEtPas[0] = colonneDepart;
      rangTerminalEtPas[1] = rangDepart;
      return rangTerminalEtPas;
   }
   
   // Places one word on descending diagonal limite, from nine letters down to three, capped by the
   // diagonal's length and by maxWordLength. Each try moves the window one cell down and to the
   // right: rang, debut and fin all grow by 1.
   private String motAuHasardPourLaDiagonale(int limite)
   {
      String mot2 = "";
      final int m = 3;
      int longueur = diagonalLength(limite);
      int[] depart = rangTerminalEtPas(limite, 1);
      int colonneDepart = depart[0];
      int rangDepart = depart[1];
      
      if (longueur >= 9) // word is nine letters long
         if (maxWordLength >= 9)
         {
            // A diagonal of 10 cells gives two nine-letter windows, starting at its first and
            // second cell.
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 8;
                  compteur <= longueur - 9; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 9);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 8)
         if (maxWordLength >= 8)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 7;
                  compteur <= longueur - 8; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 8);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 7)
         if (maxWordLength >= 7)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 6;
                  compteur <= longueur - 7; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 7);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 6)
         if (maxWordLength >= 6)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 5;
                  compteur <= longueur - 6; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 6);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 5)
         if (maxWordLength >= 5)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 4;
                  compteur <= longueur - 5; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 5);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 4)
         if (maxWordLength >= 4)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 3;
                  compteur <= longueur - 4; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 4);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 3)
         if (maxWordLength >= 3)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 2;
                  compteur <= longueur - 3; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 3);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      return mot2;
   }
   
   // Ascending version: the column falls as the row rises, so fin lies to the left of debut and
   // both shrink by 1 per try.
   private String motAuHasardPourLaDiagonaleAscendante(int limite)
   {
      String word = "";
      final int m = 4;
      int longueur = diagonalLength(limite);
      int[] depart = rangTerminalEtPas(limite, 2);
      int colonneDepart = depart[0];
      int rangDepart = depart[1];
      
      if (longueur >= 9)
         if (maxWordLength >= 9)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 8;
                  compteur <= longueur - 9; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 9);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 8)
         if (maxWordLength >= 8)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 7;
                  compteur <= longueur - 8; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 8);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 7)
         if (maxWordLength >= 7)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 6;
                  compteur <= longueur - 7; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 7);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 6)
         if (maxWordLength >= 6)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 5;
                  compteur <= longueur - 6; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 6);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 5)
         if (maxWordLength >= 5)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 4;
                  compteur <= longueur - 5; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 5);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 4)
         if (maxWordLength >= 4)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 3;
                  compteur <= longueur - 4; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 4);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 3)
         if (maxWordLength >= 3)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 2;
                  compteur <= longueur - 3; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 3);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      return word;
   }
   
   // m: 1 = row, 2 = column, 3 = descending diagonal, 4 = ascending diagonal
   private String obtenirMot(int rang, int debut, int fin, int m)
   {
      String mot = "";
      // debut and fin are inclusive. For m = 3 and 4 they are columns, and the row advances by one
      // per letter from rang.
      if (m == 1)
         for (int index1 = debut; index1 <= fin; ++index1)
            mot = mot + grid[rang][index1].toString();
      else if (m == 2)
         for (int index1 = debut; index1 <= fin; ++index1)
            mot = mot + grid[index1][rang].toString();
      else if (m == 3)
         for (int index1 = debut; index1 <= fin; ++index1)
         {
            mot = mot + grid[rang][index1].toString();
            rang++;
         }
      
      else if (m == 4)
         for (int index1 = debut; index1 >= fin; --index1)
         {
            mot = mot + grid[rang][index1].toString();
            rang++;
         }
      
      return mot;
   }
   
   // Writes mot into the grid along direction m and records it as an unfound word, with direction
   // 0 and its first and last cell numbers.
   private void mettreLeMotDansLaGrille(int rang, int debut, int fin, String mot, int m)
   {
      PlacedWord leMot = new PlacedWord();
      int reservePosition;
      int[] positionColonne = new int[12];
      if (m == 1)
         for (int index1 = 0; debut <= fin; ++index1, ++debut)
         {
            grid[rang][debut] = mot.substring(index1, index1 + 1);
            positionColonne[index1] = positionCase(rang, debut);
         }
      else if (m == 2)
         for (int index1 = 0; debut <= fin; ++index1, ++debut)
         {
            grid[debut][rang] = mot.substring(index1, index1 + 1);
            positionColonne[index1] = positionCase(debut, rang);
         }
      else if (m == 3)
         for (int index1 = 0; debut <= fin; ++index1, ++debut)
         {
            grid[rang][debut] = mot.substring(index1, index1 + 1);
            positionColonne[index1] = positionCase(rang, debut);
            rang++;
         }
      else if (m == 4)
         for (int index1 = 0; debut >= fin; ++index1, --debut)
         {
            grid[rang][debut] = mot.substring(index1, index1 + 1);
            positionColonne[index1] = positionCase(rang, debut);
            rang++;
         }
      
      // mot arrives reversed when hasInverse is set, because obtenirMotAuHasard reverses it. The
      // record keeps the readable word and reverses the cell list, so that its first cell holds
      // the first letter. Example: CAT written as TAC on cells 5, 6 and 7 is stored as CAT from
      // cell 7 to cell 5.
      if (hasInverse)
      {
         mot = new StringBuilder(mot).reverse().toString();
         int[] positionColonne2 = new int[10];
         for (int i = 0; i < 10; i++)
         {
            positionColonne2[i] = positionColonne[i];
            positionColonne[i] = 0;
         }
         int location = 0;
         for (int j = 9; j >= 0; j--)
         {
            if (positionColonne2[j] != 0)
            {
               positionColonne[location] = positionColonne2[j];
               location++;
            }
         }
      }
      // Cell numbers start at 1, so 0 marks an unused slot, and the last non-zero entry is the end
      // cell.
      reservePosition = 0;
      for (int h = 0; h < 10; h++)
         if (positionColonne[h] != 0)
            reservePosition = positionColonne[h];
      leMot.setWord(mot);
      leMot.setRow(positionColonne[0]);
      leMot.setColumn(reservePosition);
      leMot.setDirection(0);
      database.addWord(leMot);
   }

	// Chooses a word of value letters for a segment, in a random direction. Two random picks are
	// tried. A pick is refused when the word minus its last letter already occurs in currentWord2,
	// or when the database reports it used; with HOUSE placed, HOUSES is refused. An accepted word
	// is appended to currentWord2 and returned, reversed when hasInverse is set.
	private String obtenirMotAuHasard(String nombre_lettre_couleur, int value) {
		if (randomInt(2) == 0) {
			hasInverse = false;
		} else {
			hasInverse = true;
		}
		Cursor cursor = database.queryWords(languageCode, nombre_lettre_couleur, value, hasInverse);

		if (cursor != null && !cursor.isClosed()) {
			if (cursor.moveToFirst()) {
				for (int mot = 0; mot < 2; mot++) {
					cursor.moveToPosition(randomInt(cursor.getCount()));
					String word = cursor.getString(1);

					String fullWord2 = word + " ";
					String word2 = word.substring(0, word.length() - 1);

					if (currentWord2.indexOf(word2) == -1 && !database.isWordUsed(word)) {
						currentWord2 = currentWord2 + fullWord2;
						if (hasInverse) {
							word = new StringBuilder(word).reverse().toString();
						}
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
						return word;
					}
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				return "";
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// Aucun mot dans ce sens : on essaie l'autre sens
			if (hasInverse) {
				hasInverse = false;
			} else {
				hasInverse = true;
			}
			// Only an empty first result switches direction. A non-empty result whose two picks
			// were both refused returns "" above without trying the other direction.
			Cursor cursor1 = database.queryWords(languageCode, nombre_lettre_couleur, value, hasInverse);
			if (cursor1 != null && !cursor1.isClosed() && cursor1.moveToFirst()) {
				for (int mot = 0; mot < 2; mot++) {
					cursor1.moveToPosition(randomInt(cursor1.getCount()));
					String word = cursor1.getString(1);

					String fullWord = word + " ";
					String word2 = word.substring(0, word.length() - 1);

					if (currentWord2.indexOf(word2) == -1 && !database.isWordUsed(word)) {
						currentWord2 = currentWord2 + fullWord;
						if (hasInverse) {
							word = new StringBuilder(word).reverse().toString();
						}
						if (cursor1 != null && !cursor1.isClosed()) {
							cursor1.close();
						}
						return word;
					}
				}
			}
			if (cursor1 != null && !cursor1.isClosed()) {
				cursor1.close();
			}
			return "";
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return "";
	}

	// A row counts as finished when two or fewer of its cells are still "_": 3 free cells keep it
	// open, 2 close it.
	private void updateRowComplete(int found) {
		int i;
		int như_thế_nào = 0;
		for (i = 0; i < grilleLong; i++) {
			if (grid[found][i].equals("_")) {
				như_thế_nào++;
			}
		}
		if (như_thế_nào > 2) {
			foundFlags[found] = false;
		} else {
			foundFlags[found] = true;
		}
	}

	// Marks diagonal n as complete when at most two of its cells are still "_". Direction 1 moves
	// down and right, direction 2 moves down and left. All diagonalLength(n) cells from the start
	// are examined.
	private void updateDiagonalComplete(int n, int avant_ou_arriere) {
		int maxCount;
		maxCount = diagonalLength(n);

		int[] diagStart = diagonalStart(n, avant_ou_arriere);

		int row = diagStart[0];
		int col = diagStart[1];

		int i;
		int trouver = 0;

		// Compte les cases vides le long de la diagonale
		i = 0;
		while (i < maxCount) {
			if (grid[row][col].equals("_")) {
				trouver++;
			}
			row++;
			if (avant_ou_arriere == 1) {
				col++;
			}
			if (avant_ou_arriere == 2) {
				col--;
			}
			i++;
		}

		if (trouver > 2) {
			if (avant_ou_arriere == 1) {
				diagonalDownComplete[n] = false;
			}
			if (avant_ou_arriere == 2) {
				diagonalUpComplete[n] = false;
			}
		} else {
			if (avant_ou_arriere == 1) {
				diagonalDownComplete[n] = true;
			}
			if (avant_ou_arriere == 2) {
				diagonalUpComplete[n] = true;
			}
		}

	}

	// Same two-cell rule for column avant.
	private void updateColumnComplete(int avant) {
		int i;
		int trouver = 0;

		i = 0;
		while (i < grilleHaut) {
			if (grid[i][avant].equals("_")) {
				trouver++;
			}
			i++;
		}
		if (trouver > 2) {
			cellFlags[avant] = false;
		} else {
			cellFlags[avant] = true;
		}
	}

	///////////////////////////////////////////////////////////////////////

	private void updateAllRowsComplete() {
		int i;
		int count = 0;
		for (i = 0; i < grilleHaut; i++) {
			if (foundFlags[i]) {
				count += 1;
			}
		}
		if (count == grilleHaut) {
			allRowsComplete = true;
		} else {
			allRowsComplete = false;
		}
	}

	private void updateAllDiagonalsDownComplete() {
		int i;
		int count = 0;
		for (i = 0; i < diagonalCount; i++) {
			if (diagonalDownComplete[i]) {
				count += 1;
			}
		}
		if (count == diagonalCount) {
			allDiagonalsDownComplete = true;
		} else {
			allDiagonalsDownComplete = false;
		}
	}

	private void updateAllDiagonalsUpComplete() {
		int i;
		int count = 0;
		for (i = 0; i < diagonalCount; i++) {
			if (diagonalUpComplete[i]) {
				count += 1;
			}
		}
		if (count == diagonalCount) {
			allDiagonalsUpComplete = true;
		} else {
			allDiagonalsUpComplete = false;
		}
	}

	private void updateAllColumnsComplete() {
		int i;
		int count = 0;
		for (i = 0; i < grilleLong; i++) {
			if (cellFlags[i]) {
				count += 1;
			}
		}
		if (count == grilleLong) {
			allColumnsComplete = true;
		} else {
			allColumnsComplete = false;
		}
	}

	// Cell count of diagonal index. The first grilleLong - 2 diagonals grow from 3 cells by one
	// each, capped at grilleHaut; the rest shrink back down to 3. With 8 columns and 6 rows
	// (diagonalCount 9), index 0 gives 3, index 5 gives 6 (8 capped) and index 8 gives 3.
	private int diagonalLength(int index) {

		int result;
		if (index < grilleLong - 2) {
			result = index + 3;
			if (result > grilleHaut) {
				result = grilleHaut;
			}
		} else {
			result = diagonalCount - index + 2;
			if (result > grilleLong) {
				result = grilleLong;
			}
		}
		return result;
	}

	// Same starting cell as rangTerminalEtPas, but returned as [row, column].
	private int[] diagonalStart(int index, int avant_ou_arriere) {
		int row1;
		int col1;

		int[] diagStart = new int[2];

		if (avant_ou_arriere == 1) {
			if (index < grilleLong - 2) {
				row1 = 0;
				col1 = grilleLong - 3 - index;
			} else {
				row1 = index - (grilleLong - 3);
				col1 = 0;
			}
		} else {
			if (index < grilleLong - 2) {
				row1 = 0;
				col1 = index + 2;
			} else {
				row1 = index - (grilleLong - 3);
				col1 = grilleLong - 1;
			}
		}

		diagStart[0] = row1;
		diagStart[1] = col1;
		return diagStart;
	}

	private int countBlankCells() {
		int i, j;
		int blank = 0;
		for (i = 0; i < grilleHaut; i++) {
			for (j = 0; j < grilleLong; j++) {
				if (grid[i][j].equals("_")) {
					blank += 1;
				}
			}
		}
		return blank;
	}

	// Place les lettres du mot dans les cases vides et renvoie leurs numéros
	private int[] placeWord(String word) {
		int[] position = new int[7];
		int k = 0;
		int i;
		int j;

		// Fills cells in reading order, one letter per free cell, until the word runs out.
		// position keeps their 1-based numbers and stays 0 for letters never placed.
		for (i = 0; i < grilleHaut; i++) {
			for (j = 0; j < grilleLong; j++) {
				if (grid.length == grilleHaut && grid[0].length == grilleLong
						&& grid[i][j].equals("_") && word.length() > k) {
					grid[i][j] = word.substring(k, k + 1);
					position[k] = positionCase(i, j);
					k++;
				}
			}
		}
		return position;
	}

	// Numéro de la case, à partir de 1, ligne par ligne
	private int positionCase(int row, int col) {
		// With 8 columns, row 0 column 3 gives 4 and row 2 column 3 gives 20; both branches equal
		// grilleLong * row + col + 1.
		int firstRow = row == 0 ? col + 1 : 0;
		return row > 0 ? grilleLong * row + (col + 1) : firstRow;
	}

	// Saves the new game. The letters, row by row, become the title, which AffichageGrille.title
	// also receives; the secret word, its hint and the seven cell numbers are stored and the game
	// number goes up by one. The mode fields hold 0 when the secret word or full screen option is
	// on and 1 when it is off. An analytics event labels the game with French language and
	// difficulty names.
	private void saveNewGame(String secretWord, String hint, int[] positions) {
		currentGame = database.getCurrentConfig();
		String letters = "";
		for (int i = 0; i < grilleHaut; i++) {
			for (int j = 0; j < grilleLong; j++) {
				letters = letters + grid[i][j];
			}
		}
		currentGame.setGameNumber(currentGame.getGameNumber() + 1);
		currentGame.setLanguage(languageCode);
		currentGame.setDifficulty(loadDifficulty());
		currentGame.setTitle(letters);
		currentGame.setSubtitle(secretWord);
		currentGame.setDescription(hint);
		currentGame.setSecretPosition1(positions[0]);
		currentGame.setSecretPosition2(positions[1]);
		currentGame.setSecretPosition3(positions[2]);
		currentGame.setSecretPosition4(positions[3]);
		currentGame.setSecretPosition5(positions[4]);
		currentGame.setSecretPosition6(positions[5]);
		currentGame.setSecretPosition7(positions[6]);
		currentGame.setFinished(0);
		currentGame.setActive(1);
		if (isSecretWordShown()) {
			currentGame.setSecretWordMode(0);
		} else {
			currentGame.setSecretWordMode(1);
		}
		if (isFullScreenEnabled()) {
			currentGame.setFullScreenMode(0);
		} else {
			currentGame.setFullScreenMode(1);
		}
		currentGame.setScreenTier(getScreenTier());
		database.updateConfig(currentGame.getRows(), currentGame);
		AffichageGrille.title = currentGame.getTitle();

		String langue1 = languageCode == 1 ? "Allemand" : "";
		String langue2 = languageCode == 2 ? "Anglais" : langue1;
		String langue3 = languageCode == 3 ? "Fran\u00e7ais" : langue2;
		String langue4 = languageCode == 4 ? "Italien" : langue3;
		String langue5 = languageCode == 5 ? "Portugais" : langue4;
		String langue = languageCode == 6 ? "Espagnol" : langue5;
		String difficulte1 = loadDifficulty() == 1 ? "Tr\u00e8s Facile" : "";
		String difficulte2 = loadDifficulty() == 2 ? "Facile" : difficulte1;
		String difficulte3 = loadDifficulty() == 3 ? "Moyen" : difficulte2;
		String difficulte = loadDifficulty() == 4 ? "Difficile" : difficulte3;
		String motSecret = isSecretWordShown() ? "Actif" : "Inactif";
		String pleinEcran = isFullScreenEnabled() ? "Actif" : "Inactif";

		Bundle bundle = new Bundle();
		bundle.putString("langue", langue);
		bundle.putString("difficulte", difficulte);
		bundle.putString("mot_secret", motSecret);
		bundle.putString("plein_ecran", pleinEcran);
		analytics.logEvent("partie_generee", bundle);
	}

	// True as soon as the segment has one "_". A fully lettered segment has no room for a new
	// word.
	private boolean estDisponible(String word) {
		int i;
		boolean blank = false;

		for (i = 0; i < word.length(); i++) {
			String letter = word.substring(i, i + 1);
			if (letter.equals("_")) {
				blank = true;
			}
			if (blank == true) {
				return true;
			}
		}
		return false;
	}

	// Column 4 stays 0 until validateSelection stores the find order, and only such unfound words
	// are listed. They alternate between the two views, each preceded by two spaces. An empty or
	// missing result clears both views.
	private static void refreshWordLists() {
		Cursor cursor = database.getPlacedWords();
		if (cursor != null && !cursor.isClosed()) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					String paires = "";
					String impaires = "";
					int current = 0;
					do {
						// Mots pas encore trouvés, répartis en alternance sur les deux listes
						if (cursor.getColumnCount() >= 4 && !cursor.isNull(4) && cursor.getInt(4) == 0) {
							if (current == 0) {
								impaires = impaires + "  " + cursor.getString(1);
								current = 1;
							} else {
								paires = paires + "  " + cursor.getString(1);
								current = 0;
							}
						}
					} while (cursor.moveToNext());
					hintsView.setText(String.valueOf(impaires));
					foundCountView.setText(String.valueOf(paires));
				}
			} else {
				hintsView.setText("");
				foundCountView.setText("");
			}
		} else {
			hintsView.setText("");
			foundCountView.setText("");
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	private void refreshGridFromGame() {
		AffichageGrille.title = database.getCurrentGame().getTitle();
	}

	private void flushDatabase() {
		database.flush();
	}

	// The hint is the description that saveNewGame stored with the secret word.
	private void showHint() {
		TextView liste = (TextView) findViewById(R.id.jeu_indice);
		liste.setText(String.valueOf(database.getCurrentGame().getDescription()));
	}

	// Slots 5, 6 and 7 appear only for secret words longer than 4, 5 and 6 letters. A five-letter
	// word shows slot 5 and hides 6 and 7.
	private void updateSecretLetterSlots() {
		currentGame = database.getCurrentConfig();
		if (currentGame.getSubtitle().length() > 4) {
			gameWordView.setVisibility(View.VISIBLE);
		} else {
			gameWordView.setVisibility(View.GONE);
		}

		if (currentGame.getSubtitle().length() > 5) {
			yellow12.setVisibility(View.VISIBLE);
		} else {
			yellow12.setVisibility(View.GONE);
		}
		if (currentGame.getSubtitle().length() > 6) {
			luckyLetterView5.setVisibility(View.VISIBLE);
		} else {
			luckyLetterView5.setVisibility(View.GONE);
		}
	}

	// Checks a selection against the placed words through database.findWord. An unknown word, or
	// one already found (direction not 0), returns false. Otherwise the word gets the next find
	// order, its grid mark and the word lists are updated, and updateGridState may end the round.
	static boolean validateSelection(int position, int id) {
		PlacedWord selection = database.findWord(position, id, hintsEnabled);
		if (selection == null) {
			return false;
		}
		if (selection.getDirection() != 0) {
			return false;
		}

		// Find order: with 4 words already found, this word stores 5.
		int newDirection = database.getFoundCount() + 1;
		selection.setDirection(newDirection);
		database.updateWord(selection.getId(), selection);
		updateCellScore(selection.getRow(), selection.getColumn(), selection.getDirection());
		refreshWordLists();
		if (vibrations) {
			trembler.vibrate(48L);
		}
		if (pulseAnimationEnabled) {
			showMessage(selection.getWord());
		}
		updateGridState();
		return true;
	}

	// Chooses the slot background for the colour preference; unknown ids keep the blue one.
	// backgroundColor keeps the choice, so checkWord can restore slots it turned red.
	private void applyLetterBackgrounds() {
		String couleur = preferences.getString("couleur", "7");
		int fond;
		if (couleur.equals("1")) {
			fond = R.drawable.blanc_bleu_gris_har_simple;
		} else {
			fond = R.drawable.blanc_bleu_har_simple;
		}
		if (couleur.equals("2")) {
			fond = R.drawable.blanc_gris_har_simple;
		}
		if (couleur.equals("3")) {
			fond = R.drawable.blanc_orange_har_simple;
		}
		if (couleur.equals("4")) {
			fond = R.drawable.blanc_vert_har_simple;
		}
		if (couleur.equals("5")) {
			fond = R.drawable.blanc_sarcelle_har_simple;
		}
		if (couleur.equals("6")) {
			fond = R.drawable.blanc_cyan_har_simple;
		}
		if (couleur.equals("7")) {
			fond = R.drawable.blanc_bleu_har_simple;
		}
		if (couleur.equals("8")) {
			fond = R.drawable.blanc_violet_har_simple;
		}
		if (couleur.equals("9")) {
			fond = R.drawable.blanc_rose_har_simple;
		}
		if (couleur.equals("10")) {
			fond = R.drawable.blanc_rouge_har_simple;
		}
		backgroundColor = fond;
		difficultyView.setBackgroundResource(fond);
		languageView.setBackgroundResource(fond);
		letter3View.setBackgroundResource(fond);
		letter4View.setBackgroundResource(fond);
		gameWordView.setBackgroundResource(fond);
		yellow12.setBackgroundResource(fond);
		luckyLetterView5.setBackgroundResource(fond);
	}

	// Each conditional keeps the previous result unless its id matches, so the chosen id's colour
	// wins and unknown ids keep the default.
	private void applyHeaderColor() {
		int defaut = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_87);
		String couleur = preferences.getString("couleur", "7");
		int couleur1 = couleur.equals("1")
				? ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_har_87) : defaut;
		int couleur2 = couleur.equals("2")
				? ContextCompat.getColor(getApplicationContext(), R.color.gris_har_87) : couleur1;
		int couleur3 = couleur.equals("3")
				? ContextCompat.getColor(getApplicationContext(), R.color.orange_har_87) : couleur2;
		int couleur4 = couleur.equals("4")
				? ContextCompat.getColor(getApplicationContext(), R.color.vert_har_87) : couleur3;
		int couleur5 = couleur.equals("5")
				? ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_har_87) : couleur4;
		int couleur6 = couleur.equals("6")
				? ContextCompat.getColor(getApplicationContext(), R.color.cyan_har_87) : couleur5;
		int couleur7 = couleur.equals("7")
				? ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_87) : couleur6;
		int couleur8 = couleur.equals("8")
				? ContextCompat.getColor(getApplicationContext(), R.color.violet_har_87) : couleur7;
		int couleur9 = couleur.equals("9")
				? ContextCompat.getColor(getApplicationContext(), R.color.rose_har_87) : couleur8;
		int couleur10 = couleur.equals("10")
				? ContextCompat.getColor(getApplicationContext(), R.color.rouge_har_87) : couleur9;
		actionButton.setBackgroundColor(couleur10);
	}

	// Unknown ids leave the circle images as they were.
	private void applyCircleImages() {
		String couleur = preferences.getString("couleur", "7");
		if (couleur.equals("1")) {
			circleLeft.setImageResource(R.drawable.cercle_bleu_gris);
			circleRight.setImageResource(R.drawable.cercle_bleu_gris);
		}
		if (couleur.equals("2")) {
			circleLeft.setImageResource(R.drawable.cercle_gris);
			circleRight.setImageResource(R.drawable.cercle_gris);
		}
		if (couleur.equals("3")) {
			circleLeft.setImageResource(R.drawable.cercle_orange);
			circleRight.setImageResource(R.drawable.cercle_orange);
		}
		if (couleur.equals("4")) {
			circleLeft.setImageResource(R.drawable.cercle_vert);
			circleRight.setImageResource(R.drawable.cercle_vert);
		}
		if (couleur.equals("5")) {
			circleLeft.setImageResource(R.drawable.cercle_sarcelle);
			circleRight.setImageResource(R.drawable.cercle_sarcelle);
		}
		if (couleur.equals("6")) {
			circleLeft.setImageResource(R.drawable.cercle_cyan);
			circleRight.setImageResource(R.drawable.cercle_cyan);
		}
		if (couleur.equals("7")) {
			circleLeft.setImageResource(R.drawable.cercle_bleu);
			circleRight.setImageResource(R.drawable.cercle_bleu);
		}
		if (couleur.equals("8")) {
			circleLeft.setImageResource(R.drawable.cercle_violet);
			circleRight.setImageResource(R.drawable.cercle_violet);
		}
		if (couleur.equals("9")) {
			circleLeft.setImageResource(R.drawable.cercle_rose);
			circleRight.setImageResource(R.drawable.cercle_rose);
		}
		if (couleur.equals("10")) {
			circleLeft.setImageResource(R.drawable.cercle_rouge);
			circleRight.setImageResource(R.drawable.cercle_rouge);
		}
	}

	// Same colour choice for the two divider images; unknown ids keep the blue one.
	private void applyDividers() {
		String couleur = preferences.getString("couleur", "7");
		int divider;
		if (couleur.equals("1")) {
			divider = R.drawable.divider_bleu_gris;
		} else {
			divider = R.drawable.divider_bleu;
		}
		if (couleur.equals("2")) {
			divider = R.drawable.divider_gris;
		}
		if (couleur.equals("3")) {
			divider = R.drawable.divider_orange;
		}
		if (couleur.equals("4")) {
			divider = R.drawable.divider_vert;
		}
		if (couleur.equals("5")) {
			divider = R.drawable.divider_sarcelle;
		}
		if (couleur.equals("6")) {
			divider = R.drawable.divider_cyan;
		}
		if (couleur.equals("7")) {
			divider = R.drawable.divider_bleu;
		}
		if (couleur.equals("8")) {
			divider = R.drawable.divider_violet;
		}
		if (couleur.equals("9")) {
			divider = R.drawable.divider_rose;
		}
		if (couleur.equals("10")) {
			divider = R.drawable.divider_rouge;
		}
		ImageView divider1 = (ImageView) findViewById(R.id.jeu_divider_1);
		ImageView divider2 = (ImageView) findViewById(R.id.jeu_divider_2);
		divider1.setImageResource(divider);
		divider2.setImageResource(divider);
	}

    // Header background in the preferred colour, defaulting to blue.
    private void applyBackgroundColor() {
        int color = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_500);
        String value3 = preferences.getString("couleur", "7");

        if (value3.equals("1")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_har_500);
        }

        if (value3.equals("2")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.gris_har_500);
        }

        if (value3.equals("3")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.orange_har_500);
        }

        if (value3.equals("4")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.vert_har_500);
        }

        if (value3.equals("5")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_har_500);
        }

        if (value3.equals("6")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.cyan_har_500);
        }

        if (value3.equals("7")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_500);
        }

        if (value3.equals("8")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.violet_har_500);
        }

        if (value3.equals("9")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.rose_har_500);
        }

        if (value3.equals("10")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.rouge_har_500);
        }

        headerView.setBackgroundColor(color);
    }

    // Applies the same 87-shade colour to both the secret word panel and the banner.
    private void applyColorTheme() {
        int i2 = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_87);
        String value3 = preferences.getString("couleur", "7");

        if (value3.equals("1")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_har_87);
        }

        if (value3.equals("2")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.gris_har_87);
        }

        if (value3.equals("3")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.orange_har_87);
        }

        if (value3.equals("4")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.vert_har_87);
        }

        if (value3.equals("5")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_har_87);
        }

        if (value3.equals("6")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.cyan_har_87);
        }

        if (value3.equals("7")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_87);
        }

        if (value3.equals("8")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.violet_har_87);
        }

        if (value3.equals("9")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.rose_har_87);
        }

        if (value3.equals("10")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.rouge_har_87);
        }

        endPanel.setBackgroundColor(i2);
        bannerPanel.setBackgroundColor(i2);
    }

    // Shows the secret word panel once the last listed word is found. panelButton stays disabled
    // until startNewGame, and timerNeedsUpdate tells startNewGame to slide the panel out.
    private static void showLeftPanel() {
        panelButton.setEnabled(false);
        endPanel.setVisibility(View.VISIBLE);

        if (appearTopAnimation != null) {
            endPanel.startAnimation(appearTopAnimation);
        }

        timerNeedsUpdate = true;
    }

    // Slides the banner in and, when that animation ends, starts the slide-out.
    private static void showRightPanel() {
        bannerPanel.setVisibility(View.VISIBLE);

        if (appearTopAnimation2 != null) {
            bannerPanel.startAnimation(appearTopAnimation2);
        }

        // Disparaitre avec attente
        appearTopAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (disappearTopAnimation != null) {
                    bannerPanel.startAnimation(disappearTopAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    // Decides the round state after each find. While words remain, gridState is 1. With none left
    // in secret word mode, it loads the letter cells and opens the secret word panel (state 2).
    // Without the mode it sets state 3 and adsReady, so the next tick ends the game through
    // logGameEnd.
    private static void updateGridState() {
        Cursor remainingWords = database.getUnfoundWords();
        int remainingCount = remainingWords.getCount();
        remainingWords.close();
        if (remainingCount == 0 && database.getCurrentConfig().getColumns() > 0) {

            if (isSecretWordShown()) {
                loadCells();
                AffichageGrille.gridState = 2;
                showLeftPanel();
            } else {
                AffichageGrille.gridState = 3;
                adsReady = true;
            }
        } else {
            AffichageGrille.gridState = 1;
        }
    }

    // Rebuilds AffichageGrille.cellMarks from the placed words, one row each: [0] direction code,
    // [1] start cell, [2] end cell, [3] find order. Unfound words keep 0 in [0] and [3].
    static void loadGridFromCursor() {
        Cursor queryGrid = database.getPlacedWords();
        if (queryGrid != null && !queryGrid.isClosed()) {
            int[] dims = {queryGrid.getCount(), 4};
            AffichageGrille.cellMarks = (int[][]) Array.newInstance(int.class, dims);
            AffichageGrille.cellMarkCount = queryGrid.getCount();
            if (queryGrid.getCount() > 0 && queryGrid.moveToFirst()) {
                int index = 0;
                do {
                    // A column 4 value of 1 or more means the word was found.
                    if (queryGrid.getInt(4) >= 1) {
                        if (AffichageGrille.cellMarks.length >= index + 1) {
                            AffichageGrille.cellMarks[index][1] = queryGrid.getInt(2);
                            AffichageGrille.cellMarks[index][2] = queryGrid.getInt(3);
                            AffichageGrille.cellMarks[index][3] = queryGrid.getInt(4);
                            AffichageGrille.cellMarks[index][0] = computeDirection((float) AffichageGrille.cellMarks[index][1], (float) AffichageGrille.cellMarks[index][2]);
                        }
                    } else if (AffichageGrille.cellMarks.length >= index + 1) {
                        AffichageGrille.cellMarks[index][0] = 0;
                        AffichageGrille.cellMarks[index][1] = queryGrid.getInt(2);
                        AffichageGrille.cellMarks[index][2] = queryGrid.getInt(3);
                        AffichageGrille.cellMarks[index][3] = 0;
                    }
                    index++;
                } while (queryGrid.moveToNext());
            }
        }
        if (queryGrid != null && !queryGrid.isClosed()) {
            queryGrid.close();
        }
    }

    // Marks every mark row whose start is i2 and end is i3 as found with order i4, and recomputes
    // its direction.
    static void updateCellScore(int i2, int i3, int i4) {
        if (AffichageGrille.cellMarks != null) {
            int length = AffichageGrille.cellMarks.length;
            for (int index = 0; index < length; index++) {
                if (AffichageGrille.cellMarks[index][1] == i2 && AffichageGrille.cellMarks[index][2] == i3) {
                    AffichageGrille.cellMarks[index][0] = computeDirection((float) i2, (float) i3);
                    AffichageGrille.cellMarks[index][3] = i4;
                }
            }
        }
    }

    // Code de direction (0 à 8) entre deux positions de la grille
    static int computeDirection(float f, float f2) {
        int index = 0;
        int i = 0;
        int i2 = 0;
        // For each position, the loop finds the first multiple of AffichageGrille.columns at or
        // above it and derives its 1-based column: i for f and i2 for f2. Only the first twenty
        // rows are covered.
        for (int index2 = 0; index2 < 20; index2++) {
            index += AffichageGrille.columns;

            if (((float) index) >= f && i == 0) {
                i = AffichageGrille.columns - (index - ((int) f));
            }
            if (((float) index) >= f2 && i2 == 0) {
                i2 = AffichageGrille.columns - (index - ((int) f2));
            }
        }
        // Positions closer than one row give 2 (or 6 in the else branch). Farther apart, the code
        // comes from comparing the in-row offsets: with 10 columns, f = 12 and f2 = 23, the
        // offsets are 2 and 3, so the result is 3. A gap of exactly one row matches no test and
        // falls through to 0, and equal positions take the else branch and give 6.
        if (f2 > f) {
            if (f2 - f < AffichageGrille.columns) {
                return 2;
            }
            if (f2 - f > AffichageGrille.columns) {
                for (float f3 = 1.0f; f3 < 10.0f; f3 += 1.0f) {
                    if (i < i2) {
                        return 3;
                    }
                    if (i == i2) {
                        return 4;
                    }
                    if (i > i2) {
                        return 5;
                    }
                }
            }
        } else {
            if (f - f2 < AffichageGrille.columns) {
                return 6;
            }
            if (f - f2 > AffichageGrille.columns) {
                for (int index2 = 1; index2 < 10; index2++) {
                    if (i > i2) {
                        return 7;
                    }
                    if (i == i2) {
                        return 8;
                    }
                    if (i < i2) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    // title holds the grid letters row by row, and i is a 1-based cell number, so cell 12 is the
    // twelfth character.
    static String letterAt(int i) {
        return database.getCurrentConfig().getTitle().substring(i - 1, i);
    }

    // Handles a tap on cell i during the secret word round. findCellIndex returns a row for an
    // unused secret cell, or -1, in which case nothing happens. The letter goes into the first
    // empty slot, then the filled slots are joined and passed to checkWord.
    static void selectCell(int i) {
        int indexFound = findCellIndex(i);
        if (indexFound >= 0) {

            if (pulseAnimationEnabled) {

                // The pulse images are resized only when the cell diameter has changed.
                if (relSecondView.getHeight() != ((int) AffichageGrille.cellRadius) * 2) {
                    relSecondView.getLayoutParams().height = ((int) AffichageGrille.cellRadius) * 2;
                    relSecondView.getLayoutParams().width = ((int) AffichageGrille.cellRadius) * 2;
                    relSecondView.requestLayout();
                    magicWordView.getLayoutParams().height = ((int) AffichageGrille.cellRadius) * 2;
                    magicWordView.getLayoutParams().width = ((int) AffichageGrille.cellRadius) * 2;
                    magicWordView.requestLayout();
                }

                int touchX = (int) AffichageGrille.touchX;
                int touchY = (int) AffichageGrille.touchY;
                int offsetX = touchX - (int) AffichageGrille.cellRadius;
                // The touch point minus the radius centres the pulse on the touch; the heights of
                // headerLayout and divider1 are added to the y offset.
                int offsetY = touchY + headerLayout.getHeight() + divider1.getHeight() - ((int) AffichageGrille.cellRadius);

                // Alterne entre les deux images d'impulsion
                if (gameMode == 1) {
                    layoutPrincipale.setPadding(offsetX, offsetY, 0, 0);
                    relSecondView.startAnimation(playSearchOnAnimation);
                    gameMode = 2;
                } else {
                    LayoutSecond.setPadding(offsetX, offsetY, 0, 0);
                    magicWordView.startAnimation(clearScoreAnimation);
                    gameMode = 1;
                }
            }

            // Vibreur haptique
            if (vibrations) {
                trembler.vibrate(24);
            }
            // Lettre à ajouter dans le champ secret
            String clickedLetter = letterAt(i);
            // Mot à rechercher (secret word)
            String secretWord = database.getCurrentConfig().getSubtitle();

            // Place la lettre dans la première case libre
            if (difficultyView.getText().equals("")) {
                difficultyView.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 1;
            } else if (languageView.getText().equals("")) {
                languageView.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 2;
            } else if (letter3View.getText().equals("")) {
                letter3View.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 3;
            } else if (letter4View.getText().equals("")) {
                letter4View.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 4;
            } else if (gameWordView.getText().equals("") && secretWord.length() > 4) {
                gameWordView.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 5;
            } else if (yellow12.getText().equals("") && secretWord.length() > 5) {
                yellow12.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 6;
            } else if (luckyLetterView5.getText().equals("") && secretWord.length() > 6) {
                luckyLetterView5.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 7;
            }

            // Prépare le mot saisi par le joueur
            String guessedWord = "";
            if (!difficultyView.getText().equals("")) {
                guessedWord = guessedWord + difficultyView.getText().toString();
            }
            if (!languageView.getText().equals("")) {
                guessedWord = guessedWord + languageView.getText().toString();
            }
            if (!letter3View.getText().equals("")) {
                guessedWord = guessedWord + letter3View.getText().toString();
            }
            if (!letter4View.getText().equals("")) {
                guessedWord = guessedWord + letter4View.getText().toString();
            }
            if (!gameWordView.getText().equals("") && secretWord.length() > 4) {
                guessedWord = guessedWord + gameWordView.getText().toString();
            }
            if (!yellow12.getText().equals("") && secretWord.length() > 5) {
                guessedWord = guessedWord + yellow12.getText().toString();
            }
            if (!luckyLetterView5.getText().equals("") && secretWord.length() > 6) {
                guessedWord = guessedWord + luckyLetterView5.getText().toString();
            }

            // Vérifie si le mot saisi correspond au mot secret
            checkWord(guessedWord);
        }
    }

    // Creates one gameResults row per secret word letter. [0] is the cell number read from the
    // current game, one getter per letter; [1] and [2] start at 0, with no slot used. Also empties
    // the slot views.
    private static void loadCells() {
        currentGame = database.getCurrentConfig();
        if (currentGame.getColumns() > 0) {
            int[] dims = {currentGame.getSubtitle().length(), 3};
            gameResults = (int[][]) Array.newInstance(int.class, dims);
            if (currentGame.getSubtitle().length() >= 1) {
                gameResults[0][0] = currentGame.getWordCount();
                gameResults[0][1] = 0;
                gameResults[0][2] = 0;
            }
            if (currentGame.getSubtitle().length() >= 2) {
                gameResults[1][0] = currentGame.getTimeLimit();
                gameResults[1][1] = 0;
                gameResults[1][2] = 0;
            }
            if (currentGame.getSubtitle().length() >= 3) {
                gameResults[2][0] = currentGame.getHintCount();
                gameResults[2][1] = 0;
                gameResults[2][2] = 0;
            }
            if (currentGame.getSubtitle().length() >= 4) {
                gameResults[3][0] = currentGame.getScore();
                gameResults[3][1] = 0;
                gameResults[3][2] = 0;
            }
            if (currentGame.getSubtitle().length() >= 5) {
                gameResults[4][0] = currentGame.getLevel();
                gameResults[4][1] = 0;
                gameResults[4][2] = 0;
            }
            if (currentGame.getSubtitle().length() >= 6) {
                gameResults[5][0] = currentGame.getBestScore();
                gameResults[5][1] = 0;
                gameResults[5][2] = 0;
            }
            if (currentGame.getSubtitle().length() >= 7) {
                gameResults[6][0] = currentGame.getLastScore();
                gameResults[6][1] = 0;
                gameResults[6][2] = 0;
            }
            clearResultViews();
        }
    }

    // Rebuilds gameResults when its size no longer matches the secret word. Returns the first row
    // whose cell is i and whose letter is not in a slot, marking it used. Cells outside the word,
    // or already placed, give -1.
    static int findCellIndex(int i) {
        if (gameResults.length != currentGame.getSubtitle().length()) {
            loadCells();
        }
        for (int index = 0; index < currentGame.getSubtitle().length(); index++) {
            if (gameResults[index][0] == i && gameResults[index][1] == 0) {
                gameResults[index][1] = 1;
                return index;
            }
        }
        return -1;
    }

    // Compares the guess with the secret word. A match adds one to the iconRes counter of the
    // word's record and sets adsReady, so the next tick ends the game. A full-length wrong guess
    // turns each wrong slot red, shakes the slot row, then clears those slots and frees their
    // cells. Shorter guesses do nothing, and selectCell ignores the result.
    static boolean checkWord(String guessedWord) {
        currentGame = database.getCurrentConfig();

        Category wordCategory = database.findCategory(currentGame.getMinWordLength(), currentGame.getSubtitle());
        if (guessedWord.equals(currentGame.getSubtitle())) {
            wordCategory.setIconRes(wordCategory.getIconRes() + 1);
            database.updateCategory(wordCategory.getId(), wordCategory);
            adsReady = true;
            return true;

        } else if (guessedWord.length() == wordCategory.getName().length()) {
            // Marque en rouge les lettres mal placées
            if (!difficultyView.getText().equals(currentGame.getSubtitle().substring(0, 1))) {
                difficultyView.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (!languageView.getText().equals(currentGame.getSubtitle().substring(1, 2))) {
                languageView.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (!letter3View.getText().equals(currentGame.getSubtitle().substring(2, 3))) {
                letter3View.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (!letter4View.getText().equals(currentGame.getSubtitle().substring(3, 4))) {
                letter4View.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (wordCategory.getName().length() > 4 && !gameWordView.getText().equals(currentGame.getSubtitle().substring(4, 5))) {
                gameWordView.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (wordCategory.getName().length() > 5 && !yellow12.getText().equals(currentGame.getSubtitle().substring(5, 6))) {
                yellow12.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (wordCategory.getName().length() > 6 && !luckyLetterView5.getText().equals(currentGame.getSubtitle().substring(6, 7))) {
                luckyLetterView5.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }

            // The listener is replaced on every wrong guess, so only the latest one runs when the
            // shake ends.
            relLayoutButtomLeft.startAnimation(vibrateAnimation);
            // Après l'animation, vide les lettres fausses et libère leurs cases
            vibrateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!difficultyView.getText().equals(currentGame.getSubtitle().substring(0, 1))) {
                        difficultyView.setText("");
                        difficultyView.setBackgroundResource(backgroundColor);
                        if (gameResults != null) {
                            for (int index = 0; index < gameResults.length; index++) {
                                if (gameResults[index][2] == 1) {
                                    gameResults[index][1] = 0;
                                }
                            }
                        }
                    }

                    if (!languageView.getText().equals(currentGame.getSubtitle().substring(1, 2))) {
                        languageView.setText("");
                        languageView.setBackgroundResource(backgroundColor);
                        if (gameResults != null) {
                            for (int index = 0; index < gameResults.length; index++) {
                                if (gameResults[index][2] == 2) {
                                    gameResults[index][1] = 0;
                                }
                            }
                        }
                    }

                    if (!letter3View.getText().equals(currentGame.getSubtitle().substring(2, 3))) {
                        letter3View.setText("");
                        letter3View.setBackgroundResource(backgroundColor);
                        if (gameResults != null) {
                            for (int index = 0; index < gameResults.length; index++) {
                                if (gameResults[index][2] == 3) {
                                    gameResults[index][1] = 0;
                                }
                            }
                        }
                    }

                    if (!letter4View.getText().equals(currentGame.getSubtitle().substring(3, 4))) {
                        letter4View.setText("");
                        letter4View.setBackgroundResource(backgroundColor);
                        if (gameResults != null) {
                            for (int index = 0; index < gameResults.length; index++) {
                                if (gameResults[index][2] == 4) {
                                    gameResults[index][1] = 0;
                                }
                            }
                        }
                    }

                    if (wordCategory.getName().length() > 4) {
                        if (!gameWordView.getText().equals(currentGame.getSubtitle().substring(4, 5))) {
                            gameWordView.setText("");
                            gameWordView.setBackgroundResource(backgroundColor);
                            if (gameResults != null) {
                                for (int index = 0; index < gameResults.length; index++) {
                                    if (gameResults[index][2] == 5) {
                                        gameResults[index][1] = 0;
                                    }
                                }
                            }
                        }
                    }

                    if (wordCategory.getName().length() > 5) {
                        if (!yellow12.getText().equals(currentGame.getSubtitle().substring(5, 6))) {
                            yellow12.setText("");
                            yellow12.setBackgroundResource(backgroundColor);
                            if (gameResults != null) {
                                for (int index = 0; index < gameResults.length; index++) {
                                    if (gameResults[index][2] == 6) {
                                        gameResults[index][1] = 0;
                                    }
                                }
                            }
                        }
                    }

                    if (wordCategory.getName().length() > 6) {
                        if (!luckyLetterView5.getText().equals(currentGame.getSubtitle().substring(6, 7))) {
                            luckyLetterView5.setText("");
                            luckyLetterView5.setBackgroundResource(backgroundColor);
                            if (gameResults != null) {
                                for (int index = 0; index < gameResults.length; index++) {
                                    if (gameResults[index][2] == 7) {
                                        gameResults[index][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        return false;
    }
	
	
	// Reports the finished game once, guarded by firstRun. time is the saved elapsed seconds and
	// difficulty comes from getMaxWordLength(). When connected, it calls Games.Achievements for
	// each time threshold met and for the ten count ids. It calls Games.Leaderboards with the time
	// in ms when that time is at least 10, 20, 30 or 40 s for difficulty 1 to 4. Offline, the same
	// thresholds set fields that submitPendingAchievements later sends.
	private void recordResult() {

		if (firstRun) {
			firstRun = false;
			currentGame = database.getCurrentConfig();

			int difficulty = currentGame.getMaxWordLength();

			int time = currentGame.getCellSize();

			// Milliseconds: 42 s gives 42000.
			long temps = time * 1000;

			if (apiClient != null && apiClient.isConnected()) {

				if (difficulty == 1) {

					// The thresholds are independent: 25 s at difficulty 1 meets the 60, 45 and 30
					// second ones.
					if (time < 60)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_tres_facile_60_seconds));
					if (time < 45)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_tres_facile_45_seconds));
					if (time < 30)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_tres_facile_30_seconds));
					if (time < 15)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_tres_facile_15_seconds));

					Games.Achievements.a(apiClient, getString(R.string.reussite_5_tres_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_10_tres_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_25_tres_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_50_tres_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_75_tres_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_100_tres_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_250_tres_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_500_tres_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_750_tres_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_1000_tres_facile), 1);

					if (time >= 10)
						Games.Leaderboards.a(apiClient,
										getString(R.string.classement_tres_facile),
										temps);
				} else if (difficulty == 2) {

					if (time < 120)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_facile_120_seconds));
					if (time < 90)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_facile_90_seconds));
					if (time < 60)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_facile_60_seconds));
					if (time < 30)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_facile_30_seconds));

					Games.Achievements.a(apiClient, getString(R.string.reussite_5_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_10_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_25_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_50_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_75_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_100_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_250_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_500_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_750_facile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_1000_facile), 1);

					if (time >= 20)
						Games.Leaderboards.b(apiClient, getString(R.string.classement_facile),
										temps);
				} else if (difficulty == 3) {

					if (time < 180)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_moyen_180_seconds));
					if (time < 135)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_moyen_135_seconds));
					if (time < 90)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_moyen_90_seconds));
					if (time < 45)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_moyen_45_seconds));

					Games.Achievements.a(apiClient, getString(R.string.reussite_5_moyen), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_10_moyen), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_25_moyen), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_50_moyen), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_75_moyen), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_100_moyen), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_250_moyen), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_500_moyen), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_750_moyen), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_1000_moyen), 1);

					if (time >= 30)
						Games.Leaderboards.b(apiClient, getString(R.string.classement_moyen),
										temps);
				} else if (difficulty == 4) {

					if (time < 240)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_difficile_240_seconds));
					if (time < 180)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_difficile_180_seconds));
					if (time < 120)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_difficile_120_seconds));
					if (time < 60)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_difficile_60_seconds));

					Games.Achievements.a(apiClient, getString(R.string.reussite_5_difficile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_10_difficile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_25_difficile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_50_difficile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_75_difficile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_100_difficile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_250_difficile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_500_difficile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_750_difficile), 1);
					Games.Achievements.a(apiClient, getString(R.string.reussite_1000_difficile), 1);

					if (time >= 40)
						Games.Leaderboards.b(apiClient,
										getString(R.string.classement_difficile),
										temps);
				}
			}

			else {

				// gridBuilt tells submitPendingAchievements that offline results are waiting.
				gridBuilt = true;

				if (difficulty == 1) { // Tres Facile

					if (time < 60)
						easy60Pending = true;
					if (time < 45)
						easy45Pending = true;
					if (time < 30)
						timerRunning = true;
					if (time < 15)
						easy15Pending = true;

					// hintCount, moveCount, errorCount and foundCount count offline finishes for
					// difficulty 1, 2, 3 and 4 respectively.
					hintCount++;

					bestTimeVeryEasy = temps;

				} else if (difficulty == 2) { // Facile

					if (time < 120)
						gameWon = true;
					if (time < 90)
						normal90Pending = true;
					if (time < 60)
						animationPlaying = true;
					if (time < 30)
						answerShown = true;

					moveCount++;

					bestTimeEasy = temps;

				} else if (difficulty == 3) { // Moyen

					if (time < 180)
						dialogShown = true;
					if (time < 135)
						medium135Pending = true;
					if (time < 90)
						gridLoaded = true;
					if (time < 45)
						dialogShown2 = true;

					errorCount++;

					bestTimeMedium = temps;

				} else if (difficulty == 4) { // Difficile

					if (time < 240)
						adLoaded = true;
					if (time < 180)
						gameOver = true;
					if (time < 120)
						hard120Pending = true;
					if (time < 60)
						hard60Pending = true;

					foundCount++;

					bestTimeHard = temps;
				}

			}
		}
	}

	
	

	// Runs on every tick but acts only once per game, after updateGridState or checkWord has set
	// adsReady. It freezes the grid, saves the time and stops the clock. It then works out the
	// record flag and the statistics, which the end dialog shows 600 ms later (800 ms with
	// animations on and no secret word), and logs an analytics event.
	private void logGameEnd() {
		if (adsReady) {
    	adsReady = false;
    	AffichageGrille.grilleTerminee = true;
    	// saveElapsedTime must come before identifiantReserve, which reads the time back from the
    	// database and may update the record that parametresPartie then reports.
    	saveElapsedTime();
     	chronometer.stop();
		
    	gridReady = identifiantReserve();


    	gridSize = parametresPartie();
        
    	
    	int delay;


        if (isSecretWordShown() || !(isAnimationEnabled()))
        	delay = 600;
        else
        	delay = 800;
        
        handler.postDelayed(delayedRefresh, delay); 
    	 
        String stringLangue = "";
        String stringDifficulte = "";
        String stringMotSecret;
        String stringPleinEcran;
    
        	
        if (languageCode == 1)
        		stringLangue = "Allemand";
        	if (languageCode == 2)
        		stringLangue = "Anglais";
        	if (languageCode == 3)
        		stringLangue = "Français";
        	if (languageCode == 4)
        		stringLangue = "Italien";
        	if (languageCode == 5)
        		stringLangue = "Portugais";
        	if (languageCode == 6)
        		stringLangue = "Espagnol";
        	
        	
        	if (loadDifficulty() == 1)
        		stringDifficulte = "Très Facile";
        	if (loadDifficulty() == 2)
        		stringDifficulte = "Facile";
        	if (loadDifficulty() == 3)
        		stringDifficulte = "Moyen";
        	if (loadDifficulty() == 4)
        		stringDifficulte = "Difficile";
        	
        	
        	if (isSecretWordShown())
        		stringMotSecret = "Actif";
        	else
        		stringMotSecret = "Inactif";
        	
        	
        	if (isFullScreenEnabled())
        		stringPleinEcran = "Actif";
        	else
        		stringPleinEcran = "Inactif";
        	
        	
    	
    		Bundle params = new Bundle();
			params.putString("langue", stringLangue);
			params.putString("difficulte", stringDifficulte);
			params.putString("mot_secret", stringMotSecret);
			params.putString("plein_ecran", stringPleinEcran);
			analytics.logEvent("partie_terminee", params);
        }
	}


	// Empties all seven letter slots.
	private static void clearResultViews() {
		difficultyView.setText("");
		languageView.setText("");
		letter3View.setText("");
		letter4View.setText("");
		gameWordView.setText("");
		yellow12.setText("");
		luckyLetterView5.setText("");
	}

	// Longest word a build may place. On ordinary screens it is the column count minus 1 (minus 2
	// at difficulty 4), kept within 5 to 9. On extra-large screens it is the row count plus 2,
	// kept within 6 to 9. Eight columns at difficulty 3 give 7, and twelve give 9.
	private void fitWordLength(int w, int h) {

		if (getScreenTier() == 1) {

			if (loadDifficulty() < 4)
				maxWordLength = w - 1;
			else
				maxWordLength = w - 2;

			if (maxWordLength < 5)
				maxWordLength = 5;
			else if (maxWordLength > 9)
				maxWordLength = 9;

		} else {

			if (loadDifficulty() < 4)
				maxWordLength = h + 2;
			else
				maxWordLength = h + 2;

			if (maxWordLength < 6)
				maxWordLength = 6;
			else if (maxWordLength > 9)
				maxWordLength = 9;

		}

	}

	// Sizing runs in dependency order: cell and gap sizes, then the column and row counts derived
	// from them, then the word length and diagonal count derived from the counts. The arrays are
	// then allocated at the new size.
	private void initBoard() {

		sizeCellsByDifficulty();
		sizeLettersByDifficulty();
		computeGridCounts();
		computeRowCount();
		fitWordLength(grilleLong, grilleHaut);
		calculerMilieuDiagonal();

		grid = new String[grilleHaut][grilleLong];
		foundFlags = new boolean[grilleHaut];
		cellFlags = new boolean[grilleLong];

	}
	
	// True when the saved game cannot be resumed as it is. That covers progress code 4, 5 or 6,
	// and a game whose difficulty, language or screen tier (getMaxWordLength, getMinWordLength,
	// getPaddingY) no longer match. It also covers getColorIndex() or getFontSize() disagreeing
	// with the secret word or full screen preference: 0 while the option is off, or 1 while it is
	// on.
	private boolean needsNewGame() {

		return (((database.getCurrentConfig().getPaddingX() == 4) ||
				(database.getCurrentConfig().getPaddingX() == 5) ||
				(database.getCurrentConfig().getPaddingX() == 6) ||
				((
				(loadDifficulty() != database.getCurrentConfig()
						.getMaxWordLength())
				|| (loadLanguageId() != 
				database.getCurrentConfig()
						.getMinWordLength())
				|| (getScreenTier() != 
				database.getCurrentConfig()
						.getPaddingY()))
				&& database.getCurrentConfig().getColumns() > 0))
				
				|| (database.getCurrentConfig().getColorIndex() == 0 && !isSecretWordShown())
				|| (database.getCurrentConfig().getColorIndex() == 1 && isSecretWordShown())
				|| (database.getCurrentConfig().getFontSize() == 0 && !(isFullScreenEnabled()))
				|| (database.getCurrentConfig().getFontSize() == 1 && isFullScreenEnabled()));
	}

	// Cell size in dp by difficulty and screen class, scaled to pixels; cellPadding is a quarter
	// of it. Difficulty 3 on a phone with densityDpi 480 gives 31 × 3 = 93 px.
	private void sizeCellsByDifficulty() {

		String difficulty = preferences.getString("difficulte", "3");

		if (isXLargeScreen(this)) {

			if (difficulty.equals("1"))
				AffichageGrille.cellSize = 106F * getDensityScale(this);
			if (difficulty.equals("2"))
				AffichageGrille.cellSize = 80F * getDensityScale(this);
			if (difficulty.equals("3"))
				AffichageGrille.cellSize = 64F * getDensityScale(this);
			if (difficulty.equals("4"))
				AffichageGrille.cellSize = 53F * getDensityScale(this);
		}

		else if (isLargeScreen(this)) {

			if (difficulty.equals("1"))
				AffichageGrille.cellSize = 80F * getDensityScale(this);
			if (difficulty.equals("2"))
				AffichageGrille.cellSize = 60F * getDensityScale(this);
			if (difficulty.equals("3"))
				AffichageGrille.cellSize = 48F * getDensityScale(this);
			if (difficulty.equals("4"))
				AffichageGrille.cellSize = 40F * getDensityScale(this);
		}

		else {

			if (difficulty.equals("1"))
				AffichageGrille.cellSize = 51F * getDensityScale(this);
			if (difficulty.equals("2"))
				AffichageGrille.cellSize = 38F * getDensityScale(this);
			if (difficulty.equals("3"))
				AffichageGrille.cellSize = 31F * getDensityScale(this);
			if (difficulty.equals("4"))
				AffichageGrille.cellSize = 26F * getDensityScale(this);
		}

		AffichageGrille.cellPadding = AffichageGrille.cellSize / 4F;

	}

	// The gap between cells is a quarter of the matching cell size, so 31 dp cells get 7.75 dp
	// gaps.
	private void sizeLettersByDifficulty() {

		String difficulty = preferences.getString("difficulte", "3");

		if (isXLargeScreen(this)) {

			if (difficulty.equals("1"))
				AffichageGrille.dividerSize = 26.5F * getDensityScale(this);
			if (difficulty.equals("2"))
				AffichageGrille.dividerSize = 20F * getDensityScale(this);
			if (difficulty.equals("3"))
				AffichageGrille.dividerSize = 16F * getDensityScale(this);
			if (difficulty.equals("4"))
				AffichageGrille.dividerSize = 13.25F * getDensityScale(this);
		}

		else if (isLargeScreen(this)) {

			if (difficulty.equals("1"))
				AffichageGrille.dividerSize = 20F * getDensityScale(this);
			if (difficulty.equals("2"))
				AffichageGrille.dividerSize = 15F * getDensityScale(this);
			if (difficulty.equals("3"))
				AffichageGrille.dividerSize = 12F * getDensityScale(this);
			if (difficulty.equals("4"))
				AffichageGrille.dividerSize = 10F * getDensityScale(this);
		}

		else {

			if (difficulty.equals("1"))
				AffichageGrille.dividerSize = 12.75F * getDensityScale(this);
			if (difficulty.equals("2"))
				AffichageGrille.dividerSize = 9.5F * getDensityScale(this);
			if (difficulty.equals("3"))
				AffichageGrille.dividerSize = 7.75F * getDensityScale(this);
			if (difficulty.equals("4"))
				AffichageGrille.dividerSize = 6.5F * getDensityScale(this);
		}

	}

	// Text size in sp for the found-word label, about two thirds of the matching cell size in dp
	// (64 gives 42.7).
	static void sizeLetterViewByDifficulty(Context c) {

		String difficulty = preferences.getString("difficulte", "3");

		if (isXLargeScreen(c)) {
			if (difficulty.equals("1"))
				colorBar.setTextSize(70.7F);
			if (difficulty.equals("2"))
				colorBar.setTextSize(53.3F);
			if (difficulty.equals("3"))
				colorBar.setTextSize(42.7F);
			if (difficulty.equals("4"))
				colorBar.setTextSize(35.3F);
		}

		else if (isLargeScreen(c)) {
			if (difficulty.equals("1"))
				colorBar.setTextSize(53.3F);
			if (difficulty.equals("2"))
				colorBar.setTextSize(40F);
			if (difficulty.equals("3"))
				colorBar.setTextSize(32F);
			if (difficulty.equals("4"))
				colorBar.setTextSize(26.7F);
		}

		else {
			if (difficulty.equals("1"))
				colorBar.setTextSize(34F);
			if (difficulty.equals("2"))
				colorBar.setTextSize(25.3F);
			if (difficulty.equals("3"))
				colorBar.setTextSize(20.7F);
			if (difficulty.equals("4"))
				colorBar.setTextSize(17.3F);
		}

	}

	// Number of columns that fit: (width minus one gap) divided by (cell plus gap), truncated.
	// 1080 px wide with 93 px cells and 23.25 px gaps gives 1056.75 / 116.25 = 9.09, so 9 columns.
	void computeGridCounts() {

		AffichageGrille.cellStep = AffichageGrille.cellSize
				+ AffichageGrille.dividerSize;
		AffichageGrille.columns = (int) ((AffichageGrille.availableWidth - AffichageGrille.dividerSize) / AffichageGrille.cellStep);

		grilleLong = AffichageGrille.columns;

	}

	// Same formula on the height, giving the row count.
	void computeRowCount() {

		AffichageGrille.rows = (int) ((AffichageGrille.availableHeight - AffichageGrille.dividerSize) / AffichageGrille.cellStep);

		grilleHaut = AffichageGrille.rows;

	}

	// Splits the unused width equally on both sides: 1080 - (9 × 116.25 + 23.25) = 10.5, so
	// offsetX is 5.25.
	private void centerGridHorizontally() {

		AffichageGrille.offsetX = (AffichageGrille.availableWidth - (AffichageGrille.columns
				* AffichageGrille.cellStep + AffichageGrille.dividerSize)) / 2F;

	}

	private void centerGridVertically() {

		AffichageGrille.offsetY = (AffichageGrille.availableHeight - (AffichageGrille.rows
				* AffichageGrille.cellStep + AffichageGrille.dividerSize)) / 2F;

	}

	// densityDpi / 160 converts dp to px: 480 dpi gives 3.
	static float getDensityScale(Context c) {
		return c.getResources().getDisplayMetrics().densityDpi / 160F;
	}

	// Stores each cell's left and top edge in row-major order from index 0, so the cell that
	// positionCase numbers n is entry n - 1. Left is gap + offsetX + column × step, and top is gap
	// + offsetY + row × step. halfCell and the offsets must be set first.
	private void computeCellPositions() {

		AffichageGrille.cellPositions = new float[AffichageGrille.columns
				* AffichageGrille.rows][2];

		AffichageGrille.cursorX = AffichageGrille.dividerSize
				+ AffichageGrille.halfCell + AffichageGrille.offsetX;
		AffichageGrille.cursorY = AffichageGrille.dividerSize / 2F
				+ AffichageGrille.cellSize + AffichageGrille.offsetY;

		int idx = 0;

		for (int row = 0; row < AffichageGrille.rows; row++) {
			for (int col = 0; col < AffichageGrille.columns; col++) {
				AffichageGrille.cellPositions[idx][0] = AffichageGrille.cursorX
						- AffichageGrille.halfCell;
				AffichageGrille.cellPositions[idx][1] = AffichageGrille.cursorY
						- AffichageGrille.cellSize + AffichageGrille.dividerSize / 2F;

				idx++;

				AffichageGrille.cursorX = AffichageGrille.cursorX + AffichageGrille.cellStep;
			}
			AffichageGrille.cursorX = AffichageGrille.dividerSize
					+ AffichageGrille.halfCell + AffichageGrille.offsetX;
			AffichageGrille.cursorY = AffichageGrille.cursorY + AffichageGrille.cellStep;
		}

	}

	private void computeGridOrigins() {

		// halfCell must be set here before computeCellPositions, which starts from the same
		// expressions.
		AffichageGrille.halfCell = AffichageGrille.cellSize / 2F;

		AffichageGrille.firstX = AffichageGrille.dividerSize + AffichageGrille.halfCell
				+ AffichageGrille.offsetX;
		AffichageGrille.firstY = AffichageGrille.dividerSize / 2F + AffichageGrille.cellSize
				+ AffichageGrille.offsetY;

	}

	private void configurePaint() {

		// Letters are drawn centred, at the cell size.
		AffichageGrille.paint.setTextSize(AffichageGrille.cellSize);
		AffichageGrille.paint.setTextAlign(Paint.Align.CENTER);
		AffichageGrille.paint.setAntiAlias(true);

	}

	// Full layout pass for the current view size and difficulty, with each step after the values
	// it reads. drawGrid runs it before drawing a new or restored grid.
	private void rebuildLayout() {

		sizeCellsByDifficulty();
		sizeLetterViewByDifficulty(this);
		sizeLettersByDifficulty();
		computeGridCounts();
		computeRowCount();
		centerGridHorizontally();
		centerGridVertically();
		computeGridOrigins();
		computeCellPositions();
		configurePaint();

	}

    // Shows or hides the word lists (cache2) and, in secret word mode, the secret word prompt
    // (shoot).
    private static void setOverlaysVisible(boolean visible) {
        if (visible) {
            if (isSecretWordShown() == true) {
                shoot.setVisibility(View.VISIBLE);
            }
            cache2.setVisibility(View.VISIBLE);
        } else {
            if (isSecretWordShown() == true) {
                shoot.setVisibility(View.INVISIBLE);
            }
            cache2.setVisibility(View.INVISIBLE);
        }
    }

    // Stores elapsedSeconds in the current game's cell size field and saves the row keyed by
    // getRows().
    private void saveElapsedTime() {
        currentGame = database.getCurrentConfig();
        currentGame.setCellSize(elapsedSeconds);
        database.updateConfig(currentGame.getRows(), currentGame);
    }

    // Updates the best time for the game's language and difficulty when this game is faster or no
    // record exists (0), and returns whether it did. With a best of 95 s and a game of 80 s, 80 is
    // stored and true is returned.
    private boolean identifiantReserve() {
        currentGame = database.getCurrentConfig();
        Bounds tableHighScores = database.getHighScore(
                currentGame.getMinWordLength(), currentGame.getMaxWordLength());
        boolean sauve = false;
        if (currentGame.getCellSize() < tableHighScores.getHeight()
                || tableHighScores.getHeight() == 0) {
            tableHighScores.setHeight(currentGame.getCellSize());
            database.updateHighScore(tableHighScores.getX(), tableHighScores);
            sauve = true;
        }
        return sauve;
    }

    // Gets the parameters of the current game
    private int[] parametresPartie() {
        int[] pp = new int[6];
        currentGame = database.getCurrentConfig();
        pp[0] = currentGame.getMinWordLength();
        pp[1] = currentGame.getMaxWordLength();
        Cursor cursor = database.getFoundWords(currentGame
                .getMinWordLength());
        int nligne;
        int nb_mots;
        int pourcentage;
        int record;
        if (cursor != null && !cursor.isClosed()) {
            nligne = cursor.getCount();
            pp[2] = nligne;
            nb_mots = database.countWords(currentGame
                    .getMinWordLength());
            pp[5] = nb_mots;
            if (pp[2] == 0)
                pourcentage = 0;
            else
                pourcentage = (int) ((float) pp[2] / nb_mots * 100f);
            pp[3] = pourcentage;
            Bounds highScore = database.getHighScore(
                    currentGame.getMinWordLength(), currentGame
                            .getMaxWordLength());
            record = highScore.getHeight();
            pp[4] = record;
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return pp;
    }

    // Places the found-word label at the middle of the selection, 10 px to the left per letter and
    // 16 px up, then fades it. With less than four cell sizes of room on the right it moves
    // further left, and closer than one cell size to the left edge it moves right. A selection
    // from x 100 to 300 with a 5-letter word gives x = 200 - 50 = 150.
    static void showMessage(String motAfficher) {
        int posX1 = (int) AffichageGrille.selectionStartX;
        int posY1 = (int) AffichageGrille.selectionStartY;
        int posX2 = (int) AffichageGrille.selectionEndX;
        int posY2 = (int) AffichageGrille.selectionEndY;
        int colWidth = (int) AffichageGrille.viewWidth;
        int halfColWidth = (int) AffichageGrille.cellSize;

        int x = (posX1 > posX2) ? (posX2 + (posX1 - posX2) / 2 - motAfficher.length() * 10) : (posX1 + (posX2 - posX1) / 2 - motAfficher.length() * 10);
        int y = (posY1 > posY2) ? (posY2 + (posY1 - posY2) / 2 - 16) : (posY1 + (posY2 - posY1) / 2 - 16);

        if (posX1 > posX2) {
            if (colWidth - x < halfColWidth * 4) x = x - (motAfficher.length() * 10 + halfColWidth);
            if (x < halfColWidth) x = x + halfColWidth;
        } else {
            if (colWidth - x < halfColWidth * 4) x = x - (motAfficher.length() * 10 + halfColWidth);
            if (x < halfColWidth) x = x + halfColWidth;
        }

        containerLayout.setPadding(x, y, 0, 0);
        colorBar.setText(motAfficher);
        colorBar.startAnimation(fadeAnimation);
    }

    // Marks stats row 5 with 1 so that onStart connects on its own next time. Then sends any
    // results held while offline, and opens the screen asked for before connecting: lastHintIndex
    // 1 for leaderboards, 2 for achievements.
    @Override
    public void onConnected(Bundle connectionHint) {
        GameStats data = database.getStats(5);
        if (data.getElapsedTime() == 0L) {
            data.setElapsedTime(1L);
            database.updateStats(data.getTotalWords(), data);
        }
        submitPendingAchievements();
        if (lastHintIndex == 1) {
            try {
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient),
                        1337);
            } catch (Exception exc) {
            }
        }
        if (lastHintIndex == 2) {
            try {
                startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient),
                        1338);
            } catch (Exception exc) {
            }
        }
        lastHintIndex = 0;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (pendingHint)
            return;

        // The sign-in resolution starts once automatically (shouldResolve) and again on each
        // player request (pendingConnect). pendingHint blocks a second resolution while one is
        // running; it is released when none could start or when onActivityResult receives the
        // result.
        if (pendingConnect || shouldResolve) {
            pendingHint = true;
            shouldResolve = false;
            pendingConnect = false;
            boolean resolved = BaseGameUtils.resolveConnectionFailure(this, apiClient,
                    connectionResult, RC_SIGN_IN,
                    getString(R.string.signin_other_error));
            if (!resolved) {
                pendingHint = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects after any suspension.
        apiClient.connect();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent intent) {
        // After the sign-in screen, success connects. Failure shows the error and resets stats row
        // 5 to 0, so onStart stops connecting automatically.
        if (request == RC_SIGN_IN) {
            pendingConnect = false;
            pendingHint = false;
            if (response == RESULT_OK)
                apiClient.connect();
            else {
                BaseGameUtils.showActivityResultError(this, request, response,
                        R.string.signin_failure);
                GameStats data = database.getStats(5);
                if (data.getElapsedTime() == 1L) {
                    data.setElapsedTime(0L);
                    database.updateStats(data.getTotalWords(), data);
                }
            }
        }
    }

    // Sends what recordResult stored while offline, only when gridBuilt says something is waiting,
    // and clears each field once sent. The counters go to all ten count ids. The last offline time
    // goes to the leaderboard when it is above 10000, 20000 or 30000 ms for difficulties 1 to 3,
    // and above 0 for difficulty 4.
    private void submitPendingAchievements() {
        if (gridBuilt) {
            gridBuilt = false;

            // Very easy mode
            if (easy60Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_tres_facile_60_seconds));
                easy60Pending = false;
            }

            if (easy45Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_tres_facile_45_seconds));
                easy45Pending = false;
            }

            if (timerRunning) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_tres_facile_30_seconds));
                timerRunning = false;
            }

            if (easy15Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_tres_facile_15_seconds));
                easy15Pending = false;
            }

            if (hintCount > 0) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_5_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_10_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_25_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_50_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_75_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_100_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_250_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_500_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_750_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1000_tres_facile), hintCount);
                hintCount = 0;
            }

            if (bestTimeVeryEasy > 10000L) {
                Games.Leaderboards.a(apiClient,
                        getString(R.string.classement_tres_facile), bestTimeVeryEasy);
                bestTimeVeryEasy = 0L;
            }

            // Easy mode
            if (gameWon) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_facile_120_seconds));
                gameWon = false;
            }

            if (normal90Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_facile_90_seconds));
                normal90Pending = false;
            }

            if (animationPlaying) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_facile_60_seconds));
                animationPlaying = false;
            }

            if (answerShown) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_facile_30_seconds));
                answerShown = false;
            }

            if (moveCount > 0) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_5_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_10_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_25_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_50_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_75_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_100_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_250_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_500_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_750_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1000_facile), moveCount);
                moveCount = 0;
            }

            if (bestTimeEasy > 20000L) {
                Games.Leaderboards.b(apiClient,
                        getString(R.string.classement_facile), bestTimeEasy);
                bestTimeEasy = 0L;
            }

            // Medium mode
            if (dialogShown) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_moyen_180_seconds));
                dialogShown = false;
            }

            if (medium135Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_moyen_135_seconds));
                medium135Pending = false;
            }

            if (gridLoaded) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_moyen_90_seconds));
                gridLoaded = false;
            }

            if (dialogShown2) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_moyen_45_seconds));
                dialogShown2 = false;
            }

            if (errorCount > 0) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_5_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_10_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_25_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_50_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_75_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_100_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_250_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_500_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_750_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1000_moyen), errorCount);
                errorCount = 0;
            }

            if (bestTimeMedium > 30000L) {
                Games.Leaderboards.b(apiClient,
                        getString(R.string.classement_moyen), bestTimeMedium);
                bestTimeMedium = 0L;
            }

            // Hard mode
            if (adLoaded) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_difficile_240_seconds));
                adLoaded = false;
            }

            if (gameOver) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_difficile_180_seconds));
                gameOver = false;
            }

            if (hard120Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_difficile_120_seconds));
                hard120Pending = false;
            }

            if (hard60Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_difficile_60_seconds));
                hard60Pending = false;
            }

            if (foundCount > 0) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_5_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_10_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_25_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_50_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_75_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_100_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_250_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_500_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_750_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1000_difficile), foundCount);
                foundCount = 0;
            }

            if (bestTimeHard > 0L) {
                Games.Leaderboards.b(apiClient,
                        getString(R.string.classement_difficile), bestTimeHard);
                bestTimeHard = 0L;
            }
        }
    }

    // On by default when never set.
    private static boolean isSecretWordShown() {
        if (preferences.getBoolean("mot_secret", true) == true)
            return true;
        else
            return false;
    }

    // Off by default when never set.
    private static boolean isFullScreenEnabled() {
        if (preferences.getBoolean("plein_ecran", false) == true) {
            return true;
        }

        return false;
    }

    // On by default when never set.
    static boolean isMulticolor() {
        if (preferences.getBoolean("multicolore", true) == true) {
            return true;
        }

        return false;
    }

    // Removes the secret word hint, prompt and divider views from the layout when the mode is off.
    static void cacher() {
        if (!isSecretWordShown()) {
            cache.setVisibility(View.GONE);
            cache4.setVisibility(View.GONE);
            shoot.setVisibility(View.GONE);
            cache3.setVisibility(View.GONE);
        }
    }

    // Maps an index from 1 to 63 onto one of seven columns
    static void setColumnForIndex(int index) {
        // The column equals (index - 1) mod 7, so index 30 gives 1. Indexes outside 1 to 63 leave
        // AffichageGrille.currentColumn unchanged.
        if (index == 1 || index == 8 || index == 15
                || index == 22 || index == 29 || index == 36
                || index == 43 || index == 50 || index == 57) {
            AffichageGrille.currentColumn = 0;
        }
        if (index == 2 || index == 9
                || index == 16 || index == 23 || index == 30 || index == 37
                || index == 44 || index == 51 || index == 58) {
            AffichageGrille.currentColumn = 1;
        }
        if (index == 3 || index == 10
                || index == 17 || index == 24 || index == 31
                || index == 38 || index == 45 || index == 52 || index == 59) {
            AffichageGrille.currentColumn = 2;
        }
        if (index == 4 || index == 11 || index == 18 || index == 25 || index == 32 || index == 39 || index == 46 || index == 53 || index == 60) {
            AffichageGrille.currentColumn = 3;
        }
        if (index == 5 || index == 12 || index == 19 || index == 26 || index == 33 || index == 40 || index == 47 || index == 54 || index == 61) {
            AffichageGrille.currentColumn = 4;
        }
        if (index == 6 || index == 13 || index == 20 || index == 27 || index == 34 || index == 41 || index == 48 || index == 55 || index == 62) {
            AffichageGrille.currentColumn = 5;
        }
        if (index == 7 || index == 14 || index == 21 || index == 28 || index == 35 || index == 42 || index == 49 || index == 56 || index == 63) {
            AffichageGrille.currentColumn = 6;
        }
    }

    // Inflates the help layout into viewGroup and shows it as a long custom toast, 96 dp above the
    // bottom, after the store page has been opened.
    private static void showHelpToast(Context context, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_aide, viewGroup);  // Inflates the layout into the given ViewGroup
        layout.setBackgroundResource(R.drawable.blanc_jaune_triple);
        TextView textView = (TextView) layout.findViewById(R.id.toast_aide_texte); // Grabs a reference to the TextView in the layout to add the text to
        textView.setText(R.string.toast_aide_avis);
        try {
            Thread.sleep(3000); // Three-second delay
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, (int) (96f * getDensityScale(context)));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    // Stats row 2 keeps the highest package versionCode seen and only ever increases.
    private void saveVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionCode = pInfo.versionCode;
            GameStats data = database.getStats(2);
            if (data.getElapsedTime() < versionCode) {
                data.setElapsedTime(versionCode);
                database.updateStats(data.getTotalWords(),
                        data);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    // Sets up the interstitial and one AdRequest shared by all loads. Closing the ad saves
    // progress code 7 on currentGame, which onResume turns into a new game.
    private void initAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Create an interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        if (interstitialAd != null) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ActiviteJeu.currentGame.setPaddingX(7);
                    ActiviteJeu.database.updateConfig(ActiviteJeu.currentGame.getRows(),
                            ActiviteJeu.currentGame);
                }
            });
        }
        adRequest = new AdRequest.Builder().build();
    }

    // Requests a new interstitial ad when none is pending
    private void chargerPublicite() {
        // Skips a request while an ad is loaded or still loading, so repeated resumes do not stack
        // requests.
        if (interstitialAd != null && !interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            interstitialAd.loadAd(adRequest);
        }
    }

	// Checks each row, column and diagonal for free cells.
	private void checkRows() {
		for (int row = 0; row < grilleHaut; row++) {
			updateRowComplete(row);
		}
	}

	private void checkColumns() {
		for (int col = 0; col < grilleLong; col++) {
			updateColumnComplete(col);
		}
	}

	private void checkDiagonals() {
		for (int diag = 0; diag < diagonalCount; diag++) {
			updateDiagonalComplete(diag, 1);
			updateDiagonalComplete(diag, 2);
		}
	}

	// Sums up the line flags into the four "all complete" flags.
	private void checkWords() {
		updateAllRowsComplete();
		updateAllColumnsComplete();
		updateAllDiagonalsDownComplete();
		updateAllDiagonalsUpComplete();
	}

	// Reads again the preferences the grid and the selection use.
	private void loadSettings() {
		hintsEnabled = isInverseEnabled();
		vibrations = isVibrationEnabled();
		pulseAnimationEnabled = isAnimationEnabled();
	}

	// Paints the screen in the colour chosen in the settings.
	private void rafraichirAffichage() {
		applyActionBarColor();
		applyBackgroundColor();
		applyColorTheme();
		applyHeaderColor();
		applyLetterBackgrounds();
		applyDividers();
		applyCircleImages();
	}

	// Finds the other views of the game screen; a saved game is shown once the grid has its size.
	private void preparerVues() {
		gridView = (AffichageGrille) findViewById(R.id.jeu_grille);
		headerView = (TextView) findViewById(R.id.jeu_entete);
		cache3 = (ImageView) findViewById(R.id.jeu_divider_2);
		bannerPanel = findViewById(R.id.jeu_bandeau);
		panelButton = (ImageView) findViewById(R.id.jeu_bouton_panneau);
		actionButton = (ImageView) findViewById(R.id.jeu_bouton_action);
		circleLeft = (ImageView) findViewById(R.id.jeu_cercle_gauche);
		circleRight = (ImageView) findViewById(R.id.jeu_cercle_droite);
		relLayoutButtomLeft = findViewById(R.id.jeu_layout_lettres_mot_secret);
		appearTopAnimation2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animapparitionhaut);
		// A saved grid is drawn only after layout, once gridView has a size, and only if a game
		// exists.
		if (database.getCurrentConfig().getColumns() > 0) {
			gridView.post(new Runnable() {
				@Override
				public void run() {
					drawGrid();
					refreshWordLists();
					showHint();
					updateGridState();
				}
			});
		}
	}

	// Lays the grid out for the view's size and draws the saved letters and found words.
	private void drawGrid() {
		// Order: layout from the view size, letters from the saved title, word marks from the
		// database, then a redraw.
		rebuildLayout();
		refreshGridFromGame();
		loadGridFromCursor();
		gridView.invalidate();
	}

	private void resetChronometer() {
		// A base of now makes the display read 00:00.
		chronometer.setBase(SystemClock.elapsedRealtime());
	}
}
