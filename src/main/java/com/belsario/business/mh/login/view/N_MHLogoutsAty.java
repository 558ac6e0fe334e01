/*
 * Lets the stored account sign in again by typing only the password, or switch to another account.
 * In login mode "1" it forwards to N_MHLoginAty with type "TAG_Login" and finishes before any view
 * is set up. Otherwise it shows the account and an avatar, and requestLogin asks the server for
 * portal data whose avatar URL comes back in loadAvatar. fuc_login sends a LoginTask with the
 * stored account, and onLoginSuccess repeats the success steps of N_MHLoginAty without its source
 * routing, pending-message handling or first-login record, then brings LogicActivity to the top.
 */
package com.belsario.business.mh.login.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.account.session.SessionService;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.protocol.LoginListener;
import com.belsario.business.mh.login.protocol.task.LoginTask;
import com.belsario.business.mh.myportal.protocol.MyPortalLoginTask;
import com.belsario.business.mh.myportal.protocol.listener.MyPortalLoginListener;
import com.belsario.core.common.AppContext;
import com.belsario.core.common.BitmapCache;
import com.belsario.core.common.RequestQueueHolder;
import com.belsario.core.model.UserConfig;
import com.belsario.core.connection.callback.BaseCallback;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.core.util.EventLogger;
import com.belsario.core.pushmessage.PushHelper;
import com.belsario.core.view.CircleNetworkImage;
import com.belsario.tokenerr.protocol.TokenErrorChecker;
import com.belsario.tokenerr.protocol.TokenErrorListener;

/**
 * 退出、切换 账号界面
 * 
 */
