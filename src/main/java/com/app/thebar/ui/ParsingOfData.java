/*
 * Downloads an XML store list from a URL and copies each Store element's fields into a shared
 * static StoreAddress, which getStoreAddressObject returns. Because one object is reused for every
 * Store, it ends up holding the last store's values. On failure parseData returns false, records
 * the kind in exceptionType and closes the progress activity, so callers must check the result
 * before reading the address.
 */
package com.app.thebar.ui;

import java.io.FileNotFoundException;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ParsingOfData {

	/**
	 * Set only on failure: fileNotFound for a missing resource and saxParseException for any other
	 * exception; a successful run leaves the earlier value in place.
	 */
	static String exceptionType;

	static StoreAddress address;


	// ============Parsing of xml Data==================

	public static boolean parseData(String urlString) {
		try {
			// A fresh StoreAddress is made on each call, so a list with no Store elements still
			// returns true with every field unset.
			address = new StoreAddress();

			// Create URL object
			URL url = new URL(urlString);

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// keep entity references unexpanded and resolve external entities and DTDs to empty content
			factory.setExpandEntityReferences(false);
			DocumentBuilder db = factory.newDocumentBuilder();
			// Every external entity or DTD resolves to an empty reader, so parsing never fetches
			// extra resources named in the document.
			db.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document document = db.parse(new InputSource(url.openStream()));

			// For each Store, every child is found by tag name and its first text node is read. A
			// missing tag or an empty element throws, which reaches the general catch and returns
			// false.
			NodeList nodelist = document.getElementsByTagName("Store");
			System.out.println("Length" + nodelist.getLength());
			for (int i = 0; i < nodelist.getLength(); i++) {
				Node itemNode = nodelist.item(i);

				Element element = (Element) itemNode;

				NodeList latiTitlelist = element
						.getElementsByTagName("Latitude");
				Element TitleElement = (Element) latiTitlelist.item(0);
				latiTitlelist = TitleElement.getChildNodes();
				address.setLatitude(latiTitlelist.item(0)
						.getNodeValue());

				// The tag name is matched literally with this spelling.
				NodeList longiTitlelist = element
						.getElementsByTagName("Longtitude");
				Element TitleElement1 = (Element) longiTitlelist.item(0);
				longiTitlelist = TitleElement1.getChildNodes();
				address.setLongtitude(longiTitlelist.item(0)
						.getNodeValue());

				NodeList addressTitlelist = element
						.getElementsByTagName("StoreAddress");
				Element TitleElement2 = (Element) addressTitlelist.item(0);
				addressTitlelist = TitleElement2.getChildNodes();
				address.setAddress(addressTitlelist.item(0)
						.getNodeValue());

				NodeList cityTitlelist = element
						.getElementsByTagName("StoreCity");
				Element TitleElement3 = (Element) cityTitlelist.item(0);
				cityTitlelist = TitleElement3.getChildNodes();
				address.setCity(cityTitlelist.item(0)
						.getNodeValue());

				NodeList idTitlelist = element
						.getElementsByTagName("StoreID");
				Element TitleElement4 = (Element) idTitlelist.item(0);
				idTitlelist = TitleElement4.getChildNodes();
				address.setId(idTitlelist.item(0).getNodeValue());
				NodeList nameTitlelist = element
						.getElementsByTagName("StoreName");
				Element TitleElement5 = (Element) nameTitlelist.item(0);
				nameTitlelist = TitleElement5.getChildNodes();
				address.setName(nameTitlelist.item(0)
						.getNodeValue());

				NodeList phoneTitlelist = element
						.getElementsByTagName("StorePhone");
				Node node6 = phoneTitlelist.item(0);
				// StorePhone is the only field allowed to be empty; a childless element stores an
				// empty string instead of throwing.
				if (node6.hasChildNodes()) {
					Element TitleElement6 = (Element) node6;
					phoneTitlelist = TitleElement6.getChildNodes();
					address.setPhone(phoneTitlelist.item(0)
							.getNodeValue());
				}

				else {
					address.setPhone("");
				}

				NodeList stateTitlelist = element
						.getElementsByTagName("StoreState");
				Element TitleElement7 = (Element) stateTitlelist.item(0);
				stateTitlelist = TitleElement7.getChildNodes();
				address.setState(stateTitlelist.item(0)
						.getNodeValue());

				NodeList zipTitlelist = element
						.getElementsByTagName("StoreZip");
				Element TitleElement8 = (Element) zipTitlelist.item(0);
				zipTitlelist = TitleElement8.getChildNodes();
				address.setZip(zipTitlelist.item(0)
						.getNodeValue());

			}
			return true;

		} catch (FileNotFoundException e) {
			exceptionType = "fileNotFound";
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			exceptionType = "saxParseException";
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();

			return false;
		}

	}
	

	public static StoreAddress getStoreAddressObject() {
		return address;
	}

}
