/*
 * An endless side-scrolling level: a row of pipes scrolls left under a player ball while birds,
 * bees, a carrot, a bomb and two clouds move across the camera view. init builds every object and
 * must run before update or render. onTouch only records which pointer pressed which on-screen
 * button, and update turns those presses into ball motion and kicks, runs collisions, and calls
 * updateLevel to recycle anything that has left the screen and to raise the scroll speed. When the
 * ball runs out of lives the level stops moving, saves a new highscore, and waits for the retry
 * button, which pushes a fresh Level_One.
 */
package Scenes;

import Components.AnimationController;
import Components.Sprite;

import Engine.AudioManager;
import Engine.GameSceneManager;
import Engine.HighscoreManager;
import Engine.Scene;

import Entities.Ball;
import Entities.Bee;
import Entities.Bird;
import Entities.Bomb;
import Entities.Carrot;
import Entities.Cloud;
import Entities.DeathCollider;
import Entities.SolidGround;

import HUD.Button;

import OpenGLes.SpriteBatcher;

import Particles.CustomParticle;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.quaririo.obrilix.R;

import java.util.ArrayList;
import java.util.Random;

import obrilix.MainActivity;

public class Level_One extends Scene
{
	/**
	 * Each flag makes its button act once per press: update sets it when it applies the velocity
	 * or kick, and onTouch clears it when the pointer that holds that button is released.
	 */
	private boolean leftTouch = false, rightTouch = false, kickTouch = false;
	/**
	 * counter counts frames between sky scroll steps; lastX is set once in setUpLevel and reused
	 * as the respawn x for every recycled pipe, bird, bee and carrot.
	 */
	private int lastX = 0,
			counter = 0;
	private boolean gameOver = false;
	/**
	 * gameSpeed starts at 1 and updateLevel raises it by one per round until it equals maxSpeed.
	 */
	private int gameSpeed = 1,
			maxSpeed = 7,
			round = 1;
	
	/**
	 * Scene size over a 500-unit base, so a 1000-wide scene gives a width scaler of 2; speeds and
	 * ball scaling are multiplied by these.
	 */
	private float ScalerWidth, ScalerHeight;
	
    private Ball ball;
    private SolidGround rightWall;
    private DeathCollider deathCollider;
    private Button leftButton, rightButton, kickButton,
    retryButton;
    
    /**
     * Two camera-sized rectangles placed edge to edge and shifted left together, so the sky
     * texture tiles while scrolling.
     */
    private Rect skyLine1, skyLine2;
    
    private ArrayList<SolidGround> grounds;
    ArrayList<Bird> mBirdList;
    ArrayList<Bee> mBeeList;
    
    private Bomb mBomb;
    private Carrot mCarrot;
    private Cloud cloud1, cloud2;
    
    private Random random;

    public Level_One(Context c, GameSceneManager gsm) 
    {
        super(c, gsm);
    }

    /**
     * Always reports inactive.
     */
    @Override
    public boolean isActive() 
    {
        return false;
    }

