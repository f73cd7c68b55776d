package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.text.DecimalFormat;

/**
 * The game screen. Grid, flags and most views live in static fields, so every instance shares them
 * and they outlive a single activity object.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	static GameConfig gameConfig;
	static Animation animationIn;
	static Animation animationOut;
	static LinearLayout layoutMain;
	static LinearLayout layoutSecondary;
	static ImageView toolbarIconLeft;
	static ImageView toolbarIconCenter;
	static ImageView toolbarIconRight;
	static GameDatabase database;
	static ViewGroup containerView;
	static Context appContext;
	private static boolean secretWordShown;
	private static int columnCount;
	private static int rowCount;
	private static int diagonalCount;
	private static Chronometer chronometer;
	private static View bottomView;
	private static Menu optionsMenu;
	private static boolean bottomViewShown;
	static String[][] grid;
	static String placedWords;
	static boolean[] rowFlags;
	static boolean[] columnFlags;
	static boolean[] diagonalDownComplete;
	static boolean[] diagonalUpComplete;
	static boolean allRowsComplete;
	static boolean allColumnsComplete;
	static boolean allDiagonalsDownComplete;
	static boolean allDiagonalsUpComplete;
	static int freeCellCount;
	static ProgressDialog progressDialog;
	static TextView statusText;
	int tickCount;
	GameStats gameStats;
	private int languageCode;
	private int maxWordLength;
	private Animation animationDisappear;
	private GoogleApiClient googleApiClient;
	String currentWord;
	boolean wordReversed = false;
	int attempts = 0;
	private boolean pendingConnect = false;
	boolean gameWon = false;
	private int lastHintIndex = 0;
	boolean easy15Pending = false;
	boolean easy45Pending = false;
	boolean easy60Pending = false;
	boolean normal90Pending = false;
	boolean medium135Pending = false;
	boolean timerRunning = false;
	boolean animationPlaying = false;
	boolean connecting = false;
	boolean helpShown = false;
	boolean hintsEnabled = false;
	boolean soundEnabled = false;
	boolean messagePending = false;
	int score = 0;
	long startTime = 0L;
	long pauseTime = 0L;
	long pausedDuration = 0L;
	View decorView = null;
	boolean firstRun = true;
	Handler handler = new Handler();
	boolean regenerating = false;
	boolean secretWordPlaced = false;
	private int savedRowCount = 0;
	private boolean dialogShown = false;

	// Runs launchNewGame() on the handler; the play button of the end-of-game dialog posts it 500
	// ms later.
	private Runnable newGameStarter = new Runnable() {
		@Override
		public void run() {
			ActiviteJeu.this.launchNewGame();
		}
	};

	// Builds the end-of-game dialog. results[0] is a language code 1–6, results[1] a difficulty
	// 1–4, results[2] and results[5] give the secret-word ratio, and results[4] the best time in
	// seconds.
	private void showEndOfGameDialog(boolean recordBest, int[] results) {
		firstRun = true;

		dialogShown = true;

		// Saved as 2 before any button is pressed; each button below overwrites this with its own
		// value.
		gameConfig = database.loadCurrentGame();
		gameConfig.setPaddingX(2);
		database.saveGameConfig(gameConfig.getRows(), gameConfig);

		View view = getLayoutInflater().inflate(R.layout.message_partie_terminee,
				(ViewGroup) findViewById(R.id.message_partie_terminee));
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.DialogApparitionHaut);

		builder.setView(view);
		// Not cancelable, so the dialog only closes through one of its buttons.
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
		// Read as seconds and printed as mm:ss; 125 gives "02:05". Minutes are not capped, so 6000
		// gives "100:00".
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

		// The division is skipped when nothing was found, so 0 found shows "0%". With 3 of 8 the
		// texts read "37.5%" and "(3/8)".
		if (results[2] != 0) {

			percent = (100.0F * ((float) results[2] / (float) results[5]));
		}

		DecimalFormat nf = new DecimalFormat();
		// At most one decimal and no trailing separator: 50.0 prints as "50", 33.33 as "33.3".
		nf.setMaximumFractionDigits(1);
		nf.setMinimumFractionDigits(0);
		nf.setDecimalSeparatorAlwaysShown(false);

		textView6.setText(nf.format(percent) + "%");

		textView7.setText("(" + String.valueOf(results[2]) + "/"
				+ String.valueOf(results[5]) + ")");

		str = "";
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

		// Codes 1 to 6 pick a language name and, below, 1 to 4 a difficulty name; any other code
		// leaves the id at 0.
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

		// The secret-word statistics row is hidden when secret words are turned off.
		if (!isSecretWordShown()) {

			view.findViewById(R.id.message_partie_terminee_statistiques_mots_secrets)
					.setVisibility(View.GONE);
		}

		textView2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				recordResult();

				gameConfig = database.loadCurrentGame();
				gameConfig.setPaddingX(5);
				database.saveGameConfig(gameConfig.getRows(), gameConfig);

				// When not connected, the requested screen is remembered in lastHintIndex (1
				// leaderboards, 2 achievements) with pendingConnect set, and a connection is
				// started instead.
				if ((googleApiClient != null) && googleApiClient.isConnected()) {

					try {

						// Request code 1337 here and 1338 for achievements tell the two results
						// apart when they come back.
						startActivityForResult(
								Games.Leaderboards.getAllLeaderboardsIntent(googleApiClient), 1337);

					} catch (Exception e) {

					}

				} else {

					lastHintIndex = 1;
					pendingConnect = true;

					googleApiClient.connect();
				}

				// Returning false leaves the touch unconsumed; the settings link below returns
				// true instead.
				return false;
			}
		});

		textView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				recordResult();

				gameConfig = database.loadCurrentGame();
				gameConfig.setPaddingX(5);
				database.saveGameConfig(gameConfig.getRows(), gameConfig);

				if ((googleApiClient != null) && googleApiClient.isConnected()) {

					try {

						startActivityForResult(
								Games.Achievements.getAchievementsIntent(googleApiClient), 1338);

					} catch (Exception e) {

					}

				} else {
					lastHintIndex = 2;
					pendingConnect = true;

					googleApiClient.connect();
				}

				return false;
			}
		});

		textView4.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				lastHintIndex = 0;
				dialogShown = false;

				gameConfig = database.loadCurrentGame();
				gameConfig.setPaddingX(6);
				database.saveGameConfig(gameConfig.getRows(), gameConfig);

				Intent i = new Intent(ActiviteJeu.this, ActiviteParametres.class);
				startActivity(i);

				return true;
			}

		});

		builder.setNegativeButton(R.string.noter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						lastHintIndex = 0;

						recordResult();

						gameConfig = database.loadCurrentGame();
						gameConfig.setPaddingX(6);
						database.saveGameConfig(
								gameConfig.getRows(), gameConfig);

						dialogShown = false;

						try {

							// If no app handles the market URI, startActivity throws; the saved
							// value then goes back to 2 and the timer check is posted after 500
							// ms.
							Uri marketUri = Uri.parse("market://details?id="
									+ "com.example.wordsearch");

							Intent myApp = new Intent(
									Intent.ACTION_VIEW, marketUri);

							startActivity(myApp);

							showHelpToast(appContext, containerView);

						} catch (Exception e) {

							gameConfig = database.loadCurrentGame();
							gameConfig.setPaddingX(2);
							database.saveGameConfig(gameConfig.getRows(), gameConfig);

							handler.postDelayed(checkTimerRunnable, 500);
						}
					}
				});

		builder.setPositiveButton(R.string.jouer,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						recordResult();

						dialogShown = false;

						handler.postDelayed(newGameStarter, 500);
					}
				});

		// The dialog is shown only while the activity is not finishing, since showing one over a
		// finishing activity can throw.
		if (this != null && !this.isFinishing()) {

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	// Runs only when the saved paddingX is not 3 and sets it to 3 at once, so repeated calls do
	// nothing until another path changes it.
	private void startNewGame() {
		gameConfig = database.loadCurrentGame();

		if (gameConfig.getPaddingX() != 3) {
			gameConfig.setPaddingX(3);
			database.saveGameConfig(gameConfig.getRows(), gameConfig);
			toolbarIconRight.setEnabled(true);

			this.animationDisappear = AnimationUtils.loadAnimation(getBaseContext(),
					R.anim.animdisparitionbas);

			if (bottomViewShown && (animationDisappear != null)) {
				bottomViewShown = false;

				bottomView.startAnimation(animationDisappear);

				animationDisappear.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation animation) {
						bottomView.setVisibility(View.INVISIBLE);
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
			// grid takes no input while the new one is built.
			AffichageGrille.gridEnabled = false;
			setOverlaysVisible(false);

			if (this != null) {

				// A progress dialog that fails to show is ignored; generation goes on without it.
				try {

					progressDialog = ProgressDialog.show(this,
							getString(R.string.creation_grille),
							getString(R.string.creation_grille));

				} catch (Exception e) {
				}
			}

			initBoard();
			// Keeps the row count the new grid was started with.
			this.savedRowCount = rowCount;

			(new Thread(null, gameLoopRunnable)).start();
		}
	}

	// Deletes every stored word by the key in column 0, then compacts. An empty or closed cursor
	// deletes nothing, but compaction still runs.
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

	// The grid is drawn and the word list and count refreshed before gridEnabled turns true, so
	// input only reaches a complete grid.
	private void onGridReady() {
		resetChronometer();
		refreshHeader();

		// Exceptions from dismissing are swallowed, so a dialog whose window is gone cannot stop
		// the grid from showing.
		try {
			if ((progressDialog != null) && progressDialog.isShowing()
					&& (progressDialog.getContext() != null)) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}

		drawGrid();
		refreshWordList();
		updateWordCount();
		AffichageGrille.selectionMode = 1;
		resetSelection();
		showGridViews();
		AffichageGrille.gridEnabled = true;
		setOverlaysVisible(true);

		// A paused game restarts unpaused, with menu item 1 set back to the pause icon and title.
		if (AffichageGrille.paused) {
			AffichageGrille.paused = false;

			optionsMenu.getItem(1).setIcon(
					getResources().getDrawable(R.drawable.ic_action_pause));
			optionsMenu.getItem(1).setTitle(R.string.menu_pause);
		}

		tickCount = 0;
		chronometer.start();

		// The secret word is revealed at once when the config's column value is 3 or less.
		if (gameConfig.getColumns() <= 3 && isSecretWordShown()) {
			showSecretWord();
		}

		secretWordPlaced = false;

		if (regenerating) {
			regenerating = false;
		}
	}

	// Fills the grid with words, then tries to hide a secret word in the free cells left.
	private void buildGrid() {
		loadSettings();
		languageCode = getLanguageCode();

		for (int row = 0; row < rowCount; row++) {
			for (int col = 0; col < columnCount; col++) {
				grid[row][col] = "_";
			}
		}

		for (int row = 0; row < rowCount; row++) {
			rowFlags[row] = false;
		}

		for (int col = 0; col < columnCount; col++) {
			columnFlags[col] = false;
		}

		// The diagonal flag arrays are reallocated at the current diagonalCount; with no diagonals
		// the old arrays stay and the diagonal loop below does not run.
		if (diagonalCount > 0) {
			diagonalDownComplete = new boolean[diagonalCount];
			diagonalUpComplete = new boolean[diagonalCount];

			for (int diag = 0; diag < diagonalCount; diag++) {
				diagonalDownComplete[diag] = false;
				diagonalUpComplete[diag] = false;
			}
		}

		// Caps filling at two passes per column, e.g. 20 passes on a 10-column grid.
		int maxPasses = columnCount * 2;
		placedWords = "";
		allRowsComplete = false;
		allColumnsComplete = false;
		allDiagonalsDownComplete = false;
		allDiagonalsUpComplete = false;
		// This value only decides whether the first pass runs; each pass replaces it with
		// countFreeCells(). An 8×8 grid starts at 16.
		freeCellCount = rowCount + columnCount;

		// Half the grids store the first word reversed, e.g. "CHAT" written as "TAHC"; placedWords
		// keeps the unreversed spelling.
		if (randomInt(2) == 0) {
			wordReversed = false;
		} else {
			wordReversed = true;
		}

		prepareWordList();

		// The first word's length is randomInt(maxWordLength - 3) + 3, so at least 3.
		Cursor cursor = database.findWords(languageCode, "%", randomInt(maxWordLength - 3) + 3, wordReversed);

		if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0 && cursor.moveToFirst()) {
			int tries = 0;

			// Picks a random word not used yet, giving up after ten tries
			do {
				cursor.moveToPosition(randomInt(cursor.getCount()));
				currentWord = cursor.getString(1);
				tries++;
			} while (database.isWordUsed(currentWord) && tries < 10);

			// If all ten draws were used words, the tenth is kept anyway.
			placedWords = currentWord + " ";

			if (wordReversed) {
				currentWord = new StringBuilder(currentWord).reverse().toString();
			}

			// The word must be shorter than a row: with 10 columns and 6 letters the start comes
			// from randomInt(4), and a start of 2 gives endColumn 7.
			if (!currentWord.equals("") && columnCount > currentWord.length() && rowCount > 0) {
				int startColumn = randomInt(columnCount - currentWord.length());
				int endColumn = currentWord.length() + startColumn - 1;
				placeWord(randomInt(rowCount), startColumn, endColumn, currentWord, 1);

				// Passes go on while more than 7 cells are free, or while 4 to 7 are free but no
				// secret word of exactly that length exists and the dictionary has words; never
				// beyond maxPasses.
				for (int pass = 0; pass < maxPasses && (freeCellCount > 7
						|| freeCellCount <= 7 && freeCellCount >= 4
						&& database.countSecretWords(freeCellCount, languageCode) == 0
						&& database.countWords(languageCode) > 0); pass++) {

					// Each bulk filler runs until its completion flag is set; then single open
					// lines are tried, and each check call refreshes the flags before the next
					// group.
					if (!allDiagonalsDownComplete) {
						fillDiagonalsDown();
					}

					if (!allColumnsComplete) {
						fillColumns();
					}

					if (!allDiagonalsUpComplete) {
						fillDiagonalsUp();
					}

					if (!allRowsComplete) {
						fillRows();
					}

					for (int col = 0; col < columnCount; col++) {
						if (!columnFlags[col]) {
							tryColumn(col);
						}
					}

					checkColumns();

					for (int row = 0; row < rowCount; row++) {
						if (!rowFlags[row]) {
							tryRow(row);
						}
					}

					checkRows();

					for (int diag = 0; diag < diagonalCount; diag++) {
						if (!diagonalDownComplete[diag]) {
							tryDiagonal(diag, 1);
						}

						if (!diagonalUpComplete[diag]) {
							tryDiagonal(diag, 2);
						}
					}

					checkDiagonals();
					checkWords();
					freeCellCount = countFreeCells();
				}

				removeUnfindableWords();

				// A secret word goes only into 4 to 7 free cells, and only when one of that length
				// exists, the dictionary is empty, or attempts exceed 4.
				if (freeCellCount <= 7 && freeCellCount >= 4
						&& (database.countSecretWords(freeCellCount, languageCode) > 0
						|| database.countWords(languageCode) == 0 || attempts > 4)) {
					currentWord = "";
					cursor = database.findSecretWord(freeCellCount, languageCode);
					String secretWordHint;

					if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0 && cursor.moveToFirst()) {
						currentWord = cursor.getString(1);
						secretWordHint = cursor.getString(2);
					} else {
						secretWordHint = null;
					}

					// The length is checked again, so a word outside 4–7 is never placed.
					if (!currentWord.equals("") && currentWord.length() >= 4 && currentWord.length() <= 7) {
						int[] cells = secretWordCells(prepareWord(currentWord));
						placeSecretWord(currentWord, secretWordHint, cells);

						Statistics statistics = database.loadStatistics(gameConfig.getLanguage(),
								gameConfig.getDifficulty());

						// The secret-word count rises only while secret words are shown.
						if (statistics != null && isSecretWordShown()) {
							statistics.setSecretWordCount(statistics.getSecretWordCount() + 1);
							database.saveStatistics(statistics.getId(), statistics);
						}

						if (isTrackingEnabled()) {
							Cursor foundCursor = database.getSecretWordsFound();

							if (foundCursor != null && !foundCursor.isClosed()) {
								if (foundCursor.moveToFirst()) {
									// Reports the row count of getSecretWordsFound() plus one, or
									// 1 when it has no rows.
									submitProgress(foundCursor.getCount() + 1);
								} else {
									submitProgress(1);
								}
							}

							if (foundCursor != null && !foundCursor.isClosed()) {
								foundCursor.close();
							}
						}

						secretWordPlaced = true;
					}
				}
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	// Removes placed words whose every cell is also used by another word.
	private void removeUnfindableWords() {
		Cursor cursor = database.getPlacements();
		// Each word keeps at most 10 cell indexes, with -1 in unused slots.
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

					int sens = computeDirection((float) cursor.getInt(2),
							(float) cursor.getInt(3));
					int[] wordCells = directionCells(str.length(), cursor.getInt(2), sens);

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

				// A word with the same first and last cell is taken as the word itself and
				// skipped.
				if (firstCell == otherFirst && lastCell == otherLast)
					continue;

				// covered[i] becomes 1 when cell i of this word appears in any other word.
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

			// Example: "ART" lying inside "PARTY" on the same line has all three cells covered and
			// is marked removed. Its row is then set to -1 so later words no longer count its
			// cells as cover.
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

}
