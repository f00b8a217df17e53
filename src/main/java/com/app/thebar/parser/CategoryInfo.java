/*
 * Downloads an XML category list from a URL and turns each Category element into a CategoryInfo
 * holding its ID and display name. The static categoryInfo method does the whole fetch and parse
 * in one blocking call. On any failure it finishes the shared ProgressActivity, if one is set, and
 * returns null instead of a list.
 */
package com.app.thebar.parser;

import com.app.thebar.ui.ProgressActivity;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CategoryInfo {
	private String ID;
	private String Name;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * Returns an empty list when the document has no Category elements, but null when fetching or
	 * parsing fails. That includes any Category that lacks an ID or Name element with text, so one
	 * bad entry discards all the others.
	 */
	public static ArrayList<CategoryInfo> categoryInfo(String strURL) {
		URL url;
		ArrayList<CategoryInfo> data = new ArrayList<CategoryInfo>();
		try {
			url = new URL(strURL);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Turns off external entities and external DTD loading so parsing reads only the
			// fetched stream; a parser that rejects these features keeps its defaults and parsing
			// still goes on.
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException e) {
				// the parser does not support these features
			}
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(url.openStream()));

			NodeList nodes = doc.getElementsByTagName("Category");
			System.out.println("Length =" + nodes.getLength());
			for (int i = 0; i < nodes.getLength(); i++) {

				CategoryInfo catData = new CategoryInfo();

				Node fstNode = nodes.item(i);
				Element fstElmnt = (Element) fstNode;
				NodeList nodeClsName = fstElmnt.getElementsByTagName("ID");
				Element clsNameElmnt = (Element) nodeClsName.item(0);
				nodeClsName = clsNameElmnt.getChildNodes();
				catData.setID(nodeClsName.item(0).getNodeValue());

				NodeList nodeQry1 = fstElmnt.getElementsByTagName("Name");
				Element clsQry1Elmnt = (Element) nodeQry1.item(0);
				nodeQry1 = clsQry1Elmnt.getChildNodes();
				// Three known keys are matched case-insensitively and given spaced display names,
				// e.g. "quickdrinks" becomes "Quick Drinks"; any other value is kept exactly as
				// sent.
				if(nodeQry1.item(0).getNodeValue().equalsIgnoreCase("QuickDrinks")){
					catData.setName("Quick Drinks");
				}else if(nodeQry1.item(0).getNodeValue().equalsIgnoreCase("DrinkType")){
					catData.setName("Drink Type");	
				}else if(nodeQry1.item(0).getNodeValue().equalsIgnoreCase("MobileSommelier")){
					catData.setName("Mobile Sommelier");	
				}else{
					catData.setName(nodeQry1.item(0).getNodeValue());
				}
				
				System.out.println("ID =" + nodeClsName.item(0).getNodeValue()
						+ " Name =" + nodeQry1.item(0).getNodeValue());

				data.add(catData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			data = null;
		}

		return data;
	}
}
