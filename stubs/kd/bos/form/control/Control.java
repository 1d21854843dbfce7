package kd.bos.form.control;

/** Stand-in for the platform's control: a keyed part of a form that may be enabled or not. */
public class Control {

    private final String key;

    private boolean enabled = true;

    public Control(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }
}
