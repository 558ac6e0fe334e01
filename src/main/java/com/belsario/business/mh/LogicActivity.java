/*
 * Decides between the re-login page and the home page, based on UserConfig, AppConfig and
 * SessionService, then finishes, so this activity does not stay in the back stack.
 */
package com.belsario.business.mh;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.account.session.SessionService;
import com.belsario.business.mh.homepage_m.view.HomePage_M_Aty;
import com.belsario.business.mh.login.view.N_MHLogoutsAty;
import com.belsario.core.common.AppContext;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;

/**
 * 启动页：登记为 "logic"，打开首页（有以前登录过、现已退出的帐号时打开重新登录页）后关闭自己；
 * 登录状态变化后由登录页调用它重新打开首页
 */
public class LogicActivity extends AppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().activityStack.put("logic", this);
		refreshUserState();
		UserConfig user = UserConfig.getInstance(this);
		// The re-login page opens only when neither UserConfig nor AppConfig reports a login and
		// SessionService has a row for the stored account; every other case goes to the home page.
		if (!user.isLoggedIn() && !AppConfig.isLoggedIn(this) && SessionService.getInstance(this).hasUser(user.getAccount())) {
			// 在本机登录成功过的帐号：进入重新登录页
			startActivity(new Intent(this, N_MHLogoutsAty.class));
		} else {
			showHomePage();
		}
		finish();
	}

	public void refreshUserState() {
		setTitle(UserConfig.getInstance(this).getRealName());
	}

	/** 打开首页；已打开的首页关闭后重新打开 */
	public void showHomePage() {
		Intent intent = new Intent(this, HomePage_M_Aty.class);
		// With CLEAR_TOP, if a home page is already in the task, the activities above it are
		// removed instead of a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void reloadHomePage() {
		showHomePage();
	}
}
