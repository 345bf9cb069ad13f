package Components;

import OpenGLes.SpriteBatcher;

import android.graphics.Rect;

/**
 * Animation over a width x height region of one image, cut into framesX x framesY equal frames,
 * played left to right and then row by row. A sprite without a frame rate stays on its first
 * frame.
 */
public class Sprite {
    private int resourceId;
    private int framesX;
    private int frameCount;
    private int frameWidth;
    private int frameHeight;

    private int currentFrame = 0;
    private boolean looping = false;
    private int framesPerSecond = 0;
    private long lastFrameTime = -1;

    public Sprite(int width, int height, int resourceId, int framesX, int framesY) {
        this.resourceId = resourceId;
        this.framesX = framesX;
        frameCount = framesX * framesY;
        frameWidth = width / framesX;
        frameHeight = height / framesY;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setFramesPerSecond(int framesPerSecond) {
        this.framesPerSecond = framesPerSecond;
    }

    /**
     * Steps one frame once 1000 / framesPerSecond ms have passed since the last step. The first
     * call only starts the clock. Past the last frame it wraps when looping, else holds.
     */
    public void update(long nowMillis) {
        if (framesPerSecond <= 0)
            return;
        if (lastFrameTime < 0) {
            lastFrameTime = nowMillis;
            return;
        }
        if (nowMillis - lastFrameTime >= 1000 / framesPerSecond) {
            lastFrameTime = nowMillis;
            if (currentFrame < frameCount - 1)
                currentFrame++;
            else if (looping)
                currentFrame = 0;
        }
    }

    /**
     * Draws the current frame into dst, turned by rotation degrees. A direction of zero or less
     * mirrors it.
     */
    public void onDraw(SpriteBatcher spriteBatcher, Rect dst, int rotation, int direction) {
        int left = (currentFrame % framesX) * frameWidth;
        int top = (currentFrame / framesX) * frameHeight;
        Rect src = new Rect(left, top, left + frameWidth, top + frameHeight);
        spriteBatcher.draw(resourceId, src, dst, rotation, direction, 0xFFFFFFFF);
    }
}
