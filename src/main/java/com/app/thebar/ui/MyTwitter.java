/*
 * Lets the user post a preset message to Twitter through twitter4j, either by signing in with a
 * name and password or by reusing an access token saved from an earlier sign-in. onCreate reads
 * the stored login state and shows either the sign-in fields or the connected controls. Either
 * post button starts a background thread that calls sendTwitter, which posts and then saves the
 * name and token to the twitter_info preferences. The thread reports "DONE" or "NOT_DONE" to
 * handler, which hides the progress bar and shows a dialog from onCreateDialog; every dialog's OK
 * button closes the activity.
 */
package com.app.thebar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.http.AccessToken;

public class MyTwitter extends Activity {
	ProgressBar progress;
	String TWITTER_INO = "twitter_info";
	private String twitt_uname = "";
	/**
	 * Set by sendTwitter on the worker thread and read when the MESSAGE_NOT_POST dialog is built.
	 */
	private String error_message = "";
	/**
	 * The intent extra in onCreate replaces this text, and the extra may be null.
	 */
	String post_message = "This test31 message from Twitter";
	/**
	 * Dialog ids passed to showDialog by handler and switched on in onCreateDialog.
	 */
	public static final int NET_ERROR =10;
	public static final int MESSAGE_POST =11;
	public static final int MESSAGE_NOT_POST =12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mytwitter);
		// If the extra is absent this is null, and the sign-in submit button below then gets no
		// click listener.
		post_message = getIntent().getStringExtra("Twitter_message");
		progress = (ProgressBar) findViewById(R.id.progress_id);
		final TextView text1 = (TextView) findViewById(R.id.uName);
		final EditText email = (EditText) findViewById(R.id.email_id);
		final TextView text2 = (TextView) findViewById(R.id.pass);
		final EditText pass1 = (EditText) findViewById(R.id.pass_id);
		final Button submit = (Button) findViewById(R.id.submit);
		Button cancel = (Button) findViewById(R.id.tweetCancel);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		final ImageView logout = (ImageView) findViewById(R.id.logout);
		final ImageView submitImageView = (ImageView) findViewById(R.id.submitImageView);
		final TextView logout_text = (TextView)findViewById(R.id.logout_text);    
		// LOGIN_STATE is written true by sendTwitter and false by the logout button.
		SharedPreferences product = getSharedPreferences(TWITTER_INO, MODE_PRIVATE);
		boolean login_state = product.getBoolean("LOGIN_STATE", false);
		if (login_state) {
			twitt_uname = product.getString("UNAME", "");
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			email.setVisibility(View.GONE);
			pass1.setVisibility(View.GONE);
			submit.setVisibility(View.GONE);
			logout.setVisibility(View.VISIBLE);
			submitImageView.setVisibility(View.VISIBLE);
			logout_text.setVisibility(View.VISIBLE);
			logout_text.setText("Connected as "+twitt_uname +".");
		} else {
			// The two labels are not touched here, so they keep the visibility set in the layout.
			logout_text.setVisibility(View.GONE);
			logout.setVisibility(View.GONE);
			submitImageView.setVisibility(View.GONE);
			email.setVisibility(View.VISIBLE);
			pass1.setVisibility(View.VISIBLE);
			submit.setVisibility(View.VISIBLE);
		}
		submitImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences product = getSharedPreferences(TWITTER_INO, MODE_PRIVATE);
				// Read again at click time rather than in onCreate, since a sign-in may have
				// stored new values since then.
				final String uname = product.getString("UNAME", "");
				final String token = product.getString("TOKEN", "");
				if (!uname.equals("") && !token.equals("")) {
					progress.setVisibility(View.VISIBLE);
					// The network call runs off the UI thread, and its result comes back through
					// handler because views may only be changed on the UI thread.
					new Thread() {
						public void run() {
							// No password: the saved access token signs the post.
							boolean status = sendTwitter(uname, null,
									post_message);
							Message myMessage = new Message();
							if (status) {
								myMessage.obj = "DONE";
								handler.sendMessage(myMessage);
							} else {
								myMessage.obj = "NOT_DONE";
								handler.sendMessage(myMessage);
							}
						}
					}.start();
				} else {
					Toast.makeText(getApplicationContext(),
							"please Re-Login!", Toast.LENGTH_LONG).show();
				}
			}
		});
		logout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences product = getSharedPreferences(TWITTER_INO, MODE_PRIVATE);
				SharedPreferences.Editor edit_id = product.edit();
				// Only LOGIN_STATE is cleared; UNAME, TOKEN and TOKEN_SECRET stay in the
				// preferences.
				edit_id.putBoolean("LOGIN_STATE", false);
				edit_id.commit();
				logout.setVisibility(View.GONE);
				submitImageView.setVisibility(View.GONE);
				logout_text.setVisibility(View.GONE);
				text1.setVisibility(View.VISIBLE);
				text2.setVisibility(View.VISIBLE);
				email.setVisibility(View.VISIBLE);
				pass1.setVisibility(View.VISIBLE);
				submit.setVisibility(View.VISIBLE);
			}
		});
		if (post_message != null) {
			submit.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					final String e_mail = email.getText().toString();
					final String p1 = pass1.getText().toString();
					// Only length is checked: "abc" is rejected and "abcd" passes, with no check
					// of the address format.
					if (e_mail.equals("") || e_mail.length() <= 3) {
						showNote("Please enter valid E-mail address!");
					} else if (p1.equals("") || p1.length() <= 3) {
						showNote("Please enter password!");
					} else {
						progress.setVisibility(View.VISIBLE);
						new Thread() {
							public void run() {
								boolean status = sendTwitter(e_mail, p1,post_message);
								Message myMessage = new Message();
								if (status) {
									myMessage.obj = "DONE";
									handler.sendMessage(myMessage);
								} else {
									myMessage.obj = "NOT_DONE";
									handler.sendMessage(myMessage);
								}
							}
						}.start();
					}
				}
			});
		}
	}

	/**
	 * Called on a worker thread. A null password selects token mode, which uses the saved token.
	 * Returns true only when updateStatus succeeds; otherwise error_message holds the reason.
	 */
	public boolean sendTwitter(String uname, String password ,String mess) {
		String consumer_key = getResources().getString(R.string.consumer_key);
		String consumer_secret = getResources().getString(R.string.consumer_secret);

		String ID = uname;
		String Password = password;
		String message =mess;
		boolean twitt_status=false;
		try {
			ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
			configurationBuilder.setOAuthConsumerKey(consumer_key);
			configurationBuilder.setOAuthConsumerSecret(consumer_secret);
			Configuration configuration = configurationBuilder.build();
			SharedPreferences product = getSharedPreferences(TWITTER_INO , MODE_PRIVATE);
			Twitter twitter;
			AccessToken accessToken;
			if (Password == null) {
				// The caller checks that TOKEN is non-empty before taking this path, so the empty
				// defaults are not normally reached.
				accessToken = new AccessToken(product.getString("TOKEN", ""), product.getString("TOKEN_SECRET", ""));
				twitter = new TwitterFactory(configuration).getInstance(accessToken);
			} else {
				// Gets an access token from the name and password. A TwitterException here skips
				// to the outer catch, so nothing is saved.
				twitter = new TwitterFactory(configuration).getInstance(
						ID, Password);
				accessToken = twitter.getOAuthAccessToken();
			}
			try {
				twitter.updateStatus(message);
				twitt_status=true;
			} catch (TwitterException e) {
				if (401 == e.getStatusCode()) {
					error_message = "Invalid credentials";
				} else if (403 == e.getStatusCode()) {
					error_message ="Already posted.";
				} else {
					error_message ="Unexcepted error.";
				}
				Log.d(" TwitterTest ", " Share : " + e.getMessage());
			}
			 // The next visit to onCreate shows the connected view because of this save, and token
			 // mode reuses the stored token.
			 SharedPreferences.Editor edit_id=product.edit();
			 edit_id.putBoolean("LOGIN_STATE",true);
			 edit_id.putString("UNAME",ID);
			 // The access token is kept instead of the password.
			 edit_id.remove("PASSWORD");
			 edit_id.putString("TOKEN",accessToken.getToken());
			 edit_id.putString("TOKEN_SECRET",accessToken.getTokenSecret());
			 edit_id.commit();
		} catch (TwitterException e) {
			Log.d(" TwitterTest ", " Failed : " + e.getMessage());
			e.printStackTrace();
			if (401 == e.getStatusCode()) {
				error_message = "Invalid credentials";
			} else if (403 == e.getStatusCode()) {
				error_message ="Already posted.";
			} else {
				error_message ="Unexcepted error.";
			}
		}
		return twitt_status;
	}

	private void showNote(String note) {
		Toast.makeText(getApplicationContext(), note,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Created on the UI thread, so handleMessage runs there. msg.obj must be a non-null String or
	 * the cast and equals calls throw.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String message = (String) msg.obj;
			if (message.equals("NO_NETWORK")) {
				try {
					showDialog(NET_ERROR);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
			if (message.equals("DONE")) {
				try {
					progress.setVisibility(View.GONE);
					showDialog(MESSAGE_POST);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
			if (message.equals("NOT_DONE")) {
				progress.setVisibility(View.GONE);
				try {
					showDialog(MESSAGE_NOT_POST);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
		}
	};

	/**
	 * showDialog builds each id through this method once and then reuses the dialog. The
	 * MESSAGE_NOT_POST text is the error_message value at the time it is first built. An unknown
	 * id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog1;
		switch (id) {
		case NET_ERROR:
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage("No Network Connection ").setPositiveButton(
							"Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							});
			dialog1 = builder.create();
			return dialog1;

		case MESSAGE_POST:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
					.setMessage("Message Posted Successfully.")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							});
			dialog1 = builder1.create();
			return dialog1;
			
		case MESSAGE_NOT_POST:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this)
					.setMessage(error_message)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
			dialog1 = builder2.create();
			return dialog1;
		}
		return null;
	}
	
		/**
		 * Cancels any pending long press on the progress bar before a configuration change and
		 * returns the boxed Integer 1 as the retained object.
		 */
		public Object onRetainNonConfigurationInstance()
		{
			if(progress!=null)
			progress.cancelLongPress();
			return 1;
		}
	     /**
	      * Only defers to the superclass, so no views are rebuilt here.
	      */
	     public void onConfigurationChanged(android.content.res.Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			
		}
		@Override
		protected void onResume() {
		super.onResume();
		}
	}
