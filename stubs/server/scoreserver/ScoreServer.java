// Stand-in for the game's score server, which is not rebuilt: it keeps the shared scores in memory
// and answers top.php and share.php as the game reads them. The game reaches it as an HTTP proxy
// (http.proxyHost, http.proxyPort), so the request names the full URL. Start it with
// `java stubs/server/scoreserver/ScoreServer.java [port]` (8080 by default).
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

	static class Player {
		int id;
		String name, androidId;
		int score;
	}

	private final List<Player> players = new ArrayList<Player>();
	private final HttpServer server;

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String reply;
		synchronized (players) {
			if (path.endsWith("/top.php"))
				reply = top();
			else if (path.endsWith("/share.php"))
				reply = share(params);
			else
				reply = null;
		}
		byte[] body = (reply == null ? "{\"success\":0}" : reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String top() {
		List<Player> best = new ArrayList<Player>(players);
		best.sort((a, b) -> Integer.compare(b.score, a.score));
		StringBuilder json = new StringBuilder("{\"success\":1,\"response1\":[");
		for (Player p : best) {
			if (json.charAt(json.length() - 1) == '}')
				json.append(',');
			json.append("{\"player_id\":\"").append(p.id).append("\",\"player_name\":")
					.append(quote(p.name)).append(",\"player_score\":\"").append(p.score).append("\"}");
		}
		return json.append("]}").toString();
	}

	private String share(Map<String, String> params) {
		String id = params.get("player_id"), name = params.get("player_name");
		int score;
		try {
			score = Integer.parseInt(params.get("player_score"));
		} catch (NumberFormatException e) {
			return "{\"success\":0}";
		}
		if (id == null || name == null || name.trim().isEmpty())
			return "{\"success\":0}";
		Player player = null;
		if (id.equals("0")) {
			player = new Player();
			player.id = players.size() + 1;
			players.add(player);
		} else {
			for (Player p : players)
				if (String.valueOf(p.id).equals(id))
					player = p;
			if (player == null)
				return "{\"success\":0}";
		}
		player.name = name;
		player.score = score;
		player.androidId = params.get("android_id");
		return "{\"success\":1,\"player_id\":\"" + player.id + "\"}";
	}

	private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null)
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return params;
	}

	private static String quote(String text) {
		StringBuilder json = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\')
				json.append('\\').append(c);
			else if (c < 0x20)
				json.append(String.format("\\u%04x", (int) c));
			else
				json.append(c);
		}
		return json.append('"').toString();
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("score server on 127.0.0.1:" + server.port());
	}
}
