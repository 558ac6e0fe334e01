package com.belsario.business.mh;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.homepage_m.view.HomePage_M_Aty;
import com.belsario.core.common.AppContext;
import com.belsario.core.model.UserConfig;

/**
 * 启动页：登记为 "logic"，打开首页后关闭自己；登录状态变化后由登录页调用它重新打开首页
 */
public class LogicActivity extends AppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().activityStack.put("logic", this);
		refreshUserState();
		showHomePage();
		finish();
	}

	public void refreshUserState() {
		setTitle(UserConfig.getInstance(this).getRealName());
	}

	/** 打开首页；已打开的首页关闭后重新打开 */
	public void showHomePage() {
		Intent intent = new Intent(this, HomePage_M_Aty.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void reloadHomePage() {
		showHomePage();
	}
}
