/*
 * Checks the settings screen: the shut-off dialog's choices, sound toggle and what each stores in
 * default shared preferences, and that a newly built screen shows the stored values, or Never and
 * sound off when nothing is stored.
 */
package com.zallerio.android.supermanBrightFlashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {

	static MySettings open() {
		return Robolectric.buildActivity(MySettings.class).setup().get();
	}

	static SharedPreferences preferences(MySettings activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void shutOffChoiceIsShownAndStored() {
		MySettings activity = open();
		Button shutOff = activity.findViewById(R.id.shutOffOptions);
		shutOff.performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "2 Mins", "5 Mins", "10 Mins", "Never" }, dialog.getItems());
		// Item 1 is "5 Mins": the button shows it, shutoff_after holds 5 * 60000 = 300000 ms and
		// shutoff_opt holds the index 1.
		dialog.clickOnItem(1);
		assertEquals("5 Mins", shutOff.getText().toString());
		assertEquals(300000, preferences(activity).getInt("shutoff_after", -1));
		assertEquals(1, preferences(activity).getInt("shutoff_opt", -1));
		// A second activity reads the stored index back and shows the same label.
		assertEquals("5 Mins", ((Button) open().findViewById(R.id.shutOffOptions)).getText().toString());
	}

	@Test
	public void soundToggleStoresState() {
		MySettings activity = open();
		activity.findViewById(R.id.soundOnOff).performClick();
		// Sound is stored as 1 for on and 0 for off; the reopened toggle starts checked from the
		// stored 1.
		assertEquals(1, preferences(activity).getInt("sound_opt", -1));
		ToggleButton reopened = open().findViewById(R.id.soundOnOff);
		assertTrue(reopened.isChecked());
		reopened.performClick();
		assertEquals(0, preferences(activity).getInt("sound_opt", -1));
	}

	@Test
	public void nothingStoredShowsNeverAndSoundOff() {
		// With nothing stored the defaults are "Never" and sound off; this relies on Robolectric
		// giving each test fresh preferences.
		MySettings activity = open();
		assertEquals("Never", ((Button) activity.findViewById(R.id.shutOffOptions)).getText().toString());
		assertFalse(((ToggleButton) activity.findViewById(R.id.soundOnOff)).isChecked());
	}
}
