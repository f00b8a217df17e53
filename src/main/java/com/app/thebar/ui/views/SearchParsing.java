package com.app.thebar.ui.views;

import com.app.thebar.ui.GetDocumentForParsing;
import com.app.thebar.ui.ProgressActivity;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * <h2>SearchParsing.java</h2> <br/>
 * Description :
 * <p/>
 * This class create a URL which fetch result from parsing the xml.
 */
public class SearchParsing {
    /**
     * This method is used to parse the search result.
     *
     * @param searchTerms search terms appended to the search URL
     */
    public void parseSearchData(String searchTerms) {
        try {
            // The search terms are appended exactly as given, so the caller must pass them already
            // URL-encoded.
            String url = "http://api.mixology.example/RestService.svc/GetRecipeBySubCategory?RecipeCategoryID=&subRecipeCategoryID=&sortBy=5&searchTerms=" + searchTerms;

            GetDocumentForParsing documentForParsing = new GetDocumentForParsing(url);

            NodeList nodeList = documentForParsing.getDocument().getElementsByTagName("GenericInfo");

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);

                Element e = (Element) node;

                // ID
                Node idNode = e.getElementsByTagName("_id").item(0);
                Element id_e = (Element) idNode;
                NodeList element_idNodeList = id_e.getChildNodes();

                // Name
                Node nameNode = e.getElementsByTagName("_name").item(0);
                Element name_e = (Element) nameNode;
                NodeList element_nameNodeList = name_e.getChildNodes();

            }

        } catch (DOMException ef) {
            if (ProgressActivity.pAct != null)
                ProgressActivity.pAct.finish();
            ef.printStackTrace();
        }
    }
}
