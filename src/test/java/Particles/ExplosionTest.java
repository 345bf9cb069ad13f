/*
 * Checks that a CustomExplosion is alive exactly while one of its particles is, and that a
 * GroundStompExplosion forced dead comes back on each reset.
 */
package Particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExplosionTest {

	/** Alive exactly while a particle is; dies within the particles' lifetime. */
	private static void runsOut(CustomExplosion explosion) {
		// There are DEFAULT_LIFETIME + 1 updates, so a particle that lives the full lifetime has
		// ended by the final check.
		for (int i = 0; i <= CustomParticle.DEFAULT_LIFETIME; i++) {
			boolean any = false;
			for (CustomParticle particle : explosion.particles)
				any |= particle.isAlive();
			assertEquals(any, explosion.isAlive());
			explosion.update();
		}
		assertFalse(explosion.isAlive());
	}

	@Test
	public void explosionDiesWithItsParticlesAndStompLivesAgainAfterReset() {
		runsOut(new CarrotExplosion(15, 10, 10));
		GroundStompExplosion stomp = new GroundStompExplosion(10, 0, 0);
		// The stomp is killed first, so the alive check after reset shows that reset alone revives
		// the particles.
		stomp.setState(CustomParticle.STATE_DEAD);
		assertFalse(stomp.isAlive());
		for (int landing = 0; landing < 2; landing++) {
			stomp.reset(50, 50);
			assertTrue(stomp.isAlive());
			runsOut(stomp);
		}
	}
}
