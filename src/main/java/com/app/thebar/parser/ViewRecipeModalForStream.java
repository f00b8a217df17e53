package com.app.thebar.parser;

import android.util.Log;

import com.app.thebar.ui.ProgressActivity;
import com.app.thebar.ui.TheBarHomeScreen;
import com.app.thebar.utils.Developer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The same row shape as ViewRecipeModal, filled from the MyBAR response. Fetching and parsing are
 * split: getHttpGetResponse stores the body in a static field and viewRecipeModal reads it later.
 */
public class ViewRecipeModalForStream {
	private String _recipeName;
	private int _rating;
	private String _recipeID;
    /**
     * Holds only the last body fetched with status 200. It is shared by all callers and is not
     * tied to a session.
     */
    private static InputStream responseInputStream;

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
	
	/**
	 * 
	 * This routine gets the response from the given url
	 * 
	 * @param location_url
	 * @param sessionId
	 * @return true if the response was read successfully
	 */

	public static boolean getHttpGetResponse(String location_url,String sessionId) {

		try {
			// Cleared on each fetch; only a failing one leaves it set for the progress screen.
			TheBarHomeScreen.isMayBarException = false;
			Log.v("location_url", location_url);
			HttpParams httpParameters = new BasicHttpParams();
			ConnManagerParams.setMaxTotalConnections(httpParameters, 20);
			// The connect timeout is 10000 ms, which is 10 s.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			/**
			 * Build the actual request.
			 */
			HttpGet httpGet = new HttpGet(location_url);
			httpGet.addHeader("Content-Type", "text/XML");
			// Only the text before the first ";" is sent, so "sid=abc; path=/" sends "sid=abc". A
			// null sessionId throws here, and the method returns false.
			httpGet.setHeader("Cookie", sessionId.split(";")[0]);
			/**
			 * Get the response message.
			 */
			HttpResponse response = httpClient.execute(httpGet);
			// Any status other than 200 returns false and leaves the stored body untouched, so an
			// earlier response stays in place.
			if (response.getStatusLine().getStatusCode() != 200) {
				return false;
			}
			// The whole body is read into memory as UTF-8 bytes so it can be parsed after this
			// method returns.
			responseInputStream = new ByteArrayInputStream(
					Developer.convertStreamToString(response.getEntity().getContent()).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			TheBarHomeScreen.isMayBarException = true;	
			if (ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();

			return false;
		} finally {
			if (ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
		}
		return true;

	}

	/**
	 *  This routine parses the stored response XML and stores the info.
	 */
	
	public static ArrayList<ViewRecipeModalForStream> viewRecipeModal() {
		ArrayList<ViewRecipeModalForStream> mViewRecipeModal = new ArrayList<ViewRecipeModalForStream>();
		try {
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
				// This needs a prior successful getHttpGetResponse. The parse reads the stored
				// stream to its end, so a second call without a new fetch has nothing left to
				// read. If nothing was stored, the parse throws and an empty list is returned.
				Document document = db.parse(responseInputStream);
				/***
				 * Here we are checking for an item count i.e number of 
				 * recipes saved under MyBAR
				 */
				NodeList itemList = document
						.getElementsByTagName("TotalItemCount");
				// A missing or non-numeric TotalItemCount throws here, and the method returns an
				// empty list.
				Node item = itemList.item(0);
				Element itemElement = (Element) item;
				/**
				 * The <TotalItemCount> value for the recipes under MyBAR.
				 */
				itemList = itemElement.getChildNodes();
				int totalCount=Integer.parseInt(itemList.item(0).getNodeValue());
				
				// A count of zero or less skips row parsing, and an empty list is returned.
				if (totalCount>0){
				/**
				 * Extract the root of the XML and get every element
				 * with the tag name "a:MyBarRecipesInfo".
				 */
				NodeList nodeList = document
						.getElementsByTagName("a:MyBarRecipesInfo");
				System.out.println("Length =" + nodeList.getLength());
				for (int i = 0; i < nodeList.getLength(); i++) {
					ViewRecipeModalForStream info = new ViewRecipeModalForStream();
					/**
					 * Everything within <a:MyBarRecipesInfo></a:MyBarRecipesInfo> tags -all information.
					 */
					Node recipeItemNode = nodeList.item(i);
					Element recipeItemElement = (Element) recipeItemNode;
					/** a:RecipeName */
					NodeList titleList = recipeItemElement
							.getElementsByTagName("a:RecipeName");
					// The same failure rule as ViewRecipeModal applies: a missing tag throws, the
					// loop ends and earlier rows are kept.
					Node title = titleList.item(0);
					Element titleElement = (Element) title;
					titleList = titleElement.getChildNodes();
					info.set_recipeName(titleList.item(0)
							.getNodeValue().replace("#", " & "));
					/** a:Rating */
					NodeList rateList = recipeItemElement
							.getElementsByTagName("a:Rating");
					Node rate = rateList.item(0);
					Element rateElement = (Element) rate;
					rateList = rateElement.getChildNodes();
					// The same buckets apply. For example, 3.0 gives 3, 3.1 gives 4 and 4.5 gives
					// 5. Values outside 1 to 5 stay 0.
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
					/** a:RecipeID */
					NodeList recpeidList = recipeItemElement
							.getElementsByTagName("a:RecipeID");
					Node recipeIds = recpeidList.item(0);
					Element recipeIdsElement = (Element) recipeIds;
					recpeidList = recipeIdsElement.getChildNodes();
					info
							.set_recipeID(recpeidList.item(0)
									.getNodeValue());
					mViewRecipeModal.add(info);
				}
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
			// Only a parser setup failure reaches here and returns null. Parse errors return the
			// list built so far.
			e.printStackTrace();
			if (ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
			mViewRecipeModal = null;
		}
		
		return mViewRecipeModal;
	}
}
