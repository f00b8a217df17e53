/*
 * Recipe card and its details screen, driven through static fields of TheBarHomeScreen. The
 * constructor inflates the card and starts LoadRecipeTask. Once the recipe arrives, a tap turns
 * the card with Rotate3dAnimation, and when that ends DisplayNextView swaps in a DetailsView built
 * from the same recipe. The details can rate the recipe, save it to My Bar (showing the login
 * inside the card first when needed) and share it. Each network task is covered by a progress
 * activity, which is closed through ProgressActivity.pAct when the task ends.
 */
package com.app.thebar.ui.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.thebar.parser.GetRecipeDetailsModal;
import com.app.thebar.parser.RequestModal;
import com.app.thebar.parser.TheBarUrls;
import com.app.thebar.ui.MyTwitter;
import com.app.thebar.ui.MybarRegistration;
import com.app.thebar.ui.MybarScreen;
import com.app.thebar.ui.NetWork_Information;
import com.app.thebar.ui.ProgressActivity;
import com.app.thebar.ui.R;
import com.app.thebar.ui.TheBarHomeScreen;
import com.app.thebar.ui.UserNameCuspidBean;
import com.app.thebar.utils.Developer;

/**
 * The recipe card that the lists and the shake screen open on tap. Tapping the card turns it
 * away and shows its DetailsView in TheBarHomeScreen.mRelativeLayout; the back handling turns it
 * back with applyRotation(-1, 90, 0) or showOnTapScreen().
 */
public class TapRecipeView extends RelativeLayout {

	/** The newest card and the newest details view; the home screen's back handling uses them. */
	public static TapRecipeView ref1;
	public static DetailsView dtls;
	/** The details' "Rate" view; the home screen raises it again after the slider moves. */
	public static View rateView;
	/** Set while the My Bar login opened by Save is shown; its save task then shows the details again. */
	public static boolean isSaveFromDetailsScreen = false;
	public static boolean backClicked = false;

	Context context;
	String recipeId;
	LayoutInflater mInflator;
	/**
	 * The inflated card layout, this view's only child.
	 */
	View convertView;
	FrameLayout mContainer;
	/**
	 * mTapLayout is the card face; mLoginLayout holds the My Bar login while a save waits for it.
	 */
	RelativeLayout mTapLayout, mLoginLayout;
	ImageView recipeImage;
	TextView nameTv, ingredientTv;
	/**
	 * Null until LoadRecipeTask succeeds; DetailsView and all of its tasks read it.
	 */
	GetRecipeDetailsModal recipe;
	/** Name and average rating of the loaded recipe; a rating updates the average. */
	MyRecipeDetails myRecipeDetails = new MyRecipeDetails();

	public TapRecipeView(Context context, String recipeId) {
		super(context);
		// Each new card replaces ref1, so the back handling only reaches the newest card.
		ref1 = this;
		this.context = context;
		this.recipeId = recipeId;
		TheBarHomeScreen.isOnTapDisplay = true;
		mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.tap_recipe_layout, null);
		addView(convertView);
		mContainer = (FrameLayout) convertView.findViewById(R.id.container);
		mTapLayout = (RelativeLayout) convertView.findViewById(R.id.tap_layout);
		mLoginLayout = (RelativeLayout) convertView.findViewById(R.id.tap_loginLayout);
		recipeImage = (ImageView) convertView.findViewById(R.id.resc_ImageView);
		nameTv = (TextView) convertView.findViewById(R.id.resc_nameTextView);
		ingredientTv = (TextView) convertView.findViewById(R.id.ingred_nameTextView);
		// Shown behind the card; showDetails hides it again.
		TheBarHomeScreen.blackTv.setVisibility(View.VISIBLE);

