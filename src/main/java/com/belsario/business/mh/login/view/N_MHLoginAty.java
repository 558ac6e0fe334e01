/*
 * Runs the account login screen and routes the user onward after success or cancel. onCreate keeps
 * the "type" extra in loginSource, prefills a saved account and, when the login mode is "1", shows
 * a captcha row and starts CasLoginManager with this activity as listener, so onSessionReady can
 * request the image that showCaptcha displays. _login sends credentials through CasLoginManager in
 * that mode and through a LoginTask otherwise; replies come back as onLoginSuccess or
 * showLoginError. On success the token and user record are stored, push state is updated and
 * LogicActivity is brought to the top. _cancle and onKeyDown share one exit routing keyed by
 * loginSource.
 */
package com.belsario.business.mh.login.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.account.session.SessionService;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.appcenter.view.nac.N_Aty_AppCenter;
import com.belsario.business.mh.login.protocol.LoginListener;
import com.belsario.business.mh.login.protocol.task.LoginTask;
import com.belsario.business.mh.login.view.cas.CasLoginManager;
import com.belsario.business.mh.login.view.cas.CaptchaCallback;
import com.belsario.business.mh.login.view.cas.SessionListener;
import com.belsario.business.mh.more.view.MorePage;
import com.belsario.core.common.AppContext;
import com.belsario.core.common.Constants;
import com.belsario.core.model.UserConfig;
import com.belsario.core.connection.callback.BaseCallback;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.core.util.EventLogger;
import com.belsario.core.pushmessage.PushHelper;
import com.belsario.tokenerr.protocol.TokenErrorChecker;
import com.belsario.tokenerr.protocol.TokenErrorListener;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 登录
 * 
 */
