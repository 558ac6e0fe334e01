/*
 * Robolectric tests drive the calendar screen of CalenderOoActivity against the server inherited
 * from ServerTest. Each test seeds events into server.data, opens the activity with open(), then
 * acts on CalendarFragment's month and week pagers, day cells and event list. Cells are found by
 * their yyyy-MM-dd tag. Month pages are found by taking the current item modulo the four views in
 * monthViews, and week pages by counting weeks from page 4800. After each pager or touch change
 * the main looper is idled, so posted UI updates have run before anything is asserted.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ServerTest;
import com.belsario.business.calender.R;
import com.belsario.business.calender.view.CalenderOoActivity;
import com.belsario.business.calender.view.EventDetailActivity;
import com.belsario.business.calender.view.customcalendar.util.CalendarUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends ServerTest {

	/**
	 * Set by open() and read by the instance helpers, so each test calls open() before touching
	 * the pagers or the list.
	 */
	private CalendarFragment fragment;
	private CalenderOoActivity activity;

	/**
	 * Appends an event at 10:00 on the given day to the server's events array. The tests add
	 * events before open(), so the screen's first load already contains them.
	 */
	private void addEvent(String id, Calendar day, String title) {
		JsonObject e = new JsonObject();
		e.addProperty("id", id);
		e.addProperty("title", title);
		e.addProperty("date", CalendarUtils.formatDate(day) + " 10:00");
		e.addProperty("place", "图书馆");
		e.addProperty("content", title + "详情");
		server.data.getAsJsonArray("events").add(e);
	}

	/**
	 * The current date and time moved by whole days, negative for the past. The time of day is
	 * kept, and formatDate drops it.
	 */
	private static Calendar day(int daysFromToday) {
		Calendar c = new GregorianCalendar();
		c.add(Calendar.DATE, daysFromToday);
		return c;
	}

	/** Opens the calendar screen as the home page does and waits for the term and today's events. */
	private void open() throws Exception {
		activity = Robolectric.buildActivity(CalenderOoActivity.class).setup().get();
		waitFor(() -> {
			// The fragment is looked up again on each check because it may not be attached yet. A
			// non-empty week header shows that the term data has been displayed.
			fragment = (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.calendar_container);
			return fragment != null && fragment.weekText != null && fragment.weekText.getText().length() > 0;
		});
	}

	private ViewPager pager(int id) {
		return (ViewPager) fragment.getView().findViewById(id);
	}

	/** The cell of that day (tag yyyy-MM-dd) in a page. */
	private static ViewGroup cell(View v, String date) {
		// Depth-first search of v's subtree for the first view tagged with the date. A match is
		// cast to ViewGroup because the callers look up the dot and label views inside it. Null
		// comes back when nothing matches.
		if (date.equals(v.getTag())) {
			return (ViewGroup) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ViewGroup found = cell(((ViewGroup) v).getChildAt(i), date);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The week page holding that day: rows start on the Sunday before today (a week back on a Sunday). */
	private static int weekPage(Calendar date) {
		// Example: on a Wednesday DAY_OF_WEEK is 4, so back is 3 and the anchor is the Sunday
		// three days earlier. On a Sunday back is 0, so the anchor moves a full week back instead
		// of staying on today.
		Calendar anchor = new GregorianCalendar();
		int back = anchor.get(Calendar.DAY_OF_WEEK) - 1;
		anchor.add(Calendar.DATE, -(back == 0 ? 7 : back));
		// floorDiv keeps days before the anchor on earlier pages. One day before gives -1 and page
		// 4799, where plain division would give 0 and page 4800.
		return 4800 + Math.floorDiv(CalendarUtils.daysBetween(anchor.getTime(), date.getTime()), 7);
	}

	private List<String> listed() {
		ListView list = (ListView) fragment.getView().findViewById(R.id.list);
		List<String> titles = new ArrayList<String>();
		// Rows are built through the adapter rather than read from the list's children, so rows
		// not laid out on screen count too. Titles keep adapter order.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.event_title)).getText().toString());
		}
		return titles;
	}

	private void drag(View v, float fromY, float toY) {
		// A down, a move and an up at x 50 over 100 ms, then an idle so visibility changes have
		// run before the caller asserts.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void screenShowsTermHeaderDotsAndTodaysEvents() throws Exception {
		addEvent("t1", day(0), "班会");
		open();
		Calendar today = new GregorianCalendar();
		int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH);
		// Month is zero-based. From September (8) on, the school year is the current year,
		// otherwise the previous one. Term 1 covers September to January plus 1–15 February; for
		// example, 20 February 2025 gives school year 2024, term 2.
		int schoolYear = month >= 8 ? year : year - 1;
		int term = month >= 8 || month == 0 || (month == 1 && today.get(Calendar.DATE) <= 15) ? 1 : 2;
		assertTrue(fragment.weekText.getText().toString(),
				fragment.weekText.getText().toString().matches(schoolYear + "学年\n第" + term + "学期 第\\d+周"));
		// Adds one because Calendar months count from zero.
		assertEquals((month + 1) + "月", fragment.monthText.getText().toString());
		assertEquals(year + "\n" + CalendarUtils.formatSubtitle(today), fragment.yearText.getText().toString());

		ViewPager months = pager(R.id.calendar_viewpager);
		// Month pages share four views, so the current page's view is monthViews at currentItem %
		// 4. Today's cell must show the seeded event's dot.
		ViewGroup todayCell = cell((View) fragment.monthViews.get(months.getCurrentItem() % 4), CalendarUtils.formatDate(today));
		assertEquals(View.VISIBLE, todayCell.findViewById(R.id.imv_point).getVisibility());
		waitFor(() -> listed().contains("班会"));
	}

	@Test
	public void tapDaysSwipeMonthsAndFoldToWeek() throws Exception {
		// a day of this month other than today, with an event
		Calendar other = day(0);
		// Uses the 1st, or the 2nd when today is the 1st, so the day differs from today yet stays
		// on the current month's page.
		other.set(Calendar.DATE, other.get(Calendar.DATE) == 1 ? 2 : 1);
		addEvent("o1", other, "社团活动");
		open();
		ViewPager months = pager(R.id.calendar_viewpager);
		ViewGroup page = (ViewGroup) (View) fragment.monthViews.get(months.getCurrentItem() % 4);
		cell(page, CalendarUtils.formatDate(other)).performClick();
		waitFor(() -> listed().contains("社团活动"));
		assertEquals(CalendarUtils.formatDate(other), fragment.monthAdapter.getCurrentDate());

		// a December page: its grey January days turn forward; on the January page, December turns back
		int december = 1200 + 11 - new GregorianCalendar().get(Calendar.MONTH);
		months.setCurrentItem(december, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Calendar jan1 = new GregorianCalendar(new GregorianCalendar().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
		// Tapping the trailing 1 January cell of the December page must move the pager one page
		// forward.
		cell((View) fragment.monthViews.get(december % 4), CalendarUtils.formatDate(jan1)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(december + 1, months.getCurrentItem());
		Calendar dec31 = new GregorianCalendar(jan1.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31);
		cell((View) fragment.monthViews.get((december + 1) % 4), CalendarUtils.formatDate(dec31)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(december, months.getCurrentItem());

		// the term's first day carries 开学 once its month is shown
		String start = com.belsario.business.calender.view.customcalendar.pager.BasePagerAdapter.semesterStartKey;
		Calendar s = new GregorianCalendar();
		s.setTime(CalendarUtils.parseDate(start));
		Calendar now = new GregorianCalendar();
		int startPage = 1200 + (s.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + s.get(Calendar.MONTH) - now.get(Calendar.MONTH);
		months.setCurrentItem(startPage, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("开学", ((TextView) cell((View) fragment.monthViews.get(startPage % 4), start).findViewById(R.id.nongli)).getText());

		// dragging up folds the grid into the week row of the selection, dragging down unfolds it
		fragment.monthAdapter.setSelectedKey(CalendarUtils.formatDate(other));
		View layout = fragment.getView().findViewById(R.id.handmovelayout);
		ViewPager weeks = pager(R.id.calendar_viewpager_week);
		// Dragging up from y 200 to 20 hides the month pager and shows the week pager on the
		// selected day's page.
		drag(layout, 200, 20);
		assertEquals(View.GONE, months.getVisibility());
		assertEquals(View.VISIBLE, weeks.getVisibility());
		assertEquals(weekPage(other), weeks.getCurrentItem());
		drag(layout, 20, 200);
		assertEquals(View.VISIBLE, months.getVisibility());
		assertEquals(View.GONE, weeks.getVisibility());
	}

	@Test
	public void tappingAnEventOpensItsDetail() throws Exception {
		addEvent("d1", day(0), "讲座");
		open();
		waitFor(() -> listed().contains("讲座"));
		ListView list = (ListView) fragment.getView().findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("d1", intent.getStringExtra("eventID"));
		final EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
		waitFor(() -> "讲座".equals(((TextView) detail.findViewById(R.id.event_title)).getText().toString()));
		assertEquals("讲座详情", ((TextView) detail.findViewById(R.id.event_content)).getText().toString());
	}

	@Test
	public void weekRowsKeepTheSelectionAndSundayIsInItsOwnRow() throws Exception {
		addEvent("w1", day(0), "周会");
		open();
		final List<String> reported = new ArrayList<String>();
		// Collects every date the fragment reports. The last entry is what the most recent page
		// change reported.
		fragment.setListener((adapter, date) -> reported.add(date));
		ViewPager weeks = pager(R.id.calendar_viewpager_week);
		// The same anchor weekPage computes: the Sunday that opens the row of page 4800.
		Calendar anchor = new GregorianCalendar();
		int back = anchor.get(Calendar.DAY_OF_WEEK) - 1;
		anchor.add(Calendar.DATE, -(back == 0 ? 7 : back));

		// the Sunday that opens the centre row is on the centre page
		fragment.monthAdapter.setSelectedKey(CalendarUtils.formatDate(anchor));
		fragment.resetPagerToToday(weeks);
		assertEquals(4800, weeks.getCurrentItem());

		// a selection 9 days after the row's first day is outside the row: the row circles its first day
		Calendar later = (Calendar) anchor.clone();
		// Nine days after the anchor falls past the row's last day, anchor plus six, so the row of
		// page 4800 does not contain the selection.
		later.add(Calendar.DATE, 9);
		fragment.monthAdapter.setSelectedKey(CalendarUtils.formatDate(later));
		// instantiateItem builds the row without a page change. The anchor's day number must be
		// drawn in white as the row's marked day.
		ViewGroup row = (ViewGroup) fragment.weekAdapter.instantiateItem(weeks, 4800);
		TextView first = (TextView) cell(row, CalendarUtils.formatDate(anchor)).findViewById(R.id.gongli);
		assertEquals(0xFFFFFFFF, first.getCurrentTextColor());
		// today, not selected, shows the dot of its event, also in a row that showed another week
		fragment.weekAdapter.instantiateItem(weeks, weekPage(day(0)) + 4);
		ViewGroup todayRow = (ViewGroup) fragment.weekAdapter.instantiateItem(weeks, weekPage(day(0)));
		assertEquals(View.VISIBLE, cell(todayRow, CalendarUtils.formatDate(day(0))).findViewById(R.id.imv_point).getVisibility());
		// and swiping to that row reports its first day, not the far selection
		weeks.setCurrentItem(4801, false);
		weeks.setCurrentItem(4800, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(CalendarUtils.formatDate(anchor), reported.get(reported.size() - 1));
	}

	@Test
	public void sameMonthOfAnotherYearStartsOnTheFirst() throws Exception {
		open();
		final List<String> reported = new ArrayList<String>();
		fragment.setListener((adapter, date) -> reported.add(date));
		// Page 1212 is twelve months past the current month at 1200, the same month next year. The
		// reported date must be its 1st, not today's day number.
		pager(R.id.calendar_viewpager).setCurrentItem(1212, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Calendar nextYear = day(0);
		nextYear.add(Calendar.YEAR, 1);
		nextYear.set(Calendar.DATE, 1);
		assertEquals(CalendarUtils.formatDate(nextYear), reported.get(reported.size() - 1));
	}
}
