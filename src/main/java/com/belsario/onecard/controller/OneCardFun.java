/*
 * Drives the old one-card screens: loadCardData starts a BalanceTask whose callback stores the
 * card id and shows the balance, then queryRecords fetches consumption records page by page with
 * DetailTask for that card id and hands one adapter to the subclass once all pages are in.
 * Subclasses implement the display methods. The balance must load before querying, since record
 * requests send whatever cardId holds at that moment.
 */
package com.belsario.onecard.controller;

import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.onecard.entity.BalanceInfo;
import com.belsario.onecard.service.BalanceCallback;
import com.belsario.onecard.service.DetailCallback;
import com.belsario.onecard.service.task.BalanceTask;
import com.belsario.onecard.service.task.DetailTask;
import com.belsario.onecard.view.adapter.OcDetailAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * 一卡通（旧版）：取余额和卡号，按日期范围查消费记录，结果通过下面的几个方法交给页面。
 * 日期文字是 "yyyy-MM-dd E"，只看前 10 位。
 */
public abstract class OneCardFun extends AppBaseActivity implements BalanceCallback, DetailCallback {

	private String cardId = "";

	public abstract void hideLoading();

	public abstract void setCardAdapter(OcDetailAdapter adapter);

	public abstract void showBalance(String balance);

	public abstract void showLoading(String message, boolean imageVisible);

	public abstract void showLoadError();

	public abstract void showNoData();

	private String serviceUrl() {
		return AppConfig.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
	}

	public void loadCardData() {
		showLoading("", true);
		new BalanceTask(this, UserConfig.getInstance(this).getUserId(), this, serviceUrl(),
				CommonUtil.getAppToken(getApplicationContext()));
	}

	@Override
	public void onBalanceLoaded(BalanceInfo info) {
		cardId = info.getCardId();
		hideLoading();
		showBalance(info.getBalance());
	}

	@Override
	public void onNoData(String message) {
		showNoData();
	}

	/**
	 * Query state carried between pages: begin and end dates, the current page, and records
	 * gathered so far.
	 */
	private String queryBegin;
	private String queryEnd;
	private int queryPage;
	private ArrayList records;

	/** 查这段日期的消费记录，逐页取完 */
	public void queryRecords(String begin, String end) {
		queryBegin = begin.substring(0, 10);
		queryEnd = end.substring(0, 10);
		records = new ArrayList();
		loadRecords(1);
	}

	private void loadRecords(int page) {
		queryPage = page;
		// Requests pages of 20 for the current card id and date range.
		new DetailTask(this, this, "1", cardId, queryBegin, queryEnd, String.valueOf(page), "20",
				serviceUrl(), CommonUtil.getAppToken(getApplicationContext()));
	}

	@Override
	public void onDetailLoaded(Map detailMap) {
		ArrayList list = (ArrayList) detailMap.get("detailList");
		if (list == null) {
			// A null list ends the query without showing anything; a failed fetch arrives here
			// with an empty map after showToast has already shown the error.
			return;
		}
		records.addAll(list);
		// Keeps fetching until the page number reaches pagecount: with pagecount "3", pages 1, 2
		// and 3 are requested in turn before the adapter is built.
		if (queryPage < Integer.parseInt((String) detailMap.get("pagecount"))) {
			loadRecords(queryPage + 1);
			return;
		}
		if (records.isEmpty()) {
			showNoData();
		} else {
			hideLoading();
		}
		// Set in both branches, so an empty result still replaces the list's adapter.
		setCardAdapter(new OcDetailAdapter(this, records));
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		// Also the failure path for record queries, so the error view follows the toast.
		showLoadError();
	}

	public void onMyCardClick() {
		Toast.makeText(this, "卡号：" + cardId, Toast.LENGTH_SHORT).show();
	}

	/** a 是否在 b 之后 */
	public boolean isDateAfter(String a, String b) {
		// Plain string comparison orders dates correctly because yyyy-MM-dd is zero-padded and
		// runs year, month, day.
		return a.substring(0, 10).compareTo(b.substring(0, 10)) > 0;
	}

	public String addDays(String date, int days) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			// Parses only the date part; Calendar.add rolls over months and years, so adding 1 to
			// a month's last day gives the first of the next month.
			c.setTime(format.parse(date.substring(0, 10)));
			c.add(Calendar.DATE, days);
			return format.format(c.getTime());
		} catch (Exception e) {
			// On a parse failure the input comes back unchanged, weekday suffix included.
			return date;
		}
	}
}
