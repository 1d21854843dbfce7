package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the platform's button. */
public class Button extends Control {

    private final List<Consumer<EventObject>> clickListeners = new ArrayList<>();

    public Button(String key) {
        super(key);
    }

    public void addClickListener(Consumer<EventObject> listener) {
        clickListeners.add(listener);
    }

    /** The user clicks the button; a disabled one does nothing. */
    public void click() {
        if (isEnabled()) {
            clickListeners.forEach(listener -> listener.accept(new EventObject(this)));
        }
    }
}
