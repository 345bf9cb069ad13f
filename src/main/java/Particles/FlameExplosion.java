package Particles;

import OpenGLes.SpriteBatcher;

/**
 * A burst of Flameparticles from one point. It is alive while any of its particles is.
 */
public class FlameExplosion {

	private Flameparticle[] particles;

	public FlameExplosion(int particleCount, int x, int y) {
		particles = new Flameparticle[particleCount];
		for (int i = 0; i < particleCount; i++) {
			particles[i] = new Flameparticle(x, y);
		}
	}

	public boolean isAlive() {
		for (Flameparticle particle : particles) {
			if (particle.isAlive())
				return true;
		}
		return false;
	}

	public void update() {
		for (Flameparticle particle : particles) {
			particle.update();
		}
	}

	public void draw(SpriteBatcher spriteBatcher) {
		for (Flameparticle particle : particles) {
			if (particle.isAlive())
				particle.draw(spriteBatcher);
		}
	}
}
