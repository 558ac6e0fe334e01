package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK's client (not served by any registry): only the members the app calls.
 * The registration id is a random id made once per install and kept in preferences.
 */
public class JPushInterface {

	public static String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("push_stub", Context.MODE_PRIVATE);
		String id = prefs.getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registration_id", id).apply();
		}
		return id;
	}
}