public class N_MHLogoutsAty extends AppBaseActivity implements TextWatcher,
		OnClickListener, LoginListener, MyPortalLoginListener, TokenErrorListener {
	/**
	 * 图片加载
	 */
	private RequestQueue requestQueue;
	private BitmapCache imageCache;
	private ImageLoader imageLoader;

	// 屏幕宽度
	private int screenWidth;

	// 头像
	private CircleNetworkImage avatarView;

	// 密码
	private EditText passwordInput;

	private TextView userNameText;

	private ProgressDialog progressDialog;

	// 清空按钮
	private ImageButton clearButton;

	private BaseCallback session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设定标题必须在setContentView方法之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// In this branch setContentView is never called and every view field stays null; only the
		// redirect and finish run.
		if(AppConfig.getLoginMode(this).equals("1")){
			Intent intent = new Intent(this,N_MHLoginAty.class);
			intent.putExtra("type", "TAG_Login");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}else{
			// 動態載入layout
			setContentView(R.layout.activity_nlogout);
			// UI init

			screenWidth = getResources().getDisplayMetrics().widthPixels;
			// Set only in the else branch; fuc_login uses it to hide the keyboard before checking
			// the password.
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 头像
			requestQueue = RequestQueueHolder.getRequestQueue(this);
			imageCache = BitmapCache.getInstance();
			// Avatar images load through Volley's ImageLoader on the shared request queue, with
			// the BitmapCache singleton as its cache.
			imageLoader = new ImageLoader(requestQueue, imageCache);

			avatarView = (CircleNetworkImage) findViewById(R.id.ivnl_ic);
			LayoutParams params = avatarView.getLayoutParams();
			// The avatar is a square 19% of the screen width, truncated to int: 1080 px gives 205
			// px (205.2) on each side.
			params.width = (int) (screenWidth * 0.19);
			params.height = (int) (screenWidth * 0.19);
			avatarView.setLayoutParams(params);
			userNameText = (TextView) findViewById(R.id.tvnl_user);
			userNameText.setText(UserConfig.getInstance(this).getAccount());
			// 密码清空
			clearButton = (ImageButton) findViewById(R.id.ibnl_del);
			clearButton.setOnClickListener(this);
			// 密码
			passwordInput = (EditText) findViewById(R.id.etnl_password);
			passwordInput.addTextChangedListener(this);
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.str_et_logining));
			// Called last, after avatarView and the other views exist, because its reply lands in
			// loadAvatar.
			requestLogin();
		}
	}

	/**
	 * Opens the full login screen for another account; unlike the mode "1" redirect, this screen
	 * is not finished.
	 */
	public void changeAccount(View v) {
		Intent intent = new Intent(this,N_MHLoginAty.class);
		intent.putExtra("type", "TAG_Login");
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 输入法处理，隐藏
	 */
	private InputMethodManager inputMethodManager;

	/**
	 * Hides the keyboard if the input method is active, then needs a non-empty password. The
	 * stored account is reused, the session id cleared and the typed password stored untrimmed
	 * before the LoginTask is created; its reply comes through onLoginSuccess or showLoginError.
	 */
	public void fuc_login(View v) {
		if (inputMethodManager.isActive())
			inputMethodManager.hideSoftInputFromWindow(passwordInput
					.getWindowToken(), 0);

		if (passwordInput.getText().toString().equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			passwordInput.requestFocus();
		} else {
			UserConfig.getInstance(this).setSessionId("");
			UserConfig.getInstance(this).setPassword(passwordInput.getText().toString());
			new LoginTask(this, UserConfig.getInstance(this).getAccount(),
					passwordInput.getText().toString(), N_MHLogoutsAty.this,
					AppConfig.getServerUrl(this)
							+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
			progressDialog.show();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Hides the clear button for empty text and shows it again on the first character typed.
		if (s.length() == 0) {
			clearButton.setVisibility(View.GONE);
		} else if (clearButton.getVisibility() == View.GONE) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	private void requestLogin(){
		new MyPortalLoginTask(N_MHLogoutsAty.this,UserConfig.getInstance(N_MHLogoutsAty.this).getAccount(),N_MHLogoutsAty.this,
				AppConfig.getServerUrl(this)+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService",CommonUtil.getAppToken(getApplicationContext()));
	}

	/* ----------------- 登录回调 -------------------- */
	@Override
	public void onLoginSuccess(Object data,String app_token){
		// The token is saved first because the TokenErrorChecker created below reads it back
		// through CommonUtil.getAppToken.
		progressDialog.dismiss();
		CommonUtil.saveAppToken(getApplicationContext(),app_token);
		System.out.println("MhLoginPage" + " "+"app_token 存储完成");
		SessionService.getInstance(N_MHLogoutsAty.this).open();
		SessionService.getInstance(N_MHLogoutsAty.this).saveUser(
				UserConfig.getInstance().getAccount(),
				UserConfig.getInstance(
						N_MHLogoutsAty.this).getRealName(),
				UserConfig.getInstance().getPassword(),
				UserConfig.getInstance(N_MHLogoutsAty.this)
						.getRole(),
				UserConfig.getInstance(N_MHLogoutsAty.this)
						.getDepartment(),
				UserConfig.getInstance(N_MHLogoutsAty.this)
						.getUserType(),
				UserConfig.getInstance(N_MHLogoutsAty.this)
						.getPhotoUrl(), "", "", "",
				"", "",
				UserConfig.getInstance(
						N_MHLogoutsAty.this).getSchoolCode(),
				UserConfig.getInstance(
						N_MHLogoutsAty.this).getLoginType());
		SessionService.getInstance(N_MHLogoutsAty.this).close();
		LogicActivity logicActivity = (LogicActivity) AppContext.getInstance().activityStack.find("logic");
		logicActivity.refreshUserState();
		MobclickAgent.onProfileSignIn(
				UserConfig.getInstance(N_MHLogoutsAty.this).getAccount());
		AppConfig.setAlias(AppConfig.getAliasPrefix(this) + UserConfig
				.getInstance(this).getAccount());
		//上傳jpush的id
		PushHelper.getInstance(N_MHLogoutsAty.this);
		// pendingMessage is cleared here without being handled, unlike in N_MHLoginAty.
		PushHelper.pendingMessage = "";
		PushHelper.bindRegistrationId(getApplicationContext(),UserConfig.getInstance(this).getAccount().trim(), JPushInterface.getRegistrationID(N_MHLogoutsAty.this).trim(), null);
		System.out.println(JPushInterface.getRegistrationID(getApplicationContext()).trim()+"^^^MhLoginPage^^^^"+UserConfig.getInstance(this).getAccount().trim());

		session = this;
		UserConfig.getInstance(this).setLoggedIn(true);
		TokenErrorChecker checker = new TokenErrorChecker(this, this,
				UserConfig.getInstance(this).getAccount(), UserConfig.getInstance(this).getRole(),
				AppConfig.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService",CommonUtil.getAppToken(getApplicationContext()));
		// CLEAR_TOP returns to an existing LogicActivity and removes this screen above it.
		Intent intent = new Intent(N_MHLogoutsAty.this, LogicActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("appType", "mh");
		intent.putExtra("fromPage", "N_MHLogoutsAty");
		intent.putExtra("account", "");
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}


	@Override
	public void onPortalDone(String name) {
	}

	/**
	 * Receives the avatar URL from the portal request and loads it through imageLoader.
	 */
	@Override
	public void loadAvatar(String url) {
		avatarView.setImageUrl(url, imageLoader);
	}

	@Override
	public void showLoginError(String str) {
		progressDialog.dismiss();
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void saveTgc(String tgc) {
		CommonUtil.saveString(getApplicationContext(),"catgc","tgc",tgc);
	}

	@Override
	public void onTgcFailed() {
		EventLogger.log("CATGC_logout","获取失败");
	}

	public void onCancleClick(View v) {
		backView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView runs on back, and the event still goes on to super.onKeyDown afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clears only the password; the account is shown as fixed text on this screen.
		if (R.id.ibnl_del == id) {
			passwordInput.setText("");
		}
	}

	/* ----------------- Implement of TextWatcher -------------------- */

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Opens the password-recovery screen, which reads the same stored account.
	 */
	public void gotoSignInProAty(View v) {
		startActivity(new Intent(this, N_MHLoginProblemAty.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}
}
