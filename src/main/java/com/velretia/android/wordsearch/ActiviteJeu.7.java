package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Array;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener,
        com.google.android.gms.common.api.d.b, com.google.android.gms.common.api.d.c {
    static TextView gameWordView;
    static TextView yellow12;
    static TextView luckyLetterView5;
    // Rows are built by loadCells and read by findCellIndex.
    static int[][] gameResults;
    static GameConfig selectedGame;
    static TextView headerView;
    static Animation playSearchOnAnimation;
    static Animation clearScoreAnimation;
    static LinearLayout layoutPrincipale;
    static LinearLayout LayoutSecond;
    static ImageView relSecondView;
    static ImageView magicWordView;
    static ImageView panelButton;
    static GameDatabase gameDatabase;
    private static SharedPreferences settings;
    private static boolean soundEnabled;
    private static boolean vibrationEnabledFlag;
    private static boolean pulseAnimationEnabled;
    private static boolean canShowInterstitialAd;
    private static Vibrator vibrator;
    private static View endPanel;
    private static View bannerPanel;
    private static Animation appearTopAnimation;
    private static Animation appearTopAnimation2;
    private static Animation disappearTopAnimation;
    private static Animation vibrateAnimation;
    private static boolean timerNeedsUpdate;
    static ImageView topImage;
    static String[][] gridLetters;
    private static int backgroundColor;
    // Starts at 1 and toggles between 1 and 2 on every pulse to choose which pulse view is used.
    private static int gameMode = 1;
    static String wordText;
    static boolean[] foundFlags;
    static View headerLayout;
    static TextView statusView;
    static View relLayoutButtomLeft;
    static TextView difficultyView;
    static TextView languageView;
    static TextView letter3View;
    static TextView letter4View;
    String currentWord;
    boolean isRunning = false;
    boolean isResolving = false;
    boolean isSignedIn = false;
    int errorCount = 0;
    int foundCount = 0;
    int moveCount = 0;
    int hintCount = 0;
    long startTime = 0L;
    long elapsedTime = 0L;

    private void applyBackgroundColor() {
        int color = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_500);
        // The preference holds "1" to "10". The default, and any other value, give the same blue
        // as "7".
        String value3 = settings.getString("couleur", "7");

        if (value3.equals("1")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_har_500);
        }

        if (value3.equals("2")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.gris_har_500);
        }

        if (value3.equals("3")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.orange_har_500);
        }

        if (value3.equals("4")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.vert_har_500);
        }

        if (value3.equals("5")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_har_500);
        }

        if (value3.equals("6")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.cyan_har_500);
        }

        if (value3.equals("7")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_500);
        }

        if (value3.equals("8")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.violet_har_500);
        }

        if (value3.equals("9")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.rose_har_500);
        }

        if (value3.equals("10")) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.rouge_har_500);
        }

        headerView.setBackgroundColor(color);
    }

    private void applyColorTheme() {
        int i2 = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_87);
        // Same mapping as applyBackgroundColor but with the 87 shades, and it colours both panels.
        String value3 = settings.getString("couleur", "7");

        if (value3.equals("1")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_har_87);
        }

        if (value3.equals("2")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.gris_har_87);
        }

        if (value3.equals("3")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.orange_har_87);
        }

        if (value3.equals("4")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.vert_har_87);
        }

        if (value3.equals("5")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_har_87);
        }

        if (value3.equals("6")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.cyan_har_87);
        }

        if (value3.equals("7")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.bleu_har_87);
        }

        if (value3.equals("8")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.violet_har_87);
        }

        if (value3.equals("9")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.rose_har_87);
        }

        if (value3.equals("10")) {
            i2 = ContextCompat.getColor(getApplicationContext(), R.color.rouge_har_87);
        }

        endPanel.setBackgroundColor(i2);
        bannerPanel.setBackgroundColor(i2);
    }

    // The panel button stays disabled while the end panel is shown, and the timer is flagged for
    // an update.
    private static void showLeftPanel() {
        panelButton.setEnabled(false);
        endPanel.setVisibility(View.VISIBLE);

        if (appearTopAnimation != null) {
            endPanel.startAnimation(appearTopAnimation);
        }

        timerNeedsUpdate = true;
    }

    private static void showRightPanel() {
        bannerPanel.setVisibility(View.VISIBLE);

        if (appearTopAnimation2 != null) {
            bannerPanel.startAnimation(appearTopAnimation2);
        }

        // Disparaitre avec attente
        appearTopAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (disappearTopAnimation != null) {
                    bannerPanel.startAnimation(disappearTopAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    private static void updateGridState() {
        // State 1 while words remain or the config has no columns. Once every word is found, state
        // 2 shows the secret-word panel after reloading the letter slots, and state 3 instead only
        // allows an interstitial ad.
        if (gameDatabase.queryWords().getCount() == 0 && gameDatabase.getCurrentConfig().getColumns() > 0) {

            if (isSecretWordShown()) {
                // The slots are loaded before the panel appears, so taps on it find fresh rows.
                loadCells();
                AffichageGrille.gridState = 2;
                showLeftPanel();
            } else {
                AffichageGrille.gridState = 3;
                canShowInterstitialAd = true;
            }
        } else {
            AffichageGrille.gridState = 1;
        }
    }

    static void loadGridFromCursor() {
        Cursor queryGrid = gameDatabase.queryGrid();
        if (queryGrid != null && !queryGrid.isClosed()) {
            // One row per grid record with four columns: 0 is the direction code, 1 and 2 the two
            // positions, and 3 the mark. A null or closed cursor leaves cellMarks untouched.
            int[] dims = {queryGrid.getCount(), 4};
            AffichageGrille.cellMarks = (int[][]) Array.newInstance(int.class, dims);
            AffichageGrille.cellMarkCount = queryGrid.getCount();
            if (queryGrid.getCount() > 0 && queryGrid.moveToFirst()) {
                int index = 0;
                do {
                    // A mark of 1 or more keeps the mark and derives the direction from the two
                    // positions. Otherwise the direction and the mark are both 0 and only the
                    // positions are kept.
                    if (queryGrid.getInt(4) >= 1) {
                        // This bound stops writes past the array if the cursor returns more rows
                        // than its count reported.
                        if (AffichageGrille.cellMarks.length >= index + 1) {
                            AffichageGrille.cellMarks[index][1] = queryGrid.getInt(2);
                            AffichageGrille.cellMarks[index][2] = queryGrid.getInt(3);
                            AffichageGrille.cellMarks[index][3] = queryGrid.getInt(4);
                            AffichageGrille.cellMarks[index][0] = computeDirection((float) AffichageGrille.cellMarks[index][1], (float) AffichageGrille.cellMarks[index][2]);
                        }
                    } else if (AffichageGrille.cellMarks.length >= index + 1) {
                        AffichageGrille.cellMarks[index][0] = 0;
                        AffichageGrille.cellMarks[index][1] = queryGrid.getInt(2);
                        AffichageGrille.cellMarks[index][2] = queryGrid.getInt(3);
                        AffichageGrille.cellMarks[index][3] = 0;
                    }
                    index++;
                } while (queryGrid.moveToNext());
            }
        }
        // The cursor is closed here on every path where it is still open.
        if (queryGrid != null && !queryGrid.isClosed()) {
            queryGrid.close();
        }
    }

    // Updates every entry matching both positions, not only the first, and recomputes its
    // direction from them.
    static void updateCellScore(int i2, int i3, int i4) {
        if (AffichageGrille.cellMarks != null) {
            int length = AffichageGrille.cellMarks.length;
            for (int index = 0; index < length; index++) {
                if (AffichageGrille.cellMarks[index][1] == i2 && AffichageGrille.cellMarks[index][2] == i3) {
                    AffichageGrille.cellMarks[index][0] = computeDirection((float) i2, (float) i3);
                    AffichageGrille.cellMarks[index][3] = i4;
                }
            }
        }
    }

    // Code de direction (0 à 8) entre deux positions de la grille
    static int computeDirection(float f, float f2) {
        int index = 0;
        int i = 0;
        int i2 = 0;
        for (int index2 = 0; index2 < 20; index2++) {
            index += AffichageGrille.cellSize;

            if (((float) index) >= f && i == 0) {
                i = AffichageGrille.cellSize - (index - ((int) f));
            }
            if (((float) index) >= f2 && i2 == 0) {
                i2 = AffichageGrille.cellSize - (index - ((int) f2));
            }
        }
        // Positions closer than one cell give 2 (or 6 in the else branch). Farther apart, the code
        // comes from comparing the in-cell offsets: with cellSize 50, f = 120 and f2 = 230, the
        // offsets are 20 and 30, so the result is 3. A gap of exactly cellSize matches no test and
        // falls through to 0, and equal positions take the else branch and give 6.
        if (f2 > f) {
            if (f2 - f < ((float) AffichageGrille.cellSize)) {
                return 2;
            }
            if (f2 - f > ((float) AffichageGrille.cellSize)) {
                // Every branch inside this loop returns, so only its first pass ever runs.
                for (float f3 = 1.0f; f3 < 10.0f; f3 += 1.0f) {
                    if (i < i2) {
                        return 3;
                    }
                    if (i == i2) {
                        return 4;
                    }
                    if (i > i2) {
                        return 5;
                    }
                }
            }
        } else {
            if (f - f2 < ((float) AffichageGrille.cellSize)) {
                return 6;
            }
            if (f - f2 > ((float) AffichageGrille.cellSize)) {
                for (int index2 = 1; index2 < 10; index2++) {
                    if (i > i2) {
                        return 7;
                    }
                    if (i == i2) {
                        return 8;
                    }
                    if (i < i2) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    // i is 1-based and must be between 1 and the title's length, or substring throws. For example,
    // i = 1 returns the first character.
    static String letterAt(int i) {
        return new StringBuilder(gameDatabase.getCurrentConfig().getTitle()).substring(i - 1, i);
    }

    static void selectCell(int i) {
        // The cell must be claimable, otherwise the tap has no effect at all: no pulse, no
        // vibration and no letter.
        int indexFound = findCellIndex(i);
        if (indexFound >= 0) {

            if (pulseAnimationEnabled) {

                // The pulse images are resized to the touch circle's diameter (2 x cellRadius),
                // and only when the height differs, which avoids a layout pass on every tap.
                if (relSecondView.getHeight() != ((int) AffichageGrille.cellRadius) * 2) {
                    relSecondView.getLayoutParams().height = ((int) AffichageGrille.cellRadius) * 2;
                    relSecondView.getLayoutParams().width = ((int) AffichageGrille.cellRadius) * 2;
                    relSecondView.requestLayout();
                    magicWordView.getLayoutParams().height = ((int) AffichageGrille.cellRadius) * 2;
                    magicWordView.getLayoutParams().width = ((int) AffichageGrille.cellRadius) * 2;
                    magicWordView.requestLayout();
                }

                int touchX = (int) AffichageGrille.touchX;
                int touchY = (int) AffichageGrille.touchY;
                int offsetX = touchX - (int) AffichageGrille.cellRadius;
                // Touch coordinates are relative to the grid, so the header and top image heights
                // are added to place the pulse over the tapped cell.
                int offsetY = touchY + headerLayout.getHeight() + topImage.getHeight() - ((int) AffichageGrille.cellRadius);

                // Alterne entre les deux images d'impulsion
                if (gameMode == 1) {
                    layoutPrincipale.setPadding(offsetX, offsetY, 0, 0);
                    relSecondView.startAnimation(playSearchOnAnimation);
                    gameMode = 2;
                } else {
                    LayoutSecond.setPadding(offsetX, offsetY, 0, 0);
                    magicWordView.startAnimation(clearScoreAnimation);
                    gameMode = 1;
                }
            }

            // Vibreur haptique
            if (vibrationEnabledFlag) {
                // A 24 ms haptic tick.
                vibrator.vibrate((long) 24);
            }
            // Lettre à ajouter dans le champ secret
            String clickedLetter = letterAt(i);
            // Mot à rechercher (secret word)
            String secretWord = gameDatabase.getCurrentConfig().getSubtitle();

            // Place la lettre dans la première case libre
            if (difficultyView.getText().equals("")) {
                difficultyView.setText(String.valueOf(clickedLetter));
                // Column 2 records which slot received the letter, so a wrong letter can later
                // release the cell it came from.
                gameResults[indexFound][2] = 1;
            } else if (languageView.getText().equals("")) {
                languageView.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 2;
            } else if (letter3View.getText().equals("")) {
                letter3View.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 3;
            } else if (letter4View.getText().equals("")) {
                letter4View.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 4;
            } else if (gameWordView.getText().equals("") && secretWord.length() > 4) {
                gameWordView.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 5;
            } else if (yellow12.getText().equals("") && secretWord.length() > 5) {
                yellow12.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 6;
            } else if (luckyLetterView5.getText().equals("") && secretWord.length() > 6) {
                luckyLetterView5.setText(String.valueOf(clickedLetter));
                gameResults[indexFound][2] = 7;
            }

            // Prépare le mot saisi par le joueur
            String guessedWord = "";
            if (!difficultyView.getText().equals("")) {
                guessedWord = guessedWord + difficultyView.getText().toString();
            }
            if (!languageView.getText().equals("")) {
                guessedWord = guessedWord + languageView.getText().toString();
            }
            if (!letter3View.getText().equals("")) {
                guessedWord = guessedWord + letter3View.getText().toString();
            }
            if (!letter4View.getText().equals("")) {
                guessedWord = guessedWord + letter4View.getText().toString();
            }
            if (!gameWordView.getText().equals("") && secretWord.length() > 4) {
                guessedWord = guessedWord + gameWordView.getText().toString();
            }
            if (!yellow12.getText().equals("") && secretWord.length() > 5) {
                guessedWord = guessedWord + yellow12.getText().toString();
            }
            if (!luckyLetterView5.getText().equals("") && secretWord.length() > 6) {
                guessedWord = guessedWord + luckyLetterView5.getText().toString();
            }

            // Vérifie si le mot saisi correspond au mot secret
            checkWord(guessedWord);
        }
    }

    private static void loadCells() {
        selectedGame = gameDatabase.getCurrentConfig();
        // With no columns, gameResults and the letter views are left exactly as they were.
        if (selectedGame.getColumns() > 0) {
            // One row per letter of the secret word. Column 0 holds a cell number taken from the
            // config, column 1 the claimed flag and column 2 the slot (1 to 7) the letter went
            // into. Only the first seven rows get a cell number, and any further rows stay zero.
            int[] dims = {selectedGame.getSubtitle().length(), 3};
            gameResults = (int[][]) Array.newInstance(int.class, dims);
            if (selectedGame.getSubtitle().length() >= 1) {
                gameResults[0][0] = selectedGame.getHeight();
                gameResults[0][1] = 0;
                gameResults[0][2] = 0;
            }
            if (selectedGame.getSubtitle().length() >= 2) {
                gameResults[1][0] = selectedGame.getTimeLimit();
                gameResults[1][1] = 0;
                gameResults[1][2] = 0;
            }
            if (selectedGame.getSubtitle().length() >= 3) {
                gameResults[2][0] = selectedGame.getHintCount();
                gameResults[2][1] = 0;
                gameResults[2][2] = 0;
            }
            if (selectedGame.getSubtitle().length() >= 4) {
                gameResults[3][0] = selectedGame.getScore();
                gameResults[3][1] = 0;
                gameResults[3][2] = 0;
            }
            if (selectedGame.getSubtitle().length() >= 5) {
                gameResults[4][0] = selectedGame.getLevel();
                gameResults[4][1] = 0;
                gameResults[4][2] = 0;
            }
            if (selectedGame.getSubtitle().length() >= 6) {
                gameResults[5][0] = selectedGame.getBestScore();
                gameResults[5][1] = 0;
                gameResults[5][2] = 0;
            }
            if (selectedGame.getSubtitle().length() >= 7) {
                gameResults[6][0] = selectedGame.getLastScore();
                gameResults[6][1] = 0;
                gameResults[6][2] = 0;
            }
            clearResultViews();
        }
    }

    static int findCellIndex(int i) {
        // gameResults must already exist. A length that differs from the secret word means the
        // word has changed, so the rows are rebuilt before being searched.
        if (gameResults.length != selectedGame.getSubtitle().length()) {
            loadCells();
        }
        // Claims the first unclaimed row holding this cell number and marks it used. If two rows
        // hold the same number, each can be claimed once. Returns -1 when no unclaimed row
        // matches, and the tap is then ignored.
        for (int index = 0; index < selectedGame.getSubtitle().length(); index++) {
            if (gameResults[index][0] == i && gameResults[index][1] == 0) {
                gameResults[index][1] = 1;
                return index;
            }
        }
        return -1;
    }

    // Returns true only on an exact match, after adding one to the category's counter, saving it
    // and allowing an interstitial ad. A shorter, incomplete guess returns false with no visual
    // feedback.
    static boolean checkWord(String guessedWord) {
        selectedGame = gameDatabase.getCurrentConfig();

        Category wordCategory = gameDatabase.findCategory(selectedGame.getMinWordLength(), selectedGame.getSubtitle());
        if (guessedWord.equals(selectedGame.getSubtitle())) {
            wordCategory.setIconRes(wordCategory.getIconRes() + 1);
            gameDatabase.updateCategory(wordCategory.getId(), wordCategory);
            canShowInterstitialAd = true;
            return true;

        } else if (guessedWord.length() == wordCategory.getName().length()) {
            // Marque en rouge les lettres mal placées
            if (!difficultyView.getText().equals(selectedGame.getSubtitle().substring(0, 1))) {
                difficultyView.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (!languageView.getText().equals(selectedGame.getSubtitle().substring(1, 2))) {
                languageView.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (!letter3View.getText().equals(selectedGame.getSubtitle().substring(2, 3))) {
                letter3View.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (!letter4View.getText().equals(selectedGame.getSubtitle().substring(3, 4))) {
                letter4View.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (wordCategory.getName().length() > 4 && !gameWordView.getText().equals(selectedGame.getSubtitle().substring(4, 5))) {
                gameWordView.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (wordCategory.getName().length() > 5 && !yellow12.getText().equals(selectedGame.getSubtitle().substring(5, 6))) {
                yellow12.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }
            if (wordCategory.getName().length() > 6 && !luckyLetterView5.getText().equals(selectedGame.getSubtitle().substring(6, 7))) {
                luckyLetterView5.setBackgroundResource(R.drawable.rouge_rouge_simple);
            }

            // Every call replaces the listener on the shared shake animation, so only the latest
            // guess is handled when it ends.
            relLayoutButtomLeft.startAnimation(vibrateAnimation);
            // Après l'animation, vide les lettres fausses et libère leurs cases
            vibrateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!difficultyView.getText().equals(selectedGame.getSubtitle().substring(0, 1))) {
                        difficultyView.setText("");
                        difficultyView.setBackgroundResource(backgroundColor);
                        if (gameResults != null) {
                            for (int index = 0; index < gameResults.length; index++) {
                                if (gameResults[index][2] == 1) {
                                    gameResults[index][1] = 0;
                                }
                            }
                        }
                    }

                    if (!languageView.getText().equals(selectedGame.getSubtitle().substring(1, 2))) {
                        languageView.setText("");
                        languageView.setBackgroundResource(backgroundColor);
                        if (gameResults != null) {
                            for (int index = 0; index < gameResults.length; index++) {
                                if (gameResults[index][2] == 2) {
                                    gameResults[index][1] = 0;
                                }
                            }
                        }
                    }

                    if (!letter3View.getText().equals(selectedGame.getSubtitle().substring(2, 3))) {
                        letter3View.setText("");
                        letter3View.setBackgroundResource(backgroundColor);
                        if (gameResults != null) {
                            for (int index = 0; index < gameResults.length; index++) {
                                if (gameResults[index][2] == 3) {
                                    gameResults[index][1] = 0;
                                }
                            }
                        }
                    }

                    if (!letter4View.getText().equals(selectedGame.getSubtitle().substring(3, 4))) {
                        letter4View.setText("");
                        letter4View.setBackgroundResource(backgroundColor);
                        if (gameResults != null) {
                            for (int index = 0; index < gameResults.length; index++) {
                                if (gameResults[index][2] == 4) {
                                    gameResults[index][1] = 0;
                                }
                            }
                        }
                    }

                    if (wordCategory.getName().length() > 4) {
                        if (!gameWordView.getText().equals(selectedGame.getSubtitle().substring(4, 5))) {
                            gameWordView.setText("");
                            gameWordView.setBackgroundResource(backgroundColor);
                            if (gameResults != null) {
                                for (int index = 0; index < gameResults.length; index++) {
                                    if (gameResults[index][2] == 5) {
                                        gameResults[index][1] = 0;
                                    }
                                }
                            }
                        }
                    }

                    if (wordCategory.getName().length() > 5) {
                        if (!yellow12.getText().equals(selectedGame.getSubtitle().substring(5, 6))) {
                            yellow12.setText("");
                            yellow12.setBackgroundResource(backgroundColor);
                            if (gameResults != null) {
                                for (int index = 0; index < gameResults.length; index++) {
                                    if (gameResults[index][2] == 6) {
                                        gameResults[index][1] = 0;
                                    }
                                }
                            }
                        }
                    }

                    if (wordCategory.getName().length() > 6) {
                        if (!luckyLetterView5.getText().equals(selectedGame.getSubtitle().substring(6, 7))) {
                            luckyLetterView5.setText("");
                            luckyLetterView5.setBackgroundResource(backgroundColor);
                            if (gameResults != null) {
                                for (int index = 0; index < gameResults.length; index++) {
                                    if (gameResults[index][2] == 7) {
                                        gameResults[index][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        return false;
    }
}
