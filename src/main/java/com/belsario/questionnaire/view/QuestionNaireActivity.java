/*
 * A two-tab screen listing questionnaires: issued ones (type 1) and unreleased ones (type 2), each
 * shown as a QnListFragment in qnframe, plus an add button that opens QnAddActivity. Clicking a
 * tab disables that tab, swaps the tab colours and replaces the frame with a new list of that
 * type. Activity results are forwarded only to list fragments of type 1.
 */
package com.belsario.questionnaire.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.view.editor.QnListFragment;

public class QuestionNaireActivity extends QuestionNaireFun implements
		OnClickListener 
{
	private TextView issueTab;//已发布的Tab
	private TextView unreleasedTab;//未发布的Tab
	private ImageView addButton;//添加新问卷的按钮
	private QnListFragment issuedFragment = null;//已发布的问卷
	private QnListFragment unreleasedFragment = null;//未有发布的问卷
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// instanceof also filters out null entries. Only lists of type 1 receive the result, so a
		// showing unreleased list gets nothing.
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (f instanceof QnListFragment&&((QnListFragment)f).getType()==1) {
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
	}


	@Override
	public void onClick(View v) 
	{
		if(v.getId() == R.id.qn_issue)
		{
			// The active tab is disabled so it cannot be pressed again; color_topbar marks the
			// active tab and white the inactive one. Each press builds a new list fragment, which
			// replaces the old one.
			issueTab.setEnabled(false);
			issueTab.setTextColor(getResources().getColor(R.color.color_topbar));
			unreleasedTab.setEnabled(true);
			unreleasedTab.setTextColor(getResources().getColor(R.color.color_white));
			issuedFragment = QnListFragment.newInstance(1);
			getSupportFragmentManager().beginTransaction().replace(R.id.qnframe, issuedFragment).commit();
			
		}else if(v.getId() == R.id.qn_unrelease)
		{
			issueTab.setEnabled(true);
			issueTab.setTextColor(getResources().getColor(R.color.color_white));
			unreleasedTab.setEnabled(false);
			unreleasedTab.setTextColor(getResources().getColor(R.color.color_topbar));
			unreleasedFragment = QnListFragment.newInstance(2);
			getSupportFragmentManager().beginTransaction().replace(R.id.qnframe, unreleasedFragment).commit();
			
		}else if(v.getId() == R.id.qn_add)
		{
			// startActivityWithAnim comes from QuestionNaireFun.
			startActivityWithAnim(QuestionNaireActivity.this, QnAddActivity.class);
		}
		
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		// Back finishes the screen; false is returned for every key.
		return false;
	}	
	
	public void qnBackView(View view)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_questionnaire);
		addButton = (ImageView) findViewById(R.id.qn_add);
		issueTab = (TextView)findViewById(R.id.qn_issue);
		unreleasedTab = (TextView) findViewById(R.id.qn_unrelease);
		// The issued tab is the one shown at start, also in place of a list restored on recreation.
		issuedFragment = QnListFragment.newInstance(1);
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.qnframe, issuedFragment).commit();			
		issueTab.setOnClickListener(this);
		unreleasedTab.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}
}
