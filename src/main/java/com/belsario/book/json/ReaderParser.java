/*
 * Returns the label-value objects of the "reader" array, or null when it is absent.
 */
package com.belsario.book.json;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 读者信息：{"reader": [{label, value}]}
 */
public class ReaderParser {

	public static ArrayList parse(JSONObject json) {
		return CircsParser.rows(json, "reader");
	}
}
