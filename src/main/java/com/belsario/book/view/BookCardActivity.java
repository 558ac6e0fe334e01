/*
 * Shows the user's book card list. onCreate builds the views, shows a loading message and calls
 * fetchBookCards from BookCardFun, which reports back through the overridden showBooks,
 * showNoData, showLoadError and hideLoading. showLoadingMessage and hideLoading swap which of the
 * list and the in-page loading view is visible. Tapping the loading view retries the fetch unless
 * it is already loading. Views are nulled in onDestroy, and the two visibility methods then return
 * early.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.book.R;
import com.belsario.book.adapter.BookCardAdapter;
import com.belsario.book.controller.BookCardFun;
import com.belsario.book.model.BookCard;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.List;

public class BookCardActivity extends BookCardFun implements View.OnClickListener {
	/**
	 * Used as the page name in the MobclickAgent page start and end calls in onResume and onPause.
	 */
	private final String TAG = "BookCardActivity";
	private ListView listView = null;
	private BookCardAdapter adapter = null;
	private Button backButton = null; // 后退键
	/**
	 * Built in code in initViews rather than taken from the layout; onClick matches it by
	 * reference, and a tap fetches again.
	 */
	private PageInnerLoadingView footerLoadingView = null;
	private PageInnerLoadingView loadingView = null;

	/**
	 * 方法描述：请求我的一卡通数据
	 */
	private void requestData() {
		// Callers show the loading message first; the fetch result arrives through the display
		// callbacks below.
		fetchBookCards();

	}

	@Override
	public void showLoadError() {
		showLoadingMessage(
				this.getResources()
						.getString(R.string.str_tv_get_data_err_text), false);
	}

	@Override
	public void showLoadingMessage(String message, boolean isShowProgress) {
		// The views are null before initViews and after onDestroy, so a late callback does
		// nothing.
		if (listView == null || loadingView == null) {
			return;
		}
		listView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		// isShowProgress is true while a fetch runs and false for the error and no-data texts.
		loadingView.showMessage(message, false, isShowProgress);
	}

	@Override
	public void showBooks(List list) {

		// Each item is cast to BookCard and added to the adapter without clearing it first.
		for (int i = 0; i < list.size(); i++) {
			adapter.addItem((BookCard) list.get(i));
		}
		adapter.notifyDataSetChanged();
		if (listView != null) {
			listView.setDividerHeight(0);
			listView.setCacheColorHint(0);
			listView.setAdapter(adapter);

		}

	}

	@Override
	public void showNoData() {
		showLoadingMessage(
				getResources().getString(R.string.str_tv_no_data_text), false);
	}

	@Override
	public void hideLoading() {
		if (listView == null || loadingView == null) {
			return;
		}
		loadingView.stopLoading();
		loadingView.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);

	}

	public void initViews() {
		// 设置标题

		TextView titleView = (TextView) findViewById(R.id.tv_title);
		// The fallback title is used only when there is no intent; an intent without a "title"
		// extra leaves the title empty.
		if (getIntent() != null) {
			titleView.setText(getIntent().getStringExtra("title"));
		} else {
			titleView.setText(R.string.str_tv_book_title);
		}
		backButton = (Button) this.findViewById(R.id.b_back);
		backButton.setOnClickListener(this);

		LayoutInflater mInflater = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) mInflater.inflate(
				R.layout.book_listview_text_header, null);
		((TextView) layout.findViewById(R.id.tv_header_title))
				.setText(R.string.str_tv_book_booklistheader);
		listView = (ListView) findViewById(R.id.lv_bookcard_list);
		listView.setDividerHeight(0);
		// The header is added before setAdapter; on older platform versions addHeaderView after
		// setAdapter throws.
		listView.addHeaderView(layout);
		adapter = new BookCardAdapter(this);
		listView.setAdapter(adapter);

		loadingView = (PageInnerLoadingView) this
				.findViewById(R.id.booksloading);
		loadingView.setOnClickListener(this);
		footerLoadingView = new PageInnerLoadingView(this);
		// The id is the current time in seconds cast to int, so it differs between runs; the id is
		// not what onClick checks.
		footerLoadingView.setId((int) (System.currentTimeMillis() / 1000));
		footerLoadingView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The back button is matched by its layout id, and the two loading views are matched by
		// reference.
		if (v.getId() == R.id.b_back) {// 返回键

			finish();

		} else if (v == loadingView) {
			// The isLoading check keeps repeated taps from starting overlapping fetches.
			boolean isLoading = loadingView.isLoading();
			if (!isLoading) {
				showLoadingMessage(
						getResources().getString(R.string.msg_loadWord), true);
				requestData();
			}
		} else if (v == footerLoadingView) {
			boolean isLoading = footerLoadingView.isLoading();
			if (!isLoading) {
				fetchBookCards();
				footerLoadingView.showMessage(
						getResources().getString(R.string.msg_loadWord), false,
						true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_page);
		initViews();
		showLoadingMessage(
				getResources().getString(R.string.msg_loadWord), true);
		requestData();

	}

	@Override
	protected void onDestroy() {
		// Both loading views are stopped before the references are dropped.
		loadingView.stopLoading();
		footerLoadingView.stopLoading();
		loadingView = null;
		footerLoadingView = null;
		listView = null;
		backButton = null;
		adapter = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pairs with onPageStart in onResume, using TAG as the page name.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 统计日志
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
}
