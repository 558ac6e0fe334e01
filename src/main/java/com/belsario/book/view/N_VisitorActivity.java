/*
 * Reader information screen ("个人信息") using a ListView. requestReaders is called once in onCreate,
 * and showReaders replaces the adapter's list contents and refreshes it.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.adapter.VisitorAdapter;
import com.belsario.book.controller.N_LibraryFun;

import java.util.ArrayList;

/**
 * 图书馆--个人信息
 */
public class N_VisitorActivity extends N_LibraryFun {


	/**
	 * VisitorAdapter holds this same list instance, so showReaders refills it in place.
	 */
	private ArrayList items;
	private ListView listView;
	private VisitorAdapter adapter;
	private TextView titleView;
	public void backView(View v) {
		backView();
	}


	@Override
	protected void showReaders(ArrayList readers) {
		super.showReaders(readers);
		items.clear();
		items.addAll(readers);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_visitor);
		items = new ArrayList();
		titleView = (TextView) findViewById(R.id.visitor_title);
		listView = (ListView) findViewById(R.id.visitor_lv);
		adapter = new VisitorAdapter(items,this);
		listView.setAdapter(adapter);
		titleView.setText("个人信息");
		// Called once in onCreate, unlike the other screens' onResume requests, so the data is not
		// reloaded when the screen returns.
		requestReaders();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

}
