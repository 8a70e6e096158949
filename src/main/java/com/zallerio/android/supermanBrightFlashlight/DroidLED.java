/*
 * Switches an LED by writing a brightness number as text into a kernel brightness file: enable
 * writes 255 or 0, and the static write helper is also used by HtcLedFlashlight with its own file
 * and levels.
 */
package com.zallerio.android.supermanBrightFlashlight;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Motorola Droid LED, switched through the kernel's LED brightness file.
 */
public class DroidLED {

	static final int MAX_BRIGHTNESS = 255;

	/**
	 * The LED's brightness file. A setting, so that another file can stand in for the LED.
	 */
	static String brightnessFile = "/sys/class/leds/spotlight/brightness";

	/**
	 * Throws when the file can't be written, as where there is no such LED.
	 */
	public void enable(boolean on) throws IOException {
		write(brightnessFile, on ? MAX_BRIGHTNESS : 0);
	}

	static void write(String file, int brightness) throws IOException {
		// FileWriter truncates the file on open, so the number replaces the old value; the close
		// in finally runs even when the write throws.
		FileWriter writer = new FileWriter(file);
		try {
			writer.write(String.valueOf(brightness));
		} finally {
			writer.close();
		}
	}
}
