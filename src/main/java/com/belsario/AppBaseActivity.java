/*
 * Base activity for screens. It closes with a right-slide animation and offers a helper, bound to
 * this activity, that asks AppConfig whether a login record is stored.
 */
package com.belsario;

import android.support.v4.app.FragmentActivity;

import com.belsario.core.util.AppConfig;

/**
 * 所有页面的基类：返回处理、登录记录查询
 */
public abstract class AppBaseActivity extends FragmentActivity {

	protected final ContextUtil contextUtil = new ContextUtil();

	/** 返回上一页 */
	public void backView() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	protected class ContextUtil {
		public boolean hasLoginRecord() {
			return AppConfig.hasLoginRecord(AppBaseActivity.this);
		}
	}
}
