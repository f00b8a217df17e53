/*
 * Shows a paged list of recipes for one category and subcategory, fetched from a REST service off
 * the UI thread. The constructor inflates the layout and wires the top Back button. When a network
 * is available it calls viewMore, which starts LoadDetailsTask with the current page number and
 * then advances that number. The task opens ProgressActivity, parses the response in the
 * background and, back on the UI thread, closes the progress screen and binds names and ratings to
 * rList through ImageAdapter. Most state is static and shared between the view and the task, so
 * the view must be constructed before any task runs.
 */
package com.app.thebar.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.app.thebar.parser.ViewRecipeModal;
import com.app.thebar.ui.NetWork_Information;
import com.app.thebar.ui.ProgressActivity;
import com.app.thebar.ui.R;
import com.app.thebar.ui.TheBarHomeScreen;
import com.app.thebar.utils.ImageAdapter;

import java.util.ArrayList;

public class ViewRecipeScreen extends RelativeLayout {

	/**
	 * Results of the latest fetch, replaced by a fresh list in each onPreExecute. The item click
	 * listener reads this field at tap time, so a tap indexes whatever list it holds then.
	 */
	static ArrayList<ViewRecipeModal> viewRecipeModals;
	/**
	 * Last non-empty page, copied back into viewRecipeModals when a fetch returns an empty or null
	 * list, so tap positions keep matching the rows still shown.
	 */
	static  ArrayList<ViewRecipeModal> oldViewRecipeModal=new ArrayList<ViewRecipeModal>();

	Context context;
	public static RelativeLayout mViewLt , mTextTitleBar;
	public static ListView rList;
	static public TableLayout mListTbLt;
	LayoutInflater mInflator;
	public static ViewRecipeScreen ref;	
	View convertView;
	public static FrameLayout mOnTabLayout;

	private static String recipeCategoryID;
	private static String subRecipeCategoryID;
	String categName;
	String subcName;
	public static String id ;
	public static String name;
	public static int rating ;
	
	/**
	 * Builds ref only on the first call; later calls return the same instance and their category
	 * arguments are not used.
	 */
	public ViewRecipeScreen getView(Context context,String recipeCategoryID, String subRecipeCategoryID ,String cName, String scName){
		if(ref == null){			
			ref = new ViewRecipeScreen(context , recipeCategoryID , subRecipeCategoryID, cName, scName);
		}
		this.context=context;
		return ref;
	}

	public ViewRecipeScreen(final Context context , String recipeCategoryID , String subRecipeCategoryID ,String cName, String scName) {
		super(context);

		// These fields are static, so each LoadDetailsTask builds its URL from the IDs of the most
		// recently constructed screen.
		this.recipeCategoryID = recipeCategoryID;		
		this.subRecipeCategoryID = subRecipeCategoryID;
		this.categName = cName;
		this.subcName = scName;
		TheBarHomeScreen.isListViewDisplay = true;

		mInflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.main_view_recipe_page, null);
		addView(convertView);
		TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
		mViewLt = (RelativeLayout)convertView.findViewById(R.id.viewListLt);
		mViewLt.bringToFront();
		
		mListTbLt = (TableLayout)convertView.findViewById(R.id.listTableLayout);

		mOnTabLayout = (FrameLayout)convertView.findViewById(R.id.on_tap_TableLayout);

