/*
 * A platform with a static sprite. It pushes overlapping entities out of its box and tells them
 * when they landed on top. Ball reacts to that "CollisionTop" message by bouncing.
 */
package Entities;

import Components.BoxCollider;
import Components.Entity;
import Components.Physics;
import Components.Sprite;

import Engine.GameCamera;

import OpenGLes.SpriteBatcher;

public class SolidGround extends Entity {

    public Sprite normal;

    public SolidGround(int width, int height){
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
        normal.onDraw(spriteBatcher, collider.getRect(),0,1);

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
    }
    @Override
    public void checkForCollision(Entity e){
        // The sides are tested in a fixed order: top, right, left, bottom. A contact that matches
        // more than one side is resolved as the first match, so landing takes priority over side
        // pushes.
        if(collider.isColliding(e.collider)) {
            if (collider.topSide(e.collider)) {
                // Snaps the entity so its bottom sits exactly on the ground's top edge before
                // signalling it.
                e.collider.setYpos(collider.getTop() - e.collider.getHeight());
                e.signal.dispatch("CollisionTop");
            } else if (collider.rightSide(e.collider)) {
                e.collider.setXpos(collider.getRight());
            } else if (collider.leftSide(e.collider)) {
                e.collider.setXpos(collider.getLeft() - e.collider.getWidth());
            } else if (collider.bottomSide(e.collider)) {
                e.collider.setYpos(collider.getBottom());
            }
        }
    }
}
