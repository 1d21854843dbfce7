package kd.bos.form.events;

/** Stand-in for the platform's before-close event: a plug-in may cancel the close. */
public class BeforeClosedEvent {

    private boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
