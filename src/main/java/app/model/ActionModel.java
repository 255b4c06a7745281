/*
 * Mutable holder pairing a key with an integer action type and a boolean action flag, all readable
 * and writable through getters and setters.
 */
package app.model;

public class ActionModel {
    private int action_type;
    private String key;
    private boolean action;

    public ActionModel(String key, int action_type, boolean action) {
        this.key = key;
        this.action = action;
        this.action_type = action_type;
    }

    /**
     * Key-only constructor: action_type stays 0 and action stays false, the Java field defaults.
     */
    public ActionModel(String key) {
        this.key = key;
    }

    public int getAction_type() {
        return action_type;
    }

    public String getKey() {
        return key;
    }

    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
