/*
 * Checks the reminder chain against a real GameDatabase. The game screen and ServiceNotification
 * store dates in puzzle records 1 to 3 and set alarms from them. Alarm broadcasts make receivers
 * post notification 1, with a text chosen by the record's type, number, column and text. Each test
 * edits records or preferences, fires a broadcast, a service start or an alarm, then idles the
 * loopers so the work runs before it reads notifications, scheduled alarms or records. The
 * notification preference decides whether anything is posted, and couleur sets its colour.
 */
package com.velretia.android.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Reminders: the alarms, the service, the receivers and the texts they post. */
@RunWith(RobolectricTestRunner.class)
public class RappelsTest {

	/**
	 * Broadcast action for the receiver that reads record 2, as the type 2, 4 and 6 tests show.
	 */
	private static final String ACTION_2 = "com.example.android.wordsearch.AFFICHER_NOTIFICATION";
	private static final String ACTION_3 = "com.example.android.wordsearch.AFFICHER_NOTIFICATION_2";
	/**
	 * A creation time far ahead, so a record counts as still to come and its alarm keeps exactly
	 * this time.
	 */
	private static final long FUTURE = 4102444800000L; // 2100-01-01

	private Application app;
	private GameDatabase db;

	/**
	 * Each test opens its own database with default rows, so that getPuzzle finds records 1 to 3.
	 */
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		db = new GameDatabase(app);
		db.open();
		db.initDefaults();
	}

	@After
	public void tearDown() {
		db.close();
	}

	/**
	 * Overwrites one record's reminder fields: time is when to fire (0 for never), type picks the
	 * text, and number, column and text fill it in.
	 */
	private void record(int key, long time, int type, int number, int column, String text) {
		Puzzle p = db.getPuzzle(key);
		p.setCreatedTime(time);
		p.setType(type);
		p.setNumber(number);
		p.setColumn(column);
		p.setText(text);
		db.updatePuzzle(key, p);
	}

	/**
	 * Writes to the default shared preferences file, named after the package with _preferences
	 * appended.
	 */
	private void prefs(boolean notification, String couleur) {
		app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
				.putBoolean("notification", notification).putString("couleur", couleur).commit();
	}

	/**
	 * sendBroadcast only queues delivery; idling the main looper runs the receivers before any
	 * assertion.
	 */
	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void broadcast(String action) {
		broadcast(new Intent(action).setPackage(app.getPackageName()));
	}

	/**
	 * The service works on its own looper, so every looper is idled, not only the main one.
	 */
	private void startService(Intent intent) {
		Robolectric.buildService(ServiceNotification.class, intent).create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	/**
	 * Returns null when nothing is posted under this id, which the cancel and notification-off
	 * tests rely on.
	 */
	private Notification posted(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private String text(int id) {
		return posted(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private String s(int res) {
		return app.getString(res);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Matches by PendingIntent equality, so the service's static intents tell which record an
	 * alarm belongs to; returns null when no alarm matches.
	 */
	private ShadowAlarmManager.ScheduledAlarm alarmFor(PendingIntent operation) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (operation.equals(alarm.operation)) {
				return alarm;
			}
		}
		return null;
	}

	// The game screen, stopped on a third game, stores record 1 and sets the alarm that
	// Notification1 posts; started again, the screen cancels it and clears the records.
	@Test
	public void stoppedGameSetsTheReminderThatNotification1PostsAndStartCancels() {
		JeuTest.remiseAZero();
		JeuTest.demarrer(3);
		GameConfig jeu = db.getCurrentConfig();
		// Three columns make this the third game, the case in which stopping stores a reminder.
		jeu.setColumns(3);
		db.updateConfig(jeu.getRows(), jeu);
		ActiviteJeu.currentGame = jeu;
		// Stopping the screen is what writes record 1 and arms its alarm.
		JeuTest.controleur.pause().stop();

		Puzzle rappel = db.getPuzzle(1);
		assertTrue(rappel.getCreatedTime() > System.currentTimeMillis());
		// No word found yet and the secret word on: type 3 with its first letter
		assertEquals(3, rappel.getType());
		assertEquals(jeu.getSubtitle().substring(0, 1), rappel.getText());
		// Fires the earliest alarm; idling runs the receiver, which puts the stored first letter
		// between the two secret-word string parts.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.notification_texte_premiere_lettre_mot_secret_1) + rappel.getText()
				+ app.getString(R.string.notification_texte_premiere_lettre_mot_secret_2), text(1));

		JeuTest.controleur.pause().stop();
		// The restart cancels the alarm, sets record 1's time back to 0 and removes the posted
		// notification.
		JeuTest.controleur.restart().start();
		assertNull(alarms().peekNextScheduledAlarm());
		assertEquals(0L, db.getPuzzle(1).getCreatedTime());
		assertNull(posted(1));
	}

	// The service re-arms record 1 (past: now) and record 2 (future: its date); the first
	// alarm, fired, makes Notification2 post record 2's reminder.
	@Test
	public void serviceReArmsAlarmsAndTheirBroadcastPostsTheReminder() {
		// A time of 1000 ms lies in the past, so the service arms record 1 for the present moment,
		// while record 2's future time is used as it stands.
		record(1, 1000L, 1, 0, 0, "");
		record(2, FUTURE, 5, 0, 0, "");

		startService(new Intent(app, ServiceNotification.class));

		assertEquals(2, alarms().getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm first = alarmFor(ServiceNotification.alarmIntent);
		assertEquals(FUTURE, alarmFor(ServiceNotification.secondAlarmIntent).triggerAtTime);
		// The alarm is set to the current time, so it falls strictly between the record's old time
		// and FUTURE.
		assertTrue(first.triggerAtTime > 1000L && first.triggerAtTime < FUTURE);
		assertEquals(AlarmManager.RTC_WAKEUP, first.type);

		alarms().fireAlarm(first);
		shadowOf(Looper.getMainLooper()).idle();

		// Firing record 1's alarm posts record 2's reminder, and type 5 gives the beat-best-time
		// text.
		assertEquals(s(R.string.notification_texte_battre_meilleur_temps), text(1));

		// A start, then a start from a reminder before the service's thread has run: the first one
		// still re-arms.
		ServiceController<ServiceNotification> service = Robolectric.buildService(ServiceNotification.class,
				new Intent(app, ServiceNotification.class)).create();
		Looper thread;
		try {
			// Reflection reaches the service's private looper so it can be paused, which lets both
			// start commands queue before either runs.
			java.lang.reflect.Field f = ServiceNotification.class.getDeclaredField("looper");
			f.setAccessible(true);
			thread = (Looper) f.get(service.get());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		shadowOf(thread).pause();
		service.startCommand(0, 1);
		service.withIntent(new Intent(app, ServiceNotification.class).putExtra("numero_notification", 3)).startCommand(0, 2);
		// Running both queued starts must still leave record 1's alarm set: the later start
		// carrying numero_notification 3 does not undo the first start's re-arming.
		shadowOf(thread).idle();
		assertNotNull(alarmFor(ServiceNotification.alarmIntent));
	}

	// Dates: a past date of record 2 waits 48 hours; a date of 0 sets no alarm.
	@Test
	public void pastDateOfRecordTwoWaitsFortyEightHoursAndZeroSetsNothing() {
		// Record 1 at 0 gets no alarm; record 2 at 1000 is in the past and is moved to now plus
		// 172,800,000 ms (48 × 3600 × 1000).
		record(1, 0L, 1, 0, 0, "");
		record(2, 1000L, 1, 0, 0, "");

		long before = System.currentTimeMillis();
		startService(new Intent(app, ServiceNotification.class));
		long after = System.currentTimeMillis();

		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(ServiceNotification.secondAlarmIntent, scheduled.get(0).operation);
		// The clock readings before and after the start bracket the service's own reading, so the
		// trigger time must fall between them plus 48 hours.
		assertTrue(scheduled.get(0).triggerAtTime >= before + 172800000L);
		assertTrue(scheduled.get(0).triggerAtTime <= after + 172800000L);
	}

	// Record 3's reminder, with the colour of "couleur", a play action and a delete intent that,
	// sent to the service, clears record 3's date and re-arms nothing.
	@Test
	public void notification3PostsRecordThreeWithColourPlayAndDelete() {
		// Notifications are on, and couleur "4" is the value the assertion below ties to vert_700.
		prefs(true, "4");
		record(1, FUTURE, 1, 0, 0, "");
		record(3, FUTURE, 3, 0, 0, "K");

		broadcast(ACTION_3);

		Notification n = posted(1);
		assertEquals(s(R.string.notification_texte_premiere_lettre_mot_secret_1) + "K"
				+ s(R.string.notification_texte_premiere_lettre_mot_secret_2), text(1));
		assertEquals(app.getColor(R.color.vert_700), n.color);
		assertEquals(s(R.string.jouer), n.actions[0].title.toString());
		// The play action's saved intent opens ActiviteJeu with numero_notification 3.
		Intent play = shadowOf(n.actions[0].actionIntent).getSavedIntent();
		assertEquals(ActiviteJeu.class.getName(), play.getComponent().getClassName());
		assertEquals(3, play.getIntExtra("numero_notification", 0));

		// Starting the service with the delete intent clears only record 3's time. It re-arms
		// nothing, not even record 1's future date.
		startService(shadowOf(n.deleteIntent).getSavedIntent());

		assertEquals(0L, db.getPuzzle(3).getCreatedTime());
		assertEquals(FUTURE, db.getPuzzle(1).getCreatedTime());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	// Type 2: the row when it is positive, else the column, else an empty text.
	@Test
	public void typeTwoNamesTheRowElseTheColumn() {
		// A positive number (3) yields the row label and 3. With number 0 it falls back to column
		// 5, and with both at 0 the text is empty.
		record(2, FUTURE, 2, 3, 5, "CHAT");
		broadcast(ACTION_2);
		String start = s(R.string.notification_texte_mot_cache_1) + "CHAT";
		String end = s(R.string.notification_texte_mot_cache_2);
		assertEquals(start + s(R.string.notification_texte_mot_cache_ligne) + " 3 " + end, text(1));

		record(2, FUTURE, 2, 0, 5, "CHAT");
		broadcast(ACTION_2);
		assertEquals(start + s(R.string.notification_texte_mot_cache_colonne) + " 5 " + end, text(1));

		record(2, FUTURE, 2, 0, 0, "CHAT");
		broadcast(ACTION_2);
		assertEquals("", text(1));
	}

	// Type 4: singular for exactly one word, plural with the count otherwise.
	@Test
	public void typeFourSingularForOneWordPluralOtherwise() {
		// Number 1 gives the singular text with no count; 4 gives the two plural parts around " 4
		// ".
		record(2, FUTURE, 4, 1, 0, "");
		broadcast(ACTION_2);
		assertEquals(s(R.string.notification_texte_quelques_mots_singulier), text(1));

		record(2, FUTURE, 4, 4, 0, "");
		broadcast(ACTION_2);
		assertEquals(s(R.string.notification_texte_quelques_mots_pluriel_1) + " 4 "
				+ s(R.string.notification_texte_quelques_mots_pluriel_2), text(1));
	}

	// After boot the service is started again, with no "numero_notification".
	@Test
	public void bootRestartsTheService() {
		// A boot broadcast starts the service without the extra, which is the same kind of start
		// that re-arms alarms in the service test.
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ServiceNotification.class.getName(), started.getComponent().getClassName());
		assertFalse(started.hasExtra("numero_notification"));
	}

	// "notification" off: the alarms' receivers post nothing and boot starts no service.
	@Test
	public void notificationOffPostsNothingAndStartsNothing() {
		prefs(false, "7");
		record(2, FUTURE, 1, 0, 0, "");

		// With notification off, neither the alarm broadcast nor the boot broadcast has any
		// visible effect.
		broadcast(ACTION_2);
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

		assertNull(posted(1));
		assertNull(shadowOf(app).getNextStartedService());
	}

	/**
	 * Writes a current game with state in paddingX, elapsed seconds in cellSize and LUNE as the
	 * secret word. Min and max word lengths are 3 and 2, the same pair under which getHighScore(3,
	 * 2) stores the best time. Words 1 to found get a nonzero direction and the rest get 0.
	 */
	private void currentGame(int state, int elapsed, int found, int words, int bestTime) {
		GameConfig game = db.getCurrentConfig();
		game.setPaddingX(state);
		game.setMinWordLength(3);
		game.setMaxWordLength(2);
		game.setCellSize(elapsed);
		game.setColorIndex(0);
		game.setSubtitle("LUNE");
		db.updateConfig(1, game);
		for (int i = 1; i <= words; i++) {
			PlacedWord word = new PlacedWord();
			word.setWord("MOT" + i);
			word.setRow(i);
			word.setColumn(i + 3);
			word.setDirection(i <= found ? i : 0);
			db.addWord(word);
		}
		Bounds best = db.getHighScore(3, 2);
		best.setHeight(bestTime);
		db.updateHighScore(best.getX(), best);
	}

	// 3 of 10 words found in 40 s against a best time of 90 s: 40 x 1.5 < 90, beat the best time.
	@Test
	public void notificationReceiverFollowsTheCurrentGame() {
		// Traced: 40 × 1.5 = 60 is under the best time of 90, so the beat-best-time text wins over
		// the word count.
		currentGame(1, 40, 3, 10, 90);

		broadcast(new Intent(app, NotificationReceiver.class));

		assertEquals(s(R.string.Une_petite_partie_de_Mots_meles),
				posted(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(s(R.string.notification_texte_battre_meilleur_temps), text(1));
	}

	// Behind the best time, fewer than half found: the count; no word found: the secret word's letter.
	@Test
	public void notificationReceiverCountsWordsThenNamesTheSecretLetter() {
		// 100 × 1.5 = 150 exceeds 90, and 3 found out of 10 is under half, so the text carries the
		// count " 3 ".
		currentGame(1, 100, 3, 10, 90);
		broadcast(new Intent(app, NotificationReceiver.class));
		assertEquals(s(R.string.notification_texte_quelques_mots_pluriel_1) + " 3 "
				+ s(R.string.notification_texte_quelques_mots_pluriel_2), text(1));

		ContentValues notFound = new ContentValues();
		notFound.put("ordre", 0);
		// Setting ordre to 0 in every mot_grille row leaves no word counted as found, so the text
		// names L, the first letter of LUNE.
		db.getWritableDatabase().update("mot_grille", notFound, null, null);
		broadcast(new Intent(app, NotificationReceiver.class));
		assertEquals(s(R.string.notification_texte_premiere_lettre_mot_secret_1) + "L"
				+ s(R.string.notification_texte_premiere_lettre_mot_secret_2), text(1));
	}

	// The application hands one tracker, which gets the reminder's event.
	@Test
	public void trackerLogsTheReminderEvent() {
		// Type 6 is what the event label must report as "Type 6".
		record(2, FUTURE, 6, 0, 0, "");

		broadcast(ACTION_2);

		com.google.android.gms.analytics.i tracker = ((WordSearch) app).getTracker(WordSearch.TrackerName.APP_TRACKER);
		// Two calls must return the same object, and the last entry in its sent list holds the
		// reminder's event fields.
		assertEquals(tracker, ((WordSearch) app).getTracker(WordSearch.TrackerName.APP_TRACKER));
		Map<String, String> event = tracker.sent.get(tracker.sent.size() - 1);
		assertEquals("Notification", event.get("&ec"));
		assertEquals("Affichage Notification 2", event.get("&ea"));
		assertEquals("Type 6", event.get("&el"));
		assertNotNull(posted(1));
	}
}
