/*
 * Shows reservation arrivals in the same three-line rows, using the keys title, arriveDate and
 * place.
 */
package com.belsario.book.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 预约到书列表：书名、到书日期、取书地点
 */
public class PregArrivalsAdapter extends DebtsAdapter {

	public PregArrivalsAdapter(Context context, ArrayList items) {
		super(context, items, "title", "arriveDate", "place");
	}
}
