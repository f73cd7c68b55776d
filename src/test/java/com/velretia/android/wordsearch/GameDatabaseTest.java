/*
 * Robolectric tests of GameDatabase. Each test opens the database and runs initDefaults, which
 * creates the default rows and dictionary, and afterwards closes it along with any connection
 * DatabaseManager opened. They cover pattern lookups in the dictionary, placed-word bookkeeping,
 * best times per language and difficulty, puzzle rows that must survive a new start, and
 * secret-word counts. Several tests then call DatabaseManager.initialize to check that this second
 * access path reads the same data.
 */
package com.velretia.android.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
	/**
	 * Language keys as the tables store them; the game tests use "2" and "3" as the "langue"
	 * preference in the same way.
	 */
	private static final int EN = 2;
	private static final int FR = 3;

	private Context context;
	private GameDatabase db;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		db = new GameDatabase(context);
		db.open();
		db.initDefaults();
	}

	@After
	public void tearDown() {
		db.close();
		// DatabaseManager keeps its own connection in a static holder; closing it here stops it
		// from carrying over into the next test.
		if (DatabaseManagerHolder.instance != null) {
			DatabaseManagerHolder.instance.database.close();
		}
	}

	/**
	 * Collects column 1, the word, from every row and closes the cursor, so each call needs a
	 * fresh query.
	 */
	private static List<String> words(Cursor cursor) {
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(1));
		}
		cursor.close();
		return list;
	}

	/**
	 * The row and column setters carry the first and last cell numbers, which findWord and the
	 * found cursor later read back as columns 2 and 3.
	 */
	static PlacedWord placed(String word, int first, int last) {
		PlacedWord placed = new PlacedWord();
		placed.setWord(word);
		placed.setRow(first);
		placed.setColumn(last);
		return placed;
	}

	@Test
	public void firstStartMakesAnEmptyGameAndLoadsTheDictionaryOnce() {
		// Before any game, the current config's column value and stats row 6 are both zero.
		assertEquals(0, db.getCurrentConfig().getColumns());
		assertEquals(0L, db.getStats(6).getElapsedTime());
		int before = words(db.queryWords(FR, "%", 5, false)).size();
		assertTrue(before > 10);
		// Running initDefaults a second time must not load the dictionary again: the count of
		// five-letter French words stays the same.
		db.initDefaults();
		assertEquals(before, words(db.queryWords(FR, "%", 5, false)).size());
	}

	@Test
	public void underscoreIsAnyLetterForwardOrReversedAndUsedWordsAreNotOffered() {
		// '_' matches any single letter and the length argument must match too, so "_ED" with
		// length 4 finds no RED.
		List<String> forward = words(db.queryWords(EN, "_ED", 3, false));
		assertTrue(forward.contains("RED"));
		assertTrue(forward.contains("LED"));
		assertFalse(words(db.queryWords(EN, "D_R", 3, false)).contains("RED"));
		// The reversed column matches the line, and the word comes back in its forward spelling.
		assertTrue(words(db.queryWords(EN, "D_R", 3, true)).contains("RED"));
		assertFalse(words(db.queryWords(EN, "_ED", 4, false)).contains("RED"));

		assertFalse(db.isWordUsed("RED"));
		// Once placed, a word counts as used and is left out of later queries, while other matches
		// such as LED still come back.
		db.addWord(placed("RED", 1, 3));
		assertTrue(db.isWordUsed("RED"));
		assertFalse(words(db.queryWords(EN, "_ED", 3, false)).contains("RED"));
		assertTrue(words(db.queryWords(EN, "_ED", 3, false)).contains("LED"));
	}

	@Test
	public void wordsAreFoundFromEndToEndAndKeepTheirOrder() {
		db.addWord(placed("DOG", 1, 3));
		db.addWord(placed("CAR", 4, 12));
		db.addWord(placed("ART", 5, 7));

		// No stored word has the end cells 2 and 3 in either order, so even with reversal allowed
		// the result is null.
		assertNull(db.findWord(2, 3, true));
		// A drag from the last cell to the first matches only when reversed selection is allowed.
		assertNull(db.findWord(12, 4, false));
		PlacedWord car = db.findWord(12, 4, true);
		assertEquals("CAR", car.getWord());
		// The found order goes into the direction field as the count so far plus one, so CAR gets
		// 1 and DOG gets 2.
		car.setDirection(db.getFoundCount() + 1);
		db.updateWord(car.getId(), car);
		PlacedWord dog = db.findWord(1, 3, false);
		dog.setDirection(db.getFoundCount() + 1);
		db.updateWord(dog.getId(), dog);

		assertEquals(2, db.getFoundCount());
		assertEquals(2, db.findWord(1, 3, false).getDirection());
		// The found cursor lists words in found order, with the word, first cell, last cell and
		// order in columns 1 to 4.
		Cursor found = db.getFoundCursor();
		assertTrue(found.moveToFirst());
		assertEquals("CAR", found.getString(1));
		assertEquals(4, found.getInt(2));
		assertEquals(12, found.getInt(3));
		assertEquals(1, found.getInt(4));
		found.close();
		assertEquals(Arrays.asList("ART"), words(db.getUnfoundWords()));

		DatabaseManager.initialize(context);
		// A DatabaseManager opened on the same data reads back the same count of 2.
		assertEquals(2, DatabaseManagerHolder.instance.getWordCount());
	}

	@Test
	public void aCoveredWordIsRemovedAndANewGridStartsEmpty() {
		db.addWord(placed("WATER", 1, 5));
		db.addWord(placed("TER", 3, 5));
		// markRemoved(3, 5) drops TER, whose cells lie inside WATER's cells 1 to 5, and frees the
		// word for reuse.
		db.markRemoved(3, 5);
		assertEquals(Arrays.asList("WATER"), words(db.getPlacedWords()));
		assertFalse(db.isWordUsed("TER"));

		DatabaseManager.initialize(context);
		// The raw count shows that only one of the two rows is left in mot_grille.
		Cursor count = DatabaseManagerHolder.instance.database.rawQuery("SELECT COUNT (*) FROM mot_grille", null);
		count.moveToFirst();
		assertEquals(1, count.getInt(0));
		count.close();

		// A new grid starts by deleting every placed word by its key, then compacting.
		Cursor open = db.getFoundCursor();
		Cursor all = db.getPlacedWords();
		while (all.moveToNext()) {
			// Column 0 of the placed-word cursor is the key that deleteWord takes.
			db.deleteWord(all.getString(0));
		}
		all.close();
		db.compact();
		open.close();
		db.flush();
		assertEquals(0, words(db.getPlacedWords()).size());
		// Deleting the placed word makes WATER available again to dictionary queries.
		assertTrue(words(db.queryWords(EN, "WAT_R", 5, false)).contains("WATER"));
	}

	@Test
	public void bestTimesAreKeptPerLanguageAndDifficulty() {
		// The returned Bounds uses getX as its row key, which updateHighScore takes back, and
		// getHeight as the best time in seconds, 0 until one is set.
		Bounds best = db.getHighScore(FR, 2);
		assertEquals(0, best.getHeight());
		best.setHeight(95);
		db.updateHighScore(best.getX(), best);

		// Only the row for French at difficulty 2 changes; a language with no rows, 7, gives null.
		assertEquals(95, db.getHighScore(FR, 2).getHeight());
		assertEquals(0, db.getHighScore(FR, 1).getHeight());
		assertEquals(0, db.getHighScore(EN, 2).getHeight());
		assertNull(db.getHighScore(7, 2));
		DatabaseManager.initialize(context);
		// DatabaseManager reports the same best time as its record's bestTime.
		assertEquals(95, DatabaseManagerHolder.instance.getRecord(FR, 2).bestTime);
	}

	@Test
	public void reminderRecordsSurviveANewStart() {
		// After initDefaults, puzzle keys 1 to 3 exist with a created time of zero, and key 4 does
		// not exist.
		for (int key = 1; key <= 3; key++) {
			assertEquals(key, db.getPuzzle(key).getId());
			assertEquals(0L, db.getPuzzle(key).getCreatedTime());
		}
		assertNull(db.getPuzzle(4));
		Puzzle puzzle = db.getPuzzle(2);
		puzzle.setCreatedTime(123456789L);
		puzzle.setType(4);
		puzzle.setNumber(3);
		puzzle.setText("C");
		db.updatePuzzle(puzzle.getId(), puzzle);

		// A second GameDatabase running initDefaults again must keep all four edited fields of row
		// 2 and leave row 1 untouched.
		GameDatabase again = new GameDatabase(context);
		again.open();
		again.initDefaults();
		Puzzle read = again.getPuzzle(2);
		assertEquals(123456789L, read.getCreatedTime());
		assertEquals(4, read.getType());
		assertEquals(3, read.getNumber());
		assertEquals("C", read.getText());
		assertEquals(0L, again.getPuzzle(1).getCreatedTime());
		again.close();
	}

	@Test
	public void secretWordsCountWhenFound() {
		// The default data holds four French five-letter secret words and none of eight letters.
		assertEquals(4, db.countSecretWords(5, FR));
		assertEquals(0, db.countSecretWords(8, FR));
		int total = db.countWords(FR);
		// findSecretWord returns candidate rows with the word in column 1 and a non-empty column
		// 2.
		Cursor secret = db.findSecretWord(5, FR);
		assertTrue(secret.moveToFirst());
		String word = secret.getString(1);
		assertEquals(5, word.length());
		assertFalse(secret.getString(2).isEmpty());
		secret.close();

		GameConfig game = db.getCurrentConfig();
		// As in the game, the config carries the language in minWordLength and the secret word in
		// subtitle.
		game.setMinWordLength(FR);
		game.setSubtitle(word);
		game.setPaddingX(1);
		db.updateConfig(game.getRows(), game);
		Category category = db.findCategory(FR, db.getCurrentConfig().getSubtitle());
		// Adding one to the category's iconRes value is what makes the word count as found: it
		// then appears in getFoundWords, and the level query returns one word fewer.
		category.setIconRes(category.getIconRes() + 1);
		db.updateCategory(category.getId(), category);

		assertEquals(1, words(db.getFoundWords(FR)).size());
		assertEquals(total - 1, words(db.queryWordsByLevel(FR)).size());
		assertEquals(0, words(db.getFoundWords(EN)).size());
		// A word found before comes after those never found.
		Cursor next = db.findSecretWord(5, FR);
		next.moveToFirst();
		assertFalse(word.equals(next.getString(1)));
		next.close();

		DatabaseManager.initialize(context);
		DatabaseManager manager = DatabaseManagerHolder.instance;
		// GameState is built from DatabaseManager's reading of the saved config, so grid takes the
		// language value and secretWord the subtitle.
		GameState.initialize(manager.readGameState());
		assertEquals(1, GameStateHolder.instance.gameType);
		assertEquals(FR, GameStateHolder.instance.grid);
		assertEquals(word, GameStateHolder.instance.secretWord);
		// With one word found, the found count stays below the total.
		assertTrue(manager.getFoundSecretWordCount(FR) < manager.getSecretWordCount(FR));
	}
}
