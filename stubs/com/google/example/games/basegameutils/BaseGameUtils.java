// Stand-in for the Play Games sample helper: no sign-in resolution can be started here, and a
// failed sign-in is reported with a dialog showing the given message.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {
	private BaseGameUtils() {
	}

	/** Starts no resolution and returns false, so the caller treats the failure as final. */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		return false;
	}

	/**
	 * Ignores actResp and always shows errorDescription; the sample helper picks its message by
	 * actResp.
	 */
	public static void showActivityResultError(Activity activity, int requestCode, int actResp,
			int errorDescription) {
		if (activity == null) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(activity.getString(errorDescription))
				.setNeutralButton(android.R.string.ok, null)
				.show();
	}
}
