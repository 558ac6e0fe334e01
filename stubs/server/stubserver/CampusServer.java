/*
 * Answers the app's web-service calls over HTTP on the loopback address, working from an in-memory
 * JSON copy of the data file. handle() takes the service name from the last path segment and the
 * method from the first element inside the SOAP Body. It passes that element's child elements as
 * parameters to the Call registered under "service.method" and wraps the returned string, escaped,
 * in a return element. An unknown pair gives 404 and a thrown exception 500. Logins, sent codes,
 * answers, clicks and bindings sit in public maps that tests read and change directly.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the campus server, which cannot be had: a plain HTTP server on loopback that answers
 * the SOAP-style web-service calls the app makes (method and parameters in an XML envelope, the result
 * string back in &lt;return&gt;). Each answer is computed from its own data, seeded from
 * stubs/campus-data.json. Parameters the app encrypts with its app token are decrypted here.
 *
 * Run alone: port (0 picks a free one) and, optionally, the data file.
 */
public class CampusServer {

	interface Call {
		String answer(Map<String, String> params) throws Exception;
	}

	private final HttpServer http;
	private final Map<String, Call> calls = new HashMap<>();
	public final JsonObject data;
	/** app token -> account */
	public final Map<String, String> tokens = new HashMap<>();
	/** The CAS stand-in, on its own loopback port (its address: cas.url()). */
	public final CasStandIn cas;
	/** phone number or e-mail -> the last code sent there ("the outbox") */
	public final Map<String, String> sentCodes = new HashMap<>();
	private final Map<String, Long> sentAt = new HashMap<>();
	/** suggestions received, "account: text" */
	public final java.util.List<String> suggestions = new java.util.ArrayList<>();
	/** questionnaire id -> account -> (topic id -> answer) */
	public final Map<String, Map<String, Map<String, String>>> examAnswers = new HashMap<>();
	/** app id -> clicks recorded */
	public final Map<String, Integer> clicks = new HashMap<>();
	/** account -> push registration id */
	public final Map<String, String> registrations = new HashMap<>();

	private final String filesDir;

