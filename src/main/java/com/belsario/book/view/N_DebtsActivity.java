/*
 * Shows the user's debt information ("欠款信息") using the book-list layout. Each onResume calls
 * requestDebts, and showDebts refills the adapter's list in place and refreshes it.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.adapter.DebtsAdapter;
import com.belsario.book.controller.N_LibraryFun;
import com.belsario.book.view.custom.SpacingItemDecoration;

import java.util.ArrayList;

/**
 * 图书馆--欠款信息
 */
public class N_DebtsActivity extends N_LibraryFun {


	/**
	 * DebtsAdapter holds this same list instance, so it is refilled in place.
	 */
	private ArrayList items;
	private RecyclerView recyclerView;
	private DebtsAdapter adapter;
	private LinearLayoutManager layoutManager;
	private TextView titleView;

	public void backView(View v) {
		backView();
	}


	@Override
	protected void showDebts(ArrayList debts) {
		// The base showDebts runs first, then the rows are replaced rather than appended.
		super.showDebts(debts);
		items.clear();
		items.addAll(debts);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares aty_bookslist and its books_title and books_recycler ids with the borrowing list
		// screen.
		setContentView(R.layout.aty_bookslist);
		items = new ArrayList();
		titleView = (TextView) findViewById(R.id.books_title);
		titleView.setText("欠款信息");
		recyclerView = (RecyclerView) findViewById(R.id.books_recycler);
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new DebtsAdapter(this, items);
		recyclerView.setAdapter(adapter);
		// Differs from the borrowing list: spacing 1,1,1, line mode 8 and a different gray.
		SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
				1,1,1);
		spacingItemDecoration.setLineMode(8);
		spacingItemDecoration.setLineColor(getResources().getColor(R.color.color_bg_gray2));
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
		// Reloads each time the screen returns to the front.
		requestDebts();
	}
}
