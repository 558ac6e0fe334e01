/*
 * Process-wide holder of CAS login state shared by its three tasks. startSession fetches the login
 * page for the ticket and cookies, fetchCaptcha loads the captcha image, and login posts the form
 * using that ticket and those cookies. Each call stores its listener in a field that the task's
 * onPostExecute then calls, so startSession needs to finish before login. reset drops the instance
 * so the next getInstance starts with fresh state.
 */
package com.belsario.business.mh.login.view.cas;

import java.net.CookieManager;
import java.util.List;
import java.util.Map;

public class CasLoginManager {

	// CAS服务器地址（设置 cas_url）
	public static String casUrl = "";
	/**
	 * URLs are built from the static casUrl when an instance is created, so casUrl must be set
	 * before getInstance first runs or after a reset.
	 */
	final String casBaseUrl = casUrl;
	// CAS登陆页面地址
	final String loginUrl = casBaseUrl + "login?";
	// CAS验证码图片地址
	private final String captchaUrl = casBaseUrl + "Captcha.jpg";
	// cookie头
	private final String setCookieHeader = "Set-Cookie";
	// 管理cookie
	CookieManager cookieManager = new CookieManager();
	// 页面内容
	String pageHtml;
	// 从页面内容中取出的ticket
	public String loginTicket;
	// 是否login ticket pending
	boolean ticketPending = true;
	// 登陆POST请求参数
	String loginParams = "encodedService=http%3a%2f%2fwww.university.example%2f&service=http://www.university.example&serviceName=null&loginErrCnt=0&";
	// headers
	Map headerFields;
	// cookie头
	List cookieHeaders;
	// 是否登录通过
	boolean loginOk = true;
	// 单例
	private static CasLoginManager instance = null;
	// session监听
	SessionListener refreshListener;
	// 验证码监听，是否返回图像
	CaptchaCallback captchaListener;
	// 登录监听，用来提示验证码和用户密码错误。
	LoginCallback loginCallback;

	public static CasLoginManager getInstance() {
		if (instance == null) {
			instance = new CasLoginManager();
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public void fetchCaptcha(CaptchaCallback listener) {
		captchaListener = listener;
		new CaptchaTask(this).execute(captchaUrl);
	}

	public void startSession(SessionListener listener) {
		refreshListener = listener;
		new TicketFetchTask(this).execute();
	}

	public void login(String username, String password, String captcha,
			LoginCallback callback) {
		loginCallback = callback;
		new CasLoginTask(this).execute(username, password, captcha);
	}
}
