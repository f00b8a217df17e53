/*
 * Part of the stub server (see StubServer): stands in for the app's recipe service, which can't be
 * had here (the /RestService.svc/ methods the app calls on api.recipes.example,
 * api.drinksapp.example, api.mixology.example and api.cocktails.example). It answers from
 * stubs/data/recipes.txt and keeps the ratings it is sent in memory:
 *   GetRecipeCategories
 *   GetRecipeSubCategories?RecipeCategoryID=
 *   GetRecipeBySubCategory?RecipeCategoryID=&subRecipeCategoryID=&searchTerms=&page=&numToReturn=&sortBy=
 *       (the recipes of a subcategory, or those whose names hold every search term; a page at a
 *       time, by name when sortBy is 5)
 *   GetRecipeDetails?RecipeID=   (0: a random recipe)
 *   RateRecipe?RecipeID=&rating= (1 to 5; answers the new average and count)
 * and the images it hands out, PNGs it draws itself: /images/recipes/<id>.png and <id>_thumb.png,
 * /images/icons/<subcategory id>_on.png and _off.png.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

class RecipeService {

	static final String IMAGES = "http://api.recipes.example/images/";

	static final class Category {
		String id, name;
	}

	static final class SubCategory {
		String id, categoryId, name;
	}

	static final class Recipe {
		String id, type, name, wine[];
		List<String> subCategories = new ArrayList<String>();
		List<String[]> ingredients = new ArrayList<String[]>();
		List<String> steps = new ArrayList<String>();
		double ratingSum;
		int ratingCount;

		synchronized String average() {
			return String.format(Locale.US, "%.1f", ratingCount == 0 ? 0 : ratingSum / ratingCount);
		}
	}

	static final Map<String, Category> categories = new LinkedHashMap<String, Category>();
	static final Map<String, SubCategory> subCategories = new LinkedHashMap<String, SubCategory>();
	/** By recipe ID; other services of this server may read names and ratings here. */
	static final Map<String, Recipe> recipes = new LinkedHashMap<String, Recipe>();
	static final Random random = new Random();

	static void register(File data) throws Exception {
		System.setProperty("java.awt.headless", "true");
		load(new File(data, "recipes.txt"));

		StubServer.route("GetRecipeCategories", ex -> {
			StringBuilder xml = new StringBuilder("<ArrayOfCategory>");
			for (Category c : categories.values())
				xml.append("<Category><ID>").append(c.id).append("</ID><Name>").append(StubServer.esc(c.name))
						.append("</Name></Category>");
			ex.xml(xml.append("</ArrayOfCategory>").toString());
		});

		StubServer.route("GetRecipeSubCategories", ex -> {
			StringBuilder xml = new StringBuilder("<ArrayOfSubCategory>");
			for (SubCategory s : subCategories.values())
				if (s.categoryId.equals(ex.param("RecipeCategoryID")))
					xml.append("<SubCategory><ID>").append(s.id).append("</ID><Name>").append(StubServer.esc(s.name))
							.append("</Name><button_icon_off>").append(IMAGES).append("icons/").append(s.id)
							.append("_off.png</button_icon_off><button_icon_on>").append(IMAGES).append("icons/")
							.append(s.id).append("_on.png</button_icon_on></SubCategory>");
			ex.xml(xml.append("</ArrayOfSubCategory>").toString());
		});

		StubServer.route("GetRecipeBySubCategory", ex -> {
			String terms = value(ex.param("searchTerms")).trim().toLowerCase(Locale.US);
			String sub = value(ex.param("subRecipeCategoryID"));
			List<Recipe> found = new ArrayList<Recipe>();
			for (Recipe r : recipes.values()) {
				boolean match;
				if (terms.isEmpty()) {
					SubCategory s = subCategories.get(sub);
					match = s != null && r.subCategories.contains(sub)
							&& (value(ex.param("RecipeCategoryID")).isEmpty()
									|| s.categoryId.equals(ex.param("RecipeCategoryID")));
				} else {
					match = true;
					for (String term : terms.split("\\s+"))
						match &= r.name.toLowerCase(Locale.US).contains(term);
				}
				if (match)
					found.add(r);
			}
			if ("5".equals(ex.param("sortBy")))
				found.sort(Comparator.comparing(r -> r.name.toLowerCase(Locale.US)));
			int page = number(ex.param("page"), 1);
			int size = number(ex.param("numToReturn"), 10);
			StringBuilder xml = new StringBuilder("<ArrayOfSearchInfo.RecipeSearchItem>");
			for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
				Recipe r = found.get(i);
				xml.append("<SearchInfo.RecipeSearchItem><_rating>").append(r.average()).append("</_rating><_recipeID>")
						.append(r.id).append("</_recipeID><_recipeName>").append(StubServer.esc(r.name))
						.append("</_recipeName></SearchInfo.RecipeSearchItem>");
			}
			ex.xml(xml.append("</ArrayOfSearchInfo.RecipeSearchItem>").toString());
		});

		StubServer.route("GetRecipeDetails", ex -> {
			Recipe r = recipes.get(value(ex.param("RecipeID")).trim());
			if ("0".equals(value(ex.param("RecipeID")).trim())) {
				List<Recipe> all = new ArrayList<Recipe>(recipes.values());
				r = all.get(random.nextInt(all.size()));
			}
			if (r == null) {
				ex.reply(404, "text/plain", "no such recipe".getBytes(StandardCharsets.UTF_8));
				return;
			}
			StringBuilder xml = new StringBuilder("<RecipeDetails>");
			xml.append("<recipeID>").append(r.id).append("</recipeID>");
			xml.append("<recipeName>").append(StubServer.esc(r.name)).append("</recipeName>");
			xml.append("<MasterTypeName>").append(StubServer.esc(r.type)).append("</MasterTypeName>");
			synchronized (r) {
				xml.append("<Rating>").append(r.average()).append("</Rating>");
				xml.append("<NumOfRatings>").append(r.ratingCount).append("</NumOfRatings>");
			}
			xml.append("<imageURL>").append(IMAGES).append("recipes/").append(r.id).append(".png</imageURL>");
			xml.append("<thumbImageURL>").append(IMAGES).append("recipes/").append(r.id).append("_thumb.png</thumbImageURL>");
			xml.append("<recipeURL>http://api.recipes.example/recipes/").append(r.id).append("</recipeURL>");
			if (r.wine != null) {
				xml.append("<FoodPairings>").append(StubServer.esc(r.wine[0])).append("</FoodPairings>");
				xml.append("<TastingNotes>").append(StubServer.esc(r.wine[1])).append("</TastingNotes>");
				xml.append("<recipeStory>").append(StubServer.esc(r.wine[2])).append("</recipeStory>");
			} else {
				xml.append("<ReceipeIngredients>");
				for (int i = 0; i < r.ingredients.size(); i++) {
					String[] in = r.ingredients.get(i);
					xml.append("<ReceipeIngredient><ingredientID>").append(Integer.parseInt(r.id) * 100 + i + 1)
							.append("</ingredientID><ingredientName>").append(StubServer.esc(in[0]))
							.append("</ingredientName><stepNumber>").append(i + 1).append("</stepNumber><volume>")
							.append(StubServer.esc(in[1])).append("</volume><volumeName>").append(StubServer.esc(in[2]))
							.append("</volumeName></ReceipeIngredient>");
				}
				xml.append("</ReceipeIngredients><RecipePreparations>");
				for (String step : r.steps)
					xml.append("<RecipePreparation><Instruction>").append(StubServer.esc(step))
							.append("</Instruction></RecipePreparation>");
				xml.append("</RecipePreparations>");
			}
			ex.xml(xml.append("</RecipeDetails>").toString());
		});

		StubServer.route("RateRecipe", ex -> {
			Recipe r = recipes.get(value(ex.param("RecipeID")).trim());
			int rating = number(ex.param("rating"), 0);
			if (r == null || rating < 1 || rating > 5) {
				ex.reply(400, "text/plain", "unknown recipe or rating".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String average;
			int count;
			synchronized (r) {
				r.ratingSum += rating;
				r.ratingCount++;
				average = r.average();
				count = r.ratingCount;
			}
			ex.xml("<RatingInfo><averageRaging>" + average + "</averageRaging><ratingCount>" + count
					+ "</ratingCount></RatingInfo>");
		});

		for (Recipe r : recipes.values()) {
			int hue = Integer.parseInt(r.id) * 37;
			StubServer.route("/images/recipes/" + r.id + ".png", ex -> png(ex, 320, 240, hue, true));
			StubServer.route("/images/recipes/" + r.id + "_thumb.png", ex -> png(ex, 100, 100, hue, true));
		}
		for (SubCategory s : subCategories.values()) {
			int hue = Integer.parseInt(s.id) * 53;
			StubServer.route("/images/icons/" + s.id + "_on.png", ex -> png(ex, 126, 123, hue, true));
			StubServer.route("/images/icons/" + s.id + "_off.png", ex -> png(ex, 126, 123, hue, false));
		}
	}

	static void load(File file) throws Exception {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "category": {
				Category c = new Category();
				c.id = f[1];
				c.name = f[2];
				categories.put(c.id, c);
				break;
			}
			case "subcategory": {
				SubCategory s = new SubCategory();
				s.id = f[1];
				s.categoryId = f[2];
				s.name = f[3];
				subCategories.put(s.id, s);
				break;
			}
			case "recipe": {
				Recipe r = new Recipe();
				r.id = f[1];
				for (String s : f[2].split(","))
					r.subCategories.add(s.trim());
				r.type = f[3];
				r.name = f[4];
				r.ratingCount = Integer.parseInt(f[6]);
				r.ratingSum = Double.parseDouble(f[5]) * r.ratingCount;
				recipes.put(r.id, r);
				break;
			}
			case "ingredient":
				recipes.get(f[1]).ingredients.add(new String[] { f[2], f[3], f[4] });
				break;
			case "step":
				recipes.get(f[1]).steps.add(f[2]);
				break;
			case "wine":
				recipes.get(f[1]).wine = new String[] { f[2], f[3], f[4] };
				break;
			default:
				throw new IllegalArgumentException("bad line in " + file + ": " + line);
			}
		}
	}

	static String value(String s) {
		return s == null ? "" : s;
	}

	static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	/** Draws a plain picture: a glass-like disc of the given hue, filled when on, a ring when off. */
	static void png(StubServer.Exchange ex, int w, int h, int hue, boolean on) throws Exception {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		Color color = Color.getHSBColor((hue % 360) / 360f, 0.7f, 0.9f);
		g.setColor(on ? color.darker().darker() : new Color(0, 0, 0, 0));
		g.fillRect(0, 0, w, h);
		g.setColor(on ? color : Color.GRAY);
		int d = Math.min(w, h) * 3 / 4;
		if (on)
			g.fillOval((w - d) / 2, (h - d) / 2, d, d);
		else
			for (int i = 0; i < 4; i++)
				g.drawOval((w - d) / 2 + i, (h - d) / 2 + i, d - 2 * i, d - 2 * i);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		ex.reply(200, "image/png", out.toByteArray());
	}
}
