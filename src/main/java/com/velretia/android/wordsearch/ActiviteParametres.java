/*
 * Shows the settings screen from R.xml.parametres and keeps the summaries of the "langue",
 * "difficulte" and "couleur" entries showing their current choice. onCreate sets up the up arrow,
 * locks orientation by screen size, stores the default preferences in a static field and colours
 * the bars from "couleur"; onPostCreate then loads the preference list and binds the summaries.
 * One static listener sets a summary both at bind time and on each later change. Up and back both
 * return to the parent activity.
 */
package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MenuItem;

@SuppressLint("NewApi")
public class ActiviteParametres extends PreferenceActivity {

	//************************************************************************************************
	public static SharedPreferences preferences;
	
	//************************************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// preferences is assigned before applyTheme uses it; the preference list itself is built
		// later, in onPostCreate.
		super.onCreate(savedInstanceState);
		setupActionBar();
		applyOrientation();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		applyTheme();
	}

	//************************************************************************************************
	// ****************************************** ACTION BAR ******************************************
	// ************************************************************************************************

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	//************************************************************************************************
	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow from setupActionBar navigates to the parent activity; other menu items fall
		// through to PreferenceActivity.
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
		// Back behaves like up; other keys return false without reaching the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return false;
	}

	// ******************************************************************************************
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Runs after onCreate has finished, so the action bar and theme are already set when the
		// list is inflated.
		super.onPostCreate(savedInstanceState);
		initPreferences();
	}

	// *********************************************************************************************
	@SuppressWarnings("deprecation")
	private void initPreferences() {

		// Each key below must be declared in R.xml.parametres: findPreference returns null for an
		// unknown key, and bindPreferenceSummary calls methods on its argument.
		addPreferencesFromResource(R.xml.parametres);

		bindPreferenceSummary(findPreference("langue"));
		bindPreferenceSummary(findPreference("difficulte"));
		bindPreferenceSummary(findPreference("couleur"));		
	}

	// **********************************************************************************************
	private static Preference.OnPreferenceChangeListener summaryUpdater = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();

			if (preference instanceof ListPreference) {
				ListPreference listPreference = (ListPreference) preference;
				int index = listPreference.findIndexOfValue(stringValue);
				preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
			} else {
				preference.setSummary(stringValue);
			}
			return true;
		}
	};

	// *********************************************************************************************
	private static void bindPreferenceSummary(Preference preference) {
		// The listener fires only on later changes, so it is also called once by hand with the
		// value now stored, giving the summary its first text. An unset key reads as "", which for
		// a list entry finds no index and leaves the summary empty.
		preference.setOnPreferenceChangeListener(summaryUpdater);
		summaryUpdater.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
	}

	//************************************************************************************************
	// ************************************* CUSTOM ACTION BAR ****************************************
	// ************************************************************************************************

	@SuppressWarnings("deprecation")
	private void applyTheme() {
		// Same colour mapping as the about screen: "couleur" "1" to "10", default "7", picks a 500
		// shade for the action bar and a 700 shade for the status bar; any other value leaves the
		// bar drawable null and the status bar colour at bleu_700.
		ColorDrawable theme = null;
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM, android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		int color = ContextCompat.getColor(getApplicationContext(), R.color.bleu_700);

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
		// setStatusBarColor is available only from API 21.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(color);
		}
	}

	// ************************************************************************************************
	// ******************************************* ORIENTATION ****************************************
	// ************************************************************************************************

	private static boolean isLargeScreen(Context context) {
		// Masks screenLayout down to its size bits; only XLARGE counts as large.
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenLayout >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	// ************************************************************************************************
	private void applyOrientation() {
		// Extra-large screens are locked to landscape, all others to portrait.
		if (isLargeScreen(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}


}