    @Override
    public void init(int SceneWidth, int SceneHeight, int DeviceWidth, int DeviceHeight)
    {
        super.init(SceneWidth, SceneHeight, DeviceWidth, DeviceHeight);

        sceneNumber = 1;
        
        ScalerHeight = (SceneHeight/500f );
        ScalerWidth = (SceneWidth/500f );
        
        random = new Random();
        // Assigned through the class name, so it sets the particle size limit for every
        // CustomParticle, not just this level's.
        CustomParticle.MAX_DIMENSION = 30;
        
        mBeeList = new ArrayList<Bee>();
        mBirdList = new ArrayList<Bird>();
        
        // The player must exist first: the death collider height and the pipe spacing in
        // setUpLevel are both taken from the ball's collider.
        setUpPlayer();
        
        skyLine1 = 	new Rect(camera.collider.getLeft(), camera.collider.getTop(),
        					camera.collider.getRight(), camera.collider.getBottom());
        
        // The second sky rectangle starts exactly where the first ends, at the camera's right
        // edge.
        skyLine2 = 	new Rect(camera.collider.getRight(), camera.collider.getTop(),
					camera.collider.getRight() + camera.collider.getWidth(), 
					camera.collider.getBottom());
    
        // Three scene widths wide and as tall as the ball, centred under the camera and placed
        // three of its own heights below the bottom edge, so a ball that falls between pipes
        // reaches it.
        deathCollider = new DeathCollider(SceneWidth*3, ball.collider.getHeight());
        deathCollider.setPosition(camera.collider.getCenterX() - deathCollider.collider.getWidth()/2, 
        		camera.collider.getBottom() + deathCollider.collider.getHeight()*3);
        
        leftButton = new Button();
        leftButton.setSize(SceneWidth/8, SceneWidth/8);
        // With button width w the left button spans right-2.5w to right-1.5w and the right button
        // right-w to right, leaving a half-button gap between them in the bottom right corner.
        leftButton.setX(camera.collider.getRight() - (int)(leftButton.collider.getWidth()*2.5));
        leftButton.setY(camera.collider.getBottom() - leftButton.collider.getHeight());
        leftButton.setNormalState(R.drawable.leftbutton, new Rect(0,0,512,512));
        leftButton.setPressedState(R.drawable.leftbuttonpress, new Rect(0,0,512,512));
        
        rightButton = new Button();
        rightButton.setSize(SceneWidth/8, SceneWidth/8);
        rightButton.setX(camera.collider.getRight() - rightButton.collider.getWidth());
        rightButton.setY(camera.collider.getBottom() - rightButton.collider.getHeight());
        rightButton.setNormalState(R.drawable.rightbutton, new Rect(0,0,512,512));
        rightButton.setPressedState(R.drawable.rightbuttonpress, new Rect(0,0,512,512));
        
        kickButton = new Button();
        kickButton.setSize(SceneWidth/8, SceneWidth/8);
        // The kick button sits alone in the bottom left corner.
        kickButton.setX(camera.collider.getLeft());
        kickButton.setY(camera.collider.getBottom() - kickButton.collider.getHeight());
        kickButton.setNormalState(R.drawable.kickbutton, new Rect(0,0,512,512));
        kickButton.setPressedState(R.drawable.kickbuttonpress, new Rect(0,0,512,512));
        
        // A tall block just past the camera's right edge, twice the scene height, that keeps the
        // ball from leaving the view to the right; update pins it there every frame.
        rightWall = new SolidGround(SceneWidth/2, SceneHeight*2);
        rightWall.setPosition(camera.collider.getRight(),camera.collider.getCenterY() -rightWall.collider.getHeight()/2 );
        
        retryButton = new Button();
        retryButton.setSize(SceneWidth/6, SceneWidth/6);
        retryButton.setX(camera.collider.getCenterX() - retryButton.collider.getWidth()/2);
        retryButton.setY(camera.collider.getCenterY() - retryButton.collider.getHeight()/2);
        retryButton.setNormalState(R.drawable.retrybutton, new Rect(0,0,512,512));
        retryButton.setPressedState(R.drawable.retrybuttonpress, new Rect(0,0,512,512));
        
        // grounds must be created before setUpLevel fills it.
        grounds = new ArrayList<SolidGround>();
        setUpLevel();
        
        Bird b = getBird();
        // The first bird and bee start fourteen of their own widths beyond the right edge, so they
        // arrive some time after the level starts.
        b.setPosition(camera.collider.getRight() + b.collider.getWidth()*14, camera.collider.getCenterY() - b.collider.getHeight());
        mBirdList.add(b);
        
        
        Bee bb = getBee();
        bb.setPosition(camera.collider.getRight() + bb.collider.getWidth()*14, camera.collider.getCenterY() - bb.collider.getHeight());
        mBeeList.add(bb);
        
        // One sprite object is assigned to both clouds.
        Sprite s = new Sprite(256,64,R.drawable.cloud,1,1);
        s.setLooping(false);
        
        cloud1 = new Cloud(SceneWidth/4, SceneWidth/6);
        cloud1.normal = s;
        cloud1.physics.velocityX = -2;
        // Start x is SceneWidth plus a random value from 0 to 2w-1 times 5; for a 250-wide cloud
        // that is up to 2495 units past SceneWidth, while cloud2 draws only from 0 to w-1.
        cloud1.setPosition(random.nextInt(cloud1.collider.getWidth()*2)*5 + SceneWidth, random.nextInt(SceneHeight));
    
        cloud2 = new Cloud(SceneWidth/4, SceneWidth/6);
        cloud2.normal = s;
        cloud2.physics.velocityX = -2;
        cloud2.setPosition(random.nextInt(cloud2.collider.getWidth())*5 + SceneWidth, random.nextInt(SceneHeight));
    }
    
 
    @Override
    public void update() 
    {
    	// While paused nothing moves and no input is applied.
    	if(!paused)
    	{
    		if(!gameOver)
    		{
			    if(rightButton.isTouching() && !rightTouch)
			    {
			    	// Ball speed is four scaled units, truncated: a width scaler of 2.4 gives 9;
			    	// the left button sets the same speed negated.
			    	ball.physics.velocityX =(int)( ScalerWidth*4f);
			    	rightTouch = true;
			    }
			     
			    if(leftButton.isTouching() && !leftTouch)
			    {
			    	ball.physics.velocityX = -(int)(ScalerWidth*4f);
			    	leftTouch = true;
			    }
			     
			    if(kickButton.isTouching() && !kickTouch)
			    {
			    	ball.kick();
			    	kickTouch = true;
			    }
			    
			    // Every pipe is moved, but only pipes flagged to draw are checked against the
			    // ball.
			    for(SolidGround s:grounds)
			    {
			    	s.update(camera);
			    	
			    	if(s.shouldDraw)
			    	{
				    	s.checkForCollision(ball);
				    	ball.groundCheck(s);
			    	}
			    }
			    
			    // The ball updates after every visible pipe has been checked against it this
			    // frame.
			    ball.update(camera);
			    
			    // Scroll the sky background one pixel every few frames
			    counter++;
			    // The counter passes 3 on its fourth increment, so the sky moves one pixel every
			    // fourth frame.
			    if(counter > 3)
			    {
			        skyLine1.left = skyLine1.left-1;
			        skyLine1.right = skyLine1.right-1;
			        
			        skyLine2.left = skyLine2.left-1;
			        skyLine2.right = skyLine2.right-1;
			        
			        // A rectangle that has slid fully past the camera's left edge is moved back to
			        // start at the right edge, so the two keep alternating.
			        if (skyLine1.right <= camera.collider.getLeft())
			        {
			        	skyLine1.left = camera.collider.getRight();
			        	skyLine1.right = skyLine1.left + camera.getWidth();
			        }
			        
			        if (skyLine2.right <= camera.collider.getLeft())
			        {
			        	skyLine2.left = camera.collider.getRight();
			        	skyLine2.right = skyLine2.left + camera.getWidth();
			        }
			        counter = 0;
			    }
			    
			    // Lives are tested after the death collider check, so a fall ends the game in the
			    // same frame; from then on update runs only the game-over branch.
			    deathCollider.checkForCollision(ball);
			    
			    if(ball.health.lives < 1)
			    	gameOver = true;
			    
			    mCarrot.update(camera);
			    mCarrot.checkForCollision(ball);
			    
			    mBomb.update(camera);
			    mBomb.checkForCollision(ball);
			    
			    for(Bird b: mBirdList)
			    {
				    b.update(camera);
				    b.checkForCollision(ball);
			    }
			    
			    for(Bee b: mBeeList)
			    {
				    b.update(camera);
				    b.checkForCollision(ball);
			    }
			    
			    cloud1.update(camera);
			    cloud2.update(camera);
			    updateLevel();
			    rightWall.checkForCollision(ball);
			    // The wall is re-pinned after its collision check so it follows the camera.
			    rightWall.setPosition(camera.collider.getRight(),camera.collider.getCenterY() -rightWall.collider.getHeight()/2 );
    		}
    		else
    		{
    			// Points are zeroed after a new highscore is saved, so the save and sound happen
    			// once; the score text then shows 0.
    			if(ball.score.points > HighscoreManager.getInstance().getHighscore())
    			{
    				HighscoreManager.getInstance().setHighscore(ball.score.points, "", 0);
    				AudioManager.getInstance().playCarrotSound();
    				ball.score.points = 0;
    			}
    			
    			// The retry button can only become touched while gameOver is set, because onTouch
    			// tests it only then.
    			if(retryButton.isTouching())
    			{
    				retryGame();
    			}
    		}
    	}
    }

