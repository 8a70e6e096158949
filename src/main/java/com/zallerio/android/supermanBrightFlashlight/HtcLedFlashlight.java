/*
 * Drives an HTC flash LED through its brightness file. isSupported only checks that the file is
 * writable, isOn reads the current value back, and both setOn forms go through DroidLED.write with
 * a level-scaled brightness. Errors on reading count as off and errors on writing are only logged,
 * so callers never see an exception.
 */
package com.zallerio.android.supermanBrightFlashlight;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * HTC flash LED, driven through the kernel's LED brightness file.
 */
public class HtcLedFlashlight implements Flashlight {

	/**
	 * The LED's brightness file. A setting, so that another file can stand in for the LED.
	 */
	static String brightnessFile = "/sys/devices/platform/flashlight.0/leds/flashlight/brightness";

	public boolean isSupported(Context activity) {
		return new File(brightnessFile).canWrite();
	}

	public boolean isOn(Context activity) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(brightnessFile));
			try {
				// An empty file makes readLine return null and the trim throw; that, like a
				// non-numeric value, falls to the catch and reads as off.
				return Integer.parseInt(reader.readLine().trim()) > 0;
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	public int getType() {
		return TYPE_HTC;
	}

	public void setOn(boolean enabled, Context context) {
		setOn(enabled, context, 1);
	}

	/**
	 * Level 1 is half brightness, level 2 full.
	 */
	public void setOn(boolean enabled, Context context, int level) {
		try {
			// Multiplying before dividing keeps integer precision: level 1 gives 255 * 1 / 2 =
			// 127, level 2 gives 255; a level above 2 would write more than MAX_BRIGHTNESS.
			DroidLED.write(brightnessFile, enabled ? DroidLED.MAX_BRIGHTNESS * level / 2 : 0);
		} catch (IOException e) {
			Log.e("HtcLedFlashlight", e.toString());
		}
	}
}
