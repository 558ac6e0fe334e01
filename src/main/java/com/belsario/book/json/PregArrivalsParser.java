/*
 * Returns the objects of the "pregArrivals" array, or null when that array is absent.
 */
package com.belsario.book.json;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 预约到书：{"pregArrivals": [{title, arriveDate, place}]}
 */
public class PregArrivalsParser {

	public static ArrayList parse(JSONObject json) {
		return CircsParser.rows(json, "pregArrivals");
	}
}
