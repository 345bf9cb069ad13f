/*
 * Groups two particle effects started at the same point, updating and drawing each only while it
 * is alive; state is set to 1 on construction and falls to 0 once both parts have died.
 */
package Particles;

import OpenGLes.SpriteBatcher;

public class BeeExplosion {
	
	public int state = 0;
	
	BeeExplosion1 beeExplosion1;
	BeeExplosion2 beeExplosion2;
	
	public BeeExplosion(int x, int y) {
		
		beeExplosion1 = new BeeExplosion1(10, x, y);
		beeExplosion2 = new BeeExplosion2(10, x, y);
		
		state = 1;
		
	}
	
	public void update() {
		
		if(beeExplosion1.isAlive())
			beeExplosion1.update();
		if(beeExplosion2.isAlive())
			beeExplosion2.update();

		if(!(beeExplosion1.isAlive()) && !(beeExplosion2.isAlive()))
			state = 0;
			
	}
	
	
	public void render(SpriteBatcher spriteBatcher) {
		
		if(beeExplosion1.isAlive())
			beeExplosion1.draw(spriteBatcher);
		if(beeExplosion2.isAlive())
			beeExplosion2.draw(spriteBatcher);
	
	}
	
}
