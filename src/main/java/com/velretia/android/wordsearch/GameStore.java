/*
 * Adds nothing to GameDatabase: the same file, tables and methods under another name.
 */
package com.velretia.android.wordsearch;

import android.content.Context;

/** The game database under the name the reminder receivers and the service give it. */
class GameStore extends GameDatabase {
	GameStore(Context context) {
		super(context);
	}
}
