/*
 * Shows a moving image while waiting for the phone to be shaken, then swaps itself for a
 * TapRecipeView. The constructor registers the view as an accelerometer listener; onSensorChanged
 * samples at most every 50 ms, turns the change in the summed axes into a speed, and in any of
 * four speed bands resets num to 150 and calls startShaking. startShaking runs two threads that
 * post moveRound every 250 ms and changeNumber every 200 ms to the handler until stop is set. When
 * num drops below zero, changeNumber sets stop, unregisters the sensor and calls callOnTapView.
 * The threads and the handler share the static stop, num and img fields.
 */
package com.app.thebar.ui.views;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.thebar.ui.ProgressActivity;
import com.app.thebar.ui.R;
import com.app.thebar.ui.TheBarHomeScreen;

public class ShakeView extends RelativeLayout implements SensorListener
{
	public static ShakeView ref;
	public static SensorManager sensorMgr;
	public static FrameLayout mOnTabLayout;
	public static RelativeLayout shake_mainLt;

	/**
	 * The bands exclude both ends, so a speed of exactly 1000, 1500 or 2000 starts nothing.
	 */
	private static final int SHAKE_THRESHOLD1 = 500;
	private static final int SHAKE_THRESHOLD2 = 1000;
	private static final int SHAKE_THRESHOLD3 = 1500;
	private static final int SHAKE_THRESHOLD4 = 2000;

	public static int WAIT_TIME = 0;
	/**
	 * Starts at -1 so the first reading always passes the 50 ms check.
	 */
	private long lastUpdate = -1;
	private float x, y, z, last_x, last_y, last_z;
	Context context;

	public static volatile boolean stop;
	static int num, img;
	LayoutInflater mInflator;
	View convertView;
	ImageView imgView;

	int[] img1 =
	{ R.drawable.center, R.drawable.left, R.drawable.center,
			R.drawable.right };

	public ShakeView getView(Context context)
	{
		if (ref == null)
		{
			ref = new ShakeView(context);
		}
		this.context = context;
		return ref;
	}

	public ShakeView(Context context)
	{
		super(context);
		// Set here so unregisterSensor removes the newest instance.
		ref = this;
		TheBarHomeScreen.isShakeViewDisplay = true;
		TheBarHomeScreen.mTopBackBtn.setEnabled(false);
		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.shake_view_layout, null);
		addView(convertView);
		imgView = (ImageView) convertView.findViewById(R.id.imageView1);
		shake_mainLt = (RelativeLayout) convertView
				.findViewById(R.id.shake_main_lt);
		mOnTabLayout = ((FrameLayout) convertView
				.findViewById(R.id.on_tap_TableLayout));
		shake_mainLt.setVisibility(View.VISIBLE);
		mOnTabLayout.setVisibility(View.GONE);
		mOnTabLayout.removeAllViews();

