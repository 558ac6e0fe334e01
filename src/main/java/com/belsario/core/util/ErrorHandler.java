/*
 * Turns a failed request's result into user-facing text and logs exceptions under the source
 * object's class name.
 */
package com.belsario.core.util;

/**
 * 把失败的请求结果转成给用户看的文字
 */
public class ErrorHandler {

	public static String getErrorMessage(String result, boolean isError) {
		// Null or empty means nothing came back, so a generic network message is used whatever
		// isError says.
		if (result == null || result.length() == 0) {
			return "网络连接失败，请稍后重试";
		}
		return isError ? "服务器错误：" + result : result;
	}

	/** 处理结果时的异常：记下来 */
	public static void handleException(Exception e, Object source) {
		EventLogger.log(source.getClass().getSimpleName(), String.valueOf(e));
	}
}
