package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.games.a_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener,
        com.google.android.gms.common.api.d.b, com.google.android.gms.common.api.d.c {

    static c_2 adView;

    static LinearLayout containerLayout;
    static Animation fadeAnimation;
    static Context appContext;

    // The no-argument Handler binds to the looper of the thread creating the activity, so posted
    // runnables run on the main thread.
    Handler handler = new Handler();

    static GameConfig currentGame;
    static GameDatabase database;

    private static SharedPreferences preferences;

    static ViewGroup containerView;

    private static boolean hintsEnabled;

    static String currentWord2;
    String currentWord;

    static View panelLeft;
    static View bottomBarView;

    static TextView gameTitleView;
    static TextView difficultyView;
    static TextView hintView;
    static TextView hintsView;
    static TextView scoreView;
    static TextView languageView;
    static TextView foundCountView;
    static TextView letter3View;
    static TextView letter4View;

    private static Chronometer chronometer;

    static int[][] cellStates;
    static String[][] grid;
    static boolean[] foundFlags;

    private FirebaseAnalytics analytics;

    private static Menu optionsMenu;

    private com.google.android.gms.common.api.d apiClient;

    boolean connecting = false;
    private boolean pendingConnect = false;

    boolean started = false;

    private int lastHintIndex = 0;

    boolean timerRunning = false;

    long bestTimeMedium = 0;

    static boolean gameWon3;

    int currentLevel;

    // Builds the reminder from puzzle 1 and returns null when that row is missing, so callers must
    // handle null. The text depends on puzzle.getType(): 1 to 6 each pick a message, and any other
    // type keeps the type 1 text.
    private Notification buildNotification() {

        Puzzle puzzle = database.getPuzzle(1);

        if (puzzle != null) {

            String descriptionText = getString(R.string.notification_texte_pourcentage_reussite);

            if (puzzle.getType() == 1) {
                descriptionText = getString(R.string.notification_texte_pourcentage_reussite);
            } else if (puzzle.getType() == 2) {
                int remainingCount = puzzle.getNumber();
                int foundCount = puzzle.getColumn();
                String remainingCountString = String.valueOf(remainingCount);
                String foundCountString = String.valueOf(foundCount);
                String wordName = puzzle.getText();
                // A positive getNumber() selects the row wording with that number, otherwise a
                // positive getColumn() selects the column wording; when both are 0 or less the
                // text is empty.
                if (remainingCount > 0) {
                    descriptionText = getString(R.string.notification_texte_mot_cache_1) + wordName + getString(R.string.notification_texte_mot_cache_ligne) + " " + remainingCountString + " " + getString(R.string.notification_texte_mot_cache_2);
                } else if (foundCount > 0) {
                    descriptionText = getString(R.string.notification_texte_mot_cache_1) + wordName + getString(R.string.notification_texte_mot_cache_colonne) + " " + foundCountString + " " + getString(R.string.notification_texte_mot_cache_2);
                } else {
                    descriptionText = "";
                }
            } else if (puzzle.getType() == 3) {
                descriptionText = getString(R.string.notification_texte_premiere_lettre_mot_secret_1) + puzzle.getText() + getString(R.string.notification_texte_premiere_lettre_mot_secret_2);
            } else if (puzzle.getType() == 4) {
                if (puzzle.getNumber() == 1) {
                    descriptionText = getString(R.string.notification_texte_quelques_mots_singulier);
                } else {
                    descriptionText = getString(R.string.notification_texte_quelques_mots_pluriel_1) + " " + String.valueOf(puzzle.getNumber()) + " " + getString(R.string.notification_texte_quelques_mots_pluriel_2);
                }
            } else if (puzzle.getType() == 5) {
                descriptionText = getString(R.string.notification_texte_battre_meilleur_temps);
            } else if (puzzle.getType() == 6) {
                descriptionText = getString(R.string.notification_texte_pourcentage_mots_secrets);
            }

            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icone_grand);

            // From API 26 a notification must name an existing channel or it is not shown.
            // Creating channel "1" again on each call is allowed: an existing channel with the
            // same id keeps its user-changed settings and only takes the new name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "1";
                CharSequence name = getString(R.string.jeu_activite_nom);
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                channel.setLightColor(getColorCompat(this, R.color.bleu_500));
                channel.enableLights(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                return new Notification.Builder(this, channelId)
                        .setContentTitle(getString(R.string.jeu_activite_nom))
                        .setContentText(descriptionText)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(createNotificationIntent(this))
                        .setChannelId(channelId)
                        .setColor(getColorCompat(this, R.color.bleu_500))
                        .setLights(getColorCompat(this, R.color.bleu_500), 1000, 5000)
                        .setAutoCancel(true)
                        .setCategory(Notification.CATEGORY_RECOMMENDATION)
                        .setStyle(new Notification.BigTextStyle().bigText(descriptionText))
                        .build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setColor and setCategory exist only from API 21, so the pre-21 builder below
                // leaves them out.
                return new Notification.Builder(this)
                        .setContentTitle(getString(R.string.jeu_activite_nom))
                        .setContentText(descriptionText)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(createNotificationIntent(this))
                        .setColor(getColorCompat(this, R.color.bleu_500))
                        .setLights(getColorCompat(this, R.color.bleu_500), 1000, 5000)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setCategory(Notification.CATEGORY_RECOMMENDATION)
                        .setStyle(new Notification.BigTextStyle().bigText(descriptionText))
                        .build();
            } else {
                return new Notification.Builder(this)
                        .setContentTitle(getString(R.string.jeu_activite_nom))
                        .setContentText(descriptionText)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(createNotificationIntent(this))
                        .setLights(getColorCompat(this, R.color.bleu_500), 1000, 5000)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setStyle(new Notification.BigTextStyle().bigText(descriptionText))
                        .build();
            }
        } else {
            return null;
        }
    }

    // SINGLE_TOP with CLEAR_TOP hands the tap to an existing instance through onNewIntent rather
    // than stacking a new one. With request code 1 and flags 0, a matching PendingIntent that
    // already exists is returned as is, keeping its old extras.
    private PendingIntent createNotificationIntent(Context context) {
        Intent newIntent = new Intent(context, ActiviteJeu.class);
        newIntent.putExtra("notification", true);
        newIntent.putExtra("numero_notification", 1);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 1, newIntent, 0);
    }

    // Stores in puzzle 1 the time and type of the next reminder, and returns the delay in
    // milliseconds. It returns 0 when there is no puzzle 1 or when any step below throws, so 0
    // means nothing was scheduled.
    private int scheduleNotification() {

        Puzzle puzzle = new Puzzle();
        puzzle = database.getPuzzle(1);

        int scheduledTimeToStart = 0;

        if (puzzle != null) {


            try {

                int delay = 0;
                long scheduledTime;
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);

                // Delay before the reminder, depending on the hour of the day
                if (hour < 5) {
                    // 28.8e6 ms is 8 hours, so a reminder set at 02:00 falls at 10:00.
                    delay = (int) 28.8e6;
                } else if (hour >= 18 && hour < 24) {
                    // 46.8e6 ms is 13 hours, so a reminder set at 20:00 falls at 09:00 the next
                    // day; hours 18 to 23 all land the next morning or midday.
                    delay = (int) 46.8e6;
                } else {
                    // Hours 5 to 17 get 7.2e6 ms, which is 2 hours.
                    delay = (int) 7.2e6;
                }

                scheduledTimeToStart = delay;
                scheduledTime = System.currentTimeMillis() + delay;

                puzzle.setTime(scheduledTime);

                currentGame = database.getCurrentGame();

                if (currentGame.getPaddingX() == 1) {
                    Cursor cursor = database.getFoundCursor();
                    int levelFoundCount = cursor.getCount();
                    if (levelFoundCount > 0) {
                        // Fewer than half of all words found, e.g. 10 of 30, makes a reminder
                        // about the game in progress; at half or more it falls back to type 1.
                        if (levelFoundCount < database.getAllCursor().getCount() * 0.5) {

                            // currentLevel goes up by one on each chronometer tick, so 20 ticks
                            // give 30 here, which is then compared with the configured maximum
                            // word length.
                            int maxLengthForRecordNotification = (int) ((double) currentLevel * 1.5);

                            int maxLength = database.getConfig(loadLanguageId(), loadDifficulty()).getMaxWordLength();

                            if (maxLengthForRecordNotification < maxLength) {
                                puzzle.setType(5);
                            } else {
                                puzzle.setType(4);
                                // buildNotification uses this count for the type 4 text, singular
                                // when it is exactly 1.
                                puzzle.setNumber(levelFoundCount);
                            }

                        } else {
                            puzzle.setType(1);
                        }
                    } else {
                        if (isSecretWordShown()) {
                            puzzle.setType(3);
                            // First letter of the subtitle. An empty subtitle throws here, and the
                            // catch then makes the method return 0.
                            puzzle.setText(currentGame.getSubtitle().substring(0, 1));
                        } else {
                            puzzle.setType(1);
                        }
                    }
                } else {
                	// For every mode other than 1, type 6 is chosen only when the secret word is
                	// shown and fewer secret words are unfound than exist for the minimum length,
                	// i.e. at least one was found; otherwise type 1.
                	if (!(currentGame.getPaddingX() == 2 || currentGame.getPaddingX() == 5)) {

						if (isSecretWordShown()) {
							Cursor secretWordsNotFoundCursor = database.queryWordsByLevel(currentGame.getMinWordLength());
							int secretWordsNotFoundCount = secretWordsNotFoundCursor.getCount();
							int secretWordsTotalCount = database.countWords(currentGame.getMinWordLength());
							if (secretWordsNotFoundCount < secretWordsTotalCount) {
								puzzle.setType(6);
							} else {
								puzzle.setType(1);
							}
						} else {
							puzzle.setType(1);
						}

					} else if (isSecretWordShown()) {
						Cursor secretWordsNotFoundCursor = database.queryWordsByLevel(currentGame.getMinWordLength());
						int secretWordsNotFoundCount = secretWordsNotFoundCursor.getCount();
						int secretWordsTotalCount = database.countWords(currentGame.getMinWordLength());
						if (secretWordsNotFoundCount < secretWordsTotalCount) {
							puzzle.setType(6);
						} else {
							puzzle.setType(1);
						}
					} else {
						puzzle.setType(1);
					}
                }

                // Nothing is written when an earlier step throws, so the stored time and type
                // change together or not at all.
                database.updatePuzzle(puzzle.getWidth(), puzzle);

            } catch (Exception ex) {
                scheduledTimeToStart = 0;
            }
        }

        return scheduledTimeToStart;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activite_jeu, menu);
        // The icon and title must match AffichageGrille.V, which togglePause flips: true shows
        // play, false shows pause.
        if (AffichageGrille.V) {
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_action_play));
            menu.getItem(1).setTitle(R.string.jouer);
        } else {
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_action_pause));
            menu.getItem(1).setTitle(R.string.menu_pause);
        }
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    private void shareGame() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.jeu_activite_nom));
            String searchText = getString(R.string.application_partager) + " http://bit.ly/example";
            shareIntent.putExtra(Intent.EXTRA_TEXT, searchText);
            String chooserTitle = getResources().getString(R.string.partager_chooser);
            Intent chooser = Intent.createChooser(shareIntent, chooserTitle);
            startActivity(chooser);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_jeu_nouvelle) {
            showNewGameDialog();
            return true;
        } else if (id == R.id.action_jeu_partager) {
            shareGame();
            return true;
        } else if (id == R.id.action_jeu_pause) {
            togglePause(this);
            return true;
        } else if (id == R.id.action_jeu_avis) {
            try {
                Uri market = Uri.parse("market://details?id=com.example.wordsearch");
                startActivity(new Intent(Intent.ACTION_VIEW, market));
                showHelpToast(appContext, containerView);
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_classements) {
            if (apiClient != null && apiClient.d()) {
                try {
                    // The request codes 1337 and 1338 differ so the result of each screen can be
                    // told apart.
                    startActivityForResult(a_2.i.a(apiClient), 1337);
                } catch (Exception ex) {
                }
            } else {
                // Records which menu entry asked (1 or 2) and that a connection was requested from
                // the menu.
                lastHintIndex = 1;
                pendingConnect = true;
                if (apiClient != null) {
                    apiClient.b();
                }
            }
            return true;
        } else if (id == R.id.action_jeu_reussites) {
            if (apiClient != null && apiClient.d()) {
                try {
                    startActivityForResult(a_2.g.a(apiClient), 1338);
                } catch (Exception ex) {
                }
            } else {
                lastHintIndex = 2;
                pendingConnect = true;
                apiClient.b();
            }
            return true;
        } else if (id == R.id.action_jeu_parametres) {
            try {
                startActivity(new Intent(this, ActiviteParametres.class));
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_regles) {
            try {
                showRulesDialog();
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_facebook) {
            try {
                Uri facebook = Uri.parse("http://www.facebook.com/ExampleStudio");
                startActivity(new Intent(Intent.ACTION_VIEW, facebook));
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_jeux) {
            try {
                Uri developerAccount = Uri.parse("market://search?q=pub:ExampleStudio");
                startActivity(new Intent(Intent.ACTION_VIEW, developerAccount));
            } catch (Exception ex) {
            }
            return true;
        } else if (id == R.id.action_jeu_a_propos) {
            try {
                startActivity(new Intent(this, ActiviteAPropos.class));
            } catch (Exception ex) {
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void applyColorTheme2() {

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        ColorDrawable colorDrawable = null;

        int darkColor = ContextCompat.getColor(getApplicationContext(), R.color.bleu_700);

        // Default "7" is blue. An id outside "1" to "10" leaves colorDrawable null, which is
        // passed on as is, while the status bar keeps bleu_700.
        String colorId = preferences.getString("couleur", "7");

        if (colorId.equals("1")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_700);
        }

        if (colorId.equals("2")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.gris_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.gris_700);
        }

        if (colorId.equals("3")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.orange_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.orange_700);
        }

        if (colorId.equals("4")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.vert_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.vert_700);
        }

        if (colorId.equals("5")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_700);
        }

        if (colorId.equals("6")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.cyan_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.cyan_700);
        }

        if (colorId.equals("7")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.bleu_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.bleu_700);
        }

        if (colorId.equals("8")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.violet_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.violet_700);
        }

        if (colorId.equals("9")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.rose_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.rose_700);
        }

        if (colorId.equals("10")) {
            colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.rouge_500));
            darkColor = ContextCompat.getColor(getApplicationContext(), R.color.rouge_700);
        }

        actionBar.setBackgroundDrawable(colorDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status bar colour can only be set from API 21.
            getWindow().setStatusBarColor(darkColor);
        }

    }

    private void saveDifficulty(int difficultyId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("difficulte", String.valueOf(difficultyId));
        // commit writes synchronously and blocks until the value is on disk, unlike apply used
        // elsewhere.
        editor.commit();
    }

    // Preferences store ids as strings. A missing or unknown value gives 3.
    static int loadDifficulty() {
        String difficultyId = preferences.getString("difficulte", "3");

        if (difficultyId.equals("1")) {
            return 1;
        }

        if (difficultyId.equals("2")) {
            return 2;
        }

        if (difficultyId.equals("3")) {
            return 3;
        }

        if (difficultyId.equals("4")) {
            return 4;
        }

        return 3;
    }

    // Runs only while getColumns() is 0, the same value showInterstitialIfDue reads as
    // gamesPlayed.
    private void saveSecretWordFlag() {
        currentGame = database.getCurrentGame();
        if (currentGame.getColumns() == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("mot_secret", true);
            editor.apply();
        }
    }

    // Only while getColumns() is 0; later changes to the language setting are not overwritten.
    // Ids: de 1, fr 3, it 4, pt 5, es 6, any other language 2.
    private void initLanguagePreference() {
        currentGame = database.getCurrentGame();
        if (currentGame.getColumns() == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            String language = Locale.getDefault().getLanguage();
            if (language.equals("de")) {
                editor.putString("langue", "1");
                analytics.setUserProperty("langue_telephone", "Allemand");
            } else if (language.equals("fr")) {
                editor.putString("langue", "3");
                analytics.setUserProperty("langue_telephone", "Français");
            } else if (language.equals("it")) {
                editor.putString("langue", "4");
                analytics.setUserProperty("langue_telephone", "Italien");
            } else if (language.equals("pt")) {
                editor.putString("langue", "5");
                analytics.setUserProperty("langue_telephone", "Portugais");
            } else if (language.equals("es")) {
                editor.putString("langue", "6");
                analytics.setUserProperty("langue_telephone", "Espagnol");
            } else {
                editor.putString("langue", "2");
                analytics.setUserProperty("langue_telephone", "Anglais");
            }
            editor.apply();
        }
    }

    private int getScreenTier() {
        if (isXLargeScreen(this)) {
            return 2;
        } else {
            return 1;
        }
    }

    // A missing value gives 2, but an unknown one gives 0, unlike loadDifficulty which falls back
    // to 3.
    private int loadLanguageId() {
        String language = preferences.getString("langue", "2");

        if (language.equals("1")) {
            return 1;
        }

        if (language.equals("2")) {
            return 2;
        }

        if (language.equals("3")) {
            return 3;
        }

        if (language.equals("4")) {
            return 4;
        }

        if (language.equals("5")) {
            return 5;
        }

        if (language.equals("6")) {
            return 6;
        }

        return 0;

    }

    private boolean isVibrationEnabled() {
        return preferences.getBoolean("vibration", true);
    }

    private boolean isNotificationEnabled() {
        return preferences.getBoolean("notification", true);
    }

    private boolean isAnimationEnabled() {
        return preferences.getBoolean("animation", true);
    }

    private boolean isInverseEnabled() {
        return preferences.getBoolean("inverse", true);
    }

    private static boolean isXLargeScreen(Context context) {
        // 4 is Configuration.SCREENLAYOUT_SIZE_XLARGE, the largest size bucket.
        boolean isXLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 4);
        return isXLarge;
    }

    private static boolean isLargeScreen(Context context) {
        // True only for size bucket 3, SCREENLAYOUT_SIZE_LARGE; xlarge screens are excluded.
        boolean isLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < 4 && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
        return isLarge;
    }

    // Extra-large screens are locked to landscape, all others to portrait.
    private void applyScreenOrientation() {
        if (isXLargeScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        currentLevel++;
        logGameEnd();
    }


    // Requires onCreateOptionsMenu to have stored optionsMenu; item 1 is the pause/play entry. The
    // chronometer stops before overlays are hidden and starts only after they are shown again, so
    // no tick is counted while paused.
    static void togglePause(Context context) {
        if (!AffichageGrille.V) {
            chronometer.stop();
            setOverlaysVisible(false);
            AffichageGrille.V = true;
            optionsMenu.getItem(1).setIcon(context.getResources().getDrawable(R.drawable.ic_action_play));
            optionsMenu.getItem(1).setTitle(R.string.jouer);
        } else {
            setOverlaysVisible(true);
            AffichageGrille.V = false;
            optionsMenu.getItem(1).setIcon(context.getResources().getDrawable(R.drawable.ic_action_pause));
            optionsMenu.getItem(1).setTitle(R.string.menu_pause);
            chronometer.start();

        }
    }

    // gamesPlayed 0 also passes the modulo test, so the dialog shows before the first game as well
    // as at 7, 14 and so on, provided the elapsed time is not negative.
    private void showInterstitialIfDue() {
        int gamesPlayed = database.getCurrentGame().getColumns();
        GameStats elapsedTimeStats = database.getStats(3);
        Boolean shown = false;
        // Every seventh game, the review dialog is shown instead of resuming directly
        if (elapsedTimeStats.getElapsedTime() >= 0 && gamesPlayed % 7 == 0) {
            shown = true;
            showReviewDialog();
        }
        if (!shown) {
            // A zero delay still posts the runnable to run after the current message, not inline.
            handler.postDelayed(checkTimerRunnable, 0);
        }
    }

}
