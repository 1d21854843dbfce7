package kd.bos.form.events;

import kd.bos.form.IFormView;

/** Stand-in for the platform's closed-callback event: the view the closed form was shown on. */
public class ClosedCallBackEvent {

    private final IFormView view;

    public ClosedCallBackEvent(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }
}
