/*
 * Sends a GET for a path under the recipe service base URL and reads the rating reply. postRequest
 * must be called first, because it stores the body in result. parseDataRate then parses that body
 * into the static rating and count fields, which every instance shares.
 */
package com.app.thebar.parser;

import android.content.Context;

import com.app.thebar.ui.ProgressActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RequestModal extends AbstractProxy {

	private String url;
	public static String rating;
	public static String count;
	String result = null;

	public RequestModal(Context context, String a_url) {
		super(context);
		this.url = a_url;
	}

	/**
	 * Issues an HTTP GET. A non-200 status clears both response and result, so the caller gets
	 * null for network errors and for error statuses alike.
	 */
	public String postRequest() {
		// instantiates httpclient to make request
		HttpClient httpClient = new DefaultHttpClient();

		try {
			HttpGet httpost = new HttpGet(TheBarUrls.BASE_URL + url);

			response = httpClient.execute(httpost);

			result = getResponseBody();
			if (response.getStatusLine().getStatusCode() != 200) {
				response = null;
				result = null;
			}

		} catch (Exception e) {

			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			e.printStackTrace();
			result = null;
		}

		return result;

	}

	/**
	 * Returns false when result is null because no request has succeeded, when the XML fails to
	 * parse, or when RatingInfo, averageRaging or ratingCount is missing. On failure count keeps
	 * its previous value, and rating does too unless only ratingCount was missing.
	 */
	public boolean parseDataRate() {

		boolean status;
		try {
			InputStream ins = new ByteArrayInputStream(
					result.getBytes("UTF-8"));

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(ins);

			NodeList nodes2 = doc.getElementsByTagName("RatingInfo");
			Node fstNode2 = nodes2.item(0);
			Element fstElmnt2 = (Element) fstNode2;
			NodeList nodeClsName = fstElmnt2
					.getElementsByTagName("averageRaging");
			Element clsNameElmnt2 = (Element) nodeClsName.item(0);
			nodeClsName = clsNameElmnt2.getChildNodes();
			rating = nodeClsName.item(0).getNodeValue();
			// ----------------------------------------------------------
			nodeClsName = fstElmnt2.getElementsByTagName("ratingCount");
			clsNameElmnt2 = (Element) nodeClsName.item(0);
			nodeClsName = clsNameElmnt2.getChildNodes();
			count = nodeClsName.item(0).getNodeValue();

			status = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			status = false;
		}

		return status;
	}

}
