/*
 * Step 2 of password recovery for the phone passed as "phonenumber". On open, and after each
 * resend, the resend button is disabled and a countdown runnable is posted. Handler message 1 ends
 * the countdown and re-enables the button. submit() sends the code and new password and, on a
 * reply starting with "200", opens the login page and closes this one. onDestroy removes the
 * pending countdown so nothing touches the views afterwards.
 */
package com.belsario.business.mh.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.login.service.FindBackCallback;
import com.belsario.business.mh.login.service.task.PhoneCheckTask;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.core.util.ErrorHandler;


/**
 * 密码找回第 2 步：填发到手机的验证码和新密码；60 秒后可重新获取验证码
 */
public class FindPWbackNextPage extends AppBaseActivity implements FindBackCallback {

	boolean running;
	int remainingSeconds;
	TextView resendButton;
	/**
	 * The Handler is created while the activity is constructed on the main thread, so it runs on
	 * the main looper and may touch views.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 is the only one handled. It clears running and restores the button's
			// enabled state and label.
			if (msg.what == 1) {
				running = false;
				resendButton.setEnabled(true);
				resendButton.setText(R.string.str_resend);
			}
		}
	};
	/**
	 * The runnable is given this activity, and onDestroy removes it by this same reference.
	 */
	private final Runnable countdown = new CountdownRunnable(this);
	private String phone;
	private EditText codeInput;
	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pw_findback_step2);
		phone = getIntent().getStringExtra("phonenumber");
		resendButton = (TextView) findViewById(R.id.btn_resend);
		codeInput = (EditText) findViewById(R.id.et_code);
		passwordInput = (EditText) findViewById(R.id.et_new_password);
		// resendButton must be found before this call, because startCountdown disables it.
		startCountdown();
	}

	private String serviceUrl() {
		return AppConfig.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService";
	}

	private void startCountdown() {
		running = true;
		remainingSeconds = 60;
		resendButton.setEnabled(false);
		// The first tick runs one second after start.
		handler.postDelayed(countdown, 1000);
	}

	/** 重新获取验证码 */
	public void resend(View v) {
		// The token is read from the application context for each request, not cached.
		new PhoneCheckTask(this, phone, this, serviceUrl(), CommonUtil.getAppToken(getApplicationContext()));
		startCountdown();
	}

	@Override
	public void onPhoneCheckResult(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPhoneCheckError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** 提交验证码和新密码；成功后回到登录页 */
	public void submit(View v) {
		// Only the password is checked for emptiness. The code is sent trimmed and may be empty.
		if (passwordInput.getText().toString().equals("")) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
			passwordInput.requestFocus();
			return;
		}
		// The instance initializer sends the request as soon as the anonymous object is created,
		// and onResponse is this object's callback.
		new BaseWebServiceRequest() {
			{
				send("http://service.mh.com/", "resetPassword", serviceUrl(), encrypted(
						CommonUtil.getAppToken(getApplicationContext()), "sjhm", phone, "yzm",
						codeInput.getText().toString().trim(), "password", passwordInput.getText().toString()),
						FindPWbackNextPage.this);
			}

			@Override
			public void onResponse(String result, boolean isError) {
				// Success means the reply text begins with "200".
				boolean ok = !isError && result != null && result.startsWith("200");
				// The toast shows the text after the first space. For example, "200 done" shows
				// "done". With no space, indexOf gives -1, so substring(0) shows the whole reply.
				Toast.makeText(FindPWbackNextPage.this, isError ? ErrorHandler.getErrorMessage(result, true)
						: result.substring(result.indexOf(' ') + 1), Toast.LENGTH_SHORT).show();
				if (ok) {
					Intent intent = new Intent(FindPWbackNextPage.this, N_MHLoginAty.class);
					// "HomePage" is the type extra the login page receives.
					intent.putExtra("type", "HomePage");
					startActivity(intent);
					finish();
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		running = false;
		// Removing the posted runnable stops the countdown from firing after the activity is gone.
		handler.removeCallbacks(countdown);
		super.onDestroy();
	}
}
