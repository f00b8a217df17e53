/*
 * Downloads an XML subcategory list from a URL and turns each SubCategory element into a
 * SubCategoryInfo with its ID, name and on and off icon values. The static subCategoryInfo method
 * fetches and parses in one blocking call. Like the category parser, it finishes the shared
 * ProgressActivity, if set, and returns null on any failure. isParsableToInt is a standalone
 * helper that tests whether a string holds a whole int.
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

public class SubCategoryInfo {

	private String ID;
	private String Name;
	private String button_icon_off;
	private String button_icon_on;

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

	public String getButton_icon_off() {
		return button_icon_off;
	}

	public void setButton_icon_off(String button_icon_off) {
		this.button_icon_off = button_icon_off;
	}

	public String getButton_icon_on() {
		return button_icon_on;
	}

	public void setButton_icon_on(String button_icon_on) {
		this.button_icon_on = button_icon_on;
	}

	/**
	 * An empty list means there were no SubCategory elements, and null means the fetch or parse
	 * failed. That includes any entry whose ID or Name has no text, or that has no button_icon_off
	 * or button_icon_on element at all.
	 */
	public static ArrayList<SubCategoryInfo> subCategoryInfo(String strURL) {
		URL url;
		ArrayList<SubCategoryInfo> data = new ArrayList<SubCategoryInfo>();
		try {
			url = new URL(strURL);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// External entities and external DTD loading are turned off; if the parser rejects a
			// feature, its default stays and parsing proceeds.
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

			NodeList nodes = doc.getElementsByTagName("SubCategory");
			System.out.println("Length =" + nodes.getLength());
			for (int i = 0; i < nodes.getLength(); i++) {

				SubCategoryInfo subcatData = new SubCategoryInfo();

				Node fstNode = nodes.item(i);
				Element fstElmnt = (Element) fstNode;
				NodeList nodeClsName = fstElmnt.getElementsByTagName("ID");
				Element clsNameElmnt = (Element) nodeClsName.item(0);
				nodeClsName = clsNameElmnt.getChildNodes();
				subcatData.setID(nodeClsName.item(0).getNodeValue());

				NodeList nodeQry1 = fstElmnt.getElementsByTagName("Name");
				Element clsQry1Elmnt = (Element) nodeQry1.item(0);
				nodeQry1 = clsQry1Elmnt.getChildNodes();
				subcatData.setName(nodeQry1.item(0).getNodeValue());
				
				NodeList btn_off = fstElmnt.getElementsByTagName("button_icon_off");
				Element btn_off_qry1 = (Element) btn_off.item(0);
				btn_off = btn_off_qry1.getChildNodes();
				// An icon element may be empty. hasChildNodes is checked so an empty
				// button_icon_off becomes "" instead of failing, though the element itself must
				// still exist.
				if(btn_off_qry1.hasChildNodes()){
					subcatData.setButton_icon_off(btn_off.item(0).getNodeValue());
				}
				else{
					subcatData.setButton_icon_off("");
				}
				

				NodeList btn_on = fstElmnt.getElementsByTagName("button_icon_on");
				Element btn_on_qry1 = (Element) btn_on.item(0);
				btn_on = btn_on_qry1.getChildNodes();
				// Same empty-element rule for button_icon_on, which also falls back to "".
				if(btn_on_qry1.hasChildNodes()){
					subcatData.setButton_icon_on(btn_on.item(0).getNodeValue());
				}
				else{
					subcatData.setButton_icon_on("");
				}
				
				System.out.println("ID =" + nodeClsName.item(0).getNodeValue()
						+ " Name =" + nodeQry1.item(0).getNodeValue());

				data.add(subcatData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			data = null;
		}

		return data;
	}


	/**
	 * True only when Integer.parseInt accepts the whole string: "12" and "-3" pass, while "1.5",
	 * "", " 7" and null fail. Values beyond the int range, such as "3000000000", also fail.
	 */
	public static boolean isParsableToInt(String i)
	{
	    try
	    {
	        Integer.parseInt(i);
	        return true;
	    }
	    catch(NumberFormatException nfe)
	    {
	        return false;
	    }
	}
}
