package kd.bos.form;

import kd.bos.form.events.ClosedCallBackEvent;

/** Stand-in for the platform's close callback: called when a form that names it closes. */
public interface ICloseCallBack {

    void closedCallBack(ClosedCallBackEvent closedCallBackEvent);
}
