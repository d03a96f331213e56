/*
 * Stand-in servers' shared listener: the app's server host names are mapped to this machine by
 * the JVM hosts file stubs/hosts (-Djdk.net.hosts.file), and each stand-in serves its paths on
 * the one HTTP listener of port 80 at the address its host name resolves to.
 */
package standins;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Servers {
	private static final Map<InetSocketAddress, HttpServer> http = new HashMap<>();

	/** The HTTP listener for host's address on port 80, started on first use. */
	public static synchronized HttpServer http(String host) {
		return http.computeIfAbsent(address(host, 80), where -> {
			try {
				HttpServer server = HttpServer.create(where, 0);
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
				return server;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	static InetSocketAddress address(String host, int port) {
		try {
			return new InetSocketAddress(InetAddress.getByName(host), port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
