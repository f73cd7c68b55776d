package com.velretia.android.wordsearch;

import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.i;

/**
 * The app's Application class. MultiDexApplication loads secondary dex files on older platforms.
 */
public class WordSearch extends MultiDexApplication {

	/** The trackers the receivers and the game ask for; one app tracker, made on first use. */
	public enum TrackerName { APP_TRACKER }

	private i tracker;

	public synchronized i getTracker(TrackerName name) {
		if (tracker == null) {
			tracker = new i();
		}
		return tracker;
	}
}
