/*
 * Stand-in for the shop's mPOS back end, which can't be had here: a small working replacement on
 * the JDK alone. It serves the calls of the app's services under /webpos/services/mPOS/ from the
 * accounts, products and venues in its data file (stubs/backend-data.txt):
 *   register/{user}/{password}/{merchant}/{registerId}  checks the account and hands out a key
 *   dataSync/{registerId}                               the products
 *   getVenueList/                                       the venues
 *   initiateAdjustment/ (POST)                          records a count and gives it a number
 * Every call but register needs a key it gave in the header Authentication-Key.
 *
 * Run alone: java stubs/MposBackend.java [stubs/backend-data.txt]
 * It listens on 127.0.0.1:8080; the JVM that runs the app reaches it under the services' host name
 * through -Djdk.net.hosts.file=stubs/hosts.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MposBackend {

	static final String BASE = "/webpos/services/mPOS/";
	static final int PORT = 8080;

	/** Product cells read as numbers by the app; all others are text. */
	static final boolean[] NUMERIC = new boolean[20];
	static {
		for (int i = 4; i < 20; i++) {
			NUMERIC[i] = i != 13 && i != 14;
		}
	}

	final List<String[]> accounts = new ArrayList<>();
	final List<String[]> products = new ArrayList<>();
	final List<String[]> venues = new ArrayList<>();
	/** Keys it gave, with the register id each was given to. */
	final Map<String, String> keys = new ConcurrentHashMap<>();
	final List<String> adjustments = new CopyOnWriteArrayList<>();
	int nextTransaction = 1001;
	HttpServer server;

	public MposBackend(Path dataFile) throws IOException {
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\\|", -1);
			String[] rest = java.util.Arrays.copyOfRange(cells, 1, cells.length);
			switch (cells[0]) {
			case "account": accounts.add(rest); break;
			case "product": products.add(rest); break;
			case "venue": venues.add(rest); break;
			default: throw new IOException("Unknown record: " + line);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		MposBackend backend = new MposBackend(Paths.get(args.length > 0 ? args[0] : "stubs/backend-data.txt"));
		backend.start(PORT);
		System.out.println("mPOS back-end stand-in listening on 127.0.0.1:" + PORT);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(BASE, this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The adjustments recorded so far, one line each, as printed. */
	public List<String> adjustments() {
		return adjustments;
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath().substring(BASE.length());
		String[] parts = path.split("/", -1);
		String answer;
		if (parts[0].equals("register")) {
			answer = register(parts);
		} else {
			String registerId = keys.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authentication-Key")));
			if (registerId == null) {
				answer = status(1, "Unknown authentication key");
			} else if (parts[0].equals("dataSync")) {
				answer = dataSync(registerId, parts);
			} else if (parts[0].equals("getVenueList")) {
				answer = venueList();
			} else if (parts[0].equals("initiateAdjustment") && exchange.getRequestMethod().equals("POST")) {
				answer = adjust(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			} else {
				answer = status(1, "Unknown service " + parts[0]);
			}
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	String register(String[] parts) {
		if (parts.length != 5) {
			return status(1, "Registration needs user, password, merchant and register id");
		}
		String[] given = new String[4];
		for (int i = 0; i < 4; i++) {
			given[i] = URLDecoder.decode(parts[i + 1], StandardCharsets.UTF_8);
		}
		for (String[] account : accounts) {
			if (java.util.Arrays.equals(account, given)) {
				String key = UUID.randomUUID().toString();
				keys.put(key, given[3]);
				return "{\"Status\":[[0,\"\"]],\"LicenseAuthKey\":[[" + quote(key) + "]]}";
			}
		}
		return status(1, "Invalid user name, password, merchant or register id");
	}

	String dataSync(String registerId, String[] parts) {
		if (parts.length < 2 || !registerId.equals(parts[1])) {
			return status(1, "The key was not given to this register");
		}
		StringBuilder json = new StringBuilder("{\"Status\":[[0,\"\"]],\"Product\":[");
		for (int p = 0; p < products.size(); p++) {
			String[] cells = products.get(p);
			json.append(p > 0 ? ",[" : "[");
			for (int i = 0; i < cells.length; i++) {
				json.append(i > 0 ? "," : "").append(NUMERIC[i] ? cells[i] : quote(cells[i]));
			}
			json.append("]");
		}
		return json.append("]}").toString();
	}

	String venueList() {
		StringBuilder json = new StringBuilder("{\"Status\":[[0,\"\"]],\"Venue\":[");
		for (int v = 0; v < venues.size(); v++) {
			json.append(v > 0 ? "," : "").append("[").append(venues.get(v)[0]).append(",")
					.append(quote(venues.get(v)[1])).append("]");
		}
		return json.append("]}").toString();
	}

	/**
	 * Reads InventoryTransactions (date, project, register id, full) and InventoryItemdetails (item
	 * id and counted quantity first) and records the count under its next transaction number.
	 */
	synchronized String adjust(String body) {
		String line;
		try {
			Map<?, ?> request = (Map<?, ?>) new Json(body).value();
			List<?> transaction = (List<?>) ((List<?>) request.get("InventoryTransactions")).get(0);
			StringBuilder items = new StringBuilder();
			for (Object item : (List<?>) request.get("InventoryItemdetails")) {
				List<?> cells = (List<?>) item;
				items.append(" ").append(cells.get(0)).append("=").append(Integer.parseInt((String) cells.get(1)));
			}
			line = "Adjustment " + nextTransaction + ": project " + transaction.get(1) + ", register "
					+ transaction.get(2) + ", " + (Boolean.TRUE.equals(transaction.get(3)) ? "full" : "items")
					+ ", items" + items;
		} catch (RuntimeException e) {
			return status(1, "Unreadable adjustment: " + e);
		}
		adjustments.add(line);
		System.out.println(line);
		return "{\"Status\":[[0,\"\"]],\"TransactionNumber\":[[" + quote(String.valueOf(nextTransaction++)) + "]]}";
	}

	static String status(int code, String message) {
		return "{\"Status\":[[" + code + "," + quote(message) + "]]}";
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** A small JSON reader: objects become maps, arrays lists, numbers and strings stay text. */
	static class Json {
		final String text;
		int at;

		Json(String text) {
			this.text = text;
		}

		Object value() {
			skipSpace();
			char c = text.charAt(at);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<>();
				at++;
				while (!next('}')) {
					skipSpace();
					String name = string();
					expect(':');
					map.put(name, value());
					next(',');
				}
				return map;
			}
			if (c == '[') {
				List<Object> list = new ArrayList<>();
				at++;
				while (!next(']')) {
					list.add(value());
					next(',');
				}
				return list;
			}
			if (c == '"') {
				return string();
			}
			int start = at;
			while (at < text.length() && ",]} \t\r\n".indexOf(text.charAt(at)) < 0) {
				at++;
			}
			String word = text.substring(start, at);
			switch (word) {
			case "true": return Boolean.TRUE;
			case "false": return Boolean.FALSE;
			case "null": return null;
			default:
				Double.parseDouble(word);
				return word;
			}
		}

		String string() {
			expect('"');
			StringBuilder out = new StringBuilder();
			for (char c = text.charAt(at++); c != '"'; c = text.charAt(at++)) {
				out.append(c == '\\' ? text.charAt(at++) : c);
			}
			return out.toString();
		}

		boolean next(char c) {
			skipSpace();
			if (at < text.length() && text.charAt(at) == c) {
				at++;
				return true;
			}
			return false;
		}

		void expect(char c) {
			if (!next(c)) {
				throw new IllegalArgumentException("Expected " + c + " at " + at);
			}
		}

		void skipSpace() {
			while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
				at++;
			}
		}
	}
}
