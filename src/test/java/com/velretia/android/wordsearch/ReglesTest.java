/*
 * Checks single game rules of ActiviteJeu on a hand-made grid. grilleVide() builds the activity,
 * then overwrites its static grid with a 10 x 4 field of "_" and gives it fresh foundFlags.
 * Private fields and methods are reached by reflection through champ() and appeler(), and
 * motsPlaces() reads the words the database holds as placed. Because all of these are statics
 * shared with the activity, every test relies on that reset having run first.
 */
package com.velretia.android.wordsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The rules the grid builder and the end of a game rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReglesTest {

	ActiviteJeu jeu;

	@Before
	public void grilleVide() throws Exception {
		JeuTest.remiseAZero();
		jeu = Robolectric.buildActivity(ActiviteJeu.class).setup().get();
		ShadowLooper.idleMainLooper();
		// A 10 x 4 grid of blanks
		champ("grilleLong").setInt(null, 10);
		champ("grilleHaut").setInt(null, 4);
		AffichageGrille.columns = 10;
		ActiviteJeu.grid = new String[4][10];
		for (String[] rangee : ActiviteJeu.grid) {
			java.util.Arrays.fill(rangee, "_");
		}
		ActiviteJeu.foundFlags = new boolean[4];
	}

	static Field champ(String nom) throws NoSuchFieldException {
		Field champ = ActiviteJeu.class.getDeclaredField(nom);
		champ.setAccessible(true);
		return champ;
	}

	/**
	 * Matches by name and argument count only, not by parameter types, so of two overloads with
	 * the same count the first one listed by getDeclaredMethods, in no set order, is called;
	 * invoke boxes and unboxes the arguments.
	 */
	Object appeler(String nom, Object... arguments) throws Exception {
		for (Method methode : ActiviteJeu.class.getDeclaredMethods()) {
			if (methode.getName().equals(nom) && methode.getParameterCount() == arguments.length) {
				methode.setAccessible(true);
				return methode.invoke(jeu, arguments);
			}
		}
		throw new NoSuchMethodException(nom);
	}

	static List<String> motsPlaces() {
		List<String> mots = new ArrayList<>();
		try (Cursor c = ActiviteJeu.database.getPlacedWords()) {
			while (c.moveToNext()) {
				mots.add(c.getString(1));
			}
		}
		return mots;
	}

	@Test
	public void directionCodesFollowTheEightNeighbours() {
		// Cell 23 is row 3, column 3 of a 10-column grid; each word runs three cells
		int[][] vers = {{25, 2}, {45, 3}, {43, 4}, {41, 5}, {21, 6}, {1, 7}, {3, 8}, {5, 1}};
		// Directions run clockwise from north-east, each end two cells from 23: 5 is 1, 25 (east)
		// 2, 45 (south-east) 3, 43 (south) 4, 41 5, 21 (west) 6, 1 7, 3 (north) 8.
		for (int[] v : vers) {
			assertEquals("to " + v[0], v[1], ActiviteJeu.computeDirection(23F, v[0]));
		}
	}

	@Test
	public void aWordWhollyInsideAnotherIsDropped() throws Exception {
		champ("hasInverse").setBoolean(jeu, false);
		appeler("mettreLeMotDansLaGrille", 0, 0, 4, "PARTY", 1);
		appeler("mettreLeMotDansLaGrille", 0, 1, 3, "ART", 1);
		appeler("mettreLeMotDansLaGrille", 5, 1, 3, "TOY", 2);
		appeler("removeUnfindableWords");
		List<String> mots = motsPlaces();
		assertEquals(2, mots.size());
		assertFalse(mots.contains("ART"));
		// Dropping ART from the word list leaves the letters it shares with PARTY in place.
		assertEquals("PARTY", String.join("", ActiviteJeu.grid[0]).substring(0, 5));
	}

	@Test
	public void aLineWithTwoBlanksOrFewerIsComplete() throws Exception {
		ActiviteJeu.grid[0] = "PARTYHO___".split("");
		ActiviteJeu.grid[1] = "PARTYHOU__".split("");
		appeler("updateRowComplete", 0);
		appeler("updateRowComplete", 1);
		assertFalse(ActiviteJeu.foundFlags[0]);
		assertTrue(ActiviteJeu.foundFlags[1]);
	}

	@Test
	public void theSecretWordFillsTheBlanksRowByRow() throws Exception {
		ActiviteJeu.grid[0] = "PARTY_HO_U".split("");
		int[] cases = (int[]) appeler("placeWord", "LUNE");
		// Cells count from 1, row by row: row 0's blanks at columns 5 and 8 give 6 and 9, row 1's
		// first two cells give 11 and 12, and unused slots stay 0.
		assertArrayEquals(new int[] {6, 9, 11, 12, 0, 0, 0}, cases);
		assertEquals("PARTYLHOUU", String.join("", ActiviteJeu.grid[0]));
		assertEquals("NE", ActiviteJeu.grid[1][0] + ActiviteJeu.grid[1][1]);
	}

	@Test
	public void aWordIsNotChosenTwiceNorInsideAPlacedOne() throws Exception {
		champ("languageCode").setInt(jeu, 2);
		ActiviteJeu.currentWord2 = "";
		String mot = (String) appeler("obtenirMotAuHasard", "WATE_", 5);
		assertEquals("WATER", mot);
		assertEquals("WATER ", ActiviteJeu.currentWord2);
		// WATE is already in the grid's words: nothing else matches
		assertEquals("", appeler("obtenirMotAuHasard", "WATE_", 5));
	}

	@Test
	public void aBestTimeIsKeptUntilAFasterOne() throws Exception {
		GameConfig partie = ActiviteJeu.database.getCurrentConfig();
		partie.setMinWordLength(3);
		partie.setMaxWordLength(2);
		// Each row holds the time stored as cellSize, then 1 if identifiantReserve must report a
		// new best, then the best expected as the height of high score (3, 2): 90 is kept, 120
		// leaves 90, 75 replaces it.
		for (int[] essai : new int[][] {{90, 1, 90}, {120, 0, 90}, {75, 1, 75}}) {
			partie.setCellSize(essai[0]);
			ActiviteJeu.database.updateConfig(partie.getRows(), partie);
			assertEquals(essai[1] == 1, appeler("identifiantReserve"));
			assertEquals(essai[2], ActiviteJeu.database.getHighScore(3, 2).getHeight());
		}
	}
}
