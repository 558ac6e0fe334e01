/*
 * Collection search screen ("馆藏查询"). The search button only shows a toast. A touch-down outside
 * the focused EditText hides the soft keyboard, and the touch is then dispatched as usual.
 */
package com.belsario.book.view;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.book.R;
import com.belsario.book.controller.N_LibraryFun;

/**
 * 图书馆--图书馆查询、书籍查询
 */
public class N_BooksQueryActivity extends N_LibraryFun {


	private EditText queryInput;
	private TextView titleView;

	public void backView(View v) {
		backView();
	}

	/**
	 * Public with a View parameter to match a layout onClick handler; it only shows a short toast.
	 */
	public void fuc_search(View v) {
		Toast.makeText(this,"开发中",Toast.LENGTH_SHORT).show();
	}


	/**
	 * EditText失去焦点，隐藏键盘
	 * @param event
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Checked only on ACTION_DOWN, so the keyboard is hidden once per gesture; the event is
		// always passed on afterwards, so taps still reach their targets.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			View v = getCurrentFocus();
			if (isOutsideEditText(v, event)){
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 *
	 * @param v  EditText
	 * @param event
	 * @return  True为收起键盘
	 */
	private boolean isOutsideEditText(View v, MotionEvent event) {
		// True only when the focused view is an EditText and the touch lies outside its bounds in
		// the window; the strict comparisons count edges as outside. For example, a 300x50 field
		// at left 0, top 100 keeps the keyboard for a touch at (10,120) but hides it for (10,160).
		boolean isOutSide = false;
		if (v != null  && v instanceof EditText) {
			int[] location = new int[2];
			v.getLocationInWindow(location);
			final int left = location[0];
			final int top = location[1];
			final int bottom = v.getHeight() + top;
			final int right = v.getWidth() + left;
			isOutSide = !(event.getX()>left && event.getX()<right && event.getY()>top && event.getY() < bottom);
		}
		return isOutSide;
	}
	/**
	 * 这里是一个收起键盘的方法,可设置成全局的
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// A null token, from a view not attached to a window, is ignored.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_bookquery);
		titleView = (TextView) findViewById(R.id.bookquery_title);
		titleView.setText("馆藏查询");
		queryInput = (EditText) findViewById(R.id.et_bookquery);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView runs, and then the key still goes to the default handler.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}
}
