/*
 * Explosion whose particles all use the feather2 image.
 */
package Particles;

import com.quaririo.obrilix.R;

public class FeatherExplosion2 extends CustomExplosion {

	public FeatherExplosion2(int particleCount, int x, int y) {
		super(particleCount, x, y, R.drawable.feather2);
	}
}
