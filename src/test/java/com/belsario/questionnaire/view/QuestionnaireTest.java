/*
 * Robolectric tests that drive the questionnaire hub and the answer and results screens it opens,
 * against the HTTP server the base class provides. Each test signs in, builds the hub from the
 * intent openTile(14) returns, waits for the first page of the list to load, then clicks rows and
 * tabs as a user would. row() forces a scroll and a fixed-size layout so a position's view holder
 * exists before its views are touched. Some tests edit server.data first and afterwards read
 * server.examAnswers to see what the app sent.
 */
package com.belsario.questionnaire.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ServerTest;
import com.belsario.questionnaire.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest extends ServerTest {

	/**
	 * Set by openHubList, so every test must call it before list(), row() or tab();
	 * hubTabsAddAndBack replaces it after a recreate.
	 */
	private QuestionNaireActivity hub;
	private ActivityController<QuestionNaireActivity> hubController;

	private RecyclerView openHubList() throws Exception {
		// The answers are later looked up under this same account in server.examAnswers.
		signIn("2023001", "pass123");
		Intent intent = openTile(14);
		// setup() takes the activity through create, start and resume, so the list fragment and
		// its RecyclerView exist when list() looks them up.
		hubController = Robolectric.buildActivity(QuestionNaireActivity.class, intent).setup();
		hub = hubController.get();
		return list();
	}

	/**
	 * The view is looked up again on each call, so after the hub is recreated this finds the new
	 * list rather than a stale one.
	 */
	private RecyclerView list() {
		return (RecyclerView) hub.findViewById(R.id.recycler);
	}

	private View row(RecyclerView recycler, int position) {
		recycler.scrollToPosition(position);
		// scrollToPosition only posts its work; draining the main looper runs it before the layout
		// pass below.
		shadowOf(Looper.getMainLooper()).idle();
		// Without an explicit measure and layout the holder for the position may not be bound, and
		// the dereference of itemView below would throw a NullPointerException.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 480, 800);
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Opens a published questionnaire's tab (2 answer, 3 results) as a user does. */
	private Intent tab(int position, int tab) {
		View row = row(list(), position);
		// The tabs are only reachable once the row's top area has been clicked.
		row.findViewById(R.id.qnlist_linear_top).performClick();
		row.findViewById(tab == 2 ? R.id.qnlist_tab2 : R.id.qnlist_tab3).performClick();
		// Gives null when the click started no activity, which answerEachKindOfTopicOnce relies on
		// for an answered questionnaire.
		return shadowOf(hub).getNextStartedActivity();
	}

	@Test
	public void hubTabsAddAndBack() throws Exception {
		final RecyclerView recycler = openHubList();
		// The first page is expected to hold 8 rows; the later paging checks count from this.
		waitFor(() -> recycler.getAdapter().getItemCount() == 8);
		// The unpublished tab shows no rows, and switching back to the published tab has to load
		// the 8 rows again.
		hub.findViewById(R.id.qn_unrelease).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list().getAdapter().getItemCount());
		hub.findViewById(R.id.qn_issue).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> list().getAdapter().getItemCount() == 8);
		hub.findViewById(R.id.qn_add).performClick();
		assertEquals(QnAddActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		// recreated, the hub shows one list, not a new one over the restored one
		hub = hubController.recreate().get();
		// Runs the restored fragment transactions, so the count below sees their final state.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, hub.getSupportFragmentManager().getFragments().size());
		hub.qnBackView(null);
		assertTrue(hub.isFinishing());
	}

	@Test
	public void publishedListPagesRefreshesAndSaysWhenEmpty() throws Exception {
		final RecyclerView recycler = openHubList();
		waitFor(() -> recycler.getAdapter().getItemCount() == 8);
		View first = row(recycler, 0);
		assertEquals("食堂满意度调查", ((TextView) first.findViewById(R.id.qnlist_name)).getText().toString());
		assertEquals(hub.getString(R.string._working), ((TextView) first.findViewById(R.id.qnlist_state)).getText().toString());

		// scrolling to the end loads page 2
		row(recycler, 7);
		// Only a listener set with setOnScrollListener is kept in this field; calling it directly
		// stands in for a real fling to the end of the list.
		RecyclerView.OnScrollListener scroll = scrollListener(recycler);
		// A positive dy is a downward scroll; together with the idle state change it should
		// trigger the next page request.
		scroll.onScrolled(recycler, 0, 10);
		scroll.onScrollStateChanged(recycler, RecyclerView.SCROLL_STATE_IDLE);
		// Page 2 adds one row, so the list grows from 8 to 9.
		waitFor(() -> recycler.getAdapter().getItemCount() == 9);

		// pull to refresh starts again from page 1
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) hub.findViewById(R.id.swiper);
		((SwipeRefreshLayout.OnRefreshListener) hub.getSupportFragmentManager().findFragmentById(R.id.qnframe)).onRefresh();
		// A refresh drops the loaded pages and reloads page 1, which brings the count back to 8.
		waitFor(() -> recycler.getAdapter().getItemCount() == 8);
		// Advancing the main looper clock runs any delayed callbacks before the spinner is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertTrue(!swipe.isRefreshing());
	}

	@Test
	public void noQuestionnairesSaysSoOnce() throws Exception {
		// Emptied before the hub opens, so the very first page request comes back empty.
		JsonArray exams = server.data.getAsJsonArray("exams");
		while (exams.size() > 0) {
			exams.remove(0);
		}
		openHubList();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		// Waiting two more seconds gives any second toast time to appear, so the count of exactly
		// 1 below is meaningful.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(hub.getString(R.string._toast_nomore), ShadowToast.getTextOfLatestToast());
		assertEquals(0, list().getAdapter().getItemCount());
	}

	private static RecyclerView.OnScrollListener scrollListener(RecyclerView recycler) throws Exception {
		// Read by reflection because RecyclerView keeps this listener in a private field.
		java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mScrollListener");
		f.setAccessible(true);
		return (RecyclerView.OnScrollListener) f.get(recycler);
	}

	@Test
	public void answerEachKindOfTopicOnce() throws Exception {
		final RecyclerView recycler = openHubList();
		waitFor(() -> recycler.getAdapter().getItemCount() == 8);
		// Tab 2 of the first row opens the answer screen.
		Intent joinIntent = tab(0, 2);
		assertEquals(JoinQnActivity.class.getName(), joinIntent.getComponent().getClassName());
		final JoinQnActivity join = Robolectric.buildActivity(JoinQnActivity.class, joinIntent).setup().get();
		RecyclerView topics = (RecyclerView) join.findViewById(R.id.joinqn_hfrecycler);

		((ListView) row(topics, 1).findViewById(R.id.nslv_qt)).getChildAt(1).performClick();
		// no maximum given: any number of options may be ticked
		ListView multi = (ListView) row(topics, 2).findViewById(R.id.nslv_qt);
		// With ticks on the first and third options, the assertion below expects "1,3": one-based
		// positions joined by commas.
		multi.getChildAt(0).performClick();
		multi.getChildAt(2).performClick();
		((ViewGroup) row(topics, 4).findViewById(R.id.ratingbar)).getChildAt(3).performClick();

		// the fill-in topic is still empty: nothing is sent
		row(topics, 5).findViewById(R.id.btn_submit).performClick();
		// Nothing should be sent, so there is no condition to wait for; the sleep and idle give a
		// stray request time to arrive before the map is checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.examAnswers.isEmpty());

		((EditText) row(topics, 3).findViewById(R.id.et_comp_answer)).setText("多开窗口");
		row(topics, 5).findViewById(R.id.btn_submit).performClick();
		waitFor(join::isFinishing);
		// Topic ids take the form of the questionnaire id, then "t", then the topic number.
		Map<String, String> answers = server.examAnswers.get("q1").get("2023001");
		// The click on child 1 of the single-choice list is sent as "2", again one-based.
		assertEquals("2", answers.get("q1t1"));
		assertEquals("1,3", answers.get("q1t2"));
		assertEquals("多开窗口", answers.get("q1t3"));
		// The click on child 3 of the rating bar is sent as "4".
		assertEquals("4", answers.get("q1t4"));

		// back on the list the row is answered: opening it again only says so
		shadowOf(hub).receiveResult(joinIntent, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
		// Once the hub has the join screen's result, the row counts as answered and clicking its
		// answer tab starts nothing.
		assertNull(tab(0, 2));
		assertEquals("\u60a8\u5df2\u7ecf\u53c2\u4e0e\u8fc7\u4e86", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longQuestionnaireIsAnsweredRowByRow() throws Exception {
		// The first questionnaire's topics are replaced with 12 topics of type "2", each of which
		// the loop below answers through an et_comp_answer field.
		JsonObject exam = server.data.getAsJsonArray("exams").get(0).getAsJsonObject();
		JsonArray many = new JsonArray();
		for (int i = 1; i <= 12; i++) {
			JsonObject t = new JsonObject();
			t.addProperty("topicId", "long" + i);
			t.addProperty("title", "问题 " + i);
			t.addProperty("type", "2");
			many.add(t);
		}
		exam.add("topics", many);
		final RecyclerView recycler = openHubList();
		waitFor(() -> recycler.getAdapter().getItemCount() == 8);
		final JoinQnActivity join = Robolectric.buildActivity(JoinQnActivity.class, tab(0, 2)).setup().get();
		RecyclerView topics = (RecyclerView) join.findViewById(R.id.joinqn_hfrecycler);
		// Positions 1 to 12 are the topics; position 0 is above them and the submit button sits at
		// 13.
		for (int i = 1; i <= 12; i++) {
			((EditText) row(topics, i).findViewById(R.id.et_comp_answer)).setText("答案" + i);
		}
		// Scrolling back to the top and then down to 13 rebinds rows, so all 12 answers arriving
		// shows the typed text outlives recycled row views.
		row(topics, 0);
		row(topics, 13).findViewById(R.id.btn_submit).performClick();
		waitFor(join::isFinishing);
		Map<String, String> answers = server.examAnswers.get("q1").get("2023001");
		for (int i = 1; i <= 12; i++) {
			assertEquals("答案" + i, answers.get("long" + i));
		}
	}

	@Test
	public void resultsPageOpensWithProgressAndErrorPage() throws Exception {
		final RecyclerView recycler = openHubList();
		waitFor(() -> recycler.getAdapter().getItemCount() == 8);
		Intent intent = tab(0, 3);
		// The results tab passes the questionnaire's result address in the "url" extra.
		assertEquals(server.url() + "/qnresult?id=q1", intent.getStringExtra("url"));
		QnResultActivity result = Robolectric.buildActivity(QnResultActivity.class, intent).setup().get();
		assertEquals("食堂满意度调查", ((TextView) result.findViewById(R.id.qnweb_title)).getText().toString());
		WebView web = (WebView) result.findViewById(R.id.qnweb_webView);
		assertEquals(server.url() + "/qnresult?id=q1", shadowOf(web).getLastLoadedUrl());
		// Reporting progress 100 through the captured chrome client should hide the progress bar.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, result.findViewById(R.id.qnprogressbar).getVisibility());
		// A load error reported through the captured client should switch the page to the bundled
		// error page.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", server.url());
		assertEquals("file:///android_asset/erro.html", shadowOf(web).getLastLoadedUrl());
	}
}
