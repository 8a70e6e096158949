/*
 * Checks that the lamp and police buttons on the options screen start the coloured light and the
 * strobe light, reading each started intent from the activity's shadow.
 */
package com.zallerio.android.supermanBrightFlashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashOptionsActivityTest {

	@Test
	public void lampAndPoliceOpenTheirLights() {
		FlashOptionsActivity activity = Robolectric.buildActivity(FlashOptionsActivity.class).setup().get();
		activity.findViewById(R.id.lampOptn).performClick();
		assertEquals(ColoredFlashLight.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity removes the intent it returns, so this second check sees only the
		// police button's intent.
		activity.findViewById(R.id.policeOptn).performClick();
		assertEquals(StrobeLight.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
