/*
 * Mutable holder of int and string settings read and written through plain getters and setters. A
 * second set of setters writes the same fields under other names, so a field has no single
 * meaning: whichever setter ran last decides what its getter returns. Fields start at 0 or null,
 * and nothing checks ranges or ties between fields, such as minWordLength against maxWordLength.
 */
package com.velretia.android.wordsearch;

class GameConfig {
	private int rows;
	private int columns;
	private int minWordLength;
	private int maxWordLength;

	private String title;
	private String subtitle;
	private String description;
	private int wordCount;
	private int timeLimit;
	private int hintCount;
	private int score;
	private int level;
	private int bestScore;
	private int lastScore;
	private int cellSize;
	private int paddingX;
	private int paddingY;
	private int colorIndex;
	private int fontSize;
	private String iconName;
        /**
         * iconRes and iconName are independent; setting one does not update the other.
         */
        private int iconRes;
    
	private String soundName;
	private String backgroundName;

	GameConfig() {
	}

	int getRows() {
		return rows;
	}

	void setRows(int rows) {
		this.rows = rows;
	}

	int getColumns() {
		return columns;
	}

	void setColumns(int columns) {
		this.columns = columns;
	}

	int getMinWordLength() {
		return minWordLength;
	}

	void setMinWordLength(int minWordLength) {
		this.minWordLength = minWordLength;
	}

	int getMaxWordLength() {
		return maxWordLength;
	}

	void setMaxWordLength(int maxWordLength) {
		this.maxWordLength = maxWordLength;
	}

	String getTitle() {
		return title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	String getSubtitle() {
		return subtitle;
	}

	void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	String getDescription() {
		return description;
	}

	void setDescription(String description) {
		this.description = description;
	}

	int getWordCount() {
		return wordCount;
	}

	void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	int getTimeLimit() {
		return timeLimit;
	}

	void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	int getHintCount() {
		return hintCount;
	}

	void setHintCount(int hintCount) {
		this.hintCount = hintCount;
	}

	int getScore() {
		return score;
	}

	void setScore(int score) {
		this.score = score;
	}

	int getLevel() {
		return level;
	}

	void setLevel(int level) {
		this.level = level;
	}

	int getBestScore() {
		return bestScore;
	}

	void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	int getLastScore() {
		return lastScore;
	}

	void setLastScore(int lastScore) {
		this.lastScore = lastScore;
	}

	int getCellSize() {
		return cellSize;
	}

	void setCellSize(int cellSize) {
		this.cellSize = cellSize;
	}

	int getPaddingX() {
		return paddingX;
	}

	void setPaddingX(int paddingX) {
		this.paddingX = paddingX;
	}

	int getPaddingY() {
		return paddingY;
	}

	void setPaddingY(int paddingY) {
		this.paddingY = paddingY;
	}

	int getColorIndex() {
		return colorIndex;
	}

	void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	int getFontSize() {
		return fontSize;
	}

	void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	int getIconRes() {
		return iconRes;
	}
	
	void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	

	String getIconName() {
		return iconName;
	}

	void setIconName(String iconName) {
		this.iconName = iconName;
	}

	String getSoundName() {
		return soundName;
	}

	void setSoundName(String soundName) {
		this.soundName = soundName;
	}

	String getBackgroundName() {
		return backgroundName;
	}

	void setBackgroundName(String backgroundName) {
		this.backgroundName = backgroundName;
	}

	// Other names the game screen uses for the same fields: the game number is columns, the
	// language minWordLength, the difficulty maxWordLength, the screen tier paddingY, the secret-word
	// and full-screen flags colorIndex and fontSize, the secret word's cells wordCount to lastScore,
	// the elapsed time cellSize and the game's state paddingX.
	int getGameNumber() {
		return columns;
	}

	/**
	 * Writes columns, so setGameNumber(12) makes getColumns() return 12 and replaces any grid
	 * width set earlier through setColumns.
	 */
	void setGameNumber(int gameNumber) {
		columns = gameNumber;
	}

	/**
	 * Language and difficulty share storage with the word length bounds: setLanguage(2) makes
	 * getMinWordLength() return 2.
	 */
	void setLanguage(int language) {
		minWordLength = language;
	}

	void setDifficulty(int difficulty) {
		maxWordLength = difficulty;
	}

	void setScreenTier(int screenTier) {
		paddingY = screenTier;
	}

	/**
	 * The two mode setters overwrite colorIndex and fontSize, so setFullScreenMode(1) makes
	 * getFontSize() return 1.
	 */
	void setSecretWordMode(int secretWordMode) {
		colorIndex = secretWordMode;
	}

	void setFullScreenMode(int fullScreenMode) {
		fontSize = fullScreenMode;
	}

	/**
	 * The seven position setters fill seven fields in declaration order, wordCount through
	 * lastScore; setSecretPosition3(5), for example, makes getHintCount() return 5.
	 */
	void setSecretPosition1(int position) {
		wordCount = position;
	}

	void setSecretPosition2(int position) {
		timeLimit = position;
	}

	void setSecretPosition3(int position) {
		hintCount = position;
	}

	void setSecretPosition4(int position) {
		score = position;
	}

	void setSecretPosition5(int position) {
		level = position;
	}

	void setSecretPosition6(int position) {
		bestScore = position;
	}

	void setSecretPosition7(int position) {
		lastScore = position;
	}

	/**
	 * setFinished writes cellSize, so getCellSize returns whatever was last passed here.
	 */
	void setFinished(int finished) {
		cellSize = finished;
	}

	void setActive(int active) {
		paddingX = active;
	}
}
