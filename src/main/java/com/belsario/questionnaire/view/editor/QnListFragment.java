/*
 * Shows a swipe-refreshable list of questionnaires of one type, given as the "type" argument. Type
 * 1 pages from a server through ExamListTask. The first page loads in onCreateView and
 * QnScrollListener asks for the next one near the end. onSuccess appends rows and keeps the raw
 * QnItem records in qnRecords at matching indexes, while onEmpty stops further paging until a
 * refresh. Type 2 reloads local questionnaires from QuestionDao on every onResume. Row taps come
 * back through QnItemListener: onTabClick opens the editor, and onTabLongClick indexes qnRecords
 * by row position to join or view results.
 */
package com.belsario.questionnaire.view.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.QnListItem;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.task.ExamListTask;
import com.belsario.questionnaire.callback.ExamListCallback;
import com.belsario.questionnaire.view.JoinQnActivity;
import com.belsario.questionnaire.view.QnAddActivity;
import com.belsario.questionnaire.view.QnResultActivity;
import com.belsario.questionnaire.view.adapter.QnItemListener;
import com.belsario.questionnaire.view.adapter.QuestionnaireListAdapter;

import java.util.ArrayList;

/**
 * list as a fragment
 */
public class QnListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExamListCallback, QnItemListener {

	/**
	 * create a new instance 
	 * @param type
	 * @return
	 */
	public static QnListFragment newInstance(int type) {

		QnListFragment fragment = new QnListFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);

