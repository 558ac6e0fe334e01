/*
 * Shows a read-only preview of a saved questionnaire's topics as step 5. The adapter is created
 * once in onCreate, before any view exists. onCreateView reads the "qnid" argument, loads the
 * title and topics from QuestionDao, attaches the adapter and adds a header with the title and a
 * footer whose submit button is hidden. The host activity must implement both navigator
 * interfaces, which onAttach casts it to.
 */
package com.belsario.questionnaire.view.editor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.view.adapter.QuestionPreviewAdapter;
import com.belsario.questionnaire.view.custom.FragmentNavigator;
import com.belsario.questionnaire.view.custom.FragmentNavigator2;

/**
 * preview of the topics of a questionnaire
 */
public class QnPreviewFragment extends Fragment {

	/**
	 * create a new instance containing the qnId
	 * 
	 * @param bundle
	 * @return
	 */
	public static QnPreviewFragment newInstance(Bundle bundle) {

		QnPreviewFragment fragment = new QnPreviewFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	// ---------- assistant operation ----------

	/**
	 * add title header view and footer view
	 * 
	 * @param parent
	 * @param title
	 */
	private void addHeaderFooter(RecyclerView parent, String title) {
		// Inflated against the RecyclerView with attach set to false, so the view gets list layout
		// params without being added to the list directly.
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hfqtlist, parent, false);
		((TextView) headerView.findViewById(R.id.qt_title)).setText(title == null ? "\u95ee\u5377\u8c03\u67e5" : title);

		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_submit, parent, false);
		// INVISIBLE rather than GONE keeps the footer's space while hiding the button.
		footerView.findViewById(R.id.btn_submit).setVisibility(View.INVISIBLE);

		adapter.setHeaderAndFooter(headerView, footerView);
	}

	// ---------- properties ----------

	/**
	 * adapter
	 */
	private QuestionPreviewAdapter adapter;

	/**
	 * recycler view
	 */
	private RecyclerView recyclerView;

	/**
	 * listener
	 */
	private FragmentNavigator listener;
	
	/**
	 * page listener
	 */
	private FragmentNavigator2 pageListener;

	// ---------- callbacks ----------

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		pageListener = (FragmentNavigator2) activity;
		// Throws ClassCastException if the host activity does not implement FragmentNavigator.
		listener = (FragmentNavigator) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set adapter
		adapter = new QuestionPreviewAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reports page 5 to the host.
		pageListener.setCurrentPage(5);

		int qnId = getArguments().getInt("qnid");
		// A null title falls back to fixed header text in addHeaderFooter.
		String title = QuestionDao.getQuestionnaireTitle(getActivity(), qnId);

		// set layout manager
		LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

		// inflate
		View view = inflater.inflate(R.layout.fmg_hfqtlist, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.hfrecycler);
		recyclerView.setLayoutManager(manager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		// Topics are added first, and the header and footer are set after them.
		adapter.addItems(QuestionDao.getTopics(getActivity(), qnId));
		// add header and footer
		addHeaderFooter(recyclerView, title);

		return view;
	}
}
