/*
 * The main menu scene. init places seven buttons relative to the camera collider: play in the
 * centre, the sound toggle at top-left, and five buttons stacked down the right edge. onTouch
 * passes presses and releases to each button. Each update call then polls the buttons to switch
 * scenes, toggle sound, or post message codes to MainActivity's handler. render draws a background
 * over the whole camera rectangle and then the buttons. init must run first because it creates the
 * buttons.
 */
package Scenes;

import Engine.AudioManager;
import Engine.GameSceneManager;
import Engine.Scene;

import HUD.Button;

import OpenGLes.SpriteBatcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.quaririo.obrilix.R;

import obrilix.MainActivity;

public class Main_Scene extends Scene
{
	private Button playButton, creditsButton, sfxButton, myHsButton, rankingButton, shareButton, rateButton;
	/**
	 * This is static, so the sound choice outlives any one instance of this scene, and
	 * setUpSfxButton reads it to pick the icon.
	 */
	public static boolean playSound = true;
	/**
	 * These are latches set when an action fires and cleared on ACTION_UP, so a press held across
	 * many update calls toggles or sends a message only once; hasPressed makes update start the
	 * level.
	 */
	private boolean hasPressed = false, sfxTouch = false, rankingTouch, rateTouch = false, shareTouch = false;
	
