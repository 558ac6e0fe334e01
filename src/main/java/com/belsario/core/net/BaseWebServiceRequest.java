/*
 * Makes a SOAP-style call: send wraps the method name and parameters in an XML envelope, posts it
 * from an AsyncTask on the thread pool, and hands the text of the first return element to
 * onResponse on the main thread. Subclasses implement onResponse; PushHelper builds its parameters
 * with encrypted, which pairs names with CryptUtil-encrypted values. The task field holds only the
 * latest send, so cancel stops that one.
 */
package com.belsario.core.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.util.CryptUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * SOAP 风格的 web service 调用：方法名和参数放进 XML 信封 POST 到服务地址，
 * 在后台线程完成，结果（&lt;return&gt; 的文字）在主线程交给 onResponse。
 */
public abstract class BaseWebServiceRequest {

	private AsyncTask<Void, Void, String[]> task;

	public abstract void onResponse(String result, boolean isError) throws Exception;

	/** 取消后不再回调 */
	public void cancel() {
		if (task != null) {
			task.cancel(true);
		}
	}

	public void send(String namespace, String method, String url, List params, Context context) {
		final String body = envelope(namespace, method, params);
		final String address = url;
		task = new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... v) {
				try {
					return post(address, body);
				} catch (Exception e) {
					// Any network or parsing failure becomes a null result flagged as error, so
					// onResponse receives (null, true).
					return new String[] { null, "error" };
				}
			}

			@Override
			protected void onPostExecute(String[] r) {
				try {
					// A non-null second element means error, so the flag comes from it rather than
					// from the result text.
					onResponse(r[0], r[1] != null);
				} catch (Exception e) {
					// 结果无法处理（如不是 JSON）：按出错再交一次
					if (r[1] == null) {
						// Runs at most once more: the recursive call takes the error path, and if
						// onResponse throws again the r[1] check stops further recursion.
						r[1] = "error";
						onPostExecute(r);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 参数：各值用 apptoken 加密（名、值交替给出），最后加上明文的 apptoken */
	protected static List<NameValuePair> encrypted(String apptoken, String... namesAndValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			// Steps by two, reading the name at i and the value at i + 1; an odd count makes the
			// last index throw, and the catch then keeps the pairs added so far.
			for (int i = 0; i < namesAndValues.length; i += 2) {
				params.add(new NameValuePair(namesAndValues[i], CryptUtil.encrypt(namesAndValues[i + 1], apptoken)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Added after the loop even when encryption failed, so every list this returns ends with
		// apptoken.
		params.add(new NameValuePair("apptoken", apptoken));
		return params;
	}

	private static String envelope(String namespace, String method, List params) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		// Only the namespace and the values are escaped; the method and parameter names go into
		// tags as given.
		sb.append("<m:").append(method).append(" xmlns:m=\"").append(escape(namespace)).append("\">");
		for (Object o : params) {
			NameValuePair p = (NameValuePair) o;
			sb.append('<').append(p.getName()).append('>').append(escape(p.getValue()))
					.append("</").append(p.getName()).append('>');
		}
		sb.append("</m:").append(method).append("></soap:Body></soap:Envelope>");
		return sb.toString();
	}

	private static String escape(String s) {
		// Replaces & first so the ampersands it introduces for < and > are not escaped again; a<b
		// becomes a&lt;b, and null becomes an empty element body.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** { 结果, 出错时非 null }：HTTP 错误时结果是服务器返回的文字 */
	private static String[] post(String address, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Status 400 and above reads the error stream, which may be null; the loop then reads
			// nothing and the text is empty.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// read returns -1 at end of stream; the loop also stops on 0.
			for (int n; in != null && (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			String xml = buf.toString("UTF-8");
			// For an error status the raw body is passed back unparsed, so a 500 page reaches
			// onResponse as (body, true).
			return code >= 400 ? new String[] { xml, "error" } : new String[] { readReturn(xml), null };
		} finally {
			// disconnect runs even when writing or reading throws.
			conn.disconnect();
		}
	}

	/** 取信封里 &lt;return&gt; 的文字，没有则为 null */
	private static String readReturn(String xml) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new java.io.StringReader(xml));
		for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
			if (e == XmlPullParser.START_TAG && "return".equals(parser.getName())) {
				// Only the first element named return is read; nextText gives its text content and
				// parsing stops there.
				return parser.nextText();
			}
		}
		return null;
	}
}
