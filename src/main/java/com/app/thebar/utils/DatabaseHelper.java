/*
 * Stores image pairs, an unchecked and a checked form, as blobs keyed by name in a local SQLite
 * table, and reads them back as Bitmaps. OpenHelper creates the table the first time the database
 * is opened. Each public method opens the database through the helper, runs one statement and
 * closes the helper in finally, so no connection stays open between calls. Exceptions are printed
 * and swallowed, so a failed insert is silent and a failed read yields an empty or partial list.
 */
package com.app.thebar.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class DatabaseHelper {

	/**
	 * Class for Database helper : Inserting and retrieving data from database
	 */
	private static final int DATABASE_VERSION = 2;
	public static final String TABLE_NAME = "MissingImageTable";
	public static final String DATABASE_NAME = "ImageDB";

	public Context context;

	SQLiteOpenHelper openHelper;

	public DatabaseHelper(Context context) {
		this.context = context;
		openHelper = new OpenHelper(context);

	}

	/**
	 * Open helper for creating table
	 */
	private class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// There is no key or unique constraint, so inserting the same name twice keeps both
			// rows.
			String TABLE_CREATE = "create table MissingImageTable(" +
					"imageName varchar," +
					"imageUnck BLOB," +
					"imageCk BLOB)";
			db.execSQL(TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	/**
	 * Method for inserting data in database
	 * @param imageName : as tag
	 * @param image_unck : unchecked image
	 * @param image_ck  :  checked image       
	 */
	public void insertMissingImages(String imageName, byte[] image_unck,
			byte[] image_ck) {
		// Values bind in column order: name, unchecked image, checked image.
		Object val[] = { imageName, image_unck, image_ck };
		try {
			String insert = "INSERT INTO MissingImageTable VALUES (?,?,?)";
			openHelper.getWritableDatabase().execSQL(insert, val);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			openHelper.close();
		}

	}

	/** 
	 * Method for checking image is present or not
	 * @param imageName : as a tag
	 * @return
	 */
	public boolean isImagePresentInDataBase(String imageName) {
		String selectQuery = "SELECT * FROM MissingImageTable where imageName=?";
		Cursor cursor = null;
		try {
			cursor = openHelper.getWritableDatabase()
					.rawQuery(selectQuery, new String[] { String.valueOf(imageName) });
			cursor.moveToFirst();
			// The query already filters by name; the loop also checks each row with
			// equalsIgnoreCase and returns true at the first match. With no rows, moveToFirst
			// leaves the cursor after the last row and the method returns false.
			while (!cursor.isAfterLast()) {
				String name = cursor.getString(cursor
						.getColumnIndex("imageName"));
				if (name.equalsIgnoreCase(imageName)) {
					return true;
				}
				cursor.moveToNext();
			}
			return false;
		} finally {
			if (cursor != null)
				cursor.close();
			openHelper.close();
		}
	}

	/**
	 * Method for retrieving blob image in unchecked and checked form
	 * @param categoryName : as a tag
	 * @return
	 */
	public ArrayList<Bitmap> getMissingImages(String categoryName) {
		ArrayList<Bitmap> bitmapAList = new ArrayList<Bitmap>();
		Cursor cursor = null;
		try {

			String selectQuery = "SELECT imageUnck,imageCk FROM MissingImageTable where imageName =?";
			cursor = openHelper.getWritableDatabase()
					.rawQuery(selectQuery, new String[] { String.valueOf(categoryName) });
			cursor.moveToFirst();
			// Only the first matching row is read. Its two blobs become list entries 0 (unchecked)
			// and 1 (checked), and only when both are non-null.
			if (cursor != null && cursor.getCount() > 0) {
				byte[] temp_byte_unck = cursor.getBlob(0);
				byte[] temp_byte_ck = cursor.getBlob(1);

				if (temp_byte_unck != null && temp_byte_ck != null) {

					// The blank 126x123 bitmap is replaced by the decodeByteArray result on the
					// next line.
					Bitmap bitmap_unck = Bitmap.createBitmap(126, 123,
							Bitmap.Config.ARGB_4444);
					bitmap_unck.eraseColor(0);
					bitmap_unck = BitmapFactory.decodeByteArray(temp_byte_unck,
							0, temp_byte_unck.length);
					bitmapAList.add(bitmap_unck);

					Bitmap bitmap_ck = Bitmap.createBitmap(126, 123,
							Bitmap.Config.ARGB_4444);
					bitmap_ck.eraseColor(0);
					bitmap_ck = BitmapFactory.decodeByteArray(temp_byte_ck, 0,
							temp_byte_ck.length);
					bitmapAList.add(bitmap_ck);
				}
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			openHelper.close();
		}
		return bitmapAList;

	}
}
