package com.app.thebar.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.UnknownHostException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class GetDocumentForParsing 
{
	String urlString;
	static String exceptionType; 
	public GetDocumentForParsing(String urlString)
	{
		this.urlString=urlString;
	}
	/**
	 * Opens urlString as a URL and parses the response into a DOM. It returns null if the URL is
	 * malformed, the connection fails or parsing fails; in that case ProgressActivity.pAct is
	 * finished when it exists.
	 */
	public Document getDocument()
	{
		Document document=null;
	
		try 
		{
			final URL url = new URL(urlString);
			 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			 // keep entity references unexpanded and resolve external entities and DTDs to empty content
			 dbf.setExpandEntityReferences(false);
		     DocumentBuilder db = dbf.newDocumentBuilder();
		     // Every external entity or DTD resolves to the same empty reader, so parsing never
		     // fetches anything beyond the main stream.
		     db.setEntityResolver(new EntityResolver()
		     {
		    	 @Override
		    	 public InputSource resolveEntity(String publicId, String systemId)
		    	 {
		    		 return new InputSource(new StringReader(""));
		    	 }
		     });
		     InputStream is = url.openStream();
		     document = db.parse(new InputSource(is));
		    
		} 
		catch (Exception e) 
		{
			
			e.printStackTrace();
			
			if(ProgressActivity.pAct!=null)
			ProgressActivity.pAct.finish();
		}
		
		return document;
	}
	/**
	 * Reads the whole stream and always closes it. Each line ends with a single "\n", so "a\r\nb"
	 * becomes "a\nb\n". On a read error it returns the text read so far.
	 */
	public static String convertStreamToString(InputStream is) throws UnknownHostException 
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		
		try 
		{
			while ((line = reader.readLine()) != null) 
			{
		                sb.append(line + "\n");
			}
		}
		catch(IOException e) 
		{
			if(ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
	        e.printStackTrace();
		}
		finally 
		{
		            try 
		            {
		                is.close();
		            } 
		            catch (IOException e) 
		            {
		            	if(ProgressActivity.pAct!=null)
							ProgressActivity.pAct.finish();
		                e.printStackTrace();
		            }
		  }

		return sb.toString();
	}

}
