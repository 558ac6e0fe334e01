/*
 * Shows one-card details on a single list page. A header above the list holds the card entry,
 * balance, a loading view, begin and end dates and a query button. onCreate sets the layout and
 * calls initViews, which wires the clicks, writes default dates and calls the inherited
 * loadCardData. A query checks the two displayed dates and passes them as strings to queryRecords.
 * The controller reports back through showLoading, hideLoading, showBalance and setCardAdapter.
 */
package com.belsario.onecard.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.util.EventLogger;
import com.belsario.core.util.TipDialog;
import com.belsario.core.view.DatePickerDialog;
import com.belsario.core.view.DateSetListener;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.onecard.R;
import com.belsario.onecard.view.adapter.OcDetailAdapter;
import com.belsario.onecard.controller.OneCardFun;
import com.belsario.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class OneCardActivity extends OneCardFun implements View.OnClickListener {

	private Button backButton = null;
	private PageInnerLoadingView loadingView = null;
	private ListView infoList = null;
	private OcDetailAdapter cardAdapter = null;
	private Button queryButton = null;
	// 起始日期
	TextView beginDateView = null;
	// 截止日期
	TextView endDateView = null;
	// 余额
	private TextView balanceView = null;
	private TextView myCardView = null;

	private DatePickerDialog datePickerDialog = null;

	/**
	 * Picker state for the two dates; months are Calendar-style, 0 for January, because initDates
	 * stores Calendar.MONTH as it is.
	 */
	int beginYear = 0;
	int endYear = 0;
	int beginMonth = 0;
	int endMonth = 0;
	int beginDay = 0;
	int endDay = 0;

	/**
	 * Set just before a picker opens, recording whether the choice is meant for the begin date or
	 * the end date.
	 */
	boolean isBeginDate = false;

	/**
	 * 日期格式化
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	String formatDate(int year, int month, int day) {
		// The fixed 23:59:59 time only feeds DateUtil.toDate; the pattern prints the date followed
		// by the short weekday name in the default locale.
		Date date = DateUtil.toDate(year, month, day, 23, 59, 59);

		String formatDate = DateUtil.format(date, "yyyy-MM-dd E");

		return formatDate;
	}

	/**
	 * 初始化日期控件
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	private void initDatePicker(int year,int month,int day) {
		// 日期选择
		if (datePickerDialog == null) {
			// The dialog is built once with the first requested date; later calls only move it
			// with updateDate.
			datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			datePickerDialog.setIcon(R.drawable.time_icon);
			datePickerDialog.setPickerType(0);
			datePickerDialog.initDate(year, month, day);
		}
		datePickerDialog.updateDate(year, month, day);
	}

	/**
	 * 显示日期
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	private void showDatePicker(int year, int month, int day) {
		initDatePicker(year,month,day);
		datePickerDialog.show();
	}

	DateSetListener dateSetListener = new OneCardDateListener(this);

	/**
	 * 默认日期
	 */
	private void initDates() {
		// The end date is today; the begin date is whatever DateUtil.getDateBefore returns for 7,
		// read back through the same Calendar.
		Calendar calendar = Calendar.getInstance();
		endYear = calendar.get(Calendar.YEAR);
		endMonth = calendar.get(Calendar.MONTH);
		endDay = calendar.get(Calendar.DAY_OF_MONTH);

		Date date = DateUtil.getDateBefore(calendar.getTime(), 7);

		calendar.setTime(date);

		beginYear = calendar.get(Calendar.YEAR);
		beginMonth = calendar.get(Calendar.MONTH);
		beginDay = calendar.get(Calendar.DAY_OF_MONTH);

		// The displayed strings, not the int fields, are what the query button checks and sends.
		beginDateView.setText(formatDate(beginYear, beginMonth, beginDay));
		endDateView.setText(formatDate(endYear, endMonth, endDay));
	}

	@Override
	public void hideLoading() {
		if (loadingView != null) {
			loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setCardAdapter(OcDetailAdapter adapter) {
		// infoList is null until initViews runs; the divider and cache-hint settings are applied
		// again with every new adapter.
		if (infoList != null) {
			infoList.setDividerHeight(0);
			infoList.setCacheColorHint(0);
			infoList.setAdapter(adapter);
		}
	}

	@Override
	public void showBalance(String balance) {
		balanceView.setText(balance);
	}

	@Override
	public void showLoading(String message, boolean imageVisible) {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showMessage(message, true, imageVisible);
		}
	}

	@Override
	public void showLoadError() {
		showLoading(getResources().getString(R.string.oc_str_tv_get_data_err_text), false);
	}

	@Override
	public void showNoData() {
		showLoading(getResources().getString(R.string.oc_str_tv_no_data_text), false);
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.b_back);
		infoList = (ListView) findViewById(R.id.lv_onecard_info);
		View headerView = LayoutInflater.from(this).inflate(R.layout.onecard_list_header, null);
		// The header is added before setAdapter; on older platforms, calling addHeaderView after
		// setAdapter throws.
		infoList.addHeaderView(headerView);
		// An empty adapter lets the header show before any records arrive.
		cardAdapter = new OcDetailAdapter(OneCardActivity.this, new java.util.ArrayList());
		infoList.setAdapter(cardAdapter);

		myCardView = (TextView) headerView.findViewById(R.id.tv_my_portal_my_one_card);
		balanceView = (TextView) headerView.findViewById(R.id.tv_my_portal_my_one_card_balance);
		loadingView = (PageInnerLoadingView) headerView.findViewById(R.id.onecard_info_loading);
		loadingView.setVisibility(View.GONE);
		queryButton = (Button) headerView.findViewById(R.id.btn_onecard_query);
		beginDateView = (TextView) headerView.findViewById(R.id.btn_onecard_query_begin_date);
		endDateView = (TextView) headerView.findViewById(R.id.btn_onecard_query_end_date);

		queryButton.setOnClickListener(this);
		beginDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		loadingView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		myCardView.setOnClickListener(this);

		// 设置初始日期
		initDates();

		loadCardData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_back) {
			backView();
		} else if (v.getId() == R.id.btn_onecard_query) {
			// If either test fails, a tip is shown and the query stops. The first test compares
			// the begin date with the end date moved by -30 days, and the second compares the end
			// date with the begin date.
			if (!isDateAfter(beginDateView.getText().toString(), addDays(endDateView.getText()
					.toString(), -30))
					|| !isDateAfter(endDateView.getText().toString(), beginDateView.getText().toString())) {
				TipDialog dialog = new TipDialog(this);
				dialog.showTip(this, "请选择有效的日期！");
				return;
			}
			EventLogger.logEvent("", "btn_onecard_query");// 查询按钮
			String beginDateStr = beginDateView.getText().toString();
			String endDateStr = endDateView.getText().toString();
			// The loading view is shown with its image before the request starts.
			showLoading("", true);
			queryRecords(beginDateStr, endDateStr);
		} else if (v.getId() == R.id.btn_onecard_query_begin_date) {
			// 起始日期设置
			isBeginDate = true;
			showDatePicker(beginYear, beginMonth, beginDay);
		} else if (v.getId() == R.id.btn_onecard_query_end_date) {
			// 截止日期设置
			isBeginDate = false;
			showDatePicker(endYear, endMonth, endDay);
		} else if (v.getId() == R.id.onecard_info_loading) {
			// Tapping the loading view retries the first load only when canReload allows it.
			if (loadingView.canReload()) {
				loadCardData();
			}
		} else if (v.getId() == R.id.tv_my_portal_my_one_card) {
			onMyCardClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecard_page);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		backButton = null;
		// The loading view is stopped before the reference to it is cleared.
		loadingView.stopLoading();
		loadingView = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls backView and then still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			backView();

		return super.onKeyDown(keyCode, event);
	}
}
