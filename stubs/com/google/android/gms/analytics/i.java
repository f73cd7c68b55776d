// Stand-in for the analytics tracker: keeps its two switches and every hit it was sent, in memory,
// and logs each hit; nothing leaves the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class i {

	public final List<Map<String, String>> sent = new ArrayList<>();
	public boolean advertisingIdCollection;
	public boolean exceptionReporting;

	public void a(boolean enabled) {
		advertisingIdCollection = enabled;
	}

	public void c(boolean enabled) {
		exceptionReporting = enabled;
	}

	public synchronized void a(Map<String, String> hit) {
		Log.i("Tracker", "send " + hit);
		sent.add(new HashMap<>(hit));
	}
}
