/*
 * Receives the fetched captcha image, which is null when fetching failed.
 */
package com.belsario.business.mh.login.view.cas;

import android.graphics.Bitmap;

public interface CaptchaCallback {

	public void showCaptcha(Bitmap bm);
}
