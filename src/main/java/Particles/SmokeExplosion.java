package Particles;

import OpenGLes.SpriteBatcher;

/**
 * A burst of SmokeParticles from one point. It is alive while any of its particles is.
 */
public class SmokeExplosion {

	private SmokeParticle[] particles;

	public SmokeExplosion(int particleCount, int x, int y) {
		particles = new SmokeParticle[particleCount];
		for (int i = 0; i < particleCount; i++) {
			particles[i] = new SmokeParticle(x, y);
		}
	}

	public boolean isAlive() {
		for (SmokeParticle particle : particles) {
			if (particle.isAlive())
				return true;
		}
		return false;
	}

	public void update() {
		for (SmokeParticle particle : particles) {
			particle.update();
		}
	}

	public void draw(SpriteBatcher spriteBatcher) {
		for (SmokeParticle particle : particles) {
			if (particle.isAlive())
				particle.draw(spriteBatcher);
		}
	}
}
