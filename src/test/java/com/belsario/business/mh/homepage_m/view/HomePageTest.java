/*
 * Robolectric tests for the home screen reached through LogicActivity. openSignedIn writes the
 * sign-in flag, lets LogicActivity finish, builds HomePage_M_Aty from the intent it started, and
 * waits for the tile grid and banner links. Each test then taps banners, tiles, header views or
 * keys and reads the next started activity or service from the shadow. Each next() call consumes
 * one started intent. Swipes on the index view are raw touch sequences followed by main-looper
 * idling.
 */
package com.belsario.business.mh.homepage_m.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.ServerTest;
import com.belsario.business.calender.view.CalenderOoActivity;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.core.model.UserConfig;
import com.belsario.webmodule.view.WebModuleOaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends ServerTest {

	/**
	 * Built by openSignedIn and read by every helper below.
	 */
	private HomePage_M_Aty home;

	/** Signs the user in (as a finished sign-in leaves it) and starts the app as the host does. */
	private void openSignedIn(boolean signedIn) throws Exception {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// Written before LogicActivity starts, because LogicActivity decides from it which screen
		// to open.
		UserConfig.getInstance(context).setLoggedIn(signedIn);
		LogicActivity logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		// LogicActivity must finish at once, leaving only the intent it started, which becomes the
		// home page's launch intent.
		assertTrue(logic.isFinishing());
		Intent intent = shadowOf(logic).getNextStartedActivity();
		home = Robolectric.buildActivity(HomePage_M_Aty.class, intent).setup().get();
		// Waits until the grid has an adapter and the banner links are loaded, so later taps have
		// something to act on.
		waitFor(() -> grid().getAdapter() != null && home.bannerLinks != null);
	}

	private GridView grid() {
		return (GridView) home.findViewById(R.id.fmgm_cs_nsgv);
	}

	private ViewPager bannerPager() {
		return (ViewPager) home.banner.getChildAt(0);
	}

	private void tapTile(int position) {
		GridView grid = grid();
		// Builds the tile view through the adapter and clicks it with the adapter's id, as a tap
		// on the grid would.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
	}

	private Intent next() {
		// Pops the next started activity, or null when none was started.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void signedInHomeShowsTitleWithoutAskingToSignIn() throws Exception {
		// The title is read from the app_config preferences, so it is written before the screen
		// opens.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit()
				.putString("app_title", "某某大学").commit();
		openSignedIn(true);
		assertEquals("某某大学", ((TextView) home.findViewById(R.id.mhp_title)).getText().toString());
		// No started activity means a signed-in start does not open the sign-in screen.
		assertNull(next());
	}

	@Test
	public void bannersOpenTheirLinks() throws Exception {
		openSignedIn(true);
		// the recommendation without an image is left out
		assertEquals(2, bannerPager().getAdapter().getCount());
		bannerPager().getChildAt(0).performClick();
		Intent web = next();
		assertEquals(WebModuleOaActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.url() + "/files/news1.html", web.getStringExtra("url"));
		WebModuleOaActivity page = Robolectric.buildActivity(WebModuleOaActivity.class, web).setup().get();
		// Only the start of the loaded URL is compared.
		assertTrue(shadowOf((android.webkit.WebView) page.findViewById(com.belsario.book.R.id.webViewContent))
				.getLastLoadedUrl().startsWith(server.url() + "/files/news1.html"));

		bannerPager().setCurrentItem(1, false);
		// Clicking the second banner starts no activity.
		bannerPager().getChildAt(1).performClick();
		assertNull(next());
	}

	@Test
	public void noRecommendationsShowTheFallbackImage() throws Exception {
		// With recommendation 5 removed, the banner shows a single page whose click starts
		// nothing.
		server.data.getAsJsonObject("recommendations").remove("5");
		openSignedIn(true);
		assertEquals(1, bannerPager().getAdapter().getCount());
		bannerPager().getChildAt(0).performClick();
		assertNull(next());
	}

	@Test
	public void indexStateDrivesHeaderBannerAndPage() throws Exception {
		openSignedIn(true);
		assertTrue(home.online);
		assertTrue(home.findViewById(R.id.m_header).isEnabled());
		assertEquals("https://portal.example/home-index/", shadowOf(home.webView).getLastLoadedUrl());
		// The index page is loaded in home.webView with file access turned off.
		assertFalse(home.webView.getSettings().getAllowFileAccess());

		// After the swipe the home goes offline, disables the header and hides the banner's
		// parent.
		leaveIndex();
		assertFalse(home.online);
		assertFalse(home.findViewById(R.id.m_header).isEnabled());
		assertEquals(View.GONE, ((View) home.banner.getParent()).getVisibility());
		// back off the index returns to it, by key or by the header button
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.online);
		leaveIndex();
		home.findViewById(R.id.header_tv_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.online);
		assertEquals(View.VISIBLE, ((View) home.banner.getParent()).getVisibility());
	}

	private void leaveIndex() {
		// A 200-pixel upward swipe at x 100 over 90 ms on the index view, then an idle so the
		// state change has run.
		long t = SystemClock.uptimeMillis();
		View index = home.findViewById(R.id.ucindexview);
		index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		index.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		index.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tilesOpenServicesPagesAndApps() throws Exception {
		openSignedIn(true);
		int tiles = grid().getAdapter().getCount();
		// The last tile has id -1, the add tile of a signed-in home.
		assertEquals(-1, grid().getAdapter().getItemId(tiles - 1));
		// eight tiles make two pages: two dots, the first selected
		ViewGroup dots = (ViewGroup) ((ViewGroup) home.findViewById(R.id.ucindexview)).getChildAt(1);
		assertEquals(2, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());
		assertFalse(dots.getChildAt(1).isSelected());

		tapTile(0);
		Intent calendar = next();
		assertEquals(CalenderOoActivity.class.getName(), calendar.getComponent().getClassName());
		assertEquals("校历", calendar.getStringExtra("title"));

		tapTile(1);
		Intent web = next();
		assertEquals(WebModuleOaActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("学校主页", web.getStringExtra("StrName"));

		tapTile(tiles - 1);
		assertEquals(NewSubscribePage.class.getName(), next().getComponent().getClassName());

		// an app that is not installed: the click is recorded and a download is offered
		tapTile(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("是否下载 移动图书馆 ?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		// The click reaches the server as key 3 some time after the tap, so the check waits for
		// it.
		waitFor(() -> server.clicks.containsKey("3"));
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertFalse(dialog.isShowing());
		Intent download = shadowOf(home).getNextStartedService();
		assertEquals(APKDownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(server.url() + "/files/library.apk", download.getStringExtra("_uri"));

		// The service is created directly and its start command run by hand. It must then start an
		// install activity with the APK MIME type and leave a non-empty file under files/apk named
		// after the app.
		APKDownloadService service = Robolectric.buildService(APKDownloadService.class, download).create().get();
		service.onStartCommand(download, 0, 1);
		waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(service.getFilesDir(), "apk/移动图书馆.apk").length() > 0);
	}

	@Test
	public void signedOutTilesHaveNoAddTile() throws Exception {
		// Not signed in but with login_free set, the home opens without asking to sign in.
		UserConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setLoggedIn(false);
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit()
				.putBoolean("login_free", true).commit();
		openSignedIn(false);
		// at most seven services, and no "add" tile
		assertEquals(7, grid().getAdapter().getCount());
		// Item six, the last, has a real id, so no add tile is present.
		assertTrue(grid().getAdapter().getItemId(6) != -1);
		assertNull(next());
	}

	@Test
	public void calendarIconOpensTheCalendar() throws Exception {
		openSignedIn(true);
		home.findViewById(R.id.mhp_iv_cal).performClick();
		assertEquals(CalenderOoActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void backAsksOnceThenExitsAndOtherKeysPass() throws Exception {
		openSignedIn(true);
		Context context = home.getApplicationContext();
		// The push_stub flag is set to stopped beforehand, so the final check shows that JPush no
		// longer reports itself stopped after the exit.
		context.getSharedPreferences("push_stub", 0).edit().putBoolean("stopped", true).commit();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		// The first press is consumed and only shows the toast.
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		// after 1.5 s the first press is forgotten
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		// This press counts as a first press again, so the process survives. The next one, within
		// the window, kills it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertFalse(JPushInterface.isPushStopped(context));

		// Keys other than back are not consumed.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}
