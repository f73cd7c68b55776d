// Stand-in for the Mobile Ads SDK start-up: logs the application id, contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
	private MobileAds() {
	}

	public static void initialize(Context context, String applicationId) {
		Log.i("MobileAds", "initialize " + applicationId);
	}
}
