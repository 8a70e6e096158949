/*
 * Settings screen that keeps two values in the default shared preferences: an auto-shutoff choice
 * and a sound on/off flag. onCreate first shows the stored values on a button label and a toggle.
 * It then attaches listeners that write changes back. A list dialog stores both the picked option
 * index and its period in milliseconds, while the toggle stores 1 or 0. Every change is committed
 * as soon as it is made.
 */
package com.zallerio.android.supermanBrightFlashlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

public class MySettings extends Activity
{
	public static String SHUTOFF_PERIOD = "shutoff_after";
	public static String SOUND_OPT = "sound_opt";
	public static String SHUTOFF_OPT = "shutoff_opt";
	Button autoShutOff;
	ToggleButton soundOpt;
	/**
	 * Labels and the periods array below are matched by index, so adding or reordering an option
	 * means changing both arrays together.
	 */
	final CharSequence[] items ={ "2 Mins", "5 Mins", "10 Mins", "Never" };
	// 0 means the light is never shut off automatically
	final int[] periods ={ 1000*60*2, 1000*60*5, 1000*60*10, 0 };
	SharedPreferences.Editor editor;
	SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysettings);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		autoShutOff = (Button) findViewById(R.id.shutOffOptions);
		soundOpt = (ToggleButton) findViewById(R.id.soundOnOff);

		// With nothing stored, the default index 3 shows "Never"; a stored index outside 0 to 3
		// would make this lookup throw.
		autoShutOff.setText(items[preferences.getInt(SHUTOFF_OPT, 3)]);

		// Any stored value other than 0 counts as sound on.
		if (preferences.getInt(SOUND_OPT, 0) == 0) {
			soundOpt.setChecked(false);

		}
		else
		{
			soundOpt.setChecked(true);
		}

		autoShutOff.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(MySettings.this);
				builder.setTitle("Set Auto Shutdown");
				builder.setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						autoShutOff.setText(items[item]);
						// The period and the index are stored together, so picking "5 Mins" (item
						// 1) writes 300000 ms under SHUTOFF_PERIOD and 1 under SHUTOFF_OPT.
						editor.putInt(SHUTOFF_PERIOD, periods[item]);
						editor.putInt(SHUTOFF_OPT, item);
						editor.commit();
					}
				});
			AlertDialog alert = builder.create();
			alert.show();
			}
		});

		soundOpt.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (soundOpt.isChecked()) {
					editor.putInt(SOUND_OPT, 1);

				}
				else
				{
					editor.putInt(SOUND_OPT, 0);
				}
				
				editor.commit();
			}
		});
	}
}
