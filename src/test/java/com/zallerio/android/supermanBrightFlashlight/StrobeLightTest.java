/*
 * Checks that the strobe screen steps its colour every 250 ms on the main looper, wrapping through
 * three colours, and that pausing stops the steps while resuming restarts them.
 */
package com.zallerio.android.supermanBrightFlashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StrobeLightTest {

	@Test
	public void coloursChangeEveryQuarterSecondUntilPaused() {
		StrobeLight.colorIndex = 0;
		ActivityController<StrobeLight> controller = Robolectric.buildActivity(StrobeLight.class).setup();
		StrobeLight activity = controller.get();
		View screen = activity.findViewById(R.id.coloredScreen);
		// Starting from index 0 the first colour shown is already 1, so the first step happens on
		// start; 1, 2, 0, 1 shows the wrap after three colours.
		int[] expected = { 1, 2, 0, 1 };
		for (int i : expected) {
			assertEquals(activity.colors[i], ((ColorDrawable) screen.getBackground()).getColor());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the four checks one more 250 ms step showed colours[2], and a further second of
		// paused time changes nothing.
		assertEquals(activity.colors[2], ((ColorDrawable) screen.getBackground()).getColor());
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		// Resuming steps once at once, from 2 to 0, before any delay.
		assertEquals(activity.colors[0], ((ColorDrawable) screen.getBackground()).getColor());
	}
}
