package Particles;

import OpenGLes.SpriteBatcher;

import android.graphics.Color;
import android.graphics.Rect;

/** A plain particle that drifts, grows, rotates and fades out, drawn with the image its explosion gives it.
 */
public class CustomParticle {
	public static final int MAX_SPEED = 3;
	public static int MAX_DIMENSION = 20;

	public static final int DEFAULT_LIFETIME = 40;

	public static final int STATE_ALIVE = 0;
	public static final int STATE_DEAD = 1;

	private float x;
	private float y;
	private float size;
	private int state;
	private int sourceId;
	private Rect img = new Rect(0, 0, 64, 64);

	private int lifetime;
	private int age;

	private double xv;
	private double yv;

	private int rotationIncrementor;
	private int rotation;

	public CustomParticle(int x, int y, int sourceId) {
		this.sourceId = sourceId;
		reset(x, y);
	}

	public boolean isAlive() {
		return state == STATE_ALIVE;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Starts the particle afresh at (x, y), with a new size, lifetime, speed and spin.
	 */
	public void reset(float x, float y) {
		this.x = x;
		this.y = y;
		state = STATE_ALIVE;
		size = SmokeParticle.rndInt(MAX_DIMENSION / 2, MAX_DIMENSION);
		lifetime = SmokeParticle.rndInt(DEFAULT_LIFETIME / 2, DEFAULT_LIFETIME);
		age = 0;
		// from -3 to 3 sideways and 1 to 8 upwards, slowed by 30% when faster than 3
		xv = SmokeParticle.rndDbl(-MAX_SPEED, MAX_SPEED);
		yv = -SmokeParticle.rndDbl(1.0, 8.0);
		if (xv * xv + yv * yv > 9) {
			xv = xv * 0.7;
			yv = yv * 0.7;
		}
		rotationIncrementor = SmokeParticle.rndInt(-8, 8);
		rotation = 0;
	}

	public void update() {
		if (state == STATE_DEAD)
			return;

		x += xv;
		y += yv;
		size *= 1.03f;
		rotation = (rotation + rotationIncrementor + 360) % 360;

		age++;
		if (age >= lifetime)
			state = STATE_DEAD;
	}

	/**
	 * Fully opaque at first, transparent when its lifetime runs out.
	 */
	public void draw(SpriteBatcher spriteBatcher) {
		int RGB = Color.argb(255 * (lifetime - age) / lifetime, 255, 255, 255);

		spriteBatcher.draw(sourceId, img,
				new Rect((int) (x - size / 2), (int) (y - size / 2), (int) (x + size / 2), (int) (y + size / 2)),
				rotation, 1, RGB);
	}
}
