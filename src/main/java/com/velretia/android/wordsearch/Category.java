/*
 * Holds one category's id, name, description, colour index, icon resource id and sort position,
 * with a package-private getter and setter for each. The empty constructor leaves the ints at 0
 * and the strings null until the setters fill them.
 */
package com.velretia.android.wordsearch;

class Category {
        
	private int id;
	private String name;
	private String description;
	private int colorIndex;
	private int iconRes;
	private int sortOrder;

	Category() {
	}

	int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	String getDescription() {
		return description;
	}

	void setDescription(String description) {
		this.description = description;
	}

	int getColorIndex() {
		return colorIndex;
	}

	void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	int getIconRes() {
		return iconRes;
	}

	void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	int getSortOrder() {
		return sortOrder;
	}

	void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
