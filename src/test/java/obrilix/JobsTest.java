/*
 * End-to-end Robolectric tests that drive MainActivity through AppDriver taps, touches, frames and
 * back presses on a 1280×720 landscape screen. They check the top scene, the quads drawn, sounds,
 * dialogs, started intents and the analytics and ad logs. Shared preferences and the highscore are
 * set up before starting, and some tests start twice so the second launch reads what the first
 * stored.
 */
package obrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Components.Entity;

import Engine.AudioManager;
import Engine.HighscoreManager;
import Engine.Scene;

import Scenes.About_Scene;
import Scenes.Highscore_Scene;
import Scenes.Level_One;
import Scenes.Main_Scene;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.quaririo.obrilix.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

/** The jobs of jobs.md, driven through MainActivity as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class JobsTest {
	// Positions in MainActivity's image array.
	static final int MENU = 0, SECOND_BG = 1, PARTICLE = 30, PLAY = 36, RETRY = 38, SOUND_OFF = 40,
			SOUND_ON = 41, CREDITS = 42, RANKING = 44, RATE = 46, SHARE = 50, MY_HS = 52, LOGO = 56,
			PADDING = 57, FONT = 58;

	@Test
	public void startDrawsTheMenuAndThePaddingLast() throws Exception {
		AppDriver app = AppDriver.start();
		// The first frame draws the menu background and seven buttons once each, then two padding
		// quads last, ten quads in all.
		app.frames(1);
		List<Integer> drawn = app.drawn();
		for (int image : new int[] {MENU, PLAY, SOUND_ON, CREDITS, MY_HS, RANKING, RATE, SHARE})
			assertEquals(1, app.quads(image));
		assertEquals(Arrays.asList(PADDING, PADDING), drawn.subList(drawn.size() - 2, drawn.size()));
		assertEquals(10, drawn.size());
	}

	@Test
	public void rateDialogFromTheFourthOpenUntilYes() throws Exception {
		// With two opens stored, the next start is the third and shows no dialog; the one after
		// it, the fourth, does.
		prefs("Rating").edit().putInt("Opens", 2).commit();
		AppDriver.start();
		assertNull(ShadowDialog.getLatestDialog());
		AppDriver app = AppDriver.start();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		rate.findViewById(R.id.yesRate).performClick();
		// Yes opens a VIEW intent on a store details link, and no later start prompts again.
		Intent store = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("details?id="));
		ShadowDialog.reset();
		AppDriver.start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateButtonShowsTheDialogAndNoEndsThePrompts() throws Exception {
		prefs("Rating").edit().putInt("Opens", 5).commit();
		AppDriver app = AppDriver.start();
		// Opens is already past the threshold; tapping the rate button brings up the dialog that
		// is clicked here.
		app.tap(1126, 378);
		Dialog rate = ShadowDialog.getLatestDialog();
		// No closes the dialog and starts nothing, and as the next start shows, it ends the
		// prompts.
		rate.findViewById(R.id.noRate).performClick();
		assertFalse(rate.isShowing());
		assertNull(shadowOf(app.activity).getNextStartedActivity());
		ShadowDialog.reset();
		AppDriver.start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void soundButtonSilencesTheEffects() throws Exception {
		AppDriver app = AppDriver.start();
		// The sound button toggles: the frame after the tap shows its off image and effects stay
		// silent, and a second tap brings both back.
		app.tap(154, 54);
		assertEquals(1, app.quads(SOUND_OFF));
		AudioManager.getInstance().playBoing();
		assertFalse(sounds().wasResourcePlayed(R.raw.boing));
		app.tap(154, 54);
		assertEquals(1, app.quads(SOUND_ON));
		// wasResourcePlayed counts every play so far, so the earlier false proves this play comes
		// from the second playBoing.
		AudioManager.getInstance().playBoing();
		assertTrue(sounds().wasResourcePlayed(R.raw.boing));
	}

	@Test
	public void creditsShowTheAboutScene() throws Exception {
		AppDriver app = AppDriver.start();
		app.tap(1126, 54);
		assertTrue(app.activity.gameSceneManager.peek() instanceof About_Scene);
		app.frames(1);
		assertEquals(1, app.quads(SECOND_BG));
		assertEquals(1, app.quads(LOGO));
		// The about text is drawn one quad per character, hence over 40 font quads.
		assertTrue(app.quads(FONT) > 40);
	}

	@Test
	public void myHighscoreShowsTheSavedScoreAndOpensTheUpload() throws Exception {
		AppDriver.start();
		// The score is saved through HighscoreManager, and the second start reads it back.
		HighscoreManager.getInstance().setHighscore(1234, "", 0);
		AppDriver app = AppDriver.start();
		app.tap(1126, 162);
		assertTrue(app.activity.gameSceneManager.peek() instanceof Highscore_Scene);
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("watch_highscore"));
		app.frames(1);
		// One font quad per character: 9 for Highscore plus 4 for 1234 makes 13.
		assertEquals("Highscore".length() + "1234".length(), app.quads(FONT));
		// The bottom button opens the upload dialog, recognized by its name field.
		app.tap(1126, 666);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.hsNameEditText) != null);
	}

	@Test
	public void shareLogsAndOpensTheChooserWithTheStoreLink() throws Exception {
		AppDriver app = AppDriver.start();
		app.tap(1126, 486);
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("share_game"));
		Intent chooser = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent, whose text ends with the store link.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.quaririo.obrilix"));
	}

	@Test
	public void playBouncesTheBallAndSeveralFingersSteerIt() throws Exception {
		AppDriver app = AppDriver.start();
		app.tap(640, 360);
		Scene level = app.activity.gameSceneManager.peek();
		assertTrue(level instanceof Level_One);
		Entity ball = (Entity) app.field(level, "ball");
		boolean stomp = false;
		// Frames run, at most 100, until the landing burst's particle image appears; that first
		// landing also plays boing.
		for (int i = 0; i < 100 && !stomp; i++) {
			app.frames(1);
			stomp = app.quads(PARTICLE) > 0;
		}
		assertTrue(stomp);
		assertTrue(sounds().wasResourcePlayed(R.raw.boing));
		assertEquals(1, app.quads(FONT));
		// A finger at the lower right pushes the ball right.
		app.touch(MotionEvent.ACTION_DOWN, 1112, 652);
		app.frames(1);
		assertTrue(ball.physics.velocityX > 0);
		long now = android.os.SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[0].x = 1112; at[0].y = 652; at[1].x = 167; at[1].y = 652;
		// A second finger goes down at the lower left while the first stays, as
		// ACTION_POINTER_DOWN with pointer index 1 shifted into the action; the pair switches the
		// ball to ATTACK and plays the kick while it keeps moving right.
		app.activity.onTouch(null, MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		app.frames(1);
		assertEquals("ATTACK", ball.state.getCurrentState());
		assertTrue(sounds().wasResourcePlayed(R.raw.kick));
		assertTrue(ball.physics.velocityX > 0);
	}

	@Test
	public void gameOverSavesTheHighscoreAndRetryStartsAgainWithAnAdEverySecondTime() throws Exception {
		AppDriver app = AppDriver.start();
		app.tap(640, 360);
		Scene first = app.activity.gameSceneManager.peek();
		((Entity) app.field(first, "ball")).score.points = 3;
		dieAndRetry(app);
		assertEquals(3, HighscoreManager.getInstance().getHighscore());
		assertTrue(sounds().wasResourcePlayed(R.raw.carrot));
		assertNotSame(first, app.activity.gameSceneManager.peek());
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("retry_game"));
		// The first retry logs no ad; the second logs one.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		dieAndRetry(app);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	private void dieAndRetry(AppDriver app) {
		// The press at 977, 652 is held until the ball dies and the retry image is drawn, at most
		// 600 frames, then released before the retry tap at the centre.
		app.touch(MotionEvent.ACTION_DOWN, 977, 652);
		for (int i = 0; i < 600 && app.quads(RETRY) == 0; i++)
			app.frames(1);
		assertEquals(1, app.quads(RETRY));
		app.touch(MotionEvent.ACTION_UP, 977, 652);
		app.tap(640, 360);
	}

	@Test
	public void backReturnsToAFreshMenuAndLeavesFromIt() throws Exception {
		AppDriver app = AppDriver.start();
		app.tap(1126, 54);
		// Back from the about scene returns to a Main_Scene; back on the menu finishes the
		// activity.
		app.activity.onBackPressed();
		assertTrue(app.activity.gameSceneManager.peek() instanceof Main_Scene);
		assertFalse(app.activity.isFinishing());
		app.activity.onBackPressed();
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void pauseStopsTheFramesAndResumeGoesOn() throws Exception {
		AppDriver app = AppDriver.start();
		app.tap(640, 360);
		Entity ball = (Entity) app.field(app.activity.gameSceneManager.peek(), "ball");
		// While paused, frames move nothing and draw nothing; after resume the ball moves and
		// quads are drawn again.
		app.controller.pause();
		int y = ball.collider.getYpos();
		app.frames(3);
		assertEquals(y, ball.collider.getYpos());
		assertTrue(app.drawn().isEmpty());
		app.controller.resume();
		app.frames(3);
		assertNotEquals(y, ball.collider.getYpos());
		assertFalse(app.drawn().isEmpty());
	}

	static android.content.SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static ShadowSoundPool sounds() throws ReflectiveOperationException {
		java.lang.reflect.Field pool = AudioManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((android.media.SoundPool) pool.get(AudioManager.getInstance()));
	}
}
