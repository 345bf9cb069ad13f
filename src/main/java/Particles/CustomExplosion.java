package Particles;

import OpenGLes.SpriteBatcher;

import com.quaririo.obrilix.R;

/**
 * A burst of particles from one point. It is alive while any of its particles is.
 */
public class CustomExplosion {

	CustomParticle[] particles;

	public CustomExplosion(int particleCount, int x, int y) {
		this(particleCount, x, y, R.drawable.particle);
	}

	/**
	 * The explosions that differ only in their image pass it here.
	 */
	protected CustomExplosion(int particleCount, int x, int y, int sourceId) {
		particles = new CustomParticle[particleCount];
		for (int i = 0; i < particleCount; i++) {
			particles[i] = new CustomParticle(x, y, sourceId);
		}
	}

	public boolean isAlive() {
		for (CustomParticle particle : particles) {
			if (particle.isAlive())
				return true;
		}
		return false;
	}

	public void update() {
		for (CustomParticle particle : particles) {
			particle.update();
		}
	}

	public void draw(SpriteBatcher spriteBatcher) {
		for (CustomParticle particle : particles) {
			if (particle.isAlive())
				particle.draw(spriteBatcher);
		}
	}
}
