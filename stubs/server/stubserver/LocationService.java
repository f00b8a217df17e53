/*
 * Part of the stub server (see StubServer): stands in for the bar finder (GetPremiseTypes,
 * GetPremisesByLocation) and the store finder (GetCategories, GetSubCategories,
 * GetLocationsBySubCategory), whatever host they are called on. Answers are computed from
 * stubs/data/premise_types.txt, bars.txt, brands.txt, stores.txt and zips.txt. A search by
 * location lists the places within its radius of a point, nearest first: the point given, a zip's
 * point in zips.txt, or an address's (that of a place standing at it, else its city's). A request
 * it can't read answers 404.
 */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LocationService {

	/** A bar or a store; kind is the premise type id of a bar, or the ids a store carries. */
	static final class Place {
		String id, name, address, city, state, zip, phone;
		double lat, lon;
		Set<String> kind = new HashSet<String>();
	}

	/** A request the service can't read. */
	static final class Unreadable extends Exception {
	}

	static final List<String[]> premiseTypes = new ArrayList<String[]>();
	static final List<String[]> brands = new ArrayList<String[]>();
	static final List<Place> bars = new ArrayList<Place>();
	static final List<Place> stores = new ArrayList<Place>();
	/** The rows of zips.txt by zip. */
	static final Map<String, String[]> zips = new HashMap<String, String[]>();

	static void register(File data) throws Exception {
		premiseTypes.addAll(rows(new File(data, "premise_types.txt")));
		brands.addAll(rows(new File(data, "brands.txt")));
		bars.addAll(places(new File(data, "bars.txt")));
		stores.addAll(places(new File(data, "stores.txt")));
		for (String[] zip : rows(new File(data, "zips.txt")))
			zips.put(zip[0], zip);

		StubServer.route("GetPremiseTypes", ex -> {
			StringBuilder xml = new StringBuilder("<ArrayOfPremise>");
			for (String[] type : premiseTypes)
				xml.append("<Premise><ID>").append(type[0]).append("</ID><Name>")
						.append(StubServer.esc(type[1])).append("</Name></Premise>");
			ex.xml(xml.append("</ArrayOfPremise>").toString());
		});
		StubServer.route("GetCategories", ex -> {
			StringBuilder xml = new StringBuilder("<ArrayOfCategory>");
			for (String[] brand : brands)
				if (brand[1].equals("0"))
					xml.append("<Category><ID>").append(brand[0]).append("</ID><Name>")
							.append(StubServer.esc(brand[2])).append("</Name></Category>");
			ex.xml(xml.append("</ArrayOfCategory>").toString());
		});
		StubServer.route("GetSubCategories", ex -> {
			String category = ex.param("categoryID");
			if (!isBrand(category)) {
				notFound(ex);
				return;
			}
			StringBuilder items = new StringBuilder();
			int count = 0;
			for (String[] flavor : brands)
				if (flavor[1].equals(category)) {
					items.append("<SubCategory><ID>").append(flavor[0]).append("</ID><Name>")
							.append(StubServer.esc(flavor[2])).append("</Name></SubCategory>");
					count++;
				}
			ex.xml("<CollectionOfSubCategory><TotalItemCount>" + count + "</TotalItemCount><Items>"
					+ items + "</Items></CollectionOfSubCategory>");
		});
		StubServer.route("GetPremisesByLocation", ex -> {
			try {
				String type = ex.param("PremiseTypeId");
				if (type != null && !type.matches("\\d+"))
					throw new Unreadable();
				String filter = type == null || Integer.parseInt(type) == 0 ? null : String.valueOf(Integer.parseInt(type));
				ex.xml(answer(ex, bars, filter));
			} catch (Unreadable e) {
				notFound(ex);
			}
		});
		StubServer.route("GetLocationsBySubCategory", ex -> {
			try {
				String item = ex.param("subCategoryID");
				if (item == null || !item.matches("\\d+"))
					throw new Unreadable();
				ex.xml(answer(ex, stores, String.valueOf(Integer.parseInt(item))));
			} catch (Unreadable e) {
				notFound(ex);
			}
		});
	}

	static boolean isBrand(String id) {
		for (String[] brand : brands)
			if (brand[1].equals("0") && brand[0].equals(id))
				return true;
		return false;
	}

	static void notFound(StubServer.Exchange ex) throws Exception {
		ex.reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The places that match the request's location and the kind filter (null: all), one page of
	 * them, as the Store elements the app parses.
	 */
	static String answer(StubServer.Exchange ex, List<Place> all, String filter) throws Unreadable {
		int page = number(ex.param("page"), 1);
		int perPage = number(ex.param("numToReturn"), Integer.MAX_VALUE);
		String location = ex.param("location");
		if (page < 1 || perPage < 1 || location == null)
			throw new Unreadable();
		location = location.trim();
		double[] point;
		if (location.matches("-?[\\d.]+(E-?\\d+)?\\s*,\\s*-?[\\d.]+(E-?\\d+)?")) {
			String[] latLon = location.split(",");
			try {
				point = new double[] { Double.parseDouble(latLon[0].trim()), Double.parseDouble(latLon[1].trim()) };
			} catch (NumberFormatException e) {
				throw new Unreadable();
			}
		} else if (location.matches("\\d{5}")) {
			String[] zip = zips.get(location);
			point = zip == null ? null : new double[] { Double.parseDouble(zip[3]), Double.parseDouble(zip[4]) };
		} else if (location.equals("0")) {
			String terms = ex.param("searchTerms");
			String[] parts = terms == null ? new String[0] : terms.split(";", -1);
			if (parts.length != 3 || parts[1].trim().isEmpty() || parts[2].trim().isEmpty())
				throw new Unreadable();
			point = point(parts[0].trim(), parts[1].trim(), parts[2].trim());
		} else {
			throw new Unreadable();
		}
		double radius;
		try {
			radius = ex.param("radiusInMiles") == null ? 25 : Double.parseDouble(ex.param("radiusInMiles"));
		} catch (NumberFormatException e) {
			throw new Unreadable();
		}
		List<Place> found = new ArrayList<Place>();
		if (point != null) {
			Map<Place, Double> distance = new HashMap<Place, Double>();
			for (Place p : all) {
				distance.put(p, miles(point[0], point[1], p.lat, p.lon));
				if (distance.get(p) <= radius)
					found.add(p);
			}
			found.sort(Comparator.comparingDouble(distance::get));
		}
		StringBuilder xml = new StringBuilder("<ArrayOfStore>");
		int first = (int) Math.min((long) (page - 1) * perPage, Integer.MAX_VALUE), shown = 0;
		for (Place p : found) {
			if (filter != null && !p.kind.contains(filter))
				continue;
			if (shown++ < first)
				continue;
			if (shown - first > perPage)
				break;
			xml.append("<Store><StoreID>").append(p.id).append("</StoreID><StoreName>").append(StubServer.esc(p.name))
					.append("</StoreName><StoreAddress>").append(StubServer.esc(p.address))
					.append("</StoreAddress><StoreCity>").append(StubServer.esc(p.city))
					.append("</StoreCity><StoreState>").append(p.state).append("</StoreState><StoreZip>").append(p.zip)
					.append("</StoreZip><StorePhone>").append(StubServer.esc(p.phone))
					.append("</StorePhone><Latitude>").append(p.lat).append("</Latitude><Longtitude>").append(p.lon)
					.append("</Longtitude></Store>");
		}
		return xml.append("</ArrayOfStore>").toString();
	}

	/**
	 * The point of an address: that of the bar or store that stands at it, else the middle of its
	 * city's zips, or null if zips.txt has no zip in that city.
	 */
	static double[] point(String address, String city, String state) {
		for (List<Place> places : List.of(bars, stores))
			for (Place p : places)
				if (p.address.equalsIgnoreCase(address) && p.city.equalsIgnoreCase(city) && p.state.equalsIgnoreCase(state))
					return new double[] { p.lat, p.lon };
		double lat = 0, lon = 0;
		int count = 0;
		for (String[] zip : zips.values())
			if (zip[1].equalsIgnoreCase(city) && zip[2].equalsIgnoreCase(state)) {
				lat += Double.parseDouble(zip[3]);
				lon += Double.parseDouble(zip[4]);
				count++;
			}
		return count == 0 ? null : new double[] { lat / count, lon / count };
	}

	static int number(String value, int absent) throws Unreadable {
		if (value == null)
			return absent;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new Unreadable();
		}
	}

	/** Great-circle distance in miles. */
	static double miles(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The |-separated rows of a data file, without its # comments. */
	static List<String[]> rows(File file) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			if (!line.isBlank() && !line.startsWith("#"))
				rows.add(line.split("\\|", -1));
		return rows;
	}

	static List<Place> places(File file) throws Exception {
		List<Place> places = new ArrayList<Place>();
		for (String[] r : rows(file)) {
			Place p = new Place();
			p.id = r[0];
			p.name = r[1];
			p.address = r[2];
			p.city = r[3];
			p.state = r[4];
			p.zip = r[5];
			p.phone = r[6];
			p.lat = Double.parseDouble(r[7]);
			p.lon = Double.parseDouble(r[8]);
			p.kind.addAll(Arrays.asList(r[9].split(",")));
			places.add(p);
		}
		return places;
	}
}
