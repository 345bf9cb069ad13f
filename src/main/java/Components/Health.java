/*
 * Holds a lives count for the entity passed to its constructor.
 */
package Components;

public class Health {
    private Entity entity;
    public int lives;

    public Health(Entity entity) {
        this.entity = entity;
    }
}
