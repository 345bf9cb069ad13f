/*
 * A CustomExplosion whose particles are drawn with the shock-wave particle drawable.
 */
package Particles;

import com.quaririo.obrilix.R;

public class ShockWaveExplosion extends CustomExplosion {

	public ShockWaveExplosion(int particleCount, int x, int y) {
		super(particleCount, x, y, R.drawable.shockwaveparticle);
	}
}
