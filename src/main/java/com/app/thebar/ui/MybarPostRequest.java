/*
 * Sends an XML body by HTTP POST and reads a Cuspid value from the XML reply. That value and the
 * last Set-Cookie header go into static fields shared by every instance. Call getHttpPost first,
 * which keeps the reply stream on the instance, and then parseData, which reads that stream. On
 * any exception both methods finish ProgressActivity.pAct when it is set and return false.
 */
package com.app.thebar.ui;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings({ "deprecation", "deprecation" })
public class MybarPostRequest {
	// Stays null until a parseData call succeeds, and then keeps the latest value for all callers.
	static String cuspid = null;
	InputStream responseInputStream;
    static String setCookieHeader = null;
	public boolean getHttpPost(String postString,String Url) {
		try {
			HttpParams params = new BasicHttpParams();
			// Allows at most 20 pooled connections and a 30 * 1000 = 30000 ms connect timeout.
			ConnManagerParams.setMaxTotalConnections(params, 20 );
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			HttpClient httpClient = new DefaultHttpClient(params);
			HttpPost httpPost = new HttpPost(Url);
			StringEntity stringEntity = new StringEntity(postString,"UTF-8");
			httpPost.setHeader("Content-Type", "application/xml");
			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			HeaderIterator it = response.headerIterator();
			// Each Set-Cookie header overwrites the last, so with two such headers only the second
			// value is kept.
			while(it.hasNext()){
				Header h= it.nextHeader();
				if(h.getName().equals("Set-Cookie")){
					setCookieHeader = h.getValue();	
				}
			}
			if (statusCode == 200) {
				// The stream is left open for parseData to read, and the next getHttpPost call on
				// this instance replaces it.
				responseInputStream= response.getEntity().getContent();
				return true;
			}
			return true;
		} catch (Exception e) {
			if(ProgressActivity.pAct!=null)
			 ProgressActivity.pAct.finish();
			return false;
		}

	}

	public boolean parseData() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// refuse DTDs and entity expansion where the parser allows it
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// feature not supported by this parser
			}
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(responseInputStream);
			// With no Cuspid element, item(0) is null, the next line's call throws, and the catch
			// returns false. Example: <Cuspid>42</Cuspid> sets cuspid to "42".
			Node node = doc.getElementsByTagName("Cuspid").item(0);
			Element element2 = (Element) node;
			cuspid = element2.getChildNodes().item(0).getNodeValue();
			return true;
		} catch (Exception e) {
			if(ProgressActivity.pAct!=null)
			ProgressActivity.pAct.finish();
			return false;
		}
	}
}
