/*
 * Downloads recipe-search XML from a URL, parses it with a DOM parser and turns each
 * SearchInfo.RecipeSearchItem element into a ViewRecipeModal holding a name, a bucketed rating and
 * an ID. The static viewRecipeModal method does the whole fetch and parse on the calling thread
 * and returns the list. The item count it found is kept in a static field that getLength reads
 * afterwards. On any failure it prints the stack trace and finishes ProgressActivity.pAct when
 * that is set.
 */
package com.app.thebar.parser;

import com.app.thebar.ui.ProgressActivity;
import com.app.thebar.utils.Developer;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ViewRecipeModal {
	private String _recipeName;
	/**
	 * Holds 2 to 5 after parsing, or stays 0 when the parsed value lies outside 1 to 5.
	 */
	private int _rating;
	private String _recipeID;
	 /**
	  * Shared by every call: set to the number of matched items by the latest parse that got that
	  * far, and left unchanged by a call that fails earlier.
	  */
	 private static int length;
	public String get_recipeName() {
		return _recipeName;
	}

	public void set_recipeName(String _recipeName) {
		this._recipeName = _recipeName;
	}

	public int get_rating() {
		return _rating;
	}

	public void set_rating(int _rating) {
		this._rating = _rating;
	}

	public String get_recipeID() {
		return _recipeID;
	}

	public void set_recipeID(String _recipeID) {
		this._recipeID = _recipeID;
	}

	public static int getLength() {
		return length;
	}

	/**	
	 *  This routine parses the recipe search XML and stores the info.
	 */
	
	public static ArrayList<ViewRecipeModal> viewRecipeModal(
			String urlText) {
		// A failure after the parser is built returns this list with whatever items were added
		// before the error; only a failure outside the inner try replaces it with null.
		ArrayList<ViewRecipeModal> mViewRecipeModal = new ArrayList<ViewRecipeModal>();
		try {
			URL url = new URL(urlText.trim());
			/**
			 * Create a new instance of a DocumentBuilderFactory that
			 * can be used to create DOM parsers.
			 */
			DocumentBuilderFactory dbf = DocumentBuilderFactory
					.newInstance();
			/** Do not resolve external entities from the downloaded XML. */
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// the parser does not support these features
			}
			/** Use the factory to create a DOM parser, a.k.a. DocumentBuilder. */
			DocumentBuilder db = dbf.newDocumentBuilder();
			try {
	    		/** Create a new Document from the downloaded XML. */
				Document document = db
						.parse(new ByteArrayInputStream(Developer
								.convertStreamToString(
										url.openConnection()
												.getInputStream())
								.getBytes("UTF-8")));
				/**
				 * Extract the root of the XML and get every element
				 * with the tag name "SearchInfo.RecipeSearchItem".
				 */
				NodeList nodeList = document
						.getElementsByTagName("SearchInfo.RecipeSearchItem");
				System.out.println("Length =" + nodeList.getLength());
				// Set before the loop, so it can be larger than the returned list when an item
				// fails midway.
				length = nodeList.getLength();
				for (int i = 0; i < nodeList.getLength(); i++) {
					ViewRecipeModal info = new ViewRecipeModal();
					Node recipeItemNode = nodeList.item(i);
					Element recipeItemElement = (Element) recipeItemNode;
					/** _recipeName */
					NodeList titleList = recipeItemElement
							.getElementsByTagName("_recipeName");
					// getElementsByTagName searches all descendants, so the first matching element
					// under this item is used; a missing element, or one with no child text,
					// throws a NullPointerException that ends the loop through the catch below.
					Node title = titleList.item(0);
					Element titleElement = (Element) title;
					titleList = titleElement.getChildNodes();
					info.set_recipeName(titleList.item(0)
							.getNodeValue().replace("#", " & "));
					/** _rating */
					NodeList rateList = recipeItemElement
							.getElementsByTagName("_rating");
					Node rate = rateList.item(0);
					Element rateElement = (Element) rate;
					rateList = rateElement.getChildNodes();
					// The branches are tested in order and each includes both ends, so a shared
					// boundary goes to the lower bucket: 2.0 gives 2, 2.5 gives 3, 4.0 gives 4 and
					// 4.5 gives 5. Text that is not a number throws NumberFormatException and
					// stops the loop.
					if (Float.parseFloat(rateList.item(0).getNodeValue())>=1 &&
						Float.parseFloat(rateList.item(0).getNodeValue())<=2){
						info.set_rating(2);
					}else if(Float.parseFloat(rateList.item(0).getNodeValue())>=2 &&
							Float.parseFloat(rateList.item(0).getNodeValue())<=3){
						info.set_rating(3);
					}else if(Float.parseFloat(rateList.item(0).getNodeValue())>=3 &&
							Float.parseFloat(rateList.item(0).getNodeValue())<=4){
						info.set_rating(4);
					}else if(Float.parseFloat(rateList.item(0).getNodeValue())>=4 &&
							Float.parseFloat(rateList.item(0).getNodeValue())<=5){
						info.set_rating(5);
					}
					/** _recipeID */
					NodeList recpeidList = recipeItemElement
							.getElementsByTagName("_recipeID");
					Node recipeIds = recpeidList.item(0);
					Element recipeIdsElement = (Element) recipeIds;
					recpeidList = recipeIdsElement.getChildNodes();
					info
							.set_recipeID(recpeidList.item(0)
									.getNodeValue());
					mViewRecipeModal.add(info);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				if (ProgressActivity.pAct!=null)
					ProgressActivity.pAct.finish();
			}

			catch (Exception e) {
				e.printStackTrace();
				if (ProgressActivity.pAct!=null)
					ProgressActivity.pAct.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
			// Reached for failures such as a malformed URL or a parser that cannot be built, so
			// callers must handle null as well as an empty list.
			mViewRecipeModal = null;
		}

		return mViewRecipeModal;
	}
}
