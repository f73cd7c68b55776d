/*
 * Wraps one GameDatabase per process. initialize builds it, writing the first-start rows,
 * dictionary and secret words, and then publishes it in DatabaseManagerHolder, so initialize must
 * run before anyone reads the holder. The read methods turn rows into the small value types
 * GameState, Record and AdConsentState, or into counts. Each call reads the database afresh and
 * nothing is cached. The public database field is the helper's writable connection, taken once at
 * construction.
 */
package com.velretia.android.wordsearch;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The game's database (the same file and tables as GameDatabase) as the receivers and the privacy
 * screens read it.
 */
class DatabaseManager {
	/** Best time, in seconds, of one language and difficulty (0 when none yet). */
	static class Record {
		public final int bestTime;

		Record(int bestTime) {
			this.bestTime = bestTime;
		}
	}

	public SQLiteDatabase database;
	private final GameDatabase gameDatabase;

	/**
	 * The order matters: open and initDefaults run before any read so that the game row, the stats
	 * rows and the record rows exist. The database field is taken last, from the same helper.
	 */
	private DatabaseManager(Context context) {
		gameDatabase = new GameDatabase(context);
		gameDatabase.open();
		gameDatabase.initDefaults();
		database = gameDatabase.getWritableDatabase();
	}

	/** Opens the database (making its first-start rows) and puts it in DatabaseManagerHolder.instance. */
	static void initialize(Context context) {
		// Closes the previous helper before replacing it, so calling initialize again leaves only
		// one helper open.
		if (DatabaseManagerHolder.instance != null) {
			DatabaseManagerHolder.instance.gameDatabase.close();
		}
		DatabaseManagerHolder.instance = new DatabaseManager(context);
	}

	/**
	 * Reads GameConfig the way getCurrentConfig fills it: paddingX is column etat, colorIndex is
	 * mot_secret_cache (0 means the secret word shows), minWordLength is langue, maxWordLength is
	 * difficulte, cellSize is duree and subtitle is mot_secret.
	 */
	GameState readGameState() {
		GameConfig game = gameDatabase.getCurrentConfig();
		GameState state = new GameState();
		state.gameType = game.getPaddingX();
		state.secretWordsEnabled = game.getColorIndex() == 0;
		state.grid = game.getMinWordLength();
		state.difficulty = game.getMaxWordLength();
		state.elapsedTime = game.getCellSize();
		state.secretWord = game.getSubtitle();
		return state;
	}

	/** Words found in the current grid. */
	int getWordCount() {
		return gameDatabase.getFoundCount();
	}

	/** Secret words of a language. */
	int getSecretWordCount(int language) {
		return gameDatabase.countWords(language);
	}

	/** Secret words of a language found at least once. */
	int getFoundSecretWordCount(int language) {
		// The try-with-resources block closes the cursor once its rows are counted.
		try (Cursor cursor = gameDatabase.getFoundWords(language)) {
			return cursor.getCount();
		}
	}

	/** Best time of a language and difficulty; null when there is no such row. */
	Record getRecord(int language, int difficulty) {
		Bounds best = gameDatabase.getHighScore(language, difficulty);
		return best == null ? null : new Record(best.getHeight());
	}

	AdConsentState readAdConsentState() {
		AdConsentState state = new AdConsentState();
		// True only when stats row 4 holds exactly 1; the default 0 or any other value gives
		// false.
		state.consentRequestDisabled = gameDatabase.getStats(4).getElapsedTime() == 1L;
		return state;
	}
}
