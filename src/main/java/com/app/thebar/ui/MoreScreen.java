/*
 * Builds the More tab: a seven-entry list with icons that opens help pages, an email draft, the
 * legal list or a feedback form. It owns the static state the other More pages share: three
 * stacked panels, mMainLayout for the list, mSubLayout for a first-level page and mSub2Layout for
 * a second-level legal document, plus the navigation flags. Each choice hides mMainLayout, clears
 * mSubLayout, adds the new page there and shows it, and that page's constructor then takes over
 * the shared back button. TheBarHomeScreen.sub_tpBarLt must exist before construction, while
 * mTopBackBtn may be null.
 */
package com.app.thebar.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.thebar.utils.MoreTopSubBarView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MoreScreen extends RelativeLayout
{
	Context context;
	/**
	 * list and imageid are read by the same index in ListHandler, so both need the same length and
	 * order; positions also drive the click switch below.
	 */
	String [] list={"FAQ's","About shop.example","Contact Us","Legal Pages","Responsible Drinking","Visit shop.example","Feedback"};
	Integer imageid [] ={R.drawable.faq,R.drawable.about,R.drawable.contactus,R.drawable.legalpages,R.drawable.drink1,R.drawable.visit,R.drawable.feedback1};
	LayoutInflater mInflator;
	public static MoreScreen ref = null;
	/**
	 * LegalPages and MoreCommonActivity set and read isLegalPage to pick where back goes;
	 * isChildPage is true while a page chosen from this list is open.
	 */
	public static boolean isLegalPage = false;
	public static boolean isChildPage = false;
	public static boolean isLegalSubPage = false;
	View convertView;
	/**
	 * Reassigned by every constructor call, so the MoreScreen built last owns the panels the other
	 * pages hide, show and clear.
	 */
	public static RelativeLayout mSubLayout,mMainLayout,mSub2Layout;
	GoogleAnalyticsTracker tracker;
	
	/**
	 * Returns the cached static instance, built from cnt only on the first call; later calls only
	 * update this object's context field.
	 */
	public MoreScreen getView(Context cnt) 
	{
		if(ref == null)
		{
			ref = new MoreScreen(cnt);
		}
		context = cnt;
		return ref;
	}
	public MoreScreen(Context context) 
	{
		super(context);
		
		mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.more_screen_layout, null);
		addView(convertView);
		
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", TheBarHomeScreen.theBarHomeScreen);
		
		// When the back button exists it starts hidden, because the list is the top level.
		if(TheBarHomeScreen.mTopBackBtn!=null)
		{
			TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
		}
		
		mMainLayout = (RelativeLayout) convertView.findViewById(R.id.more_internal_tab1);
		mSubLayout = (RelativeLayout) convertView.findViewById(R.id.more_internal_tab2);
		mSub2Layout = (RelativeLayout) convertView.findViewById(R.id.more_internal_tab3);
		TheBarHomeScreen.sub_tpBarLt.setVisibility(View.VISIBLE);
		TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","",""));
				
		ListView moreList = (ListView) convertView.findViewById(R.id.moreList);
		
		ListHandler listHandler = new ListHandler(context.getApplicationContext(),R.layout.more_custom_list, R.id.textView1, list);
		moreList.setAdapter(listHandler);
		
		moreList.setOnItemClickListener
		(
				new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> carSpinner, View arg1,int position, long arg3) 
					{
						// Set before the switch, so it is true for every entry, including Contact
						// Us, which leaves the list visible and starts another activity.
						isChildPage =true;
						// Positions 0, 1, 4 and 5 pass straight to MoreCommonActivity, whose own
						// switch maps the same numbers to FAQ, about, responsible drinking and the
						// remote page; 2 sends email, 3 opens LegalPages and 6 opens Feedback.
						switch (position)
						{
						
							case 0:
								tracker.trackEvent("FAQ's","Action FAQ's","",1);
								tracker.dispatch();
								TheBarHomeScreen.sub_tpBarLt.removeAllViews();
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","FAQ's",""));
								mMainLayout.setVisibility(View.GONE);
								// Clearing before adding keeps one page in the panel at a time.
								mSubLayout.removeAllViews();
								mSubLayout.addView(new MoreCommonActivity(context,position));
								mSubLayout.setVisibility(View.VISIBLE);
								break;
								
							case 1:
								tracker.trackEvent("About shop.example","Action About shop.example","",1);
								tracker.dispatch();
								TheBarHomeScreen.sub_tpBarLt.removeAllViews();
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","About Shop.example",""));
								mMainLayout.setVisibility(View.GONE);
								mSubLayout.removeAllViews();
								mSubLayout.addView(new MoreCommonActivity(context,position));
								mSubLayout.setVisibility(View.VISIBLE);					
								break;

							case 2:
								tracker.trackEvent("Contact us","Action Contact us","",1);
								tracker.dispatch();
								// ACTION_SEND with text/plain lets the user pick an app to send
								// with, with recipient, subject and body prefilled.
								Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
								String[] recipients = new String[]{"consumercare@shop.example"};
								emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
								emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android App Feedback");
								emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback from Android");
								emailIntent.setType("text/plain");
								context.startActivity(emailIntent);
								break;
					
							case 3:
								tracker.trackEvent("Legal Pages","Action Legal Pages","",1);
								tracker.dispatch();
								TheBarHomeScreen.sub_tpBarLt.removeAllViews();
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","Legal Pages",""));
								mMainLayout.setVisibility(View.GONE);
								mSubLayout.removeAllViews();
								mSubLayout.addView(new LegalPages(context));
								mSubLayout.setVisibility(View.VISIBLE);
								break;
								
							case 4:
								tracker.trackEvent("Responsible Drinking","Action Responsible Drinking","",1);
								tracker.dispatch();
								TheBarHomeScreen.sub_tpBarLt.removeAllViews();
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","Responsible Drinking",""));
								mMainLayout.setVisibility(View.GONE);
								mSubLayout.removeAllViews();
								mSubLayout.addView(new MoreCommonActivity(context,position));
								mSubLayout.setVisibility(View.VISIBLE);
								break;
								
							case 5:
								tracker.trackEvent("Visit shop.example","Action Visit shop.example","",1);
								tracker.dispatch();
								TheBarHomeScreen.sub_tpBarLt.removeAllViews();
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","Visit Shop.example",""));
								mMainLayout.setVisibility(View.GONE);
								mSubLayout.removeAllViews();
								mSubLayout.addView(new MoreCommonActivity(context,position));
								mSubLayout.setVisibility(View.VISIBLE);
								break;
								
							case 6:
								tracker.trackEvent("Feedback","Action Feedback","",1);
								tracker.dispatch();
								TheBarHomeScreen.sub_tpBarLt.removeAllViews();
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","Feedback",""));
								mMainLayout.setVisibility(View.GONE);
								mSubLayout.removeAllViews();
								mSubLayout.addView(new Feedback(context));
								mSubLayout.setVisibility(View.VISIBLE);
								break;
							
							default:
								break;
						}		
					}
				}
		);
		
		// Installed only when the button exists; any page opened from the list replaces this
		// listener.
		if(TheBarHomeScreen.mTopBackBtn!=null)
		{
			TheBarHomeScreen.mTopBackBtn.setOnClickListener
			(
					new OnClickListener() 
					{	
						@Override
						public void onClick(View arg0)
						{
								System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLLL22222222222222");
								// Restores the list and empties both child panels, dropping both
								// levels of pages.
								mMainLayout.setVisibility(View.VISIBLE);
								mSubLayout.setVisibility(View.GONE);
								mSubLayout.removeAllViews();
								mSub2Layout.setVisibility(View.GONE);
								mSub2Layout.removeAllViews();
								TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","",""));
								isChildPage =false;
							
						}
					} 
			);
		}
	}	
	
	/**
	 * The third label depends on tp: 2 gives the privacy label, any other value the terms label.
	 */
	public void displayTopBar(Context context,int tp)
	{
		if(tp==2)
		{
			TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","Feedback","Privacy Statement"));
		}
		else
		{
			TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","Feedback","Term & Conditions"));
		}
	}
	
	private class ListHandler extends ArrayAdapter<String>
	{
		
		
		public ListHandler(Context context, int resource,int textViewResourceId, String[] objects) 
		{
			super(context, resource, textViewResourceId, objects);
			
		}
		
		/**
		 * Ignores convertView and inflates a fresh row each call, filling label and icon from
		 * list[i] and imageid[i]; an index past the end of either array throws.
		 */
		public View getView(int i, View convertView, ViewGroup parent)
		{
			View row = TheBarHomeScreen.theBarHomeScreen.getLayoutInflater().inflate(R.layout.more_custom_list, null);
			TextView label=(TextView)row.findViewById(R.id.textView1);
			label.setText(list[i]);

			ImageView icon=(ImageView)row.findViewById(R.id.listIcon);
			icon.setImageResource(imageid[i]);
		
			return row;
		}
	}
}
