/*
 * A CustomExplosion whose particles use the flash particle drawable.
 */
package Particles;

import com.quaririo.obrilix.R;

public class FlashExplosion extends CustomExplosion {

	public FlashExplosion(int particleCount, int x, int y) {
		super(particleCount, x, y, R.drawable.flashparticle);
	}
}
