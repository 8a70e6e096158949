/*
 * Full-screen strobe that cycles one layout's background through three colors while the activity
 * is visible. Each onResume posts a runnable that advances a shared color index, paints that color
 * and reposts itself after 250 ms. onPause removes the pending callback, which ends the loop. The
 * screen is kept on, one button opens HomeActivity, and tapping the text opens a web page in a
 * browser.
 */
package com.zallerio.android.supermanBrightFlashlight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StrobeLight extends Activity
{
	LinearLayout coloredLayout;
	TextView adText;
	Handler handler;
	Runnable strobeRunnable;
	SharedPreferences pref;
	Button homeButton;
	int[] colors = { Color.parseColor("#b80202"), Color.parseColor("#ffd500"), Color.parseColor("#00024a") };
	/**
	 * Static, so the color position carries over between instances and resumes, and a new screen
	 * continues from the last color shown.
	 */
	static int colorIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coloredflashlight);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		disablePhoneSleep();
		handler = new Handler();
		coloredLayout = (LinearLayout) findViewById(R.id.coloredScreen);
		adText = (TextView) findViewById(R.id.adId);
		homeButton = (Button) findViewById(R.id.options);
		homeButton.setOnClickListener(new View.OnClickListener()
		{

			
			public void onClick(View v)
			{
				Intent intent = new Intent(StrobeLight.this, HomeActivity.class);
				StrobeLight.this.startActivity(intent);
			}
		});
		// cycles through the colors every 250 ms
		strobeRunnable = new Runnable()
		{
			
			public void run()
			{
				// Wraps after index 2 to match the three colors; starting from 0 the painted
				// sequence is 1, 2, 0, 1, and so on.
				if (colorIndex >= 2) {
					colorIndex = 0;
				}
				else
				{
					colorIndex++;
				}
				
				coloredLayout.setBackgroundColor(colors[colorIndex]);
				// The runnable reschedules itself indefinitely; only the removeCallbacks in
				// onPause stops it.
				handler.postDelayed(strobeRunnable, 250);
			}
		};

		adText.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				String URL = "http://survey.example/flashlight";
				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse(URL));
				StrobeLight.this.startActivity(browse);
			}
		});
	}

	private void disablePhoneSleep()
	{
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Without this removal, a later onResume would post a second loop and the colors would
		// change twice as often.
		handler.removeCallbacks(strobeRunnable);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		handler.post(strobeRunnable);
	}
}
