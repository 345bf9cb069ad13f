package Components;

/**
 * Named state of an entity, read by others ("ATTACK" while Ball kicks). Starts as "ACTIVE".
 */
public class State {
    private String currentState = "ACTIVE";

    public void setState(String state) {
        currentState = state;
    }

    public String getCurrentState() {
        return currentState;
    }
}
