/*
 * Loads the CAS base page on a background thread and takes the login ticket from the first line
 * containing the LT_nwpuapp marker. It copies each Set-Cookie header into the manager's cookie
 * store for later login posts. onPostExecute then notifies the session listener whether or not the
 * fetch succeeded.
 */
package com.belsario.business.mh.login.view.cas;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

class TicketFetchTask extends AsyncTask<Integer, Void, String> {

	final CasLoginManager owner;

	TicketFetchTask(CasLoginManager manager) {
		owner = manager;	
	}

	@Override
	protected String doInBackground(Integer... args) {
		URL url;
		try {
			url = new URL(owner.casBaseUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.disconnect();
			InputStreamReader inputreader = new InputStreamReader(conn.getInputStream());
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line;
			while (( line = buffreader.readLine()) != null) {
				// ticketPending makes only the first matching line count; it starts true and is
				// not reset here, so a reused manager skips ticket extraction.
				if (owner.ticketPending && line.contains("LT_nwpuapp"))
				{
					owner.ticketPending = false;
					owner.pageHtml = line;
					// Example: for value="LT_nwpuapp123" /> the substring runs from the marker to
					// the last quote, giving LT_nwpuapp123.
					owner.loginTicket = owner.pageHtml.substring(owner.pageHtml.lastIndexOf("LT_nwpuapp"), owner.pageHtml.lastIndexOf("\""));// 一般都是这家LT_nwpuapp开始，到这个"结束
				}
			}
			inputreader.close();
			owner.headerFields = conn.getHeaderFields();
			owner.cookieHeaders = (List) owner.headerFields.get("Set-Cookie");
			if( owner.cookieHeaders != null)
			{
				for (String cookie : (List<String>) owner.cookieHeaders) {
					// Only the first cookie parsed from each header is stored.
					owner.cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
					System.out.println("**get**Cookie:"+HttpCookie.parse(cookie).get(0).getName());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		owner.refreshListener.onSessionReady();
		super.onPostExecute(result);
	}
}
