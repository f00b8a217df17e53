/*
 * Shows the two legal entries as a list inside the More screen's first-level panel and opens the
 * chosen document one level deeper. Picking an entry hides mMainLayout and mSubLayout, adds a
 * MoreCommonActivity to mSub2Layout and flips the isLegalPage and isLegalSubPage flags that
 * MoreCommonActivity's back handler reads. MoreScreen must have been built first, since its static
 * layouts are used here.
 */
package com.app.thebar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.thebar.utils.MoreTopSubBarView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class LegalPages extends RelativeLayout
{
	
	Context context;
	/**
	 * Order matters: position 0 opens MoreCommonActivity page 2 and position 1 opens page 3.
	 */
	String [] list={"Privacy & Cookies Notice","Terms & Conditions"};
	LayoutInflater mInflator;
	public static LegalPages ref = null;
	View convertView;
	GoogleAnalyticsTracker tracker;
	
	/**
	 * Returns the cached static instance, built from cnt only on the first call; later calls reuse
	 * it and only update this object's context field.
	 */
	public LegalPages getView(Context cnt) 
	{
		if(ref == null)
		{
			ref = new LegalPages(cnt);
		}
		context = cnt;
		return ref;
	}
	public LegalPages(Context context) 
	{
		super(context);
		// Marks the legal list as showing; MoreCommonActivity's back handler tests this flag.
		MoreScreen.isLegalPage =true;
				
		mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.legal_pages, null);
		addView(convertView);
		
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", TheBarHomeScreen.theBarHomeScreen);
		
		TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
		
		ListView legalList = (ListView) convertView.findViewById(R.id.moreList);
				
		ArrayAdapter<String> aa = new ArrayAdapter<String>(context.getApplicationContext(), R.layout.legal_pages_custom_list, R.id.legalTextView, list);
		legalList.setAdapter(aa);
		
		legalList.setOnItemClickListener
		(
				new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> carSpinner, View arg1,int position, long arg3) 
					{
						// Clearing isLegalPage here makes the document's first back press return
						// to this list rather than to the main More list.
						MoreScreen.isLegalPage =false;
						MoreScreen.isLegalSubPage =true;
						switch (position)
						{
						
							case 0:
								tracker.trackEvent("Privacy Statement","Action Privacy Statement","",1);
								tracker.dispatch();
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","Legal Pages","Privacy & Cookies Notice"));
								MoreScreen.mMainLayout.setVisibility(View.GONE);
								MoreScreen.mSubLayout.setVisibility(View.GONE);
								MoreScreen.mSub2Layout.addView(new MoreCommonActivity(context,2));
								MoreScreen.mSub2Layout.setVisibility(View.VISIBLE);							
								break;
								
							case 1:
							    tracker.trackEvent("Terms & Conditions","Action Terms & Conditions","",1);
								tracker.dispatch();
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","Legal Pages","Term & Conditions"));
								MoreScreen.mMainLayout.setVisibility(View.GONE);
								MoreScreen.mSubLayout.setVisibility(View.GONE);
								MoreScreen.mSub2Layout.addView(new MoreCommonActivity(context,3));
								MoreScreen.mSub2Layout.setVisibility(View.VISIBLE);
								break;
							
						}		
					}
				}
		);
		
		// The back button holds one listener, so the MoreCommonActivity opened from this list
		// replaces this one; it applies only while the list itself is on screen.
		TheBarHomeScreen.mTopBackBtn.setOnClickListener
		(
				new OnClickListener() 
				{	
					@Override
					public void onClick(View arg0)
					{
						MoreScreen.mSubLayout.setVisibility(View.GONE);
						MoreScreen.mSubLayout.removeAllViews();
						MoreScreen.mSub2Layout.setVisibility(View.GONE);
						MoreScreen.mSub2Layout.removeAllViews();
						MoreScreen.mMainLayout.setVisibility(View.VISIBLE);	
						TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
						MoreScreen.isLegalPage =false;
						TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","",""));
						
					}
				} 
		);
	}	
}
