package Engine;

import Components.BoxCollider;

/**
 * The visible part of a scene. Scenes and entities place themselves against its collider.
 */
public class GameCamera {
    public BoxCollider collider;

    public GameCamera(int x, int y, int width, int height){
        collider = new BoxCollider();
        collider.setXpos(x);
        collider.setYpos(y);
        collider.setWidth(width);
        collider.setHeight(height);
    }
    public int getWidth(){
        return collider.getWidth();
    }
    public int getY(){
        return collider.getYpos();
    }
}
