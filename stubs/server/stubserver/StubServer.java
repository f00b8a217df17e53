/*
 * Stand-in for the app's servers (the recipe, account, location and Twitter services and the
 * offers and shop pages, which can't be had here): one process that answers every host the code
 * names, on port 80 (http) and 443 (https), from the data files in stubs/data. Each service class
 * registers its routes here.
 *
 * Usage: java stubserver.StubServer <keystore> <password> <data folder>
 * The bind address is the system property stub.address (127.0.0.1 by default).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	/** A route answers one request. */
	public interface Route {
		void handle(Exchange ex) throws Exception;
	}

	/** One request, with its query and form parameters, body and cookies, and its reply. */
	public static final class Exchange {
		public final HttpExchange http;
		public final String method;
		public final String path;
		public final String body;
		public final Map<String, String> params = new LinkedHashMap<String, String>();

		Exchange(HttpExchange http) throws Exception {
			this.http = http;
			this.method = http.getRequestMethod();
			this.path = http.getRequestURI().getPath();
			InputStream in = http.getRequestBody();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			this.body = bytes.toString(StandardCharsets.UTF_8);
			parse(http.getRequestURI().getRawQuery());
			String type = http.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				parse(body);
		}

		private void parse(String query) {
			if (query == null || query.isEmpty())
				return;
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(decode(key), decode(value));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		/** A query or form parameter, or null. */
		public String param(String name) {
			return params.get(name);
		}

		/** The value of the named cookie the client sent, or null. */
		public String cookie(String name) {
			List<String> headers = http.getRequestHeaders().get("Cookie");
			if (headers == null)
				return null;
			for (String header : headers)
				for (String part : header.split(";")) {
					String[] kv = part.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(name))
						return kv[1];
				}
			return null;
		}

		public void header(String name, String value) {
			http.getResponseHeaders().add(name, value);
		}

		public void reply(int status, String contentType, byte[] content) throws Exception {
			if (contentType != null)
				http.getResponseHeaders().set("Content-Type", contentType);
			http.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
			OutputStream out = http.getResponseBody();
			out.write(content);
			out.close();
		}

		public void xml(String xml) throws Exception {
			reply(200, "application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Routes by full path (such as /1/statuses/update.json) or by the method name after /RestService.svc/. */
	static final Map<String, Route> routes = new HashMap<String, Route>();

	public static void route(String nameOrPath, Route route) {
		routes.put(nameOrPath, route);
	}

	/** Escapes text for an XML element. */
	public static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void dispatch(HttpExchange http) {
		try {
			Exchange ex = new Exchange(http);
			Route route = routes.get(ex.path);
			int svc = ex.path.indexOf("/RestService.svc/");
			if (route == null && svc >= 0)
				route = routes.get(ex.path.substring(svc + "/RestService.svc/".length()));
			if (route == null) {
				ex.reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			route.handle(ex);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				http.sendResponseHeaders(404, -1);
			} catch (Exception ignored) {
			}
		} finally {
			http.close();
		}
	}

	public static void main(String[] args) throws Exception {
		File data = new File(args[2]);
		RecipeService.register(data);
		AccountService.register(data);
		LocationService.register(data);
		TwitterService.register(data);
		PageService.register(data);

		String address = System.getProperty("stub.address", "127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
		http.createContext("/", StubServer::dispatch);
		http.start();

		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(args[0])) {
			keys.load(in, args[1].toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, args[1].toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", StubServer::dispatch);
		https.start();
		System.out.println("stub server listening on " + address + ":80 and :443");
	}
}
