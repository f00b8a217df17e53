/*
 * Holds the recipe service base URL and the endpoint paths appended to it; paths ending in = take
 * an ID concatenated after them. These fields are public and not final, so any code can reassign
 * them.
 */
package com.app.thebar.parser;

public class TheBarUrls {

	public static String BASE_URL = "http://api.recipes.example/RestService.svc/";
	
	public static String GET_CATEGORY_URL = "GetRecipeCategories";
	public static String GET_SUB_CATEGORY_URL = "GetRecipeSubCategories?RecipeCategoryID=";
	public static String GET_RECIPE_SUB_CATEGORY_URL = "GetRecipeBySubCategory?RecipeCategoryID=";
	public static String GET_RECIPE_DETAIL_URL = "GetRecipeDetails?RecipeID=";

	public static String RATE_RECIPE = "RateRecipe?RecipeID=";

}
