/*
 * Callback that draws one frame given the GL10 context and a SpriteBatcher.
 */
package OpenGLes;

import javax.microedition.khronos.opengles.GL10;

public interface Drawer {
	void onDrawFrame(GL10 gl, SpriteBatcher spriteBatcher);
}
