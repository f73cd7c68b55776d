/*
 * A static slot for the shared GameState; it is null until GameState.initialize runs.
 */
package com.velretia.android.wordsearch;

/** Holds the GameState last set by GameState.initialize. */
class GameStateHolder {
	static GameState instance;
}
