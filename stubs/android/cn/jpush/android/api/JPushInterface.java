package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK's client (not served by any registry): only the members the app calls.
 * The registration id is a random id made once per install; the stopped state is a flag; both kept
 * in preferences ("push_stub").
 */
public class JPushInterface {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("push_stub", Context.MODE_PRIVATE);
	}

	public static String getRegistrationID(Context context) {
		String id = prefs(context).getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("registration_id", id).apply();
		}
		return id;
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean("stopped", false);
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("stopped", false).apply();
	}
}
