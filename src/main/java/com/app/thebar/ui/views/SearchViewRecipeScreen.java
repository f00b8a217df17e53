/*
 * Builds the recipe search results screen and fills its list one page at a time. The constructor
 * inflates the layout, attaches the home screen's top bar, wires the back button to reload the
 * home recipe data and, if the network is up, asks for page 1 through viewMore. viewMore starts a
 * LoadDetailsTask for the current count and then advances count, so each later call asks for the
 * next page. The task shows ProgressActivity, fetches the page in the background, closes the
 * progress screen and fills rList with names and ratings. The task, the row click listener and the
 * screen share state through static fields, so they act on the last screen built.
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

public class SearchViewRecipeScreen extends RelativeLayout {
    View convertView;
    public static ListView rList;
    public static FrameLayout mOnTabLayout;
    public static RelativeLayout mViewLt;
    public static TableLayout mListTbLt;
    LayoutInflater mInflator;
    public RelativeLayout mTextTitleBar;
    public static SearchViewRecipeScreen ref;
    Context context;
    /**
     * Replaced by each task, first with an empty list and then with the fetched page; the row
     * click listener reads it, so it must match the rows on screen.
     */
    static ArrayList<ViewRecipeModal> viewRecipeModals;
    public static String search_url;
    public static int count;
    /**
     * Last non-empty page, put back into viewRecipeModals when a page comes back empty or null.
     */
    static ArrayList<ViewRecipeModal> oldViewRecipeModal = new ArrayList<ViewRecipeModal>();

    public static String id, name;
    public static int rating;

    /**
     * Builds an instance only while ref is null; after that, later calls get the first screen and
     * their search_url is not used.
     */
    public SearchViewRecipeScreen getView(Context context, String search_url) {
        if (ref == null) {
            ref = new SearchViewRecipeScreen(context, search_url);
        }

        this.context = context;
        return ref;
    }

    public SearchViewRecipeScreen(Context context, String search_url) {
        super(context);
        // Static, so every later LoadDetailsTask uses the URL of the newest screen.
        SearchViewRecipeScreen.search_url = search_url;
        TheBarHomeScreen.isListViewDisplay = true;
        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflator.inflate(R.layout.main_view_recipe_page, null);
        addView(convertView);

        TheBarHomeScreen.tpBarLt.addView(TheBarHomeScreen.theBarHomeScreen.new TopBarView(TheBarHomeScreen.theBarHomeScreen));
        TheBarHomeScreen.mShakeButton.bringToFront();
        TheBarHomeScreen.mShakeButton.setEnabled(true);
        TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
        mViewLt = (RelativeLayout) convertView.findViewById(R.id.viewListLt);
        mViewLt.bringToFront();
        mListTbLt = ((TableLayout) convertView.findViewById(R.id.listTableLayout));
        mOnTabLayout = ((FrameLayout) convertView.findViewById(R.id.on_tap_TableLayout));
        rList = (ListView) convertView.findViewById(R.id.recipeList);

        TheBarHomeScreen.mTopBackBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TheBarHomeScreen.mTopBackBtn.getVisibility() == View.VISIBLE) {
                    TheBarHomeScreen.blackTv.setVisibility(View.GONE);
                    System.out.println("NNNNNNNNNNNNNNNNNNNN");
                    System.out.println("In Search View");
                    TheBarHomeScreen.mRelativeLayout.removeAllViews();
                    mOnTabLayout.removeAllViews();

                    TheBarHomeScreen.sub_tpBarLt.removeAllViews();
                    TheBarHomeScreen.theBarHomeScreen.loadRecipeData();
                    TheBarHomeScreen.blackTv.setVisibility(View.GONE);

                }

            }
        });

        if (NetWork_Information.isNetworkAvailable(context)) {
            // Pages start at 1; viewMore sends count and then increments it, so count 1 requests
            // page 1 and leaves count at 2.
            count = 1;
            viewMore();
        } else {
            Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    public static void viewMore() {

        System.out.println("COUNT =" + count);
        // The page number is fixed as a string here, before count changes and before the task
        // runs.
        new LoadDetailsTask().execute(String.valueOf(count));
        count++;
    }

    public static class LoadDetailsTask extends AsyncTask<String, Void, String> {
        /**
         * Set in onPreExecute and cleared after the fetch, so doInBackground fetches only after
         * onPreExecute has run.
         */
        boolean flag = false;
        String value;
        int numToReturnTop;

        @Override
        protected void onPreExecute() {
            viewRecipeModals = new ArrayList<ViewRecipeModal>();
            TheBarHomeScreen.theBarHomeScreen.startActivity(new Intent(TheBarHomeScreen.theBarHomeScreen,
                    ProgressActivity.class));

            flag = true;
        }

        @Override
        protected String doInBackground(String... arg) {

            if (flag) {
                numToReturnTop = Integer.parseInt(arg[0]);
                // With count 3 this gives search_url + "&numToReturn=10&page=3".
                String search_url_for_ten_recipes = search_url + "&numToReturn=" + 10 + "&page=" + arg[0];
                viewRecipeModals = ViewRecipeModal.viewRecipeModal(search_url_for_ten_recipes);
                flag = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (ProgressActivity.pAct != null)
                ProgressActivity.pAct.finish();
            // A null list is reported as no Internet; an empty list as no results.
            if (viewRecipeModals != null) {
                if (viewRecipeModals.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
                    builder.setMessage("No Result Found");
                    builder.show();
                    // The adapter is not replaced in this case, so the old rows stay on screen and
                    // restoring the old list keeps tap positions pointing at them.
                    viewRecipeModals = oldViewRecipeModal;
                } else {
                    oldViewRecipeModal = viewRecipeModals;
                    String[] str = new String[viewRecipeModals.size()];
                    int[] rate = new int[viewRecipeModals.size()];
                    for (int i = 0; i < viewRecipeModals.size(); i++) {
                        str[i] = viewRecipeModals.get(i).get_recipeName();
                        rate[i] = viewRecipeModals.get(i).get_rating();
                    }

                    // str and rate share indexes with viewRecipeModals, so a row's position
                    // selects the same recipe in the click listener.
                    rList.setAdapter(new ImageAdapter(TheBarHomeScreen.theBarHomeScreen, str, rate));
                    rList.bringToFront();

                    rList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
                            mListTbLt.setVisibility(View.GONE);
                            mOnTabLayout.setVisibility(View.VISIBLE);

                            // The tapped recipe's id, name and rating are kept in static fields
                            // for other screens to read.
                            SearchViewRecipeScreen.id = viewRecipeModals.get(position).get_recipeID();
                            name = viewRecipeModals.get(position).get_recipeName();
                            rating = viewRecipeModals.get(position).get_rating();
                            mOnTabLayout.addView(new TapRecipeView(TheBarHomeScreen.theBarHomeScreen, viewRecipeModals.get(
                                    position).get_recipeID()));
                            System.out.println("IDDD =" + viewRecipeModals.get(position).get_recipeID());
                        }
                    });
                }
            } else {
                Toast.makeText(TheBarHomeScreen.theBarHomeScreen, "No Internet", Toast.LENGTH_SHORT).show();
                // As for an empty page, the list still on screen keeps its data.
                viewRecipeModals = oldViewRecipeModal;
            }
        }
    }
}
