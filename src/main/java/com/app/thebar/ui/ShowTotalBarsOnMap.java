package com.app.thebar.ui;

import android.app.Activity;

/** SKELETON: to be written (issue 6). */
public class ShowTotalBarsOnMap extends Activity {
}
