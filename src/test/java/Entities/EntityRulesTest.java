/*
 * Robolectric tests of how carrots, bees, birds and the bomb act on a Ball through
 * checkForCollision, and of one Level_One round. Each test starts from a fresh 100×100 ball at
 * (400, 300) with AudioManager and GameUtilities initialized on the app context. Sounds are read
 * from the shadow of AudioManager's SoundPool.
 */
package Entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Components.Sprite;

import Engine.AudioManager;
import Engine.GameCamera;
import Engine.GameSceneManager;
import Engine.GameUtilities;

import Scenes.Level_One;

import android.content.Context;
import android.os.Vibrator;

import com.quaririo.obrilix.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** Carrots, bees, birds, the bomb and the rounds of Level_One. */
@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final GameCamera camera = new GameCamera(0, 0, 1000, 600);
	/**
	 * A one-frame sprite shared by the carrot and by both bomb states.
	 */
	private final Sprite sprite = new Sprite(64, 64, R.drawable.particle, 1, 1);
	private Ball ball;

	@Before
	public void setUp() {
		AudioManager.getInstance().initialize(context);
		GameUtilities.getInstance().initialize(context);
		ball = new Ball();
		ball.setSize(100, 100);
		ball.setPosition(400, 300);
	}

	@Test
	public void aCarrotAddsOnePoint() throws Exception {
		Carrot carrot = new Carrot(50, 50);
		carrot.setPosition(420, 320);
		carrot.normal = sprite;
		carrot.checkForCollision(ball);
		// The carrot lies inside the ball, and checking it twice still adds only one point.
		carrot.checkForCollision(ball);
		assertEquals(1, ball.score.points);
		assertTrue(sounds().wasResourcePlayed(R.raw.carrot));
	}

	@Test
	public void beesAndBirdsKnockTheBallBackUnlessItKicks() throws Exception {
		Bee bee = new Bee(50, 50);
		// The bee overlaps the ball's left side; two updates later the ball has moved 32 right, to
		// x 432.
		bee.setPosition(380, 320);
		bee.checkForCollision(ball);
		ball.update(camera);
		ball.update(camera);
		assertTrue(ball.hit);
		assertEquals("a bee on the left pushes the ball right", 432, ball.collider.getXpos());
		assertTrue(sounds().wasResourcePlayed(R.raw.hit));
		assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		Ball kicking = new Ball();
		kicking.setSize(100, 100);
		kicking.kick();
		Bird bird = new Bird(50, 50);
		// Neither ball nor bird is placed, so both sit at their default positions; a kicking ball
		// gets no knock-back signal, but the bird sound still plays.
		bird.checkForCollision(kicking);
		assertEquals("", kicking.signal.getMessage());
		assertTrue(sounds().wasResourcePlayed(R.raw.bird));
		Bird right = new Bird(50, 50);
		// A bird 60 right of the ball's x sends HIT_RIGHT_HARD, and one 10 left of it sends
		// HIT_LEFT_HARD.
		right.setPosition(ball.collider.getXpos() + 60, 320);
		right.checkForCollision(ball);
		assertEquals("HIT_RIGHT_HARD", ball.signal.getMessage());
		Bird left = new Bird(50, 50);
		left.setPosition(ball.collider.getXpos() - 10, 320);
		left.checkForCollision(ball);
		assertEquals("HIT_LEFT_HARD", ball.signal.getMessage());
	}

	@Test
	public void theBombArmsNearbyAndExplodes61UpdatesLater() throws Exception {
		Bomb bomb = new Bomb(40, 40);
		bomb.normal = sprite;
		bomb.activated = sprite;
		// At x 600 the bomb is 100 past the ball's right edge at 500 and stays quiet; at 520 the
		// gap is 20, and it arms without touching.
		bomb.setPosition(600, 300);
		bomb.update(camera);
		bomb.checkForCollision(ball);
		assertFalse(sounds().wasResourcePlayed(R.raw.mineactivation));
		bomb.setPosition(520, 300);
		bomb.update(camera);
		bomb.checkForCollision(ball);
		assertTrue(sounds().wasResourcePlayed(R.raw.mineactivation));
		// After arming, 60 updates pass without an explosion and the 61st sets it off; the bomb
		// then sends HIT_RIGHT_HARD to the ball on its left.
		for (int i = 0; i < 60; i++)
			bomb.update(camera);
		assertFalse(sounds().wasResourcePlayed(R.raw.mineexplosion));
		bomb.update(camera);
		assertTrue(sounds().wasResourcePlayed(R.raw.mineexplosion));
		bomb.checkForCollision(ball);
		assertEquals("HIT_RIGHT_HARD", ball.signal.getMessage());
	}

	@Test
	public void aRoundSpeedsThePipesUpAndAddsABee() throws Exception {
		Level_One level = new Level_One(context, new GameSceneManager());
		level.init(1000, 600, 1000, 600);
		List<SolidGround> grounds = field(level, "grounds");
		// With the last ground far past the left edge, this update ends the round: a second bee
		// appears and ground velocity becomes -4.
		grounds.get(grounds.size() - 1).setPosition(-1000, 0);
		level.update();
		assertEquals(2, this.<List<?>>field(level, "mBeeList").size());
		assertEquals(-4, grounds.get(0).physics.velocityX);
	}

	@SuppressWarnings("unchecked")
	private <T> T field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	private ShadowSoundPool sounds() throws ReflectiveOperationException {
		return shadowOf((android.media.SoundPool) field(AudioManager.getInstance(), "soundPool"));
	}
}
