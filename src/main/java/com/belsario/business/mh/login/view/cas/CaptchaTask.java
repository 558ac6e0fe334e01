/*
 * Downloads the captcha image from args[0] on a background thread. It sends the cookies held by
 * the owner's cookie manager so the image belongs to the same session. The decoded image is
 * delivered on the main thread.
 */
package com.belsario.business.mh.login.view.cas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 带着会话 cookie 取验证码图片
 */
class CaptchaTask extends AsyncTask<String, Void, Bitmap> {

	final CasLoginManager owner;

	CaptchaTask(CasLoginManager manager) {
		owner = manager;
	}

	@Override
	protected Bitmap doInBackground(String... args) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(args[0]).openConnection();
			// The header is set only when cookies exist. They are joined with ";" using each
			// cookie's string form.
			if (owner.cookieManager.getCookieStore().getCookies().size() > 0) {
				conn.setRequestProperty("Cookie", TextUtils.join(";", owner.cookieManager.getCookieStore().getCookies()));
			}
			InputStream in = conn.getInputStream();
			Bitmap bm = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bm;
		} catch (Exception e) {
			e.printStackTrace();
			// Any network or decode failure yields null, which is still passed to showCaptcha.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		// onPostExecute runs on the main thread, and bm may be null here, either from a failure or
		// from an undecodable stream.
		owner.captchaListener.showCaptcha(bm);
	}
}
