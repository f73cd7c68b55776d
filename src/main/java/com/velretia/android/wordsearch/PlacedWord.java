/*
 * Holds an id, a word string, a row and column, and an int direction, each with a package-private
 * getter and setter; nothing validates them, and the ints start at 0 and the word at null.
 */
package com.velretia.android.wordsearch;

class PlacedWord {
	private int id;
	private String word;
	private int row;
	private int column;
	private int direction;

	PlacedWord() {
	}

	int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	String getWord() {
		return word;
	}

	void setWord(String word) {
		this.word = word;
	}

	int getRow() {
		return row;
	}

	void setRow(int row) {
		this.row = row;
	}

	int getColumn() {
		return column;
	}

	void setColumn(int column) {
		this.column = column;
	}

	int getDirection() {
		return direction;
	}

	void setDirection(int direction) {
		this.direction = direction;
	}
}
