package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

/**
 * Game screen for the word search, also acting as the chronometer tick listener and the Play Games
 * connection callback. Most state is static so the static helpers below can reach it without an
 * instance.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    // These statics must be assigned before showMessage, cacher or setOverlaysVisible run, since
    // those helpers dereference them directly.
    static GameConfig curGame;
    static AdRequest adRequest;
    static Animation fadeAnimation;
    static LinearLayout containerLayout;
    static TextView colorBar;
    static GameDatabase database;
    static ViewGroup containerView;
    static Context appContext;
    // Read by yMot, isPleinEcran and isMulticolor, so it must be set before any of them is called.
    private static SharedPreferences preferences;
    private static boolean etape4;
    private static boolean nPausa;
    private static boolean yPausa;
    private static boolean jeu;
    private static int medida;
    private static InterstitialAd interstitialAd;
    static ImageView cache3;
    static String[][] grille;
    // Request code matched in onActivityResult; it has to stay distinct from 1337 and 1338, used
    // for the leaderboard and achievement screens.
    private static int RC_SIGN_IN = 9001;
    static String motCourant;
    static boolean[] foundFlags;
    static boolean[] shownFlags;
    static boolean[] markedFlags;
    static boolean esta;
    static boolean progressPreserved1;
    static View cache2;
    static View shoot;
    static View cache4;
    static View cache;
    int currentLevel;
    private int changementOrientation;
    private GoogleApiClient apiClient;
    String currentWord;
    boolean connecting = false;
    private boolean pendingHint = false;
    private boolean shouldResolve = true;
    private boolean pendingConnect = false;
    private int lastHintIndex = 0;
    boolean gridBuilt = false;
    boolean easy60Pending = false;
    boolean easy45Pending = false;
    boolean timerRunning = false;
    boolean easy15Pending = false;
    boolean gameWon = false;
    boolean normal90Pending = false;
    boolean animationPlaying = false;
    boolean answerShown = false;
    boolean dialogShown = false;
    boolean medium135Pending = false;
    boolean gridLoaded = false;
    boolean dialogShown2 = false;
    boolean adLoaded = false;
    boolean gameOver = false;
    boolean hard120Pending = false;
    boolean hard60Pending = false;
    int hintCount = 0;
    int moveCount = 0;
    int errorCount = 0;
    int foundCount = 0;

    // High scores
    long bestTimeVeryEasy = 0L;
    long bestTimeEasy = 0L;
    long bestTimeMedium = 0L;
    long bestTimeHard = 0L;

    // shoot is only touched when the mot_secret preference is on; cache2 follows the flag either
    // way.
    private static void setOverlaysVisible(boolean visible) {
        if (visible) {
            if (yMot() == true) {
                shoot.setVisibility(View.VISIBLE);
            }
            cache2.setVisibility(View.VISIBLE);
        } else {
            if (yMot() == true) {
                shoot.setVisibility(View.INVISIBLE);
            }
            cache2.setVisibility(View.INVISIBLE);
        }
    }

    // Stores currentLevel in the current game's cell size field and saves the row keyed by
    // getRows().
    private void guardarNiveau() {
        curGame = database.getCurrentGame();
        curGame.setCellSize(currentLevel);
        database.updateGame(curGame.getRows(), curGame);
    }

    // Returns true only when a new record was written.
    private boolean identifiantReserve() {
        curGame = database.getCurrentGame();
        Bounds tableHighScores = database.getHighScore(
                curGame.getMinWordLength(), curGame.getMaxWordLength());
        boolean sauve = false;
        // A smaller value beats the stored one, and a stored 0 means no record yet, so the first
        // result always gets saved.
        if (curGame.getCellSize() < tableHighScores.getHeight()
                || tableHighScores.getHeight() == 0) {
            tableHighScores.setHeight(curGame.getCellSize());
            database.updateHighScore(tableHighScores.getX(), tableHighScores);
            sauve = true;
        }
        return sauve;
    }

    // Gets the parameters of the current game
    private int[] parametresPartie() {
        int[] pp = new int[6];
        curGame = database.getCurrentGame();
        pp[0] = curGame.getMinWordLength();
        pp[1] = curGame.getMaxWordLength();
        Cursor cursor = database.getFoundWords(curGame
                .getMinWordLength());
        int nligne;
        int nb_mots;
        int pourcentage;
        int record;
        if (cursor != null && !cursor.isClosed()) {
            nligne = cursor.getCount();
            pp[2] = nligne;
            nb_mots = database.getWordCount(curGame
                    .getMinWordLength());
            pp[5] = nb_mots;
            // With nothing found the division is skipped. Otherwise it truncates, e.g. 12 found of
            // 48 gives 25, and 1 of 3 gives 33.
            if (pp[2] == 0)
                pourcentage = 0;
            else
                pourcentage = (int) ((float) pp[2] / nb_mots * 100f);
            pp[3] = pourcentage;
            Bounds highScore = database.getHighScore(
                    curGame.getMinWordLength(), curGame
                            .getMaxWordLength());
            record = highScore.getHeight();
            pp[4] = record;
        }
        // The cursor is closed whether or not it was read, but only while still open.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return pp;
    }

    // Places the floating word label near the midpoint of the current selection line and fades it
    // in.
    static void showMessage(String motAfficher) {
        int posX1 = (int) AffichageGrille.selectionStartX;
        int posY1 = (int) AffichageGrille.selectionStartY;
        int posX2 = (int) AffichageGrille.selectionEndX;
        int posY2 = (int) AffichageGrille.selectionEndY;
        int colWidth = (int) AffichageGrille.viewWidth;
        int halfColWidth = (int) AffichageGrille.cellSize;

        // Midpoint minus 10 px per character, e.g. ends at 100 and 300 with a 5-letter word give
        // 100 + 100 - 50 = 150.
        int x = (posX1 > posX2) ? (posX2 + (posX1 - posX2) / 2 - motAfficher.length() * 10) : (posX1 + (posX2 - posX1) / 2 - motAfficher.length() * 10);
        // Midpoint minus 16 px, e.g. ends at 200 and 80 give 80 + 60 - 16 = 124.
        int y = (posY1 > posY2) ? (posY2 + (posY1 - posY2) / 2 - 16) : (posY1 + (posY2 - posY1) / 2 - 16);

        // Clamp: within four cells of the right edge, shift left by the text width plus one cell.
        // With width 720, cell 60, x 500 and 5 letters, 220 < 240 gives x = 500 - 110 = 390. If x
        // then falls under one cell, shift right by one cell.
        if (posX1 > posX2) {
            if (colWidth - x < halfColWidth * 4) x = x - (motAfficher.length() * 10 + halfColWidth);
            if (x < halfColWidth) x = x + halfColWidth;
        } else {
            if (colWidth - x < halfColWidth * 4) x = x - (motAfficher.length() * 10 + halfColWidth);
            if (x < halfColWidth) x = x + halfColWidth;
        }

        containerLayout.setPadding(x, y, 0, 0);
        colorBar.setText(motAfficher);
        colorBar.startAnimation(fadeAnimation);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Stats row 5 is set to 1 on a successful connection; onActivityResult puts it back to 0
        // when sign-in is refused.
        GameStats data = database.getStats(5);
        if (data.getElapsedTime() == 0L) {
            data.setElapsedTime(1L);
            database.updateStats(data.getTotalWords(), data);
        }
        submitPendingAchievements();
        // lastHintIndex 1 opens the leaderboards and 2 the achievements. Any exception is dropped
        // so a failed launch does not stop the activity.
        if (lastHintIndex == 1) {
            try {
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient),
                        1337);
            } catch (Exception exc) {
            }
        }
        if (lastHintIndex == 2) {
            try {
                startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient),
                        1338);
            } catch (Exception exc) {
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolution is already in progress; starting a second one would stack sign-in screens.
        if (pendingHint)
            return;

        // Flags are cleared before resolving so a repeated failure callback cannot start another
        // resolution.
        if (pendingConnect || shouldResolve) {
            pendingHint = true;
            shouldResolve = false;
            pendingConnect = false;
            boolean resolved = BaseGameUtils.resolveConnectionFailure(this, apiClient,
                    connectionResult, RC_SIGN_IN,
                    getString(R.string.signin_other_error));
            // Clears the in-progress mark when nothing could be started, so later failures are not
            // ignored. A new resolution still needs pendingConnect or shouldResolve to be set
            // again.
            if (!resolved) {
                pendingHint = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        apiClient.b();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent intent) {
        // Both flags are cleared on any sign-in result so onConnectionFailed may act again.
        if (request == RC_SIGN_IN) {
            pendingConnect = false;
            pendingHint = false;
            if (response == RESULT_OK)
                apiClient.b();
            else {
                BaseGameUtils.showActivityResultError(this, request, response,
                        R.string.signin_failure);
                GameStats data = database.getStats(5);
                if (data.getElapsedTime() == 1L) {
                    data.setElapsedTime(0L);
                    database.updateStats(data.getTotalWords(), data);
                }
            }
        }
    }

    // Sends queued achievements and leaderboard scores. Each flag or counter is cleared right
    // after its call so a later reconnect sends nothing twice.
    private void submitPendingAchievements() {
        if (gridBuilt) {
            // Cleared first so the whole batch runs only once per time gridBuilt is set.
            gridBuilt = false;

            // Very easy mode
            if (easy60Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_tres_facile_60_seconds));
                easy60Pending = false;
            }

            if (easy45Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_tres_facile_45_seconds));
                easy45Pending = false;
            }

            if (timerRunning) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_tres_facile_30_seconds));
                timerRunning = false;
            }

            if (easy15Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_tres_facile_15_seconds));
                easy15Pending = false;
            }

            // The same count goes to all ten tier achievements, then resets to 0; a count of 0
            // sends nothing.
            if (hintCount > 0) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_5_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_10_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_25_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_50_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_75_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_100_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_250_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_500_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_750_tres_facile), hintCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1000_tres_facile), hintCount);
                hintCount = 0;
            }

            // Sent only above 10000, then reset to 0.
            if (bestTimeVeryEasy > 10000L) {
                Games.Leaderboards.a(apiClient,
                        getString(R.string.classement_tres_facile), bestTimeVeryEasy);
                bestTimeVeryEasy = 0L;
            }

            // Easy mode
            if (gameWon) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_facile_120_seconds));
                gameWon = false;
            }

            if (normal90Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_facile_90_seconds));
                normal90Pending = false;
            }

            if (animationPlaying) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_facile_60_seconds));
                animationPlaying = false;
            }

            if (answerShown) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_facile_30_seconds));
                answerShown = false;
            }

            if (moveCount > 0) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_5_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_10_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_25_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_50_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_75_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_100_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_250_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_500_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_750_facile), moveCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1000_facile), moveCount);
                moveCount = 0;
            }

            // Sent only above 20000, then reset to 0.
            if (bestTimeEasy > 20000L) {
                Games.Leaderboards.b(apiClient,
                        getString(R.string.classement_facile), bestTimeEasy);
                bestTimeEasy = 0L;
            }

            // Medium mode
            if (dialogShown) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_moyen_180_seconds));
                dialogShown = false;
            }

            if (medium135Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_moyen_135_seconds));
                medium135Pending = false;
            }

            if (gridLoaded) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_moyen_90_seconds));
                gridLoaded = false;
            }

            if (dialogShown2) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_moyen_45_seconds));
                dialogShown2 = false;
            }

            if (errorCount > 0) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_5_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_10_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_25_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_50_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_75_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_100_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_250_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_500_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_750_moyen), errorCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1000_moyen), errorCount);
                errorCount = 0;
            }

            // Sent only above 30000, then reset to 0.
            if (bestTimeMedium > 30000L) {
                Games.Leaderboards.b(apiClient,
                        getString(R.string.classement_moyen), bestTimeMedium);
                bestTimeMedium = 0L;
            }

            // Hard mode
            if (adLoaded) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_difficile_240_seconds));
                adLoaded = false;
            }

            if (gameOver) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_difficile_180_seconds));
                gameOver = false;
            }

            if (hard120Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_difficile_120_seconds));
                hard120Pending = false;
            }

            if (hard60Pending) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1_difficile_60_seconds));
                hard60Pending = false;
            }

            if (foundCount > 0) {
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_5_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_10_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_25_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_50_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_75_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_100_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_250_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_500_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_750_difficile), foundCount);
                Games.Achievements.a(apiClient,
                        getString(R.string.reussite_1000_difficile), foundCount);
                foundCount = 0;
            }

            // Any positive value is sent, then reset to 0.
            if (bestTimeHard > 0L) {
                Games.Leaderboards.b(apiClient,
                        getString(R.string.classement_difficile), bestTimeHard);
                bestTimeHard = 0L;
            }
        }
    }

    // Defaults to true when the preference was never written.
    private static boolean yMot() {
        if (preferences.getBoolean("mot_secret", true) == true)
            return true;
        else
            return false;
    }

    // Defaults to false when the preference was never written.
    private static boolean isPleinEcran() {
        if (preferences.getBoolean("plein_ecran", false) == true) {
            return true;
        }

        return false;
    }

    // Defaults to true when the preference was never written.
    static boolean isMulticolor() {
        if (preferences.getBoolean("multicolore", true) == true) {
            return true;
        }

        return false;
    }

    // Hides the four views, freeing their layout space, only when mot_secret is off. Otherwise
    // their visibility is left as it is.
    static void cacher() {
        if (!yMot()) {
            cache.setVisibility(View.GONE);
            cache4.setVisibility(View.GONE);
            shoot.setVisibility(View.GONE);
            cache3.setVisibility(View.GONE);
        }
    }

    // Maps an index from 1 to 63 onto one of seven columns
    static void setColumnForIndex(int index) {
        if (index == 1 || index == 8 || index == 15
                || index == 22 || index == 29 || index == 36
                || index == 43 || index == 50 || index == 57) {
            AffichageGrille.currentColumn = 0;
        }
        if (index == 2 || index == 9
                || index == 16 || index == 23 || index == 30 || index == 37
                || index == 44 || index == 51 || index == 58) {
            AffichageGrille.currentColumn = 1;
        }
        if (index == 3 || index == 10
                || index == 17 || index == 24 || index == 31
                || index == 38 || index == 45 || index == 52 || index == 59) {
            AffichageGrille.currentColumn = 2;
        }
        if (index == 4 || index == 11 || index == 18 || index == 25 || index == 32 || index == 39 || index == 46 || index == 53 || index == 60) {
            AffichageGrille.currentColumn = 3;
        }
        if (index == 5 || index == 12 || index == 19 || index == 26 || index == 33 || index == 40 || index == 47 || index == 54 || index == 61) {
            AffichageGrille.currentColumn = 4;
        }
        if (index == 6 || index == 13 || index == 20 || index == 27 || index == 34 || index == 41 || index == 48 || index == 55 || index == 62) {
            AffichageGrille.currentColumn = 5;
        }
        if (index == 7 || index == 14 || index == 21 || index == 28 || index == 35 || index == 42 || index == 49 || index == 56 || index == 63) {
            AffichageGrille.currentColumn = 6;
        }
    }

    private static void showHelpToast(Context context, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_aide, viewGroup);  // Inflates the layout into the given ViewGroup
        layout.setBackgroundResource(R.drawable.blanc_jaune_triple);
        TextView textView = (TextView) layout.findViewById(R.id.toast_aide_texte); // Grabs a reference to the TextView in the layout to add the text to
        textView.setText(R.string.toast_aide_avis);
        try {
            // The sleep blocks whichever thread calls this for three seconds. If interrupted, the
            // trace is printed and the toast is still shown.
            Thread.sleep(3000); // Three-second delay
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Toast toast = new Toast(context);
        toast.setView(layout);
        // A 96-unit offset scaled by getDensityScale, e.g. 192 px when it returns 2.
        toast.setGravity(Gravity.BOTTOM, 0, (int) (96f * getDensityScale(context)));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    // Stats row 2 keeps the highest version code seen and is only ever raised. If the package
    // lookup fails, nothing is stored.
    private void saveVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionCode = pInfo.versionCode;
            GameStats data = database.getStats(2);
            if (data.getElapsedTime() < versionCode) {
                data.setElapsedTime(versionCode);
                database.updateStats(data.getTotalWords(),
                        data);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void initAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Create an interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        if (interstitialAd != null) {
            // The listener stores 7 in the current game's paddingX and saves the game row.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void a() {
                    ActiviteJeu.curGame.setPaddingX(7);
                    ActiviteJeu.database.updateGame(ActiviteJeu.curGame.getRows(),
                            ActiviteJeu.curGame);
                }
            });
        }
        // Built once and reused by showInterstitialAd, so initAds must run before any load is
        // requested.
        adRequest = new AdRequest.Builder().build();
    }

    // Requests a new interstitial ad when none is pending
    private void showInterstitialAd() {
        // Depends on initAds having set both interstitialAd and adRequest.
        if (interstitialAd != null && !interstitialAd.a() && !interstitialAd.b()) {
            interstitialAd.loadAd(adRequest);
        }
    }
}