    @Override
    public void render(SpriteBatcher spriteBatcher)
    {
    	spriteBatcher.drawText(R.string.app_font, ""+ball.score.points, camera.collider.getCenterX(), camera.collider.getTop() + 20, 1f);
    	// The background fills the whole camera rectangle, and the two scrolling sky strips are
    	// drawn after it.
    	spriteBatcher.draw(R.drawable.bg,new Rect(0,0,512,256),
    			new Rect(camera.collider.getLeft(),camera.collider.getTop(),
    					camera.collider.getRight(),camera.collider.getBottom()));
    	
    	spriteBatcher.draw(R.drawable.scroll,new Rect(0,0,512,256),skyLine1);
    	spriteBatcher.draw(R.drawable.scroll,new Rect(0,0,512,256),skyLine2);
    	cloud1.render(spriteBatcher);
    	cloud2.render(spriteBatcher);
    	
    	for(SolidGround g:grounds)
    	{
    		g.render(spriteBatcher);
    	}
        ball.render(spriteBatcher);
        mCarrot.render(spriteBatcher);
    	
        mBomb.render(spriteBatcher);
        
        for(Bird b: mBirdList)
        {
        	b.render(spriteBatcher);
        }
        
        for(Bee b: mBeeList)
        {
        	b.render(spriteBatcher);
        }
    	
    	leftButton.render(spriteBatcher);
        rightButton.render(spriteBatcher);
        kickButton.render(spriteBatcher);
        
        // The retry button appears only after the game has ended.
        if(gameOver)
        {
        	retryButton.render(spriteBatcher);
        }
    }

