/*
 * Explosion whose particles all use the beeparticle1 image.
 */
package Particles;

import com.quaririo.obrilix.R;

public class BeeExplosion1 extends CustomExplosion {

	public BeeExplosion1(int particleCount, int x, int y) {
		super(particleCount, x, y, R.drawable.beeparticle1);
	}
}
