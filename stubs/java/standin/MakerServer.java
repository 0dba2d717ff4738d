// Stand-in for the maker's server, on 127.0.0.1 (JDK com.sun.net.httpserver). It serves the pay
// config (with its own time), the offers and the files they name from a data folder, and answers
// Qpay pay requests: unpaid unless a test's own call sets paid. "{server}" in the data stands for
// this server's address.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MakerServer implements HttpHandler {
	/** The port that the manifest's com.google.mmpay.server names. */
	public static final int PORT = 18080;

	private static HttpServer server;
	private static boolean paid;
	private static int channel = -1;
	private static int trades;

	private final File data;
	private final String address;

	private MakerServer(File data, int port) {
		this.data = data;
		this.address = "http://127.0.0.1:" + port;
	}

	/** Starts the server once, serving the folder named by -Dserver.data (else stubs/server-data). */
	public static synchronized void start() throws IOException {
		if (server == null) {
			File data = new File(System.getProperty("server.data", "stubs/server-data"));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/", new MakerServer(data, PORT));
			server.start();
		}
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Serves this channel id in the pay config instead of the data's; -1 serves the data's. */
	public static void setChannel(int value) {
		channel = value;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		try {
			if (path.equals("/payconfig")) {
				JSONObject config = new JSONObject(text("payconfig.json"));
				config.put("timestamp", System.currentTimeMillis());
				if (channel >= 0) {
					config.put("channel", channel);
				}
				send(exchange, 200, config.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/offers")) {
				send(exchange, 200, text("offers.json").getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/qpay/pay")) {
				send(exchange, 200, pay(query).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/files/") && new File(data, path.substring(7)).isFile()) {
				File file = new File(data, path.substring(7));
				byte[] body = Files.readAllBytes(file.toPath());
				if (path.endsWith(".json")) {
					body = text(path.substring(7)).getBytes(StandardCharsets.UTF_8);
				}
				send(exchange, 200, body);
			} else {
				send(exchange, 404, new byte[0]);
			}
		} catch (Exception e) {
			send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String pay(Map<String, String> query) throws Exception {
		String code = query.get("code");
		JSONObject prices = new JSONObject(text("qpay-prices.json"));
		JSONObject result = new JSONObject();
		result.put("status", paid ? 102 : 0x10f);
		result.put("OrderId", query.get("order"));
		result.put("OrderPrice", prices.optString(code, "0"));
		result.put("Paymode", query.get("mode"));
		result.put("TradeID", paid ? "QP" + (++trades) : "");
		result.put("Paycode", code);
		return result.toString();
	}

	private String text(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8)
				.replace("{server}", address);
	}

	private static Map<String, String> parse(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
