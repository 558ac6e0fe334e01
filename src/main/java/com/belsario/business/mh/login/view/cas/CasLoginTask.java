/*
 * Posts the CAS login form on a background thread and turns the response page into a result code
 * for the stored LoginCallback. Codes 1 and 2 mean one of two error messages was found in the
 * page, and 3 means neither appeared. The form is the manager's fixed parameters plus the encoded
 * username, password and captcha and the login ticket from TicketFetchTask. It is sent with the
 * cookies that task stored.
 */
package com.belsario.business.mh.login.view.cas;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class CasLoginTask extends AsyncTask<String, Void, Integer> {

	int resultCode;
	final CasLoginManager owner;

	CasLoginTask(CasLoginManager manager) {
		owner = manager;
	}

	// 表单参数值编码，防止特殊字符破坏请求参数
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	protected Integer doInBackground(String... args) {
		// Reset first because the shared flag may still be false from an earlier failed attempt on
		// the same manager.
		owner.loginOk = true;
		String username = args[0];
		String password = args[1];
		String captcha = args[2];
		// The ticket is appended as stored, without encoding.
		String params = owner.loginParams + ("username=" + encode(username) + "&password=" + encode(password)
				+ "&lt=" + owner.loginTicket + "&autoLogin=false&captcha=" + encode(captcha));
		URL url;
		try {
			url = new URL(owner.loginUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			if(owner.cookieManager.getCookieStore().getCookies().size() >0)
			{
				conn.setRequestProperty("Cookie", TextUtils.join(";",  owner.cookieManager.getCookieStore().getCookies()));		
				System.out.println("**login*use*Cookie:"+ owner.cookieManager.getCookieStore().getCookies().size());
			}
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setChunkedStreamingMode(5);
			conn.connect();
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes(params);
			out.flush();
			out.close();
			InputStreamReader inputReader = new InputStreamReader(conn.getInputStream(), "UTF-8");
			BufferedReader reader = new BufferedReader(inputReader);
			String line;
			
			// Reading stops at the first line containing either message; if no line matches,
			// loginOk stays true and the code becomes 3.
			while ((line = reader.readLine()) != null) {
				if (line.indexOf("\u8f93\u5165\u7684\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e") > 0) {
					resultCode = 1;
					owner.loginOk = false;
					break;
				} else if (line.indexOf("\u9519\u8bef\u7684\u7528\u6237\u540d\u6216\u5bc6\u7801") > 0) {
					resultCode = 2;
					owner.loginOk = false;
					break;
				} 
			}
			if (owner.loginOk) {
				resultCode = 3;
			}
			reader.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Runs on the main thread and calls whichever callback the last login call stored.
		owner.loginCallback.onResult(result);
		super.onPostExecute(result);
	}

}
