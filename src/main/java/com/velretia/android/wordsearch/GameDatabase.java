/*
 * Creates and reads the SQLite file that holds the current game, the stats, the reminder records
 * and the best times. It also holds a dictionary per language, the secret words with their hints
 * and find counts, and the words placed in the grid. Every method reaches the connection through
 * db(), which reopens it when closed. initDefaults must run after open to insert the fixed-key
 * rows and to fill the dictionary and secret words from text assets. Single-row reads return null
 * when their row is missing and close their own cursors; methods that return a Cursor leave
 * closing it to the caller.
 */
package com.velretia.android.wordsearch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's SQLite database. Languages are numbered 1 to 6 (de, en, fr, it, pt, es) and
 * difficulties 1 to 4. Grid cells are numbered from 1, row by row.
 */
class GameDatabase extends SQLiteOpenHelper {
	/**
	 * The file name passed to the helper, so GameDatabase and every subclass open the same file.
	 */
	static final String NAME = "mots_meles.db";
	/** Language codes in id order: code of language n is LANGUAGES[n - 1]. */
	static final String[] LANGUAGES = {"de", "en", "fr", "it", "pt", "es"};

	/**
	 * The order here is part of the schema. onCreate types columns by index, getCurrentConfig
	 * reads them by index and updateConfig writes ints[i] to index i + 1, so inserting a name
	 * shifts all three. Indexes 1 to 15 are integers, and 16 to 18 (lettres, mot_secret, indice)
	 * are text.
	 */
	private static final String[] GAME_COLUMNS = {"_id", "parties", "langue", "difficulte",
			"case_1", "case_2", "case_3", "case_4", "case_5", "case_6", "case_7", "duree", "etat",
			"ecran", "mot_secret_cache", "plein_ecran_inactif", "lettres", "mot_secret", "indice"};
	/**
	 * Cursors built from these lists are read by position, so the order here sets the column
	 * numbers that callers use.
	 */
	private static final String WORD_COLUMNS = "_id, mot, premiere_case, derniere_case, ordre";
	private static final String SECRET_COLUMNS = "_id, mot, indice, trouve";

	/**
	 * Uses the application context when there is one, so the helper does not keep an activity
	 * alive while it reads assets.
	 */
	private final Context context;
	private SQLiteDatabase database;

