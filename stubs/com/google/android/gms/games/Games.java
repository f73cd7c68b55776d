// Stand-in for the Play Games API entry points: achievements and leaderboards are recorded on the
// stand-in client; the screens they open are plain intents that start nothing real.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final Object API = "games.API";
	public static final Object SCOPE_GAMES = "games.SCOPE_GAMES";

	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	private Games() {
	}

	public static final class Achievements {
		private Achievements() {
		}

		/** Unlocks an achievement. */
		public static void a(GoogleApiClient client, String id) {
			client.recordUnlock(id);
		}

		/** Increments an incremental achievement by the given steps. */
		public static void a(GoogleApiClient client, String id, int steps) {
			client.recordIncrement(id, steps);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	}

	public static final class Leaderboards {
		private Leaderboards() {
		}

		/** Submits a score. */
		public static void a(GoogleApiClient client, String leaderboardId, long score) {
			client.recordScore(leaderboardId, score);
		}

		/** Submits a score (the other overload name used by the game). */
		public static void b(GoogleApiClient client, String leaderboardId, long score) {
			client.recordScore(leaderboardId, score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_LEADERBOARDS);
		}
	}
}
