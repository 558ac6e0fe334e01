package com.b.a;

import com.google.gson.Gson;

/**
 * Stand-in for an obfuscated JSON library class (not served by any registry): only the member the
 * app calls, handing on to Gson's toJson.
 */
public class j {
	public String a(Object object) {
		return new Gson().toJson(object);
	}
}
