/*
 * Runs the app's main tabbed screen. It has six tab buttons and a drop-down slider panel. The
 * panel holds a free-text search box, three shortcut rows and a category and sub-category picker,
 * above container layouts that each tab's view is placed into. The set*Btn methods switch tabs:
 * they repaint the tab buttons, hide and empty the other containers and leave at most one static
 * is*TabClick flag true. onKeyDown and the top back button read those flags to step back one
 * layer. clickTop drops the slider and clickBtm or defaultSlider lift it, while CategTask then
 * SubCategTask load picker data off the UI thread.
 */
package com.app.thebar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.app.thebar.parser.CategoryInfo;
import com.app.thebar.parser.RequestModal;
import com.app.thebar.parser.SubCategoryInfo;
import com.app.thebar.parser.TheBarUrls;
import com.app.thebar.ui.views.MyBarTopSubBarView;
import com.app.thebar.ui.views.MyBarViewRecipeScreen;
import com.app.thebar.ui.views.SearchViewRecipeScreen;
import com.app.thebar.ui.views.ShakeView;
import com.app.thebar.ui.views.TapRecipeView;
import com.app.thebar.ui.views.ViewRecipeScreen;
import com.app.thebar.utils.DatabaseHelper;
import com.app.thebar.utils.Developer;
import com.app.thebar.utils.MoreTopSubBarView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.millennialmedia.android.MMAdView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TheBarHomeScreen extends Activity implements OnClickListener
{
	/**
	 * The six tab buttons. The set*Btn methods give the chosen one its _ck drawable and the other
	 * five their _unck drawables, so exactly one looks selected after each switch.
	 */
	public Button mSerachBtn;
	public Button mBuyBtn;
	public Button mOffersBtn;
	public Button mMybarBtn;
	public Button mDrinkBtn;
	public Button mMoreBtn;

	/**
	 * Container for the category picker (TopMenuView). Many paths empty it, and displayOption
	 * fills it again with a new picker.
	 */
	private TableLayout mSearchTab;
	/**
	 * Container for a recipe list, either ViewRecipeScreen or SearchViewRecipeScreen. Back
	 * handling raises it above the other containers when a tap layer over the list closes.
	 */
	public TableLayout mItemListTab;
	
	/**
	 * Most recently built category picker. Its constructor sets this before starting CategTask,
	 * and CategTask's onPostExecute shows the picker's two labels through it.
	 */
	public static TopMenuView tMenu;

	/**
	 * Container for a recipe's detail view. It counts as open when visible or when
	 * isOnTapDetailsDisplay is set, and back handling closes it before anything else on the
	 * search, shake and My Bar tabs.
	 */
	public static  RelativeLayout mRelativeLayout;
	/**
	 * Holds the TopBarView instances that the slide-up callbacks and the search path add.
	 */
	public static  RelativeLayout tpBarLt;
	public static RelativeLayout mThebarMainLayout;
	public static RelativeLayout mShakeTab;
	public static RelativeLayout mMoreTab;
	public static RelativeLayout mBuyTab;
	public static RelativeLayout mMybarTab;
	public static RelativeLayout mOfferTab;
	/**
	 * Sub title bar above a list or tab. The set*Btn methods hide and empty it, and each tab or
	 * list adds its own bar to it.
	 */
	public static RelativeLayout sub_tpBarLt;
	
	/**
	 * These two buttons belong to the most recently built TopBarView and stay null until one
	 * exists. The slider callbacks use mShakeButton without a null check, so a TopBarView must be
	 * built before the slider moves.
	 */
	public static Button mShakeButton;
	public static TextView blackTv;
	public static Button mTopBackBtn;
	/**
	 * After any set*Btn call at most one of these is true, and setNone and setShakeTab clear all
	 * of them. onKeyDown, the top back button and the slider callbacks use them to find the active
	 * tab.
	 */
	public static boolean isMoreTabClick=false;
	public static boolean isSearchTabClick=false;
	public static boolean isBuyTabClick=false;
	public static boolean isOfferTabClick=false;
	public static boolean isMybarTabClick=false;
	public static boolean isDrinkiqTabClick=false;
	
	/**
	 * isSliderDown is true once clickTop's slide ends and false after a slide-up, and while it is
	 * true a tab tap goes through defaultSlider. isFirstTimeSliderDown is set when the startup
	 * slide begins and cleared when a slide-up ends, and tells tab handlers to call clickBtm
	 * first.
	 */
	public static boolean isSliderDown=false;
	public static boolean isFirstTimeSliderDown=false;
	public static boolean isMayBarException=false;
	/**
	 * These three flags describe the recipe layers: a list, a tap layer over it and a detail view.
	 * Any path that tears those layers down resets them, as row 1, loadRecipeData and setShakeTab
	 * do.
	 */
	public static boolean isListViewDisplay=false;
	public static boolean isOnTapDisplay=false;
	public static boolean isOnTapDetailsDisplay=false;
	public static boolean isShakeViewDisplay=false;
	/**
	 * The live activity, set in onCreate. Nested views, tasks, timers and the exit dialog use it
	 * as their context and to call finish.
	 */
	public static TheBarHomeScreen theBarHomeScreen;
	/**
	 * The last stored image pair that setSubCategSelectItem read from the database.
	 */
	ArrayList<Bitmap> bitmapAList = null;
	boolean isImageDownload=false;

	/******selected sub category bitmaps by view id ********/
	TreeMap<Integer,Bitmap> selectedimageId = new TreeMap<Integer, Bitmap>();
	InputMethodManager imm;
	/**Animation**/
	private Animation anim1;
	private Animation anim2;
	private Animation anim3;

	private Button topMenuBtn;
	private Button viewRecipBtn;
	private Button btn;
	/**LineaLayout**/
	private LinearLayout row1;
	private LinearLayout row2;
	private LinearLayout row3;
	private EditText searchText;

	/******DataBase*****/
	DatabaseHelper helper;
	/**
	 * The slider panel that clickTop, clickBtm and defaultSlider animate. It is GONE while lifted
	 * and VISIBLE while down.
	 */
	private ViewAnimator topView;
	/**
	 * Milliseconds between a slide-up starting and mTopTimerTask running.
	 */
	private int delay = 1500;
	/**
	 * Runs both timer runnables. It is created while the activity is constructed, so posts run on
	 * the UI thread and may touch views.
	 */
	private final Handler mHandler = new Handler();
	private boolean isRow1Click =false;
	private boolean isRow2Click =false;
	private boolean isRow3Click =false;

	/**
	 * The current picker choice. setCategSelectItem sets cName, setSubCategSelectItem sets scName,
	 * cId and scId, and the View Recipes button reads all four to open the by-category list.
	 */
	public static String cId;
	public static  String scId;
	public static String cName;
	public static String scName;
	
	/**
	 * Bundled image file names taken from Developer.imgName by CategTask and reused by
	 * SubCategTask. Entry i pairs with Developer.imgId[i], so a category must have loaded before
	 * sub-categories are matched.
	 */
	private String[] imageName=null;
	/**
	 * Drawable ids stored as strings for each category's unselected and selected button, in the
	 * same order as the category list. A slot stays null where no bundled image matched the name.
	 */
	private String[] categBmpUnck=null;
	private String[] categBmpCk=null;
	/**
	 * Same layout for the current sub-category list. setSubCategSelectItem relies on a null entry
	 * to tell a database-stored image from a bundled one.
	 */
	private String[] sub_categBmpUnck=null;
	private String[] sub_categBmpCk=null;
	/**
	 * isCategSelect and isSubCategSelect block picker taps while SubCategTask runs: its background
	 * step sets them and its onPostExecute clears them.
	 */
	private boolean isCategSelect=false;
	private boolean isSubCategSelect=false;
	public boolean isSliderSliding=false;
	
	/**
	 * Either "byCategory" or "bySearch", set when a recipe list is opened and null until then.
	 * Back handling and TopSubBarView compare it to choose which list screen's layers to act on.
	 */
	public String whetherSearchOrByCategory;
	
	/**
	 * Created in onStart. Every tab, row and search handler calls trackEvent and then dispatch on
	 * it.
	 */
	GoogleAnalyticsTracker tracker;
	/***********************************************************************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must precede setContentView. theBarHomeScreen must be set before
		// initHomeUI, because its listeners and the nested views they build use that static as
		// their context. The 5000 ms post of defaultTimerTask lifts the slider and builds the
		// category picker if the user does nothing first. Any tab or row tap removes it through
		// cancelTimer.
		super.onCreate(savedInstanceState);

		helper=new DatabaseHelper(this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_layout);

		MMAdView adView = new MMAdView(this, "MM_APP_ID", "MMBannerAdBottom", 30);
		adView.setId(1897808289);

		theBarHomeScreen=this;
		initHomeUI();

		
		mHandler.postDelayed(defaultTimerTask, 5000);
		
		// A progress screen left open by an earlier step is closed here. Every lifecycle callback
		// below repeats the check, so one left over is closed on the next transition.
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
	}
	  /**
	   * Starts the analytics tracker with this activity, which the click handlers need before the
	   * first tap. It also stops any shake listener and hides the top back button. That button is
	   * null until the first TopBarView is built, hence the check.
	   */
	  @Override
	  protected void onStart()
	  {
	    super.onStart();

	    tracker = GoogleAnalyticsTracker.getInstance();

	    tracker.start("UA-XXXXXXXX-X", theBarHomeScreen);
	    
	    this.unregisterSensor();
	    
	    if(mTopBackBtn!=null)
	    mTopBackBtn.setVisibility(android.view.View.GONE);
	    
	    if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
      
	  }
	/**
	 * Leaving the screen stops the accelerometer listener and removes both pending runnables, so a
	 * delayed slide or picker build cannot fire while the screen is hidden. Nothing posts them
	 * again on resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		this.unregisterSensor();
		System.out.println("PAUSEEEEE");
		cancelTimer();
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
	}
	/**
	 * Repeats the sensor and timer teardown of onPause, then calls finish on this activity after
	 * the superclass has run.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterSensor();
		cancelTimer();
		System.out.println("DESTROYYYY");
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
		finish();
	}

	@Override
	protected void onResume() {
		System.out.println("RESUMEEE");
		super.onResume();
		
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
	}

	@Override
	protected void onRestart() {
		System.out.println("RESTART");
		super.onRestart();
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
	}

	/**
	 * Only builds the exit confirmation, so each caller must call show on the result. Yes removes
	 * both timers, finishes the validation and progress screens if they are still referenced and
	 * then finishes this activity. Cancel only dismisses the dialog and changes no state.
	 */
	public AlertDialog showDialog()
	{	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to exit from cocktails.example?");

		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				cancelTimer();
				if(ValidateUser.valid!=null)
					ValidateUser.valid.finish();
				
				if(ProgressActivity.pAct!=null){
					ProgressActivity.pAct.finish();
				}
				
				dialog.dismiss();
				theBarHomeScreen.finish();
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		return dialog;
	}
	
	/**
	 * Maps the hardware back key onto the active tab, found through the static is*TabClick flags,
	 * and within that tab onto the deepest visible layer. Each branch hides and empties that
	 * layer, shows its parent and sets the back button to match; a tab with nothing left to close
	 * opens the exit dialog. Branches are tested in order, so a deeper layer must be checked
	 * before its parent. Every key returns false without calling the superclass.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event)
	{
	
		if (keyCode == KeyEvent.KEYCODE_HOME) 
		{
			theBarHomeScreen.finish();
		}
		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.unregisterSensor();
			
			// Buy tab layers from deepest to shallowest: mBuySubLayout3, then mBuySubLayout2 (Find
			// Bars) or mBuySubLayout4 (Find Stores), then mBuySubLayout, then the main buy layout.
			if(isBuyTabClick)
			{
				System.out.println("########## = 1");
				if(BuyScreen.isBuyBarChildDisplay)
				{
					System.out.println("########## = 2");
					if(BuyScreen.isFindBarsScreen)
					{
						System.out.println("########## = 3");
						if(BuyScreen.mBuySubLayout3.getVisibility()==View.VISIBLE)
						{
							// When FindBar.isCurrentLoc is false, back returns to mBuySubLayout2.
							// When it is true, back returns to mBuySubLayout and resets
							// GetAddress.isGetaddress and FindBar.isZipLoc.
							if(!FindBar.isCurrentLoc)
							{
								sub_tpBarLt.setVisibility(View.GONE);
								sub_tpBarLt.removeAllViews();
								BuyScreen.mBuySubLayout3.setVisibility(View.GONE);
								BuyScreen.mBuySubLayout3.removeAllViews();
								BuyScreen.mBuySubLayout2.setVisibility(View.VISIBLE);
								mTopBackBtn.setVisibility(android.view.View.VISIBLE);
								
							}
							else if(FindBar.isCurrentLoc)
							{
								BuyScreen.mBuySubLayout3.setVisibility(View.GONE);
								BuyScreen.mBuySubLayout3.removeAllViews();
								sub_tpBarLt.setVisibility(View.GONE);
								sub_tpBarLt.removeAllViews();
								BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);	
								mTopBackBtn.setVisibility(android.view.View.VISIBLE);
								GetAddress.isGetaddress=false;
								FindBar.isZipLoc=false;
							}
						}
						else if(BuyScreen.mBuySubLayout.getVisibility()==View.VISIBLE)
						{
							// Closing the first buy sub-layout restores the bg3 background and
							// main buy layout and clears all three buy flags. The next back press
							// on this tab then reaches the exit dialog.
							System.out.println("########## = 5");
							BuyScreen.mBuySubLayout.setVisibility(View.GONE);
							BuyScreen.mBuySubLayout.removeAllViews();
							mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
							BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
							mTopBackBtn.setVisibility(android.view.View.GONE);
							BuyScreen.isFindBarsScreen=false;
							BuyScreen.isBuyBarChildDisplay=false;
							BuyScreen.isFindStoresScreen=false;
						}
						
						else if(GetAddress.isGetaddress) // if Get Address page is on page
						{
							// Reached only when neither mBuySubLayout3 nor mBuySubLayout is
							// visible. The address page in mBuySubLayout2 is closed and
							// mBuySubLayout shown again.
							System.out.println("########## = 444");
							BuyScreen.mBuySubLayout2.setVisibility(View.GONE);
							BuyScreen.mBuySubLayout2.removeAllViews();
							BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);
							mTopBackBtn.setVisibility(android.view.View.VISIBLE);
							GetAddress.isGetaddress=false;
							FindBar.isZipLoc=false;
						}
						else
						{
							System.out.println("########### = 31");
							showDialog().show();
						}
						
					}
					else if(BuyScreen.isFindStoresScreen)
					{
						// Find Stores follows the Find Bars steps, with mBuySubLayout4 in place of
						// mBuySubLayout2 as the middle layer.
						System.out.println("########## = 6");
						if(BuyScreen.mBuySubLayout3.getVisibility()==View.VISIBLE)
						{
							if(!FindBar.isCurrentLoc)
							{
								sub_tpBarLt.setVisibility(View.GONE);
								sub_tpBarLt.removeAllViews();
								BuyScreen.mBuySubLayout3.setVisibility(View.GONE);
								BuyScreen.mBuySubLayout3.removeAllViews();
								BuyScreen.mBuySubLayout4.setVisibility(View.VISIBLE);
								mTopBackBtn.setVisibility(android.view.View.VISIBLE);
							}
							else if(FindBar.isCurrentLoc)
							{
								System.out.println("########## = 444");
								BuyScreen.mBuySubLayout3.setVisibility(View.GONE);
								BuyScreen.mBuySubLayout3.removeAllViews();
								sub_tpBarLt.setVisibility(View.GONE);
								sub_tpBarLt.removeAllViews();
								BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);
								mTopBackBtn.setVisibility(android.view.View.VISIBLE);
								GetAddress.isGetaddress=false;
								FindBar.isZipLoc=false;
							}
						}
						else if(BuyScreen.mBuySubLayout.getVisibility()==View.VISIBLE)
						{
							System.out.println("########## = 8");
							BuyScreen.mBuySubLayout.setVisibility(View.GONE);
							BuyScreen.mBuySubLayout.removeAllViews();
							mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
							BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
							mTopBackBtn.setVisibility(android.view.View.GONE);
							BuyScreen.isFindBarsScreen=false;
							BuyScreen.isBuyBarChildDisplay=false;
							BuyScreen.isFindStoresScreen=false;
						}
						else if(BuyScreen.mBuySubLayout4.getVisibility()==View.VISIBLE)
						{
							System.out.println("########## = 9");
							BuyScreen.mBuySubLayout4.setVisibility(View.GONE);
							BuyScreen.mBuySubLayout4.removeAllViews();
							BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);
							mTopBackBtn.setVisibility(android.view.View.VISIBLE);
						}
						else
						{
							System.out.println("########### = 30");
							showDialog().show();
						}
					}
					else
					{
						// A buy child page outside both finders goes straight back to the main buy
						// layout and hides the back button.
						System.out.println("########## = 10");
						mThebarMainLayout.setBackgroundResource(R.drawable.bg3);						
						BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
						BuyScreen.mBuySubLayout.setVisibility(View.GONE);
						BuyScreen.mBuySubLayout.removeAllViews();
						BuyScreen.isBuyBarChildDisplay=false;
						mTopBackBtn.setVisibility(android.view.View.GONE);						
					}
						
				}
				else
				{
					System.out.println("########### = 29");
					showDialog().show();
				}
			}
			else if(isMybarTabClick)
			{
				// My Bar order: a MybarScreen child page closes first. Otherwise the detail layer
				// closes, then the saved-recipe tap layer, then the edit layout, and only then
				// does the exit dialog open.
				System.out.println("########## = 11");
				if(MybarScreen.isMybarChildDisplay)
				{
					System.out.println("########## = 12");
					MybarScreen.isMybarChildDisplay=false;
					MybarScreen.mMybarTab1Lt.setVisibility(View.VISIBLE);
					MybarScreen.mMyTabSubLayout.setVisibility(View.GONE);
					MybarScreen.mMyTabSubLayout.removeAllViews();
					mTopBackBtn.setVisibility(android.view.View.GONE);
					
				}
				else 
				{
					
					// Closing the detail layer returns to the shake screen's tap layer, turned
					// back by applyRotation, when the shake view is showing. Otherwise it returns
					// to the My Bar tap layer through showOnTapScreen, with blackTv and the back
					// button shown.
					if(mRelativeLayout.getVisibility()==View.VISIBLE ||isOnTapDetailsDisplay)
					{
						System.out.println("########## = 18");
						mRelativeLayout.setVisibility(View.GONE);
						mRelativeLayout.removeAllViews();
						if(isShakeViewDisplay)
						{
							System.out.println("########## = 19");
							mTopBackBtn.setVisibility(android.view.View.GONE);
							mRelativeLayout.setVisibility(View.GONE);
							mRelativeLayout.removeAllViews();
							ShakeView.mOnTabLayout.setVisibility(android.view.View.VISIBLE);
							TapRecipeView.ref1.applyRotation(-1, 90, 0.0f);
						
							isOnTapDetailsDisplay=false;
						}
						else
						{
							System.out.println("########## = 20");
							MyBarViewRecipeScreen.mOnTabLayout.setVisibility(View.VISIBLE);
							
							blackTv.setVisibility(View.VISIBLE);
							TapRecipeView.ref1.showOnTapScreen();
							isOnTapDetailsDisplay=false;
							mTopBackBtn.setVisibility(android.view.View.VISIBLE);							
							mTopBackBtn.setVisibility(android.view.View.VISIBLE);
						}
						
					}
					
					else if(MyBarViewRecipeScreen.mOnTabLayout!=null )
					{
						// The tap layer closes only when it is visible, isOnTapDisplay is set and
						// the list beneath it is hidden. The list is then shown again and
						// mItemListTab raised above the other containers.
						System.out.println("########## = 77");
						if(MyBarViewRecipeScreen.mOnTabLayout.getVisibility()==View.VISIBLE && isOnTapDisplay && MyBarViewRecipeScreen.mListTbLt.getVisibility()==View.GONE)
						{
							System.out.println("########## = 78");
							sub_tpBarLt.setVisibility(android.view.View.GONE);
							mTopBackBtn.setVisibility(android.view.View.GONE);
							blackTv.setVisibility(View.GONE);
							MyBarViewRecipeScreen.mOnTabLayout.setVisibility(View.GONE);
							MyBarViewRecipeScreen.mOnTabLayout.removeAllViews();
							sub_tpBarLt.setVisibility(View.VISIBLE);
							MyBarViewRecipeScreen.mListTbLt.setVisibility(android.view.View.VISIBLE);
							isOnTapDisplay=false;
							mItemListTab.bringToFront();
						}
						else if(MyBarViewRecipeScreen.editLayout.getVisibility()==View.VISIBLE)
						{
							// Leaving the edit layout shows the saved-recipe layout again,
							// restores the account button and title text, and hides the back
							// button.
							System.out.println("########## = 79");
							MyBarViewRecipeScreen.editLayout.setVisibility(View.GONE);
							MyBarViewRecipeScreen.mytab1.setVisibility(View.VISIBLE);
							MyBarTopSubBarView.accountButton.setVisibility(android.view.View.VISIBLE);
							MyBarTopSubBarView.redBarText.setText("My Bar Saved Recipes");
							mTopBackBtn.setVisibility(android.view.View.GONE);
						}
						else 
						{
							System.out.println("########## = 80");
							showDialog().show();
						}
					}
					else 
					{
						System.out.println("########## = 28");
						showDialog().show();
					}
					
				}
			}
			else if(isMoreTabClick)
			{
				// More tab: a child page steps back toward the main More layout, and the sub bar
				// gets a new MoreTopSubBarView whose titles match the page shown.
				System.out.println("########## = 13");
				if(MoreScreen.isChildPage)
				{
					System.out.println("########## = 14");
					
					if(MoreScreen.isLegalPage)
					{
						System.out.println("########## = 15");
						MoreScreen.mSubLayout.setVisibility(View.GONE);
						MoreScreen.mSubLayout.removeAllViews();
						MoreScreen.mSub2Layout.setVisibility(View.GONE);
						MoreScreen.mSub2Layout.removeAllViews();
						MoreScreen.mMainLayout.setVisibility(View.VISIBLE);
						mTopBackBtn.setVisibility(android.view.View.GONE);
						MoreScreen.isLegalPage=false;
						sub_tpBarLt.addView(new MoreTopSubBarView(getApplicationContext(), "More", "", ""));
					}
					// This test is separate from the isLegalPage test above. After that branch has
					// run, either this branch or the else below also runs.
					if(MoreScreen.isLegalSubPage)
					{
						System.out.println("########## = 16");
						MoreScreen.mSubLayout.setVisibility(View.VISIBLE);
						MoreScreen.mSub2Layout.setVisibility(View.GONE);
						MoreScreen.mSub2Layout.removeAllViews();
						MoreScreen.mSub2Layout.removeAllViews();
						MoreScreen.isLegalPage=true;
						sub_tpBarLt.addView(new MoreTopSubBarView(getApplicationContext(), "More","Legal Pages", ""));
						MoreScreen.isLegalSubPage=false;
						
					}
					else
					{
						System.out.println("########## = 17");
						MoreScreen.mMainLayout.setVisibility(View.VISIBLE);
						MoreScreen.mSubLayout.setVisibility(View.GONE);
						MoreScreen.mSubLayout.removeAllViews();
						MoreScreen.mSub2Layout.setVisibility(View.GONE);
						MoreScreen.mSub2Layout.removeAllViews();
						mTopBackBtn.setVisibility(android.view.View.GONE);
						sub_tpBarLt.addView(new MoreTopSubBarView(getApplicationContext(), "More", "", ""));
						MoreScreen.isChildPage=false;
					}
						
				}
				else 
				{
					System.out.println("########### = 26");
					showDialog().show();
				}
			}
			else 
			{
				// Search and shake tabs check, in order: the detail layer, the bare list, the
				// by-category tap layer, the search tap layer, and then the exit dialog.
				// whetherSearchOrByCategory picks which list's tap layer reappears, and is read
				// only when ViewRecipeScreen.mOnTabLayout is non-null.
				if(mRelativeLayout.getVisibility()==View.VISIBLE || isOnTapDetailsDisplay)
				{
					System.out.println("########## = 18");
					mRelativeLayout.setVisibility(View.GONE);
					mRelativeLayout.removeAllViews();
					if(isShakeViewDisplay)
					{
						System.out.println("########## = 19");
						mTopBackBtn.setVisibility(android.view.View.GONE);
						mRelativeLayout.setVisibility(View.GONE);
						mRelativeLayout.removeAllViews();
						ShakeView.mOnTabLayout.setVisibility(android.view.View.VISIBLE);
						TapRecipeView.ref1.applyRotation(-1, 90, 0.0f);
						isOnTapDetailsDisplay=false;
					}
					
					else
					{
						if(ViewRecipeScreen.mOnTabLayout!=null && whetherSearchOrByCategory.equalsIgnoreCase("byCategory"))
						{
							System.out.println("########## = 20");
							ViewRecipeScreen.mOnTabLayout.setVisibility(View.VISIBLE);
						}
						else if(SearchViewRecipeScreen.mOnTabLayout!=null && whetherSearchOrByCategory.equalsIgnoreCase("bySearch"))
						{
							System.out.println("########## = else");
							SearchViewRecipeScreen.mOnTabLayout.setVisibility(View.VISIBLE);
						}
						blackTv.setVisibility(View.VISIBLE);
						TapRecipeView.ref1.showOnTapScreen();
						isOnTapDetailsDisplay=false;
						mTopBackBtn.setVisibility(android.view.View.VISIBLE);
						mTopBackBtn.setVisibility(android.view.View.VISIBLE);
					}
					
				}
				
				else if(mItemListTab.getVisibility()==View.VISIBLE && !isOnTapDisplay)
				{
					// A recipe list is showing with no tap layer over it. loadRecipeData removes
					// the list and rebuilds the category picker.
					System.out.println("########## = 21");
					blackTv.setVisibility(android.view.View.GONE);
					loadRecipeData();
				}
				
				else if(ViewRecipeScreen.mOnTabLayout!=null && ViewRecipeScreen.mOnTabLayout.getVisibility()==View.VISIBLE && isOnTapDisplay && ViewRecipeScreen.mListTbLt.getVisibility()==View.GONE)
				{
					// Same closing rule as the My Bar tap layer, applied to the by-category list.
					System.out.println("########## = 23");
					sub_tpBarLt.setVisibility(android.view.View.GONE);
					blackTv.setVisibility(View.GONE);
					ViewRecipeScreen.mOnTabLayout.setVisibility(View.GONE);
					ViewRecipeScreen.mOnTabLayout.removeAllViews();
					sub_tpBarLt.setVisibility(View.VISIBLE);
					ViewRecipeScreen.mListTbLt.setVisibility(android.view.View.VISIBLE);
					isOnTapDisplay=false;
					mItemListTab.bringToFront();
				}
				
				else if(SearchViewRecipeScreen.mOnTabLayout!=null && SearchViewRecipeScreen.mOnTabLayout.getVisibility()==View.VISIBLE && isOnTapDisplay && SearchViewRecipeScreen.mListTbLt.getVisibility()==View.GONE)
				{
					// Same closing rule again, for the search result list.
					System.out.println("########## = search");
					sub_tpBarLt.setVisibility(android.view.View.GONE);
					blackTv.setVisibility(View.GONE);
					SearchViewRecipeScreen.mOnTabLayout.setVisibility(View.GONE);
					SearchViewRecipeScreen.mOnTabLayout.removeAllViews();
					sub_tpBarLt.setVisibility(View.VISIBLE);
					SearchViewRecipeScreen.mListTbLt.setVisibility(android.view.View.VISIBLE);
					isOnTapDisplay=false;
					mItemListTab.bringToFront();
				}

				else 
				{
					System.out.println("########## = 25");
					showDialog().show();
				}
				
			}
		}
		return false;
	}



	/*****************************************************************************************************************/
	public void unregisterSensor()
	{
		// Sets ShakeView.stop whether or not a manager is registered. It then removes
		// ShakeView.ref through the older SensorManager overload that takes a sensor bit mask.
		// Nulling sensorMgr makes a second call skip the unregister step.
		ShakeView.stop=true;
		if ( ShakeView.sensorMgr!=null) {
			ShakeView.sensorMgr.unregisterListener(ShakeView.ref,SensorManager.SENSOR_ACCELEROMETER);
			ShakeView.sensorMgr = null;
		}
	}
	
	/**
	 * Search tab handler. It clears the three row highlights and both timers, switches containers
	 * through setSearchBtn, then moves the slider. If the slider is down, defaultSlider(0) lifts
	 * it and builds nothing more. If the startup slide has not been lifted yet, clickBtm lifts it.
	 * Otherwise clickTop drops it and defaultTimerTask is posted again, so five seconds later the
	 * slider lifts and the picker loads unless cancelTimer runs first.
	 */
	public  void setSearchFunction(){
		blackTv.setVisibility(android.view.View.GONE);
		row1.setBackgroundColor(0);
		row2.setBackgroundColor(0);
		row3.setBackgroundColor(0);
		cancelTimer();
		setSearchBtn();
		if(isSliderDown){
			defaultSlider(0);
		}
		else if(isFirstTimeSliderDown){
			clickBtm();

		}
		else
		{
			clickTop();
			mHandler.postDelayed(defaultTimerTask, 5000);//if the user don't click then 5 second that tab call
		}
	}
	/**
	 * Routes every click registered to this activity: the six tabs, the three slider rows,
	 * topMenuBtn (lift) and btn (drop). The keyboard is hidden first. Each tab branch clears
	 * MyBarTopSubBarView.displayButtons when the My Bar button strip is showing, cancels the
	 * timers and switches containers with its set*Btn method. It then lets defaultSlider build the
	 * tab after the slide, or builds it at once, and logs an analytics event.
	 */
	public void onClick(View v)
	{
		hideKeyboard();
		if(v==mSerachBtn){				//start serachBtn
			if(MyBarViewRecipeScreen.linearLayoutForButtons!=null && MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
			{
				MyBarTopSubBarView.displayButtons =false;
			}
			setSearchFunction();

			tracker.trackEvent("Search tab","Action Search tab","",1);
			tracker.dispatch();

		}
		else if(v==mBuyBtn)			//start buyBtn
		{
			// With the slider down, defaultSlider(1) lifts it and builds the BuyScreen in its end
			// callback. Otherwise the BuyScreen is built at once, after a clickBtm if the startup
			// slide has not been lifted yet.
			if(MyBarViewRecipeScreen.linearLayoutForButtons!=null && MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
			{
				MyBarTopSubBarView.displayButtons =false;
			}
			
			cancelTimer();
			blackTv.setVisibility(android.view.View.GONE);
			setBuyBtn();
			if(isSliderDown)
			{
				defaultSlider(1);
			}
			else
			{
				if(isFirstTimeSliderDown)
				{
					clickBtm();
				}
				mBuyTab.setVisibility(View.VISIBLE);
				mBuyTab.removeAllViews();
				mBuyTab.addView(new BuyScreen(theBarHomeScreen));
				mBuyTab.bringToFront();
			}

			tracker.trackEvent("Buy tab","Action Buy tab","",1);
			tracker.dispatch();
		
		}
		else if(v==mOffersBtn)		//start offersBtn
		{
			if(MyBarViewRecipeScreen.linearLayoutForButtons!=null && MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
			{
				MyBarTopSubBarView.displayButtons =false;
			}
			
			blackTv.setVisibility(android.view.View.GONE);
			cancelTimer();
			setOffersBtn();
			if(isSliderDown) {
				defaultSlider(2);
			}
			else
			{
				if(isFirstTimeSliderDown){
					clickBtm();
				}
				mOfferTab.setVisibility(View.VISIBLE);
				mOfferTab.removeAllViews();
				mOfferTab.addView(new OfferScreen(theBarHomeScreen));
				sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
				sub_tpBarLt.removeAllViews();
				sub_tpBarLt.addView(new MyBarTopSubBarView(theBarHomeScreen));
				mOfferTab.bringToFront();
			}

			tracker.trackEvent("Offers tab","Action Offers tab","",1);
			tracker.dispatch();
		}	
		else if(v==mMybarBtn)				//start mybarBtn
		{
			if(MyBarViewRecipeScreen.linearLayoutForButtons!=null && MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
			{
				MyBarTopSubBarView.displayButtons =false;
			}
			
			blackTv.setVisibility(android.view.View.GONE);
			cancelTimer();
			setMyBarBtn();
			if(isSliderDown)
			{
				defaultSlider(3);
			}
			else
			{
				// A logged-in user's saved recipes are placed in mBuyTab, not mMybarTab.
				// setMyBarBtn has just emptied mBuyTab, and clickBtm later raises it when
				// MyBarViewRecipeScreen.mListTbLt exists. The user name comes from the login bean
				// when set, otherwise the registration bean, and is URI-encoded, so "a b" is sent
				// as a%20b.
				if(MybarScreen.isAlreadyLogin)
				{
					System.out.println("isAlreadyLogin");
					if(isFirstTimeSliderDown)
						clickBtm();
					String location_url=null;
					if(MybarScreen.nameCuspidBean!=null)
						location_url="https://secure.api.cocktails.example/RestService.svc/GetRecipeForUser?emailAddress="+Uri.encode(MybarScreen.nameCuspidBean.getUserName())+"&cuspid="+MybarScreen.nameCuspidBean.getCuspid();
					else
						location_url="https://secure.api.cocktails.example/RestService.svc/GetRecipeForUser?emailAddress="+Uri.encode(MybarRegistration.nameCuspidBean.getUserName())+"&cuspid="+MybarRegistration.nameCuspidBean.getCuspid();
					sub_tpBarLt.addView(new MyBarTopSubBarView(theBarHomeScreen));
					mBuyTab.addView(new MyBarViewRecipeScreen(theBarHomeScreen,location_url,"login"));
					mBuyTab.bringToFront();
					mBuyTab.setVisibility(View.VISIBLE);
					sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
				}
				else
				{
					if(isFirstTimeSliderDown)
						clickBtm();
					mMybarTab.setVisibility(View.VISIBLE);
					mMybarTab.removeAllViews();
					mMybarTab.addView(new MybarScreen(theBarHomeScreen,null));
					mMybarTab.bringToFront();
				}
			}

			tracker.trackEvent("Mybar tab","Action Mybar tab","",1);
			tracker.dispatch();
			
		}
		else if(v==mDrinkBtn)							//start DrinkiqBtn
		{
			
			// DrinkIQ opens as a separate activity, either at once or from defaultSlider(4) once
			// the slide ends.
			if(MyBarViewRecipeScreen.linearLayoutForButtons!=null && MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
			{
				MyBarTopSubBarView.displayButtons =false;
			}
			
			blackTv.setVisibility(android.view.View.GONE);
			cancelTimer();
			setDrinkIQBtn();
			if(isSliderDown) {
				defaultSlider(4);
			}
			else {
				startActivity(new Intent(TheBarHomeScreen.this, DrinkIQScreen.class));
			}

			tracker.trackEvent("DrinkIQ tab","Action DrinkIQ tab","",1);
			tracker.dispatch();
			
		}
		else if(v==mMoreBtn)							//start MoreBtn
		{
			if(MyBarViewRecipeScreen.linearLayoutForButtons!=null && MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
			{
				MyBarTopSubBarView.displayButtons =false;
			}
			
			blackTv.setVisibility(android.view.View.GONE);
			cancelTimer();
			setMoreBtn();
			if(isSliderDown) {
				defaultSlider(5);
			}
			else {
				if(isFirstTimeSliderDown) {
					clickBtm();
				}
				mMoreTab.setVisibility(View.VISIBLE);
				mMoreTab.removeAllViews();

				mMoreTab.addView(new MoreScreen(theBarHomeScreen));
				mMoreTab.bringToFront();
			}

			tracker.trackEvent("More tab","Action More tab","",1);
			tracker.dispatch();
			
		}
		else if(v==row1)								//start row1
		{
			// Row 1 returns the screen to a bare search state, with all containers emptied and
			// every list and tap flag reset. clickOnRow1 then lifts the slider and schedules the
			// category picker.
			if(MyBarViewRecipeScreen.linearLayoutForButtons!=null && MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
			{
				MyBarTopSubBarView.displayButtons =false;
			}
			
			mThebarMainLayout.setBackgroundResource(R.drawable.bg);
			blackTv.setVisibility(android.view.View.GONE);
			setSearchBtn();
			cancelTimer();
			ShakeView.sensorMgr=null;
			mBuyTab.setVisibility(View.GONE);
			mMybarTab.setVisibility(android.view.View.GONE);
			mMoreTab.setVisibility(View.GONE);
			mShakeTab.setVisibility(android.view.View.VISIBLE);
			sub_tpBarLt.setVisibility(android.view.View.GONE);
			mOfferTab.setVisibility(android.view.View.GONE);
			if(mTopBackBtn!=null)
			mTopBackBtn.setVisibility(android.view.View.GONE);
			blackTv.setVisibility(android.view.View.GONE);
			sub_tpBarLt.removeAllViews();
			mSearchTab.removeAllViews();
			mBuyTab.removeAllViews();
			mMybarTab.removeAllViews();
			mMoreTab.removeAllViews();
			mOfferTab.removeAllViews();
			isShakeViewDisplay=false;
			isCategSelect=false;
			isListViewDisplay=false;
			isOnTapDetailsDisplay=false;
			isOnTapDisplay=false;
			isSubCategSelect=false;
			clickOnRow1();
		
		}
		else if(v==row2)				//start row2
		{
			// Row 2 is a shortcut to the Buy tab. This branch always lifts the slider with
			// defaultSlider(1), whose end callback builds the BuyScreen, and highlights row 2.
			if(MyBarViewRecipeScreen.linearLayoutForButtons!=null && MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
			{
				MyBarTopSubBarView.displayButtons =false;
			}
			
			blackTv.setVisibility(android.view.View.GONE);
			isFirstTimeSliderDown=false;
			isRow2Click =true;
			cancelTimer();
			setBuyBtn();
			defaultSlider(1);
			ShakeView.sensorMgr=null;
			isShakeViewDisplay=false;
			isCategSelect=false;
			isListViewDisplay=false;
			isOnTapDetailsDisplay=false;
			isOnTapDisplay=false;
			isSubCategSelect=false;
			row2.setBackgroundColor(Color.parseColor("#2B60DE"));
			row1.setBackgroundColor(0);
			row3.setBackgroundColor(0);
		
		}
		else if(v==row3)				//start row3
		{
			// Row 3 uses defaultSlider's default case, so any tab number above 5 opens the shake
			// screen. This branch uses 6.
			if(MyBarViewRecipeScreen.linearLayoutForButtons!=null && MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
			{
				MyBarTopSubBarView.displayButtons =false;
			}
			
			blackTv.setVisibility(android.view.View.GONE);
			isFirstTimeSliderDown=false;
			isRow3Click =true;
			defaultSlider(6);
			row3.setBackgroundColor(Color.parseColor("#2B60DE"));
			row2.setBackgroundColor(0);
			row1.setBackgroundColor(0);
		}
		
		else if(v==topMenuBtn)
		{
			// The slider's top button lifts it with clickBtm. A by-category tap layer that exists
			// while isOnTapDisplay is set is made visible first.
			cancelTimer();
			System.out.println("BBBBBBB OOOOO PPPPP BTTTTN");
			isRow1Click =false;
			row1.setBackgroundColor(0);
			row2.setBackgroundColor(0);
			row3.setBackgroundColor(0);
			if(mItemListTab!=null && ViewRecipeScreen.mOnTabLayout!=null && isOnTapDisplay)
			{
				ViewRecipeScreen.mOnTabLayout.setVisibility(View.VISIBLE);
			}
			clickBtm();
		}
		else if(v==btn)
		{

			// The menu button drops the slider with clickTop and shows topMenuBtn so that the
			// slider can be lifted again.
			cancelTimer();
			System.out.println("TTTTTT OOOOO PPPPP BTTTTN");
			isRow1Click =false;
			topMenuBtn.setVisibility(View.VISIBLE);
			row1.setBackgroundColor(0);
			row2.setBackgroundColor(0);
			row3.setBackgroundColor(0);
			if(mItemListTab!=null && ViewRecipeScreen.mOnTabLayout!=null && isOnTapDisplay)
			{
				ViewRecipeScreen.mOnTabLayout.setVisibility(View.VISIBLE);
			}
			clickTop();
			
			tracker.trackEvent("Menu clicked","Action Menu clicked","",1);
			tracker.dispatch();
			
		}
		
	}

	/**********************************************************************************************************************************************/
	private void initHomeUI()
	{
		// Looks up every view from home_layout, wires the listeners and starts the first
		// slide-down. It must run after setContentView and before any set*Btn call, because those
		// methods dereference these fields. Ending with setSearchBtn makes Search the starting
		// tab.
		mSerachBtn=(Button)findViewById(R.id.searchButton);				//searchBtn
		mBuyBtn=(Button)findViewById(R.id.buyButton);						//buyBtn
		mOffersBtn=(Button)findViewById(R.id.offerButton);					//offerBtn
		mDrinkBtn=(Button)findViewById(R.id.drinkiqButton);				//drinkBtn
		mMoreBtn=(Button)findViewById(R.id.moreButton);					//moreBtn
		mMybarBtn=(Button)findViewById(R.id.mybarButton);					//mybarBtn
		Log.v("", "MyBar button created =================================>>>>>>>>>>");
		mSerachBtn.setOnClickListener(this);
		mBuyBtn.setOnClickListener(this);
		mOffersBtn.setOnClickListener(this);
		mMybarBtn.setOnClickListener(this);
		mDrinkBtn.setOnClickListener(this);
		mMoreBtn.setOnClickListener(this);
		
		blackTv=(TextView)findViewById(R.id.black_textView);

		blackTv.setVisibility(android.view.View.GONE);
		tpBarLt=(RelativeLayout)findViewById(R.id.hide_topLt);
		mRelativeLayout=(RelativeLayout)findViewById(R.id.resc_layout);
		mThebarMainLayout=(RelativeLayout)findViewById(R.id.thebar_main_Layout);
		mShakeTab=(RelativeLayout)findViewById(R.id.shake_relativeLt);
		mMoreTab=(RelativeLayout)findViewById(R.id.more_tab_Layout);
		mBuyTab=(RelativeLayout)findViewById(R.id.buy_tab_Layout);
		mMybarTab=(RelativeLayout)findViewById(R.id.mybar_tab_Layout);
		mOfferTab=(RelativeLayout)findViewById(R.id.Offer_layout);
		sub_tpBarLt=(RelativeLayout)findViewById(R.id.text_tp_barView);
		mSearchTab=(TableLayout)findViewById(R.id.search_relativeLayout);
		mItemListTab=(TableLayout)findViewById(R.id.itemListLayout);
		row1=(LinearLayout)findViewById(R.id.Txt1);
		row2=(LinearLayout)findViewById(R.id.Txt2);
		row3=(LinearLayout)findViewById(R.id.Txt3);
		topMenuBtn=(Button)findViewById(R.id.top_barmenu);
		btn=(Button)findViewById(R.id.button6);
		topView=(ViewAnimator)findViewById(R.id.topView);
		searchText = (EditText) findViewById(R.id.search_editText);
		// Tapping the search box removes the pending timers, so the slider is not lifted while the
		// user types.
		searchText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("CCCCCCCCCCCCCCCCCCCCLLLLLLLLLLLLLLLLLLLLLKKKKKKKKKKKKKK TEXT");
				cancelTimer();
			}
		});
		// Acts only on an Enter key-down. An empty box lifts the slider and returns to the plain
		// search tab. Any other text opens a SearchViewRecipeScreen in mItemListTab, with a
		// TopBarView and a sub bar titled "Search" plus the keyword.
		searchText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, final int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					hideKeyboard();
					String keyword= searchText.getText().toString();
					if(keyword.equals("")){
						topView.setVisibility(android.view.View.VISIBLE);
						btn.setVisibility(View.VISIBLE);
						topMenuBtn.bringToFront();
						mSearchTab.setVisibility(android.view.View.GONE);
						mBuyTab.removeAllViews();
						mOfferTab.removeAllViews();
						mMoreTab.removeAllViews();
						mMybarTab.removeAllViews();
						clickBtm();
						setSearchBtn();
					}
					else {
						
						
						// Both category IDs are sent empty and sortBy is 5. The keyword is
						// URI-encoded, so "blue moon" is sent as blue%20moon.
						String search_url="http://api.cocktails.example/RestService.svc/GetRecipeBySubCategory?RecipeCategoryID=&subRecipeCategoryID=&sortBy=5&searchTerms="+Uri.encode(keyword);
						InputMethodManager imm = (InputMethodManager)getSystemService(
						     INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
						clickBtm();
						topMenuBtn.bringToFront();
						
						mSearchTab.setVisibility(android.view.View.GONE);
						mSearchTab.removeAllViews();
						mBuyTab.removeAllViews();
						mOfferTab.removeAllViews();
						mMoreTab.removeAllViews();
						mMybarTab.removeAllViews();
						setSearchBtn();
						mItemListTab.setVisibility(View.VISIBLE);
						mItemListTab.removeAllViews();
						if(mTopBackBtn!=null)
						mTopBackBtn.setVisibility(android.view.View.VISIBLE);
						sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
						// Marks the open list as search-based, so back handling and the sub bar's
						// more button act on SearchViewRecipeScreen.
						whetherSearchOrByCategory="bySearch";
						tpBarLt.addView(new TopBarView(theBarHomeScreen));
						sub_tpBarLt.addView(new TopSubBarView(theBarHomeScreen,"Search",keyword));
						mItemListTab.addView(new SearchViewRecipeScreen(theBarHomeScreen,search_url));
						mItemListTab.bringToFront();
					}
					// The event is logged on every Enter press, whether or not the box was empty.
					tracker.trackEvent("Free search in slider","Action Free search in slider","",1);
					tracker.dispatch();

				}
				// Returning false leaves the key unconsumed, so the EditText also handles it.
				return false;
			}
		});
		// anim1 first holds the startup slide-down. Its start callback sets isFirstTimeSliderDown,
		// which tab handlers read to know the slider must be lifted before a tab is built.
		// clickTop later replaces anim1 with a new animation.
		anim1 = AnimationUtils.loadAnimation(this, R.anim.slide_top_to_bottom);
		// anim2 is loaded once and shared by clickBtm and defaultSlider. Each sets its own
		// listener on it, so only the callbacks of the latest caller run.
		anim2 = AnimationUtils.loadAnimation(this, R.anim.layout_bottom_to_top_slide);
		topView.setAnimation(anim1);
		topView.startAnimation(anim1);
		anim1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isFirstTimeSliderDown =true;
				topMenuBtn.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		topMenuBtn.setOnClickListener(this);
		btn.setOnClickListener(this);
		row1.setOnClickListener(this);
		row2.setOnClickListener(this);
		row3.setOnClickListener(this);
		setSearchBtn();
	}
	/******************* Load mannual drop down ************************************************************************************************/
	public class TopMenuView extends TableLayout
	{
		public TopMenuView ref;
		LayoutInflater mInflator;
		View convertView;
		TextView tv1;
		TextView tv2;
		
		/**
		 * Returns the picker held in ref and builds it on the first call. The result is a
		 * different TopMenuView from the one getView is called on.
		 */
		public TopMenuView getView(Context context)
		{
			if(ref==null)
			{
				ref=new TopMenuView(context);
			}
			return ref;
		}
		/**
		 * Builds the category picker from main_recipe_layout. tMenu is set first because
		 * CategTask's onPostExecute shows the two hidden labels through it. The inflated view
		 * travels in Data, so the tasks fill the category and sub-category rows of this picker.
		 * Without a network only a dialog is shown and the picker stays empty.
		 */
		public TopMenuView(Context context)
		{
			super(context);
	
			tMenu=this;
			mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflator.inflate(R.layout.main_recipe_layout, null);
			addView(convertView);
			tv1=(TextView)convertView.findViewById(R.id.textView1);
			tv2=(TextView)convertView.findViewById(R.id.categ_textView);
			tv1.setVisibility(android.view.View.GONE);
			tv2.setVisibility(android.view.View.GONE);
			viewRecipBtn=(Button)convertView.findViewById(R.id.view_resc_Button);
			btn.setEnabled(true);
			Data data=new Data();
			data.setView(convertView);
			data.setPos(0);
			mSearchTab.setEnabled(false);
			if(NetWork_Information.isNetworkAvailable(theBarHomeScreen))
			{
				new CategTask().execute(new Data[]{data}); // Category Task after that subcategory task executed
			}
			else
			{
				NetWork_Information.noNetworkConnectiondialog(theBarHomeScreen);
			}
			// View Recipes opens the by-category list with the static cId, scId, cName and scName
			// left by the last selection. A category tap disables this button and
			// setSubCategSelectItem enables it again.
			viewRecipBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					topView.setVisibility(android.view.View.GONE);
					mSearchTab.removeAllViews();
					mSearchTab.setVisibility(android.view.View.GONE);
					mItemListTab.setVisibility(View.VISIBLE);
					mItemListTab.removeAllViews();
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
					sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
					whetherSearchOrByCategory="byCategory";
					sub_tpBarLt.addView(new TopSubBarView(theBarHomeScreen,cName,scName));
					mItemListTab.addView(new ViewRecipeScreen(theBarHomeScreen,cId,scId,cName,scName));
					mItemListTab.bringToFront();
				}
			});
		}
		
	}
	/**
	 * Replaces whatever the search container holds with a new picker, which starts a new category
	 * download each time.
	 */
	public void displayOption()
	{
		mSearchTab.removeAllViews();
		mSearchTab.addView(new TopMenuView(this));

	}
	/*********************** After click the row1 or search button then set displaySearchOption() **************************************************************************************************************/
	public synchronized void displaySearchOption()  
	{	
		// isRow1Click tells mTopTimerTask, which clickBtm posts to run 1500 ms later, to build the
		// category picker. The task clears the flag after one use.
		isRow1Click=true;
		clickBtm();
	
	}

	/*************************************************Row1 event Clicked ************************************************************************************************************/
	public void clickOnRow1()
	{
		// Row 1 flow: highlight the row, drop the startup timer, dismiss any recipe list and its
		// tap layer, then lift the slider. The picker appears about 1500 ms after the tap.
		mSearchTab.setVisibility(android.view.View.VISIBLE);
		mShakeTab.removeAllViews();
		mShakeTab.setVisibility(android.view.View.INVISIBLE);
		sub_tpBarLt.setVisibility(android.view.View.GONE);
		row1.setBackgroundColor(Color.parseColor("#2B60DE"));
		row2.setBackgroundColor(0);
		row3.setBackgroundColor(0);
		mHandler.removeCallbacks(defaultTimerTask);
		if(isListViewDisplay)
		{
			if(isOnTapDisplay){
				ViewRecipeScreen.mOnTabLayout.setVisibility(android.view.View.GONE);
				ViewRecipeScreen.mOnTabLayout.removeAllViews();
				isOnTapDisplay=false;
			}
			mItemListTab.setVisibility(android.view.View.GONE);
			mItemListTab.removeAllViews();
			mSearchTab.setVisibility(android.view.View.VISIBLE);
			mSearchTab.removeAllViews();
			btn.setEnabled(true);
			isRow1Click=false;
			isListViewDisplay=false;
			isCategSelect=false;
			isSubCategSelect=false;
			
		}
		displaySearchOption();
		tracker.trackEvent("Find a drink recipe in slider","Action Find a drink recipe in slider","",1);
		tracker.dispatch();
	}
	/*************************************************************************************************************************/
	public void loadRecipeData()
	{
		// Steps back from a recipe list to the category picker. It resets the flags, empties the
		// list, builds a new picker through displayOption and hides the back button and sub bar.
		// The tap-layer checks form one chain: once ViewRecipeScreen.mOnTabLayout exists the other
		// screens' layers are not examined. The last branch is reached only when both other layers
		// are null.
		isCategSelect=false;
		isListViewDisplay=false;
		isOnTapDetailsDisplay=false;
		isOnTapDisplay=false;
		isSubCategSelect=false;
		mItemListTab.setVisibility(android.view.View.GONE);
		theBarHomeScreen.mItemListTab.removeAllViews();
		mSearchTab.setVisibility(android.view.View.VISIBLE);
		mSearchTab.removeAllViews();
		btn.setEnabled(true);
		displayOption();
		isRow1Click=false;
		isListViewDisplay=false;
		isCategSelect=false;
		if(mTopBackBtn!=null)
		{
			mTopBackBtn.setVisibility(android.view.View.GONE);
		}
		sub_tpBarLt.setVisibility(android.view.View.GONE);
		sub_tpBarLt.removeAllViews();
		if(ViewRecipeScreen.mOnTabLayout!=null)
		{
			if(ViewRecipeScreen.mOnTabLayout.getVisibility()==View.VISIBLE)
			{
				System.out.println("KKKKKKKKKKKKKKKkk");
				ViewRecipeScreen.mOnTabLayout.setVisibility(android.view.View.GONE);
				mItemListTab.setVisibility(View.VISIBLE);
			}
		}
		else if(MyBarViewRecipeScreen.mOnTabLayout!=null)
		{
			if(MyBarViewRecipeScreen.mOnTabLayout.getVisibility()==View.VISIBLE)
			{
				System.out.println("MMMMMMMMMMMMMMMM");
				MyBarViewRecipeScreen.mOnTabLayout.setVisibility(android.view.View.GONE);
				mItemListTab.setVisibility(View.VISIBLE);
			}
		}		
		else if(SearchViewRecipeScreen.mOnTabLayout.getVisibility()==View.VISIBLE)
		{
			System.out.println("sssssssssssss");
			SearchViewRecipeScreen.mOnTabLayout.setVisibility(android.view.View.GONE);
			mItemListTab.setVisibility(View.VISIBLE);
		}
		
	}
	/************************** Run mannual drop down animation when click the Row4 button ***********************************************/
	private void clickTop() // click on btm screen at that time top event called
	{
// Drops the slider by raising topView and playing a new slide_top_to_bottom2 held in anim1. The
// start callback disables the tabs, rows, search box and shake button and fades out the active
// content. The end callback re-enables the rows and search box, hides the remaining layers and
// sets isSliderDown, which sends the next tab tap through defaultSlider. The shake button stays
// disabled while the slider is down.
System.out.println("clicktop");
		topView.bringToFront();
		topView.clearAnimation();
		anim1 = AnimationUtils.loadAnimation(this, R.anim.slide_top_to_bottom2);

		topView.setAnimation(anim1);
		topView.startAnimation(anim1);
		anim1.setAnimationListener(new AnimationListener() 
		{
			@Override
			public void onAnimationStart(Animation animation) 
			{
				setTabEnable(false);
				topMenuBtn.setVisibility(View.VISIBLE);
				btn.setVisibility(View.GONE);
				// ZORDER_BOTTOM draws the slider beneath other content; the upward slides set
				// ZORDER_TOP.
				animation.setZAdjustment(Animation.ZORDER_BOTTOM);

				anim3= AnimationUtils.loadAnimation(TheBarHomeScreen.this, R.anim.fade_in);
				anim3.setDuration(1500);//1500

				// The first chain hides at most one of the buy, My Bar and More containers. Buy
				// and My Bar match on visibility or their flag, while More needs both.
				if(mBuyTab.getVisibility()==View.VISIBLE || isBuyTabClick) // visible the buyTab at that time slide in top disappear
				{
					System.out.println("*********1");
					mBuyTab.setAnimation(anim3);
					mBuyTab.startAnimation(anim3);
					mBuyTab.setVisibility(View.GONE);
				}
				else if(mMybarTab.getVisibility()==View.VISIBLE || isMybarTabClick) // visible the mybarTab at that time slide in top disappear
				{
					System.out.println("*********2");
					mMybarTab.setAnimation(anim3);
					mMybarTab.startAnimation(anim3);
					mMybarTab.setVisibility(View.GONE);
				}
				else if(mMoreTab.getVisibility()==View.VISIBLE && isMoreTabClick) // visible the moreTab at that time slide in top disappear
				{
					System.out.println("*********3");
					mMoreTab.setVisibility(View.GONE);
					mMoreTab.setAnimation(anim3);
					mMoreTab.startAnimation(anim3);
					sub_tpBarLt.setVisibility(android.view.View.GONE);
					sub_tpBarLt.setAnimation(anim3);
					sub_tpBarLt.startAnimation(anim3);
					mSearchTab.setVisibility(android.view.View.GONE);
					mShakeTab.setVisibility(android.view.View.GONE);
				}
				
				// A second, independent chain handles offers, then the shake screen with any open
				// detail layer. When neither matches, it handles the search container, the detail
				// layer, the tap layer or the item list, in that order.
				if(mOfferTab.getVisibility()==View.VISIBLE  && isOfferTabClick) //	visible the OfferTab at that time slide in  top disappear
				{
					System.out.println("*********4");
					mOfferTab.setVisibility(View.GONE);
					mOfferTab.setAnimation(anim3);
					mOfferTab.startAnimation(anim3);
					mSearchTab.setVisibility(android.view.View.GONE);
					mShakeTab.setVisibility(android.view.View.GONE);
				}
				else if(mShakeTab.getVisibility()==View.VISIBLE  && isShakeViewDisplay) //	visible the ShakeTab at that time slide in  top disappear
				{
					System.out.println("*********5");
					mShakeTab.setVisibility(android.view.View.GONE);
					mSearchTab.setVisibility(android.view.View.GONE);
					mShakeTab.setAnimation(anim3);
					mShakeTab.startAnimation(anim3);
					if(isOnTapDetailsDisplay) //	visible the rowView at that time slide in  top disappear
					{
						mRelativeLayout.setAnimation(anim3);
						mRelativeLayout.startAnimation(anim3);
						mRelativeLayout.setVisibility(View.GONE);
					}
				}
				else if(!isListViewDisplay && (!isBuyTabClick)) //	visible the screen at that time slide in  top disappear
				{
					System.out.println("*********6");
					mSearchTab.setVisibility(View.VISIBLE);
					mSearchTab.setAnimation(anim3);
					mSearchTab.startAnimation(anim3);
				}
				else if(mRelativeLayout.getVisibility()==View.VISIBLE) //	visible the rowView at that time slide in  top disappear
				{
					System.out.println("*********7");
					mRelativeLayout.setAnimation(anim3);
					mRelativeLayout.startAnimation(anim3);
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
					blackTv.setVisibility(android.view.View.GONE);
				}
				
				else if(isOnTapDisplay && ViewRecipeScreen.mOnTabLayout!=null) //	visible the rowView at that time slide in  top disappear
				{

					System.out.println("*********8");
					blackTv.setAnimation(anim3);
					blackTv.startAnimation(anim3);
					ViewRecipeScreen.mOnTabLayout.setAnimation(anim3);
					ViewRecipeScreen.mOnTabLayout.startAnimation(anim3);
				}
				
				else if(isSearchTabClick)//	visible the itemListTab at that time slide in  top disappear
				{
					System.out.println("*********9");
					mItemListTab.setAnimation(anim3);
					mItemListTab.startAnimation(anim3);
				}
				// The rows and search box stay disabled until the slide ends, so taps during the
				// motion are ignored.
				row1.setEnabled(false);
				row2.setEnabled(false);
				row3.setEnabled(false);
				searchText.setEnabled(false);

				if(isBuyTabClick)
					mBuyTab.setVisibility(android.view.View.GONE);
				
				mShakeButton.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
				isSliderSliding=true;
			}
			
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				System.out.println("*********0");
				topMenuBtn.setEnabled(true);
				searchText.setEnabled(true);
				row1.setEnabled(true);
				row2.setEnabled(true);
				row3.setEnabled(true);
				btn.setEnabled(true);
				
				// When the slide ends, the detail layer, a tap layer or the item list is hidden
				// unless My Bar or Buy owns the screen, and the active tab's container is hidden
				// too.
				if(mRelativeLayout.getVisibility()==View.VISIBLE && isOnTapDetailsDisplay)
				{
					System.out.println("*********11");
					mRelativeLayout.setVisibility(android.view.View.GONE);
				}
				else if(isOnTapDisplay && ViewRecipeScreen.mOnTabLayout!=null && whetherSearchOrByCategory.equalsIgnoreCase("byCategory"))
				{
					System.out.println("*********12");
					ViewRecipeScreen.mOnTabLayout.setVisibility(android.view.View.GONE);
					blackTv.setVisibility(android.view.View.GONE);
				}
				else if(isOnTapDisplay && SearchViewRecipeScreen.mOnTabLayout!=null && whetherSearchOrByCategory.equalsIgnoreCase("bySearch"))
				{
					System.out.println("*********12Search");
					SearchViewRecipeScreen.mOnTabLayout.setVisibility(android.view.View.GONE);
					blackTv.setVisibility(android.view.View.GONE);
				}
				else if(!isMybarTabClick && !isBuyTabClick)
				{
					System.out.println("*********13");
					mItemListTab.setVisibility(android.view.View.GONE);
				}
				
				if(MoreScreen.isChildPage)
				{
					System.out.println("*********14");
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
				}
				if(isMybarTabClick)
				{
					System.out.println("*********15");
					mMybarTab.setVisibility(View.GONE);
				}
				if(isBuyTabClick)
				{
					System.out.println("*********16");
					mBuyTab.setVisibility(View.GONE);
				}
				if(isMoreTabClick)
				{
					System.out.println("*********17");
					mMoreTab.setVisibility(android.view.View.GONE);
				}
				System.out.println("HHHHHHHHHHHHHH");
				topView.setVisibility(android.view.View.VISIBLE);
				// Like mShakeButton, mTopBackBtn is used here without a null check, so a
				// TopBarView must already exist when the slider drops.
				mTopBackBtn.setVisibility(android.view.View.GONE);
				mSearchTab.setVisibility(android.view.View.GONE);
				isSliderDown=true;
				setTabEnable(true);
				mShakeButton.setEnabled(false);
			}
		});
	}
