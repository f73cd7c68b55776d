/*
 * Robolectric tests of the grid view's touch handling against a fixed geometry written straight
 * into AffichageGrille's static fields. They cover the point-to-cell mapping, ignoring touches
 * while paused, a drag that marks a placed word found, and a tap during the secret-word phase. The
 * geometry is written before each test, and written again after the game activity starts so the
 * tests' coordinates hold whatever the launch computed.
 */
package com.velretia.android.wordsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AffichageGrilleTest {

	// Grille de 4 colonnes et 3 rangées : cases de 40 px, séparations de 10 px, marges de 5 px.
	// La colonne c couvre x de 10 + 50c à 60 + 50c, la rangée r y de même.
	@Before
	public void grille() {
		geometrie();
	}

	private static void geometrie() {
		AffichageGrille.cellSize = 40F;
		AffichageGrille.dividerSize = 10F;
		AffichageGrille.cellStep = 50F;
		AffichageGrille.halfCell = 20F;
		AffichageGrille.offsetX = 5F;
		AffichageGrille.offsetY = 5F;
		AffichageGrille.columns = 4;
		AffichageGrille.rows = 3;
		AffichageGrille.gridEnabled = true;
		AffichageGrille.paused = false;
	}

	@Test
	public void cellUnderPointCountsRowByRowAndStaysInTheGrid() {
		// Worked case: x 135 lies in column 2's span (110 to 160) and y 75 in row 1's (60 to 110),
		// so cell = 1 × 4 + 2 + 1 = 7, counting from 1 row by row.
		assertEquals(7, AffichageGrille.cellAt(135F, 75F));
		// Sur une séparation : la case la plus proche
		assertEquals(2, AffichageGrille.cellAt(62F, 12F));
		// Points outside the grid land on the nearest edge cell: above-left gives cell 1,
		// below-right gives 12, the last of 4 × 3.
		assertEquals(1, AffichageGrille.cellAt(-30F, -30F));
		assertEquals(12, AffichageGrille.cellAt(900F, 900F));
	}

	@Test
	public void pausedGridTakesNoTouch() {
		// With paused set, the view must report a down event as not consumed.
		AffichageGrille.paused = true;
		AffichageGrille vue = new AffichageGrille(RuntimeEnvironment.getApplication(), null);
		assertFalse(vue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 25F, 25F, 0)));
	}

	@Test
	public void dragFromFirstToLastLetterMarksTheWordFound() {
		lancer();
		// placed(word, first, last) stores the end cells: ABCD runs along row 0 from cell 1 to 4,
		// while AFK runs diagonally through 1, 6 and 11. Both start at cell 1, so only the release
		// cell tells them apart.
		ActiviteJeu.database.addWord(GameDatabaseTest.placed("ABCD", 1, 4));
		ActiviteJeu.database.addWord(GameDatabaseTest.placed("AFK", 1, 11));
		ActiviteJeu.loadGridFromCursor();
		// State 1 is the phase in which drags look for placed words; state 2, used below, is the
		// secret-word phase.
		AffichageGrille.gridState = 1;

		// The press is at cell 1's (25, 25) and the release at (175, 30), which is in column 3's
		// span, so cell 4: the drag covers exactly ABCD's end cells.
		glisser(25F, 25F, 175F, 30F);
		// The direction field of the stored word now holds its found order, 1.
		assertEquals(1, ActiviteJeu.database.findWord(1, 4, false).getDirection());
		// {direction, première case, dernière case, ordre trouvé}, que onDraw dessine
		assertArrayEquals(new int[] {2, 1, 4, 1}, AffichageGrille.cellMarks[0]);
		// selectionStartX is back to 0, so the selection was cleared on release.
		assertEquals(0F, AffichageGrille.selectionStartX, 0F);

		// De la case 1 à la case 12 : aucun mot
		glisser(25F, 25F, 175F, 125F);
		// The count stays 1 because AFK ends at cell 11, not 12, so the second drag matches
		// nothing.
		assertEquals(1, ActiviteJeu.database.getFoundCount());
	}

	@Test
	public void tapInSecretWordPhaseFillsTheFirstSlot() {
		ActiviteJeu activite = lancer();
		GameConfig jeu = ActiviteJeu.database.getCurrentConfig();
		// Mot secret français LUNE dans les cases 1 à 4
		jeu.setMinWordLength(3);
		jeu.setTitle("LUNEABCDEFGH");
		jeu.setSubtitle("LUNE");
		jeu.setColumns(4);
		jeu.setWordCount(1);
		jeu.setTimeLimit(2);
		jeu.setHintCount(3);
		jeu.setScore(4);
		// The config is saved under its own key so the database the activity reads holds the same
		// game, and currentGame is replaced directly as well.
		ActiviteJeu.database.updateConfig(jeu.getRows(), jeu);
		ActiviteJeu.currentGame = jeu;
		ActiviteJeu.gameResults = new int[0][3];
		AffichageGrille.gridState = 2;

		// A tap at (75, 25) lands in cell 2, whose letter is U, and that letter goes into the
		// first empty slot.
		toucher(MotionEvent.ACTION_DOWN, 75F, 25F);
		toucher(MotionEvent.ACTION_UP, 75F, 25F);
		assertEquals("U", ((TextView) activite.findViewById(R.id.jeu_mot_secret_lettre_1)).getText().toString());
		// Centre de la case 2 et rayon de l'impulsion
		assertEquals(85F, AffichageGrille.touchX, 0F);
		assertEquals(35F, AffichageGrille.touchY, 0F);
		assertEquals(20F, AffichageGrille.cellRadius, 0F);
	}

	private static ActiviteJeu lancer() {
		// setup runs create, start and resume; idling the main looper lets posted work finish
		// before the geometry is forced back.
		ActiviteJeu activite = Robolectric.buildActivity(ActiviteJeu.class).setup().get();
		ShadowLooper.idleMainLooper();
		geometrie();
		return activite;
	}


	private static void glisser(float x1, float y1, float x2, float y2) {
		toucher(MotionEvent.ACTION_DOWN, x1, y1);
		// One move event at the midpoint makes the view see a drag between the press and the
		// release.
		toucher(MotionEvent.ACTION_MOVE, (x1 + x2) / 2F, (y1 + y2) / 2F);
		toucher(MotionEvent.ACTION_UP, x2, y2);
	}

	private static void toucher(int action, float x, float y) {
		// Events go straight to the static gridView the activity registered, not through the
		// window.
		ActiviteJeu.gridView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
