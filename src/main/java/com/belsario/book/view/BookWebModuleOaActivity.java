/*
 * Hosts a WebView page whose address comes in the "url" intent extra. onCreate sets the title from
 * "StrName", then initWebView configures the view and attaches the chrome, page and download
 * helpers of this package, and loadPageWithKey loads the page. For procode 002 or 006,
 * loadPageWithKey adds a key and a time to the address. The helpers reach back through the
 * package-visible webView and progressBar fields. The back key steps back through web history
 * before leaving, and activity results go once to filePathCallback when it is set.
 */
package com.belsario.book.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.controller.WebModuleOaFun;
import com.belsario.core.util.KeyEncoder;
import com.belsario.core.util.KeySigner;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.WebViewEx;
import com.belsario.core.net.BaseWebServiceRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图书馆--OA相关
 */
public class BookWebModuleOaActivity extends WebModuleOaFun implements
		View.OnClickListener {
	/**
	 * Package-visible so the chrome and page clients can use it; onDestroy nulls it, and the
	 * clients check for null first.
	 */
	WebViewEx webView = null;
	private BaseWebServiceRequest resourceHolder = null;
	private String pageTitle = "";
	private String pageName = "";
	private String pageCode = "";
	private List items = null;
	private LinearLayout webContainer = null;
	/**
	 * Static, so every instance shares it; this value, not the shown title, is what
	 * onSaveInstanceState stores.
	 */
	private static String savedTitle = "1";
	private String procodeParam = "";
	private String choiceParam = "";
	private String uidParam = "";
	private String keyParam = "";
	private String timeParam = "";
	private String keyUrl = "";
	/**
	 * Set by loadPageWithKey to the local time formatted as yyyy-MM-dd HH:mm:ss.
	 */
	private String currentTime = "";
	private String baseUrl = "";
	public Handler handler = new Handler();

	ProgressBar progressBar;
	ValueCallback filePathCallback = null;

	private PageInnerLoadingView loadingView = null;

	private void initWebView() {
		progressBar = (ProgressBar) findViewById(R.id.pb);
		// A maximum of 100 matches the 0 to 100 values that onProgressChanged reports.
		progressBar.setMax(100);

		webContainer = (LinearLayout) findViewById(R.id.webRelativeLayout);
		webView = (WebViewEx) findViewById(R.id.webViewContent);
		webView.setDownloadListener(new ModuleDownloadListener(this));
		webView.setClients(new ModuleChromeClient(this),
				new ModuleWebViewClient(this));
		webView.setBackgroundColor(getResources().getColor(
				R.color.color_common_bg));

		// 支持中文
		WebSettings ws = webView.getSettings();
		ws.setDefaultTextEncodingName("utf-8");
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		ws.setLoadWithOverviewMode(true);
		ws.supportMultipleWindows();
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setBuiltInZoomControls(true);

		// Exposes JavaScriptBridge to page scripts as MobileJavaApi; it is added before
		// loadPageWithKey so the first page load already has it.
		webView.addJavascriptInterface(new JavaScriptBridge(
				this), "MobileJavaApi");
		loadPageWithKey();
	}

	// 加载页面,需要key
	private void loadPageWithKey() {

		Date date = new Date();
		currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(date);
		String url;

		// Fallback address used when procode is neither 002 nor 006: baseUrl plus "&time=" and the
		// formatted currentTime.
		url = String.valueOf(baseUrl);
		url = url + "&" + "time=" + currentTime;
		// parseQuery returns null when baseUrl has no "?", so the map is read only inside the
		// branch that requires one; the appended time never adds a "?".
		Map urlMaps = parseQuery(baseUrl);
		if (url.indexOf("?") != -1) {

			String procode = (String) urlMaps.get("procode");
			String choice = (String) urlMaps.get("choice");
			String uid = (String) urlMaps.get("uid");
			String publickey;
			// For procode 002, KeyEncoder encodes procode, choice, uid, the fixed key text and the
			// seconds timestamp, and that same seconds value is sent as time. A parameter missing
			// from the query enters the string as the text "null".
			if (procode != null && procode.equals("002")) {

				String millisText = String.valueOf(new Date().getTime());
				// 取秒级时间戳
				String snstimepublickey = millisText.substring(0, 10);
				Log.e("@@@@@@@@@@@@@@@@@@@@", String.valueOf(snstimepublickey));
				publickey = KeyEncoder.encode(procode + choice
						+ uid + "YOUR_OA_PUBLIC_KEY"
						+ snstimepublickey);
				String snsKeyUrl = baseUrl + "&" + "key=" + publickey + "&"
						+ "time=" + snstimepublickey;
				loadPage(webView, snsKeyUrl);
				// 打印url（不含key）
				Log.e("WebModuleOaActivity", baseUrl);
			}
			else if (procode != null && procode.equals("006")) {
				// For procode 006, KeySigner signs the same fields but puts the formatted
				// currentTime before the fixed key text, and that formatted time is sent as time.
				publickey = KeySigner.sign(procode + choice
						+ uid + currentTime
						+ "YOUR_OA_PUBLIC_KEY");

				String snsKeyUrl = baseUrl + "&" + "key=" + publickey + "&"
						+ "time=" + currentTime;
				loadPage(webView, snsKeyUrl);
				// 打印url（不含key）
				Log.e("WebModuleOaActivity", baseUrl);
			}
			else {
				loadPage(webView, url);
				Log.e("WebModuleOaActivity", url);
			}
		}
		else {
			loadPage(webView, baseUrl);
			Log.e("WebModuleOaActivity", baseUrl);
		}
	}

	/**
	 * Splits the text after the first "?" on "&" and maps each name to the text after its first
	 * "=". Pairs with no "=", or an empty name, are skipped, a repeated name keeps its last value,
	 * and nothing is URL-decoded. Returns null, not an empty map, for null, empty or "?"-less
	 * input. For example, "a?x=1&y&=2&x=3" gives {x=3}.
	 */
	public Map parseQuery(String str) {
		Map request = null;
		int i = str == null ? -1 : str.indexOf("?");
		if (str != null && !str.equals("") && i != -1) {
			String query = str.substring(i + 1);// 从?开始获取请求参数字符串
			String[] paired = query.split("&");
			request = new HashMap();
			String name = "";
			String value = "";
			int pos = -1;
			for (int j = 0; j < paired.length; j++) {
				pos = paired[j].indexOf("=");
				if (pos>0) {
					name = paired[j].substring(0, pos);
					value = paired[j].substring(pos + 1);
					request.put(name, value);
				}
			}
		}
		return request;
	}

	// 返回上层OA页面
	public void handleBack() {
		// Goes back through web history first, so the back key leaves the activity only from the
		// first page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		}
		else {
			exitPage();

		}

	}

	// 退出页面
	public void exitPage() {
		backView();
	}

	/**
	 * Public with a View parameter, the signature of a layout onClick handler.
	 */
	public void bookFinish(View view) {
		backView();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bookwebmodule);

		TextView book_web_title = (TextView) findViewById(R.id.book_web_title);
		Bundle b = getIntent().getExtras();
		// 设置默认值，防止为空
		book_web_title.setText(b.getString("StrName") != null ? b.getString("StrName") : "");

		// baseUrl has to be set before initWebView, which loads it.
		baseUrl = b.getString("url");

		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is removed from its container before destroy so it is no longer attached
		// when it is torn down.
		webContainer.removeView(webView);
		webView.removeAllViews();
		webView.destroy();
		webView = null;
		if (resourceHolder != null) {
			resourceHolder.cancel();
			resourceHolder = null;
		}
		filePathCallback = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue = false;
		// Back is consumed by returning true, so the default handler does not finish the activity;
		// handleBack decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 按返回后退
			handleBack();
			isTrue = true;
		}
		else {
			isTrue = super.onKeyDown(keyCode, event);
		}
		return isTrue;
	}

	/**
	 * 上传照片相关
	 */
	int fileChooserMode = 1;
	/**
	 * Used in the camera file name DCIM/P<photoId>.jpg; while empty, that name is DCIM/P.jpg.
	 */
	private String photoId = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 117 hands over the picked Uri, or null when cancelled or when there is no data.
		// It then clears the callback, so the block below skips this result.
		if (requestCode == 117) {
			if (filePathCallback != null) {
				Uri uri = data != null && resultCode == RESULT_OK ? data.getData() : null;
				filePathCallback.onReceiveValue(uri);
				filePathCallback = null;
			}
		}
		// Request code 1 with data delivers the picked Uri. With no data, code 2 with RESULT_OK
		// delivers the camera file on external storage, and any other result delivers null.
		if (filePathCallback != null) {
			if (data != null) {
				switch (requestCode) {
					case 1:
						deliverUploadResult(data.getData());
						fileChooserMode = 1;
						break;
					default:
						break;
				}
			}
			else {
				if (requestCode == 2 && resultCode == RESULT_OK) {
					fileChooserMode = 2;
					File cacheTakePhoto = null;
					cacheTakePhoto = new File(
							Environment.getExternalStorageDirectory()
									+ "/DCIM/P" + photoId + ".jpg");
					// The photo path is stored under "path" in the "WebModuleActivity"
					// preferences; commit writes it synchronously.
					SharedPreferences sharedPreferences = getSharedPreferences(
							"WebModuleActivity", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("path", cacheTakePhoto.getPath());
					editor.commit();
					deliverUploadResult(Uri.fromFile(cacheTakePhoto));
				} else {
					deliverUploadResult(null);
				}
			}
		}
	}

	/**
	 * Callers check filePathCallback for null first; clearing it means each callback gets only one
	 * value.
	 */
	private void deliverUploadResult(Uri result) {
		filePathCallback.onReceiveValue(result);
		filePathCallback = null;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Stores savedTitle under "StrName", the key onCreate reads from the intent extras.
		savedInstanceState.putString("StrName", savedTitle);
		super.onSaveInstanceState(savedInstanceState);
	}

}
