// Stand-in for the Mobile Ads interstitial: there is no ad network here, so a load finishes at
// once with no ad, an ad is never ready, and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	/**
	 * The context is ignored in this stub; the real InterstitialAd uses it to load and show ads.
	 */
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** The load ends at once: no network, so no ad is filled. */
	public void loadAd(AdRequest request) {
		loaded = false;
		Log.i(TAG, "load " + adUnitId + ": no ad filled");
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Loads never stay pending. */
	public boolean isLoading() {
		return false;
	}

	/** With no loaded ad nothing is shown, so the listener's onAdClosed() is not called. */
	public void show() {
		Log.w(TAG, "show " + adUnitId + ": no ad loaded");
	}
}
