/*
 * Robolectric tests of the main flashlight screen across its light sources: the camera flash, with
 * its flash modes faked through ShadowCamera parameters, and the Motorola and HTC brightness
 * files, redirected to temporary files through their static paths. Manufacturer is set through
 * ShadowBuild before start builds the activity, and stored preferences for sound and shut-off must
 * be written before start too. Work that reaches the UI from other threads or timers is driven by
 * idling or advancing the main looper, and awaitBackground polls for drawables set asynchronously.
 */
package com.zallerio.android.supermanBrightFlashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ToggleButton;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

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
			// The activity opens the same camera id later and sees these modes, because
			// Robolectric keeps the parameters per id until the next clearCameraInfo.
			shadowOf(Camera.open().getParameters()).setSupportedFlashModes(flashModes);
		}
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		toggle = activity.findViewById(R.id.toggleLED);
	}

	Camera camera() {
		// Reads the activity's private camera by reflection, so a rename of that field breaks
		// these tests; after a pause and resume it can return a different Camera.
		return ReflectionHelpers.getField(activity, "mCamera");
	}

	/** A plain file standing in for a vendor LED's brightness file. */
	String led() throws Exception {
		File file = folder.newFile();
		// The file starts at "0" so later reads show only what the activity wrote.
		Files.writeString(file.toPath(), "0");
		return file.getPath();
	}

	static String read(String file) throws Exception {
		return Files.readString(new File(file).toPath());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the background that a worker thread posts has arrived. */
	static void awaitBackground(View view, int drawable) throws InterruptedException {
		// Polls at most 400 times 5 ms, about two seconds, running the main looper each round so a
		// background posted from a worker thread gets applied.
		for (int i = 0; i < 400 && shadowOf(view.getBackground()).getCreatedFromResId() != drawable; i++) {
			Thread.sleep(5);
			idle();
		}
		assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
	}

	static void store(String key, int value) {
		// commit writes synchronously, so the value is in place before the activity reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(key, value).commit();
	}

	@Test
	public void toggleTurnsTorchOnAndOff() throws Exception {
		start("off", "on", "torch");
		toggle.performClick();
		// With "torch" listed the torch mode is used and the preview started; the button
		// background changes later, on another thread.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
		assertTrue(shadowOf(camera()).isPreviewing());
		awaitBackground(toggle, R.drawable.btn_pressed);

		toggle.performClick();
		assertFalse(shadowOf(camera()).isPreviewing());
		awaitBackground(toggle, R.drawable.btn_normal);
	}

	@Test
	public void toggleWithoutTorchSetsFlashOnAndFocuses() {
		start("off", "on");
		toggle.performClick();
		// Without "torch" the flash is set to "on" and an autofocus is requested instead.
		assertEquals(Camera.Parameters.FLASH_MODE_ON, camera().getParameters().getFlashMode());
		assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
	}

	@Test
	public void flashWithoutTorchRestartsPreviewAfterResume() {
		start("off", "on");
		toggle.performClick();
		// Completing the autofocus and then pausing and resuming replaces the camera, and the next
		// tap must start a preview on it again.
		shadowOf(camera()).invokeAutoFocusCallback(true, camera());
		controller.pause().resume();
		toggle.performClick();
		assertTrue(shadowOf(camera()).isPreviewing());
	}

	@Test
	public void cameraWithoutFlashModesChangesNothing() {
		// Removing the key leaves the camera with no supported flash modes, so tapping must leave
		// the mode as it was and start no preview.
		Camera.open().getParameters().remove("flash-mode-values");
		start();
		String mode = camera().getParameters().getFlashMode();
		toggle.performClick();
		assertEquals(mode, camera().getParameters().getFlashMode());
		assertFalse(shadowOf(camera()).isPreviewing());
	}

	@Test
	public void motorolaToggleSwitchesDroidLed() throws Exception {
		DroidLED.brightnessFile = led();
		ShadowBuild.setManufacturer("Motorola");
		start();
		toggle.performClick();
		// On a Motorola build the toggle writes full brightness, 255, and then 0 into the
		// redirected file.
		assertEquals("255", read(DroidLED.brightnessFile));
		toggle.performClick();
		assertEquals("0", read(DroidLED.brightnessFile));
	}

	@Test
	public void missingVendorLedsAreSkipped() throws Exception {
		// The directory does not exist, so FileWriter fails; the test passes only if the activity
		// absorbs that for both makers and no file appears.
		DroidLED.brightnessFile = folder.getRoot() + "/none/brightness";
		HtcLedFlashlight.brightnessFile = DroidLED.brightnessFile;
		ShadowBuild.setManufacturer("motorola");
		start();
		toggle.performClick();
		toggle.performClick();

		ShadowBuild.setManufacturer("HTC");
		start();
		activity.findViewById(R.id.lightButton).performClick();
		controller.pause();
		assertFalse(new File(DroidLED.brightnessFile).exists());
	}

	@Test
	public void htcButtonsSetLightLevels() throws Exception {
		HtcLedFlashlight.brightnessFile = led();
		ShadowBuild.setManufacturer("HTC");
		start();
		activity.findViewById(R.id.lightButton).performClick();
		// The light button uses level 1, 255 * 1 / 2 = 127, the brightest button level 2, 255, and
		// pausing writes 0.
		assertEquals("127", read(HtcLedFlashlight.brightnessFile));
		activity.findViewById(R.id.brightestButton).performClick();
		assertEquals("255", read(HtcLedFlashlight.brightnessFile));
		controller.pause();
		assertEquals("0", read(HtcLedFlashlight.brightnessFile));
	}

	@Test
	public void lightButtonsIgnoreOtherMakers() throws Exception {
		HtcLedFlashlight.brightnessFile = led();
		// Robolectric's default manufacturer is neither HTC nor Motorola, so both buttons must
		// leave the file at its initial "0".
		start();
		activity.findViewById(R.id.lightButton).performClick();
		activity.findViewById(R.id.brightestButton).performClick();
		assertEquals("0", read(HtcLedFlashlight.brightnessFile));
	}

	/** Taps the toggle and gives back the sounds that it played. */
	List<ShadowMediaPlayer> tapAndListen() {
		// Registers media info for the click sound's resource URI so the shadow player accepts
		// that data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ activity.getPackageName() + "/" + R.raw.camera_rewind), new ShadowMediaPlayer.MediaInfo());
		List<ShadowMediaPlayer> played = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
		toggle.performClick();
		idle();
		// Players that were created but never started don't count as played sounds.
		played.removeIf(shadow -> shadow.getState() != ShadowMediaPlayer.State.STARTED);
		return played;
	}

	@Test
	public void soundOnPlaysClick() {
		store(MySettings.SOUND_OPT, 1);
		start("torch");
		assertEquals(1, tapAndListen().size());
	}

	@Test
	public void soundOffPlaysNothing() {
		store(MySettings.SOUND_OPT, 0);
		start("torch");
		assertEquals(0, tapAndListen().size());
	}

	@Test
	public void shutOffTurnsLightOffAfterPeriod() throws Exception {
		// 1000 * 60 * 2 = 120000 ms, two minutes, stored in milliseconds.
		store(MySettings.SHUTOFF_PERIOD, 1000 * 60 * 2);
		start("torch");
		toggle.performClick();
		// idleFor advances the looper's fake clock, running the shut-off callback without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertFalse(toggle.isChecked());
		assertFalse(shadowOf(camera()).isPreviewing());
		awaitBackground(toggle, R.drawable.btn_normal);
	}

	@Test
	public void shutOffCountsFromLatestTurnOn() {
		store(MySettings.SHUTOFF_PERIOD, 1000 * 60 * 2);
		start("torch");
		toggle.performClick();
		toggle.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		toggle.performClick();
		// The light has now been on 90 s since the last turn-on but 2.5 minutes since the first;
		// it is still on, so the two-minute timer restarts on each turn-on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		assertTrue(toggle.isChecked());
		assertTrue(shadowOf(camera()).isPreviewing());
	}

	@Test
	public void shutOffNeverKeepsLightOn() {
		// A period of 0 means never, so 30 minutes later the light is still on.
		store(MySettings.SHUTOFF_PERIOD, 0);
		start("torch");
		toggle.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertTrue(toggle.isChecked());
		assertTrue(shadowOf(camera()).isPreviewing());
	}

	@Test
	public void wallpaperCyclesEveryFourSecondsFromFirst() throws Exception {
		// Expected backgrounds in order; after wall12 the cycle wraps to wall1, then wall3.
		int[] walls = { R.drawable.wall1, R.drawable.wall3, R.drawable.wall4, R.drawable.wall6,
				R.drawable.wall8, R.drawable.wall10, R.drawable.wall12, R.drawable.wall1 };
		start();
		View layout = activity.findViewById(R.id.mainLayout);
		for (int wall : walls) {
			awaitBackground(layout, wall);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		}
		awaitBackground(layout, R.drawable.wall3);
		// Pausing stops the cycle: eight seconds, two periods, later wall3 is still shown, and
		// resuming restarts from wall1.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		awaitBackground(layout, R.drawable.wall3);
		controller.resume();
		awaitBackground(layout, R.drawable.wall1);
	}

	@Test
	public void optionsButtonAndSettingsItemOpenTheirScreens() {
		start();
		activity.findViewById(R.id.options).performClick();
		assertEquals(FlashOptionsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.mySettings);
		assertEquals(MySettings.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pauseAndBackTurnLightOffAndReleaseCamera() throws Exception {
		start("torch");
		toggle.performClick();
		// Kept because pause releases this camera and resume opens a new one.
		Camera first = camera();
		controller.pause();
		assertFalse(shadowOf(first).isPreviewing());
		assertTrue(shadowOf(first).isReleased());
		controller.resume();
		// Resuming doesn't restore the light; the toggle comes back unchecked with the normal
		// background.
		assertFalse(toggle.isChecked());
		awaitBackground(toggle, R.drawable.btn_normal);

		toggle.performClick();
		Camera second = camera();
		// Back must release the camera in use and finish the activity.
		activity.onBackPressed();
		assertTrue(shadowOf(second).isReleased());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mainAndStrobeScreensKeepScreenOn() {
		for (Class<? extends Activity> screen : List.of(HomeActivity.class, StrobeLight.class)) {
			Activity shown = Robolectric.buildActivity(screen).setup().get();
			assertTrue((shown.getWindow().getAttributes().flags
					& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		}
	}

	@Test
	public void surveyLinesOpenWithActionView() {
		for (Class<? extends Activity> screen : List.of(HomeActivity.class, FlashOptionsActivity.class,
				ColoredFlashLight.class, StrobeLight.class)) {
			Activity shown = Robolectric.buildActivity(screen).setup().get();
			// The main screen uses the id adID, the other screens adId; each must open an http
			// link.
			View survey = shown.findViewById(screen == HomeActivity.class ? R.id.adID : R.id.adId);
			survey.performClick();
			Intent opened = shadowOf(shown).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals("http", opened.getData().getScheme());
		}
	}
}
