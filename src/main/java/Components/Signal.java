package Components;

/**
 * Last message sent to an entity. It stays until the entity resets it; empty when none.
 */
public class Signal {
    private Entity entity;
    private String message = "";

    public Signal(Entity entity) {
        this.entity = entity;
    }

    public void dispatch(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void resetMessage() {
        message = "";
    }
}
