/*
 * Receives the CAS login outcome for N_MHLoginAty. Code 3 starts a LoginTask against the mobile
 * login service with the entered username and password. Any other code discards the CAS singleton,
 * closes the progress dialog, starts a fresh CAS session and shows a toast for codes 1 and 2.
 */
package com.belsario.business.mh.login.view;

import android.widget.Toast;

import com.belsario.business.mh.login.protocol.task.LoginTask;
import com.belsario.business.mh.login.view.cas.CasLoginManager;
import com.belsario.business.mh.login.view.cas.LoginCallback;
import com.belsario.core.util.AppConfig;

/**
 * 回调显示处理页面。
 * 
 * 
 */
class LoginResultHandler implements LoginCallback {

	// 页面活动
	final N_MHLoginAty activity;

	/**
	 * 构造回调显示处理
	 * 
	 */
	LoginResultHandler(N_MHLoginAty loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onResult(int resultCode) {
		if (resultCode == 3) {
			// CAS认证通过
			new LoginTask(activity, activity.usernameInput.getText().toString()
					.trim(), activity.passwordInput.getText().toString(),
					activity, AppConfig.getServerUrl(activity)
							+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		} else {
			// Resetting before getInstance makes startSession run on a new manager with an empty
			// cookie store and a pending ticket, so the next attempt gets a new ticket.
			CasLoginManager.reset();
			activity.progressDialog.dismiss();
			CasLoginManager.getInstance().startSession(activity);
			if (resultCode == 1) {
				Toast.makeText(activity, "\u9519\u8bef\u7684\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
			} else if (resultCode == 2) {
				Toast.makeText(activity, "\u9519\u8bef\u7684\u7528\u6237\u540d\u6216\u5bc6\u7801", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
