/*
 * Calls the account-binding, feedback and token-check connections directly against the test server
 * after a sign-in. Each connection is created with its arguments and a callback, and its reply
 * arrives later. record appends each boolean reply to results, and result waits for one and takes
 * the oldest, so each request's reply must be read before the next request is sent. The test walks
 * the phone and email bind and unbind flows, then checks that feedback and the token check succeed
 * with the issued token and fail once the server forgets it.
 */
package com.belsario.business.mh.more.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belsario.ServerTest;
import com.belsario.core.util.CommonUtil;
import com.belsario.tokenerr.protocol.TokenErrorChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountConnectionsTest extends ServerTest {

	/**
	 * Replies in arrival order, one entry per request sent.
	 */
	private final List<Boolean> results = new ArrayList<Boolean>();

	private void record(boolean ok) {
		results.add(ok);
	}

	/** The result of the request just sent. */
	private boolean result() throws Exception {
		waitFor(() -> !results.isEmpty());
		return results.remove(0);
	}

	private String manage() {
		return server.url() + "/zftal-mobile/webservice/mh/MobileManageXMLService";
	}

	@Test
	public void bindAndUnbindPhoneAndEmail() throws Exception {
		signIn("2023001", "pass123");
		Context ctx = RuntimeEnvironment.getApplication();
		String token = CommonUtil.getAppToken(ctx);

		// unbind the bound phone with the code sent to it
		new PhoneCancelBindingsYzmConnection("13800138000", ctx, this::record, manage(), token);
		assertTrue(result());
		// Picks a code that is sure to differ from the one sent: if the server sent 000000 the
		// test uses 111111, otherwise it uses 000000.
		new CancelBindPhoneConnection("13800138000", "000000".equals(server.sentCodes.get("13800138000")) ? "111111" : "000000",
				ctx, this::record, manage(), token);
		assertEquals(false, result());
		// The code the server records as sent to that phone unbinds it.
		new CancelBindPhoneConnection("13800138000", server.sentCodes.get("13800138000"), ctx, this::record, manage(), token);
		assertTrue(result());

		// bind a new one: a wrong code is refused, the sent one binds it
		new PhoneBindingsYzmConnection("13700137000", ctx, this::record, manage(), token);
		assertTrue(result());
		// x is never a sent code, so the binding is refused.
		new BindPhoneConnection("13700137000", "x", ctx, this::record, manage(), token);
		assertEquals(false, result());
		new BindPhoneConnection("13700137000", server.sentCodes.get("13700137000"), ctx, this::record, manage(), token);
		assertTrue(result());
		// a code asked for again within 60 s is refused, as is one for a phone that is not bound
		new PhoneCancelBindingsYzmConnection("13700137000", ctx, this::record, manage(), token);
		assertEquals(false, result());
		new PhoneBindingsYzmConnection("13700137000", ctx, this::record, manage(), token);
		assertEquals(false, result());
		// 13900139000 was never bound, so no unbind code is sent for it.
		new PhoneCancelBindingsYzmConnection("13900139000", ctx, this::record, manage(), token);
		assertEquals(false, result());

		new EmailBindingsYzmConnection("new@example.edu", ctx, this::record, manage(), token);
		assertTrue(result());
		new BindEmailConnection("new@example.edu", server.sentCodes.get("new@example.edu"), ctx, this::record, manage(), token);
		assertTrue(result());

		// the bindings as the server now has them
		final String[] problem = new String[3];
		// This check's outcome is read from showProblem's arguments, so the other callbacks are
		// left empty.
		new CheckBindPhoneAndEmailConnection(ctx, new ProblemCallback() {
			public void hideLoading() {
			}

			public void showProblem(String code, String message, String detail) {
				problem[0] = code;
				problem[1] = message;
				problem[2] = detail;
			}

			public void setBindInfo(String name, String email, String phone) {
			}

			public void onNoData() {
			}
		}, manage(), token);
		waitFor(() -> problem[0] != null);
		assertEquals("501", problem[0]);
		// The detail lists the bound email, then a comma, then the bound phone, as they stand
		// after the unbind and binds above.
		assertEquals("new@example.edu,13700137000", problem[2]);

		// Unbinding an address other than the bound one is refused.
		new CancelBindEmailConnection("other@example.edu", ctx, this::record, manage(), token);
		assertEquals(false, result());
		new CancelBindEmailConnection("new@example.edu", ctx, this::record, manage(), token);
		assertTrue(result());
	}

	@Test
	public void feedbackAndTokenCheckNeedAValidToken() throws Exception {
		signIn("2023001", "pass123");
		Context ctx = RuntimeEnvironment.getApplication();
		String token = CommonUtil.getAppToken(ctx);
		String login = server.url() + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		new SubmitSuggestionConnection("首页加载慢", ctx, this::record, login, token);
		assertTrue(result());
		// The server stores each suggestion prefixed with the signed-in account and a colon and
		// space.
		assertTrue(server.suggestions.get(0).startsWith("2023001: ") && server.suggestions.get(0).endsWith("首页加载慢"));

		final List<String> errors = new ArrayList<String>();
		new TokenErrorChecker(ctx, errors::add, "2023001", "student", manage(), token);
		// With a valid token the checker reports nothing within the 500 ms waited here.
		Thread.sleep(500);
		waitFor(() -> true);
		assertTrue(errors.isEmpty());

		// Clearing the server's tokens makes the same token unknown, so the checker reports an
		// error and the next suggestion is refused.
		server.tokens.clear();
		new TokenErrorChecker(ctx, errors::add, "2023001", "student", manage(), token);
		waitFor(() -> !errors.isEmpty());
		new SubmitSuggestionConnection("again", ctx, this::record, login, token);
		assertEquals(false, result());
	}
}