/***************************************************************************************************************/ 
	private  synchronized void clickBtm() // click on top screen at that time btm event called
	{
		// Lifts the slider. It first posts mTopTimerTask, which builds the picker 1500 ms later if
		// isRow1Click is set, then plays anim2. The start callback adds a new TopBarView, which
		// points the static mShakeButton and mTopBackBtn at its buttons, and fades the active
		// tab's content back in. The end callback hides topView, shows the menu button, enables
		// the shake button and raises the active tab's container.
		System.out.println("clickBtm");
		mHandler.postDelayed(mTopTimerTask, delay);

		topView.clearAnimation();
		topView.setAnimation(anim2);
		topView.startAnimation(anim2);
		anim2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				setTabEnable(false);
				System.out.println("*********18");
				tpBarLt.addView(new TopBarView(theBarHomeScreen));

				anim3= AnimationUtils.loadAnimation(TheBarHomeScreen.this, R.anim.fade_out);
				anim3.setDuration(2000);//2000
                btn.setVisibility(View.GONE);
				// Containers are matched by visibility or by flag in the order buy, My Bar, More,
				// offers, shake, then by list state. Only the first match is faded in.
				if(mBuyTab.getVisibility()==View.VISIBLE || isBuyTabClick) // show the buyTab again
				{
					System.out.println("*********19");
					
					mBuyTab.setVisibility(View.VISIBLE);
					mBuyTab.setAnimation(anim3);
					mBuyTab.startAnimation(anim3);
					if(BuyScreen.isBuyBarChildDisplay)
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
				}
				else if(mMybarTab.getVisibility()==View.VISIBLE || isMybarTabClick) // show the mybarTab again
				{
					System.out.println("*********20");
					
					mMybarTab.setVisibility(View.VISIBLE);
					mMybarTab.setAnimation(anim3);
					mMybarTab.startAnimation(anim3);
					if(MybarScreen.isMybarChildDisplay)
					{
						System.out.println("child is display");
						mTopBackBtn.setVisibility(android.view.View.VISIBLE);
					}
					
				}
				else if(mMoreTab.getVisibility()==View.VISIBLE || isMoreTabClick) // show the moreTab again
				{
					System.out.println("*********21");
					sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
					sub_tpBarLt.setAnimation(anim3);
					sub_tpBarLt.startAnimation(anim3);
					mMoreTab.setVisibility(View.VISIBLE);
					mMoreTab.setAnimation(anim3);
					mMoreTab.startAnimation(anim3);
					mSearchTab.setVisibility(android.view.View.GONE);
					mShakeTab.setVisibility(android.view.View.GONE);
					
				}
				else if(mOfferTab.getVisibility()==View.VISIBLE || isOfferTabClick) // show the offerTab again
				{
					System.out.println("*********22");
					mOfferTab.setVisibility(View.VISIBLE);
					mOfferTab.bringToFront();
					mOfferTab.setAnimation(anim3);
					mOfferTab.startAnimation(anim3);
					mSearchTab.setVisibility(android.view.View.GONE);
					mShakeTab.setVisibility(android.view.View.GONE);
					
				}
				else if(mShakeTab.getVisibility()==View.VISIBLE  || isShakeViewDisplay) // show the shakeTab again
				{
					System.out.println("*********23");
					mShakeTab.setVisibility(View.VISIBLE);
					mShakeTab.setAnimation(anim3);
					mShakeTab.startAnimation(anim3);
					if(isOnTapDetailsDisplay) // show the recipe details again
					{
						System.out.println("*********24");
						mRelativeLayout.setVisibility(View.VISIBLE);
						mRelativeLayout.setAnimation(anim3);
						mRelativeLayout.startAnimation(anim3);
						mTopBackBtn.setVisibility(android.view.View.VISIBLE);
						mRelativeLayout.bringToFront();
						TapRecipeView.rateView.bringToFront();
						TapRecipeView.rateView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								System.out.println("RATE ");
								TapRecipeView.dtls.setListRate();
							}
						});
					}
				}


				else if(!isListViewDisplay)// show the search tab again
				{
					System.out.println("*********25");
					mSearchTab.setVisibility(View.VISIBLE);
					mSearchTab.setAnimation(anim3);
					mSearchTab.startAnimation(anim3);
				}	
				else if(mRelativeLayout.getVisibility()==View.VISIBLE || isOnTapDetailsDisplay) // show the recipe details again
				{
					System.out.println("*********26");
					mRelativeLayout.setVisibility(View.VISIBLE);
					mRelativeLayout.setAnimation(anim3);
					mRelativeLayout.startAnimation(anim3);
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
					blackTv.setVisibility(android.view.View.GONE);
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
					mRelativeLayout.bringToFront();
					TapRecipeView.rateView.bringToFront();
					TapRecipeView.rateView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							System.out.println("RATE ");
							TapRecipeView.dtls.setListRate();
						}
					});
				}
				else if(isOnTapDisplay && ViewRecipeScreen.mOnTabLayout!=null && whetherSearchOrByCategory.equalsIgnoreCase("byCategory"))
				{
					System.out.println("*********27");
					ViewRecipeScreen.mOnTabLayout.setVisibility(View.VISIBLE);
					blackTv.setAnimation(anim3);
					blackTv.startAnimation(anim3);
					ViewRecipeScreen.mOnTabLayout.setAnimation(anim3);
					ViewRecipeScreen.mOnTabLayout.startAnimation(anim3);
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
				}
				else if(isOnTapDisplay && SearchViewRecipeScreen.mOnTabLayout!=null && whetherSearchOrByCategory.equalsIgnoreCase("bySearch"))
				{
					System.out.println("*********27Search");
					SearchViewRecipeScreen.mOnTabLayout.setVisibility(View.VISIBLE);
					blackTv.setAnimation(anim3);
					blackTv.startAnimation(anim3);
					SearchViewRecipeScreen.mOnTabLayout.setAnimation(anim3);
					SearchViewRecipeScreen.mOnTabLayout.startAnimation(anim3);
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
				}
				else
				{
					System.out.println("*********28");
					mItemListTab.setVisibility(View.VISIBLE);
					mItemListTab.setAnimation(anim3);
					mItemListTab.startAnimation(anim3);
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
				}
				// Rows and the search box are disabled once the slider is up. In this file only
				// clickTop's end callback enables them again, so they can be used only while the
				// slider is down.
				topMenuBtn.setEnabled(false);
				row1.setEnabled(false);
				row2.setEnabled(false);
				row3.setEnabled(false);
				searchText.setEnabled(false);
				if(MoreScreen.isChildPage)
				{
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
				}
				mShakeButton.setEnabled(false);
			}	

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				System.out.println("*********29");
				
				setTabEnable(true);
				// Clearing isFirstTimeSliderDown tells the tab handlers that the startup slide has
				// been lifted, so they stop calling clickBtm before building a tab.
				isFirstTimeSliderDown=false;
				animation.setZAdjustment(Animation.ZORDER_TOP);
				// setFillAfter keeps the last frame of the upward slide applied after the
				// animation ends.
				animation.setFillAfter(true);
				topView.setPadding(0, 0, 0,0);
				topView.setVisibility(android.view.View.GONE);
				btn.setVisibility(View.VISIBLE);
				row1.setEnabled(false);
				row2.setEnabled(false);
				row3.setEnabled(false);
				btn.setEnabled(true);
				searchText.setEnabled(false);
				mSearchTab.setFocusable(true);
				mShakeButton.setEnabled(true);
				// On the search tab the ViewRecipeScreen list is checked before the
				// SearchViewRecipeScreen list. With a tap layer open, blackTv is shown. With a
				// visible list, the search container is emptied and the list raised. Otherwise the
				// search container comes forward.
				if(isSearchTabClick)
				{
					if(ViewRecipeScreen.rList!=null && isListViewDisplay)
					{
						System.out.println("*********30");
						if(isOnTapDisplay) 
						{
							System.out.println("*********31");
							blackTv.setVisibility(android.view.View.VISIBLE);
						}
						else if(ViewRecipeScreen.rList.getVisibility()==View.VISIBLE)
						{	
							System.out.println("*********32");
							ViewRecipeScreen.mViewLt.bringToFront();
							mSearchTab.setVisibility(android.view.View.GONE);
							mSearchTab.removeAllViews();
							mItemListTab.bringToFront();
						}
						else 
						{
							System.out.println("*********33");
							mSearchTab.bringToFront();
						}
					}
					else if(SearchViewRecipeScreen.rList!=null && isListViewDisplay)
					{
						System.out.println("*********303");
						if(isOnTapDisplay) 
						{
							System.out.println("*********313");
							blackTv.setVisibility(android.view.View.VISIBLE);
						}
						else if(SearchViewRecipeScreen.rList.getVisibility()==View.VISIBLE)
						{	
							System.out.println("*********323");
							SearchViewRecipeScreen.mViewLt.bringToFront();
							mSearchTab.setVisibility(android.view.View.GONE);
							mSearchTab.removeAllViews();
							mItemListTab.bringToFront();
						}
						else 
						{
							System.out.println("*********333");
							mSearchTab.bringToFront();
						}
					}
					else
					{
						System.out.println("*********34");
						mTopBackBtn.setVisibility(android.view.View.GONE);
						mSearchTab.bringToFront();
					}
				}
				else if(isBuyTabClick)
				{
					System.out.println("*********35");
					mBuyTab.setVisibility(View.VISIBLE);
					mBuyTab.bringToFront();
				}
				else if(isMybarTabClick)
				{
					System.out.println("*********36");
					if(MyBarViewRecipeScreen.mListTbLt!=null)
					{
						System.out.println("*********37");
						mBuyTab.setVisibility(View.VISIBLE);
						MyBarViewRecipeScreen.mListTbLt.bringToFront();
						MyBarTopSubBarView.accountButton.bringToFront();
						if(MyBarViewRecipeScreen.linearLayoutForButtons.getVisibility()==View.VISIBLE)
						{
							MyBarViewRecipeScreen.linearLayoutForButtons.bringToFront();
						}
						mBuyTab.bringToFront();
					}
					mMybarTab.setVisibility(View.VISIBLE);
					mMybarTab.bringToFront();
				}
				else if(isMoreTabClick)
				{
					System.out.println("*********38");
					mMoreTab.bringToFront();
					sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
					mMoreTab.setVisibility(View.VISIBLE);
				}
				else if (isOfferTabClick) {
					System.out.println("*********39");
					mOfferTab.setVisibility(View.VISIBLE);
				}

				else if (isMoreTabClick) {
					System.out.println("*********40");
					mMoreTab.setVisibility(View.VISIBLE);
				}
				else if(isShakeViewDisplay)
				{
					System.out.println("*********41");
					mShakeTab.setVisibility(android.view.View.VISIBLE);
				}
				else if(ViewRecipeScreen.mOnTabLayout!=null && ViewRecipeScreen.mOnTabLayout.getVisibility()==View.VISIBLE)
				{
					System.out.println("*********42");
					blackTv.setVisibility(android.view.View.VISIBLE);
					mTopBackBtn.setVisibility(android.view.View.VISIBLE);
				}
				else if(mRelativeLayout.getVisibility()==View.VISIBLE && (ViewRecipeScreen.mOnTabLayout==null || ViewRecipeScreen.mOnTabLayout.getVisibility()==View.GONE))
				{
					System.out.println("*********43");
					blackTv.setVisibility(android.view.View.GONE);
				}
				// Independent of the chain above: outside the buy tab, an open detail layer is
				// raised again with its rate view on top, and the rate view gets a click listener
				// that calls setListRate.
				if(isOnTapDetailsDisplay  && !isBuyTabClick) // bring the recipe details back to front
				{
					System.out.println("*********44");
					blackTv.setVisibility(android.view.View.GONE);
					mRelativeLayout.setVisibility(View.VISIBLE);
					mRelativeLayout.bringToFront();
					TapRecipeView.rateView.bringToFront();
					TapRecipeView.rateView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							System.out.println("RATE ");
							TapRecipeView.dtls.setListRate();
						}
					});
				}
				isSliderDown=false;
			}
		});
	}
	/**
	 * Lifts the slider for a tab switch. Its start callback empties every container, so no
	 * previous tab shows during the slide. The end callback builds the tab chosen by tabNo: 0 adds
	 * nothing, since setSearchBtn has already run; 1 builds Buy, 2 Offers, 3 My Bar, 4 starts
	 * DrinkIQ, 5 builds More, and any other value opens the shake screen.
	 */
	private synchronized void defaultSlider(final int tabNo)
	{
		mHandler.postDelayed(mTopTimerTask, delay);
		topView.clearAnimation();
		topView.setAnimation(anim2);
		topView.startAnimation(anim2);
		anim2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) 
			{
				setTabEnable(false);
				 tpBarLt.addView(new TopBarView(theBarHomeScreen));
				 anim3= AnimationUtils.loadAnimation(TheBarHomeScreen.this, R.anim.fade_out);
				 anim3.setDuration(2000);//2000
				  topMenuBtn.setEnabled(false);
				  row1.setEnabled(false);
				  row2.setEnabled(false);
				  row3.setEnabled(false);
				  searchText.setEnabled(false);
				  if(mTopBackBtn!=null)
				  {
					  mTopBackBtn.setVisibility(android.view.View.GONE);
				  }
				  mSearchTab.removeAllViews();
					mBuyTab.removeAllViews();
					mOfferTab.removeAllViews();
					mShakeTab.removeAllViews();
					mMoreTab.removeAllViews();
					mMybarTab.removeAllViews();
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) 
			{
				
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				setTabEnable(true);
				isSliderDown=false;
				animation.setZAdjustment(Animation.ZORDER_TOP);
				animation.setFillAfter(true);
				topView.setPadding(0, 0, 0,0);
				btn.setVisibility(View.VISIBLE);
				row1.setEnabled(false);
				row2.setEnabled(false);
				row3.setEnabled(false);
				btn.setEnabled(true);
				searchText.setEnabled(false);
				topView.setVisibility(android.view.View.GONE);
				switch(tabNo)
				{
				case 0: 
				{
					break;
				}
				case 1: 
				{
					
					tracker.trackEvent("Where to Buy in slider","Action Where to Buy in slider","",1);
					tracker.dispatch();
					
					mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
					mBuyTab.setVisibility(View.VISIBLE);
					mBuyTab.removeAllViews();
					mBuyTab.addView(new BuyScreen(theBarHomeScreen));
					mBuyTab.bringToFront();
					
					break;
				}

				case 2:
				{
					// Offers calls clickBtm again before building, which restarts anim2 with
					// clickBtm's listener in place of this one.
					clickBtm();
					mOfferTab.setVisibility(View.VISIBLE);
					mOfferTab.removeAllViews();
					mOfferTab.addView(new OfferScreen(theBarHomeScreen));
					sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
					sub_tpBarLt.removeAllViews();
					sub_tpBarLt.addView(new MyBarTopSubBarView(theBarHomeScreen));
					mOfferTab.bringToFront();
					
					break;
				}
				case 3:
				{
					// Unlike the My Bar tab's direct path, mBuyTab is not emptied here, because
					// this slide's start callback has already emptied it.
					if(MybarScreen.isAlreadyLogin)
					{
						// As on the My Bar tab's click: the login's user, or else the registration's.
						UserNameCuspidBean user=MybarScreen.nameCuspidBean!=null ? MybarScreen.nameCuspidBean : MybarRegistration.nameCuspidBean;
						String location_url="https://secure.api.cocktails.example/RestService.svc/GetRecipeForUser?emailAddress="+Uri.encode(user.getUserName())+"&cuspid="+user.getCuspid();
						sub_tpBarLt.addView(new MyBarTopSubBarView(theBarHomeScreen));
						mBuyTab.addView(new MyBarViewRecipeScreen(theBarHomeScreen,location_url,"login"));
						mBuyTab.bringToFront();
						mBuyTab.setVisibility(View.VISIBLE);
						sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
					}
					else
					{
						mMybarTab.setVisibility(View.VISIBLE);
						mMybarTab.removeAllViews();
						mMybarTab.addView(new MybarScreen(theBarHomeScreen,null));
					}
					
					break;
				}
				case 4:
				{
					startActivity(new Intent(TheBarHomeScreen.this, DrinkIQScreen.class));
					break;
				}
				case 5:
				{
					
					mMoreTab.setVisibility(View.VISIBLE);
					mMoreTab.removeAllViews();
					mMoreTab.addView(new MoreScreen(theBarHomeScreen));
					mMoreTab.bringToFront();
					break;
				}
				// Any tabNo outside 0 to 5 opens the shake screen, which row 3 reaches with 6.
				default:
				{
					tracker.trackEvent("Shaker home page in slider","Action Shaker home page in slider","",1);
					tracker.dispatch();
					setShakeTab();
					break;
				}
				
				}
				
				
			}
		});
	}					
	/****************************************************************************************************************/
	private final Runnable defaultTimerTask = new Runnable() 
	{
		// Runs 5000 ms after onCreate or a search-tab post unless cancelTimer runs first. It
		// disables the search box, hides the menu button and calls displaySearchOption, so the
		// slider lifts and the picker is built 1500 ms later. From launch: the slider starts up at
		// 5 s and the picker is built and categories requested at about 6.5 s.
		public void run()
		{
			searchText.setEnabled(false);
			btn.setVisibility(android.view.View.GONE);
			displaySearchOption();
		}
	};
	
	/**
	 * Posted by clickBtm and defaultSlider to run delay (1500 ms) after the slide starts. It
	 * disables the slider controls and, only when displaySearchOption has set isRow1Click, builds
	 * the picker and clears the flag, so a later slide does not rebuild it.
	 */
	private final Runnable mTopTimerTask = new Runnable() 
	{
		public void run()
		{
			searchText.setEnabled(false);
			row1.setEnabled(false);
			row2.setEnabled(false);
			row3.setEnabled(false);
			topMenuBtn.setEnabled(false);
			if(isRow1Click)
				{
				   displayOption();
				   isRow1Click=false;
				}
		}
		
	};

	/**
	 * Removes both runnables from mHandler. removeCallbacks does nothing when none is pending, so
	 * repeated calls are harmless.
	 */
	public void cancelTimer()
	{
		if(defaultTimerTask!=null) 
			mHandler.removeCallbacks(defaultTimerTask);
		if(mTopTimerTask!=null) 
			mHandler.removeCallbacks(mTopTimerTask);
	}
