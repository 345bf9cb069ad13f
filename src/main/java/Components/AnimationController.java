package Components;

import java.util.HashMap;

/**
 * Sprites of an entity by name. The fields hold the names Ball draws by.
 */
public class AnimationController {
    public final String Normal = "Normal";
    public final String Jumping = "Jumping";
    public final String Hit = "Hit";
    public final String Kicking = "Kicking";
    public final String Sliding = "Sliding";

    private HashMap<String, Sprite> animations = new HashMap<String, Sprite>();

    public void addAnimation(String name, Sprite sprite) {
        animations.put(name, sprite);
    }

    public Sprite getAnimation(String name) {
        return animations.get(name);
    }
}
