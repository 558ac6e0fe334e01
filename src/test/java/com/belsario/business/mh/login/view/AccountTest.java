/*
 * Robolectric tests of signing in, signing in again and recovering a password, each started the
 * way the app starts. LogicActivity hands an intent to the home page, which opens the login
 * screen, and each screen is built from the intent the previous one started. Results are read from
 * toasts, dialogs and started activities, and from server state inherited from ServerTest: CAS
 * captchas, issued tokens and sent codes. server.cas.lastCaptcha is cleared before each step, so a
 * new non-null value proves a new captcha was issued.
 */
package com.belsario.business.mh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.ServerTest;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.homepage_m.view.HomePage_M_Aty;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

	private Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The login screen as the home page opens it, in CAS mode, with its first captcha shown. */
	private N_MHLoginAty openCasLogin() throws Exception {
		final N_MHLoginAty aty = casLoginScreen();
		// Ready once the captcha image holds a drawable.
		waitFor(() -> ((ImageView) aty.findViewById(R.id.iv_yzm)).getDrawable() != null);
		return aty;
	}

	private N_MHLoginAty casLoginScreen() {
		// login_mode 1 with a cas_url puts the login screen in CAS mode against the server's CAS
		// endpoint. Both must be written before LogicActivity starts.
		app().getSharedPreferences(AppConfig.FILE, 0).edit().putString("login_mode", "1")
				.putString("cas_url", server.cas.url()).commit();
		LogicActivity logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		HomePage_M_Aty home = Robolectric.buildActivity(HomePage_M_Aty.class, shadowOf(logic).getNextStartedActivity())
				.setup().get();
		final N_MHLoginAty aty = Robolectric.buildActivity(N_MHLoginAty.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		// Fails early unless the xbgydx view is shown.
		assertTrue(aty.findViewById(R.id.xbgydx).isShown());
		return aty;
	}

	private void casLogin(N_MHLoginAty aty, String password, String captcha) {
		aty.usernameInput.setText("2023001");
		aty.passwordInput.setText(password);
		((EditText) aty.findViewById(R.id.etnlogin_yzm)).setText(captcha);
		// Calls the screen's login handler directly, passing null as the clicked view.
		aty._login(null);
	}

	@Test
	public void casSignInWithCaptcha() throws Exception {
		// before the CAS session is ready a login sends nothing and leaves no progress dialog open
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		casLogin(casLoginScreen(), "pass123", "1234");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowPausedAsyncTask.reset();

		final N_MHLoginAty aty = openCasLogin();
		// empty captcha: the screen's message, nothing sent
		casLogin(aty, "pass123", "");
		assertEquals(aty.getString(R.string._str_no_yzm), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// a wrong captcha is refused and a new session with a new captcha starts
		final String first = server.cas.lastCaptcha;
		server.cas.lastCaptcha = null;
		// The wrong captcha is whichever of 0000 and 1111 differs from the issued one, so it can
		// never match by chance.
		casLogin(aty, "pass123", first.equals("0000") ? "1111" : "0000");
		waitFor(() -> "\u9519\u8bef\u7684\u9a8c\u8bc1\u7801".equals(ShadowToast.getTextOfLatestToast()));
		// A refused captcha must be followed by a newly issued one.
		waitFor(() -> server.cas.lastCaptcha != null);
		String second = server.cas.lastCaptcha;
		server.cas.lastCaptcha = null;
		// A correct captcha with a wrong password gives a different error toast.
		casLogin(aty, "wrong", second);
		waitFor(() -> "\u9519\u8bef\u7684\u7528\u6237\u540d\u6216\u5bc6\u7801".equals(ShadowToast.getTextOfLatestToast()));

		// tapping the captcha starts a new session with a new one
		waitFor(() -> server.cas.lastCaptcha != null);
		server.cas.lastCaptcha = null;
		aty.findViewById(R.id.iv_yzm).performClick();
		waitFor(() -> server.cas.lastCaptcha != null);

		// With the latest captcha the sign-in succeeds. The screen returns to LogicActivity, and
		// the server maps the app token to the account.
		casLogin(aty, "pass123", server.cas.lastCaptcha);
		waitFor(() -> shadowOf(aty).peekNextStartedActivity() != null);
		assertEquals(LogicActivity.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2023001", server.tokens.get(CommonUtil.getAppToken(aty)));
	}

	@Test
	public void reloginScreenSignsTheKnownAccountInAgain() throws Exception {
		// a failed try stores the typed account, yet the next start opens the home page
		LogicActivity logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		HomePage_M_Aty home = Robolectric.buildActivity(HomePage_M_Aty.class, shadowOf(logic).getNextStartedActivity())
				.setup().get();
		final N_MHLoginAty login = Robolectric.buildActivity(N_MHLoginAty.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		login.usernameInput.setText("2023001");
		login.passwordInput.setText("wrong");
		login._login(null);
		waitFor(() -> "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef".equals(ShadowToast.getTextOfLatestToast()));
		logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		assertEquals(HomePage_M_Aty.class.getName(), shadowOf(logic).getNextStartedActivity().getComponent().getClassName());

		// The same login screen now succeeds. The flag is then cleared so LogicActivity opens the
		// relogin screen for the known account.
		login.passwordInput.setText("pass123");
		login._login(null);
		waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
		UserConfig.getInstance(app()).setLoggedIn(false);
		logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		Intent intent = shadowOf(logic).getNextStartedActivity();
		assertEquals(N_MHLogoutsAty.class.getName(), intent.getComponent().getClassName());
		final N_MHLogoutsAty aty = Robolectric.buildActivity(N_MHLogoutsAty.class, intent).setup().get();
		// The relogin screen shows the stored account and loads its icon.
		assertEquals("2023001", ((TextView) aty.findViewById(R.id.tvnl_user)).getText().toString());
		waitFor(() -> ((ImageView) aty.findViewById(R.id.ivnl_ic)).getDrawable() != null);

		// changeAccount opens the login screen with type TAG_Login, and gotoSignInProAty opens the
		// sign-in problem screen.
		aty.changeAccount(null);
		Intent change = shadowOf(aty).getNextStartedActivity();
		assertEquals(N_MHLoginAty.class.getName(), change.getComponent().getClassName());
		assertEquals("TAG_Login", change.getStringExtra("type"));
		aty.gotoSignInProAty(null);
		assertEquals(N_MHLoginProblemAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());

		((EditText) aty.findViewById(R.id.etnl_password)).setText("pass123");
		// Signs the shown account in with the typed password and returns to LogicActivity.
		aty.fuc_login(null);
		waitFor(() -> shadowOf(aty).peekNextStartedActivity() != null);
		Intent back = shadowOf(aty).getNextStartedActivity();
		assertEquals(LogicActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("2023001", server.tokens.get(CommonUtil.getAppToken(aty)));
		// the launcher then shows the home page signed in, with its "add" tile
		logic = Robolectric.buildActivity(LogicActivity.class, back).setup().get();
		intent = shadowOf(logic).getNextStartedActivity();
		assertEquals(HomePage_M_Aty.class.getName(), intent.getComponent().getClassName());
		home = Robolectric.buildActivity(HomePage_M_Aty.class, intent).setup().get();
		// No started activity means the signed-in home asks for no sign-in.
		assertNull(shadowOf(home).getNextStartedActivity());
		final GridView grid = (GridView) home.findViewById(R.id.fmgm_cs_nsgv);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(-1, grid.getAdapter().getItemId(grid.getAdapter().getCount() - 1));
	}

	@Test
	public void forgottenPasswordByTheBoundPhone() throws Exception {
		// The account is stored first, because the problem screen looks up the phone bound to it.
		UserConfig.getInstance(app()).setAccount("2023001");
		final N_MHLoginProblemAty problem = Robolectric.buildActivity(N_MHLoginProblemAty.class).setup().get();
		waitFor(() -> {
			// The tap is repeated inside the condition because the next screen starts only once
			// the bound phone has arrived.
			problem.findViewById(R.id.fb_phone_ll).performClick();
			return shadowOf(problem).peekNextStartedActivity() != null;
		});
		Intent step1 = shadowOf(problem).getNextStartedActivity();
		assertEquals("13800138000", step1.getStringExtra("phone"));
		final PassWordFindBackPage page = Robolectric.buildActivity(PassWordFindBackPage.class, step1).setup().get();
		EditText phone = (EditText) page.findViewById(R.id.phonenumber);
		// A number other than the bound one is refused with a toast, and no code is sent to it.
		phone.setText("13900139000");
		page.findViewById(R.id.btn_next).performClick();
		assertEquals("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u4e0d\u5339\u914d", ShadowToast.getTextOfLatestToast());
		assertNull(server.sentCodes.get("13900139000"));

		phone.setText("13800138000");
		page.findViewById(R.id.btn_next).performClick();
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent step2 = shadowOf(page).getNextStartedActivity();
		assertEquals(FindPWbackNextPage.class.getName(), step2.getComponent().getClassName());
		final FindPWbackNextPage next = Robolectric.buildActivity(FindPWbackNextPage.class, step2).setup().get();
		// Resend starts disabled while the countdown runs. 61 seconds of looper time run it out
		// and enable resend.
		assertFalse(next.resendButton.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(next.running);
		assertEquals(0, next.remainingSeconds);
		assertTrue(next.resendButton.isEnabled());

		((EditText) next.findViewById(R.id.et_code)).setText(server.sentCodes.get("13800138000"));
		// an empty new password is refused and nothing is sent
		next.submit(null);
		// The pause and idle give background work time to finish, so the missing started activity
		// really shows a refusal.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(next).peekNextStartedActivity());
		((EditText) next.findViewById(R.id.et_new_password)).setText("newpass9");
		next.submit(null);
		waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
		assertEquals(N_MHLoginAty.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
		// Passes the account and the new password to the base class's signIn.
		signIn("2023001", "newpass9");

		// an account with nothing bound cannot go on
		UserConfig.getInstance(app()).setAccount("t1001");
		final N_MHLoginProblemAty none = Robolectric.buildActivity(N_MHLoginProblemAty.class).setup().get();
		// Idle, pause, idle: the lookup started on creation gets time to finish before the tap.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		none.findViewById(R.id.fb_phone_ll).performClick();
		assertEquals("您没有绑定手机", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(none).peekNextStartedActivity());
		assertNotNull(((Button) none.findViewById(R.id.nl_topbar_back)));
	}
}
