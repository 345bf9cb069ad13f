/*
 * A single smoke sprite that starts at a point with a random size, lifetime, velocity and spin.
 * Each update moves it, fades it by 3 alpha, grows it 3% and rotates it until age or alpha ends
 * it. The BoxCollider overload bounces it off the container edges before the plain update. Callers
 * update and then draw while isAlive holds.
 */
package Particles;

import Components.BoxCollider;
import Components.Sprite;

import OpenGLes.SpriteBatcher;

import android.graphics.Color;
import android.graphics.Rect;

import com.quaririo.obrilix.R;

/** A single smoke particle that drifts, grows, rotates and fades out.
 */
public class SmokeParticle{
	public static final int MAX_SPEED = 3;
	public static int MAX_DIMENSION = 20;
	
	public static final int DEFAULT_LIFETIME = 75;
	
	Sprite s;
	
	public int MAX_SIZE = 10;
	private float x;
	private float y;
	private int state;
	private float width;
	private float height;
	int sourceId;
	Rect img;
	
	private int lifetime;
	private int age;
	
	private double xv;
	private double yv;
	
	int rotationIncrementor;
	int alpha;
	int rotation;
	
	public static final int STATE_ALIVE = 0;
	public static final int STATE_DEAD = 1;
		
	public SmokeParticle(int x, int y){
		this.x = x;
		this.y = y;
		state = STATE_ALIVE;
		
		// Side is 10 to 20 inclusive with the default MAX_DIMENSION of 20; the field is static and
		// mutable, so a change applies to every particle created after it.
		width = rndInt(MAX_DIMENSION/2,MAX_DIMENSION);
		height = width;
		MAX_SIZE = rndInt((int)width,MAX_DIMENSION);
		
		sourceId = R.drawable.smokeparticle;
		img = new Rect(0,0,64,64);
		
		// Lifetime is 37 to 75 updates; alpha takes 85 steps of 3 to reach 0 from 255, so age
		// normally ends the particle before it is fully transparent.
		lifetime = rndInt(37, DEFAULT_LIFETIME);
		age = 0;

		//let's make the motion
		xv = rndDbl(0.0, MAX_SPEED*2) - MAX_SPEED;		//fra -3 e 3 (asse x)
		yv = -rndDbl(1.0, 8.0);				//fra 1 e 8
		
		//Ok, we have to scale the speed 
		if(xv*xv + yv*yv > 9){							//allora riduci del 30%
			xv = xv*0.7;
			yv = yv*0.7;
		}
		
		rotationIncrementor = rndInt(1, 8);
		switch(rndInt(1, 2)){
		case 1: break;
		case 2: rotationIncrementor *= -1; rotation = 359; break;
		}
		
		alpha = 255;
		
	} 
	
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	
	public boolean isAlive(){
		return state == STATE_ALIVE;
	}
	
	public boolean isDead(){
		return state == STATE_DEAD;
	}
	
	public void reset(float x, float y){
		state = STATE_ALIVE;
		this.x = x;
		this.y = y;
		age = 0;
	}
	
	static int rndInt(int min, int max){
		// Adding 1 to the span lets max occur: rndInt(37, 75) is 37 plus the floor of a value
		// below 39, giving 37 to 75.
		return (int)(min + Math.random()*(max-min+1));
	}
	
	static double rndDbl(double min, double max){
		return min + (max-min)*Math.random();
	}
	
	public void update(){
		if(state == STATE_DEAD)
			return;
		
		x += xv;
		y += yv;
		
		//update again the particle transparency
		alpha = alpha - 3;
		
		if(alpha <= 0){
			state = STATE_DEAD;
		}
		else{
			//now, the particle grows with this value
			age++;
			// Growth compounds, so after 75 updates the side is roughly 9.2 times its starting
			// size.
			width *= 1.03f;
			height *= 1.03f;
		}
		
		if(age >= lifetime)
			state = STATE_DEAD;
		
		rotation += rotationIncrementor;
		
		if(rotation < 0)
			rotation = 359;
		if(rotation >= 360)
			rotation = 0;
		
	}
	
	public void update(BoxCollider container){
		
		if (isAlive()) {
			//let's bounce it on the edges of this container
			if(x <= container.getLeft() || x >= container.getRight() - width){
				xv = xv * -1.0;
				xv = xv * 0.9;
			}
			if(y <= container.getTop() - height || y >= container.getBottom()){
				yv = yv * -1.0;
				yv = yv * 0.9;
				
			}
		}
		
		update();
	}
	
	public void draw(SpriteBatcher spriteBatcher){		
		int RGB = Color.argb(alpha, 255, 255, 255);
		
		spriteBatcher.draw(sourceId, img, 
				new Rect((int)(x - width / 2), (int)(y - height/2),(int)(x + width / 2), (int)(y + height/2))
				, rotation, 1, RGB);
	}
	
}
