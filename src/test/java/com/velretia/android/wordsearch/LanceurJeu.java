/*
 * Builds the game activity through its full start and runs the queued main-thread work. It then
 * draws the window's root view into a bitmap and, when a dialog is showing, draws the dialog's
 * root view centred on top. Both view trees are walked to print their visible texts. The bitmap is
 * written as PNG to the folder named by the build.dir property, or to target when that property is
 * unset.
 */
package com.velretia.android.wordsearch;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game as Android would (created, started, resumed and shown), prints the texts on the
 * screen and saves a picture of the window, with the open dialog drawn over it, under the build
 * folder (target/ecran.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanceurJeu {

	@Test
	public void lancer() throws Exception {
		ActiviteJeu activite = Robolectric.buildActivity(ActiviteJeu.class).setup().get();
		ShadowLooper.idleMainLooper();
		View ecran = activite.getWindow().getDecorView();
		Dialog dialogue = ShadowDialog.getLatestDialog();
		// Each side is clamped to at least 1 because a bitmap with zero width or height cannot be
		// created, and a window that has not been laid out yet reports 0.
		Bitmap image = Bitmap.createBitmap(Math.max(ecran.getWidth(), 1), Math.max(ecran.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		ecran.draw(canvas);
		afficherTextes(ecran);
		if (dialogue != null && dialogue.isShowing()) {
			View vue = dialogue.getWindow().getDecorView();
			// Shifts the canvas by half the size difference so the dialog lands in the middle: a
			// 1080-wide screen and an 880-wide dialog give a horizontal offset of 100.
			canvas.translate((ecran.getWidth() - vue.getWidth()) / 2f, (ecran.getHeight() - vue.getHeight()) / 2f);
			vue.draw(canvas);
			afficherTextes(vue);
		}
		File fichier = new File(System.getProperty("build.dir", "target"), "ecran.png");
		try (FileOutputStream sortie = new FileOutputStream(fichier)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
		System.out.println("Image : " + fichier.getAbsolutePath());
	}

	/**
	 * Depth-first walk that prints the text of each shown, non-empty TextView before descending
	 * into the children of any view group.
	 */
	private static void afficherTextes(View vue) {
		if (vue instanceof TextView && vue.isShown() && ((TextView) vue).getText().length() > 0) {
			System.out.println(((TextView) vue).getText());
		}
		if (vue instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
				afficherTextes(((ViewGroup) vue).getChildAt(i));
			}
		}
	}
}
