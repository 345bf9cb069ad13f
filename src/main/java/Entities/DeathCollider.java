/*
 * A kill zone: any entity overlapping its box gets a "DESTROYED" message, which Ball turns into
 * zero lives.
 */
package Entities;

import Components.BoxCollider;
import Components.Entity;

public class DeathCollider extends Entity {

    public DeathCollider(int w, int h){
        collider=new BoxCollider();
        collider.setWidth(w);
        collider.setHeight(h);
    }
    @Override
    public void setPosition(int x, int y){
        super.setPosition(x, y);
        collider.setXpos(x);
        collider.setYpos(y);
    }
    @Override
    public void checkForCollision(Entity e){
        super.checkForCollision(e);
        // It fires on every overlapping check, not just once, after the base class check has run.
        if(collider.isColliding(e.collider)) {
            e.signal.dispatch("DESTROYED");
        }
    }
}
