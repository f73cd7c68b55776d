/*
 * Carries the one ad-consent flag the privacy screens read; initialize shares an instance through
 * AdConsentStateHolder.
 */
package com.velretia.android.wordsearch;

/**
 * What the privacy screens read about the ad consent, taken from stats row 4 by
 * DatabaseManager.readAdConsentState() (value 1: the consent request is turned off).
 */
class AdConsentState {
	public boolean consentRequestDisabled;

	static void initialize(AdConsentState state) {
		AdConsentStateHolder.instance = state;
	}
}
