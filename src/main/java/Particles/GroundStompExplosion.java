package Particles;

/**
 * The burst under a landing ball, restarted at every landing.
 */
public class GroundStompExplosion extends CustomExplosion {

	public GroundStompExplosion(int particleCount, int x, int y) {
		super(particleCount, x, y);
	}

	/**
	 * Sets every particle's state, so CustomParticle.STATE_DEAD ends the explosion at once.
	 */
	public void setState(int state) {
		for (CustomParticle particle : particles) {
			particle.setState(state);
		}
	}

	public void reset(int x, int y) {
		for (CustomParticle particle : particles) {
			particle.reset(x, y);
		}
	}
}
