package com.serializer.core;

import com.google.gson.Gson;

/**
 * Stand-in for an object-serializer library (not served by any registry): only the member the app
 * calls, handing on to Gson (JSON).
 */
public class ObjectSerializer {
	public String serialize(Object object) {
		return new Gson().toJson(object);
	}
}
