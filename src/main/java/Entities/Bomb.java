/*
 * A mine with three phases: idle, activated and exploding. An entity entering its trigger area
 * arms it. The fuse then runs for a fixed number of frames, and the explosion follows. Any entity
 * inside the trigger area while it explodes receives a hard hit on each collision check. After the
 * explosion counter runs out, the bomb is marked dead and stops reacting. reset returns it to the
 * idle phase for reuse.
 */
package Entities;

import Components.BoxCollider;
import Components.Entity;
import Components.Physics;
import Components.Sprite;

import Engine.AudioManager;
import Engine.GameCamera;
import Engine.GameUtilities;

import OpenGLes.SpriteBatcher;

import Particles.MyExplosion;

public class Bomb extends Entity{
/**
 * Trigger area, twice the bomb's width and height; it is repositioned on every update.
 */
BoxCollider radius;
    public Sprite normal;
    public Sprite activated;
    MyExplosion explosion;
    int activationCounter;
    int explosionCounter;


    boolean isActivated=false;
    boolean isExploding = false;
    public boolean dead=false;

    public Bomb(int w, int h){
        collider = new BoxCollider();
        collider.setWidth(w);
        collider.setHeight(h);
        physics = new Physics(this);
        radius = new BoxCollider();
        radius.setWidth(w*2);
        radius.setHeight(h*2);
    }
    @Override
    public void render(SpriteBatcher spriteBatcher) {
        super.render(spriteBatcher);
        if(!dead) {
            if (!isActivated) {
                normal.onDraw(spriteBatcher,collider.getRect(),0,1);
            } else if (isActivated && !isExploding) {
                activated.onDraw(spriteBatcher,collider.getRect(),0,1);
            }
        }
        if(explosion!=null)
            explosion.render(spriteBatcher);
    }

    @Override
    public void update(GameCamera camera) {
        super.update(camera);
        // Places the trigger area so it is centred on the bomb's top-left corner. With w = 40 and
        // x = 100, the area spans x 60 to 140, while the bomb covers 100 to 140.
        radius.setYpos(collider.getYpos() - radius.getHeight() / 2);
        radius.setXpos(collider.getXpos() - radius.getWidth() / 2);

        if (isActivated && !isExploding) {
            activationCounter++;
            // The fuse is 61 updates after arming; the explosion effect starts at the bomb's
            // bottom centre.
            if(activationCounter>60) {
                AudioManager.getInstance().playMineExplosion();
                isExploding = true;
                explosion = new MyExplosion(collider.getCenterX(), collider.getBottom());
            }
        }
        if (isExploding) {
            explosionCounter++;
            // The bomb is marked dead 41 updates after the explosion starts; its explosion effect
            // is still updated and drawn afterwards.
            if(explosionCounter>40){
                dead=true;
            }
        }
        if (!isActivated)
            normal.update(System.currentTimeMillis());
        else if (isActivated && !isExploding) {
            activated.update(System.currentTimeMillis());
        }
        if( explosion != null)
            explosion.update();
    }

    @Override
    public void checkForCollision(Entity e) {
        if (!dead) {
            // Arming happens only in the idle phase, so the activation sound plays once per cycle.
            if (!isActivated && !isExploding && radius.isColliding(e.collider)) {
                isActivated = true;
                AudioManager.getInstance().playMineActivationSound();
            }
            // There is no once-only guard here, so an entity that stays in range is signalled, and
            // the device vibrates, on every check during the explosion.
            if (isExploding && radius.isColliding(e.collider)) {
                if (collider.getCenterX() <= e.collider.getCenterX()){
                    e.signal.dispatch("HIT_LEFT_HARD");
                    GameUtilities.getInstance().vibrate(100);
                }
                else{
                    e.signal.dispatch("HIT_RIGHT_HARD");
                    GameUtilities.getInstance().vibrate(100);
                }
            }
        }
    }

    @Override
    public void setPosition(int x, int y){
        collider.setXpos(x);
        collider.setYpos(y);
    }
    @Override
    public void setSize(int w, int h){
        super.setSize(w, h);
    }
    @Override
    public void reset() {
        super.reset();
        isActivated=false;
        isExploding=false;
        dead=false;
        activationCounter=0;
        explosionCounter=0;
    }
}
