/*
 * Part of the stub server (see StubServer): stands in for the web pages the app shows, each a
 * plain HTML page built from a data file in stubs/data: the Offers tab's page (/offers.aspx on
 * m.sample-host.example, from offers.txt: a title, then an offer a line) and the shop's page (/ on
 * m.shop.example, from shop.txt: a name, then a paragraph a line). The same path on another host
 * answers 404.
 */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

class PageService {

	static void register(File data) throws Exception {
		page("m.sample-host.example", "/offers.aspx", new File(data, "offers.txt"));
		page("m.shop.example", "/", new File(data, "shop.txt"));
	}

	/** Serves at that path of that host the page of the data file: its first line the heading, then name|text or text. */
	static void page(String host, String path, File file) throws Exception {
		List<String[]> rows = LocationService.rows(file);
		String title = StubServer.esc(rows.get(0)[0]);
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
				.append(title).append("</title></head>\n<body><h1>").append(title).append("</h1>\n");
		for (String[] row : rows.subList(1, rows.size())) {
			if (row.length > 1)
				html.append("<h2>").append(StubServer.esc(row[0])).append("</h2>");
			html.append("<p>").append(StubServer.esc(row[row.length - 1])).append("</p>\n");
		}
		byte[] page = html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
		StubServer.route(path, ex -> {
			String at = ex.http.getRequestHeaders().getFirst("Host");
			if (at != null && at.replaceFirst(":\\d+$", "").equalsIgnoreCase(host))
				ex.reply(200, "text/html; charset=utf-8", page);
			else
				LocationService.notFound(ex);
		});
	}
}
