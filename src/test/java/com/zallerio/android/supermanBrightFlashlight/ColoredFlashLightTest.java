/*
 * Robolectric tests for the coloured-screen light: swipes are faked as a down and up touch pair on
 * the coloured screen, and the result is read back from the screen's ColorDrawable and the
 * window's brightness attribute. Horizontal swipes step through colorValues, vertical swipes step
 * the brightness, and both settings live in statics reset before each test.
 */
package com.zallerio.android.supermanBrightFlashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ColoredFlashLightTest {

	ActivityController<ColoredFlashLight> controller;
	ColoredFlashLight activity;

	@Before
	public void setUp() {
		// The colour and the brightness level are kept in statics, which outlive a test.
		ColoredFlashLight.colorIndex = 0;
		ColoredFlashLight.bLevel = 0.5f;
		open();
	}

	void open() {
		controller = Robolectric.buildActivity(ColoredFlashLight.class).setup();
		activity = controller.get();
	}

	void swipe(float dx, float dy) {
		View screen = activity.findViewById(R.id.coloredScreen);
		// Both events share time 0; only the 300,300 start and the dx, dy offset of the up event
		// decide the gesture.
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
	}

	int colour() {
		return ((ColorDrawable) activity.findViewById(R.id.coloredScreen).getBackground()).getColor();
	}

	float brightness() {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void horizontalSwipeStepsColourKeptOnReopen() {
		swipe(150, 0);
		// One right swipe moves colorIndex from 0 to 1; reopening builds a new activity that still
		// shows index 1 because the static is not reset.
		assertEquals(activity.colorValues[1], colour());
		open();
		assertEquals(activity.colorValues[1], colour());
	}

	@Test
	public void coloursWrapBothWays() {
		swipe(-150, 0);
		// A left swipe from index 0 wraps to 2, and a right swipe from 2 wraps back to 0, which
		// holds when colorValues has three entries.
		assertEquals(activity.colorValues[2], colour());
		swipe(150, 0);
		assertEquals(activity.colorValues[0], colour());
	}

	@Test
	public void swipeOfHundredPixelsChangesNothing() {
		// A 100-pixel move on either axis counts as no swipe, while the 150-pixel moves in the
		// other tests do; the window brightness also stays unset.
		swipe(100, -100);
		assertEquals(activity.colorValues[0], colour());
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(), 0);
	}

	@Test
	public void verticalSwipeStepsBrightnessGivenBackOnPause() {
		swipe(0, -150);
		// Upward means negative dy; one step raises 0.5 to 0.7, and one downward step brings it
		// back to 0.5.
		assertEquals(0.7f, brightness(), 0.001);
		swipe(0, 150);
		assertEquals(0.5f, brightness(), 0.001);
		controller.pause();
		// Pausing hands control of brightness back to the system by restoring
		// BRIGHTNESS_OVERRIDE_NONE.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(), 0);
	}

	@Test
	public void brightnessStopsAtLimits() {
		for (int i = 0; i < 4; i++) {
			swipe(0, -150);
		}
		// From 0.5 four steps up go 0.7, 0.9, then capped at 1.0; six down go 0.8, 0.6, 0.4, 0.2
		// and then stay at the 0.2 floor.
		assertEquals(1.0f, brightness(), 0.001);
		for (int i = 0; i < 6; i++) {
			swipe(0, 150);
		}
		assertEquals(0.2f, brightness(), 0.001);
	}

	@Test
	public void homeButtonsOpenMainScreen() {
		// Both light screens share the options button id, and each must start HomeActivity.
		for (Class<? extends Activity> screen : List.of(ColoredFlashLight.class, StrobeLight.class)) {
			Activity shown = Robolectric.buildActivity(screen).setup().get();
			shown.findViewById(R.id.options).performClick();
			assertEquals(HomeActivity.class.getName(),
					shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
