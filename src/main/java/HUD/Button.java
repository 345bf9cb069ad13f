/*
 * A touchable on-screen button that hit-tests touch points against its rectangle and draws one of
 * two texture regions through a SpriteBatcher. onTouch sets the pressed flag that render reads,
 * and onRelease clears it. Position and size setters also move the BoxCollider, while the state
 * setters copy the current rectangle, so set position and size first.
 */
package HUD;

import Components.BoxCollider;
import Components.Sprite;

import Interfaces.Renderer;

import OpenGLes.SpriteBatcher;

import android.graphics.Rect;

public class Button implements Renderer {
	
	private int resourceIdNotTouched;
	private int resourceIdTouched;
	private int width;
	private int height;
	private int x;
	private int y;
	private boolean isTouching = false;
	public int pointer = -1;
	
	public BoxCollider collider = new BoxCollider();
	
	private Sprite normalSprite;
	
	public Rect pressedRectSrc;
	public Rect pressedRectDst;

	public Rect normalRectSrc;
	public Rect normalRectDst;
	
	public void setResourceId(int pressedTextureRes, int normalTextureRes) {
		resourceIdNotTouched = normalTextureRes;
		resourceIdTouched = pressedTextureRes;
	}
	
	/**
	 * Bounds are strict, so edges miss: with x = 10 and width = 50, eventX 11 to 59 hits while 10
	 * and 60 do not. The flag is reset first, so a miss also ends an earlier press.
	 */
	public boolean onTouch(int eventX, int eventY) {
		isTouching = false;
		if(eventX > x && eventX < x + width && eventY >  y && eventY < y + height)
			isTouching = true;
		return isTouching;
	}
	
	public boolean onTouch(float eventX, float eventY) {
		isTouching = false;
		// The cast truncates toward zero, so 10.9 becomes 10 and misses a button at x = 10.
		int _eventX = (int) eventX;
		int _eventY = (int) eventY;
		if(_eventX > x && _eventX < x + width && _eventY >  y && _eventY < y + height)
			isTouching = true;
		return isTouching;
	}

	public void onRelease() {
		isTouching = false;
	}

	public void setSize(int buttonWidth, int buttonHeight) {
		width = buttonWidth;
		height = buttonHeight;
		collider.setWidth(buttonWidth);
		collider.setHeight(buttonHeight);
	}
	
	public boolean isTouching() {
		return isTouching;
	}

	public void setX(int _x) {
		x = _x;
		collider.setXpos(x);
	}
	public void setY(int _y) {
		y = _y;
		collider.setYpos(y);
	}
	
	public void setNormalState(int resourceId, Rect srcRect) {
		resourceIdNotTouched = resourceId;
		// The destination is copied from the current x, y, width and height, so later setX, setY
		// or setSize calls leave the drawn rectangle where it was.
		normalRectDst = new Rect(x, y, x + width, y + height);
		normalRectSrc = srcRect;
	}
	
	public void setPressedState(int resourceId, Rect srcRect) {
		resourceIdTouched = resourceId;
		pressedRectDst = new Rect(x, y, x + width, y + height);
		pressedRectSrc = srcRect;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void update() {
		if(normalSprite != null) {
			normalSprite.update(System.currentTimeMillis());
		}
	}

	@Override
	public void render(SpriteBatcher spriteBatcher) {
		// Picks the pressed or normal resource and rectangles from the flag left by the last
		// onTouch or onRelease.
		if(isTouching)
			spriteBatcher.draw(resourceIdTouched, pressedRectSrc, pressedRectDst);
		else
			spriteBatcher.draw(resourceIdNotTouched, normalRectSrc, normalRectDst);
	}

}
