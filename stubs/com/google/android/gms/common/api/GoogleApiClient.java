// Stand-in for the Play Games services client: sign-in state plus the achievements and scores it
// was sent, kept in memory so a test can read them.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final ConnectionCallbacks callbacks;

		/** No connection ever fails here, so the failure listener is never called. */
		public Builder(Context context, ConnectionCallbacks callbacks,
				OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	/** Achievement ids unlocked, in the order they were sent. */
	public final List<String> unlocked = new ArrayList<>();
	/** Sum of the steps sent per incremental achievement id. */
	public final Map<String, Integer> increments = new LinkedHashMap<>();
	/** Scores sent per leaderboard id, in the order they were sent. */
	public final Map<String, List<Long>> scores = new LinkedHashMap<>();

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	private GoogleApiClient(Builder builder) {
		callbacks = builder.callbacks;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Unlike the real client, whose connect() returns at once and calls onConnected later on the
	 * main thread, this stub connects and calls onConnected(null) before returning, so the
	 * callback runs inside connect().
	 */
	public void connect() {
		if (connected) {
			return;
		}
		connected = true;
		if (callbacks != null) {
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	/** Refuses calls made while signed out, as the service does. */
	private void checkConnected() {
		if (!connected) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}

	public void recordUnlock(String id) {
		checkConnected();
		unlocked.add(id);
	}

	public void recordIncrement(String id, int steps) {
		checkConnected();
		Integer total = increments.get(id);
		increments.put(id, (total == null ? 0 : total) + steps);
	}

	public void recordScore(String leaderboardId, long score) {
		checkConnected();
		List<Long> list = scores.get(leaderboardId);
		if (list == null) {
			list = new ArrayList<>();
			scores.put(leaderboardId, list);
		}
		list.add(score);
	}
}
