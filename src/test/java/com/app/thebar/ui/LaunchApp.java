/*
 * Launches the app the way the launcher would, prints the visible texts of the screen it reaches
 * and of any showing dialog, and saves a picture of both as a PNG. Native graphics mode makes
 * drawing produce real pixels.
 */
package com.app.thebar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app: runs the launcher activity as the launcher intent starts it, prints the texts
 * visible on the screen it reached and saves a PNG of it (target/screen.png).
 * Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Activity screen = AppFlow.launch();
		// Layout must finish first, since createBitmap rejects a zero width or height.
		AppFlow.idle(1000);
		View decor = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : AppFlow.texts(decor))
			System.out.println("  " + text);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			System.out.println("Dialog:");
			for (String text : AppFlow.texts(top))
				System.out.println("  " + text);
			// A dialog's decor lives in its own window, outside the activity's views, so it is
			// drawn separately and centered over the screen.
			canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		// Relative to the working directory; FileOutputStream throws if target does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
	}
}
