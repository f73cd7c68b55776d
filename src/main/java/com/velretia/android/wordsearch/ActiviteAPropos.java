/*
 * Shows an about screen: the app's version name under a localized label, plus three text views
 * that open a mail composer and two social web pages when touched. onCreate sets things up in a
 * fixed order: layout, up arrow, orientation lock, default preferences, then action bar and status
 * bar colours picked from the "couleur" preference. The mail view builds a plain-text report of
 * app, device, screen and locale details in sendDeviceInfoEmail and hands it to a mail app. The up
 * arrow and the back key both go to the parent activity declared for this screen.
 */
package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class ActiviteAPropos extends Activity {

	//************************************************************************************************
	TextView versionView;
	TextView emailView;
	TextView facebookView;
	TextView twitterView;
	
	// Default shared preferences, assigned in onCreate before applyTheme, which reads the
	// "couleur" key from it; applyTheme run before this assignment would dereference null.
	private SharedPreferences preferences;

	//************************************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must precede the findViewById calls, or they return null, and preferences
		// must be assigned before applyTheme uses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activite_a_propos);
		setupActionBar();
		applyOrientation();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		applyTheme();

		// *******************************
		// On retrouve les différent TxtView
		versionView = (TextView) findViewById(R.id.a_propos_version);
		emailView = (TextView) findViewById(R.id.a_propos_email);
		facebookView = (TextView) findViewById(R.id.a_propos_facebook);
		twitterView = (TextView) findViewById(R.id.a_propos_twitter);

		// *******************************
		// On récupère la version du jeu
		PackageInfo pinfo = null;

		// Looks up this app's own package with no extra flags; versionName is the only thing read
		// from the result.
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String versionName = pinfo.versionName;

		// *******************************
		// On met à jour les TxtView
		versionView.setText(getString(R.string.version) + " " + versionName);

		// *******************************
		// on gère le click sur le mail
		emailView.setOnTouchListener(new View.OnTouchListener() {
			// Returning false leaves the touch unconsumed so the view's own handling still runs;
			// the empty catch drops any failure from building or sending the mail.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					sendDeviceInfoEmail();
				} catch (Exception e) {
				}
				return false;
			}
		});

		// *******************************
		// on gère le click sur facebook
		facebookView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					// ACTION_VIEW on a web URI lets the system pick a browser or a matching app;
					// if none can handle it, startActivity throws, the catch swallows it and the
					// touch does nothing.
					Uri webAdress = Uri.parse("http://www.facebook.com/ExampleStudio");
					Intent lauchbrowser = new Intent(Intent.ACTION_VIEW, webAdress);
					startActivity(lauchbrowser);
				} catch (Exception e) {
				}
				return false;
			}
		});

		// *******************************
		// on gère le click sur twitter
		twitterView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					// Same pattern as the Facebook link, with a fixed Twitter URL.
					Uri webAdress = Uri.parse("https://twitter.com/Example_Studio");
					Intent lauchbrowser = new Intent(Intent.ACTION_VIEW, webAdress);
					startActivity(lauchbrowser);
				} catch (Exception e) {
				}
				return false;
			}
		});

	}

	//************************************************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the up arrow enabled in setupActionBar; it returns to the parent
		// activity and reports the item handled, while other items go to the default handling.
		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	//************************************************************************************************
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled like up, going to the parent activity rather than just finishing this
		// one; any other key returns false, reporting it unhandled, without calling the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}

		return false;
	}

	// ************************************************************************************************
	// ****************************************** ACTION BAR ******************************************
	// ************************************************************************************************

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		// Shows the up arrow in the action bar; its presses arrive in onOptionsItemSelected as
		// android.R.id.home.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	// ************************************************************************************************
	// ************************************* CUSTOM ACTION BAR ****************************************
	// ************************************************************************************************

	@SuppressWarnings("deprecation")
	private void applyTheme() {
		// Maps the "couleur" preference, a string "1" to "10" read as "7" when unset, to a colour
		// pair: the 500 shade fills the action bar and the 700 shade tints the status bar, so "3"
		// gives orange_500 and orange_700. The tests are separate ifs, but distinct strings mean
		// at most one matches; any other value leaves theme null and color at its bleu_700
		// starting value.
		ColorDrawable theme = null;
		ActionBar actionBar = getActionBar();
		// Passing DISPLAY_SHOW_CUSTOM as both value and mask turns that one flag on and leaves the
		// other display options as they were.
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM, android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		int color = ContextCompat.getColor(this.getApplicationContext(), R.color.bleu_700);

		String couleurPref = preferences.getString("couleur", "7");
		if (couleurPref.equals("1")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.bleu_gris_700);
		}
		if (couleurPref.equals("2")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.gris_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.gris_700);
		}
		if (couleurPref.equals("3")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.orange_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.orange_700);
		}
		if (couleurPref.equals("4")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.vert_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.vert_700);
		}
		if (couleurPref.equals("5")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.sarcelle_700);
		}
		if (couleurPref.equals("6")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.cyan_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.cyan_700);
		}
		if (couleurPref.equals("7")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.bleu_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.bleu_700);
		}
		if (couleurPref.equals("8")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.violet_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.violet_700);
		}
		if (couleurPref.equals("9")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.rose_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.rose_700);
		}
		if (couleurPref.equals("10")) {
			theme = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.rouge_500));
			color = ContextCompat.getColor(getApplicationContext(), R.color.rouge_700);
		}
		actionBar.setBackgroundDrawable(theme);
		// Window.setStatusBarColor exists only from API 21, so older devices keep their default
		// status bar.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(color);
		}
	}

	// ************************************************************************************************
	// ******************************************* ORIENTATION ****************************************
	// ************************************************************************************************

	private static boolean isLargeScreen(Context context) {
		// Masking keeps only the size bits of screenLayout, so other layout flags cannot affect
		// the test. XLARGE is the largest defined bucket: an XLARGE screen gives true, while
		// LARGE, NORMAL, SMALL and UNDEFINED give false.
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenLayout >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	// ************************************************************************************************
	private void applyOrientation() {
		// Landscape on extra-large screens, portrait on everything else, including LARGE ones.
		if (isLargeScreen(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	// ************************************************************************************************
	// ******************************************* MAIL SENDING ***************************************
	// ************************************************************************************************

	private void sendDeviceInfoEmail() {

		// Gathers app, device, screen and locale details into one text block and opens a mail app
		// addressed to a fixed contact with it as the body. It is called from the mail view's
		// touch listener, which also swallows exceptions; the send step here has its own empty
		// catch.
		PackageInfo pinfo = null;

		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String nomApp = getString(R.string.jeu_activite_nom);
		String versionApp = pinfo.versionName;
		// ------------------------------------------------------------------------------------
		Configuration conf = getBaseContext().getResources().getConfiguration();
		// Width and height in density-independent pixels for the current configuration, as opposed
		// to the raw display pixel counts read just below.
		int hauteur = conf.screenHeightDp;
		int largeur = conf.screenWidthDp;

		DisplayMetrics metrics = getBaseContext().getResources().getDisplayMetrics();
		int heightPixels = metrics.heightPixels;
		int widthPixels = metrics.widthPixels;
		int densityDpi = metrics.densityDpi;

		String taille = "";
		// Names the screen size bucket; an UNDEFINED bucket matches no branch and leaves taille
		// empty.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			taille = "XLARGE";
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			taille = "LARGE";
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			taille = "NORMAL";
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			taille = "SMALL";
		}

		String resolution = "";
		// Exact match on the density constants; any other value, such as 420, leaves resolution
		// empty, though the number itself still appears in the Ecran line.
		if (densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
			resolution = "XXXHDPI";
		} else if (densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
			resolution = "XXHDPI";
		} else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			resolution = "XHDPI";
		} else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			resolution = "HDPI";
		} else if (densityDpi == DisplayMetrics.DENSITY_TV) {
			resolution = "TVDPI";
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			resolution = "MDPI";
		} else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
			resolution = "LDPI";
		} else if (densityDpi == DisplayMetrics.DENSITY_400) {
			resolution = "400DPI";
		} else if (densityDpi == DisplayMetrics.DENSITY_560) {
			resolution = "560DPI";
		}

		// ------------------------------------------------------------------------------------
		String marque = Build.BRAND;
		String modele = Build.MODEL;
		int numVersion = Build.VERSION.SDK_INT;
		String nomVersion = Build.VERSION.RELEASE;

		String langue = Locale.getDefault().toString();

		// ------------------------------------------------------------------------------------
		String infoDevice = "";
		// On Android this is a newline; the four added first put empty lines before the dashed
		// block in the message body.
		String ligneVide = System.getProperty("line.separator");

		infoDevice += ligneVide;
		infoDevice += ligneVide;
		infoDevice += ligneVide;
		infoDevice += ligneVide;
		infoDevice += "--------------------------------------------------" + ligneVide;
		infoDevice += "Nom de l'application : " + nomApp + ligneVide;
		infoDevice += "Version de l'application : " + versionApp + ligneVide;
		infoDevice += "Modèle de l'appareil : " + marque + " - " + modele + ligneVide;
		infoDevice += "Version d'android : " + nomVersion + " - " + numVersion + ligneVide;
		// With densityDpi 480, a NORMAL layout, 1080 by 1920 pixels and 360 by 592 dp, this line
		// reads "Ecran : 480dpi - NORMAL - XXHDPI - 1080px x 1920px - 360dp x 592dp".
		infoDevice += "Ecran : " + densityDpi + "dpi" + " - " + taille + " - " + resolution + " - " + widthPixels
				+ "px x " + heightPixels + "px" + " - " + largeur + "dp x " + hauteur + "dp" + ligneVide;
		// The last line gets no trailing separator.
		infoDevice += "Langue : " + langue;

		// ------------------------------------------------------------------------------------
		try {
			// ACTION_SENDTO with a mailto URI is resolved only by apps that handle mail links; the
			// subject is the app name string and the body is infoDevice. With no such app
			// startActivity throws, the empty catch drops it and nothing opens.
			final Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
			mailIntent.setType("text/plain");
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.jeu_activite_nom));
			mailIntent.putExtra(Intent.EXTRA_TEXT, infoDevice);
			mailIntent.setData(Uri.parse("mailto:contact@studio.example"));
			startActivity(mailIntent);
		} catch (Exception e) {
		}
	}

}
