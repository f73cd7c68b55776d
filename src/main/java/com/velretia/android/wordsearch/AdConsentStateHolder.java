/*
 * A static slot shared by every reader; it is null until AdConsentState.initialize runs.
 */
package com.velretia.android.wordsearch;

/** Holds the AdConsentState last set by AdConsentState.initialize. */
class AdConsentStateHolder {
	static AdConsentState instance;
}
