/*
 * Mutable rectangle: an x, y origin with a width and height, all ints that stay 0 until set, and
 * no method checks them against each other.
 */
package com.velretia.android.wordsearch;

class Bounds {
	private int x;
	private int y;
	private int width;
	private int height;

	Bounds() {
	}

	int getX() {
		return x;
	}

	void setX(int x) {
		this.x = x;
	}

	int getY() {
		return y;
	}

	void setY(int y) {
		this.y = y;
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
}
