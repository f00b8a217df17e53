package com.app.thebar.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/** SKELETON: to be written (issue 4). */
public class TapRecipeView extends RelativeLayout {

	public static TapRecipeView ref1;
	public static DetailsView dtls;
	public static View rateView;
	public static boolean isSaveFromDetailsScreen;
	public static boolean backClicked;

	public TapRecipeView(Context context, String recipeId) {
		super(context);
		ref1 = this;
	}

	public void applyRotation(int position, float start, float end) {
	}

	public void showOnTapScreen() {
	}

	public class DetailsView extends RelativeLayout {
		public DetailsView(Context context) {
			super(context);
			dtls = this;
		}

		public void setListRate() {
		}
	}
}
