package com.belsario.business.mh;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.core.common.AppContext;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;

/**
 * 启动页：登记为 "logic"，未登录时打开登录页
 */
public class LogicActivity extends AppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().activityStack.put("logic", this);
		refreshUserState();
		showHomePage();
	}

	public void refreshUserState() {
		setTitle(UserConfig.getInstance(this).getRealName());
	}

	public void showHomePage() {
		if (!AppConfig.isLoggedIn(this) && !UserConfig.getInstance(this).isLoggedIn()) {
			Intent intent = new Intent(this, N_MHLoginAty.class);
			intent.putExtra("type", "TAG_HOMEPAGE");
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	public void reloadHomePage() {
		showHomePage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			finish();
		}
	}
}