    /**
     * Empty; all per-frame work happens in update().
     */
    @Override
    public void update(long ms) 
    {

    }

	@Override
	public void destroyScene() 
	{
        // Only marks the scene as destroyed; no objects are released here.
        if(!destroyed)
        {
        	destroyed = true;
        }
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		// The pointer index packed into the action bits; x and y come from that pointer, while id
		// is the stable pointer id later matched on release.
		int pid = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		
		int x = (int) event.getX(pid);
		int y = (int) event.getY(pid);
		int index = event.getActionIndex();
		final int id = event.getPointerId(index);
		
		switch(actionCode)
		{
			// First finger down: each button that is not already held tests the hit and, if hit,
			// remembers this pointer id so only that pointer can release it.
			case MotionEvent.ACTION_DOWN:
			{
				if(!leftButton.isTouching())
				{
		    		if(leftButton.onTouch(x,y))
		    			leftButton.pointer = id;
				}
		    	
				if(!rightButton.isTouching())
				{
		    		if(rightButton.onTouch(x,y))
			    		rightButton.pointer = id;
				}
		    	
				if(!kickButton.isTouching())
				{
		    		if(kickButton.onTouch(x,y))
			    		kickButton.pointer = id;
				}
				// Retry is only hit-tested on a first-finger press and only after the game has
				// ended.
				if(gameOver)
				{
					if(retryButton.onTouch(x,y))
						retryButton.pointer = id;
				}
			}
			break;
			// Last finger up: a button is released only if it was pressed by this pointer id, and
			// clearing its flag lets the next press take effect again.
			case MotionEvent.ACTION_UP:
			{
				if( id == leftButton.pointer)
				{
					leftButton.onRelease();
					leftTouch = false;
				}
		    	
				if( id == rightButton.pointer)
				{
					rightButton.onRelease();
					rightTouch = false;
				}
		    	
				if( id == kickButton.pointer)
				{
					kickButton.onRelease();
					kickTouch = false;
				}
			}
			break;
			// Additional fingers follow the same rules as the first, so a direction and kick can
			// be held together; retry is not checked here.
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				if(!leftButton.isTouching())
				{
		    		if(leftButton.onTouch(x,y))
		    			leftButton.pointer = id;
				}
		    	
				if(!rightButton.isTouching())
				{
		    		if(rightButton.onTouch(x,y))
			    		rightButton.pointer = id;
				}
		    	
				if(!kickButton.isTouching())
				{
		    		if(kickButton.onTouch(x,y))
			    		kickButton.pointer = id;
				}
			}
			break;
			// A non-final finger lifting releases only the button it holds, leaving the others
			// pressed.
			case MotionEvent.ACTION_POINTER_UP:
			{
				if( id == leftButton.pointer)
				{
					leftButton.onRelease();
					leftTouch = false;
				}
		    	
				if( id == rightButton.pointer)
				{
					rightButton.onRelease();
					rightTouch = false;
				}
		    	
				if( id == kickButton.pointer)
				{
					kickButton.onRelease();
					kickTouch = false;
				}
			}
			break;
		}
	}
	
    /**
     * Builds the ball with five animation states and hands it the scene scalers; setUpLevel later
     * moves it above the second pipe.
     */
    private void setUpPlayer()
    {
        ball = new Ball();
        ball.setSize(SceneWidth/10, SceneWidth/6);
        ball.setPosition(camera.collider.getCenterX(),camera.getY());

        AnimationController animationController = new AnimationController();

        Sprite s = new Sprite(512,512,R.drawable.ball,1,1);
        s.setLooping(true);
        s.setFramesPerSecond(6);
        
        Sprite j = new Sprite(512,512,R.drawable.ballground ,1,1);
        Sprite h = new Sprite(512,512,R.drawable.ballhit ,1,1);
        Sprite k = new Sprite(512,512,R.drawable.ballkick ,1,1);
        Sprite bo = new Sprite(512,512,R.drawable.ballboxing ,1,1);
        
        animationController.addAnimation(animationController.Normal, s);
        animationController.addAnimation(animationController.Jumping, j);
        animationController.addAnimation(animationController.Hit, h);
        animationController.addAnimation(animationController.Kicking, k);
        animationController.addAnimation(animationController.Sliding, bo);
        
        ball.animationController = animationController;
        
        ball.scaleFactorHeight = ScalerHeight;
        ball.scaleFactorWidth = ScalerWidth;
    }
    
    /**
     * A pipe a third of the scene width wide and a twelfth tall, placed at the bottom centre;
     * every caller repositions it.
     */
    private SolidGround getPipe()
    {
    	SolidGround g = new SolidGround(SceneWidth/3, SceneWidth/12);
    	g.setPosition(camera.collider.getCenterX(), camera.collider.getBottom() - g.collider.getHeight());
    	g.normal = new Sprite(512,128,R.drawable.pipe,1,1);
        return g;
    }
    
    private Bird getBird()
    {
    	Bird g = new Bird(SceneWidth/5, SceneWidth/7);
    	g.setPosition(camera.collider.getRight(), camera.collider.getCenterY());
    	
    	// nextInt(3) yields 0, 1 or 2, so one of the three bird looks is always chosen.
    	switch (random.nextInt(3))
        {
	        case 0:
	        {
	        	Sprite s = new Sprite(1024,128,R.drawable.bird,4,1);
		    	s.setLooping(true);
		    	s.setFramesPerSecond(8);
		    	g.normal = s;
		    }
	        break;
	        
			case 1:
			{
				
				Sprite s = new Sprite(1024,128,R.drawable.bird2,4,1);
				s.setLooping(true);
				s.setFramesPerSecond(6);
				g.normal = s;
		    }
			break;
			
			case 2:
			{
		    	Sprite s = new Sprite(1024,128,R.drawable.bird3,4,1);
		    	s.setLooping(true);
		    	s.setFramesPerSecond(6);
		    	g.normal = s;
		    }
			break;
        }
    	
    	Sprite s = new Sprite(256,128,R.drawable.birddead,2,1);
    	s.setLooping(true);
    	s.setFramesPerSecond(6);
    	g.dead = s;
    	
    	// The cast applies before the multiply, so the scaler is truncated first: 2.4 gives -(2)*3
    	// = -6.
    	g.physics.velocityX = -(int)ScalerWidth*3;
        return g;
    }
    
    private Bee getBee()
    {
    	Bee g = new Bee(SceneWidth/8, SceneWidth/10);
    	g.setPosition(camera.collider.getRight(), camera.collider.getCenterY());
    	
    	// As with birds, one of three bee looks is picked at random, each with its own frame rate.
    	switch (random.nextInt(3))
        {
	        case 0:
	        {
	        	Sprite s = new Sprite(1024,128,R.drawable.bee2,4,1);
	    		s.setLooping(true);
	    		s.setFramesPerSecond(10);
	    		g.normal = s;
	        }
	        break;
	        
			case 1:
			{
				Sprite s = new Sprite(1024,128,R.drawable.bee,4,1);
				s.setLooping(true);
				s.setFramesPerSecond(8);
				g.normal = s;
			}
			break;
			
			case 2:
			{
				Sprite s = new Sprite(1024,128,R.drawable.bee3,4,1);
				s.setLooping(true);
				s.setFramesPerSecond(12);
				g.normal = s;
			}
			break;
        }

    	Sprite s = new Sprite(256,128,R.drawable.beedead,2,1);
		s.setLooping(true);
		s.setFramesPerSecond(6);
		g.dead = s;
    	
    	// Bees start faster than birds: a 2.4 scaler gives -8.
    	g.physics.velocityX = -(int)ScalerWidth*4;
        return g;
    }
    
    /**
     * The bomb gets no position or speed here; setUpLevel places it on a pipe.
     */
    private Bomb getBomb()
    {
    	Bomb g = new Bomb(SceneWidth/16, SceneWidth/16);
    	Sprite s = new Sprite(128,128,R.drawable.bomb,1,1);
    	s.setLooping(true);
    	
    	Sprite active = new Sprite(256,128,R.drawable.bombactive,2,1);
    	active.setLooping(true);
    	active.setFramesPerSecond(4);
    	
    	g.normal = s;
    	g.activated = active;
        return g;
    }
    
    private Carrot getCarrot()
    {
    	Carrot g = new Carrot(SceneWidth/16, SceneWidth/6);
    	g.setPosition(camera.collider.getRight(), camera.collider.getCenterY());
    	Sprite s = new Sprite(1024,512,R.drawable.carrot,4,1);
    	s.setLooping(true);
    	s.setFramesPerSecond(8);
    	g.normal = s;
    	// Moves at one truncated scaler unit, so a 2.4 scaler gives -2.
    	g.physics.velocityX = - (int)ScalerWidth;
        return g;
    }
    
    
    private void updateLevel()
    {
    	// A round ends when the last pipe in the list is fully left of the camera; this test must
    	// run before the recycle loop below, which moves that pipe to lastX and would otherwise
    	// hide the crossing.
    	if(grounds.get(grounds.size()-1).collider.getRight() <= camera.collider.getLeft())
    	{
    		round++;
    		
    		// Even rounds add a bee and rounds divisible by three add a bird, so round 6 adds
    		// both; the lists grow by these additions.
    		if(round %2 == 0 )
    		{
	    		Bee b = getBee();
	    		// Spawned one to ten bee widths beyond lastX, at a random y from 0 up to the
	    		// camera height minus the bee height.
	    		b.setPosition(lastX + b.collider.getWidth()*(random.nextInt(10) + 1), random.nextInt(camera.collider.getHeight() -b.collider.getHeight()  ));
	    		
	    		// With gameSpeed 2 and a scaler of 2.4 this is -(6*2) = -12.
	    		b.physics.velocityX = -((gameSpeed+4)*(int)ScalerWidth) ;
	    		mBeeList.add(b);
    		}
    		
    		if(round %3 == 0)
    		{
    			Bird b = getBird();
	    		b.setPosition(lastX + b.collider.getWidth()*(random.nextInt(10) + 1), camera.collider.getTop() + (random.nextInt(3) * b.collider.getHeight() + 1));
	    		b.physics.velocityX = -((gameSpeed+3)*(int)ScalerWidth );
	    		mBirdList.add(b);
    		}
    		
    		// Starting at 1, six rounds bring the speed to 7, after which it stays there.
    		if(gameSpeed < maxSpeed)
    			gameSpeed++;

    		for(int i = 0; i < grounds.size();i++)
    		{
        		// Here the product is cast, not the scaler: speed 3 with scaler 2.4 gives
        		// -(int)7.2 = -7.
        		grounds.get(i).physics.velocityX = -(int) (gameSpeed*ScalerWidth);
    		}
    		
    		for(Bee b: mBeeList)
    		{
    			b.physics.velocityX = -((gameSpeed+4)*(int)ScalerWidth);
    		}
    		
    		for(Bird b: mBirdList)
    		{
    			b.physics.velocityX = -((gameSpeed+3)*(int)ScalerWidth);
    		}
    		
    		mCarrot.physics.velocityX = - (int) (gameSpeed*ScalerWidth);
    	}
    	
    	// Each pipe off the left edge goes back to lastX at a random height of two to five pipe
    	// heights above the camera bottom.
    	for(int i = 0; i < grounds.size(); i++)
    	{
    		if(grounds.get(i).collider.getRight() <= camera.collider.getLeft())
    		{
    			grounds.get(i).setPosition(lastX,camera.collider.getBottom() - grounds.get(i).collider.getHeight()*(random.nextInt(4)+2));
    		}
    	}
    	
    	for(int i = 0; i < mBirdList.size(); i++)
    	{
    		if(mBirdList.get(i).collider.getRight() < camera.collider.getLeft())
    		{
    			Bird b = getBird();
	    		// Birds respawn in one of three rows near the camera top, one to ten bird widths
	    		// beyond lastX.
	    		b.setPosition(lastX + b.collider.getWidth()*(random.nextInt(10) + 1), camera.collider.getTop() + (random.nextInt(3) * b.collider.getHeight() + 1));
	    		
	    		b.physics.velocityX = -((gameSpeed+3)*(int)ScalerWidth );
	    		
	    		// The off-screen bird is replaced in place by a new random one, so this loop never
	    		// changes the list size.
	    		mBirdList.set(i, b);
    		}
    	}
    	
    	for(int i = 0; i < mBeeList.size(); i++)
    	{
    		if(mBeeList.get(i).collider.getRight() < camera.collider.getLeft())
    		{
    			Bee b = getBee();
	    		b.setPosition(lastX + b.collider.getWidth()*(random.nextInt(10) + 1), random.nextInt(camera.collider.getHeight() -b.collider.getHeight()  ));
	    		
	    		b.physics.velocityX = -((gameSpeed+4)*(int)ScalerWidth) ;
	    		
	    		// Bees are replaced in place the same way, at a random height.
	    		mBeeList.set(i, b);
    		}
    	}
    		
    	// A missed or passed carrot is rebuilt at lastX, half its height below the camera top,
    	// moving at the current ground speed.
    	if(mCarrot.collider.getRight() <= camera.collider.getLeft())
    	{
    		mCarrot = getCarrot();
    		mCarrot.setPosition(lastX , camera.collider.getTop() + mCarrot.collider.getHeight()/2);
    		mCarrot.physics.velocityX = -(int)(gameSpeed*ScalerWidth);
    	}
    	
    	if(cloud1.collider.getRight() < camera.collider.getLeft())
    	{
    		cloud1.setPosition ( camera.collider.getRight() + random.nextInt(cloud1.collider.getWidth()*2)*5, random.nextInt(camera.collider.getHeight()) );
    	}
    	
    	if(cloud2.collider.getRight() < camera.collider.getLeft())
    	{
    		// cloud2 uses cloud1's width and a factor of 4 for its random offset past the right
    		// edge.
    		cloud2.setPosition ( camera.collider.getRight() + random.nextInt(cloud1.collider.getWidth()*2)*4, random.nextInt(camera.collider.getHeight()) );
    	}
    }
    
    private void setUpLevel()
    {
    	// Ten pipes spaced by their width plus three ball widths from the camera's left edge; with
    	// SceneWidth 900 the pipe is 300 wide, the ball 90, so spacing is 570.
    	for(int i = 0; i < 10; i++)
        {
        	SolidGround sg = getPipe();
        	sg.setPosition(camera.collider.getLeft() + (sg.collider.getWidth()+ ball.collider.getWidth()*3)*i, camera.collider.getBottom() - (random.nextInt(4)+2)*sg.collider.getHeight());
        	sg.physics.velocityX = -(int) (gameSpeed*ScalerWidth);
        	grounds.add(sg);
        }
        
        // The ball starts centred over the second pipe, one ball height above y = 0, and falls
        // onto it.
        ball.setPosition(grounds.get(1).collider.getCenterX(), -ball.collider.getHeight());
        
        // The first carrot starts at twice the camera's right coordinate.
        mCarrot = getCarrot();
        mCarrot.setPosition(camera.collider.getRight()*2 , camera.collider.getTop() + mCarrot.collider.getHeight()/2);
        mCarrot.physics.velocityX = -(int)(gameSpeed * ScalerWidth);
        
        mBomb = getBomb();
        // The bomb sits on top of the seventh pipe and moves at ground speed.
        mBomb.setPosition(grounds.get(6).collider.getCenterX() , grounds.get(6).collider.getTop() - mBomb.collider.getHeight());
        mBomb.physics.velocityX = -(int)(gameSpeed * ScalerWidth);
        
        // Fixed respawn x: left edge of the last pipe plus three ball widths.
        lastX = (grounds.get(grounds.size()-1).collider.getLeft() + ball.collider.getWidth()*3);
    }
    
    /**
     * Signals MainActivity, runs the ad counter, then pushes a new level and initialises it right
     * away with the same sizes, reaching it through peek.
     */
    private void retryGame()
    {
    	MainActivity.retryGame();
    	showAd();
    	gameSceneManager.push(new Level_One(context, gameSceneManager));
    	gameSceneManager.peek().init(SceneWidth, SceneHeight, DeviceWidth, DeviceHeight);	
    }
    
    private void showAd()
    {
        // gameNumber counts retries; on every second one it resets to 0 and sends empty message 2
        // to MainActivity's handler.
        MainActivity.gameNumber++;
        if(MainActivity.gameNumber >=2)
        {
            MainActivity.gameNumber = 0;
            MainActivity.handler.sendEmptyMessage(2);
        }
        
        // Blocks the calling thread, here the one running update, for half a second before the new
        // level is built.
        try
        {
			Thread.sleep(500);
		} catch (InterruptedException e)
        {
			e.printStackTrace();
		}
    }
    
}
