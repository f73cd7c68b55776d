/*
 * Plays whole games of ActiviteJeu under Robolectric and checks what reached Play Games, ads and
 * analytics. The GoogleApiClient read from the activity's apiClient field keeps each unlock,
 * increment and score. getStats(5) holds the sign-in flag and getStats(6) the time of the last
 * interstitial request, while the FirebaseAnalytics instance and the app tracker keep each logged
 * hit. finirEtRejouer() is the common path: play time passes, every word is found, and the end
 * dialog's positive button starts the next grid. Each test begins with JeuTest.remiseAZero()
 * because the activity and database are shared statics.
 */
package com.velretia.android.wordsearch;

import static com.velretia.android.wordsearch.JeuTest.activite;
import static com.velretia.android.wordsearch.JeuTest.attendreGrille;
import static com.velretia.android.wordsearch.JeuTest.demarrer;
import static com.velretia.android.wordsearch.JeuTest.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Play Games, interstitial ads and analytics through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Before
	public void avant() {
		JeuTest.remiseAZero();
	}

	/**
	 * Reflection reaches the private apiClient field; the lists of the client it returns hold what
	 * the game sent.
	 */
	static GoogleApiClient client(ActiviteJeu jeu) throws ReflectiveOperationException {
		java.lang.reflect.Field champ = ActiviteJeu.class.getDeclaredField("apiClient");
		champ.setAccessible(true);
		return (GoogleApiClient) champ.get(jeu);
	}

	/** Plays the current grid to its end dialog after about "secondes" seconds, then presses "Jouer". */
	static void finirEtRejouer(int secondes) {
		// Cleared before the game ends, so the end event logs mot_secret=Inactif, as the analytics
		// test checks.
		preferences().edit().putBoolean("mot_secret", false).commit();
		// The game counts this advance of the looper clock as play time; 20 seconds gives a best
		// time above 20 and below 45.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(secondes));
		JeuTest.trouverTousLesMots();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		attendreGrille();
	}

	@Test
	public void aGameFinishedSignedOutIsSentOnceAtSignIn() throws Exception {
		demarrer(1);
		GoogleApiClient client = client(activite);
		finirEtRejouer(20);
		int temps = ActiviteJeu.database.getHighScore(2, 1).getHeight();
		assertTrue(temps > 20 && temps < 45);
		// Signed out, nothing has reached the client yet; what the game earned is held until
		// sign-in.
		assertTrue(client.unlocked.isEmpty());

		// Signing in from the leaderboards item sends what the game earned, then opens the screen
		ShadowActivity ombre = shadowOf(activite);
		ombre.clickMenuItem(R.id.action_jeu_classements);
		assertTrue(client.isConnected());
		// Signing in sets getStats(5)'s elapsedTime to 1, the flag that a later start reads to
		// sign in again.
		assertEquals(1L, ActiviteJeu.database.getStats(5).getElapsedTime());
		assertEquals(Arrays.asList("reussite_1_tres_facile_60_seconds", "reussite_1_tres_facile_45_seconds"),
				client.unlocked.subList(0, 2));
		// A time under 30 s unlocks one more achievement, so 3 in all; otherwise the count is 2.
		assertEquals(temps < 30 ? 3 : 2, client.unlocked.size());
		assertEquals(10, client.increments.size());
		assertEquals(Integer.valueOf(1), client.increments.get("reussite_1000_tres_facile"));
		// The leaderboard gets milliseconds: a time of 23 s is sent as 23000.
		assertEquals(Collections.singletonList(temps * 1000L), client.scores.get("classement_tres_facile"));
		assertEquals(1337, ombre.getNextStartedActivityForResult().requestCode);
		// Back in the game, signed in again: the screen opens once per request
		JeuTest.controleur.pause().stop().restart().start().resume();
		assertTrue(client.isConnected());
		// getNextStartedActivityForResult() removes what it returns, so null means that no second
		// screen was started.
		assertNull(ombre.getNextStartedActivityForResult());

		// Nothing goes twice; the next game, signed in, is sent at once
		activite.onConnected(null);
		assertEquals(10, client.increments.size());
		finirEtRejouer(5);
		// Increments add up over games: 1 comes from the first game and 1 from this one, sent as
		// soon as it ends while signed in.
		assertEquals(Integer.valueOf(2), client.increments.get("reussite_5_tres_facile"));

		ombre.clickMenuItem(R.id.action_jeu_reussites);
		assertEquals(1338, ombre.getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void aRefusedSignInIsReportedAndForgotten() throws Exception {
		demarrer(3);
		GameStats connexion = ActiviteJeu.database.getStats(5);
		connexion.setElapsedTime(1L);
		ActiviteJeu.database.updateStats(connexion.getTotalWords(), connexion);
		// A cancelled result for request 9001 clears the flag to 0 and shows an error dialog.
		activite.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(0L, ActiviteJeu.database.getStats(5).getElapsedTime());
		Dialog erreur = ShadowDialog.getLatestDialog();
		assertTrue(erreur.isShowing());

		// With the flag at 0 a new start does not sign in; at 1 it does
		JeuTest.controleur.pause().stop();
		assertFalse(client(activite).isConnected());
		JeuTest.controleur.restart().start();
		assertFalse(client(activite).isConnected());
		JeuTest.controleur.pause().stop();
		connexion.setElapsedTime(1L);
		ActiviteJeu.database.updateStats(connexion.getTotalWords(), connexion);
		JeuTest.controleur.restart().start();
		assertTrue(client(activite).isConnected());
	}

	@Test
	public void theInterstitialIsAskedForAtMostEveryThreeMinutes() throws Exception {
		demarrer(2);
		GameStats pub = ActiviteJeu.database.getStats(6);
		long ilYAQuatreMinutes = System.currentTimeMillis() - 240000L;
		pub.setElapsedTime(ilYAQuatreMinutes);
		ActiviteJeu.database.updateStats(pub.getTotalWords(), pub);
		// No ad is ever ready: the new game starts at once
		finirEtRejouer(1);
		long derniere = ActiviteJeu.database.getStats(6).getElapsedTime();
		// Four minutes is past the three-minute gap, so the request time moves to about now, more
		// than 200000 ms past the old value.
		assertTrue(derniere > ilYAQuatreMinutes + 200000L);
		assertEquals(2, ActiviteJeu.database.getCurrentConfig().getColumns());

		finirEtRejouer(1);
		// Only seconds later, within three minutes, the time stays the same and no ad is asked
		// for; the next game still starts.
		assertEquals(derniere, ActiviteJeu.database.getStats(6).getElapsedTime());
		assertEquals(3, ActiviteJeu.database.getCurrentConfig().getColumns());
	}

	@Test
	public void analyticsLogsTheLanguageAndEachGame() {
		// getInstance(null) returns one shared instance whose list outlives each test, so the list
		// is cleared first.
		List<String> journal = FirebaseAnalytics.getInstance(null).logged;
		journal.clear();
		demarrer(4);
		assertEquals("property langue_telephone=Anglais", journal.get(0));
		assertTrue(journal.get(1), journal.get(1).startsWith("event partie_generee"));
		for (String valeur : new String[] {"langue=Anglais", "difficulte=Difficile", "mot_secret=Actif", "plein_ecran=Inactif"}) {
			assertTrue(journal.get(1), journal.get(1).contains(valeur));
		}
		// Each placed secret word goes to the app tracker with its rank among the words found
		com.google.android.gms.analytics.i suivi = ((WordSearch) activite.getApplication()).getTracker(WordSearch.TrackerName.APP_TRACKER);
		assertEquals("1", suivi.sent.get(0).get("&el"));
		// With the current category's iconRes set to 1, the next secret word is sent with label
		// "2".
		Category trouve = ActiviteJeu.database.findCategory(2, ActiviteJeu.database.getCurrentConfig().getSubtitle());
		trouve.setIconRes(1);
		ActiviteJeu.database.updateCategory(trouve.getId(), trouve);
		finirEtRejouer(1);
		assertTrue(journal.get(2), journal.get(2).startsWith("event partie_terminee")
				&& journal.get(2).contains("mot_secret=Inactif"));
		assertTrue(journal.get(3).startsWith("event partie_generee"));
		assertEquals("2", suivi.sent.get(1).get("&el"));
	}
}
