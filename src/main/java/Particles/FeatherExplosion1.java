/*
 * Explosion whose particles all use the feather image.
 */
package Particles;

import com.quaririo.obrilix.R;

public class FeatherExplosion1 extends CustomExplosion {

	public FeatherExplosion1(int particleCount, int x, int y) {
		super(particleCount, x, y, R.drawable.feather);
	}
}
