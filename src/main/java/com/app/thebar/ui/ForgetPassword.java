/*
 * Shows a password-reset form inside the My Bar tab, checks the typed address and posts it as an
 * XML PasswordRequest to a REST service. A submit click builds postString and starts GetParseData.
 * Its onPreExecute opens ProgressActivity, doInBackground runs getHttpPost off the UI thread, and
 * onPostExecute closes the progress screen and calls parseData. The two methods share state
 * through fields: getHttpPost stores responseInputStream, and parseData reads it and sets message
 * and isSuccessful, which pick the dialog text. While this view exists, the shared top back
 * button's listener is replaced with one that returns to the first My Bar layout.
 */
package com.app.thebar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ForgetPassword extends RelativeLayout
{
	/**
	 * Shared instance handed out by getView; null until the first call creates it.
	 */
	public static ForgetPassword ref;
	Context context;
	LayoutInflater mInflator;
	View convertView;
	AlertDialog.Builder builder;
	Button submitBtn;
	EditText emailForPassword;
	/**
	 * Request body built on the UI thread when submit is clicked and read later by getHttpPost on
	 * the background thread.
	 */
	String postString;
	
	/**
	 * Replaced only when the server answers 200; otherwise it keeps its earlier value, which
	 * starts as null, and parsing a null stream throws inside parseData, so parseData returns
	 * false.
	 */
	InputStream responseInputStream;
	String message = null;
	/**
	 * Read in onPostExecute together with parseData's return value; both must be true for the
	 * success message.
	 */
	Boolean isSuccessful=false;
	
	public ForgetPassword(Context context)
	{
		super(context);
		this.context = context;
		
		mInflator = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		convertView = mInflator.inflate(R.layout.forget_password, null);
		addView(convertView);
		
		// Going back hides the keyboard, shows the first My Bar tab layout again, empties the sub
		// layout holding this view and hides the back button.
		TheBarHomeScreen.mTopBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// emailForPassword is only assigned at the end of the constructor, but this runs
				// on a later click, so by then it is set.
				imm.hideSoftInputFromWindow(emailForPassword.getWindowToken(), 0);
				MybarScreen.isMybarChildDisplay = false;
				MybarScreen.mMybarTab1Lt.setVisibility(View.VISIBLE);
				MybarScreen.mMyTabSubLayout.setVisibility(View.GONE);
				MybarScreen.mMyTabSubLayout.removeAllViews();
				TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
			}
		});
		
		// One builder serves every message on this screen; setMessage replaces the text before
		// each show, and OK only dismisses.
		builder = new AlertDialog.Builder(context);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}			
		});	
		
		submitBtn= (Button)convertView.findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				String email = emailForPassword.getText().toString();
				if(email.length()==0)
				{
					builder.setMessage("Email can not be blank.");
					builder.show();
				}
				else
				{
					// A loose check that only needs an '@' and a '.' somewhere, so "a.b@c" passes
					// while "name@host" is rejected.
					if(email.contains("@") && email.contains("."))
					{
						// escape markup characters so the address stays plain text in the request
						String escapedEmail = email.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
						postString = "<PasswordRequest>" +
								  "<emailAddress>"+escapedEmail +"</emailAddress>"+
								  "</PasswordRequest>";
						// With no network, the no-connection dialog is shown and no request is
						// made.
						if(NetWork_Information.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen))
						{
							 new GetParseData().execute("");
						}else{
							NetWork_Information.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
						 }
					}
					else
					{
						builder.setMessage("Email is not valid.");
						builder.show();
					}
					
				}
			}
		});
		
		emailForPassword = (EditText)findViewById(R.id.emailForPassword);
	
	}
	
	/**
	 * This returns one shared instance and builds it only on the first call. ref keeps the context
	 * it was built with; the one given here is stored on the instance this is called on.
	 */
	public ForgetPassword getView(Context context)
	{
		if (ref == null) {
			ref = new ForgetPassword(context);
		}
		this.context = context;
		return ref;
	}
	
	private class GetParseData extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute() 
		{
			// The progress indicator is a separate activity; NO_HISTORY keeps it out of the back
			// stack, and it is closed through its static pAct.
			Intent dialogIntent = new Intent(TheBarHomeScreen.theBarHomeScreen,ProgressActivity.class);
			dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	        TheBarHomeScreen.theBarHomeScreen.startActivity(dialogIntent);
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			if(ProgressActivity.pAct != null)
			{
				ProgressActivity.pAct.finish();
			}
			// When the home activity is finishing, no dialog or toast is shown.
			if(!TheBarHomeScreen.theBarHomeScreen.isFinishing())
			{
				// True only means getHttpPost finished without an exception; the status code is
				// not checked here, so parseData decides success.
				if (result) { 
					if(parseData() && isSuccessful){
						builder.setMessage("A temporary password has been emailed to you.");
						builder.show();
					}
					else{
						builder.setMessage("Sorry please try again later.");
						builder.show();
					}
				}
				else{
					// False means the request threw, such as a connection timeout or an
					// unreachable host.
					NetWork_Information.showToast(context);
				}
			}
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			return getHttpPost();
		}
	}
	
	public boolean getHttpPost() {
		boolean isResponse = false;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			ConnManagerParams.setMaxTotalConnections(httpParameters, 20);
			// The connection timeout is 30000 ms, which is 30 seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			String Url = "https://secure.api.service.example/RestService.svc/SendForgotPasswordEmail";
			HttpPost httppost = new HttpPost(Url);
			StringEntity requestString =new StringEntity(postString, "UTF-8");
			httppost.setHeader("Content-Type",
					"application/xml");
			httppost.setHeader("Host", "203.0.113.1");
			httppost.setEntity(requestString);
			HttpResponse response = httpclient.execute(httppost);
			// For any other status code the previous responseInputStream stays in place.
			if (response.getStatusLine().getStatusCode() == 200) {
				responseInputStream = response.getEntity().getContent();
			}
			// Reached after any completed exchange, whatever its status code.
			isResponse = true;
		}catch (Exception e) {
			e.printStackTrace();
			// The progress screen is finished here as well; onPostExecute checks pAct again before
			// finishing it.
			if(ProgressActivity.pAct != null)
			{
				ProgressActivity.pAct.finish();
			}
		}
		return isResponse;
	}
	
	public boolean parseData()
	{
		boolean parseCompleted =false;
		try 
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// Refuses documents that contain a DOCTYPE declaration.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// not every parser knows this feature
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(responseInputStream);
			
			// Takes the text of the first returnID element. If it is missing, item(0) is null and
			// the cast then fails with a NullPointerException, which the catch turns into a false
			// result.
			NodeList returnElement = doc.getElementsByTagName("returnID");
			Node returnNode = returnElement.item(0);
			Element el = (Element) returnNode;
			message = el.getChildNodes().item(0).getNodeValue();
			
			NodeList returnElement1 = doc.getElementsByTagName("isSuccessful");
			Node returnNode1 = returnElement1.item(0);
			Element el1 = (Element) returnNode1;
			// Boolean.parseBoolean gives true only for "true" in any letter case; any other text
			// yields false.
			isSuccessful = Boolean.parseBoolean(el1.getChildNodes().item(0).getNodeValue());
			parseCompleted = true;
		} catch (Exception e) {
			e.printStackTrace();
			if(ProgressActivity.pAct != null)
			{
				ProgressActivity.pAct.finish();
			}
		}
		return parseCompleted;
	}

	
	
}
