/*
 * Drives the game screen's options menu through Robolectric and checks each entry: the new-game,
 * rules and review dialogs, pause, sharing, outside links, full-screen mode and a launch link
 * extra. The setup, start and grid helpers and the running activity and controller are static
 * members of JeuTest, so every test resets them first and then starts a game. The menu helper
 * clicks an item and then runs the main looper, so dialogs and started intents exist before the
 * assertions read them.
 */
package com.velretia.android.wordsearch;

import static com.velretia.android.wordsearch.JeuTest.activite;
import static com.velretia.android.wordsearch.JeuTest.attendreGrille;
import static com.velretia.android.wordsearch.JeuTest.demarrer;
import static com.velretia.android.wordsearch.JeuTest.preferences;
import static com.velretia.android.wordsearch.JeuTest.texte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Menu, dialogs and links of the game screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void avant() {
		// The tests share JeuTest's static activity and controller, so that state is reset before
		// each one.
		JeuTest.remiseAZero();
	}

	/**
	 * Clicks the item with this id on the current activity and idles the main looper so its
	 * handlers, dialogs and started intents are in place. The shadow is returned so callers can
	 * read started activities or the options menu.
	 */
	static ShadowActivity menu(int id) {
		ShadowActivity ombre = shadowOf(activite);
		ombre.clickMenuItem(id);
		ShadowLooper.idleMainLooper();
		return ombre;
	}

	@Test
	public void newGameDialogShowsATipAndYesBuildsAGrid() {
		demarrer(3);
		String titre = AffichageGrille.title;
		// The negative button is pressed first, and the title read before it must stay the same,
		// which shows that declining builds no new grid.
		menu(R.id.action_jeu_nouvelle);
		Dialog dialogue = ShadowDialog.getLatestDialog();
		String astuce = texte(dialogue.getWindow().getDecorView(), R.id.message_nouvelle_partie_texte_mot_secret);
		assertTrue(astuce.length() > 10);
		((android.app.AlertDialog) dialogue).getButton(Dialog.BUTTON_NEGATIVE).performClick();
		// A full second of idle time lets any delayed grid work run, so an unchanged title is
		// meaningful.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
		assertEquals(titre, AffichageGrille.title);

		menu(R.id.action_jeu_nouvelle);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
		attendreGrille();
		// After the positive answer, the current config's column count must read 2.
		assertEquals(2, ActiviteJeu.database.getCurrentConfig().getColumns());
	}

	@Test
	public void inTheSecretWordPhaseTheNewGameDialogTellsOfTheSecretWord() {
		demarrer(1);
		// Finding every word moves the game into its secret-word phase, where the tip view holds
		// the fixed secret-word string instead of a tip.
		JeuTest.trouverTousLesMots();
		menu(R.id.action_jeu_nouvelle);
		assertEquals(activite.getString(R.string.message_nouvelle_partie_texte_mot_secret),
				texte(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message_nouvelle_partie_texte_mot_secret));
	}

	@Test
	public void pauseStopsTheClockHidesTheGridAndSwapsTheItem() {
		demarrer(3);
		ShadowActivity ombre = menu(R.id.action_jeu_pause);
		assertTrue(AffichageGrille.paused);
		assertEquals(View.INVISIBLE, activite.findViewById(R.id.jeu_mots).getVisibility());
		// The item at index 1 is the pause entry; its title switches to the play string while
		// paused and back to the pause string afterwards.
		assertEquals(activite.getString(R.string.jouer), ombre.getOptionsMenu().getItem(1).getTitle().toString());
		int avant = activite.elapsedSeconds;
		// Three idle seconds while paused must leave elapsedSeconds unchanged.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
		assertEquals(avant, activite.elapsedSeconds);
		// A paused grid takes no drag
		int[] mot = JeuTest.motsPlaces(null).get(0);
		JeuTest.glisser(mot[0], mot[1]);
		assertEquals(0, ActiviteJeu.database.getFoundCount());

		menu(R.id.action_jeu_pause);
		assertFalse(AffichageGrille.paused);
		assertEquals(View.VISIBLE, activite.findViewById(R.id.jeu_mots).getVisibility());
		assertEquals(activite.getString(R.string.menu_pause), ombre.getOptionsMenu().getItem(1).getTitle().toString());
		// The time played goes on from where the pause left it
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
		// The upper bound avant + 3 shows that the clock resumes from the paused value and does
		// not count the paused seconds: 5 before the pause must give a value from 6 to 8.
		assertTrue(activite.elapsedSeconds > avant && activite.elapsedSeconds <= avant + 3);
	}

	@Test
	public void shareFromTheMenuAndFromTheButton() {
		demarrer(3);
		ShadowActivity ombre = menu(R.id.action_jeu_partager);
		Intent choix = ombre.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, choix.getAction());
		// The chooser wraps the real share intent under EXTRA_INTENT, and that intent's text must
		// begin with the app's share string.
		Intent partage = choix.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(partage.getStringExtra(Intent.EXTRA_TEXT).startsWith(activite.getString(R.string.application_partager)));

		// The share button reacts to an ACTION_DOWN touch, so a raw touch event is dispatched
		// instead of a click.
		activite.findViewById(R.id.jeu_partager).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1F, 1F, 0));
		assertEquals(Intent.ACTION_CHOOSER, ombre.getNextStartedActivity().getAction());
	}

	@Test
	public void rulesPageForwardBackAndCloseOnOk() {
		demarrer(3);
		menu(R.id.action_jeu_regles);
		Dialog regles = ShadowDialog.getLatestDialog();
		ViewFlipper pages = regles.findViewById(R.id.message_regles_flipper);
		TextView suivant = regles.findViewById(R.id.message_regles_suivant);
		View precedent = regles.findViewById(R.id.message_regles_precedent);
		// Going forward reaches page 1, where the forward button reads OK and the back button
		// appears; going back hides it again.
		suivant.performClick();
		assertEquals(1, pages.getDisplayedChild());
		assertEquals(activite.getString(R.string.ok), suivant.getText().toString());
		assertEquals(View.VISIBLE, precedent.getVisibility());
		precedent.performClick();
		assertEquals(0, pages.getDisplayedChild());
		assertEquals(View.INVISIBLE, precedent.getVisibility());
		// From page 0, the first forward press reaches page 1 and the second, now labelled OK,
		// closes the dialog.
		suivant.performClick();
		suivant.performClick();
		assertFalse(regles.isShowing());
	}

	@Test
	public void everySeventhGameAsksForAReview() {
		demarrer(2);
		GameConfig jeu = ActiviteJeu.database.getCurrentConfig();
		// The current config's column count serves here as the game number: 7 brings up the review
		// dialog, and after it the next grid reads 8.
		jeu.setColumns(7);
		ActiviteJeu.database.updateConfig(jeu.getRows(), jeu);
		preferences().edit().putBoolean("mot_secret", false).commit();
		JeuTest.trouverTousLesMots();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Dialog avis = ShadowDialog.getLatestDialog();
		assertTrue(avis.isShowing());
		// Choosing to leave a review opens the store page and sets stats record 3's elapsed time
		// to -1; the second part writes 0 back so the game counts as not yet rated.
		avis.findViewById(R.id.message_avis_simple_laisser_commentaire).performClick();
		Intent magasin = shadowOf(activite).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, magasin.getAction());
		assertTrue(magasin.getDataString().startsWith("market://details?id="));
		assertEquals(-1L, ActiviteJeu.database.getStats(3).getElapsedTime());
		assertEquals(6, ActiviteJeu.database.getCurrentConfig().getPaddingX());

		// Back from the store, the next grid is built
		JeuTest.controleur.pause().resume();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
		attendreGrille();
		assertEquals(8, ActiviteJeu.database.getCurrentConfig().getColumns());

		// Game 14 asks again if never rated; "later" goes on to the next grid
		jeu = ActiviteJeu.database.getCurrentConfig();
		jeu.setColumns(14);
		ActiviteJeu.database.updateConfig(jeu.getRows(), jeu);
		GameStats note = ActiviteJeu.database.getStats(3);
		// Writing 0 makes the game count as never rated, so game 14 asks again.
		note.setElapsedTime(0L);
		ActiviteJeu.database.updateStats(note.getTotalWords(), note);
		JeuTest.trouverTousLesMots();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The later button closes the dialog and the game goes on, so the column count moves from
		// 14 to 15.
		ShadowDialog.getLatestDialog().findViewById(R.id.message_avis_simple_plus_tard).performClick();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
		attendreGrille();
		assertEquals(15, ActiviteJeu.database.getCurrentConfig().getColumns());
	}

	@Test
	public void menuLinksStartTheirScreens() {
		demarrer(3);
		// Each row holds a menu id as a string beside the expected URI prefix; the id is parsed
		// back when the row is used.
		String[][] liens = {
				{String.valueOf(R.id.action_jeu_avis), "market://details"},
				{String.valueOf(R.id.action_jeu_facebook), "http://www.facebook.com/"},
				{String.valueOf(R.id.action_jeu_jeux), "market://search"}};
		for (String[] lien : liens) {
			Intent vue = menu(Integer.parseInt(lien[0])).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, vue.getAction());
			assertTrue(vue.getDataString().startsWith(lien[1]));
		}
		assertEquals(ActiviteParametres.class.getName(),
				menu(R.id.action_jeu_parametres).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ActiviteAPropos.class.getName(),
				menu(R.id.action_jeu_a_propos).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fullScreenHidesTheBarsAndHidesThemAgainAfterTheyCameBack() {
		demarrer(3);
		View decor = activite.getWindow().getDecorView();
		// The focus change is what applies the system UI flags, and five idle seconds let any
		// delayed call run; without the plein_ecran preference the hide-navigation bit stays
		// clear.
		activite.onWindowFocusChanged(true);
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(5));
		assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		preferences().edit().putBoolean("plein_ecran", true).commit();
		activite.onWindowFocusChanged(true);
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(5));
		int masque = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
		assertEquals(masque, decor.getSystemUiVisibility() & masque);
		// The system shows the bars again: immersive mode comes back after a while
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(5));
		assertEquals(masque, decor.getSystemUiVisibility() & masque);
	}

	@Test
	public void aClickActionExtraOpensItsLinkOnce() {
		Intent lancement = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActiviteJeu.class)
				.putExtra("click_action", "https://example.org/nouveautes");
		// The activity is built directly so its launch intent carries the click_action extra, and
		// the controller is stored in JeuTest so later calls can drive it.
		JeuTest.controleur = Robolectric.buildActivity(ActiviteJeu.class, lancement).setup();
		ActiviteJeu jeu = JeuTest.controleur.get();
		Intent lien = shadowOf(jeu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lien.getAction());
		assertEquals("https://example.org/nouveautes", lien.getDataString());
		// The extra is removed from the intent once used, so the stop and restart cycle below
		// starts nothing.
		assertNull(jeu.getIntent().getStringExtra("click_action"));
		JeuTest.controleur.pause().stop().restart().start().resume();
		assertNull(shadowOf(jeu).getNextStartedActivity());
	}
}
