package com.app.thebar.ui.views;

import java.util.ArrayList;

/**
 * <h2>MyRecipeDetails.java</h2> <br>
 * Description :
 * </p>
 * Holds a recipe's name and rating together with a list of nested recipe
 * details.
 * </p>
 */

public class MyRecipeDetails
{
	private String recipeName;
	private String recipeRating;
	private ArrayList<MyRecipeDetails> recipeDetails = new ArrayList<MyRecipeDetails>();

	public void setRecipeName(String recipeName)
	{
		this.recipeName = recipeName;
	}
	public String getRecipeName()
	{
		return recipeName;
	}
	public void setRecipeRating(String recipeRating)
	{
		this.recipeRating = recipeRating;
	}
	public String getRecipeRating()
	{
		return recipeRating;
	}

	/**
	 * Appends rather than replaces, so passing the same object twice stores it twice.
	 */
	public void setMyRecipeDetailsObject(MyRecipeDetails recipeDetails)
	{
		this.recipeDetails.add(recipeDetails);
	}

	/**
	 * Returns the live list, so changes made by the caller show up in this object.
	 */
	public ArrayList<MyRecipeDetails> getMyRecipeDetailsObject()
	{
		return recipeDetails;
	}


}
