package Components;

/**
 * Velocities in pixels per update, applied to the collider by Entity.update.
 */
public class Physics {
    private Entity entity;
    public int velocityX;
    public int velocityY;

    public Physics(Entity entity) {
        this.entity = entity;
    }
}
