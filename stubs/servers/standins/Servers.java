/*
 * Stand-in servers' shared listener: the app's server host names are mapped to this machine by
 * the JVM hosts file stubs/hosts (-Djdk.net.hosts.file), and each stand-in serves its paths on
 * the one HTTP listener of port 80 at the address its host name resolves to. An https host gets
 * the HTTPS listener of port 443 at its address, with the key pair of stubs/adserver.p12, whose
 * certificate (for www.adserver.example) is the one in the trust store stubs/truststore.p12
 * that the JVM is told to trust (-Djavax.net.ssl.trustStore).
 */
package standins;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Servers {
	private static final Map<InetSocketAddress, HttpServer> http = new HashMap<>();
	private static final Map<InetSocketAddress, HttpsServer> https = new HashMap<>();
	static final String KEY_STORE = "stubs/adserver.p12", KEY_STORE_PASSWORD = "standin";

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

	/** The HTTPS listener for host's address on port 443, started on first use. */
	public static synchronized HttpsServer https(String host) {
		return https.computeIfAbsent(address(host, 443), where -> {
			try (FileInputStream in = new FileInputStream(KEY_STORE)) {
				KeyStore keys = KeyStore.getInstance("PKCS12");
				keys.load(in, KEY_STORE_PASSWORD.toCharArray());
				KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				factory.init(keys, KEY_STORE_PASSWORD.toCharArray());
				SSLContext tls = SSLContext.getInstance("TLS");
				tls.init(factory.getKeyManagers(), null, null);
				HttpsServer server = HttpsServer.create(where, 0);
				server.setHttpsConfigurator(new HttpsConfigurator(tls));
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
				return server;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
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
