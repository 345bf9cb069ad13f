/*
 * Combines two feather effects and a ground-stomp effect, all anchored at one point, into one
 * explosion whose update and render pass through only to the parts still alive; state starts at 1.
 */
package Particles;

import OpenGLes.SpriteBatcher;

public class FeatherExplosion {
	
	public int state = 0;
	
	FeatherExplosion1 featherExplosion1;
	FeatherExplosion2 featherExplosion2;
	GroundStompExplosion groundStompExplosion;
	
	public FeatherExplosion(int x, int y) {
		
		featherExplosion1 = new FeatherExplosion1(10, x, y);
		featherExplosion2 = new FeatherExplosion2(10, x, y);
		groundStompExplosion = new GroundStompExplosion(5, x, y);
		
		state = 1;
		
	}
	
	public void update() {
		
		if(featherExplosion1.isAlive()) 
			featherExplosion1.update();
		if(featherExplosion2.isAlive())
			featherExplosion2.update();
		if(groundStompExplosion.isAlive())
			groundStompExplosion.update();
		
		// State drops to 0 only after all three parts report dead, so the longest-lived part keeps
		// the whole explosion running.
		if(!(featherExplosion2.isAlive()) && !(featherExplosion1.isAlive()) && !(groundStompExplosion.isAlive())){
			state = 0;
			}
	}
	
	
	public void render(SpriteBatcher spriteBatcher) {
		
		if(featherExplosion1.isAlive()) 
			featherExplosion1.draw(spriteBatcher);
		if(featherExplosion2.isAlive())
			featherExplosion2.draw(spriteBatcher);
		if(groundStompExplosion.isAlive())
			groundStompExplosion.draw(spriteBatcher);
	
	}
	
}
