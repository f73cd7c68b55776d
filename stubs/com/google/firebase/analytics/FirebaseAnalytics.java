// Stand-in for Firebase Analytics: each event and user property is written to the log and the
// latest ones are kept in memory for reading.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";
	private static final int KEPT = 50;
	private static FirebaseAnalytics instance;

	/** Latest events and properties, oldest first, e.g. "event partie_generee Bundle[...]". */
	public final List<String> logged = new ArrayList<>();

	private FirebaseAnalytics() {
	}

	/**
	 * Ignores the context, so null is accepted here; the real getInstance needs a valid context.
	 */
	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		keep("event " + name + " " + params);
	}

	public void setUserProperty(String name, String value) {
		keep("property " + name + "=" + value);
	}

	private synchronized void keep(String line) {
		Log.i(TAG, line);
		logged.add(line);
		if (logged.size() > KEPT) {
			logged.remove(0);
		}
	}
}
