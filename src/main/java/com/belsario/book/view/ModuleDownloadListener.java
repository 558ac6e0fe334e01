/*
 * Turns a WebView download into a call to the activity's onNavigate, passing the URL and a file
 * name taken from the Content-Disposition header.
 */
package com.belsario.book.view;

import android.webkit.DownloadListener;

class ModuleDownloadListener implements DownloadListener {
	final BookWebModuleOaActivity activity;
	
	ModuleDownloadListener(BookWebModuleOaActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// The name is the text after the first "=" with quotes removed, so attachment;
		// filename="a.pdf" gives a.pdf; a missing header or one without "=" gives an empty name.
		String[] fileStrArray = contentDisposition == null ? new String[0] : contentDisposition.split("=");
		String filename = "";
		if(fileStrArray.length>1){
			filename = fileStrArray[1].replace("\"", "");
		}
		
		activity.onNavigate(url, filename);
	}
}