		rList = (ListView)convertView.findViewById(R.id.recipeList);
		// Back from the list clears the home container, the tap-detail frame and the sub top bar,
		// then asks the home screen to reload its recipe data.
		TheBarHomeScreen. mTopBackBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				TheBarHomeScreen.blackTv.setVisibility(View.GONE);
				System.out.println("NNNNNNNNNNNNNNNNNNNN");
				System.out.println("In View Recipe");
				TheBarHomeScreen.mRelativeLayout.removeAllViews();	
				mOnTabLayout.removeAllViews();
				TheBarHomeScreen.sub_tpBarLt.removeAllViews();
				TheBarHomeScreen.theBarHomeScreen.loadRecipeData();
				TheBarHomeScreen.blackTv.setVisibility(View.GONE);

			}
		});

		if(NetWork_Information.isNetworkAvailable(context)){
			// Paging starts at 1, so the first request asks for page 1.
			count = 1;
			viewMore();

		}else
		{
			Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Next page number to request; viewMore sends it and then increments it, so after the
	 * constructor's first call it holds 2.
	 */
	public static int count ;
	public static void viewMore() {
		System.out.println("COUNT ="+count);

		// The page number travels as a string and is parsed back into numToReturnTop in
		// doInBackground.
		new LoadDetailsTask().execute(String.valueOf(count));
		count++;

	}

	public static class LoadDetailsTask extends AsyncTask<String, Void, String> 

	{
		/**
		 * Set in onPreExecute and cleared after the fetch, so doInBackground makes its request
		 * only once per task.
		 */
		boolean flag = false;
		int numToReturnTop;
		String value;
		@Override
		protected void onPreExecute() 
		{
			viewRecipeModals = new ArrayList<ViewRecipeModal>();	
			// The progress screen is a separate activity; onPostExecute closes it through its
			// static pAct.
			TheBarHomeScreen.theBarHomeScreen.startActivity(new Intent(TheBarHomeScreen.theBarHomeScreen, ProgressActivity.class));
			flag = true;
		}

		protected String doInBackground(String... num )
		{
			if(flag){
				numToReturnTop = Integer.parseInt(num[0]);

				// Spaces in both IDs become %20, and the request asks for 10 results on page
				// num[0]. For example, category "Rum Drinks" on page 2 sends
				// RecipeCategoryID=Rum%20Drinks and page=2.
				viewRecipeModals=ViewRecipeModal.viewRecipeModal("http://api.drinksapp.example/RestService.svc/GetRecipeBySubCategory?RecipeCategoryID="+recipeCategoryID.replace(" ", "%20")+"&subRecipeCategoryID="+ subRecipeCategoryID.replace(" ", "%20") +"&searchTerms=&page="+num[0]+"&numToReturn=10&sortBy=5");
				
				flag = false;
			}

			return null;
		}

		protected void onPostExecute(String result)
		{
			// finish is called only when pAct has been set.
			if(ProgressActivity.pAct != null){
				ProgressActivity.pAct.finish();
			}
			if(viewRecipeModals!=null)
			{
				// An empty page shows a "No Results Found" dialog and restores the previous
				// results, leaving the adapter as it was.
				if(viewRecipeModals.size()==0)
				{

					AlertDialog.Builder builder = new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.setMessage("No Results Found");
					builder.show();
					viewRecipeModals= oldViewRecipeModal;
				}
				else
				{

					oldViewRecipeModal = viewRecipeModals;
					// str[i] and rate[i] both come from item i, so adapter row i matches
					// viewRecipeModals index i, which the click listener depends on.
					String[] str = new String[viewRecipeModals.size()];
					int rate[] = new  int[viewRecipeModals.size()];
					for(int i=0; i<viewRecipeModals.size() ; i++){

						str[i] = viewRecipeModals.get(i).get_recipeName();
						rate[i] =viewRecipeModals.get(i).get_rating(); 

					}

					// The new page replaces the adapter's contents rather than adding to them.
					rList.setAdapter(new ImageAdapter(TheBarHomeScreen.theBarHomeScreen  ,str , rate));
					rList.bringToFront();
					rList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {

							// A row with an empty recipe ID only logs. Otherwise the selection is
							// copied into the static id, name and rating, the list table is
							// hidden, and TapRecipeView is shown in the tap frame.
							if(!viewRecipeModals.get(pos).get_recipeID().equals("")){
								TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
								mListTbLt.setVisibility(View.GONE);
								mOnTabLayout.setVisibility(View.VISIBLE);
								ViewRecipeScreen.id = viewRecipeModals.get(pos).get_recipeID();
								name = viewRecipeModals.get(pos).get_recipeName();
								rating = viewRecipeModals.get(pos).get_rating();
								// The card takes the top Back button over, as the device back steps:
								// details, card, list.
								TheBarHomeScreen.tpBarLt.addView(TheBarHomeScreen.theBarHomeScreen.new TopBarView(TheBarHomeScreen.theBarHomeScreen));
								TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
								mOnTabLayout.addView(new TapRecipeView(TheBarHomeScreen.theBarHomeScreen, viewRecipeModals.get(pos).get_recipeID()));
							}
							System.out.println("IDDD ="+viewRecipeModals.get(pos).get_recipeID());

						}
					});
				}
			}else{
				// A null result is reported as no connection, and the list still on screen keeps its
				// data.
				Toast.makeText(TheBarHomeScreen.theBarHomeScreen, "No Internet", Toast.LENGTH_SHORT).show();
				viewRecipeModals= oldViewRecipeModal;
			}
		}
	}


}
