package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.c_2;

/**
 * Game screen. Its many static fields belong to the class, not the instance, so a recreated
 * activity starts with the values the previous one left behind.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener,
        com.google.android.gms.common.api.d.b, com.google.android.gms.common.api.d.c {

    static TextView gameTitleView;
    static TextView scoreView;
    static TextView hintView;
    static GameConfig currentGame;
    static c_2 adView;
    static Animation fadeAnimation;
    static LinearLayout containerLayout;
    static TextView colorBar;
    static Animation animationIn;
    static GameDatabase database;
    static ViewGroup containerView;
    static Context appContext;
    private static boolean secretWordShownFlag;
    private static boolean fullScreenFlag;
    static String[][] grid;
    static boolean[] foundFlags;
    static boolean[] cellFlags;
    static boolean gameStarted;

    String currentWord;

    boolean connecting = false;

    boolean reviewRequested = false;

    boolean easy45Pending = false;

    Handler handler = new Handler();

    boolean gameWon2 = false;

    private boolean dialogMustVote = false;

    // Run through the handler with a delay rather than called directly, so the dialog that
    // triggers it can close first.
    private Runnable newGameStarter = new Runnable() {
        @Override
        public void run() {
            restartGame();
        }
    };

    // Offers a new game, with a random tip unless the grid is in secret word mode.
    private void showNewGameDialog() {

        final View layout = getLayoutInflater().inflate(R.layout.message_nouvelle_partie, (ViewGroup) findViewById(R.id.message_nouvelle_partie));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogApparitionHaut);
        builder.setView(layout);
        builder.setTitle(R.string.message_nouvelle_partie_titre);
        builder.setCancelable(false);
        final TextView question = (TextView) layout.findViewById(R.id.message_nouvelle_partie_texte_mot_secret);
        // In secret word mode 2 the dialog always shows the secret word prompt and never a tip.
        if(AffichageGrille.secretWordMode == 2) {
            question.setText(R.string.message_nouvelle_partie_texte_mot_secret);
        }
        else {
            // Each value from 0 to 7 selects one tip; any other value leaves the layout's default
            // text in place.
            int rnd = randomIndex(8);
            if(rnd == 0) {
                question.setText(R.string.message_nouvelle_partie_texte_astuce_difficulte);
            }
            else if(rnd == 1) {
                // Each setting tip invites the player to change the setting's current state, e.g.
                // vibrations on gives the "turn off" text.
                if(isVibrationEnabled()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_vibrations_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_vibrations_activer);
                }
            }
            else if(rnd == 2) {
                if(isNotificationEnabled()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_notifications_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_notifications_activer);
                }
            }
            else if(rnd == 3) {
                question.setText(R.string.message_nouvelle_partie_texte_astuce_langue);
            }
            else if(rnd == 4) {
                if(isSecretWordShown()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_mot_secret_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_mot_secret_activer);
                }
            }
            else if(rnd == 5) {
                if(isFullScreenEnabled()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_plein_ecran_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_plein_ecran_activer);
                }
            }
            else if(rnd == 6) {
                question.setText(R.string.message_nouvelle_partie_texte_astuce_couleur);
            }
            else if(rnd == 7) {
                if(isAnimationEnabled()) {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_animations_desactiver);
                }
                else {
                    question.setText(R.string.message_nouvelle_partie_texte_astuce_animations_activer);
                }
            }
        }
        // The dialog is not cancelable, so "No" is the only way to dismiss it without starting a
        // game.
        builder.setNegativeButton(R.string.non, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        });

        builder.setPositiveButton(R.string.oui, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before the restart is queued, so the flag is already true when
                // newGameStarter runs 500 ms later.
                gameWon2 = true;
                handler.postDelayed(newGameStarter, 500L);
            }

        });
        builder.show();

    }

    // Asks the player to leave a review on the store.
    private void showReviewDialog() {

        // Stays true while this dialog is open; both buttons reset it before doing anything else.
        dialogMustVote = true;

        final View layout = getLayoutInflater().inflate(R.layout.message_avis_simple, (ViewGroup) findViewById(R.id.message_avis_simple));

        final Dialog dialog = new Dialog(this, R.style.DialogApparitionBas);
        dialog.setContentView(layout);
        dialog.setTitle(R.string.message_avis_titre);
        dialog.setCancelable(false);

        final TextView laterButton = (TextView) layout.findViewById(R.id.message_avis_simple_plus_tard);

        layout.findViewById(R.id.message_avis_simple_laisser_commentaire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialogMustVote = false;
                // The config is reloaded before paddingX is changed, so only that field differs
                // from the stored copy.
                currentGame = database.loadConfig();
                currentGame.setPaddingX(6);
                database.saveConfig(currentGame.getRows(), currentGame);
                // Stats row 3 gets an elapsed time of -1 before the store is opened; the catch
                // below does not undo this.
                GameStats stats = database.loadStats(3);
                stats.setElapsedTime(-1L);
                database.saveStats(stats.getTotalWords(), stats);
                final String appPackageName = "com.example.android.wordsearch";
                try {
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                    // Reached only if startActivity did not throw.
                    showHelpToast(appContext, containerView);
                } catch (Exception e) {
                    // If the store cannot be opened, paddingX ends up at 2, the same value "Later"
                    // stores, and the timer check is rescheduled.
                    currentGame = database.loadConfig();
                    currentGame.setPaddingX(2);
                    database.saveConfig(currentGame.getRows(), currentGame);
                    handler.postDelayed(checkTimerRunnable, 500L);
                }
            }

        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialogMustVote = false;
                currentGame = database.loadConfig();
                currentGame.setPaddingX(2);
                database.saveConfig(currentGame.getRows(), currentGame);
                handler.postDelayed(checkTimerRunnable, 500L);
            }

        });
        // Sizes are in density-independent units; with a scale of 2.0 this gives 624 x 672 pixels.
        dialog.getWindow().setLayout((int) (312 * getDensityScale(this)), (int) (336 * getDensityScale(this)));
        dialog.show();

    }

    // Two-page rules dialog.
    private void showRulesDialog() {

        final View layout = getLayoutInflater().inflate(R.layout.message_regles, (ViewGroup) findViewById(R.id.message_regles));
        final Dialog dialog = new Dialog(this, R.style.DialogApparitionHaut);

        dialog.setContentView(layout);
        dialog.setTitle(R.string.message_regles_titre);
        dialog.setCancelable(false);

        // The flipper has two pages, 0 and 1; "Next" on page 1 closes the dialog instead of
        // flipping.
        final ViewFlipper flipper = (ViewFlipper) layout.findViewById(R.id.message_regles_flipper);
        final TextView previousButton = (TextView) layout.findViewById(R.id.message_regles_precedent);
        final TextView nextButton = (TextView) layout.findViewById(R.id.message_regles_suivant);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_right);
                flipper.setInAnimation(getBaseContext(), R.anim.slide_in_left);
                flipper.showPrevious();
                // Back on the first page there is no earlier page, so "Previous" is hidden and
                // "Next" gets its normal label again.
                if (flipper.getDisplayedChild() == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                }
                if (flipper.getDisplayedChild() == 0) {
                    nextButton.setText(R.string.suivant);
                }
            }

        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipper.getDisplayedChild() == 1) {
                    dialog.cancel();
                } else {
                    flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_left);
                    flipper.setInAnimation(getBaseContext(), R.anim.slide_in_right);
                    flipper.showNext();
                    // On the last page "Next" becomes "OK", since the next click closes the
                    // dialog.
                    if (flipper.getDisplayedChild() == 1) {
                        previousButton.setVisibility(View.VISIBLE);
                    }
                    if (flipper.getDisplayedChild() == 1) {
                        nextButton.setText(R.string.ok);
                    }

                }
            }

        });
        // 312 x 432 units, scaled by density like the other dialogs.
        dialog.getWindow().setLayout((int) (312 * getDensityScale(this)), (int) (432 * getDensityScale(this)));
        dialog.show();

    }

    // Welcome dialog with a difficulty choice; the last page starts the game.
    private void showWelcomeDialog() {

        LayoutInflater layoutInflater = getLayoutInflater();

        View layout;

        // The layout with the secret word page has three pages (0 to 2); the one without it has
        // two (0 and 1).
        if(isSecretWordShown()) {
            layout = layoutInflater.inflate(R.layout.message_bienvenue, (ViewGroup) findViewById(R.id.message_bienvenue));
        }
        else {
            layout = layoutInflater.inflate(R.layout.message_bienvenue_sans_mot_secret, (ViewGroup) findViewById(R.id.message_bienvenue_sans_mot_secret));
        }

        final Dialog dialog = new Dialog(this);

        dialog.setContentView(layout);
        dialog.setTitle(R.string.message_bienvenue_titre);
        dialog.setCancelable(false);

        final ViewFlipper flipper = (ViewFlipper) layout.findViewById(R.id.message_bienvenue_flipper);
        final TextView previousButton = (TextView) layout.findViewById(R.id.message_bienvenue_precedent);
        final TextView nextButton = (TextView) layout.findViewById(R.id.message_bienvenue_suivant);

        final RadioButton choice3 = (RadioButton) layout.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_3);
        // Checked before the listener below is attached, so the listener does not fire here;
        // difficulty 3 is therefore set directly.
        choice3.setChecked(true);
        setDifficulty(3);

        final RadioGroup selection = (RadioGroup) layout.findViewById(R.id.message_bienvenue_choix_difficulte_radio_groupe);

        final View rootView = layout;

        selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The checks run in order, so if several buttons read as checked the highest one
                // wins.
                int z = 3; // default when no button is checked
                if (((RadioButton) rootView.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_1)).isChecked()) {
                    z = 1;
                }
                if (((RadioButton) rootView.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_2)).isChecked()) {
                    z = 2;
                }
                if (((RadioButton) rootView.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_3)).isChecked()) {
                    z = 3;
                }
                if (((RadioButton) rootView.findViewById(R.id.message_bienvenue_choix_difficulte_radio_bouton_4)).isChecked()) {
                    z = 4;
                }
                setDifficulty(z);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_right);
                flipper.setInAnimation(getBaseContext(), R.anim.slide_in_left);
                flipper.showPrevious();
                if (flipper.getDisplayedChild() == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                }
                // "Next" only changes label on the last page, so stepping back to page 1 restores
                // it.
                if (flipper.getDisplayedChild() == 1) {
                    nextButton.setText(R.string.suivant);
                }
            }

        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on every click; the page count assumed here must match the layout
                // inflated above.
                if(isSecretWordShown()) {
                    if (flipper.getDisplayedChild() == 2) {
                        // The game starts only from the last page and only after the dialog is
                        // closed.
                        dialog.cancel();
                        startNewGame();
                    } else {
                        flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_left);
                        flipper.setInAnimation(getBaseContext(), R.anim.slide_in_right);
                        flipper.showNext();
                        if (flipper.getDisplayedChild() == 1) {
                            previousButton.setVisibility(View.VISIBLE);
                        }
                        if (flipper.getDisplayedChild() == 2) {
                            nextButton.setText(R.string.jouer);
                        }
                    }
                }
                else {
                    if (flipper.getDisplayedChild() == 1) {
                        dialog.cancel();
                        startNewGame();
                    } else {
                        flipper.setOutAnimation(getBaseContext(), R.anim.slide_out_left);
                        flipper.setInAnimation(getBaseContext(), R.anim.slide_in_right);
                        flipper.showNext();
                        if (flipper.getDisplayedChild() == 1) {
                            previousButton.setVisibility(View.VISIBLE);
                        }
                        if (flipper.getDisplayedChild() == 1) {
                            nextButton.setText(R.string.jouer);
                        }
                    }
                }
            }

        });
        // Same 312 x 432 units as the rules dialog.
        dialog.getWindow().setLayout((int) (312 * getDensityScale(this)), (int) (432 * getDensityScale(this)));
        dialog.show();

    }

}
