/*
 * Fragment that only inflates a fixed layout, with no data or listeners.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.onecard.R;

/**
 * 挂失服务
 *
 */
@SuppressLint("NewApi")
 public class MissingCardFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With a null parent, inflate does not apply the layout root's XML layout parameters.
		return  inflater.inflate(R.layout.n_fmg_missingcard, null);
	}
}
