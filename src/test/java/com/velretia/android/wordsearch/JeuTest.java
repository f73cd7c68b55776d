/*
 * Plays the game screen end to end under Robolectric. Each test starts ActiviteJeu, goes through
 * the welcome dialog, waits for the grid to be built in the background, then drags and taps at
 * computed cell centres and checks the database, the static grid state and the views. Much of the
 * game's state lives in static fields of AffichageGrille and ActiviteJeu, so remiseAZero resets
 * the ones that would carry over, and controleur and activite always point at the screen most
 * recently shown. Grid geometry, placed words and the secret word's cells are read back from the
 * database and the statics rather than fixed, so the tests hold for whatever grid is generated.
 */
package com.velretia.android.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game itself, played through the game screen as a player would. */
@RunWith(RobolectricTestRunner.class)
public class JeuTest {

	/**
	 * Replaced by montrer each time a screen is shown; static so the helper methods can reach
	 * them.
	 */
	static ActivityController<ActiviteJeu> controleur;
	static ActiviteJeu activite;

	@Before
	public void avant() {
		remiseAZero();
	}

	/** The game's statics live on from one test to the next, as in a process that is never killed. */
	static void remiseAZero() {
		AffichageGrille.paused = false;
		AffichageGrille.gridEnabled = false;
		AffichageGrille.gridState = 1;
		AffichageGrille.grilleTerminee = false;
		AffichageGrille.availableWidth = 0;
		ActiviteJeu.mapRendered = false;
		// adsReady is private, so it is reset by reflection; any reflection failure becomes an
		// AssertionError and stops the test at once.
		try {
			java.lang.reflect.Field champ = ActiviteJeu.class.getDeclaredField("adsReady");
			champ.setAccessible(true);
			champ.setBoolean(null, false);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the game screen; on a first start, goes through the welcome dialog with difficulty "choix". */
	static ActiviteJeu demarrer(int choix) {
		// Choice 0 leaves the welcome dialog open for the test to drive; choices 1 to 4 press that
		// difficulty button and go through the dialog.
		montrer(Robolectric.buildActivity(ActiviteJeu.class).setup());
		Dialog bienvenue = ShadowDialog.getLatestDialog();
		if (choix > 0) {
			int[] boutons = {R.id.message_bienvenue_choix_difficulte_radio_bouton_1,
					R.id.message_bienvenue_choix_difficulte_radio_bouton_2,
					R.id.message_bienvenue_choix_difficulte_radio_bouton_3,
					R.id.message_bienvenue_choix_difficulte_radio_bouton_4};
			bienvenue.findViewById(boutons[choix - 1]).performClick();
			// Three presses on "next" go through the dialog's pages; the last one is labelled
			// "jouer" and closes it.
			for (int page = 0; page < 3; page++) {
				bienvenue.findViewById(R.id.message_bienvenue_suivant).performClick();
			}
			attendreGrille();
		}
		return activite;
	}

	/** Up or back from the settings screen: Android creates the game screen again, then destroys the old one. */
	static void retourDesParametres() {
		// The old screen is paused and stopped, the new one is set up, and only then is the old
		// one destroyed, so its destroy runs after the new screen exists.
		ActivityController<ActiviteJeu> ancien = controleur.pause().stop();
		montrer(Robolectric.buildActivity(ActiviteJeu.class).setup());
		ancien.destroy();
		attendreGrille();
	}

	static void montrer(ActivityController<ActiviteJeu> nouveau) {
		controleur = nouveau;
		activite = controleur.get();
		ShadowLooper.idleMainLooper();
		// Robolectric leaves the window hidden; shown, as on a phone, the chronometer runs
		try {
			// handleAppVisibility is a hidden method of ViewRootImpl, reached by reflection; if it
			// is missing, the test fails.
			Object racine = activite.getWindow().getDecorView().getViewRootImpl();
			java.lang.reflect.Method m = racine.getClass().getDeclaredMethod("handleAppVisibility", boolean.class);
			m.setAccessible(true);
			m.invoke(racine, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Runs what is queued first: each path that builds a grid turns gridEnabled off before its worker starts. */
	static void attendreGrille() {
		ShadowLooper.idleMainLooper();
		// Polls up to 1200 × 50 ms = 60 s of real time, idling the looper each round so results
		// the worker posts back get applied.
		for (int i = 0; i < 1200 && !AffichageGrille.gridEnabled; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ShadowLooper.idleMainLooper();
		}
		assertTrue("the grid was not built", AffichageGrille.gridEnabled);
	}

	/** Once the screen is laid out (word lists filled), the grid's letters fill its drawn rows and columns, all inside the view. */
	static void grilleEntiere() {
		// Advancing the looper clock by one second lets layout and posted updates run before the
		// checks.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
		String titre = ActiviteJeu.database.getCurrentConfig().getTitle();
		// The title holds one letter per cell, row by row, so its length is columns × rows, and no
		// '_' may remain in it.
		assertEquals(AffichageGrille.columns * AffichageGrille.rows, titre.length());
		assertFalse(titre, titre.contains("_"));
		// The bottom of the last row plus one divider must fit inside the view's measured height.
		assertTrue(AffichageGrille.offsetY + AffichageGrille.rows * AffichageGrille.cellStep + AffichageGrille.dividerSize
				<= ActiviteJeu.gridView.getHeight());
	}

	static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Placed words as {first cell, last cell, found order}, with the word in mots. */
	static List<int[]> motsPlaces(List<String> mots) {
		List<int[]> places = new ArrayList<>();
		// try-with-resources closes the cursor; columns 2, 3 and 4 are the first cell, last cell
		// and found order, which is 0 while the word is unfound.
		try (Cursor c = ActiviteJeu.database.getPlacedWords()) {
			while (c.moveToNext()) {
				places.add(new int[] {c.getInt(2), c.getInt(3), c.getInt(4)});
				if (mots != null) {
					mots.add(c.getString(1));
				}
			}
		}
		return places;
	}

	static float centreX(int cellule) {
		// Cells count from 1 row by row, so (cellule - 1) % columns is the column and (cellule -
		// 1) / columns the row. With the AffichageGrilleTest geometry, cell 7 is at x = 5 + 10 + 2
		// × 50 + 20 = 135.
		return AffichageGrille.offsetX + AffichageGrille.dividerSize
				+ ((cellule - 1) % AffichageGrille.columns) * AffichageGrille.cellStep + AffichageGrille.halfCell;
	}

	static float centreY(int cellule) {
		return AffichageGrille.offsetY + AffichageGrille.dividerSize
				+ ((cellule - 1) / AffichageGrille.columns) * AffichageGrille.cellStep + AffichageGrille.halfCell;
	}

	static void glisser(int de, int a) {
		toucher(MotionEvent.ACTION_DOWN, de);
		// A single move goes straight to the end cell before the release.
		toucher(MotionEvent.ACTION_MOVE, a);
		toucher(MotionEvent.ACTION_UP, a);
		// Idling after the release lets the work the view posts run before the test checks
		// anything.
		ShadowLooper.idleMainLooper();
	}

	static void taper(int cellule) {
		toucher(MotionEvent.ACTION_DOWN, cellule);
		toucher(MotionEvent.ACTION_UP, cellule);
		ShadowLooper.idleMainLooper();
	}

	static void toucher(int action, int cellule) {
		ActiviteJeu.gridView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, centreX(cellule), centreY(cellule), 0));
	}

	/** The letters of the grid along a placed word, read from its first to its last cell. */
	static String lettres(int premiere, int derniere, String titre) {
		int colonnes = AffichageGrille.columns;
		// dl and dc are each -1, 0 or 1, the row and column step from the first to the last cell,
		// so one loop reads horizontal, vertical, diagonal and reversed words. Example with 4
		// columns, 1 to 11: dl = signum(2 - 0) = 1, dc = signum(2 - 0) = 1, step 5, cells 1, 6,
		// 11.
		int dl = Integer.signum((derniere - 1) / colonnes - (premiere - 1) / colonnes);
		int dc = Integer.signum((derniere - 1) % colonnes - (premiere - 1) % colonnes);
		StringBuilder mot = new StringBuilder();
		// The loop ends only on reaching the last cell, so both cells must lie on one straight
		// line.
		for (int cellule = premiere; ; cellule += dl * colonnes + dc) {
			mot.append(titre.charAt(cellule - 1));
			if (cellule == derniere) {
				return mot.toString();
			}
		}
	}

	static void trouverTousLesMots() {
		for (int[] mot : motsPlaces(null)) {
			// Only words whose found order is 0 are dragged, in database order.
			if (mot[2] == 0) {
				glisser(mot[0], mot[1]);
			}
		}
	}

	/** The secret word's cells, in the order of its letters. */
	static int[] casesDuMotSecret() {
		GameConfig jeu = ActiviteJeu.database.getCurrentConfig();
		// The secret word's cells sit in the config's fields getWordCount through getLastScore, up
		// to seven of them, and not necessarily in letter order; only as many as the word has
		// letters are used.
		int[] cases = {jeu.getWordCount(), jeu.getTimeLimit(), jeu.getHintCount(), jeu.getScore(), jeu.getLevel(),
				jeu.getBestScore(), jeu.getLastScore()};
		String secret = jeu.getSubtitle();
		int[] ordre = new int[secret.length()];
		boolean[] pris = new boolean[secret.length()];
		// Each letter takes the first unused cell holding it, so repeated letters get distinct
		// cells: a word with two E gives its second E the next cell that holds an E.
		for (int i = 0; i < secret.length(); i++) {
			for (int k = 0; k < secret.length(); k++) {
				if (!pris[k] && jeu.getTitle().charAt(cases[k] - 1) == secret.charAt(i)) {
					pris[k] = true;
					ordre[i] = cases[k];
					break;
				}
			}
		}
		return ordre;
	}

	static String texte(View racine, int id) {
		return ((TextView) racine.findViewById(id)).getText().toString();
	}

	static String texte(ActiviteJeu activite, int id) {
		return texte(activite.getWindow().getDecorView(), id);
	}

	@Test
	public void firstStartAsksDifficultyAndLanguageThenPlays() {
		// Choice 0 stops at the welcome dialog so this test can step through it itself.
		demarrer(0);
		Dialog bienvenue = ShadowDialog.getLatestDialog();
		assertTrue(bienvenue.isShowing());
		bienvenue.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_2).performClick();
		// Picking a difficulty writes the preference at once, before the dialog closes.
		assertEquals("2", preferences().getString("difficulte", ""));
		// The phone speaks English here: language 2
		assertEquals("2", preferences().getString("langue", ""));
		TextView suivant = bienvenue.findViewById(R.id.message_bienvenue_suivant);
		suivant.performClick();
		suivant.performClick();
		assertEquals(activite.getString(R.string.jouer), suivant.getText().toString());
		suivant.performClick();
		assertFalse(bienvenue.isShowing());
		attendreGrille();
		// Column count 1 after the first grid; the other tests see it rise by one with each new
		// grid.
		assertEquals(1, ActiviteJeu.database.getCurrentConfig().getColumns());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void gridHoldsItsWordsAndTheSecretWordInBothLanguages() {
		demarrer(4);
		for (String langue : new String[] {"2", "3"}) {
			if (langue.equals("3")) {
				// Changing the language while paused makes resume build a new grid, which
				// attendreGrille then waits for.
				controleur.pause();
				preferences().edit().putString("langue", "3").commit();
				controleur.resume();
				attendreGrille();
			}
			// Every row shows under the filled word lists
			grilleEntiere();
			GameConfig jeu = ActiviteJeu.database.getCurrentConfig();
			String titre = jeu.getTitle();
			// minWordLength carries the language number the grid was built for.
			assertEquals(Integer.parseInt(langue), jeu.getMinWordLength());
			List<String> mots = new ArrayList<>();
			List<int[]> places = motsPlaces(mots);
			assertTrue(places.size() > 3);
			String listes = texte(activite, R.id.jeu_mots_ligne_1) + texte(activite, R.id.jeu_mots_ligne_2);
			for (int i = 0; i < places.size(); i++) {
				String mot = mots.get(i);
				// Placed words are 3 to 9 letters long, and each one appears in the two list
				// lines.
				assertTrue(mot, mot.length() >= 3 && mot.length() <= 9);
				assertTrue(listes.contains(mot));
				// Stored reversed or not, the word reads from its first to its last cell
				assertEquals(mot, lettres(places.get(i)[0], places.get(i)[1], titre));
			}
			String secret = jeu.getSubtitle();
			// The secret word has 4 to 7 letters, and its description is the text shown in
			// jeu_indice.
			assertTrue(secret.length() >= 4 && secret.length() <= 7);
			assertEquals(jeu.getDescription(), texte(activite, R.id.jeu_indice));
			StringBuilder restes = new StringBuilder();
			// Reading the grid at the secret word's cells, in letter order, must spell the word.
			for (int cellule : casesDuMotSecret()) {
				restes.append(titre.charAt(cellule - 1));
			}
			assertEquals(secret, restes.toString());
		}
	}

	@Test
	public void dragOverAWordFindsItAndADragOverNothingChangesNothing() {
		demarrer(3);
		List<String> mots = new ArrayList<>();
		int[] mot = motsPlaces(mots).get(0);
		// From a cell to the next one on its right: no word there
		int[] rien = {AffichageGrille.columns * AffichageGrille.rows - 1, AffichageGrille.columns * AffichageGrille.rows};
		glisser(rien[0], rien[1]);
		assertEquals(0, ActiviteJeu.database.getFoundCount());

		glisser(mot[0], mot[1]);
		// The first placed word now has found order 1.
		assertEquals(1, motsPlaces(null).get(0)[2]);
		// Both strings are padded with spaces so only a whole word matches; the found word must be
		// gone from the lists and shown in jeu_mot_trouve.
		assertFalse((texte(activite, R.id.jeu_mots_ligne_1) + " " + texte(activite, R.id.jeu_mots_ligne_2) + " ")
				.contains(" " + mots.get(0) + " "));
		assertEquals(mots.get(0), texte(activite, R.id.jeu_mot_trouve));
		// 48 ms is two vibration units of 24 ms, which is pattern 2.
		assertEquals(48L, shadowOf((Vibrator) activite.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Found words are drawn from the marks
		assertEquals(1, AffichageGrille.cellMarks[0][3]);
	}

	@Test
	public void secretWordSlotsFillEmptyAndWin() {
		demarrer(1);
		trouverTousLesMots();
		// Finding every placed word moves the game to state 2, the secret-word phase, and shows
		// the slots.
		assertEquals(2, AffichageGrille.gridState);
		assertEquals(View.VISIBLE, activite.findViewById(R.id.jeu_layout_mot_secret).getVisibility());
		int[] cases = casesDuMotSecret();
		String secret = ActiviteJeu.database.getCurrentConfig().getSubtitle();

		// A tap fills the first free slot; touching the slot empties it again
		taper(cases[0]);
		TextView premiere = activite.findViewById(R.id.jeu_mot_secret_lettre_1);
		assertEquals(secret.substring(0, 1), premiere.getText().toString());
		// A down event on a filled slot empties it.
		premiere.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1F, 1F, 0));
		assertEquals("", premiere.getText().toString());

		// The right word wins: the chronometer's next tick ends the game
		for (int cellule : cases) {
			taper(cellule);
		}
		// Two seconds of looper time let the chronometer tick and show the end dialog.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
		Dialog fin = ShadowDialog.getLatestDialog();
		assertTrue(fin.isShowing());
		assertEquals("(1/16)", texte(fin.findViewById(R.id.message_partie_terminee), R.id.message_partie_terminee_statistiques_mots_secrets_detail));
	}

	@Test
	public void wrongFullGuessIsShownWrongThenCleared() {
		demarrer(1);
		trouverTousLesMots();
		int[] cases = casesDuMotSecret();
		String secret = ActiviteJeu.database.getCurrentConfig().getSubtitle();
		// The last letter first: a full word in the wrong order
		taper(cases[cases.length - 1]);
		for (int i = 0; i < cases.length - 1; i++) {
			taper(cases[i]);
		}
		TextView premiere = activite.findViewById(R.id.jeu_mot_secret_lettre_1);
		// The clear is checked only when the first and last letters differ, which guarantees the
		// guess is wrong; either way the game must stay in state 2.
		if (secret.charAt(0) != secret.charAt(secret.length() - 1)) {
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
			assertEquals("", premiere.getText().toString());
		}
		assertEquals(2, AffichageGrille.gridState);
	}

	@Test
	public void endOfGameSavesTimesShowsThemAndPlaysAgain() {
		demarrer(4);
		// 65 seconds pass before play, so the saved time exceeds a minute and exercises the
		// minutes part of the display.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(65));
		// With the secret word turned off, finding every word goes straight to state 3.
		preferences().edit().putBoolean("mot_secret", false).commit();
		trouverTousLesMots();
		assertEquals(3, AffichageGrille.gridState);
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
		assertTrue(AffichageGrille.grilleTerminee);
		GameConfig jeu = ActiviteJeu.database.getCurrentConfig();
		// getCellSize holds the game's elapsed seconds, which must also be the best time stored
		// for language 2 at difficulty 4.
		int secondes = jeu.getCellSize();
		assertTrue(secondes >= 65);
		assertEquals(secondes, ActiviteJeu.database.getHighScore(2, 4).getHeight());
		Dialog fin = ShadowDialog.getLatestDialog();
		View vue = fin.findViewById(R.id.message_partie_terminee);
		// For example, 67 seconds shows as 01:07.
		assertEquals(String.format("%02d:%02d", secondes / 60, secondes % 60), texte(vue, R.id.message_partie_terminee_texte_duree));
		assertEquals("(Anglais-Difficile)", texte(vue, R.id.message_partie_terminee_statistiques_meilleur_temps_detail));
		// One tap on the settings link opens one settings screen; back from it, the next grid runs
		EcransTest.toucher(fin.getWindow(), vue.findViewById(R.id.message_partie_terminee_parametres));
		assertEquals(ActiviteParametres.class.getName(), shadowOf(activite).getNextStartedActivity().getComponent().getClassName());
		// null here proves the touch started exactly one activity.
		assertNull(shadowOf(activite).getNextStartedActivity());
		retourDesParametres();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
		// The second grid brings the config's column value to 2, while the best time stays as it
		// was.
		assertEquals(2, ActiviteJeu.database.getCurrentConfig().getColumns());
		assertFalse(AffichageGrille.grilleTerminee);
		assertEquals(secondes, ActiviteJeu.database.getHighScore(2, 4).getHeight());
	}

	@Test
	public void pauseStopAndANewProcessKeepTheGame() {
		demarrer(3);
		int[] mot = motsPlaces(null).get(0);
		glisser(mot[0], mot[1]);
		String titre = AffichageGrille.title;
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(5));
		// Pausing and stopping saves the elapsed time in getCellSize; after five seconds of looper
		// time it must be at least 4.
		controleur.pause().stop();
		int temps = ActiviteJeu.database.getCurrentConfig().getCellSize();
		assertTrue(temps >= 4);
		controleur.destroy();

		// A new process: the statics are gone, the database stays
		AffichageGrille.title = null;
		AffichageGrille.cellMarks = null;
		controleur = Robolectric.buildActivity(ActiviteJeu.class).setup();
		ShadowLooper.idleMainLooper();
		assertEquals(titre, AffichageGrille.title);
		assertEquals(1, AffichageGrille.cellMarks[0][3]);
		// The time goes on from the time played, not one second more
		assertEquals(temps, controleur.get().elapsedSeconds);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void changedSettingsGiveANewGridOnReturnAndColourRepaints() {
		demarrer(2);
		int colonnes = AffichageGrille.columns;
		// Each changed setting followed by a return from the settings screen gives a new grid,
		// which must again be complete.
		preferences().edit().putBoolean("mot_secret", false).commit();
		retourDesParametres();
		grilleEntiere();
		preferences().edit().putBoolean("plein_ecran", true).commit();
		retourDesParametres();
		grilleEntiere();
		preferences().edit().putString("difficulte", "4").putString("couleur", "10").commit();
		retourDesParametres();
		grilleEntiere();
		// Difficulty 4 changes the number of columns, and three new grids after the first bring
		// the config's column value to 4.
		assertNotEquals(colonnes, AffichageGrille.columns);
		assertEquals(4, ActiviteJeu.database.getCurrentConfig().getColumns());
		// Colour "10" must repaint the header with rouge_har_500 on the recreated screen.
		assertEquals(activite.getColor(R.color.rouge_har_500),
				((ColorDrawable) activite.findViewById(R.id.jeu_entete).getBackground()).getColor());
	}
}