	public Main_Scene(Context c, GameSceneManager gsm)
	{
		super(c, gsm);
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public void init(int SceneWidth, int SceneHeight, 
					 				   int DeviceWidth, int DeviceHeight) {

		super.init(SceneWidth, SceneHeight, DeviceWidth, DeviceHeight);
		this.sceneNumber = 0;
		
		playButton = new Button();
		// The play button is SceneWidth/8 square, and it is centred by subtracting half its size
		// from the camera centre; for example, SceneWidth 800 gives 100x100 at centreX - 50,
		// centreY - 50.
		playButton.setSize(SceneWidth / 8, SceneWidth / 8);
		playButton.setX(camera.collider.getCenterX() - playButton.collider.getWidth() / 2);
		playButton.setY(camera.collider.getCenterY() - playButton.collider.getHeight() / 2 );
		playButton.setNormalState(R.drawable.playbutton, new Rect(0,0,512,512));
		playButton.setPressedState(R.drawable.playbuttonpress, new Rect(0,0,512,512));
		
		sfxButton = new Button();
		sfxButton.setSize(SceneWidth / 10, SceneWidth / 10);
		sfxButton.setX(camera.collider.getLeft());
		sfxButton.setY(camera.collider.getTop());
		sfxButton.setNormalState(R.drawable.soundeffectson, new Rect(0,0,512,512));
		// Both states get the same image here, and setUpSfxButton replaces them at the end of init
		// to match playSound.
		sfxButton.setPressedState(R.drawable.soundeffectson, new Rect(0,0,512,512));
		
		creditsButton = new Button();
		creditsButton.setSize(SceneWidth / 10, SceneWidth / 10);
		creditsButton.setX(camera.collider.getRight() - creditsButton.collider.getWidth());
		creditsButton.setY(camera.collider.getTop());
		creditsButton.setNormalState(R.drawable.creditsbutton, new Rect(0,0,512,512));
		creditsButton.setPressedState(R.drawable.creditsbuttonpress, new Rect(0,0,512,512));

		myHsButton = new Button();
		myHsButton.setSize(SceneWidth / 10, SceneWidth / 10);
		myHsButton.setX(camera.collider.getRight() - myHsButton.collider.getWidth());
		// Each right-side button starts at the bottom of the one above, making a column; with
		// SceneWidth 800, five 80-pixel buttons span 400 pixels down from the camera top.
		myHsButton.setY(creditsButton.collider.getBottom());
		myHsButton.setNormalState(R.drawable.myhsbutton, new Rect(0,0,512,512));
		myHsButton.setPressedState(R.drawable.myhsbuttonpress, new Rect(0,0,512,512));


		rankingButton = new Button();
		rankingButton.setSize(SceneWidth / 10, SceneWidth / 10);
		rankingButton.setX(camera.collider.getRight() - rankingButton.collider.getWidth());
		rankingButton.setY(myHsButton.collider.getBottom());
		rankingButton.setNormalState(R.drawable.rankingbutton, new Rect(0,0,512,512));
		rankingButton.setPressedState(R.drawable.rankingbuttonpress, new Rect(0,0,512,512));
		
		rateButton = new Button();
		rateButton.setSize(SceneWidth / 10, SceneWidth / 10);
		rateButton.setX(camera.collider.getRight() - rateButton.collider.getWidth());
		rateButton.setY(rankingButton.collider.getBottom());
		rateButton.setNormalState(R.drawable.ratebutton, new Rect(0,0,512,512));
		rateButton.setPressedState(R.drawable.ratebuttonpress, new Rect(0,0,512,512));

		shareButton = new Button();
		shareButton.setSize(SceneWidth / 10, SceneWidth / 10);
		// This uses rateButton's width, but since both are SceneWidth/10 the x matches the rest of
		// the column.
		shareButton.setX(camera.collider.getRight() - rateButton.collider.getWidth());
		shareButton.setY(rateButton.collider.getBottom());
		shareButton.setNormalState(R.drawable.sharebutton, new Rect(0,0,512,512));
		shareButton.setPressedState(R.drawable.sharebuttonpress, new Rect(0,0,512,512));
		
		// This shows the icon for the current static playSound, so a menu re-created after muting
		// shows the off icon.
		setUpSfxButton();
		MainActivity.gameNumber = 0;
	}

	@Override
	public void update() {
		// The scene switch for play is deferred to the end of update, so the other checks still
		// run this frame.
		if (playButton.isTouching()) 		{ hasPressed = true; }
		// These push, leaving this menu on the stack beneath the new scene, which is then
		// initialised through peek.
		if (creditsButton.isTouching()) 	{ goToAboutScene(); }
		if (myHsButton.isTouching()) 		{ goToHighscore(); }
		if (sfxButton.isTouching() && !sfxTouch) 
		{ 
			sfxTouch = true;
			// This flips the flag, so each latched press alternates on, off, on.
			if (playSound) playSound = false;
			else playSound = true;
			setUpSfxButton();
			AudioManager.getInstance().setPlayEffects(playSound);
		}
		
		// the message codes are handled by MainActivity's handler
		if (rankingButton.isTouching() && !rankingTouch) 
		{ 	
			rankingTouch = true; 
			MainActivity.handler.sendEmptyMessage(5);
		}

		if (rateButton.isTouching() && !rateTouch) 
		{ 	
			rateTouch = true; 
			MainActivity.handler.sendEmptyMessage(0);
		}

		if (shareButton.isTouching() && !shareTouch) 
		{ 	
			shareTouch = true; 
			MainActivity.handler.sendEmptyMessage(3);
		}
		if (hasPressed)
		{
			// set is used rather than push, so the level takes this scene's place, and the new
			// scene is initialised with the same dimensions.
			gameSceneManager.set(new Level_One(context, gameSceneManager));
			gameSceneManager.peek().init(SceneWidth, SceneHeight, DeviceWidth, DeviceHeight);
		}
		
		
	}

	@Override
	public void render(SpriteBatcher spriteBatcher) 
	{
		// The 512x256 source region is stretched over the full camera rectangle, whatever its
		// aspect ratio.
		spriteBatcher.draw(R.drawable.bunnyfeature, new Rect(0,0,512,256), 
				   			new Rect(camera.collider.getLeft(),
				   					 camera.collider.getTop(),
				   					 camera.collider.getRight(), 
				   					 camera.collider.getBottom()));

		playButton.render(spriteBatcher);
		sfxButton.render(spriteBatcher);
		creditsButton.render(spriteBatcher);
		myHsButton.render(spriteBatcher);
		rankingButton.render(spriteBatcher);
		shareButton.render(spriteBatcher);
		rateButton.render(spriteBatcher);
	}

	/**
	 * The timed update is empty; all menu logic lives in the no-argument update.
	 */
	@Override
	public void update(long ms) 
	{	
	}
	//=========================================================================
	//		FUNCTIONS TAKEN FROM BUTTON METHODS
	//=========================================================================
	public void startGame()
	{
		
	
	}
	
	private void goToOptions()
	{
	}
	
	private void goToAboutScene()
	{
		
		gameSceneManager.push(new About_Scene(context, gameSceneManager));
		gameSceneManager.peek().init(SceneWidth, SceneHeight, DeviceWidth, DeviceHeight);
	}

	private void goToHighscore()
	{

		gameSceneManager.push(new Highscore_Scene(context, gameSceneManager));
		gameSceneManager.peek().init(SceneWidth, SceneHeight, DeviceWidth, DeviceHeight);
	}
	
	private void goToFacebook()
	{
	}
	
	private void rateGame()
	{

	}
	
	private void goToHelpMenu()
	{
	}
	
	private void setUpSfxButton()
	{
		// Both states get the same image, so the icon reflects the sound setting rather than press
		// feedback.
		if (playSound == false)
		{
			sfxButton.setPressedState(R.drawable.soundeffectsoff, new Rect(0,0,512,512));
			sfxButton.setNormalState(R.drawable.soundeffectsoff, new Rect(0,0,512,512));
		}
		else
		{
			sfxButton.setNormalState(R.drawable.soundeffectson, new Rect(0,0,512,512));
			sfxButton.setPressedState(R.drawable.soundeffectson, new Rect(0,0,512,512));
		}
	}
	
	@Override
	public void onTouch(MotionEvent event)
	{
		// Only ACTION_DOWN and ACTION_UP are handled; moves and other actions fall through and are
		// ignored.
		switch(event.getAction())
	    {
	    case MotionEvent.ACTION_DOWN:
			
			// A NullPointerException, such as a touch arriving before init creates the buttons, is
			// swallowed and the event is dropped.
			try 
			{
				 playButton.onTouch(event.getX(), event.getY());
				 sfxButton.onTouch(event.getX(), event.getY());
				 creditsButton.onTouch(event.getX(), event.getY());
				 myHsButton.onTouch(event.getX(), event.getY());
				 rankingButton.onTouch(event.getX(), event.getY());
				 rateButton.onTouch(event.getX(), event.getY());
				 shareButton.onTouch(event.getX(), event.getY());
			}
			catch (NullPointerException e){};
			
	    	break;
	    case MotionEvent.ACTION_UP:
	

			
			try 
			{
				// Releasing every button and clearing the latches lets the next press fire each
				// action again.
				sfxTouch = false;
				 playButton.onRelease();
				 sfxButton.onRelease();
				 creditsButton.onRelease();
				 myHsButton.onRelease();
				 rankingButton.onRelease();
				 rankingTouch = false;
				 rateButton.onRelease();
				 rateTouch = false;
				 shareButton.onRelease();
				 shareTouch = false;
			}
			catch (NullPointerException e){};
			
    		break;

	    }
	}	
	
	@Override
	public void destroyScene()
	{
		// The guard makes repeated calls no-ops; destroying only sets the flag.
		if (!destroyed)
		{
			this.destroyed = true;
	    }	
	}	
	
	

}
