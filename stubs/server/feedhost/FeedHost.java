/*
 * Stand-in for the feed host (http://feeds.example/...), which can't be had here: a small HTTP
 * server that answers a GET of a path with the Base64 of the file at that path under its folder,
 * and 404 when there is none. The app reaches it through the JVM's http.proxyHost/http.proxyPort,
 * so requests arrive in proxy form (an absolute URL); only the path is used.
 *
 * On its own: java stubs/server/feedhost/FeedHost.java stubs/feed 8089
 */
package feedhost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;

public class FeedHost {

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() && "GET".equals(exchange.getRequestMethod())
					? Base64.getEncoder().encode(Files.readAllBytes(file.toPath())) : null;
			System.out.println("feed host: " + exchange.getRequestMethod() + " "
					+ exchange.getRequestURI() + (body == null ? " -> 404" : " -> 200"));
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("feed host serving " + args[0] + " on 127.0.0.1:"
				+ server.getAddress().getPort());
	}
}
