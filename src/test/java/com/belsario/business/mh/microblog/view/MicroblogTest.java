/*
 * Exercises the microblog screens: the account list opened from home tile 4, and one account's
 * timeline with its header, posts, paging, pull to refresh and back navigation. openList marks the
 * user logged in and waits for the list data. openTimeline clicks a row and builds the activity
 * that the click started. Paging is driven by scrolling the RecyclerView, idling the main looper
 * and then calling ScrollListener's callbacks by hand. Refresh is driven the same way, through
 * RefreshListener.
 */
package com.belsario.business.mh.microblog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.ServerTest;
import com.belsario.core.model.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MicroblogTest extends ServerTest {

	/** Opens the account list from its home tile, as a user does. */
	private BolgListActivity openList() throws Exception {
		// Sets the logged-in flag directly rather than signing in on the server.
		UserConfig.getInstance(RuntimeEnvironment.getApplication()).setLoggedIn(true);
		Intent intent = openTile(4);
		assertEquals(BolgListActivity.class.getName(), intent.getComponent().getClassName());
		final BolgListActivity list = Robolectric.buildActivity(BolgListActivity.class, intent).setup().get();
		// The accounts arrive asynchronously, so returning before bolgList fills would leave the
		// tests with an empty list.
		waitFor(() -> list.bolgList.size() > 0);
		return list;
	}

	private MicroBolgActivity openTimeline(BolgListActivity list, int position) throws Exception {
		ListView listView = (ListView) list.findViewById(R.id.mb_list);
		// performItemClick needs a row view; getView with a null convertView builds a fresh one
		// for that position.
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(MicroBolgActivity.class, intent).setup().get();
	}

	/**
	 * Throws ClassCastException if the view with that id is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void accountListShowsAccounts() throws Exception {
		BolgListActivity list = openList();
		ListView listView = (ListView) list.findViewById(R.id.mb_list);
		// Once the data has loaded, the loading view is gone and the list shows one row per
		// account, two here.
		assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
		assertEquals(View.VISIBLE, listView.getVisibility());
		assertEquals(2, listView.getAdapter().getCount());
		View first = listView.getAdapter().getView(0, null, listView);
		assertEquals("校团委", text(first, R.id.item_bolglist));
		assertEquals("共青团官方微博", text(first, R.id.item_tvdes));
		assertEquals("暂无简介", text(listView.getAdapter().getView(1, null, listView), R.id.item_tvdes));
	}

	@Test
	public void timelineShowsHeaderPagesRefreshAndBack() throws Exception {
		final MicroBolgActivity timeline = openTimeline(openList(), 0);
		final RecyclerView recycler = (RecyclerView) timeline.findViewById(R.id.mbrecycler);
		// The first page fills the adapter to six items.
		waitFor(() -> recycler.getAdapter().getItemCount() == 6);
		View header = timeline.headerLayout;
		assertEquals("校团委", text(header, R.id.head_name));
		// The header counts have two spaces between label and number, with the number after the
		// label for friends and before it for followers.
		assertEquals("关注  12", text(header, R.id.head_friends));
		assertEquals("3400  粉丝", text(header, R.id.head_followers));
		assertEquals("学校官方帐号", text(header, R.id.head_reason));
		assertEquals(View.VISIBLE, header.findViewById(R.id.head_verified).getVisibility());
		// The header background is set later from a loaded bitmap, so the test waits for a
		// BitmapDrawable.
		waitFor(() -> timeline.headerLayout.getBackground() instanceof BitmapDrawable);

		// Creating and binding a holder by hand checks the binding of position 1 without scrolling
		// it into view.
		RecyclerView.ViewHolder post = recycler.getAdapter().createViewHolder(recycler, 1);
		recycler.getAdapter().bindViewHolder(post, 1);
		assertEquals("校团委", text(post.itemView, R.id.item_microbolg_tvname));
		assertEquals("第7条：团委活动通知", text(post.itemView, R.id.item_microblog_tvcontext));
		assertEquals(View.VISIBLE, post.itemView.findViewById(R.id.item_microblog_contextimage).getVisibility());

		// scrolling to the end appends page 2, then there is no more
		ScrollListener scroll = new ScrollListener(timeline);
		// Scrolling to the last index (5 of 6 items) and idling lays the list out, so that the
		// listener sees the end; the manual onScrolled with dy 10 followed by the idle state then
		// asks for the next page.
		recycler.scrollToPosition(5);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		scroll.onScrolled(recycler, 0, 10);
		scroll.onScrollStateChanged(recycler, RecyclerView.SCROLL_STATE_IDLE);
		// Page 2 adds two items, from 6 to 8; the same steps at index 7 find no further page, show
		// a toast and leave the count at 8.
		waitFor(() -> recycler.getAdapter().getItemCount() == 8);
		recycler.scrollToPosition(7);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		scroll.onScrolled(recycler, 0, 10);
		scroll.onScrollStateChanged(recycler, RecyclerView.SCROLL_STATE_IDLE);
		waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(8, recycler.getAdapter().getItemCount());

		// pull to refresh goes back to page 1 and stops the spinner
		final SwipeRefreshLayout swipe = (SwipeRefreshLayout) timeline.findViewById(R.id.mbswipe);
		new RefreshListener(timeline).onRefresh();
		// onRefresh turns the spinner on at once, before any reply arrives.
		assertTrue(swipe.isRefreshing());
		waitFor(() -> !swipe.isRefreshing());
		// A refresh replaces the list with page 1, so the count falls from 8 back to 6.
		assertEquals(6, recycler.getAdapter().getItemCount());
		// a failed refresh shows the error and stops the spinner too
		server.stop();
		// With the server stopped the request fails, yet the spinner must still be turned off.
		new RefreshListener(timeline).onRefresh();
		waitFor(() -> !swipe.isRefreshing());
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());

		timeline.mb_back(null);
		assertTrue(timeline.isFinishing());
	}

	@Test
	public void accountWithoutPostsSaysNoMore() throws Exception {
		final MicroBolgActivity timeline = openTimeline(openList(), 1);
		waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((RecyclerView) timeline.findViewById(R.id.mbrecycler)).getAdapter().getItemCount());
		timeline.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(timeline.isFinishing());
		// Leaving by the back key ends with the refreshing flag cleared.
		assertFalse(timeline.refreshing);
	}
}