public class N_MHLoginAty extends AppBaseActivity implements OnClickListener,
		LoginListener, CaptchaCallback, SessionListener,
		TokenErrorListener {

	/* 输入框 */

	// 帐号
	AutoCompleteTextView usernameInput;

	// 密码
	EditText passwordInput;

	// 帐号清空按钮
	ImageButton clearUsernameButton;

	// 密码清空按钮
	ImageButton clearPasswordButton;
	
	private ImageButton showPasswordButton;

	// 进入登录时加载框
	ProgressDialog progressDialog;
	private BaseCallback session;
	/**
	 * Holds the "type" extra from the starting intent; _cancle, onKeyDown and onLoginSuccess
	 * compare it with fixed strings such as "AppcenterPage" or "TAG_Login" to pick the next
	 * screen, and in _cancle and onKeyDown a value matching none of them leaves this screen open.
	 */
	private String loginSource;

	private  ImageView captchaImage;
	private LinearLayout captchaLayout;
	private EditText captchaInput;
	/**
	 * Becomes true only in onSessionReady; until then a mode "1" login just closes the progress
	 * dialog without sending anything, and tapping the captcha image does not restart the session.
	 */
	private  Boolean captchaRequired = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设定标题必须在setContentView方法之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		// 動態載入layout
		setContentView(R.layout.activity_nlogin);
		// UI init
		/* ---------- UI init ------------- */
		try {
			loginSource = getIntent().getStringExtra("type");
		} catch (Exception e) {
			EventLogger.log(getPackageName(), "没有传入type");
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.str_et_logining));

		// View

		usernameInput = (AutoCompleteTextView) findViewById(R.id.etnlogin_username);
		passwordInput = (EditText) findViewById(R.id.etnlogin_password);
		clearUsernameButton = (ImageButton) findViewById(R.id.ibnlogin_del);
		clearPasswordButton = (ImageButton) findViewById(R.id.ibnlogin_del2);
		showPasswordButton = (ImageButton) findViewById(R.id.actv_show);

		// Listener

		clearUsernameButton.setOnClickListener(this);
		showPasswordButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);

		usernameInput.addTextChangedListener(new UsernameWatcher(this));

		passwordInput.addTextChangedListener(new PasswordWatcher(this));

		if (UserConfig.getInstance(this).getAccount() != null
				&& "" != UserConfig.getInstance(this).getAccount()) {
			usernameInput.setText(UserConfig.getInstance(this).getAccount());
			passwordInput.requestFocus();
		}
		// Login mode "1" turns on the captcha flow: the static casUrl is set and the manager reset
		// before startSession, and this activity is passed as the SessionListener whose
		// onSessionReady continues the flow. The captcha views are looked up only here and stay
		// null in other modes.
		if(AppConfig.getLoginMode(this).equals("1")){
			findViewById(R.id.yzmline).setVisibility(View.VISIBLE);
			captchaLayout = (LinearLayout) findViewById(R.id.xbgydx);
			captchaLayout.setVisibility(View.VISIBLE);
			captchaImage = (ImageView)findViewById(R.id.iv_yzm);
			captchaInput = (EditText)findViewById(R.id.etnlogin_yzm);
			CasLoginManager.casUrl = AppConfig.getCasUrl(this);
			CasLoginManager.reset();
			CasLoginManager.getInstance().startSession(this);
			captchaImage.setOnClickListener(this);

		}
	}

	/**
	 * 输入法处理，隐藏
	 */

	Handler handler = new Handler();

	Runnable hideKeyboardTask = new HideKeyboardRunnable(this);

	/**
	 * Does nothing for a null token; HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
	 * SHOW_FORCED.
	 */
	private void hideKeyboard(IBinder token) {

		if (token != null) {// 关闭软键盘
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * True only when the view is an EditText and the touch lies outside its box; null or any other
	 * view gives false. Bounds are strict, so a touch exactly on an edge counts as outside.
	 * Example: a field at window position (40, 300) sized 600 by 100 spans x 40..640 and y
	 * 300..400; a touch at (700, 350) returns true, one at (100, 350) returns false.
	 */
	private boolean isOutsideEditText(View editView, MotionEvent ev) {
		boolean isOutside;
		if ((editView instanceof EditText)) {
			int[] l = { 0, 0 };
			editView.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + editView.getHeight(), right = left
					+ editView.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				isOutside = false;
			} else {
				isOutside = true;
			}
		} else {
			isOutside = false;
		}
		return isOutside;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Checks only ACTION_DOWN against the focused view, which may be null, and always passes
		// the event on to super so the tap still reaches its target.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {// 把操作放在用户点击的时候
			View v = getCurrentFocus();// 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
			if (isOutsideEditText(v, event)) {
				hideKeyboard(v.getWindowToken());// 隐藏键盘
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * If neither AppConfig nor UserConfig reports a login, it returns result code 1 and slides
	 * out. Otherwise loginSource picks the exit: "AppcenterPage", "MorePage" and "HomePage" finish
	 * with RESULT_OK ("HomePage" carries a MorePage intent), "TAG_HOMEPAGE" refreshes the "logic"
	 * activity and push alias and reloads its home page, and "TAG_Login" calls backView. onKeyDown
	 * repeats this branching, so edits belong in both.
	 */
	public void _cancle(View v) {
		if (!AppConfig.isLoggedIn(N_MHLoginAty.this)
				&& !UserConfig.getInstance(this)
						.isLoggedIn()) {
			setResult(1);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} else {
			if (loginSource.equals("AppcenterPage")) {
				setResult(Activity.RESULT_OK,
						new Intent(this, N_Aty_AppCenter.class));
				finish();
			} else if (loginSource.equals("MorePage")) {
				setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
				finish();

			} else if (loginSource.equals("HomePage")) {
				setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
			finish();

			} else if (loginSource.equals("TAG_HOMEPAGE")) {
				LogicActivity logicActivity = (LogicActivity) AppContext.getInstance().activityStack.find("logic");
				logicActivity.refreshUserState();
				AppConfig.setAlias(AppConfig.getAliasPrefix(this) + UserConfig
						.getInstance(this).getAccount());
				logicActivity.reloadHomePage();
				finish();
			} else if (loginSource.equals("TAG_Login")) {
				backView();

			}
		}
	}

	/**
	 * Both fields must be non-empty, else a hint toast shows. The account is stored trimmed, the
	 * password as typed, and the session id is cleared before any request.
	 */
	public void _login(View v) {
		if(!usernameInput.getText().toString().equals("") && !passwordInput.getText().toString().equals("")){
			progressDialog.show();
			UserConfig.getInstance(this).setSessionId("");
			UserConfig.getInstance(this).setAccount(usernameInput.getText().toString().trim());
			UserConfig.getInstance(this).setPassword(passwordInput.getText().toString());
			if(AppConfig.getLoginMode(this).equals("1")){
				if(captchaInput.getText().toString().equals("")){
					progressDialog.dismiss();
					Toast.makeText(this, getResources().getString(R.string._str_no_yzm), Toast.LENGTH_SHORT).show();
				}else{
					// Sends only after onSessionReady; otherwise the dialog is dismissed and
					// nothing is sent. This path trims the password, while the LoginTask path
					// below sends it as typed.
					if(captchaRequired){
						CasLoginManager.getInstance().login(usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim(), captchaInput.getText().toString().trim(),
								new LoginResultHandler(this));
					}else{
						progressDialog.dismiss();
					}
				}
			}else {
				new LoginTask(this, usernameInput.getText().toString().trim(), passwordInput.getText().toString(), this, AppConfig.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
			}
		}else{
			Toast.makeText(this, getString(R.string.str_et_login_nousername_hint), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs once the CasLoginManager session exists: enables sending in _login and the captcha
	 * refresh tap, then asks for the captcha image, which arrives in showCaptcha.
	 */
	@Override public void onSessionReady() {
		captchaRequired = true;
		CasLoginManager.getInstance().fetchCaptcha(this);
	}
	@Override public void showCaptcha(Bitmap bm) {
		captchaImage.setImageBitmap(bm);
		captchaImage.setScaleType(ScaleType.FIT_CENTER);
	}
	/* ----------------- 登录回调 -------------------- */
	@Override
	public void onLoginSuccess(Object data, String app_token) {
		// The app token is saved first because the TokenErrorChecker created further down reads it
		// back through CommonUtil.getAppToken.
		progressDialog.dismiss();
		CommonUtil.saveAppToken(getApplicationContext(),app_token);
		System.out.println("MhLoginPage" + " "+"app_token 存储完成");
		SessionService.getInstance(N_MHLoginAty.this).open();
		SessionService.getInstance(N_MHLoginAty.this).saveUser(
				UserConfig.getInstance().getAccount(),
				UserConfig.getInstance(
						N_MHLoginAty.this).getRealName(),
				UserConfig.getInstance().getPassword(),
				UserConfig.getInstance(N_MHLoginAty.this)
						.getRole(),
				UserConfig.getInstance(N_MHLoginAty.this)
						.getDepartment(),
				UserConfig.getInstance(N_MHLoginAty.this)
						.getUserType(),
				UserConfig.getInstance(N_MHLoginAty.this)
						.getPhotoUrl(), "", "", "",
				"", "",
				UserConfig.getInstance(
						N_MHLoginAty.this).getSchoolCode(),
				UserConfig.getInstance(
						N_MHLoginAty.this).getLoginType());
		SessionService.getInstance(N_MHLoginAty.this).close();
		LogicActivity logicActivity = (LogicActivity) AppContext.getInstance().activityStack.find("logic");
		logicActivity.refreshUserState();
		MobclickAgent.onProfileSignIn(
				UserConfig.getInstance(N_MHLoginAty.this).getAccount());
		AppConfig.setAlias(AppConfig.getAliasPrefix(this) + UserConfig
				.getInstance(this).getAccount());
		PushHelper.getInstance(N_MHLoginAty.this);
		// With no pending push message, loginSource picks a follow-up: a result for
		// "AppcenterPage" or "MorePage", showHomePage for "HomePage", or the community web module
		// for "CommunityPage". Any other pendingMessage, null included, goes to
		// handlePendingMessage; the field is emptied further down.
		if ("".equals(PushHelper.pendingMessage)) {
			if (loginSource.equals("AppcenterPage")) {
				setResult(Activity.RESULT_OK,
						new Intent(N_MHLoginAty.this, N_Aty_AppCenter.class));
			} else if (loginSource.equals("MorePage")) {
				setResult(Activity.RESULT_OK, new Intent(
						N_MHLoginAty.this, MorePage.class));
			} else if (loginSource.equals("HomePage")) {
				logicActivity.showHomePage();
			} else if(loginSource.equals("CommunityPage")){
				Intent intent = new Intent(this,WebModuleOaActivity.class);
				intent.putExtra("StrName", Constants.COMMUNITY_MODULE);
				startActivity(intent);

			}
		} else {
			PushHelper.getInstance(this).handlePendingMessage();
		}

		if (!contextUtil.hasLoginRecord()) {
			AppConfig.setFirstLogin(this, true);
			progressDialog.dismiss();
		}else{
			AppConfig.setFirstLogin(this, false);
			AppConfig.updateLoginRecord(this);
		}

		//上傳jpush的id
		PushHelper.getInstance(N_MHLoginAty.this);
		PushHelper.pendingMessage = "";
		PushHelper.bindRegistrationId(getApplicationContext(),UserConfig.getInstance(this).getAccount().trim(), JPushInterface.getRegistrationID(N_MHLoginAty.this).trim(), null);
		System.out.println(JPushInterface.getRegistrationID(getApplicationContext()).trim()+"^^^MhLoginPage^^^^"+UserConfig.getInstance(this).getAccount().trim());

		session = this;
		// setLoggedIn(true) comes before the token checker and LogicActivity start, so later calls
		// to _cancle and onKeyDown take the logged-in branch.
		UserConfig.getInstance(this).setLoggedIn(true);
		TokenErrorChecker checker = new TokenErrorChecker(this, this,
				UserConfig.getInstance(this).getAccount(), UserConfig.getInstance(this).getRole(),
				AppConfig.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService",CommonUtil.getAppToken(getApplicationContext()));
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing LogicActivity and removes activities
		// above it, this one included.
		Intent intent = new Intent(N_MHLoginAty.this, LogicActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("appType", "mh");
		intent.putExtra("fromPage", "N_MHLogoutsAty");
		intent.putExtra("account", "");
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	public void showLoginError(String str) {
		// 登录进度条
		progressDialog.dismiss();
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void saveTgc(String tgc) {
		CommonUtil.saveString(getApplicationContext(),"catgc","tgc",tgc);
	}

	@Override
	public void onTgcFailed() {
		EventLogger.log("CATGC_login","获取失败");
	}

	/**
	 * Clearing the username also empties the password. The captcha image restarts the
	 * CasLoginManager session only after onSessionReady has run. The show button posts
	 * hideKeyboardTask on the handler after 700 ms.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.ibnlogin_del == id) {
			usernameInput.setText("");
			passwordInput.setText("");
			usernameInput.requestFocus();
		} else if (R.id.ibnlogin_del2 == id) {
			passwordInput.setText("");
			passwordInput.requestFocus();
		} else if (R.id.iv_yzm == id){
			if(captchaRequired){
				CasLoginManager.reset();
				CasLoginManager.getInstance().startSession(this);
			}
		} else if(R.id.actv_show == id) {
				handler.postDelayed(hideKeyboardTask, 700);
		}
	}

	
	/**
	 * Acts only on the first back press (repeat count 0), with the same routing as _cancle; it
	 * returns false and does not call super for any key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 防止重复调用
			if (!AppConfig.isLoggedIn(N_MHLoginAty.this)
					&& !UserConfig.getInstance(this)
							.isLoggedIn()) {
				setResult(1);
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			} else {
				if (loginSource.equals("AppcenterPage")) {
					setResult(Activity.RESULT_OK,
							new Intent(this, N_Aty_AppCenter.class));
					finish();
				} else if (loginSource.equals("MorePage")) {
					setResult(Activity.RESULT_OK, new Intent(this,
							MorePage.class));
					finish();
				} else if (loginSource.equals("HomePage")) {
					setResult(Activity.RESULT_OK, new Intent(this,
							MorePage.class));
					finish();
				} else if (loginSource.equals("TAG_HOMEPAGE")) {
					LogicActivity logicActivity = (LogicActivity) AppContext.getInstance().activityStack.find("logic");
					logicActivity.refreshUserState();
					AppConfig.setAlias(AppConfig.getAliasPrefix(this) + UserConfig
							.getInstance(this).getAccount());
					logicActivity.reloadHomePage();
					finish();
				} else if (loginSource.equals("TAG_Login")) {
					backView();

				}
			}
		}
		return false;
	}
}
