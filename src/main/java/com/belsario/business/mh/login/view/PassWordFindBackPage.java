/*
 * First step of password recovery: the user types a phone number, which must be 11 characters
 * after trimming and must equal the number passed in the "phone" extra, before a PhoneCheckTask is
 * sent to the mobile manage service. The task reports back through onPhoneCheckResult or
 * onPhoneCheckError, which both re-enable the next button and hide the loading animation. A result
 * other than one fixed message text opens FindPWbackNextPage with the number. The top login button
 * and the back key both return to N_MHLoginAty with type HomePage, and a text watcher shows the
 * clear button only while the field holds non-blank text.
 */
package com.belsario.business.mh.login.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.login.service.FindBackCallback;
import com.belsario.business.mh.login.service.task.PhoneCheckTask;
import com.belsario.core.util.EventLogger;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;

/**
 * 密码找回页面
 * 
 */
public class PassWordFindBackPage extends AppBaseActivity implements
		View.OnClickListener, FindBackCallback, TextWatcher {

	/**
	 * Number the entered phone must match; it is read from the "phone" extra in onCreate after the
	 * views are set up.
	 */
	private String boundPhone;

	private EditText phoneInput = null;
	private ImageButton clearButton = null;// 清除按钮

	private TextView titleView = null;// 标题
	private ImageButton topLoginButton = null;// 顶部登录按钮
	private Button nextButton = null;// 下一步
	// 加载
	private ImageView loadingView = null;
	private AnimationDrawable loadingAnimation = null;

	/**
	 * 初始化界面组件
	 */
	private void initViews() {
		// 标题
		titleView = (TextView) findViewById(R.id.tv_commmon_top_bar_title);
		titleView.setText("\u5bc6\u7801\u627e\u56de");
		// 登录按钮
		topLoginButton = (ImageButton) findViewById(R.id.btn_mh_login_top_bar_login);
		// 清空按钮
		clearButton = (ImageButton) findViewById(R.id.imbtn_phone_delete);
		// 下一步
		nextButton = (Button) findViewById(R.id.btn_next);
		// 正在加载中
		loadingView = (ImageView) findViewById(R.id.conning);
		// The loading image's background must be an AnimationDrawable set in the layout, or this
		// cast throws.
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		// 电话号码
		phoneInput = (EditText) findViewById(R.id.phonenumber);
		phoneInput.setFocusable(true);
		phoneInput.setFocusableInTouchMode(true);
		phoneInput.requestFocus();
		// Listeners are attached only after every view field is assigned, since onClick and
		// onTextChanged use those fields.
		bindListeners();
	}

	/**
	 * 绑定事件监听
	 */
	private void bindListeners() {
		nextButton.setOnClickListener(this);
		topLoginButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(this);
	}



	/**
	 * 显示加载中
	 */
	private void showLoading() {
		if (!loadingView.isShown()) {
			loadingView.setVisibility(View.VISIBLE);
		}
		loadingAnimation.start();
	}

	/**
	 * 隐藏加载中
	 */
	private void hideLoading() {
		loadingAnimation.stop();
		loadingView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPhoneCheckResult(String value) {
		// Re-enabled here because onClick disables the button while the check runs.
		nextButton.setClickable(true);
		hideLoading();
		Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
		// Only this exact message text keeps the user on this page; any other returned text moves
		// on to the second step with the entered number.
		if (!"\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u672a\u88ab\u7ed1\u5b9a".equals(value)) {
			// 跳转到密码找回第2页面页面
			Intent intent = new Intent(PassWordFindBackPage.this,
					FindPWbackNextPage.class);
			intent.putExtra("phonenumber", phoneInput.getText().toString());
			// 页面切换动画
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
		// Runs in both branches; after finish() it only clears the field of the closing page.
		phoneInput.setText("");
		phoneInput.requestFocus();
	}

	@Override
	public void onPhoneCheckError(String value) {
		// Resets the form as a result does, but logs the error text instead of showing it or
		// navigating.
		nextButton.setClickable(true);
		phoneInput.setText("");
		phoneInput.requestFocus();
		hideLoading();
		EventLogger.log("PassWordFindBackPage", value);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_mh_login_top_bar_login) {
			Intent intent = new Intent(this, N_MHLoginAty.class);
			intent.putExtra("type", "HomePage");
			// 页面切换动画
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		} else if (v.getId() == R.id.imbtn_phone_delete) {
			// 清空手机号输入框
			phoneInput.setText("");
			phoneInput.requestFocus();
		} else if (v.getId() == R.id.btn_next) {
			// Length is checked before matching, so a wrong-length entry, for example 10 digits,
			// gets the format message rather than the mismatch message.
			if (phoneInput.getText().toString().trim().length() != 11) {
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
				phoneInput.setText("");
				phoneInput.requestFocus();
			} else if (!boundPhone.equals(phoneInput.getText().toString().trim())) {
				Toast.makeText(this, "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u4e0d\u5339\u914d", Toast.LENGTH_SHORT).show();
				phoneInput.setText("");
				phoneInput.requestFocus();
			} else {
				// Disabled until a callback arrives, so repeated taps cannot start parallel
				// checks.
				nextButton.setClickable(false);
				showLoading();
				// 开启手机查证任务
				new PhoneCheckTask(
						this,
						phoneInput.getText().toString().trim(),
						PassWordFindBackPage.this,
						AppConfig.getServerUrl(this)
								+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
						CommonUtil.getAppToken(getApplicationContext()));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pw_findback_step1);
		initViews();
		boundPhone = this.getIntent().getStringExtra("phone");
	}

	@Override
	protected void onDestroy() {
		// onTextChanged checks phoneInput for null, so text events after these fields are cleared
		// do nothing.
		loadingAnimation = null;
		loadingView = null;
		phoneInput = null;
		clearButton = null;
		titleView = null;
		topLoginButton = null;
		nextButton = null;
		super.onDestroy();
	}

	/**
	 * 重写退出方法，让退出返回登录界面
	 * 
	 * @param keyCode
	 * @param event
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; every key, back included, returns false without
		// calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回登录界面
			Intent intent = new Intent(this, N_MHLoginAty.class);
			intent.putExtra("type", "HomePage");
			// 页面切换动画
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			this.finish();
		}
		return false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (phoneInput != null) {
			if (phoneInput.getText() == null
					|| "".equals(phoneInput.getText().toString().trim())) {
				// Blank or whitespace-only text hides the clear button, and GONE also frees its
				// layout space.
				clearButton.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
