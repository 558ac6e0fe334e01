/*
 * Shows the password-recovery choices for the stored account. onCreate asks the server whether an
 * email and a phone are bound, passing this activity as ProblemCallback; the answer arrives in
 * showProblem, which stores them through setBindInfo. Tapping the phone row opens
 * PassWordFindBackPage with that number, while the email row only warns when no email is bound.
 */
package com.belsario.business.mh.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.more.account.CheckBindPhoneAndEmailConnection;
import com.belsario.business.mh.more.account.ProblemCallback;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;

/**
 * 忘记密码
 * 
 */
public class N_MHLoginProblemAty extends AppBaseActivity implements
		OnClickListener, ProblemCallback {

	private TextView hintText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 動態載入layout
		setContentView(R.layout.activity_nloginproblem);
		// UI init
		hintText = (TextView) findViewById(R.id.nlp_ctv);
		hintText.setText("您正在找回" + UserConfig.getInstance(this).getAccount() + "的密码");
		emailLayout = (LinearLayout) findViewById(R.id.fb_email_ll);
		phoneLayout = (LinearLayout) findViewById(R.id.fb_phone_ll);

		// Listener
		emailLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

		// 查询是否绑定手机和邮箱
		new CheckBindPhoneAndEmailConnection(this, this,
				AppConfig.getServerUrl(this)+"/zftal-mobile/webservice/mh/MobileManageXMLService",CommonUtil.getAppToken(getApplicationContext()));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (R.id.fb_email_ll ==id ) {
			if (email == null || email.equals("")) {
				Toast.makeText(N_MHLoginProblemAty.this, "您没有绑定邮箱",
						Toast.LENGTH_SHORT).show();
			}
		} else if (R.id.fb_phone_ll == id) {
			if (phone == null || phone.equals("")) {
				Toast.makeText(N_MHLoginProblemAty.this, "您没有绑定手机",
						Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(this, PassWordFindBackPage.class).putExtra("phone", phone));
			}
		}else if (R.id.nl_topbar_back == id) {
			backView();
		}
	}

	/**
	 * Null until setBindInfo runs, so a tap before the server answers reports the item as not
	 * bound.
	 */
	private LinearLayout emailLayout, phoneLayout;
	private String email, phone;

	@Override
	public void setBindInfo(String name, String email, String phone) {
		this.email = email;
		this.phone = phone;
	}

	@Override
	public void hideLoading() {
	}

	/** detail 是 "邮箱,手机" */
	@Override
	public void showProblem(String code, String message, String detail) {
		// Appending "," and using limit -1 always yields at least two parts, so bound[1] exists:
		// "m,p" gives "m" and "p", "m" gives a phone of "", and "" gives two empty strings. Code
		// "404" goes to onNoData, which does nothing.
		String[] bound = (detail + ",").split(",", -1);
		if ("404".equals(code)) {
			onNoData();
		} else {
			setBindInfo(message, bound[0], bound[1]);
		}
	}

	@Override
	public void onNoData() {

	}
}