		// recipeId "0" (the shake screen) asks the service for a random recipe.
		new LoadRecipeTask().execute(recipeId);
	}

	/**
	 * Turns the card from start to end degrees about its vertical axis. A position above -1 turns
	 * it away and then shows the details; -1 shows the card and turns it back in.
	 */
	public void applyRotation(int position, float start, float end) {
		if (position == -1) {
			mLoginLayout.setVisibility(View.GONE);
			mLoginLayout.removeAllViews();
			mTapLayout.setVisibility(View.VISIBLE);
		}
		// The pivot comes from the container's size at call time, so the card must already be laid
		// out; at zero size the card would turn about its corner.
		final float centerX = mContainer.getWidth() / 2.0f;
		final float centerY = mContainer.getHeight() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY);
		rotation.setDuration(500);
		// fillAfter keeps the last frame, for example the card edge-on at 90 degrees and so
		// unseen, until something else replaces it.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position));
		mContainer.startAnimation(rotation);
	}

	/** Shows the card again when its details close. */
	public void showOnTapScreen() {
		TheBarHomeScreen.isOnTapDisplay = true;
		// Turning from 90 to 0 degrees brings the card back from edge-on to facing front.
		applyRotation(-1, 90, 0.0f);
	}

	private void showDetails() {
		((View) getParent()).setVisibility(View.GONE);
		TheBarHomeScreen.blackTv.setVisibility(View.GONE);
		// Any earlier details view is removed first, so only one is shown at a time.
		TheBarHomeScreen.mRelativeLayout.removeAllViews();
		// The tap listener that leads here is set only after the recipe has loaded, so DetailsView
		// finds recipe filled in.
		TheBarHomeScreen.mRelativeLayout.addView(new DetailsView(context));
		TheBarHomeScreen.mRelativeLayout.setVisibility(View.VISIBLE);
		TheBarHomeScreen.mRelativeLayout.bringToFront();
		TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
		TheBarHomeScreen.mTopBackBtn.setEnabled(true);
		TheBarHomeScreen.isOnTapDetailsDisplay = true;
	}

	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// A tap passes 0 and goes on to the details; the back path passes -1 and stops after
			// the turn.
			if (mPosition > -1)
				showDetails();
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/** Turns a view about its vertical axis, seen from a camera in front of its centre. */
	private static class Rotate3dAnimation extends Animation {
		private final float mFromDegrees;
		private final float mToDegrees;
		private final float mCenterX;
		private final float mCenterY;
		private Camera mCamera;

		Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
			mFromDegrees = fromDegrees;
			mToDegrees = toDegrees;
			mCenterX = centerX;
			mCenterY = centerY;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// A new Camera is made each time the animation is initialized, which happens when it
			// starts.
			mCamera = new Camera();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// interpolatedTime has already passed through the interpolator. With
			// AccelerateInterpolator, halfway through a 0-to-90 turn gives 0.5 * 0.5 = 0.25 and so
			// 22.5 degrees, so the turn starts slowly and ends fast.
			float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
			Matrix matrix = t.getMatrix();
			// save and restore leave the Camera unchanged for the next frame; only the matrix
			// carries this frame's turn.
			mCamera.save();
			mCamera.rotateY(degrees);
			mCamera.getMatrix(matrix);
			mCamera.restore();
			// The Camera turns about the origin; moving the centre to the origin first and back
			// afterwards turns the view about its own centre.
			matrix.preTranslate(-mCenterX, -mCenterY);
			matrix.postTranslate(mCenterX, mCenterY);
		}
	}

	class LoadRecipeTask extends AsyncTask<String, Void, GetRecipeDetailsModal> {

		@Override
		protected void onPreExecute() {
			// Started through the home screen rather than this view's context; onPostExecute
			// closes it through ProgressActivity.pAct.
			TheBarHomeScreen.theBarHomeScreen.startActivity(new Intent(
					TheBarHomeScreen.theBarHomeScreen, ProgressActivity.class));
		}

		@Override
		protected GetRecipeDetailsModal doInBackground(String... id) {
			// Runs off the main thread; null stands for any failure and is handled in
			// onPostExecute.
			return GetRecipeDetailsModal.getData(context, id[0]);
		}

		@Override
		protected void onPostExecute(GetRecipeDetailsModal result) {
			// pAct is checked first because it can be null.
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			// On failure the card gets no click listener, so it can never turn to details without
			// a recipe.
			if (result == null) {
				Toast.makeText(TheBarHomeScreen.theBarHomeScreen, "No Internet", Toast.LENGTH_SHORT).show();
				return;
			}
			recipe = result;
			myRecipeDetails.setRecipeName(recipe.getRecepiName());
			// The rating is kept in myRecipeDetails so that RateTask can replace it later.
			myRecipeDetails.setRecipeRating(recipe.getCorrectRecipeRate());
			nameTv.setText(recipe.getRecepiName());
			recipeImage.setImageBitmap(recipe.getBgImg());
			if (recipe.getRecipeIngredient() != null) {
				StringBuilder names = new StringBuilder();
				for (GetRecipeDetailsModal.RecipeIngredient ingredient : recipe.getRecipeIngredient())
					names.append(ingredient.getIngredientName()).append("\n");
				// trim drops the last newline, so "Gin\nTonic\n" becomes "Gin\nTonic".
				ingredientTv.setText(names.toString().trim());
			} else {
				ingredientTv.setText(recipe.getFoodPairings());
			}
			// The card turns to its details only once the recipe is there.
			mTapLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					applyRotation(0, 0, 90);
				}
			});
		}
	}

	/**
	 * The details of the card's recipe: name, picture, average rating, and the ingredients and
	 * preparation, or for a wine its food pairings, tasting notes and story.
	 */
	public class DetailsView extends RelativeLayout {
		View detailsView;
		TextView averageTv;

		public DetailsView(Context context) {
			super(context);
			dtls = this;
			detailsView = mInflator.inflate(R.layout.tap_recipe_details_layout, null);
			addView(detailsView);
			((ImageView) detailsView.findViewById(R.id.resc_thumb_ImageView)).setImageBitmap(recipe.getSmImg());
			((TextView) detailsView.findViewById(R.id.resc_nm_textView)).setText(myRecipeDetails.getRecipeName());
			averageTv = (TextView) detailsView.findViewById(R.id.averageTextView);
			showAverage();
			TextView recipeTv = (TextView) detailsView.findViewById(R.id.recipeTextView);
			TextView preparationTv = (TextView) detailsView.findViewById(R.id.preparationTextView);
			TextView prepDetailTv = (TextView) detailsView.findViewById(R.id.rec_prep_dtl_TextView);
			// The master type decides the layout: "Wine", in any letter case, shows pairings,
			// notes and story. Every other type reads getRecipeIngredient and getRecipePrepration.
			if (recipe.getMasterTypeName().equalsIgnoreCase("Wine")) {
				recipeTv.setText("Food Pairings: " + recipe.getFoodPairings());
				preparationTv.setText("Tasting Notes");
				prepDetailTv.setText(recipe.getTastingNotes());
				TextView storyTv = (TextView) detailsView.findViewById(R.id.recipeStoryTextView);
				storyTv.setText(recipe.getRecipeStory());
				storyTv.setVisibility(View.VISIBLE);
			} else {
				StringBuilder ingredients = new StringBuilder();
				for (GetRecipeDetailsModal.RecipeIngredient ingredient : recipe.getRecipeIngredient()) {
					// The parser gives "0" for an ingredient without a volume.
					if (!ingredient.getVolume().equals("0"))
						ingredients.append(ingredient.getVolume()).append(" ").append(ingredient.getVolumeName()).append(" ");
					ingredients.append(ingredient.getIngredientName()).append("\n");
				}
				recipeTv.setText(ingredients.toString().trim());
				preparationTv.setText("Preparation");
				StringBuilder steps = new StringBuilder();
				for (int i = 0; i < recipe.getRecipePrepration().size(); i++)
					steps.append(i + 1).append(". ").append(recipe.getRecipePrepration().get(i).getInstruction()).append("\n");
				prepDetailTv.setText(steps.toString().trim());
			}

			rateView = detailsView.findViewById(R.id.rate_textView);
			rateView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setListRate();
				}
			});

			((ImageButton) detailsView.findViewById(R.id.tap_save_imageButton)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// isAlreadyLogin decides whether to save now or to log in first.
					if (MybarScreen.isAlreadyLogin) {
						new SaveRecipeTask().execute(recipe.getRecepiId());
					} else {
						// The login shows in the card's place; MybarScreen's save task brings
						// the details back.
						isSaveFromDetailsScreen = true;
						TheBarHomeScreen.mRelativeLayout.setVisibility(View.GONE);
						TheBarHomeScreen.mRelativeLayout.removeAllViews();
						((View) TapRecipeView.this.getParent()).setVisibility(View.VISIBLE);
						// clearAnimation drops the kept last frame that left the card turned
						// edge-on, so the login shows flat.
						mContainer.clearAnimation();
						mTapLayout.setVisibility(View.GONE);
						mLoginLayout.removeAllViews();
						// MybarScreen is given the recipe id so that it can save the recipe after
						// the login.
						mLoginLayout.addView(new MybarScreen(TheBarHomeScreen.theBarHomeScreen, recipe.getRecepiId()));
						mLoginLayout.setVisibility(View.VISIBLE);
					}
				}
			});

			((ImageButton) detailsView.findViewById(R.id.tap_share_imageButton)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog shareDialog = new Dialog(TheBarHomeScreen.theBarHomeScreen);
					shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					shareDialog.setContentView(R.layout.share_buttons);
					shareDialog.findViewById(R.id.shareTwitter).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							shareDialog.dismiss();
							Intent twitter = new Intent(TheBarHomeScreen.theBarHomeScreen, MyTwitter.class);
							// The tweet is the recipe name followed by the recipe URL.
							twitter.putExtra("Twitter_message", "Check out this recipe: "
									+ recipe.getRecepiName() + " " + recipe.getRecipeURL());
							TheBarHomeScreen.theBarHomeScreen.startActivity(twitter);
						}
					});
					shareDialog.findViewById(R.id.emailRecipe).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							shareDialog.dismiss();
							// The mail body comes from emailText, built from what the details
							// screen shows.
							Developer.openEmailClient(TheBarHomeScreen.theBarHomeScreen, "",
									recipe.getRecepiName(), emailText());
						}
					});
					shareDialog.show();
				}
			});
		}

		private String emailText() {
			// Reads back the shown text views, so the mail matches the screen for both wine and
			// other recipes.
			TextView recipeTv = (TextView) detailsView.findViewById(R.id.recipeTextView);
			TextView preparationTv = (TextView) detailsView.findViewById(R.id.preparationTextView);
			TextView prepDetailTv = (TextView) detailsView.findViewById(R.id.rec_prep_dtl_TextView);
			return recipe.getRecepiName() + "\n\n" + recipeTv.getText() + "\n\n" + preparationTv.getText()
					+ "\n" + prepDetailTv.getText() + "\n\n" + recipe.getRecipeURL();
		}

		private void showAverage() {
			// For example, "Average Rating: 4.5 (12 Ratings)".
			averageTv.setText("Average Rating: " + myRecipeDetails.getRecipeRating() + " ("
					+ recipe.getNumOfRating() + " Ratings)");
		}

		/** Offers one to five stars; the choice is sent to the service, which answers the new average. */
		public void setListRate() {
			final Dialog rateDialog = new Dialog(TheBarHomeScreen.theBarHomeScreen);
			rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			rateDialog.setContentView(R.layout.rating_custom_list);
			// Button order gives the value: the button at index i sends i + 1, so the third button
			// sends "3".
			int[] stars = { R.id.radioButton1, R.id.radioButton2, R.id.radioButton3,
					R.id.radioButton4, R.id.radioButton5 };
			for (int i = 0; i < stars.length; i++) {
				// A fresh final String is made on each pass, so each listener keeps its own value.
				final String rating = String.valueOf(i + 1);
				rateDialog.findViewById(stars[i]).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						rateDialog.dismiss();
						new RateTask().execute(rating);
					}
				});
			}
			rateDialog.show();
		}

		class RateTask extends AsyncTask<String, Void, Boolean> {

			@Override
			protected void onPreExecute() {
				TheBarHomeScreen.theBarHomeScreen.startActivity(new Intent(
						TheBarHomeScreen.theBarHomeScreen, ProgressActivity.class));
			}

			@Override
			protected Boolean doInBackground(String... rating) {
				RequestModal requestModal = new RequestModal(context, TheBarUrls.RATE_RECIPE
						+ recipe.getRecepiId() + "&rating=" + rating[0]);
				requestModal.postRequest();
				// Once this returns true, onPostExecute reads the new average and count from
				// RequestModal's static rating and count.
				return requestModal.parseDataRate();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (ProgressActivity.pAct != null)
					ProgressActivity.pAct.finish();
				if (result) {
					myRecipeDetails.setRecipeRating(RequestModal.rating);
					// The count is updated along with the average, so showAverage shows both new
					// values.
					recipe.setNumOfRating(RequestModal.count);
					showAverage();
				} else {
					NetWork_Information.showToast(TheBarHomeScreen.theBarHomeScreen);
				}
			}
		}

		class SaveRecipeTask extends AsyncTask<String, Void, Boolean> {
			/**
			 * One SaveToMyBar per task: the background post and the parse in onPostExecute share
			 * its state.
			 */
			SaveToMyBar postRequest = new SaveToMyBar();

			@Override
			protected void onPreExecute() {
				TheBarHomeScreen.theBarHomeScreen.startActivity(new Intent(
						TheBarHomeScreen.theBarHomeScreen, ProgressActivity.class));
			}

			@Override
			protected Boolean doInBackground(String... id) {
				// A user who joined is logged in through the registration.
				UserNameCuspidBean user = MybarScreen.nameCuspidBean != null ? MybarScreen.nameCuspidBean
						: MybarRegistration.nameCuspidBean;
				// The user name is HTML-encoded, so characters such as & or < in an address keep
				// the XML well formed.
				String postString = "<UserRecipeRequest><Rid>" + id[0] + "</Rid><cuspid>"
						+ user.getCuspid() + "</cuspid><emailAddress>"
						+ TextUtils.htmlEncode(user.getUserName())
						+ "</emailAddress></UserRecipeRequest>";
				String Url = "https://secure.api.sample-host.example/RestService.svc/updateuserRecipe";
				return postRequest.getHttpPost(postString, Url, user.getSessionId());
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (ProgressActivity.pAct != null)
					ProgressActivity.pAct.finish();
				// The service answers isSuccessful false when it keeps no session for the user.
				if (result && postRequest.parseData() && SaveToMyBar.isSuccessful) {
					AlertDialog.Builder builder = new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						// OK only closes the dialog.
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.setMessage("Recipe saved successfully.");
					builder.show();
				} else {
					NetWork_Information.showToast(TheBarHomeScreen.theBarHomeScreen);
				}
			}
		}
	}
}
