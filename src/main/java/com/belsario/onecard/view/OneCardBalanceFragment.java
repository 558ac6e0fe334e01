/*
 * Shows the card balance above a four-row menu. onCreate builds the row labels. onCreateView sets
 * the title through the host, binds the list to a BalanceAdapter and starts a BalanceTask that
 * reports to this fragment through BalanceCallback. A loaded balance is animated in the counter
 * view, and the card id is saved under the onecard settings where OneCardDetailFragment reads it.
 * Row taps go through BalanceItemClickListener to onCardListener.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.onecard.R;
import com.belsario.onecard.entity.BalanceInfo;
import com.belsario.onecard.service.BalanceCallback;
import com.belsario.onecard.service.task.BalanceTask;
import com.belsario.onecard.view.custom.OnItemSelectListener;
import com.belsario.onecard.view.custom.RiseNumberTextView;
import com.belsario.onecard.view.custom.TitleListener;

import java.util.ArrayList;

/**
 * 一卡通余额
 *
 */
@SuppressLint("NewApi")
public class OneCardBalanceFragment extends Fragment implements
		BalanceCallback {

	/**
	 * Row labels in display order; positions 0 to 3 match the icon choice in BalanceAdapter and
	 * the switch in the host's showFunction.
	 */
	ArrayList items = null;
	Context context;
	int screenWidth;
	/**
	 * BalanceAdapter scales this by 0.1 to get the icon's side.
	 */
	int iconSize;
	private RiseNumberTextView balanceNumberView;
	OnItemSelectListener onCardListener;
	private TextView tipView;
	private ListView balanceList;

	public OneCardBalanceFragment(Context context, int screenWidth,
			int iconSize, OnItemSelectListener onCardListener) {
		super();
		this.context = context;
		this.screenWidth = screenWidth;
		this.iconSize = iconSize;
		this.onCardListener = onCardListener;
	}

	/**
	 * The system recreates the fragment with this one; the host then puts a new one in its place.
	 */
	public OneCardBalanceFragment() {
	}

	@Override
	public void onBalanceLoaded(BalanceInfo info) {
		String balanceStr = info.getBalance();

		// The balance string must parse as a float; a non-numeric value throws
		// NumberFormatException here.
		float percent = Float.parseFloat(balanceStr);
		balanceNumberView.setNumber(percent);
		balanceNumberView.start();

		// Stored as "ocid" under "onecard"; the detail fragment sends this id with each page
		// request.
		CommonUtil.saveString(context, "onecard", "ocid", info.getCardId());
	}

	@Override
	public void onNoData(String message) {

		// Shows a fixed string resource in place of the message argument.
		Toast.makeText(context, getResources().getString(R.string.no_onbdata),
				Toast.LENGTH_SHORT).show();
	}

	TitleListener activityListener;

	/** 用于回调，更新父Activity的Titile */

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement TitleListener, or this cast throws ClassCastException.
		activityListener = (TitleListener) activity;
		// A recreated fragment (no-argument constructor) takes its context from the host.
		if (context == null) {
			context = activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Rebuilt in every onCreate, so the labels do not depend on constructor arguments.
		items = new ArrayList();
		items.add("卡片充值");
		items.add("消费明细");
		items.add("充值明细");
		items.add("卡片挂失");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// activityListener is set in onAttach, which runs before onCreateView.
		activityListener.showTitle("一卡通");

		View view = inflater.inflate(R.layout.n_fmg_ocbalance, container, false);
		balanceList = (ListView) view.findViewById(R.id.n_ocb_listview);
		balanceList.setAdapter(new BalanceAdapter(this));

		tipView = (TextView) view.findViewById(R.id.n_ocb_tv1);// 您的余额是:
		balanceNumberView = (RiseNumberTextView) view
				.findViewById(R.id.n_ocb_tv2);
		// The same under-200-pixel threshold as the host's title enlarges the balance text and its
		// padding.
		if (screenWidth < 200) {
			tipView.setTextSize(32);
			balanceNumberView.setTextSize(43);
			tipView.setPadding(40, 40, 40, 40);
			balanceNumberView.setPadding(0, 0, 0, 45);
		}
		// Only the constructor is called, and the task object is not kept.
		new BalanceTask(context, UserConfig.getInstance(context).getUserId(), this, AppConfig
				.getServerUrl(context)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", CommonUtil.getAppToken(context
				.getApplicationContext()));
		// The counter animation lasts 2000 ms.
		balanceNumberView.setDuration(2000);

		balanceNumberView.setOnEndListener(new BalanceEndListener(this));

		balanceList.setOnItemClickListener(new BalanceItemClickListener(this));

		return view;
	}

}
