package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the CAS sign-in service (a sign-in service is not rebuilt), on its own loopback port
 * (a plain socket server, so that its "Set-Cookie" header keeps its case). GET /cas/ opens a session
 * (cookie) with a login ticket in the page, GET /cas/Captcha.jpg draws a new four-digit code for the
 * session, POST /cas/login? checks the ticket, the code and the account's password from the campus
 * server stand-in's users.
 */
public class CasStandIn {

	private static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
			"111101111101111", "111101111001111" };
	private final CampusServer server;
	private final Random random = new Random();
	/** session id -> login ticket */
	private final Map<String, String> tickets = new HashMap<>();
	/** session id -> captcha code last drawn */
	private final Map<String, String> captchas = new HashMap<>();
	/** the code drawn last, whatever the session (what the user reads off the newest image) */
	public volatile String lastCaptcha;

	private final ServerSocket socket;

	CasStandIn(CampusServer server) throws IOException {
		this.server = server;
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!socket.isClosed()) {
				try (Socket client = socket.accept()) {
					handle(client);
				} catch (IOException e) {
					// closed, or a client that went away
				}
			}
		}, "cas-stand-in");
		accept.setDaemon(true);
		accept.start();
	}

	/** The address the app's cas_url setting takes. */
	public String url() {
		return "http://127.0.0.1:" + socket.getLocalPort() + "/cas/";
	}

	void stop() throws IOException {
		socket.close();
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c; (c = in.read()) != -1 && c != '\n';) {
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}

	private void handle(Socket client) throws IOException {
		InputStream in = client.getInputStream();
		String path = line(in).split(" ")[1];
		Map<String, String> headers = new HashMap<>();
		for (String h; !(h = line(in)).isEmpty();) {
			headers.put(h.substring(0, h.indexOf(':')).toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			for (int size; (size = Integer.parseInt(line(in).trim(), 16)) > 0; line(in)) {
				for (int i = 0; i < size; i++) {
					body.write(in.read());
				}
			}
		} else {
			for (int i = Integer.parseInt(headers.getOrDefault("content-length", "0")); i > 0; i--) {
				body.write(in.read());
			}
		}
		String cookie = headers.get("cookie");
		String session = cookie == null ? null : cookie.replaceAll(".*CASSESSION=([^;\\s]*).*", "$1");
		String extra = "";
		byte[] out;
		if (path.contains("/Captcha.jpg")) {
			String code = String.format("%04d", random.nextInt(10000));
			captchas.put(session, code);
			lastCaptcha = code;
			out = image(code);
		} else if (path.contains("/login")) {
			out = login(session, form(body.toString("UTF-8"))).getBytes(StandardCharsets.UTF_8);
		} else {
			session = UUID.randomUUID().toString().replace("-", "");
			String ticket = "LT_nwpuapp-" + random.nextInt(1000000);
			tickets.put(session, ticket);
			extra = "Set-Cookie: CASSESSION=" + session + "; Path=/cas\r\n";
			out = ("<html><body><form method=\"post\" action=\"login\">\n<input type=\"hidden\" name=\"lt\" value=\""
					+ ticket + "\" />\n</form></body></html>").getBytes(StandardCharsets.UTF_8);
		}
		OutputStream os = client.getOutputStream();
		os.write(("HTTP/1.1 200 OK\r\n" + extra + "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8));
		os.write(out);
		os.flush();
	}

	private String login(String session, Map<String, String> form) {
		String code = captchas.remove(session);
		if (!form.getOrDefault("lt", "").equals(tickets.get(session)) || code == null || !code.equals(form.get("captcha"))) {
			return "<html><body><p>\u8f93\u5165\u7684\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e</p></body></html>";
		}
		JsonObject user = server.user(form.get("username"));
		if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
			return "<html><body><p>\u9519\u8bef\u7684\u7528\u6237\u540d\u6216\u5bc6\u7801</p></body></html>";
		}
		tickets.remove(session);
		return "<html><body><p>" + user.get("realName").getAsString() + "</p></body></html>";
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** The code drawn in 3x5 block digits, 4 pixels a block. */
	private static byte[] image(String code) throws IOException {
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 80; x++) {
			for (int y = 0; y < 30; y++) {
				img.setRGB(x, y, 0xFFFFFF);
			}
		}
		for (int d = 0; d < code.length(); d++) {
			String glyph = DIGITS[code.charAt(d) - '0'];
			for (int i = 0; i < 15; i++) {
				if (glyph.charAt(i) == '1') {
					for (int dx = 0; dx < 4; dx++) {
						for (int dy = 0; dy < 4; dy++) {
							img.setRGB(4 + d * 19 + (i % 3) * 4 + dx, 5 + (i / 3) * 4 + dy, 0x1E3A8A);
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
