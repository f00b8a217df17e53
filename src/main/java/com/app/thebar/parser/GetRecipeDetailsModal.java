/*
 * Fetches one recipe's XML details from the recipe service by ID and fills a GetRecipeDetailsModal
 * with text fields, ingredient and preparation lists, a rounded star rating and two downloaded
 * images. getData decides by MasterTypeName which sections to read. Wine recipes get food
 * pairings, tasting notes and a story, all other recipes get ingredient and preparation lists, and
 * the fields outside the chosen branch stay null. The inner RecipeIngredient and RecipePrepration
 * classes are non-static, so their instances are created through an outer object, as getData does.
 * Every tag the method reads must exist with a text child, since any missing one ends the whole
 * call with null.
 */
package com.app.thebar.parser;

import android.content.Context;
import android.graphics.Bitmap;

import com.app.thebar.ui.ProgressActivity;
import com.app.thebar.utils.Developer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetRecipeDetailsModal {

	/**
	 * Recipe name with each # already replaced by " & ".
	 */
	private String recepiName;
	private String masterTypeName;
	/**
	 * Star count from 2 to 5 derived in getData from the Rating text; stays 0 when the rating
	 * falls outside 1 to 5.
	 */
	private int receRate;
	/**
	 * The raw Rating text exactly as the service sent it, kept next to the rounded receRate.
	 */
	private String correctRecipeRate;
	private String imageURL;
	/**
	 * Taken from the response's recipeID text, not from the recpId argument used to build the
	 * request.
	 */
	private String recipiId;
	private String thumbImageURL;
	private String foodPairings;
	private String numOfRating;
	private String tastingNotes;
	private String recipeStory;
	/**
	 * Bitmaps downloaded from imageURL and thumbImageURL during getData, so both are set once the
	 * call returns.
	 */
	private Bitmap bgImg;
	private Bitmap smImg;
	private String recipeURL;

	public String getMasterTypeName() {
		return masterTypeName;
	}

	public void setMasterTypeName(String masterTypeName) {
		this.masterTypeName = masterTypeName;
	}

	public String getRecepiName() {
		return recepiName;
	}

	public void setRecepiName(String recepiName) {
		this.recepiName = recepiName;
	}

	public String getRecepiId() {
		return recipiId;
	}

	public void setRecepiId(String recepiId) {
		this.recipiId = recepiId;
	}

	public int getReceRate() {
		return receRate;
	}

	public void setReceRate(int receRate) {
		this.receRate = receRate;
	}

	public String getCorrectRecipeRate() {
		return correctRecipeRate;
	}

	public void setcorrectRecipeRate(String correctRecipeRate) {
		this.correctRecipeRate = correctRecipeRate;
	}

	public String getNumOfRating() {
		return numOfRating;
	}

	public void setNumOfRating(String numOfRating) {
		this.numOfRating = numOfRating;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getThumbImageURL() {
		return thumbImageURL;
	}

	public void setThumbImageURL(String thumbImageURL) {
		this.thumbImageURL = thumbImageURL;
	}

	public String getFoodPairings() {
		return foodPairings;
	}

	public void setFoodPairings(String foodPairings) {
		this.foodPairings = foodPairings;
	}

	public String getTastingNotes() {
		return tastingNotes;
	}

	public void setTastingNotes(String tastingNotes) {
		this.tastingNotes = tastingNotes;
	}

	public String getRecipeStory() {
		return recipeStory;
	}

	public void setRecipeStory(String recipeStory) {
		this.recipeStory = recipeStory;
	}

	public Bitmap getBgImg() {
		return bgImg;
	}

	public void setBgImg(Bitmap bgImg) {
		this.bgImg = bgImg;
	}

	public Bitmap getSmImg() {
		return smImg;
	}

	public void setSmImg(Bitmap smImg) {
		this.smImg = smImg;
	}

	public String getRecipeURL() {
		return recipeURL;
	}

	public void setRecipeURL(String recipeURL) {
		this.recipeURL = recipeURL;
	}

	/**
	 * Same effect as setcorrectRecipeRate; getData calls the lowercase form.
	 */
	public void setCorrectRecipeRate(String correctRecipeRate) {
		this.correctRecipeRate = correctRecipeRate;
	}

	/**
	 * Public and filled directly by getData, for non-wine recipes only; stays null for wine
	 * recipes.
	 */
	public ArrayList<RecipeIngredient> recipeIngredient;
	public ArrayList<RecipePrepration> recipePrepration;

	public ArrayList<RecipeIngredient> getRecipeIngredient() {
		return recipeIngredient;
	}

	public void setRecipeIngredient(
			ArrayList<RecipeIngredient> recipeIngredient) {
		this.recipeIngredient = recipeIngredient;
	}

	public ArrayList<RecipePrepration> getRecipePrepration() {
		return recipePrepration;
	}

	public void setRecipePrepration(
			ArrayList<RecipePrepration> recipePrepration) {
		this.recipePrepration = recipePrepration;
	}

	/**
	 * Inner, non-static class, so it is created with outer.new RecipeIngredient(); every value is
	 * kept as text, including volume.
	 */
	public class RecipeIngredient {
		private String ingredientID;
		private String ingredientName;
		private String stepNumber;
		private String volume;
		private String volumeName;

		public String getIngredientID() {
			return ingredientID;
		}

		public void setIngredientID(String ingredientID) {
			this.ingredientID = ingredientID;
		}

		public String getIngredientName() {
			return ingredientName;
		}

		public void setIngredientName(String ingredientName) {
			this.ingredientName = ingredientName;
		}

		public String getStepNumber() {
			return stepNumber;
		}

		public void setStepNumber(String stepNumber) {
			this.stepNumber = stepNumber;
		}

		public String getVolume() {
			return volume;
		}

		public void setVolume(String volume) {
			this.volume = volume;
		}

		public String getVolumeName() {
			return volumeName;
		}

		public void setVolumeName(String volumeName) {
			this.volumeName = volumeName;
		}

	}

	/**
	 * Holds one preparation step as text; like RecipeIngredient it is created through an outer
	 * instance.
	 */
	public class RecipePrepration {

		private String stepNumber;
		private String Instruction;

		public String getInstruction() {
			return Instruction;
		}

		public void setInstruction(String instruction) {
			Instruction = instruction;
		}

		public String getStepNumber() {
			return stepNumber;
		}

		public void setStepNumber(String stepNumber) {
			this.stepNumber = stepNumber;
		}

	}
	
	/**
	 * Blocks on the network for the XML and both images, so it must run off Android's main thread.
	 * Whenever anything fails it prints the stack trace, finishes ProgressActivity.pAct if set,
	 * and returns null.
	 */
	public static GetRecipeDetailsModal getData(final Context context, String recpId) {
		URL url;
		try {
			url = new URL(TheBarUrls.BASE_URL + TheBarUrls.GET_RECIPE_DETAIL_URL + recpId);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream ins = null;
			// The whole response is read into a string and re-encoded as UTF-8 bytes before
			// parsing. If reading fails the error is only printed, ins stays null, and the parse
			// below then fails into the outer catch.
			try {
				String xmlStr = Developer.convertStreamToString(url.openConnection().getInputStream());
				ins = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			GetRecipeDetailsModal getRecipeDetailsModal = new GetRecipeDetailsModal();
			
			Document doc = db.parse(ins);

			// Only the first MasterTypeName element is read; its text chooses the branch below,
			// compared case-insensitively with "Wine".
			NodeList nodes = doc.getElementsByTagName("MasterTypeName");
			Node fstNodes = nodes.item(0);
			Element fstElmnts = (Element) fstNodes;
			NodeList nodeClsName = fstElmnts.getChildNodes();

			String masterName = nodeClsName.item(0).getNodeValue();
			getRecipeDetailsModal.setMasterTypeName(masterName);
			
			// Wine recipes read only the first FoodPairings, TastingNotes and recipeStory texts;
			// the ingredient and preparation lists remain null.
			if (masterName.equalsIgnoreCase("Wine")) {

				/** FoodPairings **/

				NodeList nodes11 = doc.getElementsByTagName("FoodPairings");
				Node fstNode11 = nodes11.item(0);
				Element fstElmnt11 = (Element) fstNode11;
				nodeClsName = fstElmnt11.getChildNodes();

				getRecipeDetailsModal.setFoodPairings(nodeClsName.item(0)
						.getNodeValue());
				System.out.println("foodPairings ="
						+ getRecipeDetailsModal.getFoodPairings());

				/** TastingNotes **/

				NodeList nodes12 = doc.getElementsByTagName("TastingNotes");
				Node fstNode12 = nodes12.item(0);
				Element fstElmnt12 = (Element) fstNode12;
				nodeClsName = fstElmnt12.getChildNodes();

				getRecipeDetailsModal.setTastingNotes(nodeClsName.item(0)
						.getNodeValue());
				System.out.println("tastingNotes ="
						+ getRecipeDetailsModal.getTastingNotes());

				/** recipeStory **/

				NodeList nodes13 = doc.getElementsByTagName("recipeStory");
				Node fstNode13 = nodes13.item(0);
				Element fstElmnt13 = (Element) fstNode13;
				nodeClsName = fstElmnt13.getChildNodes();

				getRecipeDetailsModal.setRecipeStory(nodeClsName.item(0)
						.getNodeValue());
				System.out.println("recipeStory ="
						+ getRecipeDetailsModal.getRecipeStory());

			} else if (!masterName.equalsIgnoreCase("Wine") ) {

				/*** 1 Ingredients **/

				// ReceipeIngredient,ingredientID,ingredientName,stepNumber,volume,volumeName
				NodeList nodes1 = doc.getElementsByTagName("ReceipeIngredient");
				System.out.println("Length =" + nodes1.getLength());

				// Created fresh on every call, so a recipe with no ReceipeIngredient elements gets
				// an empty list, not null.
				getRecipeDetailsModal.recipeIngredient = new ArrayList<RecipeIngredient>();
				// Every tag lookup is scoped to the current ReceipeIngredient element.
				// ingredientID, ingredientName and stepNumber must each have text or the whole
				// call fails.
				for (int i = 0; i < nodes1.getLength(); i++) {

					RecipeIngredient rescIData = getRecipeDetailsModal.new RecipeIngredient();

					Node node = nodes1.item(i);
					Element fstElmns = (Element) node;

					NodeList nodeClsName1 = fstElmns
							.getElementsByTagName("ingredientID");
					Element clsNameElmns = (Element) nodeClsName1.item(0);
					nodeClsName1 = clsNameElmns.getChildNodes();
					rescIData.setIngredientID(nodeClsName1.item(0)
							.getNodeValue());

					Node node1 = nodes1.item(i);
					Element fstElmns1 = (Element) node1;

					NodeList nodeClsName2 = fstElmns1
							.getElementsByTagName("ingredientName");
					Element clsNameElmns1 = (Element) nodeClsName2.item(0);
					nodeClsName2 = clsNameElmns1.getChildNodes();
					rescIData.setIngredientName(nodeClsName2.item(0)
							.getNodeValue());

					Node node2 = nodes1.item(i);
					Element fstElmns2 = (Element) node2;

					NodeList nodeClsName3 = fstElmns2
							.getElementsByTagName("stepNumber");
					Element clsNameElmns2 = (Element) nodeClsName3.item(0);
					nodeClsName3 = clsNameElmns2.getChildNodes();
					rescIData.setStepNumber(nodeClsName3.item(0).getNodeValue());

					Node node3 = nodes1.item(i);
					Element fstElmns3 = (Element) node3;

					NodeList nodeClsName4 = fstElmns3
							.getElementsByTagName("volume");
					Element clsNameElmns3 = (Element) nodeClsName4.item(0);
					nodeClsName4 = clsNameElmns3.getChildNodes();
					// An empty volume element is allowed and stored as "0"; volumeName below is
					// handled the same way, so an empty unit also reads "0".
					if (nodeClsName4.getLength() > 0)
						rescIData.setVolume(nodeClsName4.item(0).getNodeValue());
					else
						rescIData.setVolume("0");

					Node node4 = nodes1.item(i);
					Element fstElmns4 = (Element) node4;

					NodeList nodeClsName5 = fstElmns4
							.getElementsByTagName("volumeName");
					Element clsNameElmns4 = (Element) nodeClsName5.item(0);
					nodeClsName5 = clsNameElmns4.getChildNodes();
					if (nodeClsName5.getLength() > 0)
						rescIData.setVolumeName(nodeClsName5.item(0)
								.getNodeValue());
					else
						rescIData.setVolumeName("0");
					getRecipeDetailsModal.recipeIngredient.add(rescIData);

				}
				/*** 2 RecipePrepration ****/

				// RecipePreparation,Instruction
				NodeList noderescP = doc.getElementsByTagName("RecipePreparation");
				System.out.println("Length 1111=" + noderescP.getLength());

				// Likewise an empty list, not null, when no RecipePreparation elements exist.
				getRecipeDetailsModal.recipePrepration = new ArrayList<RecipePrepration>();
				// Steps are added in document order, and each # in the instruction text becomes "
				// & ", e.g. "Shake#strain" becomes "Shake & strain".
				for (int j = 0; j < noderescP.getLength(); j++) {

					RecipePrepration rescPData = getRecipeDetailsModal.new RecipePrepration();
					Node node = noderescP.item(j);
					Element fstElmns = (Element) node;

					NodeList nodeClsName1 = fstElmns
							.getElementsByTagName("Instruction");
					Element clsNameElmns = (Element) nodeClsName1.item(0);
					nodeClsName1 = clsNameElmns.getChildNodes();
					rescPData.setInstruction(nodeClsName1.item(0).getNodeValue().replace("#", " & "));

					Node node1 = noderescP.item(j);
					Element fstElmns1 = (Element) node1;

					NodeList nodeClsName2 = fstElmns1
							.getElementsByTagName("Instruction");
					Element clsNameElmns1 = (Element) nodeClsName2.item(0);
					nodeClsName2 = clsNameElmns1.getChildNodes();
					rescPData.setStepNumber(nodeClsName2.item(0).getNodeValue());

					getRecipeDetailsModal.recipePrepration.add(rescPData);

				}
			}

			/** ImageURL **/
			NodeList nodes23 = doc.getElementsByTagName("imageURL");
			System.out.println("Length 1133=" + nodes23.getLength());
			Node fstNode23 = nodes23.item(0);
			Element fstElmnt23 = (Element) fstNode23;
			nodeClsName = fstElmnt23.getChildNodes();
			getRecipeDetailsModal.setImageURL(nodeClsName.item(0)
					.getNodeValue());

			System.out.println("IMAGE ="
					+ getRecipeDetailsModal.getImageURL());

			/** ThumbImageURL **/
			NodeList nodes24 = doc.getElementsByTagName("thumbImageURL");
			System.out.println("Length 1144=" + nodes24.getLength());
			Node fstNode24 = nodes24.item(0);
			Element fstElmnt24 = (Element) fstNode24;
			nodeClsName = fstElmnt24.getChildNodes();

			getRecipeDetailsModal.setThumbImageURL(nodeClsName.item(0)
					.getNodeValue());

			// Both images are downloaded right after their URLs are read, which adds two more
			// blocking network fetches before the remaining fields are parsed.
			getRecipeDetailsModal.setBgImg(Developer.downloadFile(getRecipeDetailsModal.getImageURL()));
			getRecipeDetailsModal.setSmImg(Developer.downloadFile(getRecipeDetailsModal.getThumbImageURL()));
			/** RecipeName **/
			NodeList nodes2 = doc.getElementsByTagName("recipeName");
			Node fstNode2 = nodes2.item(0);
			Element fstElmnt2 = (Element) fstNode2;
			nodeClsName = fstElmnt2.getChildNodes();

			// Same # to " & " substitution as the preparation steps; the value logged below is the
			// unreplaced text.
			getRecipeDetailsModal.setRecepiName(nodeClsName.item(0)
					.getNodeValue().replace("#", " & "));
			System.out.println("Resc Name ="
					+ nodeClsName.item(0).getNodeValue());

			// ************* recepi id*****************//

			NodeList nodes3 = doc.getElementsByTagName("recipeID");
			Node fstNode3 = nodes3.item(0);
			Element fstElmnt3 = (Element) fstNode3;
			nodeClsName = fstElmnt3.getChildNodes();

			getRecipeDetailsModal.setRecepiId(nodeClsName.item(0)
					.getNodeValue());
			System.out.println("Resc ID ="
					+ nodeClsName.item(0).getNodeValue());

			/** NumOfRatings **/
			NodeList nodes27 = doc.getElementsByTagName("NumOfRatings");
			Node fstNode27 = nodes27.item(0);
			Element fstElmnt27 = (Element) fstNode27;
			nodeClsName = fstElmnt27.getChildNodes();

			// NumOfRatings text is stored as-is, with no numeric check.
			getRecipeDetailsModal.setNumOfRating(nodeClsName.item(0)
					.getNodeValue());
			System.out.println("numCountElement"+nodeClsName.item(0)
					.getNodeValue());
			// ************* rating *****************//
			NodeList nodes25 = doc.getElementsByTagName("Rating");
			Node fstNode25 = nodes25.item(0);
			Element fstElmnt25 = (Element) fstNode25;
			nodeClsName = fstElmnt25.getChildNodes();

			// The raw text is stored first; the branches below derive receRate from it.
			getRecipeDetailsModal.setcorrectRecipeRate(nodeClsName
					.item(0).getNodeValue());
			
			// Rounds the rating up to a whole star count from 2 to 5 by testing ranges in order,
			// so boundary values take the lower bucket: 1.5 gives 2, exactly 2 gives 2, 3.2 gives
			// 4, and 4.0 gives 4. Values under 1 or over 5 match nothing and leave receRate at 0.
			// Non-numeric text throws NumberFormatException, which the outer catch turns into
			// null.
			if (Float.parseFloat(nodeClsName
					.item(0).getNodeValue()) >= 1 && Float.parseFloat(nodeClsName
					.item(0).getNodeValue()) <= 2){
				getRecipeDetailsModal.setReceRate(2);
			}else if (Float.parseFloat(nodeClsName
					.item(0).getNodeValue()) >= 2 && Float.parseFloat(nodeClsName
					.item(0).getNodeValue()) <= 3){
				getRecipeDetailsModal.setReceRate(3);
			}else if (Float.parseFloat(nodeClsName
					.item(0).getNodeValue()) >= 3 && Float.parseFloat(nodeClsName
					.item(0).getNodeValue()) <= 4){
				getRecipeDetailsModal.setReceRate(4);
			}else if (Float.parseFloat(nodeClsName
					.item(0).getNodeValue()) >= 4 && Float.parseFloat(nodeClsName
					.item(0).getNodeValue()) <= 5){
				getRecipeDetailsModal.setReceRate(5);
			}
			
			System.out.println("Resc Name ="
					+ getRecipeDetailsModal.getReceRate());
			// ************* recepi url ************ //
			NodeList nodes26 = doc.getElementsByTagName("recipeURL");
			Node fstNode26 = nodes26.item(0);
			Element fstElmnt26 = (Element) fstNode26;
			nodeClsName = fstElmnt26.getChildNodes();

			getRecipeDetailsModal.setRecipeURL(nodeClsName.item(0)
					.getNodeValue());

			// Reached only when every read above succeeded, so a partly filled object is never
			// returned.
			return getRecipeDetailsModal;
		} catch (Exception ex) {
			ex.printStackTrace();
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			return null;
		}
	}
}
