// Stand-in for the Mobile Ads listener: onAdClosed() is called when an interstitial is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
