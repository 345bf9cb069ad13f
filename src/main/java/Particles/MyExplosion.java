/*
 * Builds one explosion from five effects centred on the same point. Update advances each live
 * part, and render draws the flame, shock-wave, custom and smoke parts while they are alive. State
 * is 1 from construction until the owner sees it fall to 0.
 */
package Particles;

import OpenGLes.SpriteBatcher;

public class MyExplosion {
	
	public int state = 0;
	
	CustomExplosion customExplosion;
	SmokeExplosion smokeExplosion;
	
	FlameExplosion flameExplosion;
	FlashExplosion flashExplosion;
	ShockWaveExplosion shockWaveExplosion;
	
	public MyExplosion(int x, int y) {
		
		customExplosion = new CustomExplosion(30, x, y);
		
		smokeExplosion = new SmokeExplosion(15, x, y);
		
		flameExplosion = new FlameExplosion(10, x, y);
		flashExplosion = new FlashExplosion(10, x, y);
		shockWaveExplosion = new ShockWaveExplosion(10, x, y);
		
		
		state = 1;
		
	}
	
	public void update() {
		
		if(flameExplosion.isAlive())
			flameExplosion.update();
		
		if(customExplosion.isAlive())
			customExplosion.update();
		
		
		if(flashExplosion.isAlive())
			flashExplosion.update();
		if(shockWaveExplosion.isAlive())
			shockWaveExplosion.update();
		if(smokeExplosion.isAlive())
			smokeExplosion.update();
		
		// State is cleared once the custom, flame and smoke parts are dead; the flash and
		// shock-wave parts are not checked, so whether they are still alive does not keep the
		// explosion open.
		if(!(customExplosion.isAlive()) && !(flameExplosion.isAlive()) && !(smokeExplosion.isAlive()))
			state = 0;
			
	}
	
	
	public void render(SpriteBatcher spriteBatcher) {
		
		if(flameExplosion.isAlive()) 
			flameExplosion.draw(spriteBatcher);
		
		if(flashExplosion.isAlive()) {}
		if(shockWaveExplosion.isAlive())
			shockWaveExplosion.draw(spriteBatcher);
		
		if(customExplosion.isAlive())
			customExplosion.draw(spriteBatcher);
		
		if(smokeExplosion.isAlive())
			smokeExplosion.draw(spriteBatcher);
		
	}
	
}
