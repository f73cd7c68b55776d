package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener, GoogleApiClient.b, GoogleApiClient.c {

	static Context appContext;
	private static SharedPreferences preferences;
	static ViewGroup containerView;

	static ImageView divider1;

	private FirebaseAnalytics analytics;

	boolean connecting = false;

	String currentWord;
	private int languageCode;
	int attempts = 0;

	private static int gridWidth;
	private static int gridHeight;
	private int maxWordLength;
	boolean gridBuilt = false;
	private static boolean fullScreenFlag;
	private static boolean hintsEnabled;
	// These pending flags are set only by recordResult when no Games client is connected, one per
	// timed threshold and difficulty.
	boolean easy60Pending = false;
	boolean easy45Pending = false;
	boolean timerRunning = false;
	boolean easy15Pending = false;
	boolean gameWon = false;
	boolean normal90Pending = false;
	boolean animationPlaying = false;
	boolean answerShown = false;
	boolean dialogShown = false;
	boolean medium135Pending = false;
	boolean gridLoaded = false;
	boolean dialogShown2 = false;
	boolean adLoaded = false;
	boolean gameOver = false;
	boolean hard120Pending = false;
	boolean hard60Pending = false;
	private static boolean adsReady;

	static String currentWord2;

	private GoogleApiClient apiClient;

	// recordResult increments hintCount, moveCount, errorCount and foundCount for difficulties 1
	// to 4 respectively.
	int hintCount = 0;
	int moveCount = 0;
	int errorCount = 0;
	int foundCount = 0;

	// recordResult assigns the finishing time in milliseconds here, one field per difficulty.
	long bestTimeVeryEasy = 0;
	long bestTimeEasy = 0;
	long bestTimeMedium = 0;
	long bestTimeHard = 0;

	static boolean gridReady;

	static int[] gridSize;

	static TextView languageView;
	static TextView difficultyView;
	static TextView hintsView;

	static TextView letter3View;
	static TextView letter4View;

	static TextView gameTitleView;
	static TextView scoreView;

	static TextView hintView;

	static TextView colorBar;

	static String[][] grid;

	static boolean[] foundFlags;
	static boolean[] cellFlags;
	
	static boolean gameWon3;
	static boolean boardReady;

	static GameConfig currentGame;
	
	static GameDatabase database;

	View decorView = null;

	boolean firstRun = true;
	
	Handler handler = new Handler();

	GameStats listener;
	
	private static Chronometer chronometer;
		
	boolean gameWon2 = false;
	
	boolean helpShown = false;

	
	
	// Shows the end-of-game dialog from the current static gridReady and gridSize, scheduled by
	// logGameEnd.
	private Runnable delayedRefresh = new Runnable() {
	    @Override
	    public void run() {
			showEndOfGameDialog(gridReady, gridSize);
	    }
	};
	
	
	private void recordResult() {

		// The firstRun guard limits recording to one call per activity instance.
		if (firstRun) {
			firstRun = false;
			currentGame = database.getCurrentConfig();

			// The difficulty is 1 to 4, and the time is the finishing time in whole seconds.
			int difficulty = currentGame.getMaxWordLength();

			int time = currentGame.getCellSize();

			// Converted to milliseconds for the leaderboard, so 42 s becomes 42000.
			long temps = time * 1000;

			if (apiClient != null && apiClient.d()) {

				if (difficulty == 1) {

					// The thresholds are cumulative. A 12 s very easy win unlocks all four timed
					// achievements, and a 42 s win unlocks only the 45 and 60 second ones.
					if (time < 60)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_tres_facile_60_seconds));
					if (time < 45)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_tres_facile_45_seconds));
					if (time < 30)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_tres_facile_30_seconds));
					if (time < 15)
						Games.Achievements.a(apiClient, getString(R.string.reussite_1_tres_facile_15_seconds));

					// Each win advances every count achievement for this difficulty by one step.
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

					// Scores under 10 s on very easy are never submitted. The other difficulties
					// use floors of 20, 30 and 40 s.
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

				// With no connected Games client, the unlocks are kept in flags and counters
				// instead of being sent.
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

	
	

	private void logGameEnd() {
		// adsReady is cleared before anything else, so a second call does nothing until it is set
		// again.
		if (adsReady) {
    	adsReady = false;
    	saveGame();
     	chronometer.stop();
		
    	// gridReady and gridSize must be assigned before the delayed post, because delayedRefresh
    	// reads these static fields when it runs.
    	gridReady = updateBestScore();


    	gridSize = getGameStats();
        
    	
    	int delay;


        // The end dialog waits 600 ms when the secret word is shown or animation is off, and 800
        // ms otherwise.
        if (isSecretWordShown() || !(isAnimationEnabled()))
        	delay = 600;
        else
        	delay = 800;
        
        handler.postDelayed(delayedRefresh, delay); 
    	 
        String stringLangue = "";
        String stringDifficulte = "";
        String stringMotSecret;
        String stringPleinEcran;
    
        	
        // A language code outside 1..6 leaves an empty string, which is still logged.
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


	private static void clearResultViews() {
		difficultyView.setText("");
		languageView.setText("");
		letter3View.setText("");
		letter4View.setText("");
		gameTitleView.setText("");
		scoreView.setText("");
		hintView.setText("");
	}

	private void fitWordLength(int w, int h) {

		// On tier 1 the word length follows the column count, clamped to 5..9. With w = 8,
		// difficulty 4 gives 6, and w = 12 gives 9.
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

			// On other tiers the word length follows the row count, clamped to 6..9. h = 3 gives
			// 5, which is raised to 6.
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

	private void initBoard() {

		// Cell and divider sizes must be set first, because computeGridCounts reads both and
		// computeRowCount reuses the cellStep it computes.
		sizeCellsByDifficulty();
		sizeLettersByDifficulty();
		computeGridCounts();
		computeRowCount();
		fitWordLength(gridWidth, gridHeight);

		// The grid is indexed [row][column]. foundFlags gets one entry per row and cellFlags one
		// per column.
		grid = new String[gridHeight][gridWidth];
		foundFlags = new boolean[gridHeight];
		cellFlags = new boolean[gridWidth];

	}
	
	// Returns true when the saved config's paddingX is 4, 5 or 6, or when the difficulty, language
	// or screen tier differ from the saved values while the saved columns are positive. It also
	// returns true for colorIndex 0 with the secret word off, colorIndex 1 with it on, and the
	// same pattern for fontSize against full screen.
	private boolean needsNewGame() {

		return (((currentGame.getPaddingX() == 4) ||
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

	private void sizeCellsByDifficulty() {

		// An unrecognised stored difficulty matches no branch and leaves the previous cellSize in
		// place.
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

		// Cell padding is a quarter of the cell. Medium on a normal screen at 320 dpi gives 31 * 2
		// = 62 px with 15.5 px of padding.
		AffichageGrille.cellPadding = AffichageGrille.cellSize / 4F;

	}

	private void sizeLettersByDifficulty() {

		String difficulty = preferences.getString("difficulte", "3");

		if (isXLargeScreen(this)) {

			// Every divider size is a quarter of the matching cell size in dp, for example 106 / 4
			// = 26.5 and 31 / 4 = 7.75.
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

	static void sizeLetterViewByDifficulty(Context c) {

		String difficulty = preferences.getString("difficulte", "3");

		if (isXLargeScreen(c)) {
			// These text sizes are two thirds of the matching cell size in dp, for example 106 * 2
			// / 3 = 70.7 and 31 * 2 / 3 = 20.7. setTextSize takes sp, so no density factor is
			// applied.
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

	void computeGridCounts() {

		AffichageGrille.cellStep = AffichageGrille.cellSize
				+ AffichageGrille.dividerSize;
		// Columns are how many cell steps fit once one leading divider is taken off the width. For
		// example, width 1080 px, cell 62 and divider 15.5 give a step of 77.5 and (1080 - 15.5) /
		// 77.5 = 13.7, so 13 columns.
		AffichageGrille.columns = (int) ((AffichageGrille.availableWidth - AffichageGrille.dividerSize) / AffichageGrille.cellStep);

		gridWidth = AffichageGrille.columns;

	}

	void computeRowCount() {

		AffichageGrille.rows = (int) ((AffichageGrille.availableHeight - AffichageGrille.dividerSize) / AffichageGrille.cellStep);

		gridHeight = AffichageGrille.rows;

	}

	private void centerGridHorizontally() {

		// The leftover width is split evenly on both sides. With 13 columns of step 77.5 plus one
		// divider, 1080 - 1023 = 57, so offsetX is 28.5.
		AffichageGrille.offsetX = (AffichageGrille.availableWidth - (AffichageGrille.columns
				* AffichageGrille.cellStep + AffichageGrille.dividerSize)) / 2F;

	}

	private void centerGridVertically() {

		AffichageGrille.offsetY = (AffichageGrille.availableHeight - (AffichageGrille.rows
				* AffichageGrille.cellStep + AffichageGrille.dividerSize)) / 2F;

	}

	static float getDensityScale(Context c) {
		// Scale relative to the 160 dpi baseline, so a 480 dpi screen gives 3.
		return c.getResources().getDisplayMetrics().densityDpi / 160F;
	}

	private void computeCellPositions() {

		// This array is reallocated on every call, so its length always equals the current columns
		// * rows.
		AffichageGrille.cellPositions = new float[AffichageGrille.columns
				* AffichageGrille.rows][2];

		AffichageGrille.cursorX = AffichageGrille.dividerSize
				+ AffichageGrille.halfCell + AffichageGrille.offsetX;
		// The y cursor starts one full cell below the top, on the text baseline, so letters drawn
		// there sit inside the cell.
		AffichageGrille.cursorY = AffichageGrille.dividerSize / 2F
				+ AffichageGrille.cellSize + AffichageGrille.offsetY;

		int idx = 0;

		for (int row = 0; row < AffichageGrille.rows; row++) {
			for (int col = 0; col < AffichageGrille.columns; col++) {
				// Each cell's stored x and y work out to dividerSize + offset + index * cellStep.
				// Cells are stored row-major, so cell (row, col) is at index row * columns + col.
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

		AffichageGrille.halfCell = AffichageGrille.cellSize / 2F;

		AffichageGrille.firstX = AffichageGrille.dividerSize + AffichageGrille.halfCell
				+ AffichageGrille.offsetX;
		AffichageGrille.firstY = AffichageGrille.dividerSize / 2F + AffichageGrille.cellSize
				+ AffichageGrille.offsetY;

	}

	private void configurePaint() {

		// The letter height equals the cell size. Centred alignment makes the x passed to drawText
		// the cell's centre.
		AffichageGrille.paint.setTextSize(AffichageGrille.cellSize);
		AffichageGrille.paint.setTextAlign(Paint.Align.CENTER);
		AffichageGrille.paint.setAntiAlias(true);

	}

	private void rebuildLayout() {

		// The order matters here. Cell and divider sizes must be set before the counts, counts
		// before centering, and offsets before the cell positions.
		sizeCellsByDifficulty();
		sizeLetterViewByDifficulty(this);
		sizeLettersByDifficulty();
		computeGridCounts();
		computeRowCount();
		centerGridHorizontally();
		centerGridVertically();
		computeGridOrigins();
		// This reads halfCell, so computeGridOrigins must run before it.
		computeCellPositions();
		configurePaint();

	}
}
