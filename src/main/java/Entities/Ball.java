/*
 * The player-controlled ball. It bounces automatically whenever it lands, can kick or slide on
 * request, and is pushed sideways when obstacles send it hit messages. Other entities talk to it
 * only through its signal: "CollisionTop" makes it bounce, "DESTROYED" sets its lives to 0, and
 * the four HIT messages start a knockback. Each update reads and resets those messages, runs the
 * hit, kick and ground timers, then applies its own vertical gravity integration. Its "ATTACK"
 * state, set during a kick, is what lets Bee and Bird skip their hit messages.
 */
package Entities;

import Components.Bonus;
import Components.BoxCollider;
import Components.Entity;
import Components.Health;
import Components.Physics;
import Components.Score;
import Components.Signal;

import Engine.AudioManager;
import Engine.GameCamera;
import Engine.GameUtilities;

import OpenGLes.SpriteBatcher;

import Particles.CustomParticle;
import Particles.GroundStompExplosion;

import java.util.Random;

public class Ball extends Entity {
    /**
     * 0 means the kick animation and a short hop; 1 means the slide animation and a sideways push.
     * It is chosen at random in kick.
     */
    int whatAttack=0;
    int direction=1;
    boolean gameOver=false;

    /**
     * Vertical speed added to y each frame. Negative values move the ball toward smaller y, which
     * is upward, since SolidGround places things above it at smaller y.
     */
    float jumpVelocity=0;
    float gravity=2.2f;
    public float scaleFactorHeight=1;
    public float scaleFactorWidth=1;
    private float jumpForce=-22;

    public boolean hit = false;
    /**
     * The knockback lasts until hitCounter exceeds this value, so it runs for 6 frames.
     */
    int hitTime =5;
    int hitCounter=0;
    public int hardHit =30;
    public int hardHit2 =40;
    public float backForce = 2.3f;
    float hitMovement;

    private boolean ballGround =false;
    private int groundCounter=-10;
    private GroundStompExplosion explosion;
    Random random;

    int rotation=0;
    boolean goingUp=false;
    boolean kicking = false;
    int kickCounter=0;

    public Ball(){
        collider= new BoxCollider();
        physics= new Physics(this);
        physics.velocityY=0;
        physics.velocityX=0;
        health= new Health(this);
        health.lives=1;
        signal= new Signal(this);
        score = new Score(this);
        bonus = new Bonus(this);
        // Created once and kept dead until the first landing calls reset, so render and update
        // skip it until then.
        explosion= new GroundStompExplosion(10,0,0);
        explosion.setState(CustomParticle.STATE_DEAD);
        random = new Random();

    }
    @Override
    public void render(SpriteBatcher spriteBatcher) {
        if(!gameOver) {
            if (hit) {
                animationController.getAnimation("Hit").onDraw(spriteBatcher, collider.getRect(),rotation,direction);
            }
            else if(kicking){
                switch (whatAttack){
                    case 0:
                        animationController.getAnimation("Kicking").onDraw(spriteBatcher, collider.getRect(),rotation,direction);
                        break;
                    case 1:
                        animationController.getAnimation("Sliding").onDraw(spriteBatcher, collider.getRect(),rotation,direction);
                        break;
                }
            }
            else if (goingUp) {
                animationController.getAnimation("Jumping").onDraw(spriteBatcher, collider.getRect(),rotation,direction);
            }
            else {
                animationController.getAnimation("Normal").onDraw(spriteBatcher, collider.getRect(),rotation,direction);
            }
        }
        else {
            isActive = false;
        }
        if(explosion.isAlive()) {
            explosion.draw(spriteBatcher);
        }
        // Advances only the jumping animation's clock; the other animations are drawn but not
        // advanced here.
        animationController.getAnimation("Jumping").update(System.currentTimeMillis());
    }

