/*
 * Holds the activity for the object that page scripts call MobileJavaApi.
 */
package com.belsario.book.view;

final class JavaScriptBridge {
	final BookWebModuleOaActivity activity;

	JavaScriptBridge(BookWebModuleOaActivity activity) {
		this.activity = activity;
	}
}
