/*
 * Last editing step, where a remark is entered and the questionnaire is submitted. onCreateView
 * reads "qnid", reports page 6, and wires the submit button to SubmitClickListener with that id.
 * The submit result comes back through the SubmitExamCallback methods. onAttach must run first,
 * since it casts the host activity to both navigator interfaces used here.
 */
package com.belsario.questionnaire.view.editor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.callback.SubmitExamCallback;
import com.belsario.questionnaire.view.custom.FragmentNavigator;
import com.belsario.questionnaire.view.custom.FragmentNavigator2;

/**
 * remark page where the questionnaire is submitted
 */
public class QnPublishFragment extends Fragment implements SubmitExamCallback {

	/**
	 * create a new instance containing the qnId
	 * 
	 * @param bundle
	 * @return
	 */
	public static QnPublishFragment newInstance(Bundle bundle) {

		QnPublishFragment fragment = new QnPublishFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * listener
	 */
	FragmentNavigator listener;

	/**
	 * page listener
	 */
	private FragmentNavigator2 pageListener;

	private TextView titleView, submitButton;
	EditText commentEdit;

	@Override
	public void onSuccess() {
		// Success deletes the local copy and goes to the last step; failure only shows a toast.
		Toast.makeText(getActivity(), "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
		// Reads the fragment's own argument, so "qnid" must still be in the arguments when the
		// callback arrives.
		QuestionDao.deleteQuestionnaire(getActivity(), getArguments().getInt("qnid"));
		listener.navigate(null, 6);
	}

	@Override
	public void onFailure(String result) {
		Toast.makeText(getActivity(), "\u63d0\u4ea4\u5931\u8d25", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		pageListener = (FragmentNavigator2) activity;
		listener = (FragmentNavigator) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		int qnId = getArguments().getInt("qnid");
		// Reports page 6, the same number onSuccess later passes to navigate.
		pageListener.setCurrentPage(6);
		View rootView = inflater.inflate(R.layout.fmg_compl, container, false);
		titleView = (TextView) rootView.findViewById(R.id.cmppl_tv);
		titleView.setText("\u586b\u5199\u5907\u6ce8");
		commentEdit = (EditText) rootView.findViewById(R.id.et_comp_timu);
		commentEdit.setHint(R.string._hint_burabura);
		submitButton = (TextView) rootView.findViewById(R.id.btn_comp_mas);
		submitButton.setText(R.string._str_tijiao);
		// SubmitClickListener receives this fragment and the questionnaire id to submit.
		submitButton.setOnClickListener(new SubmitClickListener(QnPublishFragment.this, qnId));
		return rootView;
	}

}
