package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener,
		com.google.android.gms.common.api.d.b,
		com.google.android.gms.common.api.d.c {

	static TextView gameTitleView;
	static TextView scoreView;
	static TextView hintView;

	static GameConfig currentGame;

	static ImageView circleLeft;
	static ImageView circleRight;
	static ImageView actionButton;

	static GameDatabase database;
	private static SharedPreferences preferences;

	private static boolean hintsEnabled;
	private static boolean fullScreenFlag;
	private static boolean pulseEnabled;

	private static int GRID_WIDTH;
	private static int GRID_HEIGHT;
	private static int DIAGONAL_ROWS;

	private static Vibrator vibrator;

	static String[][] grid;

	private static int backgroundImageId;

	// Mots déjà placés dans la grille, séparés par des espaces
	static String currentWord2;

	static boolean[] foundFlags;
	static boolean[] cellFlags;
	static boolean[] diagonalDownComplete;
	static boolean[] diagonalUpComplete;

	static boolean allRowsComplete;
	static boolean allColumnsComplete;
	static boolean gameWon3;
	static boolean allDiagonalsUpComplete;

	static int counter;

	static TextView hintsView;
	static TextView foundCountView;

	static TextView difficultyView;
	static TextView languageView;
	static TextView letter3View;
	static TextView letter4View;

	private int languageCode;
	private FirebaseAnalytics mFirebaseAnalytics;

	String currentWord;

	boolean hasInverse = false;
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
	boolean easy45Pending = false;
	int foundCount = 0;

	// Picks a random word of the requested kind, to be read forward or backward at random. If the
	// query finds no word in that direction, the other direction is tried, and hasInverse is left
	// on the direction actually used. Returns "" when nothing suitable is found. This includes the
	// case where both random picks from a non-empty result are rejected; then the other direction
	// is not tried.
	private String chooseWord(String nombre_lettre_couleur, int value) {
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

					// Rejects a word the database reports as used. It also rejects a word when its
					// text minus the last letter already occurs anywhere in currentWord2, even
					// inside a longer placed word. currentWord2 keeps the forward spelling even
					// when the returned word is reversed.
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

	// Row found counts as complete when two or fewer of its cells are still "_". Columns and
	// diagonals use the same threshold.
	private void updateRowComplete(int found) {
		int i;
		int như_thế_nào = 0;
		for (i = 0; i < GRID_WIDTH; i++) {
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
	// down and right, direction 2 moves down and left. Only the first diagonalLength(n) - 1 cells
	// from the start are examined.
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
		while (i < maxCount - 1) {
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

	private void updateColumnComplete(int avant) {
		int i;
		int trouver = 0;

		i = 0;
		while (i < GRID_HEIGHT) {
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
		for (i = 0; i < GRID_HEIGHT; i++) {
			if (foundFlags[i]) {
				count += 1;
			}
		}
		if (count == GRID_HEIGHT) {
			allRowsComplete = true;
		} else {
			allRowsComplete = false;
		}
	}

	// gameWon3 is true only when all DIAGONAL_ROWS down diagonals are complete, and it is also
	// true when DIAGONAL_ROWS is 0. The row, column and up-diagonal flags follow the same rule.
	private void updateAllDiagonalsDownComplete() {
		int i;
		int count = 0;
		for (i = 0; i < DIAGONAL_ROWS; i++) {
			if (diagonalDownComplete[i]) {
				count += 1;
			}
		}
		if (count == DIAGONAL_ROWS) {
			gameWon3 = true;
		} else {
			gameWon3 = false;
		}
	}

	private void updateAllDiagonalsUpComplete() {
		int i;
		int count = 0;
		for (i = 0; i < DIAGONAL_ROWS; i++) {
			if (diagonalUpComplete[i]) {
				count += 1;
			}
		}
		if (count == DIAGONAL_ROWS) {
			allDiagonalsUpComplete = true;
		} else {
			allDiagonalsUpComplete = false;
		}
	}

	private void updateAllColumnsComplete() {
		int i;
		int count = 0;
		for (i = 0; i < GRID_WIDTH; i++) {
			if (cellFlags[i]) {
				count += 1;
			}
		}
		if (count == GRID_WIDTH) {
			allColumnsComplete = true;
		} else {
			allColumnsComplete = false;
		}
	}

	// Gives the number of cells on the diagonal, capped by the grid size. With a 5×5 grid and
	// DIAGONAL_ROWS of 5, the lengths for indices 0 to 4 are 3, 4, 5, 4, 3. Diagonals shorter than
	// three cells get no index.
	private int diagonalLength(int index) {

		int result;
		if (index < GRID_WIDTH - 2) {
			result = index + 3;
			if (result > GRID_HEIGHT) {
				result = GRID_HEIGHT;
			}
		} else {
			result = DIAGONAL_ROWS - index + 2;
			if (result > GRID_WIDTH) {
				result = GRID_WIDTH;
			}
		}
		return result;
	}

	// The first GRID_WIDTH - 2 indices start on the top row. The rest start on the left edge for
	// direction 1, or on the right edge for direction 2. With a 5-wide grid, direction 1 puts
	// index 0 at (0,2) and index 3 at (1,0). Direction 2 puts index 0 at (0,2) and index 3 at
	// (1,4).
	private int[] diagonalStart(int index, int avant_ou_arriere) {
		int row1;
		int col1;

		int[] diagStart = new int[2];

		if (avant_ou_arriere == 1) {
			if (index < GRID_WIDTH - 2) {
				row1 = 0;
				col1 = GRID_WIDTH - 3 - index;
			} else {
				row1 = index - (GRID_WIDTH - 3);
				col1 = 0;
			}
		} else {
			if (index < GRID_WIDTH - 2) {
				row1 = 0;
				col1 = index + 2;
			} else {
				row1 = index - (GRID_WIDTH - 3);
				col1 = GRID_WIDTH - 1;
			}
		}

		diagStart[0] = row1;
		diagStart[1] = col1;
		return diagStart;
	}

	private int countBlankCells() {
		int i, j;
		int blank = 0;
		for (i = 0; i < GRID_HEIGHT; i++) {
			for (j = 0; j < GRID_WIDTH; j++) {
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

		for (i = 0; i < GRID_HEIGHT; i++) {
			for (j = 0; j < GRID_WIDTH; j++) {
				if (grid.length == GRID_HEIGHT && grid[0].length == GRID_WIDTH
						&& grid[i][j].equals("_") && word.length() > k) {
					grid[i][j] = word.substring(k, k + 1);
					position[k] = cellIndex(i, j);
					k++;
				}
			}
		}
		return position;
	}

	// Numéro de la case, à partir de 1, ligne par ligne
	private int cellIndex(int row, int col) {
		int firstRow = row == 0 ? col + 1 : 0;
		return row > 0 ? GRID_WIDTH * row + (col + 1) : firstRow;
	}

	// The letters are stored row by row as the title, so with one character per cell the title is
	// GRID_WIDTH × GRID_HEIGHT long. positions needs at least seven entries.
	private void saveNewGame(String secretWord, String hint, int[] positions) {
		currentGame = database.getCurrentGame();
		String letters = "";
		for (int i = 0; i < GRID_HEIGHT; i++) {
			for (int j = 0; j < GRID_WIDTH; j++) {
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
		// The stored flags are inverted: 0 means the secret word is shown, and 0 means full screen
		// is enabled.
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
		database.updateGame(currentGame.getId(), currentGame);
		AffichageGrille.title = currentGame.getTitle();

		// Language codes outside 1 to 6 and difficulties outside 1 to 4 are logged as empty
		// strings.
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
		mFirebaseAnalytics.logEvent("partie_generee", bundle);
	}

	// Returns true at the first "_". An empty word gives false.
	private boolean containsBlank(String word) {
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

	private void showHintCount() {
		TextView liste = (TextView) findViewById(R.id.jeu_indice);
		liste.setText(String.valueOf(database.getCurrentGame().getDescription()));
	}

	private void updateLengthHints() {
		currentGame = database.getCurrentGame();
		// The fifth, sixth and seventh letter views are shown only when the secret word is longer
		// than 4, 5 and 6 letters respectively.
		if (currentGame.getSubtitle().length() > 4) {
			gameTitleView.setVisibility(View.VISIBLE);
		} else {
			gameTitleView.setVisibility(View.GONE);
		}

		if (currentGame.getSubtitle().length() > 5) {
			scoreView.setVisibility(View.VISIBLE);
		} else {
			scoreView.setVisibility(View.GONE);
		}
		if (currentGame.getSubtitle().length() > 6) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
		}
	}

	// Returns false, changing nothing, when no word matches or the word is already found.
	static boolean validateSelection(int position, int id) {
		PlacedWord selection = database.findWord(position, id, hintsEnabled);
		if (selection == null) {
			return false;
		}
		if (selection.getDirection() != 0) {
			return false;
		}

		// The direction field records the order of discovery: 0 means not yet found, and the first
		// word found gets 1. The count is read before this word is saved, hence the + 1.
		int newDirection = database.getFoundCount() + 1;
		selection.setDirection(newDirection);
		// The word must be saved as found before refreshWordLists runs, because that method lists
		// only words whose column 4 is still 0.
		database.updateWord(selection.getId(), selection);
		updateCellScore(selection.getRow(), selection.getColumn(), selection.getDirection());
		refreshWordLists();
		if (fullScreenFlag) {
			// Vibrates for 48 ms on each new find, only when fullScreenFlag is set.
			vibrator.vibrate(48L);
		}
		if (pulseEnabled) {
			showMessage(selection.getWord());
		}
		updateGridState();
		return true;
	}

	private void applyLetterBackgrounds() {
		// "couleur" defaults to "7". An unknown value keeps the blue background from the else
		// branch, the same one "7" selects.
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
		backgroundImageId = fond;
		difficultyView.setBackgroundResource(fond);
		languageView.setBackgroundResource(fond);
		letter3View.setBackgroundResource(fond);
		letter4View.setBackgroundResource(fond);
		gameTitleView.setBackgroundResource(fond);
		scoreView.setBackgroundResource(fond);
		hintView.setBackgroundResource(fond);
	}

	private void applyHeaderColor() {
		int defaut = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_87);
		String couleur = preferences.getString("couleur", "7");
		// An unknown value falls back to bleu_har_87, as "7" does.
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

	private void applyCircleImages() {
		// Unlike the other colour methods, an unknown value leaves the circle images unchanged.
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

	private void applyDividers() {
		String couleur = preferences.getString("couleur", "7");
		int divider;
		// An unknown value keeps divider_bleu, as "7" does.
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
}
