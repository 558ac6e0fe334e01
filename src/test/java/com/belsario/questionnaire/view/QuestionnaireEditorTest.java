/*
 * Walks the questionnaire editor from creating a draft, through adding, editing, deleting and
 * previewing questions, to publishing, and then covers the hub's drafts tab. createDraft signs in,
 * opens the hub from tile 14 and starts the editor from its add button, setting hub and editor,
 * which the other helpers use. draftWithQuestions adds a multiple choice with three options and a
 * limit, a fill-in and a rating. The editor swaps fragments in qnadd_frame, so page() idles the
 * main looper before it returns the current fragment's view. The stored drafts are checked through
 * QuestionDao.
 */
package com.belsario.questionnaire.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ServerTest;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.TopicRecord;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireEditorTest extends ServerTest {

	/**
	 * Set by createDraft and reused by the drafts test to reach the list of unpublished drafts.
	 */
	private QuestionNaireActivity hub;
	/**
	 * Set by createDraft and replaced in the drafts test by the editor opened from a draft; page()
	 * and title() read whichever is current.
	 */
	private QnAddActivity editor;

	private Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	private View page() {
		// Idling first lets pending fragment transactions commit, so the returned view belongs to
		// the page now showing.
		shadowOf(Looper.getMainLooper()).idle();
		return editor.getSupportFragmentManager().findFragmentById(R.id.qnadd_frame).getView();
	}

	private void type(int id, String text) {
		((EditText) page().findViewById(id)).setText(text);
	}

	private void click(int id) {
		page().findViewById(id).performClick();
	}

	private View questionRow(int position) {
		RecyclerView list = (RecyclerView) page().findViewById(R.id.hfrecycler);
		// Measuring and laying out the list at a fixed 480 by 1600 creates its view holders;
		// without a layout pass there is no holder to find for the position.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private String title() {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) editor.findViewById(R.id.qnadd_title)).getText().toString();
	}

	/** From the hub's add button: a new draft with a title and an introduction. */
	private int createDraft() throws Exception {
		signIn("2023001", "pass123");
		hub = Robolectric.buildActivity(QuestionNaireActivity.class, openTile(14)).setup().get();
		hub.findViewById(R.id.qn_add).performClick();
		editor = Robolectric.buildActivity(QnAddActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		assertEquals("新建问卷", title());
		click(R.id.btn_newadd);
		// Adding with empty fields shows the prompt toast and stores no questionnaire.
		assertEquals(editor.getString(R.string._str_qsrtoast), ShadowToast.getTextOfLatestToast());
		assertEquals(0, QuestionDao.getQuestionnaires(ctx()).size());
		type(R.id.newqn_title, "社团活动问卷");
		type(R.id.newqn_content, "了解大家喜欢的社团活动");
		click(R.id.btn_newadd);
		assertEquals("编辑问卷", title());
		// The new questionnaire's id is read from the arguments the editor passes to its fragment.
		return editor.fragmentArgs.getInt("qnid");
	}

	private void addQuestion(int typeButton) {
		// The add-question button sits in the last row of the list, however many questions there
		// are so far.
		questionRow(((RecyclerView) page().findViewById(R.id.hfrecycler)).getAdapter().getItemCount() - 1)
				.findViewById(R.id.qtadd).performClick();
		assertEquals("选择题目类型", title());
		click(typeButton);
	}

	/** A multiple choice with three options and at most two, a fill-in and a rating. */
	private int draftWithQuestions() throws Exception {
		int qnId = createDraft();
		addQuestion(R.id.qts_tv_dxt);
		type(R.id.q_title, "喜欢的活动");
		// The options start as two input rows; q_addqs appends a third, which is filled at index
		// 2.
		EditText first = (EditText) ((android.view.ViewGroup) page().findViewById(R.id.q_qclinear)).getChildAt(0);
		first.setText("篮球");
		((EditText) ((android.view.ViewGroup) page().findViewById(R.id.q_qclinear)).getChildAt(1)).setText("合唱");
		click(R.id.q_addqs);
		((EditText) ((android.view.ViewGroup) page().findViewById(R.id.q_qclinear)).getChildAt(2)).setText("书法");
		click(R.id.zdxz);
		ListView limits = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.nslv_qt);
		// Choosing the first entry in the limit dialog gives the maximum of 2 asserted later.
		limits.performItemClick(limits.getChildAt(0), 0, 0);
		click(R.id.q_btn_makesure);
		addQuestion(R.id.qts_tv_tk);
		type(R.id.et_comp_timu, "你的建议");
		click(R.id.btn_comp_mas);
		addQuestion(R.id.qts_tv_df);
		type(R.id.marking_et, "活动满意度");
		click(R.id.btn_marking_mas);
		return qnId;
	}

	@Test
	public void createEditDeleteAndPreviewQuestions() throws Exception {
		int qnId = draftWithQuestions();
		ArrayList<TopicRecord> topics = QuestionDao.getTopics(ctx(), qnId);
		assertEquals(3, topics.size());
		assertEquals(16, topics.get(0).getType());
		assertEquals(2, topics.get(0).getMaxSelect());
		// The options are stored as one string, joined by \r\n in input order.
		assertEquals("篮球\r\n合唱\r\n书法", topics.get(0).getOptions());

		// editing the multiple choice opens it filled in; saving it keeps its maximum
		View row = questionRow(1);
		// Row 1 holds the first question; clicking its body shows the tabs, and tab1 opens the
		// question filled in for editing.
		row.findViewById(R.id.qtlist_cll).performClick();
		row.findViewById(R.id.qtlist_tab1).performClick();
		assertEquals("喜欢的活动", ((EditText) page().findViewById(R.id.q_title)).getText().toString());
		click(R.id.q_btn_makesure);
		// Saving an edit without touching the limit must keep the stored maximum at 2.
		assertEquals(2, QuestionDao.queryTopic(ctx(), topics.get(0).getId()).getMaxSelect());

		// deleting the fill-in removes that question only
		row = questionRow(2);
		// Row 2 holds the fill-in; tab2 deletes it, and the remaining questions keep their order.
		row.findViewById(R.id.qtlist_cll).performClick();
		row.findViewById(R.id.qtlist_tab2).performClick();
		topics = QuestionDao.getTopics(ctx(), qnId);
		assertEquals(2, topics.size());
		assertEquals("喜欢的活动", topics.get(0).getTitle());
		assertEquals("活动满意度", topics.get(1).getTitle());

		// save: every question as it will be answered
		editor.nextButton.performClick();
		// The next button saves the questions and shows the preview, whose list has 4 items, and
		// its label changes for publishing.
		assertEquals("预览问卷", title());
		RecyclerView preview = (RecyclerView) page().findViewById(R.id.hfrecycler);
		assertEquals(4, preview.getAdapter().getItemCount());
		assertTrue(((TextView) questionRow(1).findViewById(R.id.tv_qtname)).getText().toString().startsWith("喜欢的活动"));
		assertEquals("发布", editor.nextButton.getText().toString());
	}

	@Test
	public void publishSendsWithRemarkAndDropsTheDraft() throws Exception {
		int qnId = draftWithQuestions();
		editor.nextButton.performClick();
		assertEquals("预览问卷", title());
		editor.nextButton.performClick();
		assertEquals("提交问卷", title());
		type(R.id.et_comp_timu, "请认真填写");

		// a failed publish keeps the draft and says so
		int published = server.data.getAsJsonArray("exams").size();
		String live = server.url();
		// Pointing the stored server_url elsewhere makes the publish fail; the next submit works
		// once it is restored, so the URL is read again on each submit.
		ctx().getSharedPreferences("app_config", 0).edit().putString("server_url", "http://127.0.0.1:9").commit();
		click(R.id.btn_comp_mas);
		waitFor(() -> "\u63d0\u4ea4\u5931\u8d25".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(editor.isFinishing());
		// The failed publish leaves the editor open and the draft stored.
		assertEquals(1, QuestionDao.getQuestionnaires(ctx()).size());

		ctx().getSharedPreferences("app_config", 0).edit().putString("server_url", live).commit();
		click(R.id.btn_comp_mas);
		waitFor(editor::isFinishing);
		// A successful publish finishes the editor and deletes both the draft and its questions
		// locally.
		assertEquals(0, QuestionDao.getQuestionnaires(ctx()).size());
		assertEquals(0, QuestionDao.getTopics(ctx(), qnId).size());
		// published, the exam count taken before submitting, is the index where the new exam
		// appears.
		JsonObject exam = server.data.getAsJsonArray("exams").get(published).getAsJsonObject();
		assertEquals("社团活动问卷", exam.get("title").getAsString());
		assertEquals("请认真填写", exam.get("remark").getAsString());
		// The published topics carry the limit as maxCount and keep their order, with the rating
		// third.
		assertEquals("2", exam.getAsJsonArray("topics").get(0).getAsJsonObject().get("maxCount").getAsString());
		assertEquals("3", exam.getAsJsonArray("topics").get(2).getAsJsonObject().get("type").getAsString());
	}

	@Test
	public void draftsTabOpensAndDeletesDrafts() throws Exception {
		int qnId = draftWithQuestions();
		// The unrelease tab lists the local drafts; the one made above is the only one.
		hub.findViewById(R.id.qn_unrelease).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView drafts = (RecyclerView) hub.findViewById(R.id.recycler);
		assertEquals(1, drafts.getAdapter().getItemCount());
		drafts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		drafts.layout(0, 0, 480, 800);
		View row = drafts.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("社团活动问卷", ((TextView) row.findViewById(R.id.qnlist_name)).getText().toString());
		// Clicking the top of the row shows its tabs; tabs 1 to 3 each start the editor with the
		// draft id and with TAB set to 1, 2 or 3.
		row.findViewById(R.id.qnlist_linear_top).performClick();
		int[] tabs = { R.id.qnlist_tab1, R.id.qnlist_tab2, R.id.qnlist_tab3 };
		Intent open = null;
		for (int i = 0; i < 3; i++) {
			row.findViewById(tabs[i]).performClick();
			open = shadowOf(hub).getNextStartedActivity();
			assertEquals(qnId, open.getIntExtra("PREVIEWQNID", -1));
			assertEquals(i + 1, open.getIntExtra("TAB", -1));
		}
		// The last intent, with TAB 3, opens the editor straight on the preview page.
		editor = Robolectric.buildActivity(QnAddActivity.class, open).setup().get();
		assertEquals("预览问卷", title());

		// Tab 4 deletes the draft and its questions, which empties the list.
		row.findViewById(R.id.qnlist_tab4).performClick();
		assertEquals(0, drafts.getAdapter().getItemCount());
		assertEquals(0, QuestionDao.getTopics(ctx(), qnId).size());
	}
}
