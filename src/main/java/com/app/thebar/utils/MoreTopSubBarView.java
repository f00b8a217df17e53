/*
 * Top bar showing a category title and up to two subcategory titles with separator views between
 * them. The constructor sets the title and picks one of three layouts by which subcategory names
 * are blank after trimming. getView caches one instance per object.
 */
package com.app.thebar.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.thebar.ui.R;
import com.app.thebar.ui.TheBarHomeScreen;

public class MoreTopSubBarView  extends RelativeLayout {

	
	public MoreTopSubBarView ref;
	View convertView;

	LayoutInflater mInflator;
	private TextView cTv;
	private TextView scTv;
	private TextView sc2Tv;
	private TextView bar1;
	private TextView bar2;

	public MoreTopSubBarView getView(Context context, String categName , String SCategName , String sub2CategName){
		if(ref == null){
			ref = new MoreTopSubBarView(context, categName , SCategName , sub2CategName);			
		}
		return ref;

	}

	public MoreTopSubBarView(final Context context, String categName , String SCategName, String sub2CategName) {
		super(context);
		TheBarHomeScreen.isMoreTabClick = true; 

		mInflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.more_tab_sub_bar, null);
		addView(convertView);
		cTv = (TextView)convertView.findViewById(R.id.categ_typeTextView);
		scTv = (TextView)convertView.findViewById(R.id.sub_categTextView);
		sc2Tv = (TextView)convertView.findViewById(R.id.sub_categ2TextView);
		bar1 = (TextView)convertView.findViewById(R.id.textView2);
		bar2 = (TextView)convertView.findViewById(R.id.textView3);

		cTv.setText(categName);	
		
		// Both names blank shows only the title. A first name with a blank second shows the first
		// separator and scTv. Any other case, including a blank first name with a non-blank
		// second, shows both separators and both labels.
		if(SCategName.trim().equals("") && sub2CategName.trim().equals("")){
				
			bar1.setVisibility(View.GONE);
			bar2.setVisibility(View.GONE);
			scTv.setVisibility(View.GONE);
			sc2Tv.setVisibility(View.GONE);
		}		
		else if(!SCategName.trim().equals("") && sub2CategName.trim().equals("")){
			// scTv is not set VISIBLE here, so its visibility comes from the layout.
			bar1.setVisibility(View.VISIBLE);
			bar2.setVisibility(View.GONE);
			sc2Tv.setVisibility(View.GONE);
			scTv.setText(SCategName);
			
		}
		else{
			bar1.setVisibility(View.VISIBLE);
			bar2.setVisibility(View.VISIBLE);
			scTv.setText(SCategName);
			sc2Tv.setText(sub2CategName);
		}
		
		

	}

}
