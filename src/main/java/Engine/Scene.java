/*
 * Base class for one screen of the game. It keeps the logical scene size, the physical device
 * size, the owning scene manager and a camera built in init. Subclasses supply touch handling,
 * per-frame update, drawing and teardown. pauseScene and continueScene only flip the paused flag,
 * and each subclass decides what that flag means.
 */
package Engine;

import Interfaces.Renderer;

import OpenGLes.SpriteBatcher;

import android.content.Context;
import android.view.MotionEvent;

public abstract class Scene implements Renderer {

    public int sceneNumber;
    public Context context;
    protected int SceneWidth,SceneHeight;
    protected int DeviceWidth, DeviceHeight;
    protected GameSceneManager gameSceneManager;
    public boolean destroyed = false;
    protected boolean paused = false;
    protected GameCamera camera;

    public Scene(Context context, GameSceneManager gameSceneManager){
        this.context=context;
        this.gameSceneManager=gameSceneManager;
    }
    /**
     * Must be called before the camera is used, because the camera is created here rather than in
     * the constructor.
     */
    public void init(int SceneWidth, int SceneHeight, int DeviceWidth, int DeviceHeight){
        this.SceneWidth =SceneWidth;
        this.SceneHeight = SceneHeight;
        this.DeviceWidth= DeviceWidth;
        this.DeviceHeight =DeviceHeight;

        int camX,camY;
        // Centres the scene horizontally on the device with no vertical offset. For example, a
        // 1080-wide device and a 720-wide scene give camX = 180; a scene wider than the device
        // gives a negative offset.
        camX=(DeviceWidth-SceneWidth)/2;
        camY=0;
        camera=new GameCamera(camX, camY,SceneWidth,SceneHeight);
    }
    public void pauseScene(){
        paused=true;
    }
    public void continueScene(){
        paused=false;
    }
    public abstract void onTouch(MotionEvent event) throws  NullPointerException;
    public abstract void update()throws  NullPointerException;
    public abstract void update(long time);
    public abstract void render(SpriteBatcher spriteBatcher);
    public abstract boolean isActive();
    public abstract void destroyScene();
}
