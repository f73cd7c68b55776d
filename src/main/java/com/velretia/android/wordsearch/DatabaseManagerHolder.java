/*
 * A static slot read by callers; it is null until DatabaseManager.initialize first runs.
 */
package com.velretia.android.wordsearch;

/** Holds the DatabaseManager last made by DatabaseManager.initialize. */
class DatabaseManagerHolder {
	static DatabaseManager instance;
}
