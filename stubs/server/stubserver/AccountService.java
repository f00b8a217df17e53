/*
 * Part of the stub server (see StubServer): stand-in for the My Bar account services (log in,
 * register, forgotten password, password change, saved recipes, log out), which the app calls
 * over https. It keeps the accounts of stubs/data/accounts.txt, those registered since it started,
 * and their sessions, in memory. A saved recipe's name and rating come from the recipe service's
 * GetRecipeDetails answer for its id, asked over http (the app asks for the saved list over https).
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

class AccountService {

	static final class Account {
		String email, password, firstName, lastName, cuspid;
		final List<String> saved = new ArrayList<String>();
	}

	/** Accounts by e-mail address (compared without case). */
	static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** Session id -> account. */
	static final Map<String, Account> sessions = new HashMap<String, Account>();
	static final SecureRandom random = new SecureRandom();
	static final String COOKIE = "SessionId";
	static int nextCuspid = 1001;
	static int mailsSent = 0;

	static void register(File data) throws Exception {
		// e-mail, password, first name, last name, saved recipe ids (comma-separated), tab-separated
		for (String line : Files.readAllLines(new File(data, "accounts.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split("\t");
			Account a = add(f[0], f[1], f[2], f[3]);
			if (f.length > 4)
				a.saved.addAll(Arrays.asList(f[4].split(",")));
		}

		StubServer.route("LogInUser", ex -> {
			Document req = parse(ex.body);
			synchronized (AccountService.class) {
				Account a = accounts.get(key(text(req, "emailAddress")));
				if (a != null && a.password.equals(text(req, "password")))
					logIn(ex, a);
				else
					ex.xml(status(null));
			}
		});
		StubServer.route("RegisterUser", ex -> {
			Document req = parse(ex.body);
			String email = text(req, "emailAddress");
			synchronized (AccountService.class) {
				if (email == null || email.isEmpty() || accounts.containsKey(key(email)))
					ex.xml(status(null));
				else
					logIn(ex, add(email, text(req, "password"), text(req, "firstName"), text(req, "lastName")));
			}
		});
		StubServer.route("SendForgotPasswordEmail", ex -> {
			String email = text(parse(ex.body), "emailAddress");
			boolean known;
			int id;
			synchronized (AccountService.class) {
				known = accounts.containsKey(key(email));
				id = known ? ++mailsSent : 0;
			}
			ex.xml("<PasswordResponse><isSuccessful>" + known + "</isSuccessful><returnID>" + id
					+ "</returnID></PasswordResponse>");
		});
		StubServer.route("UpdateUser", ex -> {
			Document req = parse(ex.body);
			String password = text(req, "password");
			synchronized (AccountService.class) {
				Account a = accounts.get(key(text(req, "userName")));
				if (a != null && a.password.equals(text(req, "oldPassword")) && password != null
						&& password.equals(text(req, "cPassword"))) {
					a.password = password;
					ex.xml(status(a));
				} else
					ex.xml(status(null));
			}
		});
		StubServer.route("GetRecipeForUser", ex -> {
			Account a = session(ex, ex.param("emailAddress"), ex.param("cuspid"));
			List<String> ids;
			synchronized (AccountService.class) {
				ids = a == null ? new ArrayList<String>() : new ArrayList<String>(a.saved);
			}
			StringBuilder rows = new StringBuilder();
			int count = 0;
			for (String id : ids) {
				String[] recipe = recipe(id);
				if (recipe == null)
					continue;
				count++;
				rows.append("<a:MyBarRecipesInfo><a:Rating>").append(StubServer.esc(recipe[1]))
						.append("</a:Rating><a:RecipeID>").append(StubServer.esc(id))
						.append("</a:RecipeID><a:RecipeName>").append(StubServer.esc(recipe[0]))
						.append("</a:RecipeName></a:MyBarRecipesInfo>");
			}
			ex.xml("<MyBarRecipes xmlns:a=\"urn:thebar:mybar\"><Recipes>" + rows + "</Recipes><TotalItemCount>"
					+ count + "</TotalItemCount></MyBarRecipes>");
		});
		StubServer.route("updateuserRecipe", ex -> {
			Document req = parse(ex.body);
			Account a = session(ex, text(req, "emailAddress"), text(req, "cuspid"));
			String rid = text(req, "Rid");
			boolean ok = a != null && rid != null && !rid.isEmpty();
			synchronized (AccountService.class) {
				if (ok && !a.saved.contains(rid))
					a.saved.add(rid);
			}
			ex.xml("<UserRecipeResponse><isSuccessful>" + ok + "</isSuccessful></UserRecipeResponse>");
		});
		StubServer.route("LogOutUser", ex -> {
			String cuspid = ex.param("cuspid");
			synchronized (AccountService.class) {
				sessions.values().removeIf(a -> a.cuspid.equals(cuspid));
			}
			ex.xml(status(null));
		});
	}

	static synchronized Account add(String email, String password, String firstName, String lastName) {
		Account a = new Account();
		a.email = email;
		a.password = password;
		a.firstName = firstName;
		a.lastName = lastName;
		a.cuspid = String.valueOf(nextCuspid++);
		accounts.put(key(email), a);
		return a;
	}

	static String key(String email) {
		return email == null ? "" : email.trim().toLowerCase();
	}

	/** Starts a session for the account: its cookie and its cuspid. */
	static void logIn(StubServer.Exchange ex, Account a) throws Exception {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder id = new StringBuilder();
		for (byte b : bytes)
			id.append(String.format("%02x", b));
		sessions.put(id.toString(), a);
		setCookie(ex, COOKIE + "=" + id + "; Path=/; HttpOnly");
		ex.xml(status(a));
	}

	/** The account of the request's session cookie, if it is the one the e-mail and cuspid name. */
	static synchronized Account session(StubServer.Exchange ex, String email, String cuspid) {
		String id = ex.cookie(COOKIE);
		Account a = id == null ? null : sessions.get(id);
		return a != null && a.email.equalsIgnoreCase(email) && a.cuspid.equals(cuspid) ? a : null;
	}

	/** A user's status: the account's cuspid, or a nil one. */
	static String status(Account a) {
		return "<StatusUser xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ (a == null ? "<Cuspid i:nil=\"true\"/>"
						: "<Cuspid>" + a.cuspid + "</Cuspid><emailAddress>" + StubServer.esc(a.email) + "</emailAddress>")
				+ "</StatusUser>";
	}

	/**
	 * Adds a Set-Cookie header with its name in that case: the JDK server would write
	 * "Set-cookie", which the app doesn't read (it needs --add-opens
	 * jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED).
	 */
	@SuppressWarnings("unchecked")
	static void setCookie(StubServer.Exchange ex, String value) throws Exception {
		Field map = ex.http.getResponseHeaders().getClass().getDeclaredField("map");
		map.setAccessible(true);
		((Map<String, List<String>>) map.get(ex.http.getResponseHeaders())).put("Set-Cookie", List.of(value));
	}

	/** The name and rating of a recipe from the recipe service, or null if it has none. */
	static String[] recipe(String id) {
		try {
			URL url = new URL("http://" + System.getProperty("stub.address", "127.0.0.1")
					+ "/RestService.svc/GetRecipeDetails?RecipeID=" + URLEncoder.encode(id, "UTF-8"));
			HttpURLConnection http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(5000);
			http.setReadTimeout(5000);
			try (InputStream in = http.getInputStream()) {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				String name = text(doc, "recipeName"), rating = text(doc, "Rating");
				return name == null || rating == null ? null : new String[] { name, rating };
			}
		} catch (Exception e) {
			return null;
		}
	}

	static Document parse(String xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/** The text of the first element of that name, or null. */
	static String text(Document doc, String tag) {
		Node n = doc.getElementsByTagName(tag).item(0);
		return n == null ? null : n.getTextContent();
	}
}
