package com.zallerio.android.supermanBrightFlashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	ActivityController<HomeActivity> controller;
	HomeActivity activity;
	ToggleButton toggle;

	@Before
	public void setUp() {
		// Robolectric keeps each camera id's parameters between tests.
		ShadowCamera.clearCameraInfo();
	}

	/** Opens the main screen on a camera that lists the given flash modes. */
	void start(String... flashModes) {
		if (flashModes.length > 0) {
			shadowOf(Camera.open().getParameters()).setSupportedFlashModes(flashModes);
		}
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		toggle = activity.findViewById(R.id.toggleLED);
	}

	Camera camera() {
		return ReflectionHelpers.getField(activity, "mCamera");
	}

	/** Runs the main looper until the background that a worker thread posts has arrived. */
	static void awaitBackground(View view, int drawable) throws InterruptedException {
		for (int i = 0; i < 200 && shadowOf(view.getBackground()).getCreatedFromResId() != drawable; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
	}

	@Test
	public void toggleTurnsTorchOnAndOff() throws Exception {
		start("off", "on", "torch");
		toggle.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
		assertTrue(shadowOf(camera()).isPreviewing());
		awaitBackground(toggle, R.drawable.btn_pressed);

		toggle.performClick();
		assertFalse(shadowOf(camera()).isPreviewing());
		awaitBackground(toggle, R.drawable.btn_normal);
	}
}
