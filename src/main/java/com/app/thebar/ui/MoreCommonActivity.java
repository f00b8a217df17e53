/*
 * Hosts a WebView page for the More section, choosing its content from pos and wiring the home
 * screen's shared back button to return to the right level. Positions 0 to 4 load bundled HTML
 * assets and 5 loads a remote page; any other value leaves the view empty. The back handler reads
 * MoreScreen's static flags and layouts, so MoreScreen must exist first; for the legal documents,
 * 2 and 3, it uses isLegalPage to choose between the legal list and the main list.
 */
package com.app.thebar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.app.thebar.utils.MoreTopSubBarView;

public class MoreCommonActivity extends RelativeLayout
{
	Context context;
	WebView view;
	Button redButton;
	Button backButton;
	
	LayoutInflater mInflator;
	public static MoreCommonActivity ref=null;
	View convertView;
	
	/**
	 * Caches one instance in ref, built with the first cnt and pos; later calls return it
	 * unchanged apart from this object's context field.
	 */
	public MoreCommonActivity getView(Context cnt, int pos) 
	{
		if(ref == null)
		{
			ref = new MoreCommonActivity(cnt, pos);
		}
		context = cnt;
		return ref;
	}
	public MoreCommonActivity(Context context, final int pos) 
	{
		super(context);
		
		mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.responsible_drinking, null);
		addView(convertView);
		
		view=(WebView) convertView.findViewById(R.id.responsibleTextView);
		view.setWebViewClient(new HelloWebViewClient());
		
		// make the web view take focus when touched
		view.setOnTouchListener(new OnTouchListener() 
		{	
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Focus is requested on both down and up, and false is returned so the WebView
				// still handles the touch itself.
				switch (event.getAction())
		        {
		            case MotionEvent.ACTION_DOWN:
		            case MotionEvent.ACTION_UP:
		                if (!v.hasFocus())
		                {
		                    v.requestFocus();
		                }
		                break;
		        }
		        return false;
			}
		});

		TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
		
		switch (pos) 
		{
			case 0:
				view.loadUrl("file:///android_asset/faq.html");
				break;
				
			case 1:
				view.loadUrl("file:///android_asset/aboutus.html");
				break;
										
			case 2:
				view.loadUrl("file:///android_asset/privacy_statement.html");
				break;
				
			case 3:
				view.loadUrl("file:///android_asset/terms_conditions.html");
				break;
				
			case 4:
				view.loadUrl("file:///android_asset/responsible_drinking.html");
				break;
				
			case 5:
				view.loadUrl("http://m.shop.example/?bpMobgtw=1");
				break;
										
			default:
				break;
		}
		
		// Overwrites any listener set by MoreScreen or LegalPages, so the page built last decides
		// what back does.
		TheBarHomeScreen.mTopBackBtn.setOnClickListener
		(
				new OnClickListener() 
				{	
					@Override
					public void onClick(View arg0)
					{
						System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLLL**********"+MoreScreen.isLegalPage);
						
						if(pos==3 || pos==2)
						{
							// After LegalPages opens a document this flag is false, so the first
							// back press returns to the legal list in mSubLayout and sets it true;
							// this listener stays installed, so a second press takes the else
							// branch to the main list.
							if(!MoreScreen.isLegalPage)
							{
								MoreScreen.mSubLayout.setVisibility(View.VISIBLE);
								MoreScreen.mSub2Layout.setVisibility(View.GONE);
								MoreScreen.mSub2Layout.removeAllViews();
								MoreScreen.mSub2Layout.removeAllViews();
								MoreScreen.isLegalPage =true;
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","Legal Pages",""));
								MoreScreen.isLegalSubPage=false;
							}
							else
							{
								MoreScreen.mMainLayout.setVisibility(View.VISIBLE);
								MoreScreen.mSubLayout.setVisibility(View.GONE);
								MoreScreen.mSubLayout.removeAllViews();
								MoreScreen.mSub2Layout.setVisibility(View.GONE);
								MoreScreen.mSub2Layout.removeAllViews();
								TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
								TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","",""));
								MoreScreen.isChildPage =false;
							}
						}
						else
						{
							MoreScreen.mMainLayout.setVisibility(View.VISIBLE);
							MoreScreen.mSubLayout.setVisibility(View.GONE);
							MoreScreen.mSubLayout.removeAllViews();
							MoreScreen.mSub2Layout.setVisibility(View.GONE);
							MoreScreen.mSub2Layout.removeAllViews();
							TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
							TheBarHomeScreen.sub_tpBarLt.addView(new MoreTopSubBarView(context,"More","",""));
							MoreScreen.isChildPage =false;
						}
						
					}
				} 
		);
		
	}
	
	private class HelloWebViewClient extends WebViewClient 
	{
	    
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
	    {
	        // Loading the link in this same view and returning true keeps followed links inside
	        // this WebView.
	        view.loadUrl(url);
	        return true;
	    }
	}
}
