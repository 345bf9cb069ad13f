/*
 * Contract for objects that draw themselves through a shared SpriteBatcher.
 */
package Interfaces;

import OpenGLes.SpriteBatcher;

public interface Renderer {
	public void render(SpriteBatcher spriteBatcher);
}
