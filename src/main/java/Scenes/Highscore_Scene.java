/*
 * Highscore screen that shows the stored highscore, read from the HighscoreManager singleton,
 * under a title, with a square upload button in the bottom-right corner. Touch events press and
 * release the button. Update then sends message 4 to MainActivity's handler once per press, using
 * hsPress as a latch that ACTION_UP clears. Init must run before touch, update or render, because
 * it creates the button.
 */
package Scenes;

import Engine.GameSceneManager;
import Engine.HighscoreManager;
import Engine.Scene;

import HUD.Button;

import OpenGLes.SpriteBatcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.quaririo.obrilix.R;

import obrilix.MainActivity;

public class Highscore_Scene extends Scene {

	Button uploadHsButton;
	
	boolean hsPress = false;    //to avoid multiple press on upload button

	public Highscore_Scene(Context c, GameSceneManager gms) {
		super(c, gms);
		
	}

	@Override
	public void init(int SceneWidth, int SceneHeight, int DeviceWidth,
			int DeviceHeight) {
		
		super.init(SceneWidth, SceneHeight, DeviceWidth, DeviceHeight);
		
		
		this.sceneNumber = -2;
		
		uploadHsButton = new Button();
		// A square a tenth of the scene width, placed using its own collider size so its right and
		// bottom edges meet the camera's.
		uploadHsButton.setSize(SceneWidth / 10, SceneWidth / 10);
		uploadHsButton.setX(camera.collider.getRight() - uploadHsButton.collider.getWidth());
		uploadHsButton.setY(camera.collider.getBottom() - uploadHsButton.collider.getHeight());
		uploadHsButton.setNormalState(R.drawable.uploadhsbutton, new Rect(0,0,512,512));
		uploadHsButton.setPressedState(R.drawable.uploadhsbuttonpress, new Rect(0,0,512,512));
	
		MainActivity.watchingHighscore();
	}

	@Override
	public void onTouch(MotionEvent event) throws NullPointerException {
	    
        // A NullPointerException from either branch is swallowed, so a touch that arrives before
        // the button exists is ignored.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
                try {
                    uploadHsButton.onTouch(event.getX(), event.getY());
                    
                } catch (NullPointerException e) {};
                break;
            case MotionEvent.ACTION_UP:
                try {
                    uploadHsButton.onRelease();
                    
                    // Clearing the latch on release allows the next press to send the message
                    // again.
                    hsPress = false;
                } catch (NullPointerException e) {};
                break;
            default: break;
        }

	}
	
	@Override
	public boolean isActive() { return false;}
	
	@Override
	public void update() throws NullPointerException {
		
	    // Holding the button across 30 updates sends one message: the first update sets hsPress,
	    // and the rest skip until ACTION_UP clears it.
	    if(uploadHsButton.isTouching() && hsPress == false){
	    	
	    	//Send message 4 to the main activity's handler
	    	MainActivity.handler.sendEmptyMessage(4);
	    	
	    	hsPress = true;
	    }
	    
	}

	@Override
	public void update(long ms) {
		

	}

	@Override
	public void render(SpriteBatcher spriteBatcher) {
	
		spriteBatcher.draw(R.drawable.secondbackground, 
				new Rect(0,0,512,256), 
				new Rect(camera.collider.getLeft(), camera.collider.getTop(), 
						camera.collider.getRight(), camera.collider.getBottom()));
		
		// The title goes one font height down and the score three font heights down, both centred
		// on the camera.
		spriteBatcher.drawText(R.string.app_font, context.getString(R.string.highscore), 
				this.camera.collider.getCenterX(), MainActivity.fontSize , 1);
		
		// Concatenating with an empty string turns the numeric highscore into the text drawText
		// needs.
		spriteBatcher.drawText(R.string.app_font, "" + HighscoreManager.getInstance().getHighscore() , 
				this.camera.collider.getCenterX(), MainActivity.fontSize * 3  , 1);
		
		uploadHsButton.render(spriteBatcher);
		
	}

	@Override
	public void destroyScene() {}
	
}
