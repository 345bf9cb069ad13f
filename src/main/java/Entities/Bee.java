/*
 * A one-hit obstacle. On first contact with an entity it dies, buzzes and spawns a BeeExplosion at
 * its centre. Unless that entity is in the "ATTACK" state, it also sends it a HIT_LEFT or
 * HIT_RIGHT message. After dying, it counts frames and then stops drawing itself, while its
 * explosion keeps updating and rendering.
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

import Particles.BeeExplosion;

public class Bee extends Entity {
    public Sprite normal;
    public Sprite dead;

    private boolean alive=true;
    BeeExplosion beeExplosion;

    private boolean destroyed=false;
    /**
     * Frames since death; once it exceeds 10, the bee is marked destroyed.
     */
    private int destroyedCounter=0;

    public Bee(int width, int height){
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
        if(beeExplosion!=null)
        beeExplosion.render(spriteBatcher);
    }

    @Override
    public void setPosition(int x, int y) {
        collider.setXpos(x);
        collider.setYpos(y);
    }

    @Override
    public void update(GameCamera camera) {
        super.update(camera);
        // Both sprites must be assigned before the first update, since they are used without null
        // checks.
        normal.update(System.currentTimeMillis());
        dead.update(System.currentTimeMillis());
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
        if(beeExplosion!=null)
            beeExplosion.update();
    }
    @Override
    public void checkForCollision(Entity e){
        // The alive guard makes the hit fire only once per bee, even if the overlap continues on
        // later frames.
        if(collider.isColliding(e.collider) && alive){
            alive=false;
            AudioManager.getInstance().playBeeBuzz();
            beeExplosion = new BeeExplosion(collider.getCenterX(),collider.getCenterY());
            if(!e.state.getCurrentState().equals("ATTACK")){
                // If the bee's centre is left of the entity's centre, or level with it, the entity
                // gets HIT_LEFT, which Ball turns into a push toward larger x.
                if(collider.getCenterX()<=e.collider.getCenterX())
                    e.signal.dispatch("HIT_LEFT");
                else
                    e.signal.dispatch("HIT_RIGHT");
            }
        }
    }
}
