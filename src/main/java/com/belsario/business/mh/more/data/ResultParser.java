/*
 * Splits account service results of the form "code|message|detail" on "|". Missing parts become
 * "".
 */
package com.belsario.business.mh.more.data;

/**
 * 账号服务的结果 "代码|消息|详情"
 */
public class ResultParser {

	private static String part(String result, int index) {
		// The limit of -1 keeps empty trailing parts, and a null result gives no parts.
		String[] parts = result == null ? new String[0] : result.split("\\|", -1);
		return index < parts.length ? parts[index] : "";
	}

	/**
	 * For "200|ok", the message is "ok" and the detail is "".
	 */
	public static String getMessage(String result) {
		return part(result, 1);
	}

	public static String getDetail(String result) {
		return part(result, 2);
	}
}
