/*
 * Stand-in for the ad servers the ad library (com.taltavik) calls: the ad order (POST form to
 * http://ads.example/adManager/adapi2.php, answered with each spot's providers and their timeouts
 * as strings), the house ad (POST form to https://www.adserver.example/adManager/serverside/ad.php,
 * answered with an image and a text to render, a click URL and beacon URLs for the asked spot),
 * the house ad's image (a PNG made here) and its beacons, served over http on
 * www.adserver.example. It counts every request by its path and query. While it is down (up
 * false) every path answers 503 with a plain-text page.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class AdServer {
	static final String ORDER_HOST = "ads.example", AD_HOST = "www.adserver.example";
	static final String ORDER_PATH = "/adManager/adapi2.php", AD_PATH = "/adManager/serverside/ad.php";
	static final String IMAGE_PATH = "/adManager/serverside/image.png", BEACON_PATH = "/adManager/serverside/beacon.php";
	static final String CLICK_PATH = "/adManager/serverside/click.php";
	/** Each spot, then its providers in the order they are tried. */
	static final String[][] ORDERS = { { "start", "admob", "facebook", "serverside" },
			{ "middle", "facebook", "admob", "serverside" }, { "end" } };
	/** Seconds each provider gets: the networks answer at once; the house ad is fetched over https. */
	static String timeout(String provider) {
		return provider.equals("serverside") ? "10" : "1";
	}
	/** The house ad's image: its size and its one colour (orange). */
	public static final int IMAGE_WIDTH = 240, IMAGE_HEIGHT = 160, IMAGE_RGB = 0xFF8C00;
	static final int BEACONS = 2;

	/** Requests served, by path and query. */
	static final Map<String, Integer> hits = new ConcurrentHashMap<>();
	public static volatile boolean up = true;
	static byte[] image;
	static boolean started;

	/** Serves the order, the house ad, its image and its beacons; once per JVM. */
	public static synchronized void start() {
		if (started) return;
		image = png();
		Servers.http(ORDER_HOST).createContext(ORDER_PATH, exchange -> answer(exchange, "application/json", order()));
		Servers.https(AD_HOST).createContext(AD_PATH,
				exchange -> answer(exchange, "application/json", ad(form(exchange).get("adLocation"))));
		Servers.http(AD_HOST).createContext(IMAGE_PATH, exchange -> answer(exchange, "image/png", image));
		Servers.http(AD_HOST).createContext(BEACON_PATH, exchange -> answer(exchange, "text/plain", "ok".getBytes(StandardCharsets.UTF_8)));
		started = true;
	}

	/** How many requests were served whose path and query start with the given text. */
	public static int hits(String pathAndQuery) {
		int n = 0;
		for (Map.Entry<String, Integer> hit : hits.entrySet())
			if (hit.getKey().startsWith(pathAndQuery)) n += hit.getValue();
		return n;
	}

	/** The beacons' path and query for a spot, as the house ad names them. */
	public static String beacons(String spot) {
		return BEACON_PATH + "?spot=" + spot;
	}

	/** The click URL of a spot's house ad. */
	public static String clickUrl(String spot) {
		return "http://" + AD_HOST + CLICK_PATH + "?spot=" + spot;
	}

	static byte[] order() {
		StringBuilder json = new StringBuilder("{\"ads\":[");
		for (int i = 0; i < ORDERS.length; i++) {
			json.append(i == 0 ? "" : ",").append("{\"spot\":\"").append(ORDERS[i][0]).append("\",\"order\":[");
			for (int j = 1; j < ORDERS[i].length; j++)
				json.append(j == 1 ? "" : ",").append("{\"name\":\"").append(ORDERS[i][j]).append("\",\"timeout\":\"")
						.append(timeout(ORDERS[i][j])).append("\"}");
			json.append("]}");
		}
		return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
	}

	static byte[] ad(String spot) {
		String base = "http://" + AD_HOST;
		StringBuilder json = new StringBuilder("{\"render\":[{\"type\":\"image\",\"url\":\"").append(base).append(IMAGE_PATH)
				.append("?spot=").append(spot).append("\"},{\"type\":\"text\",\"text\":\"New worms to eat!\"}],")
				.append("\"action\":[{\"type\":\"url\",\"url\":\"").append(clickUrl(spot)).append("\",\"action\":\"1\"}],")
				.append("\"beacon\":[");
		for (int i = 1; i <= BEACONS; i++)
			json.append(i == 1 ? "" : ",").append('"').append(base).append(beacons(spot)).append("&n=").append(i).append('"');
		return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
	}

	static byte[] png() {
		BufferedImage picture = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(new Color(IMAGE_RGB));
		g.fillRect(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(picture, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/** The POST form's fields, decoded. */
	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
		hits.merge(exchange.getRequestURI().toString(), 1, Integer::sum);
		int status = 200;
		if (!up) {
			status = 503;
			type = "text/plain";
			body = "Service Unavailable".getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
