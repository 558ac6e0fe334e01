/*
 * Drives the library screens from start to finish against the in-process test server from
 * ServerTest. Most tests sign in, open a screen through its home-page tile with openTile, wait on
 * the main looper until the async load lands, and check the bound rows or toasts. Other tests
 * repoint server_url at a broken or unreachable address to reach the error paths. The web-page
 * test checks the signed key built into the OA URL, progress and error handling, back navigation,
 * and the case with no url.
 */
package com.belsario.book.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ServerTest;
import com.belsario.book.R;
import com.belsario.core.util.AppConfig;
import com.belsario.webmodule.view.WebModuleOaActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends ServerTest {

	/**
	 * Reads the text of the TextView with the given id under root. It fails with a
	 * ClassCastException if that view is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Creates and binds a new holder for one position, so a row can be checked without relying on
	 * which rows the RecyclerView has laid out.
	 */
	private static View row(RecyclerView recycler, int position) {
		RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
		recycler.getAdapter().bindViewHolder(holder, position);
		return holder.itemView;
	}

	@Test
	public void borrowingsShowEachLoan() throws Exception {
		// Signs in through the real login request, so the stored token and account are the ones
		// the screens send.
		signIn("2023001", "pass123");
		// The tile click returns the Intent that the home page started, so the screen gets the
		// same extras as in real use.
		N_BooksListActivity aty = Robolectric.buildActivity(N_BooksListActivity.class, openTile(7)).setup().get();
		final RecyclerView recycler = (RecyclerView) aty.findViewById(R.id.books_recycler);
		// The loans come in asynchronously, so the test waits until both rows are in the adapter
		// before reading them.
		waitFor(() -> recycler.getAdapter().getItemCount() == 2);
		View first = row(recycler, 0);
		assertEquals("数据结构", text(first, R.id.item_booklist_title));
		assertEquals("严蔚敏", text(first, R.id.item_booklist_author));
		assertEquals("2026-11-20", text(first, R.id.item_booklist_start));
		assertEquals("2026-12-20", text(first, R.id.item_booklist_end));
		// Reads the title from the decor view so that it is found wherever the title bar sits.
		assertEquals("我的借阅", text(aty.getWindow().getDecorView(), R.id.books_title));
	}

	@Test
	public void debtsArrivalsAndReaderShowTheirRows() throws Exception {
		signIn("2023001", "pass123");
		// Each screen is opened in turn through its own tile, with the same signed-in account.
		N_DebtsActivity debts = Robolectric.buildActivity(N_DebtsActivity.class, openTile(8)).setup().get();
		final RecyclerView debtList = (RecyclerView) debts.findViewById(R.id.books_recycler);
		waitFor(() -> debtList.getAdapter().getItemCount() == 1);
		assertEquals("欠款 0.50 元", text(row(debtList, 0), R.id.item_book_line1));

		N_PregArrivalsActivity preg = Robolectric.buildActivity(N_PregArrivalsActivity.class, openTile(9)).setup().get();
		final RecyclerView pregList = (RecyclerView) preg.findViewById(R.id.books_recycler);
		waitFor(() -> pregList.getAdapter().getItemCount() == 1);
		assertEquals("操作系统", text(row(pregList, 0), R.id.item_book_title));

		N_VisitorActivity visitor = Robolectric.buildActivity(N_VisitorActivity.class, openTile(10)).setup().get();
		final ListView readerList = (ListView) visitor.findViewById(R.id.visitor_lv);
		// Four label and value rows are expected, and the first is the reader's name.
		waitFor(() -> readerList.getAdapter().getCount() == 4);
		View name = readerList.getAdapter().getView(0, null, readerList);
		assertEquals("姓名", text(name, R.id.item_visitor_label));
		assertEquals("张三", text(name, R.id.item_visitor_value));
		// The back button's click handler is called directly with a null view. It must finish the
		// activity.
		visitor.backView(null);
		assertTrue(visitor.isFinishing());
	}

	@Test
	public void noRowsServerErrorsAndNonJsonAreReported() throws Exception {
		// This account gets an empty reply from the server for debts, which must give the no-data
		// toast.
		signIn("t1001", "teach456");
		// Built without a tile Intent. This test only checks the toasts, not the extras.
		Robolectric.buildActivity(N_DebtsActivity.class).setup();
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

		// an answer that is not JSON is an error, not a crash
		HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Answers every path with an envelope whose return value is not JSON, which must come out
		// as a server-error toast that includes that text.
		bad.createContext("/", ex -> {
			byte[] out = "<Envelope><Body><r><return>not json</return></r></Body></Envelope>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		bad.start();
		// The server address is read from preferences when a request is made, so switching it
		// before building the activity sends that activity's request to the bad server.
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.FILE, 0).edit()
				.putString("server_url", "http://127.0.0.1:" + bad.getAddress().getPort()).commit();
		Robolectric.buildActivity(N_VisitorActivity.class).setup();
		waitFor(() -> "服务器错误：not json".equals(ShadowToast.getTextOfLatestToast()));
		bad.stop(0);

		// Once the real server is stopped, the restored URL points at nothing, which must give the
		// connection-failure toast.
		server.stop();
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.FILE, 0).edit()
				.putString("server_url", server.url()).commit();
		Robolectric.buildActivity(N_PregArrivalsActivity.class).setup();
		waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void bookCardsLoadShowErrorsAndRetry() throws Exception {
		signIn("2023001", "pass123");
		// The Intent is taken while the live server still answers. Only after that is the URL
		// broken.
		Intent intent = openTile(11);
		String live = server.url();
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.FILE, 0).edit()
				.putString("server_url", "http://127.0.0.1:9").commit();
		final BookCardActivity aty = Robolectric.buildActivity(BookCardActivity.class, intent).setup().get();
		assertEquals("我的借书卡", text(aty.getWindow().getDecorView(), R.id.tv_title));
		final View loading = aty.findViewById(R.id.booksloading);
		// The loading view's second child holds the status text, which changes to the retry prompt
		// when the load fails.
		waitFor(() -> "获取数据失败，点击重试".equals(((TextView) ((android.view.ViewGroup) loading).getChildAt(1)).getText().toString()));

		RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.FILE, 0).edit()
				.putString("server_url", live).commit();
		// The URL is restored first, so that a click on the loading view retries against the live
		// server.
		loading.performClick();
		final ListView list = (ListView) aty.findViewById(R.id.lv_bookcard_list);
		// Success shows the list with three cards and hides the loading view as INVISIBLE rather
		// than GONE.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 3);
		assertEquals(View.INVISIBLE, loading.getVisibility());
	}

	@Test
	public void holdingsSearchIsInDevelopment() throws Exception {
		// No sign-in is needed, because the search button only shows the in-development toast.
		N_BooksQueryActivity aty = Robolectric.buildActivity(N_BooksQueryActivity.class, openTile(12)).setup().get();
		aty.fuc_search(null);
		assertEquals("开发中", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, matching the key
	 * format in the URL.
	 */
	private static String hex(String algorithm, String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	@Test
	public void webPageSignsItsUrlAndNavigates() throws Exception {
		Intent intent = openTile(13);
		// WebModuleOaActivity adds nothing to BookWebModuleOaActivity, so this runs the library
		// web screen.
		WebModuleOaActivity aty = Robolectric.buildActivity(WebModuleOaActivity.class, intent).setup().get();
		assertEquals("图书馆OA", text(aty.getWindow().getDecorView(), R.id.book_web_title));
		WebView web = (WebView) aty.findViewById(R.id.webViewContent);
		Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
		// The timestamp is read back from the loaded URL, so the expected key does not depend on
		// the clock.
		String time = loaded.getQueryParameter("time");
		// The tile's key is MD5 over a fixed prefix, the account, the public key and the time,
		// joined in that order.
		assertEquals(hex("MD5", "0021" + "2023001" + "YOUR_OA_PUBLIC_KEY" + time), loaded.getQueryParameter("key"));

		// Progress 100 must hide the progress bar completely.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, aty.findViewById(R.id.pb).getVisibility());
		// a download whose answer names no file is still handed on
		shadowOf(web).getDownloadListener().onDownloadStart(server.url() + "/files/app.apk", "agent", null, "application/octet-stream", 10);
		// A load error swaps in the bundled error page.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", loaded.toString());
		assertEquals("file:///android_asset/erro.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).setCanGoBack(true);
		// With history available, back goes back in the WebView once and leaves the activity open.
		aty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		// With no history left, back finishes the activity.
		aty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(aty.isFinishing());

		// An explicit URL carrying procode, choice and uid must be signed with SHA-1 over a
		// different order of parts.
		Intent signed = new Intent(RuntimeEnvironment.getApplication(), BookWebModuleOaActivity.class)
				.putExtra("StrName", "OA").putExtra("url", server.url() + "/oa?procode=006&choice=2&uid=u9");
		aty = Robolectric.buildActivity(WebModuleOaActivity.class, signed).setup().get();
		web = (WebView) aty.findViewById(R.id.webViewContent);
		loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
		time = loaded.getQueryParameter("time");
		// The SHA-1 input is the procode, the choice, the uid, the time and then the public key.
		assertEquals(hex("SHA-1", "0062u9" + time + "YOUR_OA_PUBLIC_KEY"), loaded.getQueryParameter("key"));

		// a screen opened without "url" (as the login's community route does) loads nothing
		aty = Robolectric.buildActivity(WebModuleOaActivity.class,
				new Intent().putExtra("StrName", "community")).setup().get();
		assertNull(shadowOf((WebView) aty.findViewById(R.id.webViewContent)).getLastLoadedUrl());
		// Runs whatever is still queued on the main looper before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
