/*
 * Shows the user's borrowing list ("我的借阅") in a vertical RecyclerView. Each onResume calls
 * requestCircs from N_LibraryFun, and the showCircs override copies the result into the list the
 * adapter was built on, then refreshes it. The back key and the backView(View) handler both go to
 * backView.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.adapter.BooksListAdapter;
import com.belsario.book.controller.N_LibraryFun;
import com.belsario.book.view.custom.SpacingItemDecoration;

import java.util.ArrayList;

/**
 * 图书馆--图书列表
 */
public class N_BooksListActivity extends N_LibraryFun {


	/**
	 * BooksListAdapter holds this same list instance, so it is cleared and refilled in place,
	 * never replaced.
	 */
	private ArrayList items;
	private RecyclerView recyclerView;
	private BooksListAdapter adapter;
	private LinearLayoutManager layoutManager;
	private TextView titleView;


	@Override
	protected void showCircs(ArrayList circs) {
		super.showCircs(circs);
		// Clearing first means a reload on resume replaces the rows instead of adding to them.
		items.clear();
		items.addAll(circs);
		adapter.notifyDataSetChanged();
	}

	public void backView(View v) {
		backView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_bookslist);
		// items has to exist before the adapter is built from it.
		items = new ArrayList();
		titleView = (TextView) findViewById(R.id.books_title);
		titleView.setText("我的借阅");
		recyclerView = (RecyclerView) findViewById(R.id.books_recycler);
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new BooksListAdapter(this, items);
		recyclerView.setAdapter(adapter);
		// Item clicks are received but do nothing.
		adapter.setOnItemClickListener(new BooksListAdapter.JDOnItemClickListener() {
			@Override
			public void onItemClick(View v, int layoutPosition) {
			}
		});
		// Same spacing, line mode and gray as the reservation screen.
		SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
				1,20,20);
		spacingItemDecoration.setLineMode(1);
		spacingItemDecoration.setLineColor(getResources().getColor(R.color.color_bg_gray1));
		recyclerView.addItemDecoration(spacingItemDecoration);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate reloads the list each time the screen comes back
		// to the front.
		requestCircs();
	}
}
