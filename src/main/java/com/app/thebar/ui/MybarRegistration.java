/*
 * Registration form screen for the My Bar tab, built as a RelativeLayout that inflates its form
 * and wires the shared top back button, the Join button and the links in its footer text. Pressing
 * Join runs an ordered chain of field checks, each failure showing one alert from a shared
 * builder. When all checks pass it builds an XML request string and, if a network is available,
 * hands it to a background task. On success that task stores the returned cuspid and session
 * cookie in a static bean, marks the user logged in and swaps this screen for the user's recipe
 * view. Footer links open bundled HTML pages in an in-screen web view that the back button closes
 * again.
 */
package com.app.thebar.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.thebar.ui.views.MyBarTopSubBarView;
import com.app.thebar.ui.views.MyBarViewRecipeScreen;
import com.app.thebar.utils.LinkEnabledTextView;
import com.app.thebar.utils.TextLinkClickListener;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MybarRegistration extends RelativeLayout{
	
	/**
	 * Single shared instance handed out by getView; created on the first call and reused after
	 * that.
	 */
	public static MybarRegistration ref = null;
	View convertView;
	Context context;
	LayoutInflater mInflator;
	String registration_id,postString,location_url,emailAddress;
	LinkEnabledTextView bottomText;
	Button joinTheBarBtn;
	/**
	 * Filled in only after a successful registration, with the cuspid, the email as user name and
	 * the session cookie.
	 */
	public static UserNameCuspidBean nameCuspidBean=null;
	/**
	 * Set to true on the success path just before the recipe screen is added.
	 */
	public static boolean isFromRegistration =false;
	RelativeLayout mMainLayout,mSubLayout,mSub2Layout;

	//Global google analytics object
	GoogleAnalyticsTracker tracker;
	EditText firstName,lastName,email,confirmEmail,password,confirmPassword;
	ScrollView scrollView;
	RelativeLayout linkView;
	/**
	 * Returns the shared instance, constructing it with the given context only when none exists
	 * yet; the context argument is also stored on this receiver.
	 */
	public MybarRegistration getView(final Context context){
		if(ref == null){
			ref = new MybarRegistration(context);
		}
		this.context =context;

		return ref;
	}

	/**
	 * Builds an untitled dialog from the custom web view layout and starts loading url in it; the
	 * caller shows it.
	 */
	protected Dialog createDialog(final String url) {

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_webview);
		WebView webview = (WebView) dialog.findViewById(R.id.webview);

		webview.loadUrl(url);
		return dialog;
	}

	/**
	 * Shared alert builder for every validation and error message: each show() makes a new dialog
	 * from its current title and message, so setMessage comes before each show.
	 */
	AlertDialog.Builder builder;
	public MybarRegistration(final Context context) {
		super(context);
		this.context =context;
		
		mInflator = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root and attached with addView on the next line.
		convertView = mInflator.inflate(R.layout.mybar_registration, null);
		this.addView(convertView);

		// Started against the home activity here so the success path in GetParseData can record
		// and dispatch its event.
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", TheBarHomeScreen.theBarHomeScreen); // Google Analytics web property ID.

		linkView = (RelativeLayout) convertView.findViewById(R.id.linkView);
		
		scrollView =(ScrollView)convertView.findViewById(R.id.scroll);
		
		// Puts the form above the sibling link view in drawing order, so the form shows first.
		scrollView.bringToFront();
		builder =new AlertDialog.Builder(context);
		
		// Back button: close the link view, or leave the registration screen.
		TheBarHomeScreen.mTopBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)context.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// firstName is assigned further down the constructor, but clicks only arrive after
				// construction, so it is set by then; its window token serves the whole form.
				imm.hideSoftInputFromWindow(firstName.getWindowToken(), 0);
				
				// While a footer page is shown, the press only returns to the form; otherwise the
				// registration child is dropped and the main My Bar tab layout returns.
				if(linkView.getVisibility()==View.VISIBLE)
				{
							scrollView.setVisibility(View.VISIBLE);
							linkView.setVisibility(View.GONE);
							
				}else{
					MybarScreen.isMybarChildDisplay =false;
					MybarScreen.	mMybarTab1Lt.setVisibility(View.VISIBLE);
					MybarScreen.mMyTabSubLayout.setVisibility(View.GONE);
					MybarScreen.mMyTabSubLayout.removeAllViews();

					TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);

				}
				
			}
		});
		// OK only dismisses the alert.
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.setTitle("Alert");
		joinTheBarBtn = (Button)findViewById(R.id.joinBarBtn);
		
		joinTheBarBtn.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					
					String fName =firstName.getText().toString();
					String lName =lastName.getText().toString();
					emailAddress =email.getText().toString();
					String confirmEmailAddress =confirmEmail.getText().toString();
					String pass =password.getText().toString();
					String confirmPass =confirmPassword.getText().toString();
					// Checks run in a fixed order and only the first failing one is reported; an
					// all-empty form gets one summary message instead of the first-name message.
					if(confirmPass.length()==0&&pass.length()==0&&confirmEmailAddress.length()==0&&emailAddress.length()==0&&lName.length()==0&&fName.length()==0)
					{
						builder.setMessage("Please complete all required fields.");
						builder.show();
					}else	if(fName.length()==0)
					{
						builder.setMessage("Please enter valid first name.");
						builder.show();
					}else if(isContainsSpecialChar(fName))
					{
						builder.setMessage("First name must not contain special characters.");
						builder.show();
					}else if(isContainsNumber(fName))
					{
						builder.setMessage("First name must not contain numbers.");
						builder.show();
					}else if(lName.length()==0)
					{
						builder.setMessage("Please enter valid last name.");
						builder.show();
					}else if(isContainsSpecialChar(lName))
					{
						builder.setMessage("Last name must not contain special characters.");
						builder.show();
					}else if(isContainsNumber(lName))
					{
						builder.setMessage("Last name must not contain numbers.");
						builder.show();
					}else if(emailAddress.length()==0)
					{
						builder.setMessage("Please Enter valid email.");
						builder.show();
					}else if(emailAddress.contains("@")&&emailAddress.contains("."))
					{
						if(!emailAddress.equals(confirmEmailAddress)){
							builder.setMessage("Email does not match.");
							builder.show();

						}else if(pass.length()==0){
							builder.setMessage("Please Enter valid password.");
							builder.show();
						}else if(pass.length()>5&&pass.length()<21){
							if(isContainsSpecialChar(pass)){
								builder.setMessage("Password must not contain symbols.");
								builder.show();
							}else if(!pass.equals(confirmPass)){
								builder.setMessage("Password does not match.");
								builder.show();

							}else{

								// The email address may contain XML markup characters, so it is escaped.
								postString ="<RegisterRequest><cemailAddress>" +TextUtils.htmlEncode(confirmEmailAddress)
										+"</cemailAddress><cpassword>" +confirmPass
										+"</cpassword><emailAddress>" +TextUtils.htmlEncode(emailAddress)
										+"</emailAddress><firstName>"+fName 
										+"</firstName><lastName>" +lName
										+"</lastName><password>"+pass
										+"</password></RegisterRequest>"; 
								
								// doInBackground reads the postString field, so it is assigned
								// above before the task starts.
								if(NetWork_Information.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen)){
									new GetParseData().execute("");
								}else{	 
									NetWork_Information.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
								}
							}
						}else
						{
							builder.setMessage("Please check the password. It must be between 6 - 20 characters.");
							builder.show();

						}
					}else
					{
						builder.setMessage("Email must contain @ and . characters");
						builder.show();
					}
				}
			});
		
		firstName =(EditText)convertView.findViewById(R.id.firstName);
		lastName =(EditText)convertView.findViewById(R.id.lastName);

		email =(EditText)convertView.findViewById(R.id.email);
		confirmEmail =(EditText)convertView.findViewById(R.id.confirmEmail);

		password =(EditText)convertView.findViewById(R.id.password);
		confirmPassword =(EditText)convertView.findViewById(R.id.confirmPassword);

		bottomText = (LinkEnabledTextView)convertView.findViewById(R.id.bottomTextView);
		String txt = context.getResources().getString(R.string.RegisterText); 
		
		bottomText.setOnTextLinkClickListener(new TextLinkClickListener() {

			@Override
			public void onTextLinkClick(View textView, String clickedString) {
				// Link text is matched exactly; only the Terms branch installs HelloWebViewClient,
				// and either branch hides the form and shows linkView until back is pressed.
				WebView linkWebView =(WebView)convertView.findViewById(R.id.linkWebView);

				if( clickedString.equals("Terms & Conditions")){
					linkWebView.loadUrl("file:///android_asset/terms_conditions.html");
					linkWebView.setWebViewClient(new HelloWebViewClient());
					linkView.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
					linkView.bringToFront();
					
				}
				if( clickedString.equals("Privacy & Cookies Notice")){
										linkWebView.loadUrl("file:///android_asset/privacy_statement.html");
					linkView.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
					linkView.bringToFront();

				}
			}
		});


		// The click listener is attached before gatherLinksForText builds the links from the
		// RegisterText string.
		bottomText.gatherLinksForText(txt); 
		bottomText.setTextColor(Color.BLACK);

		bottomText.setLinkTextColor(Color.BLUE);


		MovementMethod m = bottomText.getMovementMethod();


		// Links only react to taps under a LinkMovementMethod, so one is installed unless already
		// present or links are not clickable.
		if ((m == null || !(m instanceof LinkMovementMethod))
				&& bottomText.getLinksClickable()) {
			bottomText.setMovementMethod(LinkMovementMethod.getInstance()); 
		}
	}
	
	
	/**
	 * Returns true if s has any character other than a letter, digit or underscore; null or empty
	 * gives false. The loop visits every match and prints its position and text to standard
	 * output, so "Mary Ann" prints 4 and a space, while "a_b" gives false.
	 */
	public static boolean  isContainsSpecialChar(String s){
	        if((s!=null) && (!s.equals(""))){
	            //matches any character other than letters, digits and underscore.
	            Pattern p = Pattern.compile("[\\W]");           
	            Matcher m = p.matcher(s);
	            boolean isContainsSC = false;
	            while (m.find()) {
	                isContainsSC=true;
	                System.out.println(m.start());
	                System.out.println(m.group());
	            }
	            return isContainsSC;
	        }else{
	            return false;
	        }   
	    }

		/**
		 * Returns true at the first character Character.isDigit accepts, which includes non-ASCII
		 * digits; s must be non-null since toCharArray is called directly, and empty gives false.
		 */
		public static boolean  isContainsNumber(String s){
			boolean i =false;
			 char[] c=s.toCharArray();
 
       

		       for(int p=0;p<c.length;p++){

		           if(Character.isDigit(c[p])){
		               i=true;
		               break;
		           }
		       }
     return i;

	        }
	
	

	/**
	 * Runs the registration post off the UI thread, bracketed by ProgressActivity; the Boolean
	 * result only says whether the HTTP post succeeded, and parseData decides on the UI thread
	 * whether the account was created.
	 */
	private class GetParseData extends AsyncTask<String, Void, Boolean>{
		MybarPostRequest postRequest = new MybarPostRequest();
		@Override
		protected void onPreExecute() {
			// NO_HISTORY keeps the progress screen off the back stack; it is closed in
			// onPostExecute through its static pAct.
			Intent intent = new Intent(TheBarHomeScreen.theBarHomeScreen,ProgressActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			TheBarHomeScreen.theBarHomeScreen.startActivity(intent);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(ProgressActivity.pAct !=null){
				ProgressActivity.pAct.finish();
			}
			// If the home activity is finishing, no dialog, toast or view change is made.
			if(!TheBarHomeScreen.theBarHomeScreen.isFinishing()){
				if(result){
					if(postRequest.parseData()){
						
						tracker.trackEvent(
								"User Account Created",  // Category
								"Action User Account Created",  // Action
								"", // Label
								1);
							tracker.dispatch();
						nameCuspidBean = new UserNameCuspidBean();
						// cuspid and setCookieHeader are static fields of MybarPostRequest, read
						// right after parseData returns true.
						nameCuspidBean.setCuspid(MybarPostRequest.cuspid);
						nameCuspidBean.setUserName(emailAddress);
						nameCuspidBean.setSessionId(MybarPostRequest.setCookieHeader);
						MybarScreen.isAlreadyLogin =true;
							MybarRegistration.this.setVisibility(View.GONE);
							//Remove all
							MybarRegistration.this.removeAllViews();	
							TheBarHomeScreen.mBuyTab.removeAllViews();

							TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
							
							MybarScreen.isMybarChildDisplay =false;
							
						TheBarHomeScreen.sub_tpBarLt.addView(new MyBarTopSubBarView(TheBarHomeScreen.theBarHomeScreen));
						isFromRegistration = true;
						
							// Builds the recipe URL from the stored user name, URI-encoded for the
							// query, and the cuspid.
							location_url ="https://secure.api.thebar.example/RestService.svc/GetRecipeForUser?emailAddress=" +Uri.encode(nameCuspidBean.getUserName()) +"&cuspid=" +nameCuspidBean.getCuspid();

						TheBarHomeScreen.mBuyTab.addView(new MyBarViewRecipeScreen(context, location_url, "registration"));
						TheBarHomeScreen.mBuyTab.bringToFront();
						TheBarHomeScreen.mBuyTab.setVisibility(View.VISIBLE);
						TheBarHomeScreen.sub_tpBarLt.setVisibility(View.VISIBLE);

					}else{
						// Any false result from parseData is reported as an existing user name.
						builder.setTitle("Error");
						builder.setMessage("Username already exists");
						builder.show();
						// the validation alerts that follow keep their own title
						builder.setTitle("Alert");
					}
				}else{
					// A failed post only shows the network toast; the form stays as it was.
					NetWork_Information.showToast(context);
				}
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			String url = "https://secure.api.thebar.example/RestService.svc/RegisterUser";
			return postRequest.getHttpPost(postString,url);
		}
	}
	
	
	
	/**
	 * Keeps navigation from the terms page inside the same WebView: loading the URL there and
	 * returning true stops the system from handling it.
	 */
	private class HelloWebViewClient extends WebViewClient {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                view.loadUrl(url);
	                return true;
	        }
	}

}
