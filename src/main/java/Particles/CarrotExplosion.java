/*
 * Explosion whose particles all use the carrotparticle image.
 */
package Particles;

import com.quaririo.obrilix.R;

public class CarrotExplosion extends CustomExplosion {

	public CarrotExplosion(int particleCount, int x, int y) {
		super(particleCount, x, y, R.drawable.carrotparticle);
	}
}
