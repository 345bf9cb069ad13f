/*
 * A one-hit obstacle. On first contact it plays the bird sound, spawns feathers at its centre and,
 * unless the other entity is in the "ATTACK" state, signals it. After death it hides itself once a
 * frame counter passes 10, while the feather effect keeps running.
 */
package Entities;

import Components.BoxCollider;
import Components.Entity;
import Components.Health;
import Components.Physics;
import Components.Sprite;

import Engine.AudioManager;
import Engine.GameCamera;

import OpenGLes.SpriteBatcher;

import Particles.FeatherExplosion;

/**
 * Obstacle like Bee, but contact sends the hard hits, which Ball answers with the larger hardHit2
 * push.
 */
public class Bird extends Entity {
    public Sprite normal;
    /**
     * Not drawn or updated by this class; only normal is used.
     */
    public Sprite dead;

    private boolean alive=true;
    private FeatherExplosion featherExplosion;

    private boolean destroyed=false;
    private int destroyedCounter=0;

    public Bird(int width, int height){
        collider=new BoxCollider();
        collider.setWidth(width);
        collider.setHeight(height);
        rigidBody=true;
        physics=new Physics(this);
        physics.velocityY=0;
        physics.velocityX=0;
        health= new Health(this);
        health.lives=1;
    }
    @Override
    public void render(SpriteBatcher spriteBatcher) {
        if(shouldDraw)
            if(alive)
                normal.onDraw(spriteBatcher, collider.getRect(),0,1);
        if(featherExplosion != null)
            featherExplosion.render(spriteBatcher);
    }

    @Override
    public void setPosition(int x, int y) {
        collider.setXpos(x);
        collider.setYpos(y);
    }

    @Override
    public void update(GameCamera camera) {
        super.update(camera);
        normal.update(System.currentTimeMillis());
        // The bird stays hidden from frame 11 after death onward, because alive is never set back
        // to true here.
        if(!alive){
            destroyedCounter++;
            if(destroyedCounter>10)
            {
                destroyed=true;
            }
        }
        if(destroyed){
            shouldDraw=false;
        }
        if(featherExplosion!=null)
            featherExplosion.update();
    }
    @Override
    public void checkForCollision(Entity e){
        // Checked against each entity it is given; the first overlap consumes the bird, and later
        // overlaps do nothing.
        if(collider.isColliding(e.collider) && alive){
            alive=false;
            AudioManager.getInstance().playBirdSound();
            featherExplosion= new FeatherExplosion(collider.getCenterX(),collider.getCenterY());
            if(!e.state.getCurrentState().equals("ATTACK")){
                // Level or left centres send HIT_LEFT_HARD, and Ball answers it with hitHardLeft2.
                if(collider.getCenterX()<=e.collider.getCenterX())
                    e.signal.dispatch("HIT_LEFT_HARD");
                else
                    e.signal.dispatch("HIT_RIGHT_HARD");
            }
        }
    }
}
