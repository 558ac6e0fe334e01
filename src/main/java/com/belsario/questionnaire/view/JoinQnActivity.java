/*
 * Shows one questionnaire's topics in a RecyclerView, with a header holding the title and a footer
 * holding a submit button, and collects one answer per topic when submit is pressed. onCreate
 * reads the topics, the title and pos from the intent extras and fills a HeaderFooterAdapter.
 * submitAnswers walks every adapter position and reads each row's answer from its holder according
 * to the row's view type. If any answer is empty it scrolls to that row and sends nothing;
 * otherwise it keeps one answer per topic and passes the Gson JSON to submitAnswer. onSubmitResult
 * hands pos back to the caller when submission succeeded, and closes the screen in either case.
 */
package com.belsario.questionnaire.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.AnswerItem;
import com.belsario.questionnaire.data.TopicAsLocal;
import com.belsario.questionnaire.view.adapter.CheckboxAnswerAdapter;
import com.belsario.questionnaire.view.adapter.HeaderFooterAdapter;
import com.belsario.questionnaire.view.adapter.RatingAnswerAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class JoinQnActivity extends QuestionNaireFun implements OnClickListener{

	private RecyclerView recyclerView;
	private ArrayList topicList;
	private HeaderFooterAdapter adapter;
	/**
	 * Index received in the "pos" extra; it is returned unchanged in the result intent only after
	 * a successful submit.
	 */
	private int pos; 
	/**
	 * 按题目去重，保留每个题目的第一个答案
	 */
	public static ArrayList removeDuplicates(ArrayList list) {
		ArrayList newList = new ArrayList();
		Iterator it = list.iterator();
		// Holds the topic ids already seen, so the first answer for a topic wins and order is
		// kept. For example, [(5,"a"),(7,"b"),(5,"c")] becomes [(5,"a"),(7,"b")].
		HashSet tempSet = new HashSet();
		while (it.hasNext()) {
			AnswerItem temp = (AnswerItem) it.next();
			if(tempSet.contains(temp.topicId)){
				continue;
			}
			tempSet.add(temp.topicId);
			newList.add(temp);
		}
		return newList;
	}
	/**
	 * 给RecyclerView添加Header 和 Footer
	 */
	private void setupHeaderAndFooter(RecyclerView recycler,String title){
		//添加头
		View header = LayoutInflater.from(this).inflate(R.layout.header_hfqtlist, recycler, false);
		TextView tv_title = (TextView)header.findViewById(R.id.qt_title);
		// A null title falls back to the default questionnaire label; an empty string is shown as
		// it is.
		if (title==null) {
			title = "问卷调查";
		}
		tv_title.setText(title);
		//添加尾
		View footer = LayoutInflater.from(this).inflate(R.layout.footer_submit, recycler, false);
		// The submit button routes to this activity's onClick, which calls submitAnswers.
		footer.findViewById(R.id.btn_submit).setOnClickListener(this);
		//添加
		adapter.setHeaderAndFooter(header, footer);
	}
	@Override
	protected void onSubmitResult(boolean success) {
		super.onSubmitResult(success);
		if (success) {
			Intent intent = new Intent();
			intent.putExtra("pos", pos);
			// Result code 1 and "pos" are set only on success; finish runs whether or not the
			// submit succeeded.
			setResult(1, intent);
		}
		finish();
	}
	public void back(View view){
		finish();
	}
	/**
	 * 提交答案
	 */
	public void submitAnswers(){
		ArrayList<AnswerItem> answerList = new ArrayList<AnswerItem>();
		// The item count includes the header and the footer. Any position whose view type is not 0
		// to 3 falls to the default branch and is skipped.
		for (int i = 0; i < adapter.getItemCount(); i++) {
			int position = i;
			String answer ="";
			switch (adapter.getItemViewType(i)) {
			case 0:
				// getHolder(i) expects a live holder for every row. onCreate sizes the view cache
				// to the topic count plus two for this reason.
				RatingAnswerAdapter ratingAdapter = (RatingAnswerAdapter)adapter.getHolder(i).getListView().getAdapter();
				answer = String.valueOf(ratingAdapter.getSelectedNumber());
				break;
			case 1:
				CheckboxAnswerAdapter checkboxAdapter = (CheckboxAnswerAdapter)adapter.getHolder(i).getListView().getAdapter();
				ArrayList<String> selectTopic =  checkboxAdapter.getSelected();
				// Joins the selected values with commas, for example ["A","C"] becomes "A,C". An
				// empty selection leaves "", which is then treated as unanswered.
				for (int j = 0; j < selectTopic.size(); j++) {
					if (j==0) {
						answer += selectTopic.get(j);
					}else{
						answer +=","+selectTopic.get(j);
					}
				}
				break;
			case 2:
				answer = adapter.getHolder(i).getAnswer();
				break;
			case 3:
				answer = adapter.getHolder(i).getRating();
				break;

			default:
				continue;
			}
			// The first unanswered row stops the whole submit. The list scrolls to that row, the
			// answers gathered so far are dropped, and nothing is sent.
			if("".equals(answer)){
				recyclerView.smoothScrollToPosition(position);
				answerList.clear();
				return;
			}
			// 第0项是Header，题目下标需减1
			answerList.add(new AnswerItem(((TopicAsLocal)topicList.get(i-1)).getTopicId(),answer));

		}
		// Duplicate topic ids keep only their first answer before the list is serialized to JSON.
		ArrayList<AnswerItem> tempList = removeDuplicates(answerList);
		submitAnswer(new Gson().toJson(tempList));
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			submitAnswers();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joinqn);
		recyclerView = (RecyclerView)findViewById(R.id.joinqn_hfrecycler);
		// getExtras() is used without a null check, so the caller must always pass extras.
		topicList = getIntent().getExtras().getParcelableArrayList("dataList");
		String title = getIntent().getExtras().getString("title");
		pos = getIntent().getExtras().getInt("pos");
		adapter = new HeaderFooterAdapter(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				this,LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// every row keeps its own holder (its answer lives in its views)
		recyclerView.setItemViewCacheSize(topicList == null ? 0 : topicList.size() + 2);
		// With a null or empty topic list the adapter is never attached, so neither the header nor
		// the submit footer appears.
		if(topicList!=null&&topicList.size()>0){
			recyclerView.setAdapter(adapter);
			adapter.addItems(topicList);
			setupHeaderAndFooter(recyclerView, title);
		}
	}

}