    @Override
    public void update(GameCamera camera) {
        super.update(camera);
        if(physics.velocityX>0)
            rotation = 10;
        else
            rotation = -10;
        // Uses the jumping pose whenever vertical speed is zero or negative, that is, while rising
        // or at the top of the arc.
        if(jumpVelocity>0)
            goingUp=false;
        else
            goingUp=true;
        if(signal.getMessage().equals("CollisionTop")) {
            isOnGround();
            signal.resetMessage();
        }
        if(signal.getMessage().equals("DESTROYED")) {
            health.lives=0;
        }
        // Knockback: hitMovement starts at the hit strength and shrinks by backForce each frame,
        // and x moves by minus that amount. With scale 1 and hardHit 30, the ball moves left by
        // 27.7, 25.4, 23.1 and so on. A positive start pushes the ball left, and a negative one
        // pushes it right.
        if(hit){
            hitCounter++;
            hitMovement-=backForce;
            collider.setXpos((int)(collider.getXpos() - hitMovement));
            if(hitCounter>hitTime){
                hit=false;
                hitCounter=0;
            }
        }
        if(kicking){
            kickCounter++;
            // A kick holds the "ATTACK" state for 21 frames, then returns to "ACTIVE".
            if(kickCounter>20){
                kickCounter=0;
                kicking = false;
                state.setState("ACTIVE");
            }
        }
        if(ballGround){
            groundCounter++;
            if(groundCounter>10) {
                ballGround = false;
                groundCounter = 0;
            }
        }
        // The hard variants are checked first. The next checks then read the message again after
        // resetMessage.
        if(signal.getMessage().equalsIgnoreCase("HIT_RIGHT_HARD")) {
            hit = true;
            signal.resetMessage();
            hitHardRight2();
        }
        if(signal.getMessage().equalsIgnoreCase("HIT_LEFT_HARD")) {
            hit = true;
            signal.resetMessage();
            hitHardLeft2();
        }
        if(signal.getMessage().equalsIgnoreCase("HIT_RIGHT")) {
            hit = true;
            signal.resetMessage();
            hitHardRight();
        }
        if(signal.getMessage().equalsIgnoreCase("HIT_LEFT")) {
            hit = true;
            signal.resetMessage();
            hitHardLeft();
        }
        if(explosion.isAlive())
            explosion.update();
        // The gravity added here can be 0 when isOnGround ran earlier in this update. It is then
        // restored to 1.1 times scaleFactorHeight, so the starting 2.2 applies only before the
        // first reassignment. At scale 1, a bounce of -22 takes 20 frames to reach 0.
        jumpVelocity+=gravity;
        collider.setYpos((int)(collider.getYpos()+jumpVelocity));
        gravity= 1.1f*scaleFactorHeight;
    }

    @Override
    public void setPosition(int x, int y) {
        collider.setXpos(x);
        collider.setYpos(y);
    }

    @Override
    public void setSize(int w, int h) {
        collider.setWidth(w);
        collider.setHeight(h);
    }
    public void jump(){
        jumpVelocity=jumpForce*scaleFactorHeight;
    }
    /**
     * Plays the kick sound and picks the attack. The kick lifts the ball by half its height and
     * gives it an upward speed of -10 times scaleFactorHeight. The slide moves it forward by half
     * its width and sets velocityX to 5.
     */
    public void kick(){
       kicking = true;
        state.setState("ATTACK");
        AudioManager.getInstance().playKickSound();
        whatAttack= random.nextInt(2);
        if(whatAttack==0) {
            collider.setYpos(collider.getYpos() - collider.getHeight() / 2);
            jumpVelocity = -10 * scaleFactorHeight;
        }
        else{
            collider.setXpos(collider.getXpos() + collider.getWidth() / 2);
            physics.velocityX=5;
        }
    }
    /**
     * Bounces when the ball overlaps e from above. If the ball has no horizontal velocity but e is
     * moving, the ball's x is shifted by minus e's velocityX.
     */
    public void groundCheck(Entity e){
        if (collider.isColliding(e.collider) && e.collider.topSide(collider)) {
            isOnGround();
            if (physics.velocityX==0 && e.physics.velocityX != 0)
                collider.setXpos(collider.getXpos() - e.physics.velocityX);
        }
    }
    /**
     * Landing always rebounds at once: it zeroes gravity for the current frame and relaunches with
     * jumpForce. It also restarts the stomp explosion at the bottom centre and plays the bounce
     * sound.
     */
    public void isOnGround(){
        jumpVelocity =0;
        gravity=0;
        jump();
        ballGround = true;
        explosion.reset(collider.getCenterX(),collider.getBottom());
        AudioManager.getInstance().playBoing();
    }
    /**
     * The "Right" methods store a positive hitMovement, which pushes the ball toward smaller x.
     * The "2" variants use the larger hardHit2.
     */
    public void hitHardRight(){
        hit=true;
        hitMovement = hardHit*scaleFactorWidth;
        GameUtilities.getInstance().vibrate(100);
        AudioManager.getInstance().playHitSound();
    }
    public void hitHardLeft(){
        hit = true;
        hitMovement = -hardHit*scaleFactorWidth;
        GameUtilities.getInstance().vibrate(100);
        AudioManager.getInstance().playHitSound();
    }
    public void hitHardRight2(){
        hit=true;
        hitMovement = hardHit2*scaleFactorWidth;
        GameUtilities.getInstance().vibrate(100);
        AudioManager.getInstance().playHitSound();
    }
    public void hitHardLeft2(){
        hit = true;
        hitMovement = -hardHit2*scaleFactorWidth;
        GameUtilities.getInstance().vibrate(100);
        AudioManager.getInstance().playHitSound();
    }
}
