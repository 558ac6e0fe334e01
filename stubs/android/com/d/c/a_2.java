package com.d.c;

import android.view.View;

/**
 * Stand-in for an obfuscated view-property helper library (not served by any registry): only the
 * member the app calls, handing on to the platform's View.setTranslationX.
 */
public class a_2 {

	public static void a(View view, float translationX) {
		view.setTranslationX(translationX);
	}
}
