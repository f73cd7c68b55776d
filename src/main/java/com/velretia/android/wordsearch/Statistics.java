/*
 * Plain mutable pair of a row id and a secret-word count, package-private and filled field by
 * field through its setters.
 */
package com.velretia.android.wordsearch;

/**
 * Secret-word count of one language and difficulty (a row of the record table).
 */
class Statistics {
	private int id;
	private int secretWordCount;

	Statistics() {
	}

	int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	int getSecretWordCount() {
		return secretWordCount;
	}

	void setSecretWordCount(int secretWordCount) {
		this.secretWordCount = secretWordCount;
	}
}
