/*
 * Stand-in for the app's web service (www.wordapp.example/peach_project/cms), which can't be had
 * here. It answers the calls the app makes with replies built by the project's XMLResponse:
 * stats, the user profile and ads; it records what it is sent and logs each request.
 * The ads come from ads.xml and their images from the files beside it, in the folder it is given.
 * Start: java -cp target/classes webservice.WebServiceStandIn [port] [folder], then point the
 * app at it with the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=port.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melremex.android.wordbasicenglish.XMLResponse;

public class WebServiceStandIn {
	private static final String ROOT = "/peach_project";
	private static final Charset ENCODING = Charset.forName("windows-874");

	private final HttpServer g_server;
	private final Path g_folder;
	private final List<String> g_records = new ArrayList<String>();

	public WebServiceStandIn(int port, Path folder) throws IOException {
		g_folder = folder.toAbsolutePath().normalize();
		g_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		g_server.createContext("/", this::handle);
		g_server.start();
	}

	public int getPort() {
		return g_server.getAddress().getPort();
	}

	public void stop() {
		g_server.stop(0);
	}

	/** What the service was sent, one line a stat, profile or ad load, oldest first. */
	public synchronized List<String> getRecords() {
		return new ArrayList<String>(g_records);
	}

	private synchronized void record(String line) {
		g_records.add(line);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		int status = 200;
		byte[] body;
		String type = "text/xml; charset=windows-874";

		if (path.equals(ROOT + "/cms/wordFunny/api.php")) {
			body = stat(query);
		} else if (path.equals(ROOT + "/cms/userProfile/api.php")) {
			body = profile(query);
		} else if (path.equals(ROOT + "/cms/advertising/api.php")) {
			body = advertising(query);
		} else {
			Path file = path.startsWith(ROOT + "/") ? g_folder.resolve(path.substring(ROOT.length() + 1)).normalize() : null;
			if (file != null && file.startsWith(g_folder) && file.toString().endsWith(".png") && Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
				type = "image/png";
			} else {
				status = 404;
				body = reply("404", "Not Found", "");
			}
		}
		System.out.println("web service stand-in: GET " + exchange.getRequestURI() + " -> " + status);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private byte[] stat(Map<String, String> query) {
		if (!has(query, "fnc", "app_name", "state", "uid", "pwd")) {
			return reply("400", "Bad Request", "");
		}
		record("stat fnc=" + query.get("fnc") + " app_name=" + query.get("app_name"));
		return reply("200", "OK", "");
	}

	private byte[] profile(Map<String, String> query) {
		if (!"update".equals(query.get("fnc")) || !has(query, "app_name", "uid", "pwd", "manu", "model", "dvID", "email")) {
			return reply("400", "Bad Request", "");
		}
		record("profile manu=" + query.get("manu") + " model=" + query.get("model") + " dvID=" + query.get("dvID")
				+ " email=" + query.get("email"));
		return reply("200", "OK", "");
	}

	private byte[] advertising(Map<String, String> query) throws IOException {
		String fnc = query.get("fnc");
		if ("getAds".equals(fnc) && has(query, "app_name", "uid", "pwd")) {
			return reply("200", "OK", new String(Files.readAllBytes(g_folder.resolve("ads.xml")), StandardCharsets.UTF_8).trim());
		}
		if ("loadAds".equals(fnc) && has(query, "ads_id", "app_id", "uid", "pwd")) {
			record("loadAds ads_id=" + query.get("ads_id") + " app_id=" + query.get("app_id"));
			return reply("200", "OK", "");
		}
		return reply("400", "Bad Request", "");
	}

	private static boolean has(Map<String, String> query, String... names) {
		for (String name : names) {
			if (!query.containsKey(name)) {
				return false;
			}
		}
		return true;
	}

	private static byte[] reply(String code, String description, String body) {
		XMLResponse response = new XMLResponse();
		response.setCode(code);
		response.setDescription(description);
		response.setHeader("");
		response.setBody(body);
		return response.getXMLResponse().getBytes(ENCODING);
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		Path folder = Paths.get(args.length > 1 ? args[1] : "stubs");
		WebServiceStandIn service = new WebServiceStandIn(port, folder);
		System.out.println("web service stand-in serving on 127.0.0.1:" + service.getPort() + " from " + folder);
	}
}
