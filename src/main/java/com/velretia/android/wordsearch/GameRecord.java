package com.velretia.android.wordsearch;

/** A reminder record (Puzzle) under the name the receivers and the service give it. */
class GameRecord extends Puzzle {
}
