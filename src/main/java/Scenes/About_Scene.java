/*
 * Static About screen. Init lays out a logo button centred near the top, scaled from the scene
 * width. Render fills the camera area with a background and then draws centred text rows, with the
 * lower rows placed below the button so they follow its position. Touch and both updates do
 * nothing, and isActive reports false.
 */
package Scenes;

import Engine.GameSceneManager;
import Engine.Scene;

import HUD.Button;

import OpenGLes.SpriteBatcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.quaririo.obrilix.R;

import obrilix.MainActivity;

public class About_Scene extends Scene {

	private Button quaririoButton;
	
	public About_Scene(Context c, GameSceneManager gms) {
		super(c, gms);
		
	}

	@Override
	public void init(int SceneWidth, int SceneHeight, int DeviceWidth,
			int DeviceHeight) {
		
		super.init(SceneWidth, SceneHeight, DeviceWidth, DeviceHeight);
		
		this.sceneNumber = -1;
		
		quaririoButton = new Button();
		// Width is a third and height a ninth of the scene width; a 900-wide scene gives a 300 by
		// 100 button.
		quaririoButton.setSize(SceneWidth/3, SceneWidth/9);
		
		// Subtracting half the button width from the camera centre centres it horizontally; this
		// reads the collider, so setSize must run first.
		quaririoButton.setX(camera.collider.getCenterX() - quaririoButton.collider.getWidth()/2);
		quaririoButton.setY(camera.collider.getTop() + MainActivity.fontSize * 2);
		quaririoButton.setNormalState(R.drawable.zygneappslogo, new Rect(0,0,512,256));
		quaririoButton.setPressedState(R.drawable.zygneappslogo, new Rect(0,0,512,256));
	}

	
	/**
	 * Touches are ignored, so the button is only rendered and never reacts to input.
	 */
	@Override
	public void onTouch(MotionEvent event) throws NullPointerException {
		
	}
	
	
	@Override
	public boolean isActive() { return false;}
	
	@Override
	public void update() throws NullPointerException {
	}

	@Override
	public void update(long ms) {
		

	}

	@Override
	public void render(SpriteBatcher spriteBatcher) {
	
		// The 512 by 256 source region is stretched over the camera bounds, so it fills the screen
		// at any aspect ratio.
		spriteBatcher.draw(R.drawable.secondbackground, 
				new Rect(0,0,512,256), 
				new Rect(camera.collider.getLeft(), camera.collider.getTop(), 
						camera.collider.getRight(), camera.collider.getBottom()));
		
		//Draw the About screen
		spriteBatcher.drawText(R.string.app_font, context.getString(R.string.developed_by), 
				this.camera.collider.getCenterX(), this.camera.collider.getTop() + 20,   1);
		
		spriteBatcher.drawText(R.string.app_font, "Example Studio", this.camera.collider.getCenterX(), this.camera.collider.getTop() + MainActivity.fontSize * 2 , 1);

		quaririoButton.render(spriteBatcher);
		
		// These rows sit two and three font heights below the button's bottom edge, so moving or
		// resizing the button moves them too.
		spriteBatcher.drawText(R.string.app_font, context.getString(R.string.voice), 
				this.camera.collider.getCenterX(), this.quaririoButton.collider.getBottom() +  MainActivity.fontSize * 2 , 1);
		
		spriteBatcher.drawText(R.string.app_font, context.getString(R.string.adero_muro), 
				this.camera.collider.getCenterX(), this.quaririoButton.collider.getBottom() + MainActivity.fontSize * 3,   1);
		
	}

	@Override
	public void destroyScene() {

	}
	
}
