/*
 * A plain snapshot of the current game, built by DatabaseManager.readGameState from one read of
 * the game row; later database writes do not change it. initialize shares it through
 * GameStateHolder, replacing any earlier snapshot.
 */
package com.velretia.android.wordsearch;

/**
 * The current game as NotificationReceiver reads it, taken from the game's row by
 * DatabaseManager.readGameState().
 */
class GameState {
	/** The game's state as ActiviteJeu stores it (GameConfig paddingX): 1 while a grid is played, 2 once its end dialog shows. */
	public int gameType;
	/** True when the game was built with the secret word shown. */
	public boolean secretWordsEnabled;
	/** Language 1 to 6 of the grid. */
	public int grid;
	/** Difficulty 1 to 4. */
	public int difficulty;
	/** Seconds played. */
	public int elapsedTime;
	/** The secret word ("" when none). */
	public String secretWord;

	static void initialize(GameState state) {
		GameStateHolder.instance = state;
	}
}
