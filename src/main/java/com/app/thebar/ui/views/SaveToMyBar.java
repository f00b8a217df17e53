package com.app.thebar.ui.views;

import com.app.thebar.ui.ProgressActivity;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * <h2>SaveToMyBar.java</h2> <br>
 * Description : This class file is set http post with cookies.
 */
public class SaveToMyBar {
	/**
	 * Static, so every instance shares the result of the last successful parseData call.
	 */
	static boolean isSuccessful = false;

	InputStream responseInputStream;

	/**
	 * Returns false only when an exception is thrown. A non-200 status still returns true but
	 * stores no stream, so parseData then has nothing new to read.
	 */
	public boolean getHttpPost(String postString, String Url, String cookies) {
		boolean flag = true;
		try {
			/* Create Instance of HTTP Params */
			HttpParams httpParams = new BasicHttpParams();
			/* define the maximum number of connections */
			ConnManagerParams.setMaxTotalConnections(httpParams, 20);
			/* set connection timeout */
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);

			/* set client parameters to connections manager */
			HttpClient httpclient = new DefaultHttpClient(httpParams);

			/* Create Post object */
			HttpPost httppost = new HttpPost(Url);
			/* Post xml Content into Entity */
			StringEntity entity = new StringEntity(postString, HTTP.UTF_8);
			httppost.setHeader("Content-Type", "application/xml");
			// Only the text before the first ';' is sent, so "a=1; Path=/" sends "a=1". Null
			// cookies throws, which is caught and returns false.
			httppost.setHeader("Cookie", cookies.split(";")[0]);
			httppost.setEntity(entity);

			/* Execute an HttpPost object */
			HttpResponse response = httpclient.execute(httppost);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				// save the input stream
				responseInputStream = response.getEntity().getContent();
			}
		} catch (Exception e) {
			// Any failure also closes the progress screen if one is open.
			flag = false;
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
		}
		return flag;
	}

	/**
	 * Reads the stream stored by getHttpPost, so that call must come first and get a 200 response.
	 */
	public boolean parseData() {
		boolean flag = true;
		try {
			/* Prepare Document Builder */
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			/* Refuse DOCTYPE declarations where the parser supports it */
			try {
				// Parsers without this feature throw here, and parsing goes on without it.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException unsupported) {
				// parser does not support this feature
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			/* Parse inputStream */
			Document doc = db.parse(responseInputStream);

			// Only the first isSuccessful element is read. If it is missing, e is null and the
			// exception makes this return false. parseBoolean gives true only for "true", ignoring
			// case.
			Node node = doc.getElementsByTagName("isSuccessful").item(0);
			Element e = (Element) node;
			isSuccessful = Boolean.parseBoolean(e.getChildNodes().item(0)
					.getNodeValue());

		} catch (Exception ce) {
			flag = false;
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
		}
		return flag;

	}
}
