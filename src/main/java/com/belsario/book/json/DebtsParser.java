/*
 * Returns the objects of the "debts" array, or null when that array is absent.
 */
package com.belsario.book.json;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 欠款：{"debts": [{title, amount, reason}]}
 */
public class DebtsParser {

	public static ArrayList parse(JSONObject json) {
		return CircsParser.rows(json, "debts");
	}
}
