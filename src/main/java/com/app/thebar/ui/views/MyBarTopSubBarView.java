/*
 * Inflates the red sub title bar and publishes its title text and account button through static
 * fields, so other screens can retitle or hide them. When the offers tab flag is set, the title
 * reads "Offers" and the account button is hidden. The account button toggles the button panel
 * owned by MyBarViewRecipeScreen, and displayButtons tracks whether that panel is showing.
 */
package com.app.thebar.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.thebar.ui.R;
import com.app.thebar.ui.TheBarHomeScreen;

/**
 * This class will provide the functionality of second Title bar which will have red tile bar and
 * accountButton.
 * 
 * 
 */
public class MyBarTopSubBarView extends RelativeLayout 
{
	LayoutInflater mInflator = null;
	View convertView ;
	public static TextView redBarText;
	public static Button accountButton;
	/**
	 * Must match the panel's visibility. MyBarViewRecipeScreen sets it false whenever it hides the
	 * panel itself.
	 */
	public static boolean displayButtons = false;
	
	public MyBarTopSubBarView ref;
	/**
	 * Creates a view only when this object's ref is null. Because ref is an instance field,
	 * calling this on a fresh object always builds another view.
	 */
	public MyBarTopSubBarView getView(Context context)
	{
		if(ref == null)
			ref = new MyBarTopSubBarView(context);

		return ref;
	}
	
	public MyBarTopSubBarView(Context context)
	{
		super(context);
		
		mInflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.mybar_top_sub_titlemenu, null);
		this.addView(convertView);
		
		
		// Overwritten on each construction, so these statics refer to the most recently built bar.
		redBarText = (TextView)convertView.findViewById(R.id.redBarText);
		accountButton = (Button)convertView.findViewById(R.id.accountButton);
		
		if(TheBarHomeScreen.isOfferTabClick)
		{
			redBarText.setText("Offers");
			accountButton.setVisibility(View.GONE);
		}
		
		accountButton.setOnClickListener(new BtnClick()) ;
		
	}
	
	// Toggles the account buttons shown on the saved recipes screen
	class BtnClick implements OnClickListener
	{

		public void onClick(View arg0) 
		{
			if(!displayButtons)
			{
				MyBarViewRecipeScreen.linearLayoutForButtons.setVisibility(View.VISIBLE);
				// Raises the panel so it draws above the sibling views.
				MyBarViewRecipeScreen.linearLayoutForButtons.bringToFront();
				displayButtons = true;
			}
			else
			{
				MyBarViewRecipeScreen.linearLayoutForButtons.setVisibility(View.INVISIBLE);
				displayButtons = false;
			}
		}
	}
}
