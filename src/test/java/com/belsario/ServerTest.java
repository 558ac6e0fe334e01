package com.belsario;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.homepage_m.view.HomePage_M_Aty;
import com.belsario.business.mh.login.protocol.LoginListener;
import com.belsario.business.mh.login.protocol.task.LoginTask;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.CampusServer;

/** Starts the server stand-in in-process and points the app's server setting at it. */
public abstract class ServerTest {

	protected CampusServer server;

	@Before
	public void startServer() throws Exception {
		server = new CampusServer(0).start();
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(AppConfig.FILE, Context.MODE_PRIVATE).edit()
				.putString("server_url", server.url()).commit();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** Signs the account in through the app's own login request, as the login screen leaves it. */
	protected void signIn(String account, String password) throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final String[] token = new String[1];
		UserConfig.getInstance(context).setAccount(account);
		new LoginTask(context, account, password, new LoginListener() {
			public void onLoginSuccess(Object data, String appToken) {
				token[0] = appToken;
			}

			public void showLoginError(String message) {
				throw new AssertionError(message);
			}

			public void saveTgc(String tgc) {
			}

			public void onTgcFailed() {
			}
		}, server.url() + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		waitFor(() -> token[0] != null);
		CommonUtil.saveAppToken(context, token[0]);
		UserConfig.getInstance(context).setLoggedIn(true);
	}

	/**
	 * Opens a service tile's screen from the home page, as a user does. The home page shows the
	 * first seven services, so the wanted one is moved to the front of the stand-in's list first.
	 */
	protected Intent openTile(int id) throws Exception {
		JsonArray apps = server.data.getAsJsonArray("services").get(0).getAsJsonObject().getAsJsonArray("apps");
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).getAsJsonObject().get("id").getAsInt() == id) {
				JsonElement app = apps.remove(i);
				JsonArray reordered = new JsonArray();
				reordered.add(app);
				reordered.addAll(apps);
				server.data.getAsJsonArray("services").get(0).getAsJsonObject().add("apps", reordered);
			}
		}
		LogicActivity logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		HomePage_M_Aty home = Robolectric.buildActivity(HomePage_M_Aty.class, shadowOf(logic).getNextStartedActivity())
				.setup().get();
		final GridView grid = (GridView) home.findViewById(R.id.fmgm_cs_nsgv);
		waitFor(() -> grid.getAdapter() != null);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, id);
		return shadowOf(home).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			// the main looper's clock moves on with the real one, so delayed deliveries run too
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** The shown view whose text is the given text. */
	public static View viewWithText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
				&& root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