	public CampusServer(int port, String dataFile) throws Exception {
		filesDir = Paths.get(dataFile).resolveSibling("files").toString();
		cas = new CasStandIn(this);
		data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8),
				JsonObject.class);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		register("MobileLoginXMLService", "login", this::login);
		register("MobileManageXMLService", "checkAppToken", this::checkAppToken);
		register("MobileManageXMLService", "bindRegistrationId", this::bindRegistrationId);
		register("MobileLoginXMLService", "getTermInfo", this::getTermInfo);
		register("MobileLoginXMLService", "getEventList", this::getEventList);
		register("MobileLoginXMLService", "getEventDetail", this::getEventDetail);
		register("MobileLoginXMLService", "getRecommendPage", this::getRecommendPage);
		register("MobileLoginXMLService", "getHomePageItems", p -> withAddress(data.get("services")));
		register("MobileLoginXMLService", "recordAppClick", this::recordAppClick);
		register("MobileLoginXMLService", "getWeiBoList", this::getWeiBoList);
		register("MobileLoginXMLService", "getUserTimeLine", this::getUserTimeLine);
		register("MobileLoginXMLService", "getCardBalance", this::getCardBalance);
		register("MobileLoginXMLService", "getCardRecords", this::getCardRecords);
		for (String kind : new String[] { "reader", "circs", "debts", "pregArrivals" }) {
			String method = kind.equals("reader") ? "getreader" : "get" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
			register("MobileHWWebService", method, p -> libraryRows(p, kind));
		}
		register("BookXMLService", "jyxxb", this::jyxxb);
		http.createContext("/files/", this::file);
		for (String m : new String[] { "checkBindPhoneAndEmail", "getPhoneBindingsYzm", "bindPhone",
				"getPhoneCancelBindingsYzm", "cancelBindPhone", "getEmailBindingsYzm", "bindEmail", "cancelBindEmail",
				"checkPhone", "resetPassword" }) {
			register("MobileManageXMLService", m, p -> account(m, p));
		}
		register("MobileLoginXMLService", "submitSuggestion", this::submitSuggestion);
		register("MobileLoginXMLService", "getPortalInfo", this::getPortalInfo);
		register("MobileLoginXMLService", "getExamList", this::getExamList);
		register("MobileLoginXMLService", "submitExamAnswer", this::submitExamAnswer);
		register("MobileLoginXMLService", "submitExam", this::submitExam);
		http.createContext("/qnresult", this::qnResult);
	}

	public CampusServer(int port) throws Exception {
		this(port, "stubs/campus-data.json");
	}

	void register(String service, String method, Call call) {
		calls.put(service + "." + method, call);
	}

	public CampusServer start() {
		http.start();
		return this;
	}

	public void stop() throws java.io.IOException {
		http.stop(0);
		cas.stop();
	}

	/** The address the app's server_url setting takes. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public static void main(String[] args) throws Exception {
		CampusServer server = new CampusServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : "stubs/campus-data.json").start();
		System.out.println("campus server stand-in at " + server.url() + ", CAS stand-in at " + server.cas.url());
	}

	private void handle(HttpExchange ex) throws java.io.IOException {
		int status = 200;
		String body;
		try {
			String path = ex.getRequestURI().getPath();
			String service = path.substring(path.lastIndexOf('/') + 1);
			Element call = firstChild((Element) parse(ex.getRequestBody()).getElementsByTagNameNS("*", "Body").item(0));
			Map<String, String> params = new LinkedHashMap<>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName() != null ? n.getLocalName() : n.getNodeName(), n.getTextContent());
				}
			}
			String method = call.getLocalName();
			Call handler = calls.get(service + "." + method);
			if (handler == null) {
				status = 404;
				body = "no method " + service + "." + method;
			} else {
				String result = handler.answer(params);
				body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<soap:Body><" + method + "Response><return>" + escape(result) + "</return></" + method
						+ "Response></soap:Body></soap:Envelope>";
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e);
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static org.w3c.dom.Document parse(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(buf.toByteArray()));
	}

	private static Element firstChild(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty body");
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Undoes the app's CryptUtil.encrypt: AES/CBC, key = first 16 bytes of SHA-256(apptoken), IV in front. */
	static String decrypt(String value, String apptoken) throws Exception {
		byte[] all = Base64.getDecoder().decode(value);
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(apptoken.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
		return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
	}

	/** The account an encrypted parameter names, when the token was given to that account; else null. */
	String accountOf(Map<String, String> params, String name) throws Exception {
		String token = params.get("apptoken");
		String account = tokens.get(token);
		return account != null && account.equals(decrypt(params.get(name), token)) ? account : null;
	}

	JsonObject user(String account) {
		for (com.google.gson.JsonElement u : data.getAsJsonArray("users")) {
			if (u.getAsJsonObject().get("account").getAsString().equals(account)) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	static String answer(String code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		if (message != null) {
			o.addProperty("message", message);
		}
		return o.toString();
	}

	private String login(Map<String, String> p) {
		JsonObject u = user(p.get("userName"));
		if (u == null || !u.get("password").getAsString().equals(p.get("passWord"))) {
			return answer("401", "用户名或密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u.get("account").getAsString());
		JsonObject userData = u.deepCopy();
		userData.remove("password");
		JsonObject o = new JsonObject();
		o.addProperty("code", "200");
		o.addProperty("app_token", token);
		o.addProperty("tgc", "TGT-" + UUID.randomUUID());
		o.add("data", userData);
		return withAddress(o);
	}

	private String checkAppToken(Map<String, String> p) throws Exception {
		return accountOf(p, "username") != null ? answer("200", null) : answer("401", "登录已失效，请重新登录");
	}

	private String bindRegistrationId(Map<String, String> p) throws Exception {
		String account = accountOf(p, "username");
		if (account == null) {
			return answer("401", "登录已失效，请重新登录");
		}
		registrations.put(account, decrypt(p.get("registrationId"), p.get("apptoken")));
		return answer("200", null);
	}

	/** The term holding the date: each term of the data repeats every school year (month-day bounds). */
	private String getTermInfo(Map<String, String> p) throws Exception {
		LocalDate date = LocalDate.parse(decrypt(p.get("date"), p.get("apptoken")));
		for (int schoolYear = date.getYear() - 1; schoolYear <= date.getYear(); schoolYear++) {
			for (com.google.gson.JsonElement e : data.getAsJsonArray("terms")) {
				JsonObject t = e.getAsJsonObject();
				LocalDate start = LocalDate.parse(schoolYear + "-" + t.get("start").getAsString());
				if (start.getMonthValue() < 9) {
					start = start.plusYears(1);
				}
				LocalDate end = LocalDate.parse(start.getYear() + "-" + t.get("end").getAsString());
				if (end.isBefore(start)) {
					end = end.plusYears(1);
				}
				if (!date.isBefore(start) && !date.isAfter(end)) {
					JsonObject o = new JsonObject();
					o.addProperty("code", "200");
					o.addProperty("startDate", start.toString());
					o.addProperty("endDate", end.toString());
					o.addProperty("term", schoolYear + "-" + t.get("n").getAsInt());
					return o.toString();
				}
			}
		}
		return answer("404", "没有该日期所在的学期");
	}

	private String events(java.util.function.Predicate<JsonObject> which) {
		com.google.gson.JsonArray list = new com.google.gson.JsonArray();
		for (com.google.gson.JsonElement e : data.getAsJsonArray("events")) {
			if (which.test(e.getAsJsonObject())) {
				list.add(e);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("code", "200");
		o.add("events", list);
		return o.toString();
	}

	/** Events whose day lies between startDate and endDate, both included. */
	private String getEventList(Map<String, String> p) throws Exception {
		String from = decrypt(p.get("startDate"), p.get("apptoken"));
		String to = decrypt(p.get("endDate"), p.get("apptoken"));
		return events(e -> {
			String day = e.get("date").getAsString().substring(0, 10);
			return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
		});
	}

	private String getEventDetail(Map<String, String> p) throws Exception {
		String id = decrypt(p.get("eventID"), p.get("apptoken"));
		return events(e -> e.get("id").getAsString().equals(id));
	}

	/** Data text with "{server}" standing for this server's address. */
	private String withAddress(com.google.gson.JsonElement e) {
		return e.toString().replace("{server}", url());
	}

	private String getRecommendPage(Map<String, String> p) {
		com.google.gson.JsonElement items = data.getAsJsonObject("recommendations").get(p.get("code"));
		return items == null ? "[]" : withAddress(items);
	}

	private String recordAppClick(Map<String, String> p) throws Exception {
		clicks.merge(decrypt(p.get("appId"), p.get("apptoken")), 1, Integer::sum);
		return answer("200", null);
	}

	/** Small files from stubs/files (banner images, pages, packages). */
	private void file(HttpExchange ex) throws java.io.IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		java.nio.file.Path path = Paths.get(filesDir, name);
		byte[] out = !name.contains("..") && Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null) {
			ex.getResponseBody().write(out);
		}
		ex.close();
	}

	/** One page of the microblog accounts, as XML. */
	private String getWeiBoList(Map<String, String> p) throws Exception {
		int page = Integer.parseInt(decrypt(p.get("pageindex"), p.get("apptoken")));
		int size = Integer.parseInt(decrypt(p.get("size"), p.get("apptoken")));
		com.google.gson.JsonArray all = data.getAsJsonArray("weibos");
		StringBuilder xml = new StringBuilder("<weibos>");
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			JsonObject w = all.get(i).getAsJsonObject();
			xml.append("<weibo>");
			for (String tag : new String[] { "userid", "name", "description", "avatar", "background" }) {
				xml.append('<').append(tag).append('>').append(escape(w.get(tag).getAsString().replace("{server}", url())))
						.append("</").append(tag).append('>');
			}
			xml.append("</weibo>");
		}
		return xml.append("</weibos>").toString();
	}

	/** One page (5 posts) of an account's timeline, in the data's order, as JSON; past the end "anyType{}". */
	private String getUserTimeLine(Map<String, String> p) throws Exception {
		int page = Integer.parseInt(decrypt(p.get("pageindex"), p.get("apptoken")));
		String userId = decrypt(p.get("wbbh"), p.get("apptoken"));
		JsonObject account = null;
		for (com.google.gson.JsonElement w : data.getAsJsonArray("weibos")) {
			if (w.getAsJsonObject().get("userid").getAsString().equals(userId)) {
				account = w.getAsJsonObject();
			}
		}
		com.google.gson.JsonArray posts = new com.google.gson.JsonArray();
		for (com.google.gson.JsonElement e : data.getAsJsonArray("posts")) {
			if (e.getAsJsonObject().get("userid").getAsString().equals(userId)) {
				posts.add(e);
			}
		}
		if (account == null || posts.size() <= (page - 1) * 5) {
			return "anyType{}";
		}
		JsonObject user = new JsonObject();
		for (String key : new String[] { "name", "screen_name", "description", "gender", "verified_reason" }) {
			user.add(key, account.get(key));
		}
		user.add("profile_image_url", account.get("avatar"));
		user.add("verified", account.get("verified"));
		user.add("friends_count", account.get("friends_count"));
		user.add("followers_count", account.get("followers_count"));
		com.google.gson.JsonArray out = new com.google.gson.JsonArray();
		for (int i = (page - 1) * 5; i < Math.min(posts.size(), page * 5); i++) {
			JsonObject post = posts.get(i).getAsJsonObject();
			JsonObject o = new JsonObject();
			o.add("time", post.get("time"));
			o.add("place", post.get("place"));
			o.add("content", post.get("content"));
			o.add("image_url", post.get("image"));
			o.add("user", user);
			out.add(o);
		}
		return withAddress(out);
	}

	/** The signed-in user's card (by the account the app token was given to), or null. */
	private JsonObject card(Map<String, String> p) {
		String account = tokens.get(p.get("apptoken"));
		for (com.google.gson.JsonElement c : data.getAsJsonArray("cards")) {
			if (c.getAsJsonObject().get("account").getAsString().equals(account)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	private String getCardBalance(Map<String, String> p) throws Exception {
		JsonObject card = card(p);
		if (card == null || !card.get("account").getAsString().equals(decrypt(p.get("userId"), p.get("apptoken")))) {
			return answer("404", "没有一卡通信息");
		}
		JsonObject o = card.deepCopy();
		o.addProperty("code", "200");
		return o.toString();
	}

	/** A page of the card's records of one type whose day lies in the range, newest first. */
	private String getCardRecords(Map<String, String> p) throws Exception {
		String token = p.get("apptoken");
		String cardId = decrypt(p.get("cardId"), token);
		String type = decrypt(p.get("type"), token);
		String from = decrypt(p.get("beginDate"), token);
		String to = decrypt(p.get("endDate"), token);
		int page = Integer.parseInt(decrypt(p.get("pageIndex"), token));
		int size = Integer.parseInt(decrypt(p.get("pageSize"), token));
		JsonObject card = card(p);
		java.util.List<JsonObject> found = new java.util.ArrayList<>();
		for (com.google.gson.JsonElement e : data.getAsJsonArray("cardRecords")) {
			JsonObject r = e.getAsJsonObject();
			String day = r.get("time").getAsString().substring(0, 10);
			if (card != null && card.get("cardId").getAsString().equals(cardId) && r.get("cardId").getAsString().equals(cardId)
					&& r.get("type").getAsString().equals(type) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
				found.add(r);
			}
		}
		found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
		com.google.gson.JsonArray list = new com.google.gson.JsonArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			list.add(found.get(i));
		}
		JsonObject o = new JsonObject();
		o.addProperty("pagecount", String.valueOf((found.size() + size - 1) / size));
		o.add("detailList", list);
		return o.toString();
	}

	/** {kind: [...]} for the reader the encrypted userName names, when the token is that reader's. */
	private String libraryRows(Map<String, String> p, String kind) throws Exception {
		String account = accountOf(p, "userName");
		JsonObject reader = account == null ? null : data.getAsJsonObject("library").getAsJsonObject(account);
		JsonObject o = new JsonObject();
		o.add(kind, reader == null ? new com.google.gson.JsonArray() : reader.get(kind));
		return withAddress(o);
	}

	/** The user's book cards as XML. */
	private String jyxxb(Map<String, String> p) {
		JsonObject reader = data.getAsJsonObject("library").getAsJsonObject(p.get("username"));
		StringBuilder xml = new StringBuilder("<books>");
		for (com.google.gson.JsonElement e : reader == null ? new com.google.gson.JsonArray() : reader.getAsJsonArray("books")) {
			xml.append("<book>");
			for (Map.Entry<String, com.google.gson.JsonElement> f : e.getAsJsonObject().entrySet()) {
				xml.append('<').append(f.getKey()).append('>').append(escape(f.getValue().getAsString()))
						.append("</").append(f.getKey()).append('>');
			}
			xml.append("</book>");
		}
		return xml.append("</books>").toString();
	}

	private String sendCode(String target) {
		String code = String.format("%06d", new java.util.Random().nextInt(1000000));
		sentCodes.put(target, code);
		sentAt.put(target, System.currentTimeMillis());
		return code;
	}

	private boolean codeMatches(String target, String code) {
		return code != null && code.equals(sentCodes.get(target)) && sentCodes.remove(target) != null;
	}

	/** The phone and e-mail bindings and the password recovery, answered as "code|message|detail". */
	private String account(String method, Map<String, String> p) throws Exception {
		String token = p.get("apptoken");
		java.util.function.Function<String, String> dec = name -> {
			try {
				return p.containsKey(name) ? decrypt(p.get(name), token) : null;
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		};
		String phone = dec.apply("sjhm");
		if (method.equals("checkPhone") || method.equals("resetPassword")) {
			JsonObject owner = null;
			for (com.google.gson.JsonElement u : data.getAsJsonArray("users")) {
				if (phone != null && phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
					owner = u.getAsJsonObject();
				}
			}
			if (owner == null) {
				return "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u672a\u88ab\u7ed1\u5b9a";
			}
			if (method.equals("checkPhone")) {
				sendCode(phone);
				return "验证码已发送";
			}
			if (!codeMatches(phone, dec.apply("yzm"))) {
				return "401 验证码错误";
			}
			owner.addProperty("password", dec.apply("password"));
			return "200 密码已重置";
		}
		if (method.equals("checkBindPhoneAndEmail")) {
			JsonObject u = user(dec.apply("username"));
			if (u == null) {
				return "404|没有该帐号|";
			}
			String mail = u.get("email").getAsString();
			String tel = u.get("phone").getAsString();
			String code = mail.isEmpty() ? (tel.isEmpty() ? "504" : "502") : (tel.isEmpty() ? "503" : "501");
			return code + "|" + u.get("realName").getAsString() + "|" + mail + "," + tel;
		}
		String account = tokens.get(token);
		if (account == null || (p.containsKey("username") && !account.equals(dec.apply("username")))) {
			throw new IllegalArgumentException("登录已失效");
		}
		JsonObject u = user(account);
		switch (method) {
		case "getPhoneBindingsYzm":
			if (System.currentTimeMillis() - sentAt.getOrDefault(phone, 0L) < 60000) {
				return "请在60秒后再获取验证码";
			}
			sendCode(phone);
			return "验证码发送成功";
		case "bindPhone":
			if (!codeMatches(phone, dec.apply("yzm"))) {
				return "401 验证码错误";
			}
			u.addProperty("phone", phone);
			return "201 绑定成功";
		case "getPhoneCancelBindingsYzm":
			if (!phone.equals(u.get("phone").getAsString())) {
				return "400 该手机未绑定";
			}
			if (System.currentTimeMillis() - sentAt.getOrDefault(phone, 0L) < 60000) {
				return "请在60秒后再获取验证码";
			}
			sendCode(phone);
			return "验证码发送成功";
		case "cancelBindPhone":
			if (!phone.equals(u.get("phone").getAsString()) || !codeMatches(phone, dec.apply("yzm"))) {
				return "401 验证码错误";
			}
			u.addProperty("phone", "");
			return "201 解绑成功";
		case "getEmailBindingsYzm":
			u.addProperty("pendingEmail", dec.apply("email"));
			sendCode(dec.apply("email"));
			return "203 验证码已发到邮箱";
		case "bindEmail":
			String pending = u.has("pendingEmail") ? u.get("pendingEmail").getAsString() : "";
			if (!codeMatches(pending, dec.apply("activecode"))) {
				return "401 验证码错误";
			}
			u.addProperty("email", pending);
			return "201 绑定成功";
		default: // cancelBindEmail
			if (!dec.apply("email").equals(u.get("email").getAsString())) {
				return "400 该邮箱未绑定";
			}
			u.addProperty("email", "");
			return "201 解绑成功";
		}
	}

	private String submitSuggestion(Map<String, String> p) throws Exception {
		String account = accountOf(p, "userName");
		if (account == null) {
			throw new IllegalArgumentException("登录已失效");
		}
		suggestions.add(account + ": " + decrypt(p.get("suggestion"), p.get("apptoken")));
		return "提交成功";
	}

	private String getPortalInfo(Map<String, String> p) throws Exception {
		JsonObject u = user(decrypt(p.get("userName"), p.get("apptoken")));
		JsonObject o = new JsonObject();
		o.addProperty("name", u == null ? "" : u.get("realName").getAsString());
		o.addProperty("photoUrl", u == null ? "" : u.get("photoUrl").getAsString().replace("{server}", url()));
		return o.toString();
	}

	/** A page (the size the request gives, page numbers from 1) of the questionnaires, with the user's join state. */
	private String getExamList(Map<String, String> p) throws Exception {
		String token = p.get("apptoken");
		String account = decrypt(p.get("userName"), token);
		int page = Integer.parseInt(decrypt(p.get("start"), token));
		int size = Integer.parseInt(decrypt(p.get("size"), token));
		com.google.gson.JsonArray all = data.getAsJsonArray("exams");
		com.google.gson.JsonArray out = new com.google.gson.JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			JsonObject exam = all.get(i).getAsJsonObject().deepCopy();
			String id = exam.get("id").getAsString();
			exam.addProperty("joinState",
					examAnswers.getOrDefault(id, new HashMap<>()).containsKey(account) ? "1" : "0");
			exam.addProperty("resultUrl", url() + "/qnresult?id=" + id);
			out.add(exam);
		}
		JsonObject o = new JsonObject();
		o.add("exams", out);
		return o.toString();
	}

	/** Stores the user's answers ([{topicId, answer}]) under the questionnaire those topics belong to. */
	private String submitExamAnswer(Map<String, String> p) throws Exception {
		String token = p.get("apptoken");
		String account = decrypt(p.get("userName"), token);
		com.google.gson.JsonArray answers = new Gson().fromJson(decrypt(p.get("answer"), token), com.google.gson.JsonArray.class);
		Map<String, String> byTopic = new LinkedHashMap<>();
		for (com.google.gson.JsonElement a : answers) {
			byTopic.put(a.getAsJsonObject().get("topicId").getAsString(), a.getAsJsonObject().get("answer").getAsString());
		}
		for (com.google.gson.JsonElement e : data.getAsJsonArray("exams")) {
			JsonObject exam = e.getAsJsonObject();
			for (com.google.gson.JsonElement t : exam.getAsJsonArray("topics")) {
				if (byTopic.containsKey(t.getAsJsonObject().get("topicId").getAsString())) {
					examAnswers.computeIfAbsent(exam.get("id").getAsString(), k -> new HashMap<>()).put(account, byTopic);
					return "success";
				}
			}
		}
		return "fail";
	}

	/** Publishes an app-made questionnaire (local types 8/16/12/24 become "0".."3"). */
	private String submitExam(Map<String, String> p) throws Exception {
		JsonObject q = new Gson().fromJson(decrypt(p.get("json"), p.get("apptoken")), JsonObject.class);
		String id = "q" + (data.getAsJsonArray("exams").size() + 1);
		JsonObject exam = new JsonObject();
		exam.addProperty("id", id);
		exam.addProperty("title", q.get("title").getAsString());
		exam.addProperty("intro", q.get("intro").getAsString());
		exam.addProperty("remark", q.get("remark").getAsString());
		exam.addProperty("startTime", LocalDate.now() + " 00:00");
		exam.addProperty("endTime", LocalDate.now().plusDays(30) + " 23:59");
		com.google.gson.JsonArray topics = new com.google.gson.JsonArray();
		for (com.google.gson.JsonElement e : q.getAsJsonArray("questions")) {
			JsonObject r = e.getAsJsonObject();
			int type = r.get("type").getAsInt();
			JsonObject t = new JsonObject();
			t.addProperty("topicId", id + "t" + r.get("id").getAsString());
			t.addProperty("title", r.get("title").getAsString());
			t.addProperty("options", r.has("options") ? r.get("options").getAsString() : "");
			t.addProperty("maxCount", type == 16 ? r.get("maxSelect").getAsString() : "");
			t.addProperty("type", String.valueOf(Arrays.asList(8, 16, 12, 24).indexOf(type)));
			topics.add(t);
		}
		exam.add("topics", topics);
		data.getAsJsonArray("exams").add(exam);
		return "success";
	}

	/** The results page of a questionnaire: how many answered, and each topic's answers. */
	private void qnResult(HttpExchange ex) throws java.io.IOException {
		String id = ex.getRequestURI().getQuery().replace("id=", "");
		Map<String, Map<String, String>> answers = examAnswers.getOrDefault(id, new HashMap<>());
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><p>")
				.append(answers.size()).append(" 人参与</p><ul>");
		for (Map<String, String> a : answers.values()) {
			html.append("<li>").append(escape(a.toString())).append("</li>");
		}
		byte[] out = html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}
}
