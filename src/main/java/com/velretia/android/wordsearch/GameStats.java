/*
 * Holds a found-word count, a total-word count and an elapsed time kept as a long; all start at 0
 * and nothing ties found to total.
 */
package com.velretia.android.wordsearch;

class GameStats {
	private int wordsFound;
	private int totalWords;

	private long  elapsedTime;

	GameStats() {
	}

	int getWordsFound() {
		return wordsFound;
	}

	void setWordsFound(int wordsFound) {
		this.wordsFound = wordsFound;
	}

	int getTotalWords() {
		return totalWords;
	}

	void setTotalWords(int totalWords) {
		this.totalWords = totalWords;
	}

	long  getElapsedTime() {
		return elapsedTime;
	}

	void setElapsedTime(long  elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
}