	GameDatabase(Context context) {
		// Version 1 with an empty onUpgrade: raising the version runs no migration and leaves the
		// tables as onCreate made them.
		super(context, NAME, null, 1);
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder game = new StringBuilder("CREATE TABLE partie (_id INTEGER PRIMARY KEY");
		// The loop starts at 1 because _id is already in the opening text.
		for (int i = 1; i < GAME_COLUMNS.length; i++) {
			// For example, i 15 (plein_ecran_inactif) is INTEGER and i 16 (lettres) is the first
			// TEXT column. The NOT NULL defaults let initDefaults insert the row with only _id
			// set.
			game.append(", ").append(GAME_COLUMNS[i]).append(i < 16 ? " INTEGER NOT NULL DEFAULT 0" : " TEXT NOT NULL DEFAULT ''");
		}
		db.execSQL(game.append(")").toString());
		db.execSQL("CREATE TABLE statistique (_id INTEGER PRIMARY KEY, valeur INTEGER NOT NULL DEFAULT 0)");
		// Reminder rows default to type 1, so the rows that initDefaults makes start as type 1.
		db.execSQL("CREATE TABLE rappel (_id INTEGER PRIMARY KEY, temps INTEGER NOT NULL DEFAULT 0,"
				+ " type INTEGER NOT NULL DEFAULT 1, numero INTEGER NOT NULL DEFAULT 0,"
				+ " colonne INTEGER NOT NULL DEFAULT 0, texte TEXT NOT NULL DEFAULT '')");
		db.execSQL("CREATE TABLE record (_id INTEGER PRIMARY KEY, langue INTEGER, difficulte INTEGER,"
				+ " meilleur_temps INTEGER NOT NULL DEFAULT 0, mots_secrets INTEGER NOT NULL DEFAULT 0)");
		// The inverse column holds each word spelled backwards, so queryWords can match a pattern
		// in either direction. The index on (langue, longueur) serves its WHERE clause.
		db.execSQL("CREATE TABLE dictionnaire (_id INTEGER PRIMARY KEY, langue INTEGER, longueur INTEGER,"
				+ " mot TEXT, inverse TEXT)");
		db.execSQL("CREATE INDEX dictionnaire_langue ON dictionnaire (langue, longueur)");
		db.execSQL("CREATE TABLE mot_secret (_id INTEGER PRIMARY KEY, langue INTEGER, longueur INTEGER,"
				+ " mot TEXT, indice TEXT, trouve INTEGER NOT NULL DEFAULT 0)");
		db.execSQL("CREATE TABLE mot_grille (_id INTEGER PRIMARY KEY, mot TEXT, premiere_case INTEGER,"
				+ " derniere_case INTEGER, ordre INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Opens the database for reading and writing (the file is made on the first call). */
	void open() {
		db();
	}

	private SQLiteDatabase db() {
		// Reopens when the field is null or the connection was closed, so any method still works
		// after a close.
		if (database == null || !database.isOpen()) {
			database = getWritableDatabase();
		}
		return database;
	}

	/**
	 * Makes the rows a first start reads (current game with 0 games, stats rows 1-6, reminder
	 * records 1-3, a best-time row per language and difficulty) and loads the dictionary and the
	 * secret words from the assets once. Rows that exist are left as they are.
	 */
	void initDefaults() {
		SQLiteDatabase db = db();
		// All inserts commit together. If anything throws before setTransactionSuccessful,
		// endTransaction rolls back every row written by this call.
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("_id", 1);
			// CONFLICT_IGNORE keeps an existing row with that key, so running initDefaults at
			// every start does not reset saved data.
			db.insertWithOnConflict("partie", null, values, SQLiteDatabase.CONFLICT_IGNORE);
			for (int i = 1; i <= 6; i++) {
				// The same values object is reused and only _id changes, so each table gets a bare
				// row that takes its column defaults.
				values.put("_id", i);
				db.insertWithOnConflict("statistique", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				if (i <= 3) {
					// Reminder keys stop at 3, while stats keys go up to 6.
					db.insertWithOnConflict("rappel", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}
				for (int difficulty = 1; difficulty <= 4; difficulty++) {
					ContentValues record = new ContentValues();
					// Keys run from 1 to 24, by language and then by difficulty: language 2 with
					// difficulty 3 gives (2 - 1) * 4 + 3 = 7.
					record.put("_id", (i - 1) * 4 + difficulty);
					record.put("langue", i);
					record.put("difficulte", difficulty);
					db.insertWithOnConflict("record", null, record, SQLiteDatabase.CONFLICT_IGNORE);
				}
			}
			// The table is filled only while it is empty, so the assets are read on the first
			// start, or again on a later start if the table stayed empty.
			if (DatabaseUtils.queryNumEntries(db, "dictionnaire") == 0) {
				SQLiteStatement insert = db.compileStatement(
						"INSERT INTO dictionnaire (langue, longueur, mot, inverse) VALUES (?, ?, ?, ?)");
				for (int language = 1; language <= LANGUAGES.length; language++) {
					// Language number n reads the asset named from LANGUAGES[n - 1], so 3 gives
					// mots_fr.txt.
					for (String line : readAsset("mots_" + LANGUAGES[language - 1] + ".txt")) {
						insert.bindLong(1, language);
						// longueur stores the length in Java chars, and queryWords and the
						// secret-word queries match against this value.
						insert.bindLong(2, line.length());
						insert.bindString(3, line);
						// Stores the spelling reversed: chat becomes tahc.
						insert.bindString(4, new StringBuilder(line).reverse().toString());
						insert.executeInsert();
					}
				}
			}
			if (DatabaseUtils.queryNumEntries(db, "mot_secret") == 0) {
				// One line per word: language code, word, hint, separated by tabs.
				for (String line : readAsset("mots_secrets.txt")) {
					// parts[1] and parts[2] are read below, so a line with fewer than three fields
					// throws ArrayIndexOutOfBoundsException and the whole transaction rolls back.
					String[] parts = line.split("\t");
					ContentValues secret = new ContentValues();
					// Turns the language code into a number from its position in LANGUAGES plus 1,
					// so fr gives 3. An unknown code gives 0, a language number that no query here
					// asks for.
					secret.put("langue", Arrays.asList(LANGUAGES).indexOf(parts[0]) + 1);
					secret.put("longueur", parts[1].length());
					secret.put("mot", parts[1]);
					secret.put("indice", parts[2]);
					db.insert("mot_secret", null, secret);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the trimmed, non-blank lines. On an IOException it returns whatever lines were read
	 * before the failure.
	 */
	private List<String> readAsset(String name) {
		List<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(name), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					lines.add(line.trim());
				}
			}
		} catch (IOException e) {
			// A missing file leaves its table empty; the next initDefaults tries again.
		}
		return lines;
	}

	private int count(String sql, String... args) {
		// Returns the first column of the first row, narrowed to int; the callers use it with
		// COUNT(*) queries.
		return (int) DatabaseUtils.longForQuery(db(), sql, args);
	}

	private static String s(long value) {
		// Query arguments are bound as strings, so numbers go through this method.
		return String.valueOf(value);
	}

	// ---- current game (table partie, one row, key 1) ----

	/** The current game's row; GameConfig fields as listed in GAME_COLUMNS (see notes). */
	GameConfig getCurrentConfig() {
		// Reads by position in GAME_COLUMNS and passes each value to the setter in the same order.
		// _id goes to rows, parties to columns, langue to minWordLength and difficulte to
		// maxWordLength. case_1 to case_7 go to wordCount, timeLimit, hintCount, score, level,
		// bestScore and lastScore. duree goes to cellSize, etat to paddingX, ecran to paddingY,
		// mot_secret_cache to colorIndex and plein_ecran_inactif to fontSize. lettres goes to
		// title, mot_secret to subtitle and indice to description. Returns null when row 1 is
		// missing.
		try (Cursor c = db().query("partie", GAME_COLUMNS, "_id = 1", null, null, null, null)) {
			if (!c.moveToFirst()) {
				return null;
			}
			GameConfig game = new GameConfig();
			game.setRows(c.getInt(0));
			game.setColumns(c.getInt(1));
			game.setMinWordLength(c.getInt(2));
			game.setMaxWordLength(c.getInt(3));
			game.setWordCount(c.getInt(4));
			game.setTimeLimit(c.getInt(5));
			game.setHintCount(c.getInt(6));
			game.setScore(c.getInt(7));
			game.setLevel(c.getInt(8));
			game.setBestScore(c.getInt(9));
			game.setLastScore(c.getInt(10));
			game.setCellSize(c.getInt(11));
			game.setPaddingX(c.getInt(12));
			game.setPaddingY(c.getInt(13));
			game.setColorIndex(c.getInt(14));
			game.setFontSize(c.getInt(15));
			game.setTitle(c.getString(16));
			game.setSubtitle(c.getString(17));
			game.setDescription(c.getString(18));
			return game;
		}
	}

	/** Writes every stored field of game into the row with the given key. */
	void updateConfig(int key, GameConfig game) {
		// Values follow GAME_COLUMNS from index 1, so rows (_id) is never written and the key
		// alone chooses the row. A key with no row changes nothing.
		int[] ints = {game.getColumns(), game.getMinWordLength(), game.getMaxWordLength(),
				game.getWordCount(), game.getTimeLimit(), game.getHintCount(), game.getScore(),
				game.getLevel(), game.getBestScore(), game.getLastScore(), game.getCellSize(),
				game.getPaddingX(), game.getPaddingY(), game.getColorIndex(), game.getFontSize()};
		ContentValues values = new ContentValues();
		for (int i = 0; i < ints.length; i++) {
			values.put(GAME_COLUMNS[i + 1], ints[i]);
		}
		// The text columns are NOT NULL, so a null string is stored as an empty one.
		values.put("lettres", game.getTitle() == null ? "" : game.getTitle());
		values.put("mot_secret", game.getSubtitle() == null ? "" : game.getSubtitle());
		values.put("indice", game.getDescription() == null ? "" : game.getDescription());
		db().update("partie", values, "_id = ?", new String[] {s(key)});
	}

	// ---- stats rows 1-6 (GameStats: totalWords is the key, elapsedTime the value) ----

	GameStats getStats(int key) {
		// Returns null when the key has no row; initDefaults makes keys 1 to 6.
		try (Cursor c = db().rawQuery("SELECT _id, valeur FROM statistique WHERE _id = ?", new String[] {s(key)})) {
			if (!c.moveToFirst()) {
				return null;
			}
			GameStats stats = new GameStats();
			stats.setTotalWords(c.getInt(0));
			stats.setElapsedTime(c.getLong(1));
			return stats;
		}
	}

	void updateStats(int key, GameStats stats) {
		ContentValues values = new ContentValues();
		// Only the value column is written. The row comes from key, not from stats.getTotalWords.
		values.put("valeur", stats.getElapsedTime());
		db().update("statistique", values, "_id = ?", new String[] {s(key)});
	}

	// ---- reminder records 1-3 ----

	GameRecord getPuzzle(int key) {
		// Returns null when the key has no row; initDefaults makes keys 1 to 3.
		try (Cursor c = db().rawQuery("SELECT _id, temps, type, numero, colonne, texte FROM rappel WHERE _id = ?",
				new String[] {s(key)})) {
			if (!c.moveToFirst()) {
				return null;
			}
			GameRecord puzzle = new GameRecord();
			puzzle.setId(c.getInt(0));
			puzzle.setCreatedTime(c.getLong(1));
			puzzle.setType(c.getInt(2));
			puzzle.setNumber(c.getInt(3));
			puzzle.setColumn(c.getInt(4));
			puzzle.setText(c.getString(5));
			return puzzle;
		}
	}

	void updatePuzzle(int key, Puzzle puzzle) {
		ContentValues values = new ContentValues();
		values.put("temps", puzzle.getCreatedTime());
		values.put("type", puzzle.getType());
		values.put("numero", puzzle.getNumber());
		values.put("colonne", puzzle.getColumn());
		values.put("texte", puzzle.getText() == null ? "" : puzzle.getText());
		db().update("rappel", values, "_id = ?", new String[] {s(key)});
	}

	// ---- best times and secret-word counts by language and difficulty (table record) ----

	/** Best time in seconds as height (0 = none yet); x is the key, y the language, width the difficulty. */
	Bounds getHighScore(int language, int difficulty) {
		// Takes the first row for the language and difficulty pair. initDefaults makes one row for
		// each language 1 to 6 and difficulty 1 to 4, so numbers outside those ranges give null.
		try (Cursor c = db().rawQuery("SELECT _id, langue, difficulte, meilleur_temps FROM record"
				+ " WHERE langue = ? AND difficulte = ?", new String[] {s(language), s(difficulty)})) {
			if (!c.moveToFirst()) {
				return null;
			}
			Bounds bounds = new Bounds();
			bounds.setX(c.getInt(0));
			bounds.setY(c.getInt(1));
			bounds.setWidth(c.getInt(2));
			bounds.setHeight(c.getInt(3));
			return bounds;
		}
	}

	void updateHighScore(int key, Bounds bounds) {
		ContentValues values = new ContentValues();
		values.put("meilleur_temps", bounds.getHeight());
		// Writes only meilleur_temps in the row with this key; the other fields of bounds are
		// ignored.
		db().update("record", values, "_id = ?", new String[] {s(key)});
	}

	/** Number of games given a secret word, for one language and difficulty. */
	Statistics loadStatistics(int language, int difficulty) {
		// Reads the same record rows as getHighScore, matched the same way, but only the
		// secret-word count column.
		try (Cursor c = db().rawQuery("SELECT _id, mots_secrets FROM record WHERE langue = ? AND difficulte = ?",
				new String[] {s(language), s(difficulty)})) {
			if (!c.moveToFirst()) {
				return null;
			}
			Statistics statistics = new Statistics();
			statistics.setId(c.getInt(0));
			statistics.setSecretWordCount(c.getInt(1));
			return statistics;
		}
	}

	void saveStatistics(int key, Statistics statistics) {
		ContentValues values = new ContentValues();
		values.put("mots_secrets", statistics.getSecretWordCount());
		db().update("record", values, "_id = ?", new String[] {s(key)});
	}

	// ---- dictionary ----

	/**
	 * Dictionary words of a language and length whose spelling (reversed: whose reversed spelling)
	 * matches pattern, a LIKE pattern where "_" is any letter. Words already in the grid are left
	 * out. Columns: 0 _id, 1 the word (forward), 2 the word reversed.
	 */
	Cursor queryWords(int language, String pattern, int length, boolean reversed) {
		// Binds the language, the length and the pattern; reversed only changes which column LIKE
		// tests. Example: length 4 with pattern C_A_ returns words whose first and third letters
		// are C and A, since SQLite LIKE ignores ASCII case. The IS NOT NULL filter matters
		// because NOT IN against a list that holds NULL matches no row.
		return db().rawQuery("SELECT _id, mot, inverse FROM dictionnaire WHERE langue = ? AND longueur = ? AND "
				+ (reversed ? "inverse" : "mot") + " LIKE ? AND mot NOT IN (SELECT mot FROM mot_grille WHERE mot IS NOT NULL)",
				new String[] {s(language), s(length), pattern});
	}

	// ---- secret words (Category: name the word, description the hint, iconRes times found) ----

	int countSecretWords(int length, int language) {
		// The arguments go length first and then language, which is the reverse of most methods
		// here.
		return count("SELECT COUNT(*) FROM mot_secret WHERE longueur = ? AND langue = ?", s(length), s(language));
	}

	/** Secret words of a length and language, least found first, in random order otherwise. Columns: 0 _id, 1 mot, 2 indice, 3 trouve. */
	Cursor findSecretWord(int length, int language) {
		// ORDER BY trouve puts never-found words first, and RANDOM() shuffles words with equal
		// counts, so two calls can return different first rows.
		return db().rawQuery("SELECT " + SECRET_COLUMNS + " FROM mot_secret WHERE longueur = ? AND langue = ?"
				+ " ORDER BY trouve, RANDOM()", new String[] {s(length), s(language)});
	}

	/** Number of secret words of a language. */
	int countWords(int language) {
		return count("SELECT COUNT(*) FROM mot_secret WHERE langue = ?", s(language));
	}

	/** Secret words of a language never found (same columns as findSecretWord). */
	Cursor queryWordsByLevel(int language) {
		return db().rawQuery("SELECT " + SECRET_COLUMNS + " FROM mot_secret WHERE langue = ? AND trouve = 0",
				new String[] {s(language)});
	}

	/** Secret words of a language found at least once (same columns as findSecretWord). */
	Cursor getFoundWords(int language) {
		return db().rawQuery("SELECT " + SECRET_COLUMNS + " FROM mot_secret WHERE langue = ? AND trouve > 0",
				new String[] {s(language)});
	}

	/** Secret words of every language found at least once (same columns as findSecretWord). */
	Cursor getSecretWordsFound() {
		return db().rawQuery("SELECT " + SECRET_COLUMNS + " FROM mot_secret WHERE trouve > 0", null);
	}

	Category findCategory(int language, String word) {
		// Returns null when no secret word of that language matches.
		try (Cursor c = db().rawQuery("SELECT " + SECRET_COLUMNS + " FROM mot_secret WHERE langue = ? AND mot = ?",
				new String[] {s(language), word == null ? "" : word})) {
			if (!c.moveToFirst()) {
				return null;
			}
			Category category = new Category();
			category.setId(c.getInt(0));
			category.setName(c.getString(1));
			category.setDescription(c.getString(2));
			category.setIconRes(c.getInt(3));
			return category;
		}
	}

	void updateCategory(int key, Category category) {
		ContentValues values = new ContentValues();
		// Only the find count, carried in iconRes, is written; the key picks the row.
		values.put("trouve", category.getIconRes());
		db().update("mot_secret", values, "_id = ?", new String[] {s(key)});
	}

	// ---- the grid's placed words (table mot_grille) ----

	/** Stores a placed word: row = first cell, column = last cell, direction = found order (0 not found). */
	void addWord(PlacedWord word) {
		ContentValues values = new ContentValues();
		values.put("mot", word.getWord());
		values.put("premiere_case", word.getRow());
		values.put("derniere_case", word.getColumn());
		values.put("ordre", word.getDirection());
		// SQLite assigns _id, so insertion order is the order in which getPlacedWords returns the
		// words.
		db().insert("mot_grille", null, values);
	}

	boolean isWordUsed(String word) {
		// Counts exact matches on the stored spelling.
		return count("SELECT COUNT(*) FROM mot_grille WHERE mot = ?", word) > 0;
	}

	/** Every placed word. Columns: 0 _id, 1 mot, 2 first cell, 3 last cell, 4 found order (0 not found). */
	Cursor getPlacedWords() {
		return db().rawQuery("SELECT " + WORD_COLUMNS + " FROM mot_grille ORDER BY _id", null);
	}

	/** Placed words not found yet (columns as getPlacedWords). */
	Cursor getUnfoundWords() {
		return db().rawQuery("SELECT " + WORD_COLUMNS + " FROM mot_grille WHERE ordre = 0 ORDER BY _id", null);
	}

	/** Placed words found, in the order found (columns as getPlacedWords). */
	Cursor getFoundCursor() {
		// Ordering by ordre returns the words in the order they were found, earliest first.
		return db().rawQuery("SELECT " + WORD_COLUMNS + " FROM mot_grille WHERE ordre > 0 ORDER BY ordre", null);
	}

	int getFoundCount() {
		return count("SELECT COUNT(*) FROM mot_grille WHERE ordre > 0");
	}

	/**
	 * The placed word running from cell first to cell last, or, when reverse is true, also from
	 * last to first; a word not found yet comes before a found one. null when none.
	 */
	PlacedWord findWord(int first, int last, boolean reverse) {
		// The reverse flag is bound as 1 or 0 into the second branch, so the swapped ends match
		// only when reverse is true. ORDER BY ordre puts a not-found word (0) first, and only the
		// first row is returned. Example: first 5, last 9 and reverse true also match a word
		// stored from 9 to 5.
		try (Cursor c = db().rawQuery("SELECT " + WORD_COLUMNS + " FROM mot_grille WHERE (premiere_case = ?"
				+ " AND derniere_case = ?) OR (? AND premiere_case = ? AND derniere_case = ?) ORDER BY ordre",
				new String[] {s(first), s(last), reverse ? "1" : "0", s(last), s(first)})) {
			if (!c.moveToFirst()) {
				return null;
			}
			PlacedWord word = new PlacedWord();
			word.setId(c.getInt(0));
			word.setWord(c.getString(1));
			word.setRow(c.getInt(2));
			word.setColumn(c.getInt(3));
			word.setDirection(c.getInt(4));
			return word;
		}
	}

	void updateWord(int key, PlacedWord word) {
		ContentValues values = new ContentValues();
		values.put("mot", word.getWord());
		values.put("premiere_case", word.getRow());
		values.put("derniere_case", word.getColumn());
		values.put("ordre", word.getDirection());
		db().update("mot_grille", values, "_id = ?", new String[] {s(key)});
	}

	/** Drops the placed word from cell first to cell last (a word wholly covered by others). */
	void markRemoved(int first, int last) {
		// Deletes every row with exactly these ends in this direction; a word stored with the ends
		// swapped is left in place.
		db().delete("mot_grille", "premiere_case = ? AND derniere_case = ?", new String[] {s(first), s(last)});
	}

	void deleteWord(String key) {
		// The key is bound as given, as text.
		db().delete("mot_grille", "_id = ?", new String[] {key});
	}

	/** Writes the write-ahead log back into the database file; no row changes. */
	void flush() {
		db().rawQuery("PRAGMA wal_checkpoint", null).close();
	}

	/** Gives the space of deleted rows back to the file system; on failure the file stays as it is. */
	void compact() {
		try {
			db().execSQL("VACUUM");
		} catch (android.database.SQLException e) {
			// VACUUM cannot run while another statement of this connection is in progress.
		}
	}

	// ---- other names the game screen uses for the same calls ----

	GameConfig getCurrentGame() {
		// These aliases only forward the call, so changing the method they forward to changes
		// every alias as well.
		return getCurrentConfig();
	}

	GameConfig loadCurrentGame() {
		return getCurrentConfig();
	}

	GameConfig loadConfig() {
		return getCurrentConfig();
	}

	void saveConfig(int key, GameConfig game) {
		updateConfig(key, game);
	}

	void saveGameConfig(int key, GameConfig game) {
		updateConfig(key, game);
	}

	GameStats loadStats(int key) {
		return getStats(key);
	}

	void saveStats(int key, GameStats stats) {
		updateStats(key, stats);
	}

	Cursor getAllWords() {
		return getPlacedWords();
	}

	Cursor getPlacements() {
		return getPlacedWords();
	}
}
