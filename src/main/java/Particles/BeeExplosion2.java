/*
 * Explosion whose particles all use the beeparticle2 image.
 */
package Particles;

import com.quaririo.obrilix.R;

public class BeeExplosion2 extends CustomExplosion {

	public BeeExplosion2(int particleCount, int x, int y) {
		super(particleCount, x, y, R.drawable.beeparticle2);
	}
}
