/*
 * Holds the entity passed to its constructor and no other state.
 */
package Components;

public class Bonus {
    private Entity entity;

    public Bonus(Entity entity) {
        this.entity = entity;
    }
}
