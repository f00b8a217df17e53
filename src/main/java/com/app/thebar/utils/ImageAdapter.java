/*
 * Shows recipe names with a five-icon rating row in a ListView. It takes two arrays indexed by row
 * position, names and ratings. getView fills each row from them, inflating a row only when the
 * ListView has none to recycle. It keeps the found views in a ViewHolder stored in the row's tag,
 * so findViewById runs once per new row.
 */
package com.app.thebar.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.thebar.ui.R;

public class ImageAdapter extends BaseAdapter {


	Context context;
	private LayoutInflater mInflater;	
	String[] DATA;
	int[] FLAG;
	int ICON_TYPE;
	public ImageAdapter(Context context , String[] str , int[] rateFlag) {	

		this.context = context;		
		DATA = new  String[str.length];
		// Both arrays are kept by reference; DATA sets the row count, so FLAG must be at least as
		// long.
		DATA = str;
		FLAG = new int[rateFlag.length];
		FLAG = rateFlag;
		mInflater = LayoutInflater.from(context);


	}
	public int getCount() {
		return DATA.length;		
	}
	public Object getItem(int position) {
		// Returns the position itself, not the name.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row, so the row is inflated and its holder is
		// created and tagged.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_recipe_pages_custom_list, null);

			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.recpTextView);


			holder.icon1 = (ImageView) convertView.findViewById(R.id.rating_imageView1);
			holder.icon2 = (ImageView) convertView.findViewById(R.id.rating_imageView2);
			holder.icon3 = (ImageView) convertView.findViewById(R.id.rating_imageView3);
			holder.icon4 = (ImageView) convertView.findViewById(R.id.rating_imageView4);
			holder.icon5 = (ImageView) convertView.findViewById(R.id.rating_imageView5);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text.setText(DATA[position]);		

		// Rating n checks the first n icons and leaves the rest unchecked; for example, 3 gives
		// icons 1–3 rating_ck and 4–5 rating_unck. Any value outside 1–5, including 0, shows all
		// five unchecked. Every branch sets all five icons, because a recycled row still shows the
		// previous row's icons.
		switch (FLAG[position]) {
		case 1:
			holder.icon1.setBackgroundResource(R.drawable.rating_ck);
			holder.icon2.setBackgroundResource(R.drawable.rating_unck);
			holder.icon3.setBackgroundResource(R.drawable.rating_unck);
			holder.icon4.setBackgroundResource(R.drawable.rating_unck);
			holder.icon5.setBackgroundResource(R.drawable.rating_unck);
			break;
		case 2:
			holder.icon1.setBackgroundResource(R.drawable.rating_ck);
			holder.icon2.setBackgroundResource(R.drawable.rating_ck);
			holder.icon3.setBackgroundResource(R.drawable.rating_unck);
			holder.icon4.setBackgroundResource(R.drawable.rating_unck);
			holder.icon5.setBackgroundResource(R.drawable.rating_unck);
			break;
		case 3:
			holder.icon1.setBackgroundResource(R.drawable.rating_ck);
			holder.icon2.setBackgroundResource(R.drawable.rating_ck);
			holder.icon3.setBackgroundResource(R.drawable.rating_ck);
			holder.icon4.setBackgroundResource(R.drawable.rating_unck);
			holder.icon5.setBackgroundResource(R.drawable.rating_unck);
			break;
		case 4:
			holder.icon1.setBackgroundResource(R.drawable.rating_ck);
			holder.icon2.setBackgroundResource(R.drawable.rating_ck);
			holder.icon3.setBackgroundResource(R.drawable.rating_ck);
			holder.icon4.setBackgroundResource(R.drawable.rating_ck);
			holder.icon5.setBackgroundResource(R.drawable.rating_unck);
			break;
		case 5:
			holder.icon1.setBackgroundResource(R.drawable.rating_ck);
			holder.icon2.setBackgroundResource(R.drawable.rating_ck);
			holder.icon3.setBackgroundResource(R.drawable.rating_ck);
			holder.icon4.setBackgroundResource(R.drawable.rating_ck);
			holder.icon5.setBackgroundResource(R.drawable.rating_ck);
			break;
		default:
			holder.icon1.setBackgroundResource(R.drawable.rating_unck);
			holder.icon2.setBackgroundResource(R.drawable.rating_unck);
			holder.icon3.setBackgroundResource(R.drawable.rating_unck);
			holder.icon4.setBackgroundResource(R.drawable.rating_unck);
			holder.icon5.setBackgroundResource(R.drawable.rating_unck);

			break;

		}


		return convertView;

	}			

	/**
	 * Holds the views of one row so reuse skips the lookups.
	 */
	static class ViewHolder {		
		ImageView icon1;
		ImageView icon2;
		ImageView icon3;
		ImageView icon4;
		ImageView icon5;
		TextView text;
	}

}
