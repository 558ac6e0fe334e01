/*
 * First page of creating a questionnaire. It inflates a title field, an introduction field and a
 * button wired to NewQnClickListener, which reads both fields and the navigator from this
 * fragment. onAttach must run first: it casts the host activity to both navigator interfaces,
 * throwing ClassCastException if the activity lacks either, and onCreateView already calls the
 * page listener.
 */
package com.belsario.questionnaire.view.editor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.view.custom.FragmentNavigator;
import com.belsario.questionnaire.view.custom.FragmentNavigator2;

/**
 * the first screen of the new questionnaire\n
 * user typed in questionnaire name and introduction\n
 * 
 * -------------------------------\n
 * 
 * new questionnaire page 1
 */
public class QnEditorFragment extends Fragment {

	/**
	 * create a new instance
	 * 
	 * @return
	 */
	public static QnEditorFragment newInstance() {
		return new QnEditorFragment();
	}

	// ---------- properties ----------

	/**
	 * listener
	 */
	FragmentNavigator listener;

	/**
	 * page listener
	 */
	private FragmentNavigator2 pageListener;

	// ----- view -----
	EditText titleEdit, contentEdit;

	// ---------- callbacks ----------

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		pageListener = (FragmentNavigator2) activity;
		listener = (FragmentNavigator) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Reports page 1 to the host each time the view is created.
		pageListener.setCurrentPage(1);

		View rootView = inflater.inflate(R.layout.fmg_qnadd_newqn, container, false);

		titleEdit = (EditText) rootView.findViewById(R.id.newqn_title);
		contentEdit = (EditText) rootView.findViewById(R.id.newqn_content);

		Button button = (Button) rootView.findViewById(R.id.btn_newadd);
		// The click listener reads titleEdit, contentEdit and listener from this fragment at click
		// time, so all three must be set before any tap.
		button.setOnClickListener(new NewQnClickListener(QnEditorFragment.this));

		return rootView;
	}
}
