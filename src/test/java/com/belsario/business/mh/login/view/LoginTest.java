/*
 * Drives the sign-in screen through Robolectric against the test server inherited from ServerTest.
 * startToLoginIntent launches LogicActivity, follows the intent it starts to the home page, stores
 * that page in home and returns the intent the home page starts. startToLogin checks that intent
 * and builds the login screen from it. signIn fills both fields and clicks the button labelled
 * with the login string. The tests check a successful sign-in in the stored token, the user
 * settings, the local database and the server's push binding, then the refusal of bad input, and
 * leaving by cancel or the back key.
 */
package com.belsario.business.mh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import com.belsario.R;
import com.belsario.ServerTest;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.homepage_m.view.HomePage_M_Aty;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

	/**
	 * Set only by startToLoginIntent; the cancel test needs it to hand the login screen's result
	 * back to the home page.
	 */
	private HomePage_M_Aty home;

	/** Starts the launcher as the host does: it opens the home page, which asks for the login screen. */
	private Intent startToLoginIntent() {
		LogicActivity logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		Intent homeIntent = shadowOf(logic).getNextStartedActivity();
		assertEquals(HomePage_M_Aty.class.getName(), homeIntent.getComponent().getClassName());
		home = Robolectric.buildActivity(HomePage_M_Aty.class, homeIntent).setup().get();
		return shadowOf(home).getNextStartedActivity();
	}

	private N_MHLoginAty startToLogin() {
		Intent login = startToLoginIntent();
		assertEquals(N_MHLoginAty.class.getName(), login.getComponent().getClassName());
		assertEquals("TAG_HOMEPAGE", login.getStringExtra("type"));
		return Robolectric.buildActivity(N_MHLoginAty.class, login).setup().get();
	}

	private void signIn(N_MHLoginAty aty, String account, String password) {
		aty.usernameInput.setText(account);
		aty.passwordInput.setText(password);
		// The button is found by its visible label rather than by an id, so changing the str_login
		// text changes which view gets clicked.
		Button login = (Button) viewWithText(aty.getWindow().getDecorView(), aty.getString(R.string.str_login));
		login.performClick();
	}

	@Test
	public void startShowsLoginScreen() {
		N_MHLoginAty aty = startToLogin();
		assertTrue(aty.usernameInput.isShown());
		assertTrue(aty.passwordInput.isShown());
		assertFalse(aty.findViewById(R.id.xbgydx).isShown());
		// Only prints the screen's title, hints and button labels; nothing in this line is
		// asserted.
		System.out.println("First screen: " + aty.getTitle() + " -- fields: " + aty.usernameInput.getHint() + ", "
				+ aty.passwordInput.getHint() + "; buttons: " + aty.getString(R.string.str_login) + ", "
				+ aty.getString(R.string.str_cancel));
	}

	@Test
	public void signInSavesTokenUserAndRecord() throws Exception {
		final N_MHLoginAty aty = startToLogin();
		// The account has spaces on both sides, yet the token map, the settings and the database
		// row below all hold 2023001, so the account is trimmed before it is sent or stored.
		signIn(aty, " 2023001 ", "pass123");
		// The return to LogicActivity is started asynchronously, so the test waits for a started
		// activity before taking it.
		waitFor(() -> shadowOf(aty).peekNextStartedActivity() != null);
		Intent back = shadowOf(aty).getNextStartedActivity();
		assertEquals(LogicActivity.class.getName(), back.getComponent().getClassName());
		// Masking the flags with FLAG_ACTIVITY_CLEAR_TOP tests that one bit, whatever other flags
		// are set.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		String token = CommonUtil.getAppToken(aty);
		// The server maps each token it issues to its account, so this ties the stored token to
		// this sign-in.
		assertEquals("2023001", server.tokens.get(token));
		UserConfig user = UserConfig.getInstance(aty);
		assertTrue(user.isLoggedIn());
		assertEquals("2023001", user.getAccount());
		assertEquals("张三", user.getRealName());
		assertEquals("student", user.getRole());

		// The session database is opened read-only for inspection, and its users row must hold the
		// password as typed.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(aty.getDatabasePath("session.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT realName, password, schoolCode FROM users WHERE account = ?",
				new String[] { "2023001" });
		assertTrue(c.moveToFirst());
		assertEquals("张三", c.getString(0));
		assertEquals("pass123", c.getString(1));
		assertEquals("10699", c.getString(2));
		c.close();
		db.close();
		// the device's push id is bound to the account once the token check and binding run
		waitFor(() -> server.registrations.containsKey("2023001"));
	}

	@Test
	public void wrongPasswordAndEmptyFieldsSignNobodyIn() throws Exception {
		N_MHLoginAty aty = startToLogin();
		signIn(aty, "2023001", "wrong");
		// After a wrong password the failure toast appears once the server replies, and neither a
		// logged-in user nor a token is kept.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserConfig.getInstance(aty).isLoggedIn());
		assertEquals("", CommonUtil.getAppToken(aty));
		// A dialog was shown for the request, so getLatestDialog is not null here, and it must be
		// closed once the request fails.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Clearing the recorded dialogs lets the assertNull calls below prove that empty fields
		// are refused before any dialog opens.
		ShadowDialog.reset();
		signIn(aty, "2023001", "");
		// An empty password gets the same no-username hint as an empty account.
		assertEquals(aty.getString(R.string.str_et_login_nousername_hint), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		signIn(aty, "", "pass123");
		assertEquals(aty.getString(R.string.str_et_login_nousername_hint), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void cancelWithNobodySignedInClosesLoginAndHome() {
		Intent intent = startToLoginIntent();
		N_MHLoginAty aty = Robolectric.buildActivity(N_MHLoginAty.class, intent).setup().get();
		viewWithText(aty.getWindow().getDecorView(), aty.getString(R.string.str_cancel)).performClick();
		assertTrue(aty.isFinishing());
		// Cancel finishes the screen with result code 1, the value of RESULT_FIRST_USER asserted
		// for the back key below.
		assertEquals(1, shadowOf(aty).getResultCode());
		// Delivering that code to the home page as the login result makes the home page finish as
		// well.
		shadowOf(home).receiveResult(intent, 1, null);
		assertTrue(home.isFinishing());

		// A second screen built from the same intent checks that the back key ends it with the
		// same code as cancel.
		N_MHLoginAty again = Robolectric.buildActivity(N_MHLoginAty.class, intent).setup().get();
		again.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(again).getResultCode());
	}
}
