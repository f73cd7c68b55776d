/*
 * Mutable record of a grid's size, a timestamp, counters, descriptive strings, a letters string
 * and the reminder fields described below, each with a package-private getter and setter. Fields
 * start at 0, 0f or null, and no setter checks a value.
 */
package com.velretia.android.wordsearch;

class Puzzle {

	private int id;
	private int width;
	private int height;
	private long createdTime;
	/**
	 * Stored as a float, unlike the int counters here, so fractional values are kept.
	 */
	private float difficulty;
	private int wordTotal;

	/**
	 * The four progress counters are independent ints; nothing keeps foundCount at or below
	 * wordTotal.
	 */
	private int foundCount;
	private int hintsUsed;
	private int elapsedSeconds;
	private int bestTime;

	private String name;
	private String author;
	private String description;
	private String imagePath;
	private String letters;
	/**
	 * The reminder stored in this record: type 1 to 6 picks the text, number and column are the
	 * counts it shows, text the word or letter it names.
	 */
	private int type;
	private int number;
	private int column;
	private String text;

	Puzzle() {
	}

	/**
	 * Returns the stored type as given; nothing limits it to the 1 to 6 range named above.
	 */
	int getType() {
		return type;
	}

	void setType(int type) {
		this.type = type;
	}

	int getNumber() {
		return number;
	}

	void setNumber(int number) {
		this.number = number;
	}

	int getColumn() {
		return column;
	}

	void setColumn(int column) {
		this.column = column;
	}

	String getText() {
		return text;
	}

	void setText(String text) {
		this.text = text;
	}

	int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	int getWidth() {
		return width;
	}

	void setWidth(int width) {
		this.width = width;
	}

	int getHeight() {
		return height;
	}

	void setHeight(int height) {
		this.height = height;
	}

	long  getCreatedTime() {
		return createdTime;
	}

	void setCreatedTime(long  createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * setTime and setCreatedTime write the same field, so getCreatedTime returns whichever was
	 * called last: setTime(500L) followed by getCreatedTime() gives 500.
	 */
	void setTime(long time) {
		createdTime = time;
	}

	float getDifficulty() {
		return difficulty;
	}

	void setDifficulty(float difficulty) {
		this.difficulty = difficulty;
	}

	int getWordTotal() {
		return wordTotal;
	}

	void setWordTotal(int wordTotal) {
		this.wordTotal = wordTotal;
	}

	int getFoundCount() {
		return foundCount;
	}

	void setFoundCount(int foundCount) {
		this.foundCount = foundCount;
	}

	int getHintsUsed() {
		return hintsUsed;
	}

	void setHintsUsed(int hintsUsed) {
		this.hintsUsed = hintsUsed;
	}

	int getElapsedSeconds() {
		return elapsedSeconds;
	}

	void setElapsedSeconds(int elapsedSeconds) {
		this.elapsedSeconds = elapsedSeconds;
	}

	int getBestTime() {
		return bestTime;
	}

	void setBestTime(int bestTime) {
		this.bestTime = bestTime;
	}

	String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	String getAuthor() {
		return author;
	}

	void setAuthor(String author) {
		this.author = author;
	}

	String getDescription() {
		return description;
	}

	void setDescription(String description) {
		this.description = description;
	}

	String getImagePath() {
		return imagePath;
	}

	void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	String getLetters() {
		return letters;
	}

	void setLetters(String letters) {
		this.letters = letters;
	}
}
