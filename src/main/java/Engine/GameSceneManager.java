package Engine;

import OpenGLes.SpriteBatcher;

import java.util.Stack;

/**
 * Stack of scenes. Only the top scene is rendered and updated.
 */
public class GameSceneManager {
    private final Stack<Scene> scenes = new Stack<Scene>();

    public void push(Scene scene){
        scenes.push(scene);
    }
    /**
     * Replaces the top scene, which is destroyed.
     */
    public void set(Scene scene){
        scenes.pop().destroyScene();
        scenes.push(scene);
    }
    public Scene peek(){
        return scenes.peek();
    }
    public void render(SpriteBatcher spriteBatcher){
        scenes.peek().render(spriteBatcher);
    }
    public void update(){
        scenes.peek().update();
    }
}
