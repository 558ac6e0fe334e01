/*
 * Tests the one-card screens against card records that the test writes into the server data before
 * each test. signedInWithRecords signs in, empties cardRecords and adds 25 consumption records
 * spread over the last 20 days, one type "0" record 3 days back and one consumption record 40 days
 * back. The counts asserted later all follow from that spread. openHome opens tile 5 and waits for
 * the card id to be stored, and query, scrollToEnd and pick drive the detail fragment's query
 * button, paging and date pickers. The last test covers the older screen opened from tile 6.
 */
package com.belsario.onecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ServerTest;
import com.belsario.core.util.CommonUtil;
import com.belsario.onecard.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OneCardTest extends ServerTest {

	@Before
	public void signedInWithRecords() throws Exception {
		signIn("2023001", "pass123");
		JsonArray records = server.data.getAsJsonArray("cardRecords");
		// Records are removed from the front until none remain, so every test starts from a known
		// set whatever the server held before.
		while (records.size() > 0) {
			records.remove(0);
		}
		for (int i = 0; i < 25; i++) {
			// i % 20 puts i and i + 20 on the same day: days 0 to 4 get two records each and days
			// 5 to 19 get one each, 25 in all.
			addRecord("1", i % 20, "食堂" + i);
		}
		addRecord("0", 3, "充值");
		addRecord("1", 40, "很久以前");
	}

	private void addRecord(String type, int daysAgo, String aspect) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -daysAgo);
		JsonObject r = new JsonObject();
		r.addProperty("cardId", "C2023001");
		r.addProperty("type", type);
		r.addProperty("aspect", aspect);
		r.addProperty("outlay", "-1.00");
		r.addProperty("balance", "128.50");
		// Times are relative to now and formatted yyyy-MM-dd 12:00, so the day-based counts hold
		// on whatever date the test runs.
		r.addProperty("time", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 12:00");
		server.data.getAsJsonArray("cardRecords").add(r);
	}

	private N_OneCardAcvivity openHome() throws Exception {
		Intent intent = openTile(5);
		assertEquals(N_OneCardAcvivity.class.getName(), intent.getComponent().getClassName());
		final N_OneCardAcvivity aty = Robolectric.buildActivity(N_OneCardAcvivity.class, intent).setup().get();
		// The card id is saved under onecard and ocid after the screen's request, so waiting for
		// it means the home data has loaded.
		waitFor(() -> "C2023001".equals(CommonUtil.getValue(aty, "onecard", "ocid")));
		return aty;
	}

	private void tapItem(N_OneCardAcvivity aty, int position) {
		ListView list = (ListView) aty.findViewById(R.id.n_ocb_listview);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Idling runs the work the click posts, such as a fragment switch or a toast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void balanceCountsUpAndListsTheItems() throws Exception {
		N_OneCardAcvivity aty = openHome();
		// Advancing the looper by 2.5 s lets the delayed updates of the balance text reach the
		// server's 128.50.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals("128.50", ((TextView) aty.findViewById(R.id.n_ocb_tv2)).getText().toString());
		assertEquals("一卡通", ((TextView) aty.findViewById(R.id.n_onecard_title)).getText().toString());
		ListView list = (ListView) aty.findViewById(R.id.n_ocb_listview);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("消费明细", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.n_ocb_tv)).getText());
		tapItem(aty, 0);
		assertEquals("开发中", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts before each action makes each assertion see only that action's
		// toast.
		ShadowToast.reset();
		tapItem(aty, 3);
		assertEquals("开发中", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		aty.lost_found(null);
		assertEquals("开发中", ShadowToast.getTextOfLatestToast());

		// recreated (as after a rotation), the screen comes back with its balance list
		N_OneCardAcvivity again = Robolectric.buildActivity(N_OneCardAcvivity.class, aty.getIntent()).setup().recreate().get();
		assertEquals(4, ((ListView) again.findViewById(R.id.n_ocb_listview)).getAdapter().getCount());
	}

	private OneCardDetailFragment query(final N_OneCardAcvivity aty) throws Exception {
		final OneCardDetailFragment fragment = (OneCardDetailFragment) aty.getSupportFragmentManager()
				.findFragmentById(R.id.n_onecard_frame);
		fragment.getView().findViewById(R.id.btn_query).performClick();
		// Looper time moves on 600 ms before the wait on isIdle, so that delayed work posted by
		// the click can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		waitFor(() -> fragment.isIdle);
		return fragment;
	}

	private void scrollToEnd(OneCardDetailFragment fragment) {
		RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.n_ocd_recycler);
		recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// A listener built on the fragment is called by hand after the scroll, with dy 10 and then
		// the idle state, to request the next page.
		DetailScrollListener scroll = new DetailScrollListener(fragment);
		scroll.onScrolled(recycler, 0, 10);
		scroll.onScrollStateChanged(recycler, RecyclerView.SCROLL_STATE_IDLE);
	}

	/** Chooses the date in the date picker just opened. */
	private void pick(Calendar date) {
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar and DatePicker both count months from 0, so the fields pass straight through.
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recordsPageByScrollingAndRestartOnQuery() throws Exception {
		final N_OneCardAcvivity aty = openHome();
		tapItem(aty, 1);
		assertEquals("消费明细", ((TextView) aty.findViewById(R.id.n_onecard_title)).getText().toString());
		final OneCardDetailFragment fragment = query(aty);
		final RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.n_ocd_recycler);
		// The default range covers 30 days: all 25 records of days 0 to 19 qualify, the 40-day one
		// does not, and the first page holds 20.
		assertEquals(20, recycler.getAdapter().getItemCount());
		scrollToEnd(fragment);
		// The second page brings the rest: 20 + 5 = 25.
		waitFor(() -> recycler.getAdapter().getItemCount() == 25);
		// the record 40 days back is outside the default 30 days
		// a new query starts again from page 1, and scrolling then loads page 2 again
		query(aty);
		// A new query drops the loaded pages and starts again from page 1.
		assertEquals(20, recycler.getAdapter().getItemCount());
		scrollToEnd(fragment);
		waitFor(() -> recycler.getAdapter().getItemCount() == 25);

		// the date icons open the picker: a begin date 5 days back shows and bounds the query
		fragment.getView().findViewById(R.id.noc_iv_datefrom).performClick();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -5);
		pick(day);
		assertTrue(((TextView) fragment.getView().findViewById(R.id.tv_dateFrom)).getText().toString()
				.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));
		query(aty);
		// With the begin date 5 days back, days 0 to 4 give two records each and day 5 gives one:
		// 10 + 1 = 11.
		assertEquals(11, recycler.getAdapter().getItemCount());
		// an end date before the begin date is refused
		fragment.getView().findViewById(R.id.noc_iv_dateto).performClick();
		// The same Calendar moves to 6 days back, one day before the begin date, and is picked as
		// the end date.
		day.add(Calendar.DATE, -1);
		pick(day);
		fragment.getView().findViewById(R.id.btn_query).performClick();
		// The range is checked on the query click and refused with the noc_errdateselected text.
		assertEquals(aty.getString(R.string.noc_errdateselected), ShadowToast.getTextOfLatestToast());

		// The first backview leaves the detail fragment and returns to the home list and its
		// title.
		aty.backview(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("一卡通", ((TextView) aty.findViewById(R.id.n_onecard_title)).getText().toString());
		tapItem(aty, 2);
		final OneCardDetailFragment recharge = query(aty);
		RecyclerView rechargeList = (RecyclerView) recharge.getView().findViewById(R.id.n_ocd_recycler);
		// Only the type "0" record falls in this item's query.
		assertEquals(1, rechargeList.getAdapter().getItemCount());
		aty.backview(null);
		shadowOf(Looper.getMainLooper()).idle();
		// With no detail fragment showing, backview finishes the activity.
		aty.backview(null);
		assertTrue(aty.isFinishing());
	}

	@Test
	public void olderScreenQueriesTheChosenRange() throws Exception {
		Intent intent = openTile(6);
		final OneCardActivity aty = Robolectric.buildActivity(OneCardActivity.class, intent).setup().get();
		final TextView balance = (TextView) aty.findViewById(R.id.tv_my_portal_my_one_card_balance);
		waitFor(() -> "128.50".equals(balance.getText().toString()));
		final ListView list = (ListView) aty.findViewById(R.id.lv_onecard_info);

		// Thirteen is 10 records from days 0 to 4 plus one each from days 5, 6 and 7; the adapter
		// count includes header rows, so those are subtracted.
		aty.findViewById(R.id.btn_onecard_query).performClick();
		// the default range (7 days back to today) holds the records of days 0..7: two each for 0..4
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 13);

		// begin date 20 days back through the picker: all 25 consumption records of the last 20 days
		aty.findViewById(R.id.btn_onecard_query_begin_date).performClick();
		Calendar begin = Calendar.getInstance();
		begin.add(Calendar.DATE, -20);
		pick(begin);
		assertTrue(aty.beginDateView.getText().toString()
				.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(begin.getTime())));
		aty.findViewById(R.id.btn_onecard_query).performClick();
		// over one page of 20: every record of the range shows
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 25);

		// an end date before the begin date is refused
		aty.findViewById(R.id.btn_onecard_query_end_date).performClick();
		// begin moves a further year back and is picked as the end date, which puts the end before
		// the begin date already shown.
		begin.add(Calendar.YEAR, -1);
		pick(begin);
		aty.findViewById(R.id.btn_onecard_query).performClick();
		// This older screen refuses the range with an alert dialog rather than a toast.
		AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请选择有效的日期！", shadowOf(tip).getMessage().toString());
	}
}
