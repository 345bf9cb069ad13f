package Components;

import Engine.GameCamera;

import Interfaces.Renderer;

import OpenGLes.SpriteBatcher;

/**
 * Base of the game objects. Every entity has a state and a signal, so others can read and message
 * it; the other components are set by the subclasses that need them.
 */
public class Entity implements Renderer {
    public BoxCollider collider;
    public Physics physics;
    public Health health;
    public Signal signal = new Signal(this);
    public Score score;
    public Bonus bonus;
    public State state = new State();
    public AnimationController animationController;
    public boolean rigidBody = false;
    public boolean shouldDraw = false;
    public boolean isActive = true;

    /**
     * Draws nothing of its own; subclasses draw their sprites.
     */
    @Override
    public void render(SpriteBatcher spriteBatcher) {
    }

    /**
     * Moves the collider by the velocities and marks the entity for drawing while it overlaps the
     * camera.
     */
    public void update(GameCamera camera) {
        collider.setXpos(collider.getXpos() + physics.velocityX);
        collider.setYpos(collider.getYpos() + physics.velocityY);
        shouldDraw = camera.collider.isColliding(collider);
    }

    public void setPosition(int x, int y) {
        collider.setXpos(x);
        collider.setYpos(y);
    }

    public void setSize(int w, int h) {
        collider.setWidth(w);
        collider.setHeight(h);
    }

    /**
     * Responds to overlapping e; the base entity has no response.
     */
    public void checkForCollision(Entity e) {
    }

    /**
     * Clears the message and returns the state to ACTIVE.
     */
    public void reset() {
        state.setState("ACTIVE");
        signal.resetMessage();
        isActive = true;
    }
}
