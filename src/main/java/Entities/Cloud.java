/*
 * A scenery entity: a sized box collider with zero velocity and a single sprite, drawn only while
 * shouldDraw is set. It adds no collision reaction of its own.
 */
package Entities;

import Components.BoxCollider;
import Components.Entity;
import Components.Health;
import Components.Physics;
import Components.Sprite;

import OpenGLes.SpriteBatcher;

public class Cloud extends Entity {
    public Sprite normal;

    public Cloud(int width, int height){
        collider=new BoxCollider();
        collider.setWidth(width);
        collider.setHeight(height);
        rigidBody=true;
        physics=new Physics(this);
        physics.velocityY=0;
        physics.velocityX=0;
        // Health is created, but lives is left at its default, unlike Bee and Bird, which set it
        // to 1.
        health= new Health(this);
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
}
