package com.velretia.android.wordsearch;

import android.support.multidex.MultiDexApplication;

/**
 * The app's Application class. MultiDexApplication loads secondary dex files on older platforms.
 */
public class WordSearch extends MultiDexApplication {

}