		sensorMgr = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);

		boolean accelSupported = sensorMgr
				.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
						SensorManager.SENSOR_DELAY_GAME);

		// registerListener returns false when the accelerometer is missing, so no shake is ever
		// reported on that device.
		if (!accelSupported)
		{
			// no accelerometer on this device
			sensorMgr.unregisterListener(this,
					SensorManager.SENSOR_ACCELEROMETER);
		}
		stop = false;
		img = 0;
	}

	@Override
	public void onSensorChanged(int sensor, float[] values)
	{
		if (sensor != SensorManager.SENSOR_ACCELEROMETER)
			return;

		long curTime = System.currentTimeMillis();

		// only allow one update every 50ms.
		if ((curTime - lastUpdate) > 50)
		{
			long diffTime = curTime - lastUpdate;
			lastUpdate = curTime;

			x = values[SensorManager.DATA_X];
			y = values[SensorManager.DATA_Y];
			z = values[SensorManager.DATA_Z];
			// Sums of 10.0 then 10.5 over 100 ms give 0.5 / 100 * 10000 = 50, below every band; a
			// change of 6 over 100 ms gives 600, the first band.
			float speed = Math.abs(x + y + z - last_x - last_y - last_z)
					/ diffTime * 10000;
			if (speed > SHAKE_THRESHOLD1 && speed < SHAKE_THRESHOLD2)
			{
				stop = false;
				Log.d("sensor1", "shake detected w/ speed: " + speed);
				// Each shake restarts the count; at one decrement per 200 ms, about 151 steps
				// (roughly 30 s) pass after the last shake before callOnTapView.
				num = 150;
				WAIT_TIME = 50;
				startShaking();
			} else if (speed > SHAKE_THRESHOLD2 && speed < SHAKE_THRESHOLD3)
			{
				stop = false;
				Log.d("sensor2", "shake detected w/ speed: " + speed);
				num = 150;
				WAIT_TIME = 100;
				startShaking();
			} else if (speed > SHAKE_THRESHOLD3 && speed < SHAKE_THRESHOLD4)
			{
				stop = false;
				Log.d("sensor3", "shake detected w/ speed: " + speed);
				num = 150;
				WAIT_TIME = 150;
				startShaking();
			} else if (speed > SHAKE_THRESHOLD4)
			{
				stop = false;
				Log.d("sensor4", "shake detected w/ speed: " + speed);
				num = 150;
				WAIT_TIME = 200;
				startShaking();
			}
			// Updated only inside the 50 ms branch, so speed always compares readings at least 50
			// ms apart.
			last_x = x;
			last_y = y;
			last_z = z;
		}
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy){}

	public void unregisterSensor()
	{
		if (sensorMgr != null)
		{
			// Unregisters ref, the newest instance. Nulling sensorMgr makes a second call do
			// nothing.
			sensorMgr.unregisterListener(ref, SensorManager.SENSOR_ACCELEROMETER);
			sensorMgr = null;
		}
	}

	public synchronized void startShaking()
	{
		// No shaking threads start while the tap view is showing.
		if (!TheBarHomeScreen.isOnTapDisplay)
		{
			System.out.println("NUM = " + num);
			Thread t = new Thread()
			{

				@Override
				public void run()
				{

					while (!stop)
					{
						// Posting to the handler runs moveRound on the thread that created the
						// view, so imgView is changed there rather than on this thread.
						handler.post(moveRound);
						try
						{
							Thread.sleep(250);
						} catch (InterruptedException e)
						{
							if (ProgressActivity.pAct != null)
								ProgressActivity.pAct.finish();
						}
					}
				}
			};
			t.start();
			Thread n = new Thread()
			{
				public void run()
				{
					while (!stop)
					{
						handler.post(changeNumber);
						try
						{
							Thread.sleep(200);
						} catch (InterruptedException e)
						{
							if (ProgressActivity.pAct != null)
								ProgressActivity.pAct.finish();
						}
					}
				}
			};
			n.start();
		}
	}

	Handler handler = new Handler();
	Runnable moveRound = new Runnable()
	{
		@Override
		public void run()
		{
			// Keeps img in 0 to 3, cycling center, left, center, right.
			if (img > 3)
			{
				img = 0;
			}
			imgView.setBackgroundResource(img1[img]);
			img++;
		}
	};

	Runnable changeNumber = new Runnable()
	{
		@Override
		public void run()
		{
			// Runs once: it needs num below zero and stop still false, and then sets stop, which
			// also ends both posting loops.
			if (!(num >= 0) && !stop)
			{
				stop = true;
				num = 0;
				unregisterSensor();
				imgView.setBackgroundResource(img1[0]);
				callOnTapView();
			}
			num--;
		}
	};

	public void callOnTapView()
	{
		TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
		TheBarHomeScreen.mTopBackBtn.setVisibility(View.INVISIBLE);
		shake_mainLt.setVisibility(View.GONE);
		shake_mainLt.removeAllViews();

		TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
		mOnTabLayout.setVisibility(View.VISIBLE);
		// "0" is passed as the recipe id string.
		mOnTabLayout.addView((new TapRecipeView(
				TheBarHomeScreen.theBarHomeScreen, "0")));
	}
}
