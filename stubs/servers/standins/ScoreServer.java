/*
 * Stand-in for the game's score server, www.scores-host.example: Score.loadScoresFromServer posts
 * a name (fname) and a best score (score) to MrWorm.php (players with an accelerometer) or
 * MrWorm_NoSensor.php (without). Each page keeps its own table of names with their best score and
 * answers as Score.getScores reads it: 30 "name|score|" rows, best first, empty rows after the
 * last name, then the poster's rank and "|". stop takes both pages down: the host then answers
 * with an error page (404), which Score cannot read, as when the server is down.
 */
package standins;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	static final String HOST = "www.scores-host.example";
	static final String[] PAGES = { "/scores/MrWorm.php", "/scores/MrWorm_NoSensor.php" };

	/** Serves both pages on port 80 of the score host, each with an empty table. */
	public static synchronized void start() {
		stop();
		for (String page : PAGES) {
			Map<String, Integer> table = new LinkedHashMap<>();
			Servers.http(HOST).createContext(page, exchange -> post(table, exchange));
		}
	}

	/** Takes both pages down. */
	public static synchronized void stop() {
		for (String page : PAGES) {
			try {
				Servers.http(HOST).removeContext(page);
			} catch (IllegalArgumentException notServed) {
			}
		}
	}

	/** Keeps the poster's best score, then answers with the table and the poster's rank. */
	static synchronized void post(Map<String, Integer> table, HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] pair = field.split("=", 2);
			form.put(URLDecoder.decode(pair[0], UTF_8), pair.length < 2 ? "" : URLDecoder.decode(pair[1], UTF_8));
		}
		String name = form.get("fname");
		table.merge(name, Integer.parseInt(form.get("score")), Math::max);
		List<String> ranked = new ArrayList<>(table.keySet());
		ranked.sort((a, b) -> table.get(b) - table.get(a)); // on a tie, the first to post comes first
		StringBuilder answer = new StringBuilder();
		for (int i = 0; i < 30; i++)
			answer.append(i < ranked.size() ? ranked.get(i) + "|" + table.get(ranked.get(i)) + "|" : "||");
		answer.append(ranked.indexOf(name) + 1).append("|");
		byte[] body = answer.toString().getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
