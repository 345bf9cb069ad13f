/*
 * Point total of one entity, starting at zero; increment adds any amount.
 */
package Components;

public class Score {
    private Entity entity;
    public int points;

    public Score(Entity entity) {
        this.entity = entity;
    }

    public void increment(int amount) {
        points += amount;
    }
}