		return fragment;
	}

	// ---------- properties ----------

	/**
	 * type
	 */
	private int type;

	/**
	 * data list
	 */
	private ArrayList dataList;

	/**
	 * adapter
	 */
	private QuestionnaireListAdapter adapter;

	/**
	 * recycler view
	 */
	private RecyclerView recyclerView;

	/**
	 * Stopped by RefreshRunnable one second after a page result or an empty response.
	 */
	SwipeRefreshLayout swipeRefresh;

	/**
	 * layout manager
	 */
	LinearLayoutManager layoutManager;

	/**
	 * current page number
	 */
	int page = 1;

	/**
	 * whether the recycler can load
	 */
	boolean canLoadMore = false;

	/**
	 * whether the recycler is loading
	 */
	boolean loading = false;

	/**
	 * handler
	 */
	Handler handler = new Handler();

	/**
	 * runnable for updating views
	 */
	Runnable refreshRunnable = new RefreshRunnable(QnListFragment.this);

	/**
	 * question items
	 */
	ArrayList qnItems = null;

	/**
	 * exam records containing object of item
	 */
	ArrayList qnRecords = null;

	// ---------- callbacks ----------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		/**
		 * list type:<br>1: loaded from the server<br>2: loaded from the local database
		 */
		type = getArguments().getInt("type");
		// Handed to the adapter at construction; onSuccess appends to it and onRefresh clears it.
		dataList = new ArrayList();

		// set layout manager
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

		// inflate
		View view = inflater.inflate(R.layout.fmg_qnlist, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new QuestionnaireListAdapter(getActivity(), dataList, type, this);
		recyclerView.setAdapter(adapter);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiper);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.swipe_qn_purple, R.color.swipe_qn_blue, R.color.swipe_qn_orange, R.color.swipe_qn_red);
		// Only the server list loads here; the local list fills in onResume.
		if (type == 1)
			loadPage(1);

		recyclerView.setOnScrollListener(new QnScrollListener(QnListFragment.this));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (type == 2) {
			dataList = QuestionDao.getQuestionnaires(getActivity());
			adapter.setItems(dataList, 2);
		}
	}

	// ---------- load data ----------

	final void loadPage(int page) {

		// The page number is sent as a string, and this fragment is passed as the callback that
		// receives onSuccess, onFailure or onEmpty.
		new ExamListTask(this.getActivity(), QnListFragment.this, UserConfig.getInstance(this.getActivity()).getAccount(), String.valueOf(page), "8",
				AppConfig.getServerUrl(this.getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				CommonUtil.getAppToken(this.getActivity().getApplicationContext()));
	}

	// ---------- callbacks (data) ----------

	@Override
	public void onSuccess(ArrayList items) {

		// Stops the refresh spinner one second later, whatever the item count.
		handler.postDelayed(refreshRunnable, 1000);

		if (qnItems == null) {
			qnItems = new ArrayList();
		}
		if (qnRecords == null)
			qnRecords = new ArrayList();

		// qnItems holds only the current batch's rows, while dataList accumulates all pages: pages
		// of 5 and 3 items leave qnItems at 3 and dataList at 8.
		qnItems.clear();

		for (int i = 0; i < items.size(); i++) {
			QnItem qnItem = (QnItem) items.get(i);

			// The row's state text is derived from the start and end times.
			QnListItem qnListItem = new QnListItem(qnItem.getTitle(), qnItem.getStartTime(), qnItem.getIntro(), QnListItem.getStateText(qnItem.getStartTime(), qnItem.getEndTime()), qnItem.getId());

			qnItems.add(qnListItem);
		}
		dataList.addAll(qnItems);
		adapter.setItems(dataList, 1);
		// Records are appended in the same order as the rows, so a row position is also an index
		// into qnRecords.
		qnRecords.addAll(items);
	}

	@Override
	public void onFailure(String result) {
		Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onEmpty() {
		// Setting loading blocks QnScrollListener from requesting more pages until onRefresh sets
		// it back to false.
		this.loading = true;
		handler.postDelayed(refreshRunnable, 1000);
		Toast.makeText(getActivity(), R.string._toast_nomore, Toast.LENGTH_SHORT).show();
	}

	/**
	 * open the questionnaire editor on the given tab
	 */
	@Override
	public void onTabClick(int tab, int qnId) {
		// qnId arrives parsed from the row's QnListItem id. A tab other than 1 to 3 starts the
		// editor with no TAB extra.
		Intent intent = new Intent(getActivity(), QnAddActivity.class);
		intent.putExtra("PREVIEWQNID", qnId);
		switch (tab) {
		case 1:
			intent.putExtra("TAB", 1);
			break;
		case 2:
			intent.putExtra("TAB", 2);
			break;
		case 3:
			intent.putExtra("TAB", 3);
			break;
		default:
			break;
		}
		this.startActivity(intent);
		this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// ---------- refresh ----------

	public int getType() {
		return type;
	}

	@Override
	public void onRefresh() {
		// A server refresh restarts at page 1 with both dataList and qnRecords emptied, so
		// positions stay aligned. The local list has nothing to reload here and only stops the
		// spinner.
		if (type == 1) {
			page = 1;
			dataList.clear();
			if (qnRecords != null)
				qnRecords.clear();
			loading = false;
			loadPage(page);
		} else {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void onTabLongClick(int tab, int position) {

		switch (tab) {
		case 2:
			// A join state of "1" marks a record as joined: onActivityResult sets it, and here it
			// stops the questionnaire from being opened again.
			if(((QnItem)qnRecords.get(position)).getJoinState().equals("1"))
			{
				Toast.makeText(getActivity(), "\u60a8\u5df2\u7ecf\u53c2\u4e0e\u8fc7\u4e86", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(getActivity(), JoinQnActivity.class);
			Bundle bundle = new Bundle();
		// A record with null or empty topics shows a toast instead of starting the join activity.
		if (((QnItem) qnRecords.get(position)).getTopics() == null || ((QnItem) qnRecords.get(position)).getTopics().size() == 0) {
			Toast.makeText(getActivity(), "\u8fd9\u5f20\u95ee\u5377\u7684\u5185\u5bb9\u662f\u7a7a\u7684\uff01", Toast.LENGTH_SHORT).show();
		} else {
			bundle.putParcelableArrayList("dataList", ((QnItem) qnRecords.get(position)).getTopics());
			bundle.putString("title", ((QnItem) qnRecords.get(position)).getTitle());
			bundle.putInt("pos", position);
			intent.putExtras(bundle);
			// Request code 1 and the "pos" extra match what onActivityResult below checks.
			this.getActivity().startActivityForResult(intent, 1);
			this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}

			break;
		case 3:
			// The results screen receives the record's result URL and title.
			Intent intent2 = new Intent(getActivity(), QnResultActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("url", ((QnItem) qnRecords.get(position)).getResultUrl());
			bundle1.putString("StrName", ((QnItem) qnRecords.get(position)).getTitle());
			intent2.putExtras(bundle1);
			this.getActivity().startActivity(intent2);
			this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:

			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 1 with result code 1 marks the record at "pos" as joined; a missing pos
		// defaults to -1 and is ignored.
		if (requestCode == 1 && resultCode == 1) {
			int pos = data.getIntExtra("pos", -1);

			if (pos != -1) {
				((QnItem) qnRecords.get(pos)).setJoinState("1");
			}
		}
	}
}
