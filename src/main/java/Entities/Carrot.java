/*
 * A collectible. The first entity that overlaps it gets one point added through its score
 * component, the carrot sound plays, and a carrot particle burst appears at the carrot's centre.
 * The carrot then stops drawing its sprite, but the burst keeps updating and drawing.
 */
package Entities;

import Components.BoxCollider;
import Components.Entity;
import Components.Physics;
import Components.Sprite;

import Engine.AudioManager;
import Engine.GameCamera;

import OpenGLes.SpriteBatcher;

import Particles.CarrotExplosion;

public class Carrot extends Entity {

    /**
     * Cleared on first pickup, so an entity standing on the carrot scores only once.
     */
    private boolean alive=true;
    public Sprite normal;
    CarrotExplosion explosion;

    private boolean destroyed=false;

    public Carrot(int width, int height){
        collider=new BoxCollider();
        collider.setWidth(width);
        collider.setHeight(height);
        rigidBody=true;
        physics=new Physics(this);
        physics.velocityY=0;
        physics.velocityX=0;
    }
    @Override
    public void render(SpriteBatcher spriteBatcher) {
        if(shouldDraw)
            if(alive)
                normal.onDraw(spriteBatcher, collider.getRect(),0,1);
        if(explosion != null)
            explosion.draw(spriteBatcher);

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
        if(destroyed){
            shouldDraw=false;
        }
        if(explosion!=null)
            explosion.update();
    }
    @Override
    public void checkForCollision(Entity e){
        if(collider.isColliding(e.collider) && alive){
            alive=false;
            e.score.increment(1);
            AudioManager.getInstance().playCarrotSound();
            // Uses 15 as the first CarrotExplosion argument, with the carrot's centre as the burst
            // position.
            explosion = new CarrotExplosion(15, collider.getCenterX(), collider.getCenterY());
        }
    }
}