/*******************************************************************************************/

	public class Data
	{
		/**
		 * Carries one picker step between the UI thread and the category tasks: the inflated
		 * picker view to fill, the clicked button's view id in both pos and itemId, and the
		 * display name.
		 */
		private String name;
		private View view;
		private int pos;
		private int itemId;
		public String getName()
		{
			return name;
		}
		/**
		 * The comparison ignores case, so "bybrand" also becomes "Brand". A null name throws
		 * NullPointerException.
		 */
		public void setName(String name)
		{
			if(name.equalsIgnoreCase("ByBrand"))
			this.name="Brand";
			else
				this.name = name;
		}
		public View getView()
		{
			return view;
		}
		public void setView(View view)
		{
			this.view = view;
		}
		public int getPos()
		{
			return pos;
		}
		public void setPos(int pos)
		{
			this.pos = pos;
		}
		public int getItemId()
		{
			return itemId;
		}
		public void setItemId(int itemId)
		{
			this.itemId = itemId;
		}

	}
	
	/**
	 * These arrays line up with the last loaded category and sub-category lists. Entry i holds
	 * button i's view id and the button itself, so a clicked id is mapped back to its list entry
	 * by searching categ_rowId or sub_categ_rowId.
	 */
	int[] categ_rowId=null;
	int[] sub_categ_rowId=null;
	ImageButton[] categ_img=null;
	ImageButton[] sub_categ_img=null;
	/**************** CategoryTask **********************************************************************/
	public class CategTask extends AsyncTask<Data, Void, String>
	{
		/**
		 * Loads the category list off the UI thread and maps each name to a pair of bundled
		 * drawable ids. onPostExecute then draws the category row into the picker view carried in
		 * Data. flag is raised in onPreExecute and lowered at the end of doInBackground, so the
		 * body runs once per execute.
		 */
		ArrayList<CategoryInfo> categoryInfo ;
		Data data;
		String value;
		boolean flag = false;
		
		/**
		 * Opens ProgressActivity without history. onPostExecute and the lifecycle callbacks close
		 * it through ProgressActivity.pAct.
		 */
		@Override
		protected void onPreExecute()
		{
			mSearchTab.setEnabled(false);
			Intent intent=new Intent(theBarHomeScreen,ProgressActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			categoryInfo = new ArrayList<CategoryInfo>();
			flag = true;
		}

		/**
		 * Each category name is trimmed, stripped of spaces and lower-cased, then compared with
		 * every Developer.imgName entry without ".png". A match on name+"_unck" at index i stores
		 * imgId[i] as the unselected image and imgId[i-1] as the selected one. Example: "By Brand"
		 * becomes "bybrand" and matches an entry "bybrand_unck.png". j moves with m, so each
		 * category keeps its list position in both arrays.
		 */
		@Override
		protected String doInBackground(Data... params)
		{
			if (flag)
			{
				
				imageName=Developer.imgName;
				RequestModal req = new RequestModal(TheBarHomeScreen.this, TheBarUrls.GET_CATEGORY_URL);
				value = req.postRequest();
				categoryInfo = CategoryInfo.categoryInfo(TheBarUrls.BASE_URL+TheBarUrls.GET_CATEGORY_URL);
				data=params[0];
				int j=0;
				if (categoryInfo!=null && categoryInfo.size()>0)
				{
					// These activity fields are written on the background thread and read in
					// onPostExecute on the UI thread. Each category load replaces them.
					categBmpUnck=new String[categoryInfo.size()];
					categBmpCk=new String[categoryInfo.size()];

					for (int m=0;m<categoryInfo.size();m++)
					{
						String categName=categoryInfo.get(m).getName();

						for(int i=0;i<imageName.length;i++)
						{

							categName=categName.trim().replace(" ", "").toLowerCase();
							if(imageName[i].replace(".png", "").trim().equals(categName+"_unck"))
							{
								categBmpUnck[j]= String.valueOf(Developer.imgId[i]);
								// Relies on each selected image sitting at the index just before
								// its unselected one in both Developer arrays.
								categBmpCk[j]= String.valueOf(Developer.imgId[i-1]);
								
							}
						}
						j++;
					}

				}
				flag = false;
			}
			return null;

		}

		/**
		 * A null list is treated as a failed request and only a toast is shown. An empty list
		 * draws an empty row. In both cases the search container is enabled again and raised.
		 */
		@Override
		protected void onPostExecute(String result)
		{
			if(ProgressActivity.pAct!=null){
				ProgressActivity.pAct.finish();
			}
			if(categoryInfo!=null)
			{
				loadCategoryItem(categBmpUnck,categBmpCk,data.getView(),categoryInfo);
				tMenu.tv1.setVisibility(android.view.View.VISIBLE);
				tMenu.tv2.setVisibility(android.view.View.VISIBLE);
			}
			else
			{
				System.out.println("Internet problem");
				Toast.makeText(TheBarHomeScreen.this, "Internet problem", Toast.LENGTH_SHORT).show();
			}
			mSearchTab.setEnabled(true);
			mSearchTab.bringToFront();
		}
	}

	/**
	 * Builds one 120×120-pixel ImageButton per category, with 5 px left and 2 px right margins. A
	 * category with no bundled image gets a hidden button that is not added and keeps id 0. The
	 * row then slides in from the right over 700 ms after a 200 ms delay with an
	 * anticipate-overshoot curve.
	 */
	private void loadCategoryItem(String[] bmp_unck,String[] bmp_ck,View convertView,final ArrayList<CategoryInfo> cInfo)
	{
		TextView mdlTv =(TextView) convertView.findViewById(R.id.mdl_textView);
		final TableLayout table=(TableLayout)convertView.findViewById(R.id.categ_TableLayout);
		TableRow tableRow =(TableRow)convertView.findViewById(R.id.categ_TableRow);
		table.removeAllViews();
		HorizontalScrollView view = (HorizontalScrollView) convertView.findViewById(R.id.tabsButtonView1);
		view.fullScroll(HorizontalScrollView.FOCUS_LEFT);
		TableRow.LayoutParams lp = new TableRow.LayoutParams(120,120);
		lp.setMargins(5, 0, 2, 0);
		tableRow.setLayoutParams(lp);
		categ_rowId=new int[cInfo.size()];
		categ_img=new ImageButton[cInfo.size()];
		for(int i=0;i<cInfo.size();i++)
		{
			categ_img[i]=new ImageButton(this);
			if(bmp_unck[i]!=null)
			{
				// view id is the category ID offset by 100
				categ_rowId[i]=Integer.parseInt(cInfo.get(i).getID())+100;
				categ_img[i].setBackgroundResource(Integer.parseInt(bmp_unck[i].trim()));
			}
			else
			{
				categ_img[i].setVisibility(android.view.View.GONE);
			}
			// Example: category ID "12" gives view id 112. setCategSelectItem finds 112 in
			// categ_rowId, and SubCategTask turns it back into 12. A non-numeric ID makes parseInt
			// throw NumberFormatException.
			categ_img[i].setId(categ_rowId[i]);
			categ_img[i].setLayoutParams(lp);
			
			if(bmp_unck[i]!=null)
			{
				tableRow.addView(categ_img[i]);		
			}
			categ_img[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					System.out.println("Idd ="+v.getId());
					// Taps are ignored while SubCategTask holds isCategSelect. View Recipes stays
					// disabled until a sub-category of the new category is picked.
					if(!isCategSelect)
					{
						viewRecipBtn.setEnabled(false);
						setCategSelectItem(bmp_ck,bmp_unck,convertView,categ_img,v.getId(),cInfo);

					}

				}
			});
		}
		table.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		/*Manual menu animation*/
		View target = convertView.findViewById(R.id.tabsButtonView1);
		Animation inAnim = AnimationHelper.inFromRightAnimation();
		inAnim.setDuration(700);
		inAnim.setStartOffset(200);
		inAnim.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.anticipate_overshoot_interpolator));
		target.setAnimation(inAnim);
		target.startAnimation(inAnim);
		target.setVisibility(View.VISIBLE);
		mdlTv.setVisibility(View.VISIBLE);
		/*END Manual menu animation*/
	}
	/********************** Click on CategoryIttem ***********************************/
	public void setCategSelectItem(String[] ck,String[] unck,View cv,ImageButton[] buttons,int pos,ArrayList<CategoryInfo> cinf)
	{
		// Marks the clicked category. The button whose stored id equals pos gets its selected
		// drawable and sets cName and the Data name, and every other button with an image reverts
		// to unselected. Example: ids [103, 105] and a click on 105 select entry 1, and the
		// sub-category request is for category 5.
		Data data=new Data();
		data.setPos(pos);
		data.setView(cv);
		data.setItemId(pos);
		
		for(int i=0;i<categ_rowId.length;i++)
		{
			if(categ_rowId[i]==pos)
			{
				System.out.println("*** ="+ck[i]);
				data.setName(cinf.get(i).getName().toString());
				cName=cinf.get(i).getName().toString();//TextView value
				buttons[i].setBackgroundResource(Integer.parseInt(ck[i]));//Category menu image
			}
			else
			{
				if(unck[i]!=null)
				{
					buttons[i].setBackgroundResource(Integer.parseInt(unck[i]));
				}
			}
		}

		if(NetWork_Information.isNetworkAvailable(theBarHomeScreen))
		{
			new SubCategTask().execute(new Data[]{data}); //SubCategory Task executed
		}
		else
		{
			NetWork_Information.noNetworkConnectiondialog(theBarHomeScreen);
		}	
	}

	/******************* This is for animation displaying sub category **************************************************************/
	private synchronized void displaySubCategItem(final String categId,String[] s_bmp_unck,String[] s_bmp_ck,View v,final String txt,final ArrayList<SubCategoryInfo> subInfo)
	{
		// Draws the chosen category's sub-category row under a label of the category name and a
		// colon, such as "Brand:". Each entry gets a 120×120 button whose id is its position plus
		// 200, so the third entry is 202. An entry with no bundled image uses the database pair
		// stored under the same normalized key, and is hidden with id 0 when none exists.
		System.out.println("DISPLAY SUB CATEG ");
		TextView subCategTv =(TextView) v.findViewById(R.id.sub_categ_TextView);
		TextView lastTv =(TextView) v.findViewById(R.id.last_textView);
		Button viewRescBtn=(Button) v.findViewById(R.id.view_resc_Button);
		subCategTv.setVisibility(View.VISIBLE);
		lastTv.setVisibility(View.VISIBLE);
		viewRescBtn.setVisibility(View.VISIBLE);
		subCategTv.setText(txt+":");
		final TableLayout table=(TableLayout)v.findViewById(R.id.sub_categ_TableLayout);
		table.setVisibility(View.VISIBLE);
		TableRow tableRow =(TableRow)v.findViewById(R.id.sub_categ_TableRow);
		
		table.removeAllViews();
		tableRow.removeAllViews();

		TableRow.LayoutParams lp = new TableRow.LayoutParams(120,120);		
		lp.setMargins(5, 0, 2, 0);
		
		tableRow.setLayoutParams(lp);
		sub_categ_rowId=new int[subInfo.size()];
		sub_categ_img=new ImageButton[subInfo.size()];
		for(int i=0;i<subInfo.size();i++)
		{
			String imageKey=subInfo.get(i).getName();
			// Trims the name, removes "-", "/", ".", spaces, apostrophes and the digit 4, then
			// lower-cases it, so "Mix 4-Two" becomes "mixtwo". This matches the key SubCategTask
			// stores downloaded images under.
			imageKey=imageKey.trim().replace("-", "").replace("/", "").replace(".", "").replace(" ","").replace("\'","").replace("4", "").toLowerCase();
			sub_categ_img[i]=new ImageButton(this);
			
			if(s_bmp_unck[i]!=null)
			{
				sub_categ_rowId[i]=i+200;
				sub_categ_img[i].setBackgroundResource(Integer.parseInt(s_bmp_unck[i].trim()));//blanck
				tableRow.addView(sub_categ_img[i]);

			}
			else 
			{
				ArrayList<Bitmap> bitmapAList=helper.getMissingImages(imageKey);

				if (bitmapAList.size()>0) 
				{
					sub_categ_rowId[i]=i+200;
					// Element 1 of the stored pair is shown by default. setSubCategSelectItem
					// shows element 0 on selection and later restores element 1 from
					// selectedimageId.
					sub_categ_img[i].setImageBitmap(bitmapAList.get(1));
					sub_categ_img[i].setBackgroundColor(0);
					tableRow.addView(sub_categ_img[i]);
				}
				else
				{
					sub_categ_img[i].setVisibility(android.view.View.GONE);
				}

			}

			sub_categ_img[i].setId(sub_categ_rowId[i]);
			sub_categ_img[i].setLayoutParams(lp);

			sub_categ_img[i].setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{ 
					mSearchTab.setEnabled(false);
					System.out.println("Idd ="+v.getId());
					if(!isSubCategSelect)
					{
						setSubCategSelectItem(categId,s_bmp_ck,s_bmp_unck,sub_categ_img,v.getId(),subInfo);
					}
				}
			});				
		}

		table.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		/*Manual menu animation*/

		View target = v.findViewById(R.id.tabsButtonView2);
		target.refreshDrawableState();
		System.out.println("XX ="+target.getScrollX()+"  YY ="+target.getScrollY());
		// Scrolls the row back to its start, so a new list does not open at the previous list's
		// scroll offset before it slides in.
		target.scrollTo(0,0);
		Animation inAnim =  AnimationHelper.inFromRightAnimation();
		inAnim.reset();
		inAnim.setDuration(700);
		inAnim.setStartOffset(200);
		inAnim.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.anticipate_overshoot_interpolator));
		target.setAnimation(inAnim);
		target.startAnimation(inAnim);
		target.setVisibility(View.VISIBLE);

		/*END Manual menu animation*/

	}	
	/***********sub_category Task ****************************************************/
	public class SubCategTask extends AsyncTask<Data, Void, String>
	{

		/**
		 * Loads one category's sub-categories and matches their names to bundled drawables, as
		 * CategTask does, using a wider normalization. In the Brand category, names with no
		 * bundled image have their on and off icons downloaded and stored in the database, so the
		 * row can show them. The background step sets isCategSelect and isSubCategSelect, which
		 * block picker taps until onPostExecute clears them.
		 */
		ArrayList<SubCategoryInfo> subCategoryInfo ;
		Data data;
		String value;
		boolean flag = false;

		@Override
		protected void onPreExecute()
		{
			mSearchTab.setEnabled(false);
			theBarHomeScreen.setTheme(R.style.Theme_Dim);
			subCategoryInfo= new ArrayList<SubCategoryInfo>();
			flag = true;
			Intent intent=new Intent(theBarHomeScreen,ProgressActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}

		@Override
		protected String doInBackground(Data... params) 
		{
			isCategSelect=true;
			isSubCategSelect=true;
			if (flag) 
			{
				data=params[0];
				System.out.println("UUUU ="+data.getItemId() +"CCCCCCCC"+data.getName());
				// itemId minus 100 gives back the category ID. Example: item id 112 requests
				// GET_SUB_CATEGORY_URL followed by 12.
				RequestModal req = new RequestModal(TheBarHomeScreen.this, TheBarUrls.GET_SUB_CATEGORY_URL+(data.getItemId()-100));
				subCategoryInfo =SubCategoryInfo.subCategoryInfo(TheBarUrls.BASE_URL+TheBarUrls.GET_SUB_CATEGORY_URL+(data.getItemId()-100));
				value = req.postRequest();
				int j=0;
				if(subCategoryInfo!=null && subCategoryInfo.size()>0)
				{
					boolean isImagePresent=false;
					
					sub_categBmpUnck=new String[subCategoryInfo.size()];
					sub_categBmpCk=new String[subCategoryInfo.size()];
					for(int m=0;m<subCategoryInfo.size();m++)
					{
						String imageKey=subCategoryInfo.get(m).getName();
						for(int i=0;i<imageName.length;i++)
						{
							imageKey=imageKey.trim().replace("-", "").replace("/", "").replace(".", "").replace(" ","").replace("\'","").replace("4", "").toLowerCase();
							// In the Color category "orange" is looked up as "orange1". The check
							// runs inside the inner loop but changes the key only once, because
							// "orange1" no longer equals "orange".
							if(imageKey.equalsIgnoreCase("orange")&& cName.equalsIgnoreCase("Color") )
							{
								imageKey="orange1";
							}
							// The loop stops at the first match, so isImagePresent ends true only
							// for a matched name. Without a match, the last comparison leaves it
							// false.
							if(imageName[i].replace(".png", "").trim().equals(imageKey+"_unck")) 
							{
								
								sub_categBmpCk[j]= String.valueOf(Developer.imgId[i-1]);
								sub_categBmpUnck[j]= String.valueOf(Developer.imgId[i]);
								isImagePresent=true;
								break;
							}
							else {
								isImagePresent=false;
							}
						}
						// Data.setName stores "ByBrand" as "Brand"
						if(!isImagePresent && data.getName().equalsIgnoreCase("Brand"))
						{
							// Icons are downloaded only when the key is not stored yet, so each
							// brand's pair is fetched once. Both icons must download or neither is
							// saved. They are compressed as PNG, which is lossless, so the quality
							// value 90 has no effect.
							if(!helper.isImagePresentInDataBase(imageKey))
								{
								String iconOnUrl=subCategoryInfo.get(m).getButton_icon_on();
								String iconOffUrl=subCategoryInfo.get(m).getButton_icon_off();
								Bitmap.createBitmap(126, 123, Bitmap.Config.ARGB_4444).eraseColor(0);
								Bitmap bitmap_ck=Developer.downloadFile(iconOnUrl);
								Bitmap.createBitmap(126, 123, Bitmap.Config.ARGB_4444).eraseColor(0);
								Bitmap bitmap_unck=Developer.downloadFile(iconOffUrl);
								if(bitmap_ck!=null && bitmap_unck!=null){
									ByteArrayOutputStream baosForImage_ck = new ByteArrayOutputStream();
									ByteArrayOutputStream baosForImage_unck = new ByteArrayOutputStream();
									bitmap_ck.compress(Bitmap.CompressFormat.PNG, 90, baosForImage_ck);
									bitmap_unck.compress(Bitmap.CompressFormat.PNG, 90, baosForImage_unck);
									byte[] bArForImage_ck = baosForImage_ck.toByteArray();
									byte[] bArForImage_unck = baosForImage_unck.toByteArray();
									helper.insertMissingImages(imageKey, bArForImage_ck, bArForImage_unck);
								}
								}
							
						}

						// j moves with m, so each sub-category keeps its list position in both
						// arrays, with null where no bundled image matched.
						j++;
					}
				}
				flag = false;
			}
			return null;
		}

		/**
		 * On success the row is drawn with the category ID taken from the item id. A null list
		 * hides the sub-category widgets and shows a toast. Both cases clear the picker flags, so
		 * the user can choose again.
		 */
		@Override
		protected void onPostExecute(String result)
		{
			if(ProgressActivity.pAct!=null){
				ProgressActivity.pAct.finish();
			}
			if(subCategoryInfo!=null)
			{
				displaySubCategItem(String.valueOf(data.getItemId()-100),sub_categBmpUnck,sub_categBmpCk,data.getView(),data.getName(),subCategoryInfo);

			}
			else
			{
				TableLayout table=(TableLayout)data.getView().findViewById(R.id.sub_categ_TableLayout);
				HorizontalScrollView view = (HorizontalScrollView) data.getView().findViewById(R.id.tabsButtonView2);
				table.setVisibility(android.view.View.GONE);
				TextView subCategTv =(TextView) data.getView().findViewById(R.id.sub_categ_TextView);
				TextView lastTv =(TextView) data.getView().findViewById(R.id.last_textView);
				subCategTv.setVisibility(android.view.View.GONE);
				lastTv.setVisibility(android.view.View.GONE);
				Toast.makeText(TheBarHomeScreen.this, "Internet problem", Toast.LENGTH_SHORT).show();
				System.out.println("Internet problem");
			}
			mSearchTab.setEnabled(false);
			isCategSelect=false;
			isSubCategSelect=false;
			mSearchTab.bringToFront();
		}
	}
	/************************************************************************************************************************/
	public synchronized void setSubCategSelectItem(String categId,String[] ck,String[] unck,ImageButton[] buttons,int pos, ArrayList<SubCategoryInfo> subinf) 
	{
		// Marks the chosen sub-category, sets cId and scId and enables View Recipes. For a
		// database image the drawable string is null, so Integer.parseInt throws
		// NumberFormatException. The catch then shows element 0 of the stored pair and caches
		// element 1 in selectedimageId under the button's id. The ID and names are assigned before
		// parseInt, so both cases set them. With no matching id, scId becomes "".
		Data data=new Data();
		String replacedString="";
		data.setPos(pos);
		data.setItemId(pos);
		String sub_categId="";
		for(int i=0;i<sub_categ_rowId.length;i++)
		{
			if(sub_categ_rowId[i]==pos)
			{
				try
				{
					sub_categId=subinf.get(i).getID().toString();//TextView values
					String subName=subinf.get(i).getName();
					replacedString=subName.trim().replace("-", "").replace("/", "").replace(".", "").replace(" ", "").replace("\'","").replace("4", "").toLowerCase();
					data.setName(subinf.get(i).getName().toString()); 
					scName=subinf.get(i).getName().toString(); //TextView value for both places
					buttons[i].setBackgroundResource(Integer.parseInt(ck[i]));//Subcategory image
				}
				catch (NumberFormatException e) 
				{
					bitmapAList = helper.getMissingImages(replacedString);
					Bitmap bitmap=bitmapAList.get(0);
					buttons[i].setImageBitmap(bitmap);
					buttons[i].setBackgroundColor(0);
					Bitmap bitmap_ck=bitmapAList.get(1);
					selectedimageId.put(sub_categ_rowId[i], bitmap_ck);
				}
			}
			else 
			{
				if (unck[i]!=null) 
				{
					buttons[i].setBackgroundResource(Integer.parseInt(unck[i]));
				}
				else
				{
					// A non-selected button showing a database image gets back the bitmap cached
					// when it was last selected. A button never selected has no entry and keeps
					// its current image.
					Set<Map.Entry<Integer,Bitmap>> set = selectedimageId.entrySet();
					Iterator<Map.Entry<Integer,Bitmap>> iterator =set.iterator();
					while(iterator.hasNext())
					{
						Map.Entry<Integer,Bitmap> entry= iterator.next();
						if (sub_categ_rowId[i]==entry.getKey()) {
							buttons[i].setImageBitmap(entry.getValue());
							buttons[i].setBackgroundColor(0);
						}
					}
				}
			}
		}
		System.out.println("# == RecipeCategoryID= "+ categId+"  subRecipeCategoryID= "+sub_categId);
		cId=new String(categId);
		scId=new String(sub_categId);
		viewRecipBtn.setEnabled(true);
	}
	/****Load Default Screen *****************************************************************************************************/
	public  void setSearchBtn()
	{
		// Switches to the Search tab. It repaints the tab buttons, hides and empties every other
		// container and the sub bar, and leaves isSearchTabClick as the only tab flag set.
		// mSearchTab is shown but not emptied, so a picker already in it survives. The detail
		// layer is emptied only when TapRecipeView.ref1 is null, and the item list only when
		// isListViewDisplay is set.
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
		mThebarMainLayout.setBackgroundResource(R.drawable.bg);
		mSerachBtn.setBackgroundResource(R.drawable.search_ck);
		mBuyBtn.setBackgroundResource(R.drawable.buy_unck);
		mOffersBtn.setBackgroundResource(R.drawable.offer_unck);
		mMybarBtn.setBackgroundResource(R.drawable.mybar_unck);
		mDrinkBtn.setBackgroundResource(R.drawable.drink_unck);
		mMoreBtn.setBackgroundResource(R.drawable.more_unck);
		mSearchTab.setVisibility(android.view.View.VISIBLE);
		mBuyTab.setVisibility(View.GONE);
		mOfferTab.setVisibility(View.GONE);
		mMybarTab.setVisibility(View.GONE);
		mMoreTab.setVisibility(View.GONE);
		mShakeTab.setVisibility(View.GONE);
		sub_tpBarLt.setVisibility(android.view.View.GONE);
		if(TapRecipeView.ref1==null)
		{
			mRelativeLayout.setVisibility(android.view.View.GONE);
			mRelativeLayout.removeAllViews();
		}
		sub_tpBarLt.removeAllViews();

		mBuyTab.removeAllViews();
		mOfferTab.removeAllViews();
		mMybarTab.removeAllViews();
		mMoreTab.removeAllViews();
		mShakeTab.removeAllViews();
		blackTv.setVisibility(android.view.View.GONE);
		if(isListViewDisplay)
		{
			mItemListTab.setVisibility(android.view.View.GONE);
			mItemListTab.removeAllViews();
		}
		isSearchTabClick=true;
		isBuyTabClick=false;		
		isOfferTabClick=false;
		isMybarTabClick=false;
		isDrinkiqTabClick=false;
		isMoreTabClick=false;
		isShakeViewDisplay=false;
		if(mTopBackBtn!=null)
			mTopBackBtn.setVisibility(android.view.View.GONE);
		unregisterSensor();
	}
	/**** Load BuyScreen *****************************************************************************************************/
	public void setBuyBtn()
	{
		// Buy-tab version of setSearchBtn, using the bg3 background. It also clears
		// GetAddress.isGetaddress, so back handling starts from the top of the buy screens. The
		// caller adds the BuyScreen itself.
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
		mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
		mSerachBtn.setBackgroundResource(R.drawable.search_unck);
		mBuyBtn.setBackgroundResource(R.drawable.buy_ck);
		mOffersBtn.setBackgroundResource(R.drawable.offer_unck);
		mMybarBtn.setBackgroundResource(R.drawable.mybar_unck);
		mDrinkBtn.setBackgroundResource(R.drawable.drink_unck);
		mMoreBtn.setBackgroundResource(R.drawable.more_unck);
		mSearchTab.setVisibility(android.view.View.GONE);
		mBuyTab.setVisibility(View.VISIBLE);
		mMybarTab.setVisibility(android.view.View.GONE);
		mOfferTab.setVisibility(android.view.View.GONE);
		mMoreTab.setVisibility(View.GONE);
		mShakeTab.setVisibility(View.GONE);
		sub_tpBarLt.setVisibility(android.view.View.GONE);
		mRelativeLayout.setVisibility(android.view.View.GONE);
		mRelativeLayout.removeAllViews();
		sub_tpBarLt.removeAllViews();
		mSearchTab.removeAllViews();
		mOfferTab.removeAllViews();
		mMybarTab.removeAllViews();
		mMoreTab.removeAllViews();
		mShakeTab.removeAllViews();
		if(mTopBackBtn!=null)
			mTopBackBtn.setVisibility(android.view.View.GONE);
		blackTv.setVisibility(android.view.View.GONE);
		if(isListViewDisplay)
		{
			mItemListTab.setVisibility(android.view.View.GONE);
			mItemListTab.removeAllViews();
		}
		isSearchTabClick=false;
		isBuyTabClick=true;
		isOfferTabClick=false;
		isMybarTabClick=false;
		isDrinkiqTabClick=false;
		isMoreTabClick=false;
		GetAddress.isGetaddress=false;
		isShakeViewDisplay=false;
		unregisterSensor();
	}
	/*****Load Offer Screen ****************************************************************************************************/
	public   void setOffersBtn()
	{
		// Offers-tab version. The sub bar keeps its visibility here, because the caller empties it
		// and adds a MyBarTopSubBarView.
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
		mThebarMainLayout.setBackgroundResource(R.drawable.bg);
		mSerachBtn.setBackgroundResource(R.drawable.search_unck);
		mBuyBtn.setBackgroundResource(R.drawable.buy_unck);
		mOffersBtn.setBackgroundResource(R.drawable.offer_ck);
		mMybarBtn.setBackgroundResource(R.drawable.mybar_unck);
		mDrinkBtn.setBackgroundResource(R.drawable.drink_unck);
		mMoreBtn.setBackgroundResource(R.drawable.more_unck);
		mSearchTab.setVisibility(android.view.View.GONE);
		mBuyTab.setVisibility(View.GONE);
		mMybarTab.setVisibility(android.view.View.GONE);
		mMoreTab.setVisibility(View.GONE);
		mShakeTab.setVisibility(View.GONE);
		mOfferTab.setVisibility(android.view.View.VISIBLE);
		mRelativeLayout.setVisibility(android.view.View.GONE);
		mRelativeLayout.removeAllViews();
		mBuyTab.removeAllViews();
		mSearchTab.removeAllViews();
		mMybarTab.removeAllViews();
		mMoreTab.removeAllViews();
		mShakeTab.removeAllViews();
		if(mTopBackBtn!=null)
			mTopBackBtn.setVisibility(android.view.View.GONE);
		if(isListViewDisplay)
		{
			mItemListTab.setVisibility(android.view.View.GONE);
			mItemListTab.removeAllViews();
		}
		blackTv.setVisibility(android.view.View.GONE);
		isSearchTabClick=false;
		isBuyTabClick=false;
		isOfferTabClick=true;
		isMybarTabClick=false;
		isDrinkiqTabClick=false;
		isMoreTabClick=false;
		isShakeViewDisplay=false;
		unregisterSensor();
	}
	
	/***** Load MybarScreen ****************************************************************************************************/
	public void setMyBarBtn()
	{
		// My Bar version. It also empties mBuyTab, where a logged-in user's recipes are placed,
		// and resets MybarScreen.isMybarChildDisplay, so back handling starts at the tab's first
		// page.
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
		mThebarMainLayout.setBackgroundResource(R.drawable.bg);
		mSerachBtn.setBackgroundResource(R.drawable.search_unck);
		mBuyBtn.setBackgroundResource(R.drawable.buy_unck);
		mOffersBtn.setBackgroundResource(R.drawable.offer_unck);
		mMybarBtn.setBackgroundResource(R.drawable.mybar_ck);
		mDrinkBtn.setBackgroundResource(R.drawable.drink_unck);
		mMoreBtn.setBackgroundResource(R.drawable.more_unck);
		mSearchTab.setVisibility(android.view.View.GONE);
		mBuyTab.setVisibility(View.GONE);
		mMybarTab.setVisibility(android.view.View.VISIBLE);
		mOfferTab.setVisibility(android.view.View.GONE);
		mMoreTab.setVisibility(View.GONE);
		mShakeTab.setVisibility(View.GONE);
		sub_tpBarLt.setVisibility(android.view.View.GONE);
		mRelativeLayout.setVisibility(android.view.View.GONE);
		mRelativeLayout.removeAllViews();
		sub_tpBarLt.removeAllViews();
		mBuyTab.removeAllViews();
		mSearchTab.removeAllViews();
		mOfferTab.removeAllViews();
		mMoreTab.removeAllViews();
		mShakeTab.removeAllViews();
		blackTv.setVisibility(android.view.View.GONE);
		if(mTopBackBtn!=null)
			mTopBackBtn.setVisibility(android.view.View.GONE);
		if(isListViewDisplay)
		{
			mItemListTab.setVisibility(android.view.View.GONE);
			mItemListTab.removeAllViews();
		}
		MybarScreen.isMybarChildDisplay=false;
		isSearchTabClick=false;
		isBuyTabClick=false;
		isOfferTabClick=false;
		isMybarTabClick=true;
		isDrinkiqTabClick=false;
		isMoreTabClick=false;
		isShakeViewDisplay=false;
		unregisterSensor();
	}
	/***** Load DrinkIQ Screen ****************************************************************************************************/	
	public void setDrinkIQBtn()
	{
		// Marks DrinkIQ as selected and empties the containers before the DrinkIQ activity starts.
		// mOfferTab is hidden but not emptied here.
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
		mThebarMainLayout.setBackgroundResource(R.drawable.bg);
		mSerachBtn.setBackgroundResource(R.drawable.search_unck);
		mBuyBtn.setBackgroundResource(R.drawable.buy_unck);
		mOffersBtn.setBackgroundResource(R.drawable.offer_unck);
		mMybarBtn.setBackgroundResource(R.drawable.mybar_unck);
		mDrinkBtn.setBackgroundResource(R.drawable.drink_ck);
		mMoreBtn.setBackgroundResource(R.drawable.more_unck);
		mSearchTab.setVisibility(android.view.View.GONE);
		mBuyTab.setVisibility(View.GONE);
		mMybarTab.setVisibility(android.view.View.GONE);
		mMoreTab.setVisibility(View.GONE);
		mShakeTab.setVisibility(View.GONE);
		blackTv.setVisibility(android.view.View.GONE);
		mOfferTab.setVisibility(android.view.View.GONE);
		mRelativeLayout.setVisibility(android.view.View.GONE);
		mRelativeLayout.removeAllViews();
		isSearchTabClick=false;
		isBuyTabClick=false;
		isOfferTabClick=false;
		isMybarTabClick=false;
		isDrinkiqTabClick=true;
		isMoreTabClick=false;
		isShakeViewDisplay=false;
		sub_tpBarLt.setVisibility(android.view.View.GONE);
		mBuyTab.removeAllViews();
		mSearchTab.removeAllViews();
		mMybarTab.removeAllViews();
		mMoreTab.removeAllViews();
		mShakeTab.removeAllViews();
		sub_tpBarLt.removeAllViews();
		if(mTopBackBtn!=null)
			mTopBackBtn.setVisibility(android.view.View.GONE);
		if(isListViewDisplay)
		{
			mItemListTab.setVisibility(android.view.View.GONE);
			mItemListTab.removeAllViews();
		}
		
		unregisterSensor();
		
				
	}	
	/***** Load MoreScreen ****************************************************************************************************/
	public void setMoreBtn()
	{
		// More-tab version. It removes the timers itself, leaves the sub bar visible and empty,
		// and resets MoreScreen.isChildPage, so back handling starts at the main More page.
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
		cancelTimer();
		mThebarMainLayout.setBackgroundResource(R.drawable.bg);
		mSerachBtn.setBackgroundResource(R.drawable.search_unck);
		mBuyBtn.setBackgroundResource(R.drawable.buy_unck);
		mOffersBtn.setBackgroundResource(R.drawable.offer_unck);
		mMybarBtn.setBackgroundResource(R.drawable.mybar_unck);
		mDrinkBtn.setBackgroundResource(R.drawable.drink_unck);
		mMoreBtn.setBackgroundResource(R.drawable.more_ck);
		mRelativeLayout.setVisibility(android.view.View.GONE);
		mSearchTab.setVisibility(android.view.View.GONE);
		mBuyTab.setVisibility(View.GONE);
		mMybarTab.setVisibility(android.view.View.GONE);
		mMoreTab.setVisibility(android.view.View.VISIBLE);
		mShakeTab.setVisibility(View.GONE);
		mOfferTab.setVisibility(android.view.View.GONE);
		sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
		sub_tpBarLt.removeAllViews();
		mRelativeLayout.removeAllViews();
		if(mTopBackBtn!=null)
		mTopBackBtn.setVisibility(android.view.View.GONE);
		mBuyTab.removeAllViews();
		mSearchTab.removeAllViews();
		mMybarTab.removeAllViews();
		mOfferTab.removeAllViews();
		mShakeTab.removeAllViews();
		blackTv.setVisibility(android.view.View.GONE);
		
		if(isListViewDisplay)
		{
			mItemListTab.setVisibility(android.view.View.GONE);
			mItemListTab.removeAllViews();
		}
		MoreScreen.isChildPage=false;
		isSearchTabClick=false;
		isBuyTabClick=false;
		isOfferTabClick=false;
		isMybarTabClick=false;
		isDrinkiqTabClick=false;
		isMoreTabClick=true;
		isShakeViewDisplay=false;
		unregisterSensor();
	}
	/*** OtherScreen ********************************************************************************************************/	
	public void setNone()
	{
		// Deselects every tab: all buttons unselected, all tab flags false, and the shake
		// container shown but not emptied. setShakeTab calls it as its first step.
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
		mThebarMainLayout.setBackgroundResource(R.drawable.bg);
		mSerachBtn.setBackgroundResource(R.drawable.search_unck);
		mBuyBtn.setBackgroundResource(R.drawable.buy_unck);
		mOffersBtn.setBackgroundResource(R.drawable.offer_unck);
		mMybarBtn.setBackgroundResource(R.drawable.mybar_unck);
		mDrinkBtn.setBackgroundResource(R.drawable.drink_unck);
		mMoreBtn.setBackgroundResource(R.drawable.more_unck);
		mSearchTab.setVisibility(android.view.View.GONE);
		mBuyTab.setVisibility(View.GONE);
		mMybarTab.setVisibility(android.view.View.GONE);
		mMoreTab.setVisibility(View.GONE);
		mShakeTab.setVisibility(android.view.View.VISIBLE);
		sub_tpBarLt.setVisibility(android.view.View.GONE);
		mOfferTab.setVisibility(android.view.View.GONE);
		mRelativeLayout.setVisibility(android.view.View.GONE);
		mRelativeLayout.removeAllViews();
		if(mTopBackBtn!=null)
			mTopBackBtn.setVisibility(android.view.View.GONE);
		blackTv.setVisibility(android.view.View.GONE);
		sub_tpBarLt.removeAllViews();
		mSearchTab.removeAllViews();
		mBuyTab.removeAllViews();
		mMybarTab.removeAllViews();
		mMoreTab.removeAllViews();
		mOfferTab.removeAllViews();
		if(isListViewDisplay)
		{
			mItemListTab.setVisibility(android.view.View.GONE);
			mItemListTab.removeAllViews();
		}
		isSearchTabClick=false;
		isBuyTabClick=false;
		isOfferTabClick=false;
		isMybarTabClick=false;
		isDrinkiqTabClick=false;
		isMoreTabClick=false;
		isShakeViewDisplay=false;
		unregisterSensor();
	}
	/************* Shakeable Tab ****************************************************************************************************/
	public void setShakeTab()
	{
		// Opens the shake screen. The listener of any previous ShakeView is removed, setNone
		// clears the tabs and a new ShakeView fills mShakeTab. isShakeViewDisplay is then set,
		// which clickTop, clickBtm and back handling use to route to it. Any recipe list and tap
		// layer are torn down, and when ViewRecipeScreen has no tap layer the shake screen's own
		// is cleared instead.
		if(ProgressActivity.pAct!=null){
			ProgressActivity.pAct.finish();
		}
		this.unregisterSensor();
		setNone();
		cancelTimer();
		mRelativeLayout.setVisibility(View.GONE);
		mRelativeLayout.removeAllViews();
		blackTv.setVisibility(android.view.View.GONE);
		if(mTopBackBtn!=null)
			mTopBackBtn.setVisibility(android.view.View.GONE);
		mShakeTab.setVisibility(android.view.View.VISIBLE);
		mShakeTab.removeAllViews();
		mShakeTab.addView(new ShakeView(theBarHomeScreen));
		mSearchTab.setVisibility(android.view.View.GONE);
		mSearchTab.removeAllViews();
		isSearchTabClick=false;
		isBuyTabClick=false;
		isDrinkiqTabClick=false;
		isMoreTabClick=false;
		isMybarTabClick=false;
		isOfferTabClick=false;
		isShakeViewDisplay=true;
		if(isListViewDisplay)
		{
			mItemListTab.setVisibility(android.view.View.GONE);
			mItemListTab.removeAllViews();
			if(mTopBackBtn!=null)
				mTopBackBtn.setVisibility(android.view.View.GONE);
			sub_tpBarLt.setVisibility(android.view.View.GONE);
			sub_tpBarLt.removeAllViews();
			isListViewDisplay=false;
		}
		if(isOnTapDisplay){
			blackTv.setVisibility(android.view.View.GONE);
			if(ViewRecipeScreen.mOnTabLayout!=null ){
				ViewRecipeScreen.mOnTabLayout.setVisibility(android.view.View.GONE);
				ViewRecipeScreen.mOnTabLayout.removeAllViews();
			}
			else
			{
				ShakeView.mOnTabLayout.setVisibility(android.view.View.GONE);
				ShakeView.mOnTabLayout.removeAllViews();
			}
			isOnTapDisplay=false;
		}
		
	}
	/******************************************************************************************************/
	private void hideKeyboard()
	{
		// Hides the soft keyboard through the search box's window token. onClick and both top-bar
		// buttons call it before acting.
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
	}
		/**
		 * Switches all six tab buttons on or off together. The slide callbacks pass false when a
		 * slide starts and true when it ends, so a tab cannot be switched mid-slide.
		 */
		public void setTabEnable(boolean enable)
		{
			mSerachBtn.setEnabled(enable);
			mBuyBtn.setEnabled(enable);
			mOffersBtn.setEnabled(enable);
			mMybarBtn.setEnabled(enable);
			mDrinkBtn.setEnabled(enable);
			mMoreBtn.setEnabled(enable);
			
		}
	/******************************* TopMenuBarView ****************************************************************************************************/	
	public class TopBarView extends RelativeLayout
	{
		/**
		 * Top bar holding the shake and back buttons. Each construction points the static
		 * mShakeButton and mTopBackBtn at the new bar's buttons, so code elsewhere reaches the bar
		 * built last.
		 */
		public TopBarView ref;
		LayoutInflater  mInflator;
		View convertView;

		/**
		 * Returns the bar held in ref and builds it on the first call. The result differs from the
		 * instance getView is called on.
		 */
		public TopBarView getView(Context context) 
		{
			if (ref==null)
			{
				ref = new TopBarView(context);
			}
			return ref;
		}

		public TopBarView(final Context context)
		{
			super(context);
			mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflator.inflate(R.layout.top_barmenu, null);
			addView(convertView);
			mShakeButton=(Button)convertView.findViewById(R.id.top_shakeButton);
			mShakeButton.setOnClickListener(new OnClickListener() 
			{
				@Override
	            public void onClick(final View v) 
	            {
					hideKeyboard();
					mTopBackBtn.setVisibility(android.view.View.GONE);
					setShakeTab();
	            }
	        });

			mTopBackBtn=(Button)convertView.findViewById(R.id.top_backButton);
			mTopBackBtn.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(final View v) 
				{
					// Follows the hardware back key's steps with three differences. In Find Bars
					// the deepest layer returns to mBuySubLayout2 whatever FindBar.isCurrentLoc
					// holds. In Find Stores it returns to mBuySubLayout and also empties
					// mBuySubLayout2. When no layer matches, nothing happens instead of the exit
					// dialog.
					hideKeyboard();
					System.out.println("-----------TTTTTTTTTTTTTTTT-----------------");
					if(isBuyTabClick)
					{
						if(BuyScreen.isBuyBarChildDisplay)
						{
							if(BuyScreen.isFindBarsScreen)
							{
								if(BuyScreen.mBuySubLayout3.getVisibility()==View.VISIBLE)
								{
									System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%DDDDD");
									sub_tpBarLt.setVisibility(android.view.View.GONE);
									sub_tpBarLt.removeAllViews();
									BuyScreen.mBuySubLayout3.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout3.removeAllViews();
									BuyScreen.mBuySubLayout2.setVisibility(View.VISIBLE);
									mTopBackBtn.setVisibility(android.view.View.VISIBLE);
								}
								
								else if(BuyScreen.mBuySubLayout.getVisibility()==View.VISIBLE)
								{
									BuyScreen.mBuySubLayout.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout.removeAllViews();
									mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
									BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
									mTopBackBtn.setVisibility(android.view.View.GONE);
									BuyScreen.isFindBarsScreen=false;
									BuyScreen.isBuyBarChildDisplay=false;
									BuyScreen.isFindStoresScreen=false;
									
								}
								
								else if(GetAddress.isGetaddress) // if Get Address page is on page
								{
									Log.v("isGetaddress", "isGetaddress");
									System.out.println("########## = 444");
									BuyScreen.mBuySubLayout2.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout2.removeAllViews();
									BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);
									mTopBackBtn.setVisibility(android.view.View.VISIBLE);
									GetAddress.isGetaddress=false;
									FindBar.isZipLoc=false;
								}
								
							}
							else if(BuyScreen.isFindStoresScreen)
							{

								if(BuyScreen.mBuySubLayout3.getVisibility()==View.VISIBLE)
								{
									sub_tpBarLt.setVisibility(android.view.View.GONE);
									sub_tpBarLt.removeAllViews();
									BuyScreen.mBuySubLayout2.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout2.removeAllViews();
									BuyScreen.mBuySubLayout3.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout3.removeAllViews();
									BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);
									mTopBackBtn.setVisibility(android.view.View.VISIBLE);
									
								}
								else if(BuyScreen.mBuySubLayout.getVisibility()==View.VISIBLE)
								{
									BuyScreen.mBuySubLayout.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout.removeAllViews();
									mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
									BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
									mTopBackBtn.setVisibility(android.view.View.GONE);
									BuyScreen.isFindBarsScreen=false;
									BuyScreen.isBuyBarChildDisplay=false;
									BuyScreen.isFindStoresScreen=false;
								}
								else if(BuyScreen.mBuySubLayout4.getVisibility()==View.VISIBLE)
								{
									BuyScreen.mBuySubLayout4.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout4.removeAllViews();
									BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);
									mTopBackBtn.setVisibility(android.view.View.VISIBLE);
									System.out.println("-----------TTTTTTTTTTTTTTTT-----------------222222222222222");
								}
								
							}
							
							else 
							{
								mThebarMainLayout.setBackgroundResource(R.drawable.bg3);						
								BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
								BuyScreen.mBuySubLayout.setVisibility(View.GONE);
								BuyScreen.mBuySubLayout.removeAllViews();
								BuyScreen.isBuyBarChildDisplay=false;
								mTopBackBtn.setVisibility(android.view.View.GONE);
								
							}
							
						}
						
					}
					else if(isMybarTabClick)
					{
						if(MybarScreen.isMybarChildDisplay)
						{
							MybarScreen.isMybarChildDisplay=false;
							MybarScreen.mMybarTab1Lt.setVisibility(View.VISIBLE);
							MybarScreen.mMyTabSubLayout.setVisibility(View.GONE);
							MybarScreen.mMyTabSubLayout.removeAllViews();
							mTopBackBtn.setVisibility(android.view.View.GONE);
							
						}
					}

					else if(isMoreTabClick)
					{
						if(MoreScreen.isChildPage)
						{
							if(MoreScreen.isLegalPage)
							{
								MoreScreen.mSubLayout.setVisibility(View.GONE);
								MoreScreen.mSubLayout.removeAllViews();
								MoreScreen.mSub2Layout.setVisibility(View.GONE);
								MoreScreen.mSub2Layout.removeAllViews();
								MoreScreen.mMainLayout.setVisibility(View.VISIBLE);
								mTopBackBtn.setVisibility(android.view.View.GONE);
								MoreScreen.isLegalPage=false;
								sub_tpBarLt.addView(new MoreTopSubBarView(context, "More", "", ""));
							}
							if(MoreScreen.isLegalSubPage)
							{

								MoreScreen.mSubLayout.setVisibility(View.VISIBLE);
								MoreScreen.mSub2Layout.setVisibility(View.GONE);
								MoreScreen.mSub2Layout.removeAllViews();
								MoreScreen.mSub2Layout.removeAllViews();
								MoreScreen.isLegalPage=true;
								sub_tpBarLt.addView(new MoreTopSubBarView(context, "More","Legal Pages", ""));
								MoreScreen.isLegalSubPage=false;
								
							}
							else
							{
								MoreScreen.mMainLayout.setVisibility(View.VISIBLE);
								MoreScreen.mSubLayout.setVisibility(View.GONE);
								MoreScreen.mSubLayout.removeAllViews();
								MoreScreen.mSub2Layout.setVisibility(View.GONE);
								MoreScreen.mSub2Layout.removeAllViews();
								mTopBackBtn.setVisibility(android.view.View.GONE);
								sub_tpBarLt.addView(new MoreTopSubBarView(context, "More", "", ""));
								MoreScreen.isChildPage=false;
							}
								
						}
					}
					else 
					{
						// Closing a detail layer goes back to the shake screen's tap layer or to
						// the tap layer of the list named by whetherSearchOrByCategory, with
						// blackTv and the back button shown.
						if(mRelativeLayout.getVisibility()==View.VISIBLE || isOnTapDetailsDisplay)
						{
							mRelativeLayout.setVisibility(View.GONE);
							mRelativeLayout.removeAllViews();
							System.out.println("OOOLLLLLLLLLLLLLLLLLL ="+isShakeViewDisplay);
							if(isShakeViewDisplay)
							{
								
								mTopBackBtn.setVisibility(android.view.View.GONE);
								mRelativeLayout.setVisibility(View.GONE);
								mRelativeLayout.removeAllViews();
								ShakeView.mOnTabLayout.setVisibility(android.view.View.VISIBLE);
								TapRecipeView.ref1.applyRotation(-1, 90, 0.0f);
								isOnTapDetailsDisplay=false;
							}
							else
							{
								if(ViewRecipeScreen.mOnTabLayout!=null && whetherSearchOrByCategory.equalsIgnoreCase("byCategory") )
								{
									ViewRecipeScreen.mOnTabLayout.setVisibility(View.VISIBLE);
									blackTv.setVisibility(View.VISIBLE);
									TapRecipeView.ref1.showOnTapScreen();
									isOnTapDetailsDisplay=false;
									mTopBackBtn.setVisibility(android.view.View.VISIBLE);
									System.out.println("PPPPPPPPPPPPPPPPPPPPPif");
									mTopBackBtn.setVisibility(android.view.View.VISIBLE);
								}
								else if(SearchViewRecipeScreen.mOnTabLayout!=null && whetherSearchOrByCategory.equalsIgnoreCase("bySearch") )
								{
									SearchViewRecipeScreen.mOnTabLayout.setVisibility(View.VISIBLE);
									blackTv.setVisibility(View.VISIBLE);
									TapRecipeView.ref1.showOnTapScreen();
									isOnTapDetailsDisplay=false;
									mTopBackBtn.setVisibility(android.view.View.VISIBLE);
									System.out.println("PPPPPPPPPPPPPPPPPPPPPelse");
									mTopBackBtn.setVisibility(android.view.View.VISIBLE);
								}
								
							}
							
						}
						else if(mItemListTab.getVisibility()==View.VISIBLE && !isOnTapDisplay)
						{
							blackTv.setVisibility(android.view.View.GONE);
							loadRecipeData();
						}
						else 
						{
							// Here a list's tap layer closes when it is visible or isOnTapDisplay
							// is set, a looser test than the hardware key's. Otherwise everything
							// is emptied and the picker rebuilt. These branches read
							// whetherSearchOrByCategory, and the last reads
							// ViewRecipeScreen.mOnTabLayout directly, so both must be set when the
							// branches run.
							if(whetherSearchOrByCategory.equalsIgnoreCase("byCategory") &&(ViewRecipeScreen.mOnTabLayout.getVisibility()==View.VISIBLE || isOnTapDisplay ))
							{
								blackTv.setVisibility(android.view.View.GONE);
								System.out.println("VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVvv");
								ViewRecipeScreen.mOnTabLayout.setVisibility(android.view.View.GONE);
								ViewRecipeScreen.mOnTabLayout.removeAllViews();
								sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
								ViewRecipeScreen.mListTbLt.setVisibility(android.view.View.VISIBLE);
								isOnTapDisplay=false;
								mItemListTab.bringToFront();
							}
							else if(whetherSearchOrByCategory.equalsIgnoreCase("bySearch") &&(SearchViewRecipeScreen.mOnTabLayout.getVisibility()==View.VISIBLE || isOnTapDisplay ))
							{
								blackTv.setVisibility(android.view.View.GONE);
								System.out.println("VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVvv");
								SearchViewRecipeScreen.mOnTabLayout.setVisibility(android.view.View.GONE);
								SearchViewRecipeScreen.mOnTabLayout.removeAllViews();
								sub_tpBarLt.setVisibility(android.view.View.VISIBLE);
								SearchViewRecipeScreen.mListTbLt.setVisibility(android.view.View.VISIBLE);
								isOnTapDisplay=false;
								mItemListTab.bringToFront();
							}
							else
							{
								blackTv.setVisibility(android.view.View.GONE);
								mRelativeLayout.removeAllViews();
								ViewRecipeScreen.mOnTabLayout.removeAllViews();
								sub_tpBarLt.removeAllViews();
								mItemListTab.removeAllViews();
								loadRecipeData();
							}
							
						}
					}
				}
			});
		}
	}
	/******************************* TopSubBarView ****************************************************************************************************/	
	public class TopSubBarView extends RelativeLayout
	{
		/**
		 * Title bar over a recipe list showing the category and sub-category, such as ("Search",
		 * keyword) for a search or cName and scName for a category list. Its more button calls
		 * viewMore on the list named by whetherSearchOrByCategory and does nothing for any other
		 * value.
		 */
		public TopSubBarView ref;
		LayoutInflater  mInflator;
		View convertView;
		private Button mMoreButton;
		private TextView cTv;
		private TextView scTv;

		
		public TopSubBarView getView(Context context,String categName,String subcName) 
		{
			if (ref==null)
			{
				ref = new TopSubBarView(context,categName,subcName);
			}
			return ref;
		}

		public TopSubBarView(final Context context,String categName,String subcName)
		{
			super(context);
			mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflator.inflate(R.layout.top_sub_titlemenu, null);
			addView(convertView);
			mMoreButton=(Button)convertView.findViewById(R.id.main_mnoreButton);
			cTv=(TextView)convertView.findViewById(R.id.categ_typeTextView);
			scTv=(TextView)convertView.findViewById(R.id.sub_categTextView);
			// "ByBrand" in any case is shown as "Brand", matching Data.setName.
			if(categName.equalsIgnoreCase("ByBrand"))
			cTv.setText("Brand");
			else
				cTv.setText(categName);
			scTv.setText(subcName);
			
			mMoreButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(final View v)
				{
					
					if(whetherSearchOrByCategory.equalsIgnoreCase("byCategory"))
					{
						ViewRecipeScreen.viewMore();
					}
					else if(whetherSearchOrByCategory.equalsIgnoreCase("bySearch"))
					{
						SearchViewRecipeScreen.viewMore();
					}
					
				}
			});
		}
		
		
	}
}
